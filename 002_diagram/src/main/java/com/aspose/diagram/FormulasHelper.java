/*
 * Writes one formula text into the formula fields of cells. Most cells are reached through
 * getUfe(), and Value cells through getUfev(), so a whole row or section changes in one call. The
 * public entry points choose either the empty string or "Inh" and hand it to private setFormulas
 * overloads, which walk the cells of each row kind. calcDenominator is a separate helper that fits
 * a fraction to a power-of-two denominator.
 */
package com.aspose.diagram;

/**
 * Sets the formulas of cells, sections and rows in one step: empty (the value stands alone),
 * inherited ("Inh", the formula comes from the master) or a given text.
 */
class FormulasHelper {
    /**
     * The text the setInheritedFormulas methods write; the setEmptyFormulas methods write the
     * empty string instead.
     */
    private static final String INHERITED = "Inh";

    /**
     * Private constructor: the class has only static members, so no instance is made.
     */
    private FormulasHelper() {
    }

    /**
     * Writes the caller's text as given, with no check of its syntax or of null, straight into the
     * cell's formula field.
     */
    static void rewriteFormulas(DoubleValue cell, String formula) {
        cell.getUfe().setF(formula);
    }

    static void setEmptyFormulas(DoubleValue cell) {
        cell.getUfe().setF("");
    }

    static void setEmptyFormulas(BoolValue cell) {
        cell.getUfe().setF("");
    }

    /**
     * The overload is chosen by static type, so a Coordinate argument reaches the row walker
     * below, which covers X, Y and the extra cells of its row kind.
     */
    static void setEmptyFormulas(Coordinate row) {
        setFormulas(row, "");
    }

    static void setEmptyFormulas(XForm xForm) {
        setFormulas(xForm, "");
    }

    static void setEmptyFormulas(XForm1D xForm1D) {
        setFormulas(xForm1D, "");
    }

    static void setEmptyFormulas(Event event) {
        setFormulas(event, "");
    }

    static void setEmptyFormulas(LayerMem layerMem) {
        layerMem.getLayerMember().getUfe().setF("");
    }

    /**
     * Replaces whatever formula the cell held before.
     */
    static void setInheritedFormulas(DoubleValue cell) {
        cell.getUfe().setF(INHERITED);
    }

    static void setInheritedFormulas(BoolValue cell) {
        cell.getUfe().setF(INHERITED);
    }

    static void setInheritedFormulas(IntValue cell) {
        cell.getUfe().setF(INHERITED);
    }

    static void setInheritedFormulas(StrValue cell) {
        cell.getUfe().setF(INHERITED);
    }

    /**
     * Value cells, like the value of a User row, keep their formula behind getUfev() rather than
     * getUfe().
     */
    static void setInheritedFormulas(Value cell) {
        cell.getUfev().setF(INHERITED);
    }

    static void setInheritedFormulas(Coordinate row) {
        setFormulas(row, INHERITED);
    }

    static void setInheritedFormulas(XForm xForm) {
        setFormulas(xForm, INHERITED);
    }

    static void setInheritedFormulas(XForm1D xForm1D) {
        setFormulas(xForm1D, INHERITED);
    }

    /**
     * Sets each of the seven text transform cells directly; this class has no empty-formula
     * counterpart for TextXForm.
     */
    static void setInheritedFormulas(TextXForm textXForm) {
        textXForm.getTxtPinX().getUfe().setF(INHERITED);
        textXForm.getTxtPinY().getUfe().setF(INHERITED);
        textXForm.getTxtWidth().getUfe().setF(INHERITED);
        textXForm.getTxtHeight().getUfe().setF(INHERITED);
        textXForm.getTxtLocPinX().getUfe().setF(INHERITED);
        textXForm.getTxtLocPinY().getUfe().setF(INHERITED);
        textXForm.getTxtAngle().getUfe().setF(INHERITED);
    }

    static void setInheritedFormulas(Connection connection) {
        connection.getX().getUfe().setF(INHERITED);
        connection.getY().getUfe().setF(INHERITED);
        connection.getDirX().getUfe().setF(INHERITED);
        connection.getDirY().getUfe().setF(INHERITED);
        connection.getType().getUfe().setF(INHERITED);
        connection.getAutoGen().getUfe().setF(INHERITED);
        connection.getPrompt().getUfe().setF(INHERITED);
    }

    static void setInheritedFormulas(User user) {
        user.getValue().getUfev().setF(INHERITED);
        user.getPrompt().getUfe().setF(INHERITED);
    }

