/*
 * Builds affine matrices that place page sheets, shapes, text blocks and shadows, using XForm,
 * TextXForm and fill-style cells. It also resolves which XForm or TextXForm a shape uses when its
 * master supplies values. The placement methods share one sequence: rotate about the pin, move to
 * the pin, apply flips, then move back by the local pin, skipping any step whose cells are
 * default. Most methods multiply cell values by 72 before use, while pageSheetTransform leaves
 * them unscaled. shapeShadowTransform picks one of three private shadow builders by shadow type,
 * and two of those share applyRotatedOffset.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.TextFont;
import com.aspose.diagram.pdf.UnitConverter;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.paint.Transform2D;

class ShapeTransformUtil {

    /**
     * Works in raw cell units with no 72 factor. Rotation needs a non-default angle and both pins,
     * and the pin translation needs both pins. The move back uses the local pins when both are
     * set, otherwise half the width and height.
     */
    public static AffineMatrix pageSheetTransform(PageSheet pagePs) {
        XForm xForm = pagePs.getXForm();
        AffineMatrix transMatrix = new AffineMatrix();
        // A fully default XForm yields the identity matrix.
        if (xForm.isDefault())
            return transMatrix;
        if (!xForm.getAngle().isDefault()
                && !xForm.getPinX().isDefault() && !xForm.getPinY().isDefault()) {
            // Despite the name, the variable holds degrees: the angle cell is in radians and
            // rotateAt takes degrees.
            float radianAngel = (float) UnitConverter.radiansToDegrees(xForm.getAngle().getValue());
            transMatrix.rotateAt(radianAngel, new PointF((float) xForm.getPinX().getValue(), (float) xForm.getPinY().getValue()));
        }
        if (!xForm.getPinX().isDefault() && !xForm.getPinY().isDefault()) {
            transMatrix.translate((float) xForm.getPinX().getValue(), (float) xForm.getPinY().getValue());
        }
        // A flip cell equal to 2 mirrors that axis by scaling it by -1; any other value keeps the
        // axis at 1.
        transMatrix.multiply(new AffineMatrix((xForm.getFlipX().getValue() == 2 ? -1 : 1)
                , 0, 0, (xForm.getFlipY().getValue() == 2 ? -1 : 1), 0, 0));
        if (!xForm.getLocPinX().isDefault() && !xForm.getLocPinY().isDefault()) {
            transMatrix.translate(-(float) xForm.getLocPinX().getValue(), -(float) xForm.getLocPinY().getValue());
        } else if (!xForm.getWidth().isDefault() && !xForm.getHeight().isDefault()) {
            transMatrix.translate(-(float) xForm.getWidth().getValue() / 2F, -(float) xForm.getHeight().getValue() / 2F);
        }
        return transMatrix;
    }

    /**
     * Follows the same sequence as pageSheetTransform, but every length is multiplied by 72, so a
     * PinX of 1.5 becomes 108.
     */
    public static AffineMatrix xFormTransform(XForm xform) {
        AffineMatrix transMatrix = new AffineMatrix();
        if (xform.isDefault())
            return transMatrix;
        if (!xform.getAngle().isDefault()
                && !xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
            float radianAngel = (float) UnitConverter.radiansToDegrees(xform.getAngle().getValue());
            transMatrix.rotateAt(radianAngel, new PointF((float) xform.getPinX().getValue() * 72, (float) xform.getPinY().getValue() * 72));
        }
        if (!xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
            transMatrix.translate((float) xform.getPinX().getValue() * 72, (float) xform.getPinY().getValue() * 72);
        }
        transMatrix.multiply(new AffineMatrix((xform.getFlipX().getValue() == 2 ? -1 : 1)
                , 0, 0, (xform.getFlipY().getValue() == 2 ? -1 : 1), 0, 0));
        if (!xform.getLocPinX().isDefault() && !xform.getLocPinY().isDefault()) {
            transMatrix.translate(-(float) xform.getLocPinX().getValue() * 72, -(float) xform.getLocPinY().getValue() * 72);
        } else if (!xform.getWidth().isDefault() && !xform.getHeight().isDefault()) {
            // This branch runs only when the local pins are not both set. If both are default, the
            // matrix returns without the half-size move, so that move happens only when exactly
            // one local pin is set.
            if (xform.getLocPinX().isDefault() && xform.getLocPinY().isDefault())
                return transMatrix;
            transMatrix.translate(-(float) xform.getWidth().getValue() / 2F * 72,
                    -(float) xform.getHeight().getValue() / 2F * 72);
        }
        return transMatrix;
    }

    /**
     * Like xFormTransform, but each length is multiplied by both multiply and 72, so PinX 2 with
     * multiply 0.5 gives 72. Here the half-size fallback applies whenever the local pins are not
     * both set.
     */
    public static AffineMatrix scaledXFormTransform(XForm xform, float multiply) {
        AffineMatrix transMatrix = new AffineMatrix();
        if (xform.isDefault())
            return transMatrix;

        if (!xform.getAngle().isDefault()
                && !xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
            float radianAngel = (float) UnitConverter.radiansToDegrees(xform.getAngle().getValue());

            transMatrix.rotateAt(radianAngel, new PointF((float) xform.getPinX().getValue() * multiply * 72, (float) xform.getPinY().getValue() * multiply * 72));
        }

        if (!xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
            transMatrix.translate((float) xform.getPinX().getValue() * multiply * 72, (float) xform.getPinY().getValue() * multiply * 72);
        }

        transMatrix.multiply(new AffineMatrix((xform.getFlipX().getValue() == 2 ? -1 : 1)
                , 0, 0, (xform.getFlipY().getValue() == 2 ? -1 : 1), 0, 0));

        if (!xform.getLocPinX().isDefault() && !xform.getLocPinY().isDefault()) {
            transMatrix.translate(-(float) xform.getLocPinX().getValue() * multiply * 72, -(float) xform.getLocPinY().getValue() * multiply * 72);
        } else if (!xform.getWidth().isDefault() && !xform.getHeight().isDefault()) {
            transMatrix.translate(-(float) xform.getWidth().getValue() / 2F * multiply * 72, -(float) xform.getHeight().getValue() / 2F * multiply * 72);
        }
        return transMatrix;
    }

    /**
     * Handles two cases. Without a usable text transform, only the shape's flips apply, each
     * followed by a shift of the full width or height when that axis's local pin is set. With one,
     * the text block is rotated about its pin, moved to the pin and back by its local pin, then
     * flipped by the shape's flips and shifted by the text width or height.
     */
    public static AffineMatrix textTransform(TextXForm xForm, XForm form) {
        AffineMatrix transMatrix = new AffineMatrix();
        if (xForm == null || xForm.isDefault()) {
            if (form != null && !form.isDefault()) {
                if (form.getFlipX().getValue() == 2) {
                    transMatrix.multiply(new AffineMatrix(-1, 0, 0, 1, 0, 0));
                    if (!form.getLocPinX().isDefault()) {
                        transMatrix.translate(-(float) form.getWidth().getValue() * 72, 0);
                    }
                }

                if (form.getFlipY().getValue() == 2) {
                    transMatrix.multiply(new AffineMatrix(1, 0, 0, -1, 0, 0));
                    if (!form.getLocPinY().isDefault()) {
                        transMatrix.translate(0, -(float) form.getHeight().getValue() * 72);
                    }
                }
            }
        } else {
            if (!xForm.getTxtAngle().isDefault() && !xForm.getTxtPinX().isDefault() && !xForm.getTxtPinY().isDefault()) {
                PointF PointF = new PointF((float) xForm.getTxtPinX().getValue() * 72, (float) xForm.getTxtPinY().getValue() * 72);

                transMatrix.rotateAt((float) UnitConverter.radiansToDegrees(xForm.getTxtAngle().getValue()), PointF);
            }

            if (!xForm.getTxtPinX().isDefault() && !xForm.getTxtPinY().isDefault()) {
                transMatrix.translate((float) xForm.getTxtPinX().getValue() * 72,
                        (float) xForm.getTxtPinY().getValue() * 72);
            }

            if (!xForm.getTxtLocPinX().isDefault() && !xForm.getTxtLocPinY().isDefault()) {
                transMatrix.translate(-(float) xForm.getTxtLocPinX().getValue() * 72,
                        -(float) xForm.getTxtLocPinY().getValue() * 72);
            }
            // Flips come from the shape's XForm, not from the text transform, so when form is null
            // or default the text is left unflipped.
            if (form != null && !form.isDefault()) {
                transMatrix.multiply(new AffineMatrix((form.getFlipX().getValue() == 2 ? -1 : 1),
                        0, 0, (form.getFlipY().getValue() == 2 ? -1 : 1), 0, 0));
                if (form.getFlipX().getValue() == 2) {
                    transMatrix.translate(-(float) xForm.getTxtWidth().getValue() * 72,
                            0);
                }
                if (form.getFlipY().getValue() == 2) {
                    transMatrix.translate(0,
                            -(float) xForm.getTxtHeight().getValue() * 72);
                }
            }
        }
        return transMatrix;
    }

    /**
     * Chooses a shadow builder from the shape's shadow type cell. An undefined type with
     * ShapeShdwShow equal to 2 forces type 1, and a type of Integer.MIN_VALUE falls back to the
     * fill style's shadow type. Type 0 uses the page offset, 1 the flip-and-pin transform and 2
     * the oblique shear.
     */
    public static AffineMatrix shapeShadowTransform(ShapeView shpv, Page page) throws Exception {
        Shape s = shpv.getShape();
        AffineMatrix transMatrix;
        int type = s.getFill().getShapeShdwType().getValue();
        if (s.getFill().getShapeShdwType().isUndefined()
                && s.getFill().getShapeShdwShow().getValue() == 2) {
            type = 1;
        } else if (s.getFill().getShapeShdwType().getValue() == Integer.MIN_VALUE) {
            type = shpv.getFillStyle().getShadowType().getValue();
        }

        switch (type) {
            case 0:
                transMatrix = offsetShadowTransform(s, page);
                break;
            case 1:
                transMatrix = shadowFlipAndPinTransform(shpv, page);
                break;
            case 2:
                transMatrix = obliqueShadowTransform(s);
                break;
            default:
                // The test reads the shape's own type cell, not type, so a type taken from the
                // fill style always ends here in offsetShadowTransform. Only a shape type of 3
                // with an X offset of exactly 1e-09 takes the flip-and-pin path.
                if (s.getFill().getShapeShdwType().getValue()
                        == 3 && s.getFill().getShapeShdwOffsetX().getValue()
                        == 1e-09) {
                    transMatrix = shadowFlipAndPinTransform(shpv, page);
                } else {
                    transMatrix = offsetShadowTransform(s, page);
                }
                break;
        }

        return transMatrix;
    }

    /**
     * Shifts by the page's shadow offset times 72, with each axis 0 when the page is null or its
     * cell is default, and lets applyRotatedOffset account for the shape angle. Example: a page
     * offset of 0.125 gives 9.
     */
    private static AffineMatrix offsetShadowTransform(Shape s, Page page) {
        AffineMatrix transMatrix = new AffineMatrix();

        float shadowOffsetX = 0.0f;
        float shadowOffsetY = 0.0f;
        shadowOffsetX = page != null && !page.getPageSheet().getPageProps().getShdwOffsetX().isDefault()
                ? (float) page.getPageSheet().getPageProps().getShdwOffsetX().getValue()
                * 72 : 0.0f;
        shadowOffsetY = page != null && !page.getPageSheet().getPageProps().getShdwOffsetY().isDefault()
                ? (float) page.getPageSheet().getPageProps().getShdwOffsetY().getValue()
                * 72 : 0.0f;

        ShapeTransformUtil.applyRotatedOffset(transMatrix, shadowOffsetX, shadowOffsetY, s.getXForm().getAngle().getValue());

        return transMatrix;
    }

    /**
     * Shears and squashes the shadow by the shape's oblique angle. An unset angle, or one whose
     * absolute value rounds to pi/2 at four places, gives the identity, which also keeps cos away
     * from zero in the scale. Example: an angle of pi/6 gives sin 0.5 and sign 2, so a shear of 1
     * and a vertical scale of about 0.866 times the scale factor.
     */
    private static AffineMatrix obliqueShadowTransform(Shape s) {
        if (!s.getFill().getShapeShdwObliqueAngle().isDefault()
                && MathHelper.round(Math.abs(s.getFill().getShapeShdwObliqueAngle().getValue()), 4)
                != MathHelper.round(Math.PI / 2, 4)) {
            float cos = (float) Math.cos(s.getFill().getShapeShdwObliqueAngle().getValue());
            float sin = (float) Math.sin(s.getFill().getShapeShdwObliqueAngle().getValue());
            // The sign turns negative once the absolute angle reaches a right angle, so obtuse
            // angles shear the other way.
            float sign = Math.abs(s.getFill().getShapeShdwObliqueAngle().getValue()) < Math.PI / 2 ? 2F : -2F;
            Transform2D transform = new Transform2D();
            try {
                if (!s.getFill().getShapeShdwOffsetX().isDefault() && !s.getFill().getShapeShdwOffsetY().isDefault()) {
                    transform.translate((float) s.getFill().getShapeShdwOffsetX().getValue() * 72,
                            (float) s.getFill().getShapeShdwOffsetY().getValue() * 72);
                }

                transform.shear(sign * sin, 0);

                if (!s.getFill().getShapeShdwScaleFactor().isDefault())
                    transform.scale(1f,
                            (float) (1f * cos * s.getFill().getShapeShdwScaleFactor().getValue()));

                // Rotation and flips are added only for a non-zero shape angle, and the rotation
                // centre is x 0 with the shape's PinY times 72.
                if (!s.getXForm().getAngle().isDefault() && s.getXForm().getAngle().getValue()
                        != 0) {
                    transform.rotateAbout((float) UnitConverter.radiansToDegrees(s.getXForm().getAngle().getValue()),
                            new PointF(0,
                                    (float) s.getXForm().getPinY().getValue() * 72));
                    transform.append(new Transform2D((s.getXForm().getFlipX().getValue() == 2 ? -1 : 1),
                            0,
                            0,
                            (s.getXForm().getFlipY().getValue() == 2 ? -1 : 1),
                            0,
                            0
                    ));

                    // Element 4 is the x translation in the usual six-element layout, and its
                    // negation is passed as the x shift.
                    transform.translate(-transform.getMatrix()[4], 0);
                }

                // The six Transform2D elements are copied in order into an AffineMatrix before the
                // finally block resets the transform.
                AffineMatrix matrix = new AffineMatrix(transform.getMatrix()[0],
                        transform.getMatrix()[1],
                        transform.getMatrix()[2],
                        transform.getMatrix()[3],
                        transform.getMatrix()[4],
                        transform.getMatrix()[5]);

                return matrix;
            } finally {
                if (transform != null)
                    transform.reset();
            }
        } else {
            return new AffineMatrix();
        }
    }

    /**
     * Applies two optional stages to one matrix. The first offsets by the fill style's shadow
     * scale values, converted with 72 and the page's drawing-to-page scale ratio, mirrored by each
     * shape flip and placed through applyRotatedOffset. The second scales uniformly by the
     * absolute fill-style shadow offset X and then translates by an amount derived from the local
     * pins.
     */
    private static AffineMatrix shadowFlipAndPinTransform(ShapeView shpv, Page page) throws Exception {
        AffineMatrix transMatrix = new AffineMatrix();
        Shape s = shpv.getShape();
        FillStyle fillStyle = shpv.getFillStyle();

        // The first stage needs both values other than -Double.MAX_VALUE, each below 1e9, and a
        // non-null page. Example: 0.1 with drawing scale 1 and page scale 2 gives 0.1*72*1/2 =
        // 3.6.
        if (fillStyle.getShadowScaleX() != -Double.MAX_VALUE
                && fillStyle.getShadowScaleY() != -Double.MAX_VALUE
                && fillStyle.getShadowScaleX() < 1000000000.0
                && fillStyle.getShadowScaleY() < 1000000000.0
                && page != null) {
            float shadowOffsetX = 0.0f;
            float shadowOffsetY = 0.0f;

            shadowOffsetX = ((float) fillStyle.getShadowScaleX() * 72
                    * (float) page.getPageSheet().getPageProps().getDrawingScale().getValue()) / (float) page.getPageSheet().getPageProps().getPageScale().getValue();
            shadowOffsetX = s.getXForm().getFlipX().getValue()
                    == 2 ? -shadowOffsetX : shadowOffsetX;

            shadowOffsetY = ((float) fillStyle.getShadowScaleY() * 72
                    * (float) page.getPageSheet().getPageProps().getDrawingScale().getValue()) / (float) page.getPageSheet().getPageProps().getPageScale().getValue();
            shadowOffsetY = s.getXForm().getFlipY().getValue()
                    == 2 ? -shadowOffsetY : shadowOffsetY;

            ShapeTransformUtil.applyRotatedOffset(transMatrix, shadowOffsetX, shadowOffsetY, s.getXForm().getAngle().getValue());
        }

        double shadowPinX = Math.abs(fillStyle.getShadowOffsetX());

        // Excludes the unset marker, 0, which the division below could not take, and 1, which
        // would not scale.
        if (shadowPinX != Math.abs(-Double.MAX_VALUE)
                && shadowPinX != 0
                && shadowPinX != 1) {
            double shadowOffsetScaledX = 0.0;
            double shadowOffsetScaledY = 0.0;
            // Equals LocPinX*(1 - 1/f) for factor f, so LocPinX 1 with f 2 gives 0.5, which
            // becomes a shift of -36 after the 72 factor.
            shadowOffsetScaledX = (s.getXForm().getLocPinX().getValue() * shadowPinX -
                    s.getXForm().getLocPinX().getValue()) / shadowPinX;

            CellFormulaEvaluator formulaCompiler = new CellFormulaEvaluator(new ShapeFormulas(s));
            // When the shape's own LocPinX is default and the master has a formula, that formula
            // is evaluated against this shape and its result is used instead.
            if (s.getXForm().getLocPinX().isDefault()) {
                if (s.getMasterShape() != null && !s.getMasterShape().getXForm().getLocPinX().getUfe().isFormulaEmpty()) {
                    double value = formulaCompiler.evaluateNumber(s.getMasterShape().getXForm().getLocPinX().getUfe(), s.getMasterShape().getXForm().getLocPinX().getValue());
                    shadowOffsetScaledX = (value * shadowPinX - value) / shadowPinX;
                }
            }

            shadowOffsetScaledY = (s.getXForm().getLocPinY().getValue() * shadowPinX
                    - s.getXForm().getLocPinY().getValue()) / shadowPinX;

            if (s.getXForm().getLocPinY().isDefault()) {
                if (s.getMasterShape() != null && !s.getMasterShape().getXForm().getLocPinY().getUfe().isFormulaEmpty()) {
                    double value = formulaCompiler.evaluateNumber(s.getMasterShape().getXForm().getLocPinY().getUfe(), s.getMasterShape().getXForm().getLocPinY().getValue());
                    shadowOffsetScaledY = (value * shadowPinX - value) / shadowPinX;
                }
            }

            // Both axes scale by the factor taken from the X offset; no Y value from the fill
            // style is read in this stage.
            transMatrix.scale((float) shadowPinX, (float) shadowPinX);
            transMatrix.translate(-(float) shadowOffsetScaledX * 72, -(float) shadowOffsetScaledY * 72);
        }
        return transMatrix;
    }

    /**
     * Places the translation between a rotation by -angle and one by +angle, so the offset is
     * turned through the shape angle instead of being added along the plain axes. An angle of 0,
     * NaN or -Double.MAX_VALUE skips both rotations and leaves a plain translate.
     */
    private static void applyRotatedOffset(AffineMatrix transMatrix, float offsetX, float offsetY, double angle) {
        boolean restoreRotate = false;
        if (angle != -Double.MAX_VALUE && !Double.isNaN(angle) && angle != 0) {
            float radianAngel = (float) UnitConverter.radiansToDegrees(-angle);
            transMatrix.rotate(radianAngel);
            restoreRotate = true;
        }

        transMatrix.translate(offsetX, offsetY);

        if (restoreRotate) {
            float radianAngel = (float) UnitConverter.radiansToDegrees(angle);
            transMatrix.rotate(radianAngel);
        }
    }


    /**
     * Picks the XForm a shape uses. If its own XForm is missing or default and the master's is
     * not, the master's deepClone result is returned. If both are non-default, the shape's
     * deepClone result is merged with the master's values. Otherwise the shape's own object is
     * returned, which may be null or default.
     */
    public static XForm resolveXForm(Shape shape) throws Exception {
        if (shape.getXForm() == null || shape.getXForm().isDefault()) {
            if (shape.getMasterShape() == null
                    || shape.getMasterShape().getXForm() == null
                    || shape.getMasterShape().getXForm().isDefault()) {

                if (shape.getMasterShape() != null
                        && shape.getMasterShape().getXForm() != null
                        && !shape.getMasterShape().getXForm().isDefault()) {
                    XForm xForm = (XForm) shape.getXForm().deepClone();
                    InheriteHelper.mergeXForm(xForm, shape.getMasterShape().getXForm());
                    return xForm;
                } else {
                    return shape.getXForm();
                }


            } else {
                return (XForm) shape.getMasterShape().getXForm().deepClone();
            }
        } else {
            if (shape.getMasterShape() != null
                    && shape.getMasterShape().getXForm() != null
                    && !shape.getMasterShape().getXForm().isDefault()) {
                // The merge runs on the deepClone result, so shape.getXForm() itself is never
                // passed to mergeXForm.
                XForm xForm = (XForm) shape.getXForm().deepClone();
                InheriteHelper.mergeXForm(xForm, shape.getMasterShape().getXForm());
                return xForm;
            } else {
                return shape.getXForm();
            }
        }
    }

    /**
     * Picks the TextXForm a shape uses. The first branch covers a shape with its own non-default
     * text transform or a master without one; the else branch takes the master's. Wherever a clone
     * is made, the TxtPinX and TxtPinY formulas are evaluated against this shape, and the results
     * are stored as values.
     */
    public static TextXForm resolveTextXForm(Shape shape, ShapeView shpv) throws Exception {
        ShapeFormulas shpFormulas = new ShapeFormulas(shape);
        CellFormulaEvaluator compiler = new CellFormulaEvaluator(shpFormulas);
        TextXForm textXForm;
        if (shape.getTextXForm() != null && !shape.getTextXForm().isDefault()
                || shape.getMasterShape() == null
                || shape.getMasterShape().getTextXForm() == null
                || shape.getMasterShape().getTextXForm().isDefault()) {

            if (shape.getMasterShape() != null
                    && shape.getMasterShape().getTextXForm() != null
                    && !shape.getMasterShape().getTextXForm().isDefault()) {
                textXForm = (TextXForm) shape.getTextXForm().deepClone();
                InheriteHelper.mergeTextXForm(textXForm, shape.getMasterShape().getTextXForm());

                // An evaluated value replaces the stored one only when it is neither NaN nor
                // -Double.MAX_VALUE; either of those results keeps the previous number.
                if (!textXForm.getTxtPinX().getUfe().isFormulaEmpty()) {
                    double value = compiler.evaluateNumber(textXForm.getTxtPinX().getUfe(), textXForm.getTxtPinX().getValue());
                    if (!Double.isNaN(value) && value != -Double.MAX_VALUE) {
                        textXForm.getTxtPinX().setValue(value);
                    }
                }

                if (!textXForm.getTxtPinY().getUfe().isFormulaEmpty()) {
                    double value = compiler.evaluateNumber(textXForm.getTxtPinY().getUfe(), textXForm.getTxtPinY().getValue());
                    if (!Double.isNaN(value) && value != -Double.MAX_VALUE) {
                        textXForm.getTxtPinY().setValue(value);
                    }
                }

                // Runs after evaluation, so replacing inh markers with the master's formula text
                // changes only the formulas, not the pin values just set.
                inheritFormula(textXForm.getTxtPinX().getUfe(), shape.getMasterShape().getTextXForm().getTxtPinX().getUfe());
                inheritFormula(textXForm.getTxtPinY().getUfe(), shape.getMasterShape().getTextXForm().getTxtPinY().getUfe());
                inheritFormula(textXForm.getTxtWidth().getUfe(), shape.getMasterShape().getTextXForm().getTxtWidth().getUfe());
                inheritFormula(textXForm.getTxtHeight().getUfe(), shape.getMasterShape().getTextXForm().getTxtHeight().getUfe());
                inheritFormula(textXForm.getTxtLocPinX().getUfe(), shape.getMasterShape().getTextXForm().getTxtLocPinX().getUfe());
                inheritFormula(textXForm.getTxtLocPinY().getUfe(), shape.getMasterShape().getTextXForm().getTxtLocPinY().getUfe());
                inheritFormula(textXForm.getTxtAngle().getUfe(), shape.getMasterShape().getTextXForm().getTxtAngle().getUfe());
            } else {
                // The shape's own TextXForm is returned as is, which may be null or default when
                // the master has none either.
                textXForm = shape.getTextXForm();
            }
        } else {
            // The master's text transform is used through deepClone, and the shape's own TextXForm
            // is not consulted.
            textXForm = (TextXForm) shape.getMasterShape().getTextXForm().deepClone();

            if (!textXForm.getTxtPinX().getUfe().isFormulaEmpty()) {
                double value = compiler.evaluateNumber(textXForm.getTxtPinX().getUfe(), textXForm.getTxtPinX().getValue());
                if (!Double.isNaN(value) && value != -Double.MAX_VALUE) {
                    textXForm.getTxtPinX().setValue(value);
                }
            }

            if (!textXForm.getTxtPinY().getUfe().isFormulaEmpty()) {
                double value = compiler.evaluateNumber(textXForm.getTxtPinY().getUfe(), textXForm.getTxtPinY().getValue());
                if (!Double.isNaN(value) && value != -Double.MAX_VALUE) {
                    textXForm.getTxtPinY().setValue(value);
                }
            }

            // Text width given by the text itself: center the local pin on the measured text
            if (!textXForm.getTxtLocPinX().getUfe().isFormulaEmpty()) {
                if (textXForm.getTxtWidth().getUfe().getF().indexOf("TEXTWIDTH(TheText)") != -1) {
                    Char ch = shpv.getChar(0);
                    if (ch != null) {
                        TextFont font = DiagramUtils.createFont(ch, shpv.getDiagramFonts(), (float) ch.getSize().getValue(), "", null);
                        if (font != null) {
                            String text = shape.getText().getPlainText();
                            // Empty text skips measuring and leaves the local pin unchanged.
                            // Example: a measured size of 2.0 sets TxtLocPinX to 1.05.
                            if (text.length() > 0) {
                                double size = font.measureString(text);
                                textXForm.getTxtLocPinX().setValue(size / 2 + 0.05);
                            }
                        }
                    }
                }
            }
        }
        return textXForm;
    }

    /**
     * Replaces the destination formula text with the source's only when it equals inh in any
     * letter case, such as INH or Inh; other formulas are left alone.
     */
    public static void inheritFormula(UnitFormulaErr destFormula, UnitFormulaErr sourceFormula) {
        if (destFormula.getF().toLowerCase().equals("inh")) {
            destFormula.setF(sourceFormula.getF());
        }
    }

}
