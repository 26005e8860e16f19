/*
 * Recomputes a shape's cell values from their formulas and answers glue and dependency queries for
 * one owner shape. Each update method takes a target shape and a shared ShapeFormulas. It
 * evaluates non-empty formulas through a CellFormulaEvaluator and falls back to the master shape's
 * matching formula when a cell holds "Inh". It calls populate or addTextXForm on the shared object
 * after size-like cells change, so later evaluations see the new values. TEXTWIDTH and TEXTHEIGHT
 * are resolved by rendering the text with ShapeTextRenderer and summing line sizes. Connection
 * queries read the page's Connect list, pairing entries that come from the same connector, and
 * page lookups throw when the owner sits inside a master.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.pdf.ArrayUtils;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.TextShape;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds one owner shape. Instance queries such as glue routing, connector rules and page lookups
 * act on that owner, while the update methods act on the shape passed to them.
 */
class ShapeFormulaResolver {
    /**
     * Its context is walked to find the page or master, and its ID and 1-D flag drive the
     * connection queries. It is set once by the public constructor.
     */
    private Shape ownerShape;

    private ShapeFormulaResolver() {
    }

    /**
     * The shape given here becomes the owner for every instance query; the update methods still
     * receive their target shape as an argument.
     */
    public ShapeFormulaResolver(Shape shape) {
        this.ownerShape = shape;
    }

    /**
     * Appends a Geom that traces the unit square with one RelMoveTo and four RelLineTo rows at
     * coordinates 0 and 1: (0,0), (1,0), (1,1), (0,1), then back to (0,0). Each row is created
     * against the new Geom's context before it is added, and the Geom is added to the shape last.
     */
    public static void addUnitRectGeom(double width, double height, Shape shape) {
        Geom geom = new Geom();
        RelMoveTo moveTo = new RelMoveTo(geom.getContext());
        moveTo.getX().setValue(0.0D);
        moveTo.getY().setValue(0.0D);
        RelLineTo line1 = new RelLineTo(geom.getContext());
        line1.getX().setValue(1.0D);
        line1.getY().setValue(0.0D);
        RelLineTo line2 = new RelLineTo(geom.getContext());
        line2.getX().setValue(1.0D);
        line2.getY().setValue(1.0D);
        RelLineTo line3 = new RelLineTo(geom.getContext());
        line3.getX().setValue(0.0D);
        line3.getY().setValue(1.0D);
        RelLineTo line4 = new RelLineTo(geom.getContext());
        line4.getX().setValue(0.0D);
        line4.getY().setValue(0.0D);
        geom.getCoordinateCol().add(moveTo);
        geom.getCoordinateCol().add(line1);
        geom.getCoordinateCol().add(line2);
        geom.getCoordinateCol().add(line3);
        geom.getCoordinateCol().add(line4);
        shape.getGeoms().add(geom);
    }

    /**
     * Appends a closed rectangle in absolute coordinates: MoveTo (0,0), then LineTo (width,0),
     * (width,height), (0,height) and (0,0). Example: width 2 and height 1 give corners (2,0),
     * (2,1) and (0,1), and the last row returns to the origin so the path closes.
     */
    public static void addRectGeom(double width, double height, Shape shape) {
        Geom geom = new Geom();
        MoveTo moveTo = new MoveTo(geom.getContext());
        moveTo.getX().setValue(0.0D);
        moveTo.getY().setValue(0.0D);
        LineTo line1 = new LineTo(geom.getContext());
        line1.getX().setValue(width);
        line1.getY().setValue(0.0D);
        LineTo line2 = new LineTo(geom.getContext());
        line2.getX().setValue(width);
        line2.getY().setValue(height);
        LineTo line3 = new LineTo(geom.getContext());
        line3.getX().setValue(0.0D);
        line3.getY().setValue(height);
        LineTo line4 = new LineTo(geom.getContext());
        line4.getX().setValue(0.0D);
        line4.getY().setValue(0.0D);
        geom.getCoordinateCol().add(moveTo);
        geom.getCoordinateCol().add(line1);
        geom.getCoordinateCol().add(line2);
        geom.getCoordinateCol().add(line3);
        geom.getCoordinateCol().add(line4);
        shape.getGeoms().add(geom);
    }

    /**
     * Evaluates the XForm cells in two passes. The first pass handles every cell with a non-empty
     * own formula. The second handles every cell whose formula is "Inh", evaluated from the master
     * shape's matching cell. In both passes width and height come before pins and angle, with
     * populate in between, so pin formulas evaluated through the shared ShapeFormulas run after
     * the new size is set. A null shape or a shape without an XForm is left untouched.
     */
    public void updateXFormFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        String formula = "";
        if (shape != null && shape.getXForm() != null) {
            if (!shape.getXForm().getWidth().getUfe().isEmpty()) {
                formula = shape.getXForm().getWidth().getUfe().getF();
                // A width formula that calls TEXTWIDTH is measured from rendered text rather than
                // evaluated; the index marks where the call starts in the formula.
                int widthIndex = formula.indexOf("TEXTWIDTH");
                // When the shape's own width formula has no TEXTWIDTH, the master's width formula
                // is searched instead. If the master's calls it, both the index and the formula
                // text switch to the master's, so the measurement uses the master's arguments.
                if (widthIndex == -1 && shape.getMasterShape() != null) {
                    widthIndex = shape.getMasterShape().getXForm().getWidth().getUfe().getF().indexOf("TEXTWIDTH");
                    formula = shape.getMasterShape().getXForm().getWidth().getUfe().getF();
                }

                if (widthIndex != -1) {
                    this.resolveTextWidth(shape, widthIndex, formulas, formula);
                } else {
                    // Ordinary width formula: it is evaluated with the current width as the second
                    // argument. populate then refreshes the shared formulas so that the height and
                    // pin formulas after it see the new width.
                    shape.getXForm().getWidth().setValue(evaluator.evaluateNumber(shape.getXForm().getWidth().getUfe(), shape.getXForm().getWidth().getValue()));
                    formulas.populate();
                }
            }

            if (!shape.getXForm().getHeight().getUfe().isEmpty()) {
                // Only the shape's own height formula is searched for TEXTHEIGHT; unlike width,
                // there is no fallback to the master's formula here.
                int heightIndex = shape.getXForm().getHeight().getUfe().getF().indexOf("TEXTHEIGHT");
                if (heightIndex != -1) {
                    this.resolveTextHeight(shape, heightIndex, formulas);
                } else {
                    shape.getXForm().getHeight().setValue(evaluator.evaluateNumber(shape.getXForm().getHeight().getUfe(), shape.getXForm().getHeight().getValue()));
                    formulas.populate();
                }
            }

            if (!shape.getXForm().getPinX().getUfe().isEmpty()) {
                shape.getXForm().getPinX().setValue(evaluator.evaluateNumber(shape.getXForm().getPinX().getUfe(), shape.getXForm().getPinX().getValue()));
            }

            if (!shape.getXForm().getPinY().getUfe().isEmpty()) {
                shape.getXForm().getPinY().setValue(evaluator.evaluateNumber(shape.getXForm().getPinY().getUfe(), shape.getXForm().getPinY().getValue()));
            }

            if (!shape.getXForm().getLocPinX().getUfe().isEmpty()) {
                shape.getXForm().getLocPinX().setValue(evaluator.evaluateNumber(shape.getXForm().getLocPinX().getUfe(), shape.getXForm().getLocPinX().getValue()));
            }

            if (!shape.getXForm().getLocPinY().getUfe().isEmpty()) {
                shape.getXForm().getLocPinY().setValue(evaluator.evaluateNumber(shape.getXForm().getLocPinY().getUfe(), shape.getXForm().getLocPinY().getValue()));
            }

            if (!shape.getXForm().getAngle().getUfe().isEmpty()) {
                shape.getXForm().getAngle().setValue(evaluator.evaluateNumber(shape.getXForm().getAngle().getUfe(), shape.getXForm().getAngle().getValue()));
            }
        }