    /**
     * X and Y are written for every row; then at most one instanceof branch adds the row kind's
     * extra cells: A only, A and B, A to D, or A to E for NURBSTo. A Coordinate of none of these
     * kinds gets only X and Y.
     */
    private static void setFormulas(Coordinate row, String formula) {
        row.getX().getUfe().setF(formula);
        row.getY().getUfe().setF(formula);
        if (row instanceof ArcTo) {
            ((ArcTo) row).getA().getUfe().setF(formula);
        } else if (row instanceof SplineKnot) {
            ((SplineKnot) row).getA().getUfe().setF(formula);
        } else if (row instanceof PolylineTo) {
            ((PolylineTo) row).getA().getUfe().setF(formula);
        } else if (row instanceof InfiniteLine) {
            ((InfiniteLine) row).getA().getUfe().setF(formula);
            ((InfiniteLine) row).getB().getUfe().setF(formula);
        } else if (row instanceof RelQuadBezTo) {
            ((RelQuadBezTo) row).getA().getUfe().setF(formula);
            ((RelQuadBezTo) row).getB().getUfe().setF(formula);
        } else if (row instanceof EllipticalArcTo) {
            EllipticalArcTo arc = (EllipticalArcTo) row;
            setFormulas(formula, arc.getA(), arc.getB(), arc.getC(), arc.getD());
        } else if (row instanceof Ellipse) {
            Ellipse ellipse = (Ellipse) row;
            setFormulas(formula, ellipse.getA(), ellipse.getB(), ellipse.getC(), ellipse.getD());
        } else if (row instanceof SplineStart) {
            SplineStart start = (SplineStart) row;
            setFormulas(formula, start.getA(), start.getB(), start.getC(), start.getD());
        } else if (row instanceof RelCubBezTo) {
            RelCubBezTo curve = (RelCubBezTo) row;
            setFormulas(formula, curve.getA(), curve.getB(), curve.getC(), curve.getD());
        } else if (row instanceof RelEllipticalArcTo) {
            RelEllipticalArcTo arc = (RelEllipticalArcTo) row;
            setFormulas(formula, arc.getA(), arc.getB(), arc.getC(), arc.getD());
        } else if (row instanceof NURBSTo) {
            NURBSTo nurbs = (NURBSTo) row;
            setFormulas(formula, nurbs.getA(), nurbs.getB(), nurbs.getC(), nurbs.getD());
            // E is the fifth cell, handled here only for NURBSTo.
            nurbs.getE().getUfe().setF(formula);
        }
    }

    /**
     * Varargs helper: writes the same text into each given cell in order; with no cells it does
     * nothing.
     */
    private static void setFormulas(String formula, DoubleValue... cells) {
        for (DoubleValue cell : cells) {
            cell.getUfe().setF(formula);
        }
    }

    /**
     * Putting the row first and the text second keeps this overload apart from the varargs one,
     * which takes the text first.
     */
    private static void setFormulas(XForm xForm, String formula) {
        setFormulas(formula, xForm.getPinX(), xForm.getPinY(), xForm.getWidth(), xForm.getHeight(),
                xForm.getLocPinX(), xForm.getLocPinY(), xForm.getAngle());
        // These three follow the seven geometry cells, so all ten transform cells end with the
        // same text.
        xForm.getFlipX().getUfe().setF(formula);
        xForm.getFlipY().getUfe().setF(formula);
        xForm.getResizeMode().getUfe().setF(formula);
    }

    /**
     * Only the begin and end points of a one-dimensional transform are covered.
     */
    private static void setFormulas(XForm1D xForm1D, String formula) {
        setFormulas(formula, xForm1D.getBeginX(), xForm1D.getBeginY(), xForm1D.getEndX(), xForm1D.getEndY());
    }

    private static void setFormulas(Event event, String formula) {
        event.getTheData().getUfe().setF(formula);
        event.getTheText().getUfe().setF(formula);
        event.getEventDblClick().getUfe().setF(formula);
        event.getEventXFMod().getUfe().setF(formula);
        event.getEventDrop().getUfe().setF(formula);
        event.getEventMultiDrop().getUfe().setF(formula);
    }

    /**
     * The smallest power of two, up to 64, that writes the fraction (0 to 1) as a whole number
     * of parts, e.g. 2 for 0.5 and 8 for 0.375; 64 when none does.
     */
    static int calcDenominator(double fraction) {
        // Starting at 1 means a whole fraction such as 0 or 1 returns 1 at once.
        int denominator = 1;
        // Doubles until fraction times denominator lies within 1e-9 of a whole number, which
        // absorbs rounding error in the product; e.g. 0.75: 1 gives 0.75, 2 gives 1.5, 4 gives
        // 3.0, so 4.
        while (denominator < 64 && Math.abs(fraction * denominator - Math.rint(fraction * denominator)) > 1e-9) {
            denominator *= 2;
        }
        // A fraction such as 0.3 never lands on a whole number, so the loop stops at the cap of 64
        // and the fraction is then written only approximately.
        return denominator;
    }
}