        if (shape != null && shape.getXForm() != null) {
            // An inherited width is evaluated from the master's formula unless that formula calls
            // TEXTWIDTH, because the first pass has already measured such a width from text.
            if ("Inh".equals(shape.getXForm().getWidth().getUfe().getF()) && shape.getMasterShape() != null && shape.getMasterShape().getXForm().getWidth().getUfe().getF().indexOf("TEXTWIDTH") == -1) {
                shape.getXForm().getWidth().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm().getWidth().getUfe(), shape.getXForm().getWidth().getValue()));
            }

            if ("Inh".equals(shape.getXForm().getHeight().getUfe().getF()) && shape.getMasterShape() != null && shape.getMasterShape().getXForm().getHeight().getUfe().getF().indexOf("TEXTHEIGHT") == -1) {
                shape.getXForm().getHeight().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm().getHeight().getUfe(), shape.getXForm().getHeight().getValue()));
            }

            // populate runs again before the inherited pins, so their formulas see the width and
            // height just taken from the master.
            formulas.populate();
            if ("Inh".equals(shape.getXForm().getPinX().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm().getPinX().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm().getPinX().getUfe(), shape.getXForm().getPinX().getValue()));
            }

            if ("Inh".equals(shape.getXForm().getPinY().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm().getPinY().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm().getPinY().getUfe(), shape.getXForm().getPinY().getValue()));
            }

            if ("Inh".equals(shape.getXForm().getLocPinX().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm().getLocPinX().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm().getLocPinX().getUfe(), shape.getXForm().getLocPinX().getValue()));
            }

            if ("Inh".equals(shape.getXForm().getLocPinY().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm().getLocPinY().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm().getLocPinY().getUfe(), shape.getXForm().getLocPinY().getValue()));
            }

            if ("Inh".equals(shape.getXForm().getAngle().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm().getAngle().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm().getAngle().getUfe(), shape.getXForm().getAngle().getValue()));
            }
        }

    }

    /**
     * Evaluates the four 1-D endpoint cells in the same two-pass way as updateXFormFormulas. Own
     * non-empty formulas go first, then "Inh" cells take the formula of the master's XForm1D cell.
     * populate is called once at the end, after both passes.
     */
    public void updateXForm1DFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        if (shape != null && shape.getXForm1D() != null) {
            if (!shape.getXForm1D().getBeginX().getUfe().isEmpty()) {
                shape.getXForm1D().getBeginX().setValue(evaluator.evaluateNumber(shape.getXForm1D().getBeginX().getUfe(), shape.getXForm1D().getBeginX().getValue()));
            }

            if (!shape.getXForm1D().getEndX().getUfe().isEmpty()) {
                shape.getXForm1D().getEndX().setValue(evaluator.evaluateNumber(shape.getXForm1D().getEndX().getUfe(), shape.getXForm1D().getEndX().getValue()));
            }

            if (!shape.getXForm1D().getBeginY().getUfe().isEmpty()) {
                shape.getXForm1D().getBeginY().setValue(evaluator.evaluateNumber(shape.getXForm1D().getBeginY().getUfe(), shape.getXForm1D().getBeginY().getValue()));
            }

            if (!shape.getXForm1D().getEndY().getUfe().isEmpty()) {
                shape.getXForm1D().getEndY().setValue(evaluator.evaluateNumber(shape.getXForm1D().getEndY().getUfe(), shape.getXForm1D().getEndY().getValue()));
            }
        }

        if (shape != null && shape.getXForm1D() != null) {
            if ("Inh".equals(shape.getXForm1D().getBeginX().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getBeginX().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm1D().getBeginX().getUfe(), shape.getXForm1D().getBeginX().getValue()));
            }

            if ("Inh".equals(shape.getXForm1D().getEndX().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getEndX().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm1D().getEndX().getUfe(), shape.getXForm1D().getEndX().getValue()));
            }

            if ("Inh".equals(shape.getXForm1D().getBeginY().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getBeginY().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm1D().getBeginY().getUfe(), shape.getXForm1D().getBeginY().getValue()));
            }

            if ("Inh".equals(shape.getXForm1D().getEndY().getUfe().getF()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getEndY().setValue(evaluator.evaluateNumber(shape.getMasterShape().getXForm1D().getEndY().getUfe(), shape.getXForm1D().getEndY().getValue()));
                // After an inherited EndY, a special rule applies when the master's EndY formula
                // contains this exact _WALKGLUE call text and both the shape height and BeginY are
                // negative. EndY is then divided by 1.45, so -2.9 becomes -2.0. The shape's XForm
                // is read here as well as its XForm1D.
                int walkGlueIndex = shape.getMasterShape().getXForm1D().getEndY().getUfe().getF().indexOf("_WALKGLUE(EndTrigger,BegTrigger,WalkPreference)");
                if (walkGlueIndex != -1 && shape.getXForm().getHeight().getValue() < 0.0D && shape.getXForm1D().getBeginY().getValue() < 0.0D) {
                    shape.getXForm1D().getEndY().setValue(shape.getXForm1D().getEndY().getValue() / 1.45D);
                }
            }
        }

        formulas.populate();
    }

    /**
     * Measures the width for a TEXTWIDTH call found at index in formula. TEXTWIDTH has nine
     * characters, so call.substring(9,10) is the character after the name and must be "(". The
     * arguments run from index 10 to the parenthesis found by findClosingParen. TEXTWIDTH(TheText)
     * and TEXTWIDTH(TheText,x) measure this shape's text. TEXTWIDTH(Sheet.<id>!TheText,x) measures
     * shape <id> on the same page but writes the width onto this shape. Any other form leaves the
     * width unchanged.
     */
    public void resolveTextWidth(Shape shape, int index, ShapeFormulas formulas, String formula) throws Exception {
        ShapeView view = new ShapeView(shape, shape.getPage(), false);
        // The length arithmetic cancels out, so this is the rest of the formula from the start of
        // the TEXTWIDTH call to its end.
        String call = formula.substring(index, index + (formula.length() - index));
        String token = call.substring(9, 10);
        if ("(".equals(token)) {
            token = call.substring(10, 10 + (CellFormulaEvaluator.findClosingParen(call, 9) - 10));
            String[] args = CharRepeater.split(token, ',');
            if (args.length == 2 && args[0].indexOf("TheText") != -1) {
                if (args[0].startsWith("Sheet.")) {
                    // Example: "Sheet.12!TheText" leaves "12!TheText", the id text before "!" is
                    // "12", and shape 12 is looked up with getShapeIncludingChild on this shape's
                    // page.
                    String reference = args[0].substring("Sheet.".length());
                    int bangIndex = reference.indexOf("!");
                    if (bangIndex != -1) {
                        String idText = reference.substring(0, 0 + bangIndex);
                        if (ByteUtil.isNumber(idText)) {
                            int id = (int) ByteUtil.parseDouble(idText);
                            Shape referenced = shape.getPage() == null ? null : shape.getPage().getShapes().getShapeIncludingChild(id);
                            // A missing shape leaves the width untouched.
                            if (referenced != null) {
                                ShapeView referencedView = new ShapeView(referenced, shape.getPage(), false);
                                // The referenced shape's view supplies the text and margins, but
                                // the width is written on the shape whose formula is being
                                // resolved; populate then refreshes the shared formulas.
                                this.applyTextWidth(referencedView, shape);
                                formulas.populate();
                            }
                        }
                    }
                } else if ("TheText".equals(args[0])) {
                    this.applyTextWidth(view, shape);
                    formulas.populate();
                }
            } else if (args.length == 1 && "TheText".equals(args[0])) {
                this.applyTextWidth(view, shape);
                formulas.populate();
            }
        }

    }

    // Sets the shape width from its margins plus the widths of its text lines.
    public void applyTextWidth(ShapeView view, Shape shape) throws Exception {
        TextBlock block = view.getInheritedTextBlock();
        // A margin that is not default is divided by the page-to-drawing scale; a default margin
        // counts as 0.055555556. The width starts at left + right + 0.025, so two default margins
        // give 0.136111112, and each counted rendered line then adds its X size.
        float leftMargin = !block.getLeftMargin().isDefault() ? (float) block.getLeftMargin().getValue() / (float) view.getPageToDrawingScale() : 0.055555556F;
        float rightMargin = !block.getRightMargin().isDefault() ? (float) block.getRightMargin().getValue() / (float) view.getPageToDrawingScale() : 0.055555556F;
        shape.getXForm().getWidth().setValue(leftMargin + rightMargin + 0.025F);
        // The renderer is built with the arguments 96.0 and 1.0 and fed the inherited text. The
        // collected lines each carry their rendered text and measured size.
        ShapeTextRenderer renderer = new ShapeTextRenderer(view, 96.0F, 1.0D, null, null);
        renderer.createRuns(view.getInheritedText());
        TextShapeCollection renderedLines = renderer.lineWriter.collectLines();
        String text = view.getInheritedText().getValue().getText();
        String longestLine = "";
        String longestRun = "";
        String joined = "";
        int startIndex = 0;
        // For multi-line text only some rendered lines are summed. The longest source line, split
        // on '\n', sets a character budget, counting starts at the longest rendered line, and it
        // stops once the joined rendered text exceeds the budget. Example: text "ab\ncdef"
        // rendered as "ab" and "cdef" gives budget 4 and start index 1, so only the width of
        // "cdef" is added.
        if (text.indexOf('\n') != -1) {
            String[] lines = CharRepeater.split(text, '\n');
            for (int i = 0; i < lines.length; ++i) {
                String line = lines[i];
                if (line.length() > longestLine.length()) {
                    longestLine = line;
                }
            }

            for (int i = 0; i < renderedLines.getCount(); ++i) {
                TextShape textLine = renderedLines.get(i);
                if (textLine.getText().length() > longestRun.length()) {
                    longestRun = textLine.getText();
                    startIndex = i;
                }
            }

            // When the shape has any fields, counting restarts at the first rendered line and the
            // budget test below is switched off, so every rendered line's width is added.
            if (shape.getFields().getCount() > 0) {
                startIndex = 0;
            }

            for (int i = startIndex; i < renderedLines.getCount(); ++i) {
                TextShape textLine = renderedLines.get(i);
                joined = joined + textLine.getText();
                // Returning here keeps the width accumulated so far; the rendered line that
                // overflowed the budget is not added.
                if (longestLine.length() > 0 && joined.length() > longestLine.length() && shape.getFields().getCount() == 0) {
                    return;
                }

                shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().getValue() + textLine.getSize().getX());
            }
        } else {
            // Single-line text: longestLine is still empty here, so the early return cannot fire
            // and every rendered line's width is added.
            for (TextShape textLine : renderedLines) {
                joined = joined + textLine.getText();
                if (longestLine.length() > 0 && joined.length() > longestLine.length()) {
                    return;
                }

                shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().getValue() + textLine.getSize().getX());
            }
        }

    }

    /**
     * Measures the height for a TEXTHEIGHT call at index in the shape's own height formula.
     * TEXTHEIGHT has ten characters, so the character at 10 must be "(" and the arguments run from
     * 11 to the closing parenthesis. Only two-argument forms are handled. TEXTHEIGHT(TheText,x)
     * measures this shape, and TEXTHEIGHT(Sheet.<id>!TheText,x) measures shape <id> on the page
     * and writes onto this shape. A one-argument call leaves the height unchanged, unlike the
     * width path.
     */
    public void resolveTextHeight(Shape shape, int index, ShapeFormulas formulas) throws Exception {
        String call = shape.getXForm().getHeight().getUfe().getF().substring(index, index + (shape.getXForm().getHeight().getUfe().getF().length() - index));
        String token = call.substring(10, 11);
        if ("(".equals(token)) {
            token = call.substring(11, 11 + (CellFormulaEvaluator.findClosingParen(call, 10) - 11));
            String[] args = CharRepeater.split(token, ',');
            if (args.length == 2 && args[0].indexOf("TheText") != -1) {
                if (args[0].startsWith("Sheet.")) {
                    String reference = args[0].substring("Sheet.".length());
                    int bangIndex = reference.indexOf("!");
                    if (bangIndex != -1) {
                        String idText = reference.substring(0, 0 + bangIndex);
                        if (ByteUtil.isNumber(idText)) {
                            int id = (int) ByteUtil.parseDouble(idText);
                            // Without a page the referenced shape cannot be looked up, and the
                            // height stays as it was.
                            if (shape.getPage() != null) {
                                Shape referenced = shape.getPage().getShapes().getShapeIncludingChild(id);
                                ShapeView view = new ShapeView(referenced, shape.getPage(), false);
                                this.applyTextHeight(view, shape);
                                formulas.populate();
                            }
                        }
                    }
                } else if ("TheText".equals(args[0])) {
                    ShapeView view = new ShapeView(shape, shape.getPage(), false);
                    this.applyTextHeight(view, shape);
                    formulas.populate();
                }
            }
        }

    }

    /**
     * Computes a text height without writing it to the shape: the margins plus 1.2 times each
     * rendered line's font line height. The value is also stored in formulas under both the
     * TheText key and the Sheet.<id>!TheText key. It returns 0 and stores nothing when there is no
     * inherited text or the view shape's plain text is empty or exactly "\r\n". Example: default
     * margins and two lines of line height 0.1 give 0.111111112 + 0.24, about 0.351.
     */
    public double computeTextHeightValue(ShapeView view, Shape shape, ShapeFormulas formulas) throws Exception {
        double height = 0.0D;
        if (view.getInheritedText() != null) {
            String pureText = view.getShape().getPureText();
            if (pureText.length() > 0 && !"\r\n".equals(pureText)) {
                TextBlock block = view.getInheritedTextBlock();
                float topMargin;
                if (!block.getTopMargin().isDefault()) {
                    topMargin = (float) block.getTopMargin().getValue() / (float) view.getPageToDrawingScale();
                } else {
                    topMargin = 0.055555556F;
                }

                float bottomMargin;
                if (!block.getBottomMargin().isDefault()) {
                    bottomMargin = (float) block.getBottomMargin().getValue() / (float) view.getPageToDrawingScale();
                } else {
                    bottomMargin = 0.055555556F;
                }

                if (topMargin == 0.0F && bottomMargin == 0.0F) {
                    height = 0.0D;
                } else {
                    height = topMargin + bottomMargin;
                }

                ShapeTextRenderer renderer = new ShapeTextRenderer(view, 96.0F, 1.0D, null, null);
                renderer.createRuns(view.getInheritedText());
                Iterator iterator = renderer.lineWriter.collectLines().iterator();

                while (iterator.hasNext()) {
                    TextShape textLine = (TextShape) iterator.next();
                    height += textLine.getFont().getLineHeight() * 1.2D;
                }

                formulas.putFormula("TEXTHEIGHT(TheText,Width)", Double.valueOf(height));
                formulas.putFormula("TEXTHEIGHT(Sheet." + shape.getID() + "!TheText,Width)", Double.valueOf(height));
            }
        }

        return height;
    }

    /**
     * Sets the height to the margins plus, for each rendered line, its font height plus
     * 1.5499999790336005E-5. Unlike computeTextHeightValue there is no 1.2 factor, and nothing is
     * recorded in formulas. Example: default margins and two lines of 0.1 give about 0.311.
     */
    public void applyTextHeight(ShapeView view, Shape shape) throws Exception {
        TextBlock block = view.getInheritedTextBlock();
        // A margin that is not default is divided by the page-to-drawing scale, as in
        // applyTextWidth; a default margin counts as 0.055555556.
        float topMargin = !block.getTopMargin().isDefault() ? (float) block.getTopMargin().getValue() / (float) view.getPageToDrawingScale() : 0.055555556F;
        float bottomMargin = !block.getBottomMargin().isDefault() ? (float) block.getBottomMargin().getValue() / (float) view.getPageToDrawingScale() : 0.055555556F;
        if (topMargin == 0.0F && bottomMargin == 0.0F) {
            shape.getXForm().getHeight().setValue(0.0D);
        } else {
            shape.getXForm().getHeight().setValue(topMargin + bottomMargin);
        }

        // The renderer settings match those of computeTextHeightValue, so both methods see the
        // same lines and differ only in the amount each line adds.
        ShapeTextRenderer renderer = new ShapeTextRenderer(view, 96.0F, 1.0D, null, null);
        renderer.createRuns(view.getInheritedText());
        Iterator iterator = renderer.lineWriter.collectLines().iterator();

        while (iterator.hasNext()) {
            TextShape textLine = (TextShape) iterator.next();
            shape.getXForm().getHeight().setValue(shape.getXForm().getHeight().getValue() + textLine.getFont().getLineHeight() + 1.5499999790336005E-5D);
        }

    }

    /**
     * Does nothing unless the Line section is non-default. A LineColor formula containing
     * RGB(r,g,b) becomes a hex color. The text between the first "(" and the first ")" after "RGB"
     * is split on commas, and exactly three parts are required. Example: "RGB(255,0,0)" gives 255,
     * 0 and 0, and the cell stores ValueConverter.colorToHex of that color. Other color formulas
     * are left as they are. LinePattern is evaluated and truncated to an int.
     */
    public void updateLineFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        if (!shape.getLine().isDefault()) {
            CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
            if (!shape.getLine().getLineColor().isDefault()) {
                int rgbIndex = shape.getLine().getLineColor().getUfe().getF().indexOf("RGB");
                if (rgbIndex != -1) {
                    String rgbCall = shape.getLine().getLineColor().getUfe().getF().substring(rgbIndex);
                    int openIndex = rgbCall.indexOf("(");
                    String argsText = rgbCall.substring(openIndex + 1, openIndex + 1 + (rgbCall.indexOf(")") - openIndex - 1));
                    String[] components = CharRepeater.split(argsText, ',');
                    if (components.length == 3) {
                        // Each part is parsed with IntFormatter.parseInt, and Color.fromArgb
                        // receives them in red, green, blue order.
                        int red = IntFormatter.parseInt(components[0]);
                        int green = IntFormatter.parseInt(components[1]);
                        int blue = IntFormatter.parseInt(components[2]);
                        shape.getLine().getLineColor().setValue(ValueConverter.colorToHex(Color.fromArgb(red, green, blue)));
                    }
                }
            }

            if (!shape.getLine().getLinePattern().isDefault()) {
                shape.getLine().getLinePattern().setValue((int) evaluator.evaluateNumber(shape.getLine().getLinePattern().getUfe(), shape.getLine().getLinePattern().getValue()));
            }
        }

    }

    /**
     * Runs only when the master has a Foreign section whose ImgOffsetX formula is non-empty. All
     * four image cells are then evaluated from the master's formulas into this shape's own Foreign
     * section, which must exist. Width and height come first and populate runs before the offsets,
     * so offset formulas that use the image size see the new values.
     */
    public void updateForeignFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        if (shape.getMasterShape() != null && shape.getMasterShape().getForeign() != null && !shape.getMasterShape().getForeign().getImgOffsetX().getUfe().isEmpty()) {
            shape.getForeign().getImgWidth().setValue(evaluator.evaluateNumber(shape.getMasterShape().getForeign().getImgWidth().getUfe(), shape.getForeign().getImgWidth().getValue()));
            shape.getForeign().getImgHeight().setValue(evaluator.evaluateNumber(shape.getMasterShape().getForeign().getImgHeight().getUfe(), shape.getForeign().getImgHeight().getValue()));
            formulas.populate();
            shape.getForeign().getImgOffsetX().setValue(evaluator.evaluateNumber(shape.getMasterShape().getForeign().getImgOffsetX().getUfe(), shape.getForeign().getImgOffsetX().getValue()));
            shape.getForeign().getImgOffsetY().setValue(evaluator.evaluateNumber(shape.getMasterShape().getForeign().getImgOffsetY().getUfe(), shape.getForeign().getImgOffsetY().getValue()));
        }

    }

    /**
     * Fills in and evaluates Connection rows. A shape with no rows of its own gets one new row per
     * master row, evaluated in this shape's context. A copied coordinate whose value differs from
     * the master's is marked with FormulasHelper.setInheritedFormulas. Then every row is evaluated
     * from its own non-empty formula, or else from the "Inh" formula of the master row with the
     * same IX. No populate call is made here.
     */
    public void updateConnectionFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        Connection copy;
        Iterator iterator;
        if ((shape.getConnections() == null || shape.getConnections().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null && shape.getMasterShape().getConnections().getCount() > 0) {
            iterator = shape.getMasterShape().getConnections().iterator();

            while (iterator.hasNext()) {
                Connection source = (Connection) iterator.next();
                copy = new Connection(shape.getContext());
                if (!source.getX().getUfe().isEmpty()) {
                    copy.getX().setValue(evaluator.evaluateNumber(source.getX().getUfe(), source.getX().getValue()));
                    // The comparison is exact, so any difference, however small, marks the cell;
                    // updateScratchFormulas instead ignores differences up to 1.0E-5.
                    if (copy.getX().getValue() != source.getX().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getX());
                    }
                }

                if (!source.getY().getUfe().isEmpty()) {
                    copy.getY().setValue(evaluator.evaluateNumber(source.getY().getUfe(), source.getY().getValue()));
                    if (copy.getY().getValue() != source.getY().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getY());
                    }
                }

                shape.getConnections().add(copy);
            }
        }

        Connection masterConnection = null;
        Connection connection;
        if (shape.getConnections() != null) {
            iterator = shape.getConnections().iterator();

            while (iterator.hasNext()) {
                connection = (Connection) iterator.next();
                if (shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null) {
                    // The master row is matched by IX, not by position. When the master has no row
                    // with that IX, masterConnection is null and "Inh" cells keep their current
                    // value.
                    masterConnection = shape.getMasterShape().getConnections().getByIX(connection.getIX());
                }

                if (!connection.getX().getUfe().isEmpty()) {
                    connection.getX().setValue(evaluator.evaluateNumber(connection.getX().getUfe(), connection.getX().getValue()));
                } else if ("Inh".equals(connection.getX().getUfe().getF()) && shape.getMasterShape() != null && masterConnection != null) {
                    connection.getX().setValue(evaluator.evaluateNumber(masterConnection.getX().getUfe(), connection.getX().getValue()));
                }

                if (!connection.getY().getUfe().isEmpty()) {
                    connection.getY().setValue(evaluator.evaluateNumber(connection.getY().getUfe(), connection.getY().getValue()));
                } else if ("Inh".equals(connection.getY().getUfe().getF()) && shape.getMasterShape() != null && masterConnection != null) {
                    connection.getY().setValue(evaluator.evaluateNumber(masterConnection.getY().getUfe(), connection.getY().getValue()));
                }
            }
        }

    }

    /**
     * Evaluates User rows. When the shape has a master and no rows of its own, the master's rows
     * are evaluated in this shape's context if their value is numeric, their formula non-empty and
     * their unit not 251. The result is written into the master's row itself and marked inherited,
     * and no row is added to the shape. Otherwise each own row goes through the cases below.
     * populate runs once at the end either way.
     */
    public void updateUserFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        if (shape.getMasterShape() != null && (shape.getUsers() == null || shape.getUsers().getCount() == 0)) {
            if (shape.getMasterShape().getUsers() != null) {
                Iterator iterator = shape.getMasterShape().getUsers().iterator();

                while (iterator.hasNext()) {
                    User user = (User) iterator.next();
                    if (!user.getValue().getUfev().isEmpty() && ByteUtil.isNumber(user.getValue().getVal()) && user.getValue().getUfev().getUnit() != 251) {
                        user.getValue().setVal(ByteUtil.formatDouble(evaluator.evaluateNumber(user.getValue().getUfev(), ByteUtil.parseDouble(user.getValue().getVal()))));
                        FormulasHelper.setInheritedFormulas(user.getValue());
                    }
                }
            }
        } else if (shape.getUsers() != null) {
            Iterator iterator = shape.getUsers().iterator();

            while (iterator.hasNext()) {
                User user = (User) iterator.next();
                User masterUser;
                String result;
                // Own rows are matched to master rows by name, not IX. A row with an empty formula
                // is changed only when its formula reads "Inh": the master row's formula is then
                // evaluated numerically, with the current value parsed as the fallback.
                if (user.getValue().getUfev().isEmpty()) {
                    if ("Inh".equals(user.getValue().getUfev().getF()) && shape.getMasterShape() != null) {
                        masterUser = shape.getMasterShape().getUsers().getByName(user.getName());
                        if (masterUser != null) {
                            user.getValue().setVal(ByteUtil.formatDouble(evaluator.evaluateNumber(masterUser.getValue().getUfev(), ByteUtil.parseDouble(user.getValue().getVal()))));
                        }
                    }
                } else if (ByteUtil.isNumber(user.getValue().getVal())) {
                    if ("Inh".equals(user.getValue().getUfev().getF()) && shape.getMasterShape() != null) {
                        masterUser = shape.getMasterShape().getUsers().getByName(user.getName());
                        if (masterUser != null) {
                            user.getValue().setVal(ByteUtil.formatDouble(evaluator.evaluateNumber(masterUser.getValue().getUfev(), ByteUtil.parseDouble(user.getValue().getVal()))));
                        }
                    } else {
                        user.getValue().setVal(ByteUtil.formatDouble(evaluator.evaluateNumber(user.getValue().getUfev(), ByteUtil.parseDouble(user.getValue().getVal()))));
                    }
                } else if (!"Inh".equals(user.getValue().getUfev().getF())) {
                    result = evaluator.evaluateFormula(shape, user.getValue().getUfev());
                    if (result.length() > 0) {
                        user.getValue().setVal(result);
                    } else {
                        user.getValue().setVal(ValueConverter.formatNumber(evaluator.evaluateNumber(user.getValue().getUfev(), 0.0D)));
                    }
                }
            }
        }

        formulas.populate();
    }

    /**
     * Evaluates text fields. For the shape's own fields, a formula other than "Inh" is evaluated
     * as text in this shape, and "Inh" takes the master field with the same IX. A missing master
     * field leaves the value as it is. A shape with no fields gets one new field for each master
     * field that has a formula. No populate call is made here.
     */
    public void updateFieldFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        String result = "";
        int nextIndex = 0;
        if (shape.getFields() != null && shape.getFields().getCount() > 0) {
            Iterator iterator = shape.getFields().iterator();

            while (iterator.hasNext()) {
                Field field = (Field) iterator.next();
                // Field formulas are evaluated with evaluateFormula, which returns text, so field
                // values are stored as strings rather than formatted numbers.
                if (!field.getValue().getUfev().isEmpty() && !"Inh".equals(field.getValue().getUfev().getF()) && field.getValue().getUfev().getF().length() > 0) {
                    result = evaluator.evaluateFormula(shape, field.getValue().getUfev());
                    field.getValue().setVal(result);
                } else if (!field.getValue().getUfev().isEmpty() && "Inh".equals(field.getValue().getUfev().getF())) {
                    Field masterField = shape.getMasterShape().getFields().getByIX(field.getIX());
                    if (masterField != null) {
                        result = evaluator.evaluateFormula(shape, masterField.getValue().getUfev());
                        field.getValue().setVal(result);
                    }
                }
            }
        } else if (shape.getMasterShape() != null && shape.getMasterShape().getFields() != null) {
            Iterator iterator = shape.getMasterShape().getFields().iterator();

            while (iterator.hasNext()) {
                Field masterField = (Field) iterator.next();
                if (!masterField.getValue().getUfev().isEmpty()) {
                    result = evaluator.evaluateFormula(shape, masterField.getValue().getUfev());
                    // Any field already holding the master field's IX is removed before the new
                    // field is added.
                    Field existing = shape.getFields().getByIX(masterField.getIX());
                    if (existing != null) {
                        shape.getFields().remove(existing);
                    }

                    // New fields get type 0, unit 231, value and V set to the evaluated text, and
                    // F set to "Inh", so a later run treats them as inherited. IX is numbered 0,
                    // 1, 2 in master order, counting only master fields that had a formula, so it
                    // can differ from the master's IX. Example: master IX 3 and 5 become 0 and 1.
                    Field field = new Field(shape.getContext());
                    field.getType().setValue(0);
                    field.getValue().setVal(result);
                    field.getValue().getUfev().setUnit(231);
                    field.getValue().getUfev().setV(result);
                    field.setIX(nextIndex++);
                    field.getValue().getUfev().setF("Inh");
                    shape.getFields().add(field);
                }
            }
        }

    }

    /**
     * Rewrites Prop values from the text of their formulas rather than by evaluating them; the
     * CellFormulaEvaluator built here is not kept. Unit code 97 stores "1" for a TRUE formula, in
     * any case, and "0" otherwise. Unit code 111 cuts the value out of the formula at fixed
     * offsets. Any other unit only adjusts INDEX(n,Prop.<name>.Format) formulas so that n points
     * at the current value.
     */
    public void updatePropFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        if (shape.getProps() != null) {
            new CellFormulaEvaluator(formulas);
            Iterator iterator = shape.getProps().iterator();

            while (iterator.hasNext()) {
                Prop prop = (Prop) iterator.next();
                if (!prop.getValue().getUfev().isEmpty()) {
                    String formula;
                    int commaIndex;
                    if (prop.getValue().getUfev().getUnit() == 97) {
                        if (!CharRepeater.isEqualText(prop.getValue().getUfev().getF(), "")) {
                            formula = prop.getValue().getUfev().getF().toUpperCase();
                            prop.getValue().setVal("TRUE".equals(formula) ? "1" : "0");
                        }
                    } else {
                        String value;
                        if (prop.getValue().getUfev().getUnit() == 111) {
                            formula = prop.getValue().getUfev().getF();
                            if (!CharRepeater.isEqualText(formula, "")) {
                                // 44 is the character code of ','. With a comma at position c, the
                                // value is characters 2 to c-2, dropping the first two characters
                                // and the one just before the comma. Without a comma, a formula
                                // starting with "=" loses its first four characters and its last
                                // one, and any other formula loses its first three and its last
                                // one.
                                commaIndex = formula.indexOf(44);
                                if (commaIndex != -1) {
                                    value = formula.substring(2, 2 + (commaIndex - 3));
                                    prop.getValue().setVal(value);
                                } else if (formula.startsWith("=")) {
                                    value = formula.substring(4, 4 + (formula.length() - 5));
                                    prop.getValue().setVal(value);
                                } else {
                                    value = formula.substring(3, 3 + (formula.length() - 4));
                                    prop.getValue().setVal(value);
                                }
                            }
                        } else {
                            formula = prop.getValue().getUfev().getF();
                            // 40 is the code of '('. Example: F "INDEX(0,Prop.Color.Format)" gives
                            // the text after the comma minus its last character,
                            // "Prop.Color.Format", with parts Prop, Color and Format. If the
                            // inherited Color prop's format is "Red;Green;Blue" and the value is
                            // "Green", F becomes "INDEX(1,Prop.Color.Format)". When several
                            // options equal the value, the last match wins.
                            if (!CharRepeater.isEqualText(formula, "") && formula.startsWith("INDEX")) {
                                commaIndex = formula.indexOf(44);
                                int parenIndex = formula.indexOf(40);
                                if (commaIndex != -1 && parenIndex != -1) {
                                    value = formula.substring(commaIndex + 1, commaIndex + 1 + (formula.length() - commaIndex - 2));
                                    String[] parts = CharRepeater.split(value, '.');
                                    if ("Prop".equals(parts[0])) {
                                        Prop inherited = shape.getInheritProps().getByName(parts[1]);
                                        if (inherited != null && "Format".equals(parts[2])) {
                                            String[] options = CharRepeater.split(inherited.getFormat().getValue(), ';');

                                            for (int i = 0; i < options.length; ++i) {
                                                if (CharRepeater.isEqualText(options[i], prop.getValue().getVal())) {
                                                    prop.getValue().getUfev().setF("INDEX(" + ByteUtil.formatInt(i) + "," + formula.substring(commaIndex + 1));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Evaluates the Act flags Checked, Disabled, ReadOnly and Invisible, which store 2 for true
     * and 1 otherwise. The evaluator receives 1.0 as fallback when the flag is 2 and 0.0
     * otherwise. Only a result of exactly 1.0 stores 2, so a formula yielding 1 stores 2, while
     * 0.5 or 3 stores 1.
     */
    public void updateActFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        if (shape.getActs() != null) {
            CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
            Iterator iterator = shape.getActs().iterator();

            while (iterator.hasNext()) {
                Act act = (Act) iterator.next();
                if (!act.getChecked().getUfe().isEmpty()) {
                    act.getChecked().setValue(evaluator.evaluateNumber(act.getChecked().getUfe(), act.getChecked().getValue() == 2 ? 1.0D : 0.0D) == 1.0D ? 2 : 1);
                }

                if (!act.getDisabled().getUfe().isEmpty()) {
                    act.getDisabled().setValue(evaluator.evaluateNumber(act.getDisabled().getUfe(), act.getDisabled().getValue() == 2 ? 1.0D : 0.0D) == 1.0D ? 2 : 1);
                }

                if (!act.getReadOnly().getUfe().isEmpty()) {
                    act.getReadOnly().setValue(evaluator.evaluateNumber(act.getReadOnly().getUfe(), act.getReadOnly().getValue() == 2 ? 1.0D : 0.0D) == 1.0D ? 2 : 1);
                }

                if (!act.getInvisible().getUfe().isEmpty()) {
                    act.getInvisible().setValue(evaluator.evaluateNumber(act.getInvisible().getUfe(), act.getInvisible().getValue() == 2 ? 1.0D : 0.0D) == 1.0D ? 2 : 1);
                }
            }
        }

    }

    /**
     * Copies and evaluates Scratch rows. A shape with no rows of its own gets copies of the
     * master's rows evaluated in this shape's context. Then every own row is re-evaluated, and
     * "Inh" cells take the formula of the master row with the same IX. populate runs once at the
     * end.
     */
    public void updateScratchFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        // The flag is shared by the whole copy loop and never reset. A copy is therefore added
        // when it or any earlier copy differed from its master row, and copies before the first
        // difference are not added.
        boolean changed = false;
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        Iterator iterator;
        Scratch scratch;
        Scratch masterScratch;
        // Copying happens only when the shape has no Scratch rows and its master has at least one.
        if ((shape.getScratchs() == null || shape.getScratchs().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getScratchs() != null && shape.getMasterShape().getScratchs().getCount() > 0) {
            iterator = shape.getMasterShape().getScratchs().iterator();

            while (iterator.hasNext()) {
                Scratch source = (Scratch) iterator.next();
                scratch = new Scratch(shape.getContext());
                if (!source.getX().getUfe().isEmpty()) {
                    scratch.getX().setValue(evaluator.evaluateNumber(source.getX().getUfe(), source.getX().getValue()));
                    // X and Y count as changed only beyond 1.0E-5; for example, 2.000004 against
                    // 2.0 does not count.
                    if (Math.abs(scratch.getX().getValue() - source.getX().getValue()) > 1.0E-5D) {
                        changed = true;
                    }
                }

                if (!source.getY().getUfe().isEmpty()) {
                    scratch.getY().setValue(evaluator.evaluateNumber(source.getY().getUfe(), source.getY().getValue()));
                    if (Math.abs(scratch.getY().getValue() - source.getY().getValue()) > 1.0E-5D) {
                        changed = true;
                    }
                }

                double result;
                UnitFormulaErr ufev;
                if (!source.getA().getUfev().isEmpty()) {
                    ufev = source.getA().getUfev();
                    // A is evaluated only when it has formula text and its stored value parses as
                    // a number, and its change test sits inside that branch.
                    if (ufev.getF().length() > 0 && ByteUtil.isNumber(source.getA().getVal())) {
                        scratch.getA().setVal(ValueConverter.formatNumber(evaluator.evaluateNumber(ufev, ByteUtil.parseDouble(source.getA().getVal()))));
                        if (!CharRepeater.isEqualText(scratch.getA().getVal(), source.getA().getVal())) {
                            FormulasHelper.setInheritedFormulas(scratch.getA());
                            changed = true;
                        }
                    }
                }

                if (!source.getB().getUfev().isEmpty()) {
                    ufev = source.getB().getUfev();
                    if (ufev.getF().length() > 0 && ByteUtil.isNumber(source.getB().getVal())) {
                        result = evaluator.evaluateNumber(ufev, ByteUtil.parseDouble(source.getB().getVal()));
                        scratch.getB().setVal(ValueConverter.formatNumber(result));
                    }

                    // For B, C and D the change test runs even when no evaluation happened. The
                    // new row's own value, compared with the master's, can then mark the row as
                    // changed.
                    if (!CharRepeater.isEqualText(scratch.getB().getVal(), source.getB().getVal())) {
                        FormulasHelper.setInheritedFormulas(scratch.getB());
                        changed = true;
                    }
                }

                if (!source.getC().getUfev().isEmpty()) {
                    ufev = source.getC().getUfev();
                    if (ufev.getF().length() > 0 && ByteUtil.isNumber(source.getC().getVal())) {
                        result = evaluator.evaluateNumber(ufev, ByteUtil.parseDouble(source.getC().getVal()));
                        scratch.getC().setVal(ValueConverter.formatNumber(result));
                    }

                    if (!CharRepeater.isEqualText(scratch.getC().getVal(), source.getC().getVal())) {
                        FormulasHelper.setInheritedFormulas(scratch.getC());
                        changed = true;
                    }
                }

                if (!source.getD().getUfev().isEmpty()) {
                    ufev = source.getD().getUfev();
                    if (ufev.getF().length() > 0 && ByteUtil.isNumber(source.getD().getVal())) {
                        result = evaluator.evaluateNumber(ufev, ByteUtil.parseDouble(source.getD().getVal()));
                        scratch.getD().setVal(ValueConverter.formatNumber(result));
                    }

                    if (!CharRepeater.isEqualText(scratch.getD().getVal(), source.getD().getVal())) {
                        FormulasHelper.setInheritedFormulas(scratch.getD());
                        changed = true;
                    }
                }

                if (changed) {
                    shape.getScratchs().add(scratch);
                }
            }
        }

        masterScratch = null;
        if (shape.getScratchs() != null) {
            iterator = shape.getScratchs().iterator();

            while (iterator.hasNext()) {
                scratch = (Scratch) iterator.next();
                if (shape.getMasterShape() != null) {
                    // The master row is found by IX. Without a master shape, masterScratch stays
                    // null and the "Inh" replacement and value-copy steps below are skipped.
                    masterScratch = shape.getMasterShape().getScratchs().getByIX(scratch.getIX());
                }

                if (!scratch.getX().getUfe().isEmpty()) {
                    scratch.getX().setValue(evaluator.evaluateNumber(scratch.getX().getUfe(), scratch.getX().getValue()));
                }

                if (!scratch.getY().getUfe().isEmpty()) {
                    scratch.getY().setValue(evaluator.evaluateNumber(scratch.getY().getUfe(), scratch.getY().getValue()));
                }

                UnitFormulaErr formula;
                if (!scratch.getA().getUfev().isEmpty()) {
                    // The formula is cloned so that putting the master's formula in place of "Inh"
                    // does not overwrite the "Inh" stored on the row. The clone is evaluated with
                    // 0 as fallback.
                    formula = (UnitFormulaErr) scratch.getA().getUfev().deepClone();
                    if ("Inh".equals(formula.getF()) && shape.getMasterShape() != null && masterScratch != null) {
                        formula.setF(masterScratch.getA().getUfev().getF());
                    }

                    scratch.getA().setVal(ValueConverter.formatNumber(evaluator.evaluateNumber(formula, 0.0D)));
                }

                if (!scratch.getB().getUfev().isEmpty()) {
                    formula = (UnitFormulaErr) scratch.getB().getUfev().deepClone();
                    if ("Inh".equals(formula.getF()) && shape.getMasterShape() != null && masterScratch != null) {
                        formula.setF(masterScratch.getB().getUfev().getF());
                    }

                    scratch.getB().setVal(ValueConverter.formatNumber(evaluator.evaluateNumber(formula, 0.0D)));
                } else if (shape.getMasterShape() != null && masterScratch != null) {
                    scratch.getB().setVal(masterScratch.getB().getVal());
                }

                if (!scratch.getC().getUfev().isEmpty()) {
                    formula = (UnitFormulaErr) scratch.getC().getUfev().deepClone();
                    if ("Inh".equals(formula.getF()) && shape.getMasterShape() != null && masterScratch != null) {
                        formula.setF(masterScratch.getC().getUfev().getF());
                    }

                    scratch.getC().setVal(ValueConverter.formatNumber(evaluator.evaluateNumber(formula, 0.0D)));
                } else if (shape.getMasterShape() != null && masterScratch != null) {
                    scratch.getC().setVal(masterScratch.getC().getVal());
                }

                if (!scratch.getD().getUfev().isEmpty()) {
                    formula = (UnitFormulaErr) scratch.getD().getUfev().deepClone();
                    if ("Inh".equals(formula.getF()) && shape.getMasterShape() != null && masterScratch != null) {
                        formula.setF(masterScratch.getD().getUfev().getF());
                    }

                    scratch.getD().setVal(ValueConverter.formatNumber(evaluator.evaluateNumber(formula, 0.0D)));
                } else if (shape.getMasterShape() != null && masterScratch != null) {
                    scratch.getD().setVal(masterScratch.getD().getVal());
                }
            }
        }

        formulas.populate();
    }

    /**
     * Follows the pattern of updateConnectionFormulas for Control rows. Master rows are copied
     * when the shape has none; X, Y, XDyn, YDyn and the int cells XCon and YCon are evaluated and
     * marked inherited on any exact difference. The second loop re-evaluates only X, Y, XDyn and
     * YDyn of every own row and has no "Inh" step, so XCon and YCon keep their values. populate
     * runs at the end.
     */
    public void updateControlFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        Iterator iterator;
        Control control;
        Control copy;
        if ((shape.getControls() == null || shape.getControls().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getControls() != null && shape.getMasterShape().getControls().getCount() > 0) {
            iterator = shape.getMasterShape().getControls().iterator();

            while (iterator.hasNext()) {
                control = (Control) iterator.next();
                copy = new Control(shape.getContext());
                if (!control.getX().getUfe().isEmpty()) {
                    copy.getX().setValue(evaluator.evaluateNumber(control.getX().getUfe(), control.getX().getValue()));
                    if (copy.getX().getValue() != control.getX().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getX());
                    }
                }

                if (!control.getY().getUfe().isEmpty()) {
                    copy.getY().setValue(evaluator.evaluateNumber(control.getY().getUfe(), control.getY().getValue()));
                    if (copy.getY().getValue() != control.getY().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getY());
                    }
                }

                if (!control.getXDyn().getUfe().isEmpty()) {
                    copy.getXDyn().setValue(evaluator.evaluateNumber(control.getXDyn().getUfe(), control.getXDyn().getValue()));
                    if (copy.getXDyn().getValue() != control.getXDyn().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getXDyn());
                    }
                }

                if (!control.getYDyn().getUfe().isEmpty()) {
                    copy.getYDyn().setValue(evaluator.evaluateNumber(control.getYDyn().getUfe(), control.getYDyn().getValue()));
                    if (copy.getYDyn().getValue() != control.getYDyn().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getYDyn());
                    }
                }

                if (!control.getXCon().getUfe().isEmpty()) {
                    copy.getXCon().setValue((int) evaluator.evaluateNumber(control.getXCon().getUfe(), control.getXCon().getValue()));
                    if (copy.getXCon().getValue() != control.getXCon().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getXCon());
                    }
                }

                if (!control.getYCon().getUfe().isEmpty()) {
                    copy.getYCon().setValue((int) evaluator.evaluateNumber(control.getYCon().getUfe(), control.getYCon().getValue()));
                    if (copy.getYCon().getValue() != control.getYCon().getValue()) {
                        FormulasHelper.setInheritedFormulas(copy.getYCon());
                    }
                }

                shape.getControls().add(copy);
            }
        }

        if (shape.getControls() != null) {
            iterator = shape.getControls().iterator();

            while (iterator.hasNext()) {
                control = (Control) iterator.next();
                if (!control.getX().getUfe().isEmpty()) {
                    control.getX().setValue(evaluator.evaluateNumber(control.getX().getUfe(), control.getX().getValue()));
                }

                if (!control.getY().getUfe().isEmpty()) {
                    control.getY().setValue(evaluator.evaluateNumber(control.getY().getUfe(), control.getY().getValue()));
                }

                if (!control.getXDyn().getUfe().isEmpty()) {
                    control.getXDyn().setValue(evaluator.evaluateNumber(control.getXDyn().getUfe(), control.getXDyn().getValue()));
                }

                if (!control.getYDyn().getUfe().isEmpty()) {
                    control.getYDyn().setValue(evaluator.evaluateNumber(control.getYDyn().getUfe(), control.getYDyn().getValue()));
                }
            }
        }

        formulas.populate();
    }

    // Evaluates a path formula (e.g. POINTALONGPATH) against the flattened geometry path.
    public double evaluatePathPoint(Geom geom, double width, double height, String formula) throws Exception {
        // The section name is built from the 1-based index: IX 0 gives "Geometry1", and the
        // flattened points are registered under "Geometry1.Path" for the parsed formula to
        // reference. The path is flattened against the given width and height, and the single
        // value of the result is returned; callers treat NaN as no result.
        String pathName = "Geometry" + (geom.getIX() + 1);
        HashMap paths = new HashMap();
        PathFlattener flattener = new PathFlattener(geom.getCoordinateCol(), width, height);
        FlattenedPath points = flattener.flatten();
        paths.put(pathName + ".Path", points);
        return new FormulaEvaluator(paths).evaluate(PathFormulaParser.parse(formula)).single;
    }

    /**
     * Evaluates the text transform. If the master's TxtPinY formula is non-empty, all six text
     * size and pin cells are first evaluated from the master's formulas, with addTextXForm called
     * after the size. Then the shape's own non-empty formulas are evaluated: pins first, then
     * size, then local pins and angle. A pin formula using POINTALONGPATH is computed against the
     * shape's geometry instead of by the evaluator.
     */
    public void updateTextXFormFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
        Iterator iterator;
        // Only the master's TxtPinY formula is tested; when it is non-empty, the other five master
        // cells are evaluated without checking their own formulas.
        if (shape.getMasterShape() != null && shape.getMasterShape().getTextXForm() != null && !shape.getMasterShape().getTextXForm().getTxtPinY().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtHeight().setValue(evaluator.evaluateNumber(shape.getMasterShape().getTextXForm().getTxtHeight().getUfe(), shape.getTextXForm().getTxtHeight().getValue()));
            shape.getTextXForm().getTxtWidth().setValue(evaluator.evaluateNumber(shape.getMasterShape().getTextXForm().getTxtWidth().getUfe(), shape.getTextXForm().getTxtWidth().getValue()));
            formulas.addTextXForm();
            shape.getTextXForm().getTxtPinX().setValue(evaluator.evaluateNumber(shape.getMasterShape().getTextXForm().getTxtPinX().getUfe(), shape.getTextXForm().getTxtPinX().getValue()));
            shape.getTextXForm().getTxtPinY().setValue(evaluator.evaluateNumber(shape.getMasterShape().getTextXForm().getTxtPinY().getUfe(), shape.getTextXForm().getTxtPinY().getValue()));
            shape.getTextXForm().getTxtLocPinX().setValue(evaluator.evaluateNumber(shape.getMasterShape().getTextXForm().getTxtLocPinX().getUfe(), shape.getTextXForm().getTxtLocPinX().getValue()));
            shape.getTextXForm().getTxtLocPinY().setValue(evaluator.evaluateNumber(shape.getMasterShape().getTextXForm().getTxtLocPinY().getUfe(), shape.getTextXForm().getTxtLocPinY().getValue()));
        }

        double width;
        double height;
        double value;
        if (!shape.getTextXForm().getTxtPinY().getUfe().isEmpty()) {
            // TxtPinY finds POINTALONGPATH in any letter case, while TxtPinX below finds it only
            // in upper case. Each Geom is tried in order with the shape's current width and
            // height, and the loop stops at the first non-NaN result. If every result is NaN the
            // last NaN is stored; with no Geoms the current value is kept.
            if (shape.getTextXForm().getTxtPinY().getUfe().getF().toUpperCase().indexOf("POINTALONGPATH") != -1) {
                width = shape.getXForm().getWidth().getValue();
                height = shape.getXForm().getHeight().getValue();
                value = shape.getTextXForm().getTxtPinY().getValue();
                iterator = shape.getGeoms().iterator();

                while (iterator.hasNext()) {
                    value = this.evaluatePathPoint((Geom) iterator.next(), width, height, shape.getTextXForm().getTxtPinY().getUfe().getF());
                    if (!Double.isNaN(value)) {
                        break;
                    }
                }

                shape.getTextXForm().getTxtPinY().setValue(value);
            } else {
                shape.getTextXForm().getTxtPinY().setValue(evaluator.evaluateNumber(shape.getTextXForm().getTxtPinY().getUfe(), shape.getTextXForm().getTxtPinY().getValue()));
            }
        }

        if (!shape.getTextXForm().getTxtPinX().getUfe().isEmpty()) {
            if (shape.getTextXForm().getTxtPinX().getUfe().getF().indexOf("POINTALONGPATH") != -1) {
                width = shape.getXForm().getWidth().getValue();
                height = shape.getXForm().getHeight().getValue();
                value = shape.getTextXForm().getTxtPinX().getValue();
                iterator = shape.getGeoms().iterator();

                while (iterator.hasNext()) {
                    value = this.evaluatePathPoint((Geom) iterator.next(), width, height, shape.getTextXForm().getTxtPinX().getUfe().getF());
                    if (!Double.isNaN(value)) {
                        break;
                    }
                }

                shape.getTextXForm().getTxtPinX().setValue(value);
            } else {
                shape.getTextXForm().getTxtPinX().setValue(evaluator.evaluateNumber(shape.getTextXForm().getTxtPinX().getUfe(), shape.getTextXForm().getTxtPinX().getValue()));
            }
        }

        // addTextXForm follows each change to the text width or height, as populate does for the
        // XForm size.
        if (!shape.getTextXForm().getTxtWidth().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtWidth().setValue(evaluator.evaluateNumber(shape.getTextXForm().getTxtWidth().getUfe(), shape.getTextXForm().getTxtWidth().getValue()));
            formulas.addTextXForm();
        }

        if (!shape.getTextXForm().getTxtHeight().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtHeight().setValue(evaluator.evaluateNumber(shape.getTextXForm().getTxtHeight().getUfe(), shape.getTextXForm().getTxtHeight().getValue()));
            formulas.addTextXForm();
        }

        if (!shape.getTextXForm().getTxtLocPinX().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtLocPinX().setValue(evaluator.evaluateNumber(shape.getTextXForm().getTxtLocPinX().getUfe(), shape.getTextXForm().getTxtLocPinX().getValue()));
        }

        if (!shape.getTextXForm().getTxtLocPinY().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtLocPinY().setValue(evaluator.evaluateNumber(shape.getTextXForm().getTxtLocPinY().getUfe(), shape.getTextXForm().getTxtLocPinY().getValue()));
        }

        if (!shape.getTextXForm().getTxtAngle().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtAngle().setValue(evaluator.evaluateNumber(shape.getTextXForm().getTxtAngle().getUfe(), shape.getTextXForm().getTxtAngle().getValue()));
        }

    }

    /**
     * Rebuilds geometry for a shape and then, recursively, for its children. The master test reads
     * the owner shape's master, not the argument's, so the whole recursion follows the owner's
     * case. With a master, geometry is cleared and inherited again when hasGeomWithFlag holds and
     * the shape's type is not 0, it has no master, or its master has at most one shape. Otherwise
     * a 1-D shape with connector style has each path rescanned. Without a master, each Geom's
     * coordinates are inherited.
     */
    public void updateGeomFormulas(Shape shape, ShapeFormulas formulas) throws Exception {
        Geom geom;
        if (this.ownerShape.getMasterShape() != null) {
            if (ShapeHelper.hasGeomWithFlag(shape) && (shape.getType() != 0 || shape.getMaster() == null || shape.getMaster().getShapes().getCount() <= 1)) {
                if (shape.getGeoms() != null) {
                    shape.getGeoms().clear();
                }

                // Existing geometry is cleared first when present, and inheritGeoms is then called
                // with the shared formulas and true.
                ShapeHelper.inheritGeoms(shape, formulas, true);
            } else if (shape.getOneD() && shape.hasConnectorStyle()) {
                Iterator iterator = shape.getGeoms().iterator();

                while (iterator.hasNext()) {
                    geom = (Geom) iterator.next();
                    ShapeHelper.scanPath(shape, geom);
                }
            }
        } else if (shape.getGeoms() != null) {
            Iterator iterator = shape.getGeoms().iterator();

            while (iterator.hasNext()) {
                geom = (Geom) iterator.next();
                formulas.setShape(shape);
                ShapeHelper.inheritCoordinates(shape, geom, formulas);
            }
        }

        // formulas is bound to the owner and then to each child before recursing, so each child's
        // geometry work is done with formulas bound to that child.
        formulas.setShape(this.ownerShape);
        if (shape.getShapes() != null) {
            Iterator iterator = shape.getShapes().iterator();

            while (iterator.hasNext()) {
                Shape child = (Shape) iterator.next();
                formulas.setShape(child);
                if (child.getMasterShape() == null) {
                }

                formulas.setShape(child);
                this.updateGeomFormulas(child, formulas);
            }
        }

    }

    /**
     * Returns the collection that holds the owner, read from its parent context; that parent must
     * be a ShapeCollection.ShapesNode, or the cast fails.
     */
    public ShapeCollection getPageShapes() {
        ShapeCollection.ShapesNode node = (ShapeCollection.ShapesNode) this.ownerShape.getContext().getParent();
        return node.getShapes();
    }

    /**
     * Lists the ids of shapes joined to the owner through connectors on its page. Mode 1 gives
     * begin-side shapes, mode 2 end-side shapes, and any other mode both sides. It throws for a
     * 1-D owner, returns null when the owner is on no page, and getPage throws when the owner sits
     * in a master.
     */
    public long[] findConnectedShapeIds(int mode, String category) throws Exception {
        if (this.ownerShape.getOneD()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("1dshapeerr"));
        }

        Page page = this.getPage();
        return page != null ? this.findShapeIdsByMode(page, mode, category) : null;
    }

    /**
     * Lists glued ids by mode, 0 to 2 for a 2-D owner and 3 to 5 for a 1-D owner, optionally
     * narrowed by category and by shape; returns null when there is no page.
     */
    public long[] findGluedShapeIds(int mode, String category, Shape shape) throws Exception {
        Page page = this.getPage();
        return page != null ? this.findShapeIdsForShape(page, mode, category, shape) : null;
    }

    /**
     * Returns the ids of page shapes whose Relationships formula has a DEPENDSON reference to
     * shape; null when the owner is on no page.
     */
    public long[] findDependentShapeIds(Shape shape) throws Exception {
        Page page = this.getPage();
        return page != null ? this.findShapesDependingOn(page, shape) : null;
    }

    /**
     * Parses shape's Relationships formula for DEPENDSON lists and returns the referenced shapes
     * with their flags, or null when there is no page or no DEPENDSON. The comma-separated items
     * are read in order. A numeric item becomes the flag for the references after it; the flag
     * starts at Integer.MIN_VALUE and carries across sections. "Sheet.<id>!" adds that shape, and
     * "<name>!" adds the named shape. Example: "DEPENDSON(4,Sheet.7!SheetRef())" yields shape 7
     * with flag 4.
     */
    public RelationShapeCollection getDependencies(Shape shape) {
        String formula = shape.getLayout().getRelationships().getUfe().getF();
        RelationShapeCollection collection = new RelationShapeCollection();
        RelationShape relation = new RelationShape();
        int flag = Integer.MIN_VALUE;
        int dependsIndex = formula.indexOf("DEPENDSON");
        Page page = shape.getPage();
        if (page == null) {
            return null;
        } else {
            String[] items;
            String section;
            if (dependsIndex != -1) {
                // Text before the first DEPENDSON forms section 0, which is processed like the
                // rest if it contains '.' or '!'.
                String[] sections = formula.split("DEPENDSON");
                int sectionCount = sections.length;

                for (int s = 0; s < sectionCount; ++s) {
                    section = sections[s];
                    // 46 is the code of '.', so a section with a dot may hold "Sheet.<id>!" items;
                    // 33 is '!', and sections with no dot are read for name references only.
                    if (section.indexOf(46) != -1) {
                        items = CharRepeater.split(section, ',');

                        for (int k = 0; k < items.length; ++k) {
                            String item = CharRepeater.stripChar(items[k], '(');
                            // A numeric item, such as the "4" left from "(4" once '(' is stripped,
                            // replaces the flag for the references that follow it.
                            if (ByteUtil.isNumber(item)) {
                                flag = IntFormatter.parseInt(item);
                            } else {
                                int sheetIndex = item.indexOf("Sheet.");
                                int bangIndex = item.indexOf("!");
                                String name;
                                if (sheetIndex != -1 && bangIndex != -1) {
                                    // For an item starting with "Sheet.", the id is the text
                                    // between "Sheet." and "!"; for example, "Sheet.7!SheetRef()"
                                    // gives "7".
                                    String idText = item.substring(sheetIndex + "Sheet.".length(), sheetIndex + "Sheet.".length() + (bangIndex - "Sheet.".length()));
                                    if (ByteUtil.isNumber(idText)) {
                                        int id = IntFormatter.parseInt(idText);
                                        relation.setShape(page.getShapes().getShape(id));
                                        relation.setFlag(flag);
                                        collection.add(relation);
                                        // A fresh RelationShape is started after each add, so no
                                        // two entries share an object.
                                        relation = new RelationShape();
                                    }
                                } else if (bangIndex != -1) {
                                    name = item.substring(0, 0 + bangIndex);
                                    // Single quotes are stripped from the name before the lookup,
                                    // which uses getShapeIncludingChild; a name that finds no
                                    // shape adds nothing.
                                    name = CharRepeater.stripChar(name, '\'');
                                    Shape found = page.getShapes().getShapeIncludingChild(name);
                                    if (found != null) {
                                        relation.setShape(found);
                                        relation.setFlag(flag);
                                        collection.add(relation);
                                        relation = new RelationShape();
                                    }
                                }
                            }
                        }
                    } else if (section.indexOf(33) != -1) {
                        items = CharRepeater.split(section, ',');

                        for (int k = 0; k < items.length; ++k) {
                            String item = CharRepeater.stripChar(items[k], '(');
                            if (ByteUtil.isNumber(item)) {
                                flag = IntFormatter.parseInt(item);
                            } else {
                                int bangIndex = item.indexOf("!");
                                if (bangIndex != -1) {
                                    String name = item.substring(0, 0 + bangIndex);
                                    relation.setShape(page.getShapes().getShape(name));
                                    relation.setFlag(flag);
                                    collection.add(relation);
                                    relation = new RelationShape();
                                }
                            }
                        }
                    }
                }

                return collection;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the flag that comes before the first "Sheet.<id>!" reference to other in shape's
     * DEPENDSON list, parsed as in getDependencies. The result is Integer.MIN_VALUE when other is
     * null or not referenced, or when no numeric flag came before the reference. Name-only
     * references are not considered.
     */
    public int findDependencyFlag(Shape shape, Shape other) {
        String formula = shape.getLayout().getRelationships().getUfe().getF();
        int flag = Integer.MIN_VALUE;
        if (other == null) {
            return flag;
        } else {
            int dependsIndex = formula.indexOf("DEPENDSON");
            if (dependsIndex != -1) {
                String[] sections = formula.split("DEPENDSON");
                int sectionCount = sections.length;

                for (int s = 0; s < sectionCount; ++s) {
                    String section = sections[s];
                    if (section.indexOf(46) != -1) {
                        String[] items = CharRepeater.split(section, ',');

                        for (int k = 0; k < items.length; ++k) {
                            String item = CharRepeater.stripChar(items[k], '(');
                            if (ByteUtil.isNumber(item)) {
                                flag = IntFormatter.parseInt(item);
                            } else {
                                int sheetIndex = item.indexOf("Sheet.");
                                int bangIndex = item.indexOf("!");
                                if (sheetIndex != -1 && bangIndex != -1) {
                                    String idText = item.substring(sheetIndex + "Sheet.".length(), sheetIndex + "Sheet.".length() + (bangIndex - "Sheet.".length()));
                                    if (ByteUtil.isNumber(idText)) {
                                        int id = IntFormatter.parseInt(idText);
                                        if (other.getID() == id) {
                                            return flag;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                return Integer.MIN_VALUE;
            } else {
                return Integer.MIN_VALUE;
            }
        }
    }

    /**
     * Resolves the three font indexes of a Char row, normal, Asian and complex script, to names
     * through the diagram's font table. An index not found in the table leaves the matching name
     * cell unchanged.
     */
    public void updateCharFontNames(Diagram diagram, Char character) {
        if (diagram.getFonts().getFont(character.getFont().getValue()) != null) {
            character.getFontName().setValue(diagram.getFonts().getFont(character.getFont().getValue()).getName());
        }

        if (diagram.getFonts().getFont(character.getAsianFont().getValue()) != null) {
            character.getAsianFontName().setValue(diagram.getFonts().getFont(character.getAsianFont().getValue()).getName());
        }

        if (diagram.getFonts().getFont(character.getComplexScriptFont().getValue()) != null) {
            character.getComplexScriptFontName().setValue(diagram.getFonts().getFont(character.getComplexScriptFont().getValue()).getName());
        }

    }

    /**
     * Fills in missing Name and NameU values. A shape without a master gets "Sheet.<id>" for
     * whichever is empty. A shape with a master is named only when both are empty. The base is the
     * master's name up to its first '.', and a parent shape contributes its name only when it has
     * a master of its own.
     */
    public static void assignShapeNames(Shape shape) {
        String idText = String.valueOf(shape.getID());
        if (shape.getMaster() == null) {
            if (shape.getName().length() == 0) {
                shape.setName("Sheet." + idText);
            }

            if (shape.getNameU().length() == 0) {
                shape.setNameU("Sheet." + idText);
            }

        } else if (shape.getName().length() <= 0 && shape.getNameU().length() <= 0) {
            String name = shape.getMaster().getName();
            String nameU = shape.getMaster().getNameU();
            String parentName = shape.getParentShape() != null && shape.getParentShape().getMaster() != null ? shape.getParentShape().getName() : "";
            String parentNameU = shape.getParentShape() != null && shape.getParentShape().getMaster() != null ? shape.getParentShape().getNameU() : "";
            int nameDot = name.indexOf(".");
            int nameUDot = nameU.indexOf(".");
            parentName.indexOf(".");
            parentNameU.indexOf(".");
            if (nameDot != -1) {
                name = name.substring(0, 0 + nameDot);
            }

            if (nameUDot != -1) {
                nameU = nameU.substring(0, 0 + nameUDot);
            }

            // If that parent's name is still "Sheet.<parentId>" and the shape has a master shape,
            // the shape takes its master shape's name; any other parent name gives "Sheet.<id>".
            if (parentName.length() > 0) {
                if (shape.getParentShape() != null && CharRepeater.isEqualText(parentName, "Sheet." + shape.getParentShape().getID()) && shape.getMasterShape() != null) {
                    shape.setName(shape.getMasterShape().getName());
                } else {
                    shape.setName("Sheet." + idText);
                }
            } else if (name.length() > 0) {
                // Example: master name "Process.12" gives the base "Process", so shape 5 becomes
                // "Process.5".
                shape.setName(name + "." + idText);
            } else {
                shape.setName("Sheet." + idText);
            }

            if (parentNameU.length() > 0) {
                if (shape.getParentShape() != null && CharRepeater.isEqualText(parentNameU, "Sheet." + shape.getParentShape().getID()) && shape.getMasterShape() != null) {
                    shape.setNameU(shape.getMasterShape().getNameU());
                } else {
                    shape.setNameU("Sheet." + idText);
                }
            } else if (nameU.length() > 0) {
                // NameU differs from Name here: a master NameU with no '.' is copied unchanged.
                // For example, master NameU "Process" gives NameU "Process" while Name becomes
                // "Process.5".
                if (nameUDot == -1) {
                    shape.setNameU(shape.getMaster().getNameU());
                } else {
                    shape.setNameU(nameU + "." + idText);
                }
            } else {
                shape.setNameU("Sheet." + idText);
            }

        }
    }

    /**
     * Re-routes the connectors glued to the owner on its page, the begin side first and then the
     * end side.
     */
    public void updateGlueConnections() throws Exception {
        Page page = this.getPage();
        this.updateBeginGlue(page);
        this.updateEndGlue(page);
    }

    /**
     * Handles the owner's end side. Each shape from connectedShapes(2) is paired with each shape
     * glued through it by gluedShapes(2, null, connected), and routeConnector is called with the
     * owner first. Then each id from gluedShapes(2) not yet routed is routed with a null second
     * shape, and handled keeps any id from being routed twice. The method returns early when
     * connectedShapes gives null.
     */
    private void updateEndGlue(Page page) throws Exception {
        ArrayList handled = new ArrayList();
        long[] connectedIds = this.ownerShape.connectedShapes(2, (String) null);
        if (connectedIds == null) {
            return;
        }

        for (int i = 0; i < connectedIds.length; ++i) {
            long connectedId = connectedIds[i];
            Shape connected = page.getShapes().getShape(connectedId);
            long[] gluedIds = this.ownerShape.gluedShapes(2, (String) null, connected);

            for (int k = 0; k < gluedIds.length; ++k) {
                long gluedId = gluedIds[k];
                Shape glued = page.getShapes().getShape(gluedId);
                ConnectorLayout.routeConnector(this.ownerShape, connected, glued, page);
                CollectionUtils.addAndGetIndex(handled, gluedId);
            }
        }

        long[] gluedIds = this.ownerShape.gluedShapes(2, (String) null, (Shape) null);

        for (int i = 0; i < gluedIds.length; ++i) {
            long gluedId = gluedIds[i];
            if (!handled.contains(gluedId)) {
                Shape glued = page.getShapes().getShape(gluedId);
                ConnectorLayout.routeConnector(this.ownerShape, (Shape) null, glued, page);
                CollectionUtils.addAndGetIndex(handled, gluedId);
            }
        }

    }

    /**
     * Handles the owner's begin side in the same way as updateEndGlue, but with mode 1 and with
     * the connected shape and the owner swapped in routeConnector's argument order.
     */
    private void updateBeginGlue(Page page) throws Exception {
        ArrayList handled = new ArrayList();
        long[] connectedIds = this.ownerShape.connectedShapes(1, (String) null);
        if (connectedIds == null) {
            return;
        }

        for (int i = 0; i < connectedIds.length; ++i) {
            long connectedId = connectedIds[i];
            Shape connected = page.getShapes().getShape(connectedId);
            long[] gluedIds = this.ownerShape.gluedShapes(1, (String) null, connected);

            for (int k = 0; k < gluedIds.length; ++k) {
                long gluedId = gluedIds[k];
                Shape glued = page.getShapes().getShape(gluedId);
                ConnectorLayout.routeConnector(connected, this.ownerShape, glued, page);
                CollectionUtils.addAndGetIndex(handled, gluedId);
            }
        }

        long[] gluedIds = this.ownerShape.gluedShapes(1, (String) null, (Shape) null);

        for (int i = 0; i < gluedIds.length; ++i) {
            long gluedId = gluedIds[i];
            if (!handled.contains(gluedId)) {
                Shape glued = page.getShapes().getShape(gluedId);
                ConnectorLayout.routeConnector((Shape) null, this.ownerShape, glued, page);
                CollectionUtils.addAndGetIndex(handled, gluedId);
            }
        }

    }

    /**
     * Describes where the 1-D owner's ends attach by reading the page's Connect entries. It throws
     * for a 2-D owner and returns null when there is no page. shape supplies the pin and endpoint
     * values used when an end is glued to a whole shape.
     */
    public ConnectorRule getConnectorRule(Shape shape) throws Exception {
        if (!this.ownerShape.getOneD()) {
            ExceptionThrower.throwDiagramError("The source object should be a 1-D shape.");
        }

        Page page = this.getPage();
        return page != null ? this.buildConnectorRule(page, shape) : null;
    }

    /**
     * Returns the first connection whose X and Y formula texts both match the given ones under
     * CharRepeater.isEqualText, or null when none matches.
     */
    private Connection findConnection(ConnectionCollection connections, String xFormula, String yFormula) {
        Iterator iterator = connections.iterator();

        while (iterator.hasNext()) {
            Connection connection = (Connection) iterator.next();
            if (connection.getX().getUfe().getF() != null && CharRepeater.isEqualText(connection.getX().getUfe().getF(), xFormula) && connection.getY().getUfe().getF() != null && CharRepeater.isEqualText(connection.getY().getUfe().getF(), yFormula)) {
                return connection;
            }
        }

        return null;
    }

    /**
     * Returns a deep clone of connection in which an X or Y left at default takes the value of the
     * master row with the same IX; the row passed in is not changed.
     */
    private Connection inheritConnection(Shape shape, Connection connection) throws Exception {
        Connection copy = (Connection) connection.deepClone();
        if (connection.getX().isDefault() && shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null) {
            Connection masterConnection = shape.getMasterShape().getConnections().getByIX(connection.getIX());
            if (masterConnection != null) {
                copy.getX().setValue(masterConnection.getX().getValue());
            }
        }

        if (connection.getY().isDefault() && shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null) {
            Connection masterConnection = shape.getMasterShape().getConnections().getByIX(connection.getIX());
            if (masterConnection != null) {
                copy.getY().setValue(masterConnection.getY().getValue());
            }
        }

        return copy;
    }

    /**
     * For each Connect from the owner, a BeginX entry sets the begin sheet and connection, and an
     * EndX entry sets the end ones. A "Connections.X<n>" target cell picks row n-1 of the target's
     * inherited connections, cloned through inheritConnection. When there are none, it uses the
     * master's connections without cloning. An n beyond the count sets nothing. A "PinX" target
     * cell picks a row by the connector's direction.
     */
    private ConnectorRule buildConnectorRule(Page page, Shape shape) throws Exception {
        ConnectorRule rule = new ConnectorRule();
        new ArrayList();

        for (int i = 0; i < page.getConnects().getCount(); ++i) {
            Connect connect = page.getConnects().get(i);
            if (this.ownerShape.getID() == connect.getFromSheet()) {
                if ("BeginX".equals(connect.getFromCell())) {
                    rule.setBeginSheet(connect.getToSheet());
                    Shape target = page.getShapes().getShapeIncludingChild((int) connect.getToSheet());
                    String toCell = connect.getToCell();
                    int connectionIndex = this.parseConnectionIndex(toCell);
                    if (connectionIndex != -1) {
                        ConnectionCollection inheritConnections = target.getInheritConnections();
                        if (inheritConnections.getCount() > 0) {
                            if (connectionIndex - 1 < inheritConnections.getCount()) {
                                rule.setBeginConnection(this.inheritConnection(target, inheritConnections.get(connectionIndex - 1)));
                            }
                        } else if (target.getMasterShape() != null && target.getMasterShape().getConnections() != null && target.getMasterShape().getConnections().getCount() > 0 && connectionIndex - 1 < target.getMasterShape().getConnections().getCount()) {
                            rule.setBeginConnection(target.getMasterShape().getConnections().get(connectionIndex - 1));
                        }
                    } else if ("PinX".equals(toCell)) {
                        ConnectionCollection inheritConnections = target.getInheritConnections();
                        if (inheritConnections.getCount() > 0) {
                            String xFormula = "";
                            String yFormula = "";
                            // Pins within 0.05 in X select the vertical case. The begin end then
                            // picks Width*0.5 with Height*0 when EndY < BeginY, and Height*1
                            // otherwise. Example: target PinX 2.00 and shape PinX 2.03 differ by
                            // 0.03, so this case applies. Otherwise pins within 0.05 in Y pick the
                            // row at Height*0.5, left or right by EndX against BeginX. With
                            // neither case, both formulas stay empty.
                            if (Math.abs(target.getXForm().getPinX().getValue() - shape.getXForm().getPinX().getValue()) < 0.05D) {
                                if (shape.getXForm1D().getEndY().getValue() < shape.getXForm1D().getBeginY().getValue()) {
                                    xFormula = "Width*0.5";
                                    yFormula = "Height*0";
                                } else {
                                    xFormula = "Width*0.5";
                                    yFormula = "Height*1";
                                }
                            } else if (Math.abs(target.getXForm().getPinY().getValue() - shape.getXForm().getPinY().getValue()) < 0.05D) {
                                if (shape.getXForm1D().getEndX().getValue() < shape.getXForm1D().getBeginX().getValue()) {
                                    xFormula = "Width*0";
                                    yFormula = "Height*0.5";
                                } else {
                                    xFormula = "Width*1";
                                    yFormula = "Height*0.5";
                                }
                            }

                            rule.setBeginConnection(this.findConnection(inheritConnections, xFormula, yFormula));
                        }
                    }
                } else if ("EndX".equals(connect.getFromCell())) {
                    rule.setEndSheet(connect.getToSheet());
                    Shape target = page.getShapes().getShapeIncludingChild((int) connect.getToSheet());
                    String toCell = connect.getToCell();
                    int connectionIndex = this.parseConnectionIndex(toCell);
                    if (connectionIndex != -1) {
                        ConnectionCollection inheritConnections = target.getInheritConnections();
                        if (inheritConnections.getCount() > 0) {
                            if (connectionIndex - 1 < inheritConnections.getCount()) {
                                rule.setEndConnection(this.inheritConnection(target, inheritConnections.get(connectionIndex - 1)));
                            }
                        } else if (target.getMasterShape() != null && target.getMasterShape().getConnections() != null && target.getMasterShape().getConnections().getCount() > 0 && connectionIndex - 1 < target.getMasterShape().getConnections().getCount()) {
                            rule.setEndConnection(target.getMasterShape().getConnections().get(connectionIndex - 1));
                        }
                    } else if ("PinX".equals(toCell)) {
                        ConnectionCollection inheritConnections = target.getInheritConnections();
                        if (inheritConnections.getCount() > 0) {
                            String xFormula = "";
                            String yFormula = "";
                            // The end side mirrors the begin side and picks the opposite fraction;
                            // for example, EndY < BeginY picks Height*1 here but Height*0 for the
                            // begin end.
                            if (Math.abs(target.getXForm().getPinX().getValue() - shape.getXForm().getPinX().getValue()) < 0.05D) {
                                if (shape.getXForm1D().getEndY().getValue() < shape.getXForm1D().getBeginY().getValue()) {
                                    xFormula = "Width*0.5";
                                    yFormula = "Height*1";
                                } else {
                                    xFormula = "Width*0.5";
                                    yFormula = "Height*0";
                                }
                            } else if (Math.abs(target.getXForm().getPinY().getValue() - shape.getXForm().getPinY().getValue()) < 0.05D) {
                                if (shape.getXForm1D().getEndX().getValue() < shape.getXForm1D().getBeginX().getValue()) {
                                    xFormula = "Width*1";
                                    yFormula = "Height*0.5";
                                } else {
                                    xFormula = "Width*0";
                                    yFormula = "Height*0.5";
                                }
                            }

                            rule.setEndConnection(this.findConnection(inheritConnections, xFormula, yFormula));
                        }
                    }
                }
            }
        }

        return rule;
    }

    // Returns the number after "Connections.X" in a cell name, or -1.
    private int parseConnectionIndex(String cellName) {
        // Example: "Connections.X3" gives 3, and a cell name without "Connections.X" gives -1.
        int index = cellName.indexOf("Connections.X");
        if (index != -1) {
            String number = cellName.substring(index + "Connections.X".length());
            if (ByteUtil.isNumber(number)) {
                return IntFormatter.parseInt(number);
            }
        }

        return -1;
    }

    /**
     * Dispatches on mode: 1 for the begin side, 2 for the end side, and any other value for both
     * sides of every connector.
     */
    private long[] findShapeIdsByMode(Page page, int mode, String category) {
        switch (mode) {
            case 1:
                return this.findBeginShapeIds(page, mode, category);
            case 2:
                return this.findEndShapeIds(page, mode, category);
            default:
                return this.findAllConnectedIds(page, category);
        }
    }

    /**
     * The arrow pattern of each Connect's connector decides which end counts as the owner's side.
     * Normally any end other than BeginX counts; when only the begin end has an arrow (BeginArrow
     * > 0 and EndArrow <= 0), any end other than EndX. A matching entry is paired with every other
     * Connect through addIfConnected. Example: a connector with no arrows, EndX on the owner and
     * BeginX on shape 1 gives 1.
     */
    private long[] findBeginShapeIds(Page page, int mode, String category) {
        ArrayList ids = new ArrayList();

        for (int i = 0; i < page.getConnects().getCount(); ++i) {
            Shape connector = page.getShapes().getShape(page.getConnects().get(i).getFromSheet());
            if (mode == 1) {
                int k;
                if (!"BeginX".equals(page.getConnects().get(i).getFromCell()) && connector != null && connector.getLine() != null && (connector.getLine().getBeginArrow().getValue() <= 0 || connector.getLine().getEndArrow().getValue() > 0)) {
                    for (k = 0; k < page.getConnects().getCount(); ++k) {
                        if (i != k) {
                            this.addIfConnected(page, category, ids, i, k);
                        }
                    }
                } else if (!"EndX".equals(page.getConnects().get(i).getFromCell()) && connector != null && connector.getLine() != null && connector.getLine().getBeginArrow().getValue() > 0 && connector.getLine().getEndArrow().getValue() <= 0) {
                    for (k = 0; k < page.getConnects().getCount(); ++k) {
                        if (i != k) {
                            this.addIfConnected(page, category, ids, i, k);
                        }
                    }
                }
            }
        }

        return ArrayUtils.toLongArray(ids);
    }

    /**
     * Mirrors findBeginShapeIds with BeginX and EndX swapped in each test. With no arrows the
     * owner must be at the connector's BeginX, and the shape at its EndX is returned.
     */
    private long[] findEndShapeIds(Page page, int mode, String category) {
        ArrayList ids = new ArrayList();

        for (int i = 0; i < page.getConnects().getCount(); ++i) {
            Shape connector = page.getShapes().getShape(page.getConnects().get(i).getFromSheet());
            if (mode == 2) {
                int k;
                if (!"EndX".equals(page.getConnects().get(i).getFromCell()) && connector != null && connector.getLine() != null && (connector.getLine().getBeginArrow().getValue() <= 0 || connector.getLine().getEndArrow().getValue() > 0)) {
                    for (k = 0; k < page.getConnects().getCount(); ++k) {
                        if (i != k) {
                            this.addIfConnected(page, category, ids, i, k);
                        }
                    }
                } else if (!"BeginX".equals(page.getConnects().get(i).getFromCell()) && connector != null && connector.getLine() != null && connector.getLine().getBeginArrow().getValue() > 0 && connector.getLine().getEndArrow().getValue() <= 0) {
                    for (k = 0; k < page.getConnects().getCount(); ++k) {
                        if (i != k) {
                            this.addIfConnected(page, category, ids, i, k);
                        }
                    }
                }
            }
        }

        return ArrayUtils.toLongArray(ids);
    }

    private void addIfConnected(Page page, String category, ArrayList ids, int index, int otherIndex) {
        // Adds the target of Connect otherIndex when Connect index points at the owner and both
        // entries come from the same connector sheet. isExist rejects an otherIndex outside the
        // list, such as -1. Example: entries (10 BeginX to 1) and (10 EndX to 2) with owner 2 add
        // 1. With a category, the target is added only if hasCategory matches.
        if (page.getConnects().get(index).getToSheet() == this.ownerShape.getID() && page.getConnects().isExist(otherIndex) && page.getConnects().get(index).getFromSheet() == page.getConnects().get(otherIndex).getFromSheet()) {
            if (category != null && category.length() != 0) {
                Shape other = page.getShapes().getShape(page.getConnects().get(otherIndex).getToSheet());
                this.addIfCategory(other, category, ids);
            } else {
                CollectionUtils.addAndGetIndex(ids, page.getConnects().get(otherIndex).getToSheet());
            }
        }

    }

    /**
     * Only the neighbours i-1 and i+1 are compared, so a connector's two Connect entries pair up
     * only when they sit next to each other in the page list.
     */
    private long[] findAllConnectedIds(Page page, String category) {
        ArrayList ids = new ArrayList();

        for (int i = 0; i < page.getConnects().getCount(); ++i) {
            this.addIfConnected(page, category, ids, i, i - 1);
            this.addIfConnected(page, category, ids, i, i + 1);
        }

        return ArrayUtils.toLongArray(ids);
    }

    private void addIfCategory(Shape shape, String category, ArrayList ids) {
        if (shape != null && this.hasCategory(category, shape)) {
            CollectionUtils.addAndGetIndex(ids, shape.getID());
        }

    }

    /**
     * Reads the msvShapeCategories user row and splits it on ';', so "Decision;Flow" matches
     * "Flow". A shape without that row has no category. The shape's Users collection is read
     * directly.
     */
    private boolean hasCategory(String category, Shape shape) {
        User user = shape.getUsers().getByName("msvShapeCategories");
        if (user == null) {
            return false;
        } else {
            String[] categories = CharRepeater.split(user.getValue().getVal(), ';');

            for (int i = 0; i < categories.length; ++i) {
                String item = categories[i];
                if (CharRepeater.isEqualText(category, item)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Modes 0 to 2 collect connectors glued to a 2-D owner, and modes 3 to 5 collect shapes a 1-D
     * owner is glued to. When shape is given and something was found, the result is intersected
     * with shape's own glued list: gluedShapes(3) for a 1-D shape, gluedShapes(0) otherwise.
     * Example: owner connectors 10 and 11 against shape's glued 11 and 12 give 11.
     */
    private long[] findShapeIdsForShape(Page page, int mode, String category, Shape shape) throws Exception {
        ArrayList ids = null;
        switch (mode) {
            case 0:
            case 1:
            case 2:
                ids = this.findIncomingIds(page, mode, category);
                break;
            case 3:
            case 4:
            case 5:
                ids = this.findOutgoingIds(page, mode, category);
                break;
            default:
                break;
        }

        if (shape != null && ids.size() != 0) {
            long[] found = ArrayUtils.toLongArray(ids);
            long[] glued = shape.getOneD() ? shape.gluedShapes(3, (String) null, (Shape) null) : shape.gluedShapes(0, (String) null, (Shape) null);
            return this.intersectIds(found, glued);
        } else {
            return ArrayUtils.toLongArray(ids);
        }
    }

    /**
     * Keeps the ids of first that also occur in second, in first's order, by comparing every pair.
     */
    private long[] intersectIds(long[] first, long[] second) {
        ArrayList ids = new ArrayList();

        for (int i = 0; i < first.length; ++i) {
            long id = first[i];
            long[] others = second;

            for (int k = 0; k < others.length; ++k) {
                long other = others[k];
                if (id == other) {
                    CollectionUtils.addAndGetIndex(ids, id);
                }
            }
        }

        return ArrayUtils.toLongArray(ids);
    }

    /**
     * Returns an empty list for a 1-D owner. Otherwise it collects the connector id (FromSheet) of
     * each Connect ending on the owner. Mode 1 keeps only EndX entries, mode 2 only BeginX
     * entries, and mode 0 all of them; a category filters by the connector's categories.
     */
    private ArrayList findIncomingIds(Page page, int mode, String category) {
        ArrayList ids = new ArrayList();
        if (this.ownerShape.getOneD()) {
            return ids;
        } else {
            for (int i = 0; i < page.getConnects().getCount(); ++i) {
                if (page.getConnects().get(i).getToSheet() == this.ownerShape.getID() && (mode != 1 || "EndX".equals(page.getConnects().get(i).getFromCell())) && (mode != 2 || "BeginX".equals(page.getConnects().get(i).getFromCell()))) {
                    if (category != null && category.length() != 0) {
                        Shape from = page.getShapes().getShape(page.getConnects().get(i).getFromSheet());
                        this.addIfCategory(from, category, ids);
                    } else {
                        CollectionUtils.addAndGetIndex(ids, page.getConnects().get(i).getFromSheet());
                    }
                }
            }

            return ids;
        }
    }

    /**
     * Returns an empty list for a 2-D owner. Otherwise it collects the target id (ToSheet) of each
     * Connect leaving the owner. Mode 4 keeps only BeginX entries, mode 5 only EndX entries, and
     * mode 3 all of them; a category filters by the target's categories.
     */
    private ArrayList findOutgoingIds(Page page, int mode, String category) {
        ArrayList ids = new ArrayList();
        if (!this.ownerShape.getOneD()) {
            return ids;
        } else {
            for (int i = 0; i < page.getConnects().getCount(); ++i) {
                if ((mode != 4 || "BeginX".equals(page.getConnects().get(i).getFromCell())) && (mode != 5 || "EndX".equals(page.getConnects().get(i).getFromCell())) && page.getConnects().get(i).getFromSheet() == this.ownerShape.getID()) {
                    if (category != null && category.length() != 0) {
                        Shape to = page.getShapes().getShape(page.getConnects().get(i).getToSheet());
                        this.addIfCategory(to, category, ids);
                    } else {
                        CollectionUtils.addAndGetIndex(ids, page.getConnects().get(i).getToSheet());
                    }
                }
            }

            return ids;
        }
    }

    /**
     * Follows the last child downward while the shape is of type 0 and has children. Example: a
     * type-0 shape whose last child H is type 0 with children B and C returns C. A shape of
     * another type, or one with no children, is returned as it is.
     */
    static Shape getInnermostShape(Shape shape) {
        if (shape.getType() == 0 && shape.getShapes().getCount() > 0) {
            Shape last = shape.getShapes().get(shape.getShapes().getCount() - 1);
            if (last.getType() == 0) {
                last = getInnermostShape(last);
            }

            return last;
        } else {
            return shape;
        }
    }

    /**
     * Scans each page shape whose Relationships formula contains DEPENDSON and matches, ignoring
     * case, "Sheet.<n>!SheetRef" or "<name>!SheetRef". The candidate's id is added when n equals
     * shape's ID, or when name equals shape's Name or NameU. Example:
     * "DEPENDSON(1,Sheet.4!SheetRef())" on shape 9 adds 9 when shape has ID 4.
     */
    private long[] findShapesDependingOn(Page page, Shape shape) {
        ArrayList ids = new ArrayList();
        Iterator iterator = page.getShapes().iterator();

        while (iterator.hasNext()) {
            Shape candidate = (Shape) iterator.next();
            if (candidate.getLayout() != null && candidate.getLayout().getRelationships().getUfe().getF().indexOf("DEPENDSON") != -1) {
                for (Match match : (Iterable<Match>) new Regex("(?i)\\b(?:(?:Sheet\\.(\\d+))|([A-Za-z_][A-Za-z0-9_]*))!SheetRef\\b", 0).getMatches(candidate.getLayout().getRelationships().getUfe().getF())) {
                    if (match.getGroups().get(1).isSuccess()) {
                        double id = IntFormatter.parseDouble(match.getGroups().get(1).getValue());
                        if (shape.getID() == id) {
                            CollectionUtils.addAndGetIndex(ids, candidate.getID());
                        }
                    } else if (match.getGroups().get(2).isSuccess()) {
                        String name = match.getGroups().get(2).getValue();
                        if (CharRepeater.isEqualText(shape.getNameU(), name) || CharRepeater.isEqualText(shape.getName(), name)) {
                            CollectionUtils.addAndGetIndex(ids, candidate.getID());
                        }
                    }
                }
            }
        }

        return ArrayUtils.toLongArray(ids);
    }

    // Replaces "Sheet.<id>!" references with the referenced shape's name.
    public static String resolveSheetRefs(Shape shape, String formula) {
        if (shape.getPage() == null) {
            return formula;
        } else {
            // Only text followed by "!" is replaced, so "Sheet.3!Width" becomes "Box!Width" when
            // shape 3 is named Box, while a bare "Sheet.3" stays. A shape that is not found, or a
            // lookup that throws, leaves the reference as it is.
            for (Match match : (Iterable<Match>) Regex.matches(formula, "Sheet\\.(\\d+)", 0)) {
                if (match.isSuccess()) {
                    String idText = match.getGroups().get(1).getValue();
                    int id = IntFormatter.parseInt(idText);

                    try {
                        Shape referenced = shape.getPage().getShapes().getShapeIncludingChild(id);
                        if (referenced != null) {
                            String name = referenced.getName();
                            formula = CharRepeater.replaceText(formula, "Sheet." + idText + "!", name + "!");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            return formula;
        }
    }

    /**
     * Returns the page above the owner, or null when neither a page nor a master lies above it. It
     * throws the partofmastererr diagram error when the nearest one is a master.
     */
    private Page getPage() throws Exception {
        Page page = null;
        PathNode node = this.findPageOrMaster();
        if (node instanceof Master.MasterContext) {
            ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("partofmastererr"));
        } else if (node instanceof Page.PageContext) {
            page = ((Page.PageContext) node).getPage();
        }

        return page;
    }

    /**
     * Walks the owner's parent chain and returns the first Master or Page context; it ends with
     * null when neither is found.
     */
    private PathNode findPageOrMaster() {
        PathNode node;
        for (node = this.ownerShape.getContext().getParent(); node != null; node = node.getParent()) {
            if (node instanceof Master.MasterContext || node instanceof Page.PageContext) {
                return node;
            }
        }

        return node;
    }
}
