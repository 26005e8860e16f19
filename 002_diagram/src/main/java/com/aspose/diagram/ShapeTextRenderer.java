/*
 * Lays out a shape's text as a run-by-run visitor and turns the result into drawable content. The
 * constructor sets up a TextFlowLayout and seeds it with character style 0, a vertical offset and
 * tab stops 0, plus paragraph 0 when the text has no paragraph markers. createRuns then walks the
 * runs, and each run calls back into processParagraph, processTab, applyCharFormat, addText or
 * processField through accept(this); those callbacks keep changing the shared lineWriter state
 * before later runs are laid out. Field values pass through a chain of format lookup, date
 * formatting and value formatting before they reach the layout. Background fills, double-line
 * decorations and text lines are then added to one ShapeContent in that order.
 */
package com.aspose.diagram;

/**
 * The scale field from ScaledUnitConverter divides character sizes in applyCharStyle; pageScale
 * sizes the fallback font and is passed on to the layout.
 */
class ShapeTextRenderer extends ScaledUnitConverter {
    /**
     * Shared layout state: every style, paragraph, tab and text callback writes into this object,
     * so the order in which runs are visited decides how each piece of text is styled.
     */
    TextFlowLayout lineWriter ;

    /**
     * Font used whenever the current character style yields no Latin or base font, for example
     * when the Char entry is missing or default.
     */
    private com.aspose.diagram.pdf.TextFont defaultFont;
    /**
     * Requested font name, used for the default font and passed to every font factory call in
     * applyCharStyle; null or empty picks "Arial" for the default font only.
     */
    private String fontName;
    /**
     * Passed only to createFontWithFallback, and only from applyCharFormat; the constructor and
     * the field-colour reset call applyCharStyle with null.
     */
    private IWarningCallback warningCallback;
    /**
     * Source of the text, its per-index Char, Para, Tab and Field tables, margins and bounds.
     */
    private ShapeView shape;




    /**
     * The order matters: lineWriter must exist before applyCharStyle and updateVerticalOffset
     * write into it. Paragraph 0 is applied up front only when the text has no "<pp IX=" marker,
     * because otherwise the markers apply paragraphs as they are visited. A null text skips the
     * paragraph step but still sets tab stops 0.
     */
    public ShapeTextRenderer(ShapeView shape, float scale, double pageScale, String fontName, IWarningCallback callback) throws Exception {
        super(scale, pageScale);
        this.shape = shape;
        this.fontName = fontName;
        this.warningCallback = callback;

        // Fallback font size of 0.25/3 drawing units divided by pageScale; at pageScale 1 that is
        // about 0.0833, and at pageScale 2 about 0.0417.
        float defaultSize = (float) ((0.25D / 3.0D) / pageScale);
        if (fontName != null && fontName.length() > 0) {
            this.defaultFont = com.aspose.diagram.pdf.FontFactory.getInstance().createMetrics(fontName, defaultSize, 0);

        } else {
            this.defaultFont = com.aspose.diagram.pdf.FontFactory.getInstance().createMetrics("Arial", defaultSize, 0);
        }

        this.lineWriter = new TextFlowLayout(shape, pageScale, warningCallback);

        applyCharStyle(0, null);
        updateVerticalOffset();


        if (shape.getShape().getText() != null)
            if (shape.getShape().getText().getValue().getText().indexOf("<pp IX=") == -1) { applyParagraph(0); }




        applyTabStops(0);
    }

    /**
     * Returns content with fills first, then decorations and text per line, then the shape's text
     * transform. Runs are visited in order, so a Cp changes the style of every Txt and Fld after
     * it until the next Cp.
     */
    public com.aspose.diagram.pdf.ShapeContent createRuns(Text text) throws Exception {

        com.aspose.diagram.pdf.ShapeContent content = new com.aspose.diagram.pdf.ShapeContent();

        for (int i = 0;i< text.getValue().getCount();i++){
            // Wrapping is switched on only once the last run is reached, so every earlier run is
            // laid out with whatever wrap setting lineWriter had before.
            if (i == text.getValue().getCount() - 1) {
                lineWriter.setWrapEnabled(true);

            }
            FormatTxt item = text.getValue().get(i);

            // A Cp is skipped only if the run after it, with spaces trimmed, is exactly "\n" or
            // "\r\n" and one of two shapes holds. Either the run two ahead is also a Cp in text
            // without paragraph markers, or the Cp is second-to-last and follows a Txt that does
            // not end in "\n". For example, with runs [Txt "a", Cp, Txt "\n"] at i = 1, the Cp is
            // second-to-last after "a", and the next run is "\n", so it is not applied.
            if(item instanceof Cp){
                // a char marker may be skipped when the next run is a bare line break
                if((i+2 > text.getValue().getCount() -1 || text.getValue().getText().indexOf("<pp IX=") !=-1 || !(text.getValue().get(i+2) instanceof Cp))
                        && (i+1 != text.getValue().getCount() - 1 || i <= 0 || !(text.getValue().get(i-1) instanceof Txt) || ((Txt)text.getValue().get(i-1)).getText().endsWith("\n"))){
                    item.accept(this);
                }
                else if(!"\r\n".equals(com.aspose.diagram.CharRepeater.trim(text.getValue().get(i+1).getValue(),' ')) && !"\n".equals(com.aspose.diagram.CharRepeater.trim(text.getValue().get(i+1).getValue(),' '))){
                    item.accept(this);
                }
            }else{
                item.accept(this);
            }
        }

        // Misc ObjType 8 gets a fill over the laid-out lines' bounds, placed with the first line's
        // transform; it needs at least one line, since get(0) is read.
        if ((shape.getShape().getMisc() != null) && (shape.getShape().getMisc().getObjType().getValue() == 8)) {
            if (!shape.getTextBackground().isEmpty() && (lineWriter.collectLines().getCount() > 0)) {
                com.aspose.diagram.pdf.DrawColor brush = com.aspose.diagram.pdf.DrawColor.fromColor(shape.getTextBackground());

                com.aspose.diagram.pdf.GeometryList g = com.aspose.diagram.pdf.GeometryList.fromRect(lineWriter.collectLines().computeBounds()) ;
                g.setTransform(lineWriter.collectLines().get(0).getLineStyle());
                g.setBrush(new com.aspose.diagram.pdf.PolyFillModeRecord(brush));
                content.addChild(g);



            }

        }

        // A second fill is added for one-dimensional shapes or when the background brush has ARGB
        // -1 (all bits set), so a shape meeting both this and the block above gets two fills.
        if (!shape.getTextBackground().isEmpty()) {
            com.aspose.diagram.pdf.DrawColor brush = com.aspose.diagram.pdf.DrawColor.fromColor(shape.getTextBackground());

            if ((lineWriter.collectLines().getCount() > 0) && (shape.isOneDimensional() || (brush.getArgb() == -1)) ) {
                com.aspose.diagram.graphics.RectangleF bounds = lineWriter.collectLines().computeBounds();
                // For two-dimensional shapes with non-default layout relationships, the fill is
                // grown by the top margin in height and shrunk by half the right margin in width.
                // With a height of 0.5, a top margin of 0.1 and a right margin of 0.2, the box
                // becomes 0.6 high and 0.1 narrower.
                if (!shape.isOneDimensional() && !shape.getShape().getLayout().getRelationships().isDefault()) {

                    bounds.setHeight(bounds.getHeight() + (float) shape.getInheritedTextBlock().getTopMargin().getValue());
                    bounds.setWidth(bounds.getWidth() - (float) shape.getInheritedTextBlock().getRightMargin().getValue() / 2);

                }


                com.aspose.diagram.pdf.GeometryList g = com.aspose.diagram.pdf.GeometryList.fromRect(bounds) ;
                g.setTransform(lineWriter.collectLines().get(0).getLineStyle());

                if (!shape.getTextBackground().isEmpty()) {
                    g.setBrush(new com.aspose.diagram.pdf.PolyFillModeRecord(brush));
                    content.addChild(g);

                }

            }

        }



        // Lines whose whole text is a single space are dropped. Decorations are added before their
        // text, so each text line is drawn over its own lines.
        for (com.aspose.diagram.pdf.TextShape item : lineWriter.collectLines()) {
            if (item.getText().toCharArray().length == 1 && item.getText().toCharArray()[0] == ' ') {
                ;
            }
            else {
                if (item.getFont().isDoubleStrikethrough()) { drawMiddleLines(item, content); }
                if (item.getFont().isDoubleUnderline()) { drawBottomLines(item, content); }



                content.addChild(item);

            }
        }



        // The text transform is set last, after all text and fills.
        content.setLineStyle(shape.getTextTransform());

        return content;
    }

    /**
     * Draws two lines for double-strikethrough text at h/2 + h/15 and h/2 + h/5 below the top; with h = 15
     * these sit at 8.5 and 10.5. The parameter shadows the shape field.
     */
    public void drawMiddleLines(com.aspose.diagram.pdf.TextShape shape, com.aspose.diagram.pdf.ShapeContent content) {
        // Both lines reuse the text's colour and transform, so they move and colour with the
        // glyphs.
        com.aspose.diagram.pdf.DrawColor textColor = shape.getColor();
        com.aspose.diagram.graphics.RectangleF  rect = shape.getBounds();
        com.aspose.diagram.pdf.GeometryList g = com.aspose.diagram.pdf.GeometryList.fromLine(new com.aspose.diagram.graphics.PointF(rect.getLeft(), rect.getTop() + rect.getHeight() / 2 + rect.getHeight() / 15), new com.aspose.diagram.graphics.PointF(rect.getRight(), rect.getTop() + rect.getHeight() / 2 + rect.getHeight() / 15));

        g.setTransform(shape.getLineStyle());
        g.setPen(new com.aspose.diagram.pdf.Pen(textColor));
        // Fixed pen width of 0.25/18, about 0.0139, independent of font size.
        g.getPen().setWidth(0.25F / 18);




        content.addChild(g);

        com.aspose.diagram.pdf.GeometryList g2 = com.aspose.diagram.pdf.GeometryList.fromLine(new com.aspose.diagram.graphics.PointF(rect.getLeft(), rect.getTop() + rect.getHeight() / 2 + rect.getHeight() / 5), new com.aspose.diagram.graphics.PointF(rect.getRight(), rect.getTop() + rect.getHeight() / 2 + rect.getHeight() / 5));
        g2.setTransform(shape.getLineStyle());
        g2.setPen(new com.aspose.diagram.pdf.Pen(textColor));
        g2.getPen().setWidth(0.25F / 18);

        content.addChild(g2);



    }

    /**
     * Draws two lines for double-underline text, one h/10 above the bottom and one on it; with h = 20
     * these sit at bottom - 2 and bottom.
     */
    public void drawBottomLines(com.aspose.diagram.pdf.TextShape shape, com.aspose.diagram.pdf.ShapeContent content) {
        com.aspose.diagram.pdf.DrawColor textColor = shape.getColor();
        com.aspose.diagram.graphics.RectangleF rect = shape.getBounds();


        // Upper line at bottom minus a tenth of the height, e.g. 20 - 2 = 18 for a box from 0 to
        // 20.
        com.aspose.diagram.pdf.GeometryList g = com.aspose.diagram.pdf.GeometryList.fromLine(new com.aspose.diagram.graphics.PointF(rect.getLeft(), rect.getBottom() - rect.getHeight() / 10), new com.aspose.diagram.graphics.PointF(rect.getRight(), rect.getBottom() - rect.getHeight() / 10));

        g.setTransform(shape.getLineStyle());
        g.setPen(new com.aspose.diagram.pdf.Pen(textColor));
        g.getPen().setWidth(0.25F / 18);
        content.addChild(g);

        com.aspose.diagram.pdf.GeometryList g2 = com.aspose.diagram.pdf.GeometryList.fromLine(new com.aspose.diagram.graphics.PointF(rect.getLeft(), rect.getBottom()), new com.aspose.diagram.graphics.PointF(rect.getRight(), rect.getBottom()));
        g2.setTransform(shape.getLineStyle());
        g2.setPen(new com.aspose.diagram.pdf.Pen(textColor));
        g2.getPen().setWidth(0.25F / 18);

        content.addChild(g2);

    }



    /**
     * Visitor callback for a paragraph marker: the first number in its value selects the Para
     * entry, so "IX=3" applies paragraph 3.
     */
    public void processParagraph(Pp item) throws Exception {
        applyParagraph(parseNumber(item.getValue()));
    }

    /**
     * Visitor callback for a tab marker; it replaces the layout's tab stops with the indexed tab
     * collection.
     */
    public void processTab(Tp item) throws Exception {
        applyTabStops(parseNumber(item.getValue()));
    }

    /**
     * Visitor callback for a character marker; unlike the constructor, it passes the warning
     * callback so font fallback can report.
     */
    public void applyCharFormat(Cp item) throws Exception {
        applyCharStyle(parseNumber(item.getValue()), warningCallback);
    }

    /**
     * Visitor callback for plain text; it lays the run out with whatever font, colour and
     * paragraph state is current.
     */
    public void addText(Txt item) throws Exception {

        lineWriter.layoutText(item);
    }


    /**
     * Resolves the field by its index. Nothing is written for a missing field, a null or empty
     * value, Del equal to 2, or the DATA1() text case with UICat 4 and UIFmt 37. A CHAR(10)
     * formula has its value replaced by "\n" before these checks, so it renders as a line break.
     */
    public void processField(Fld item) throws Exception {
        int f = parseNumber(item.getValue());

        Field field = shape.getField(f);
        if(field != null && "CHAR(10)".equals(field.getValue().getUfev().getF())){
            field.getValue().setVal("\n");

        }
        if(field != null && "DATA1()".equals(field.getValue().getUfev().getF()) && "@".equals(field.getFormat().getVal()) && field.getUICat().getValue() == 4 && field.getUIFmt().getValue() == 37)
            return;
        if (field == null || field.getValue().getVal() == null || com.aspose.diagram.CharRepeater.areEqual(field.getValue().getVal(),""))
            return;
        else  if (field.getDel() == 2)
            return;


        // When an "@" field is about to be drawn in the field text colour and the shape has more
        // than one Char entry, character style 0 is reapplied first. That change stays in effect
        // for the runs after the field too.
        if (field != null && "@".equals(field.getFormat().getVal()) && com.aspose.diagram.pdf.DrawColor.isSameColor(this.lineWriter.getFillColor(), com.aspose.diagram.pdf.DrawColor.FIELD_TEXT_COLOR) && shape.getShape().getChars() != null && (shape.getShape().getChars().getCount() > 1)) { applyCharStyle(0, null); }

        boolean groupText = false;
        if (field.getObjectKind().getValue() == 1) { groupText = true; }

        String text = formatFieldValue(field);

        // Case changes read the field's own format; the master-shape fallback in formatFieldValue
        // does not apply here, so a field whose format is empty is never upper- or lower-cased.
        if ("@+".equals(field.getFormat().getVal()))
            text = text.toUpperCase();
        else if ("@-".equals(field.getFormat().getVal()))
            text = text.toLowerCase();
        // ObjectKind 1 marks the text as grouped for the layout; empty results add nothing.
        if (text != null && text.length() > 0) { lineWriter.addText(text, groupText); }



    }

    /**
     * The pipeline is: pick a format, strip its braces, optionally reformat the value as a date,
     * apply unit or substring formatting, then evaluate any formula. An empty format falls back to
     * the master shape's field at the same IX, if the master has that many fields.
     */
    String formatFieldValue(Field field) throws Exception {

        String present = field.getValue().getVal();
        String text = present;

        String format = field.getFormat().getVal();
        if (format.length() == 0 && shape.getShape().getMasterShape() != null) {
            if (shape.getShape().getMasterShape().getFields() != null && (shape.getShape().getMasterShape().getFields().getCount() > field.getIX()))
                format = shape.getShape().getMasterShape().getFields().get(field.getIX()).getFormat().getVal();
        }

        format = trimBraces(format);

        // The date step runs for any format containing "yyyy", an uppercase "M" or a lowercase
        // "d", or for a numeric format id. For example, "200" goes through applyFormatById and
        // then takes its pattern from the language of the preceding character marker.
        if (format.indexOf("yyyy") != -1 || format.indexOf("M") != -1 || format.indexOf("d") != -1 || com.aspose.diagram.pdf.ByteUtil.isNumber(format)) {
            com.aspose.diagram.runtime.system.globalization.CultureInfo info = getDateFormat(format, field);
            if (info != null) {
                text = formatDate(present, info);
            }
              }

        // Value formatting gets the trimmed format string, not the culture pattern, so a numeric
        // id such as "12" matches none of its branches.
        text = applyValueFormat(text, format, field);


        // A formula on the field gets the last word: the formatted text is handed to the shape's
        // evaluateFieldValue, and its result is returned.
        if (field.getValue().getUfev().getF() != null)
        {
            text = shape.getShape().evaluateFieldValue(text,field);
        }

        return text;
    }

    /**
     * Handles three format families: "esc" codes for numeric text, "T" and "0u". Any other format,
     * or an "esc" format on non-numeric text, returns the text unchanged.
     */
    private String applyValueFormat(String text, String format, Field field) {
        if (format.startsWith("esc")) {
            if (com.aspose.diagram.pdf.ByteUtil.isNumber(text)) {
                // The escape code is taken from the format starting at offset 4, with its last
                // character dropped before conversion to an int.
                String ufe = TextFlowLayout.asciiWordAt(format.toCharArray(), 4);
                int escape = com.aspose.diagram.codec.IntFormatter.toCode((ufe.substring(0,0 + ((ufe.length() - 1)))));
                switch (escape) {
                    case 1:
                        double len = com.aspose.diagram.codec.IntFormatter.parseDouble(text);
                        if (field.getValue().getUfev().getUnit() == 67) {
                            // Unit 67 divides by 12, so 30 becomes "2.5 ft"; unit 73 appends " in"
                            // to the unchanged number. Any other unit leaves the text as it was.
                            text = len / 12 + " ft";
                        } else if (field.getValue().getUfev().getUnit() == 73) {
                            text = len + " in";
                        }
                        break;
                    case 3:
                        len = com.aspose.diagram.codec.IntFormatter.parseDouble(text);
                        text = len / 12 + " ft";
                        break;
                    case 12:
                        double angle = com.aspose.diagram.codec.IntFormatter.parseDouble(text);
                        // Converts radians to degrees and rounds with MathHelper.round to two
                        // places, e.g. 1.0 gives about 57.3 deg.
                        text = com.aspose.diagram.MathHelper.round(angle * 180 / Math.PI, 2) + " deg";
                        break;
                    case 18:
                        len = com.aspose.diagram.codec.IntFormatter.parseDouble(text);
                        // A zero length gives an empty string rather than a zero measurement.
                        if (len == 0)
                            return "";

                        // Splits into whole feet, whole inches and a fraction of an inch. With
                        // 30.5, feet are 2.5416…, so floor 2; inches are 0.5416…×12 = 6.5, so
                        // floor 6; and the fraction is 0.5. The denominator comes from
                        // calcDenominator, and the numerator is the fraction times it, rounded.
                        double ft = len / 12;
                        double inch = (ft - Math.floor(ft)) * 12;
                        double fract = (inch - Math.floor(inch));
                        int den = FormulasHelper.calcDenominator(fract);
                        double num = com.aspose.diagram.MathHelper.round(fract * den);

                        text = Math.floor(ft) + " ft " + Math.floor(inch) + " " + num + "/" + den + " in";
                        break;
                    default:
                        break;
                }
            }
        }
        else if ("T".equals(format)) {
            // Keeps what follows the first "T"; with no "T", indexOf gives -1, so the whole text
            // is kept.
            text = text.substring(text.indexOf("T") + 1);
        }
        else if ("0u".equals(format)) {
            // Multiplies the number by 25.4 before adding "mm", so 2 becomes 50.8mm as formatted
            // by ByteUtil.formatDouble.
            double mm = com.aspose.diagram.codec.IntFormatter.parseDouble(text) * 25.4;
            text = com.aspose.diagram.pdf.ByteUtil.formatDouble(mm) + "mm";
        }
        return text;
    }

    /**
     * Parses the value in one of three shapes and rewrites it with the culture's pattern. Text
     * with "T" is read with the fixed "yyyy-MM-dd\THH:mm:ss" layout, text with "/" is parsed
     * loosely, and anything else is read as a number through DateTime.fromNumber. Any parse or
     * format exception returns the input unchanged.
     */
    static String formatDate(String item, com.aspose.diagram.runtime.system.globalization.CultureInfo format) {
        String text = item;

        try {
            if (item.indexOf("T") != -1)
            {
                DateTime dt = DateTime.parseExact(item,"yyyy-MM-dd\\THH:mm:ss", com.aspose.diagram.runtime.system.globalization.CultureInfo.current());
                text = dt.format(format.getDateTimeFormat().getPattern(), format);
            }
            else if (item.indexOf("/") != -1) {
                DateTime dt = DateTime.parse(item, com.aspose.diagram.runtime.system.globalization.CultureInfo.current());
                text = dt.format(format.getDateTimeFormat().getPattern(), format);
            }

            else {
                DateTime dt = DateTime.fromNumber(com.aspose.diagram.runtime.system.DoubleConverter.parse(item, com.aspose.diagram.runtime.system.globalization.CultureInfo.current()));

                text = dt.format(format.getDateTimeFormat().getPattern(), format);

            }
        }
        catch (Exception e) { }
        return text;
        }

    /**
     * Returns null only for a null or empty format. Named date patterns and other non-empty
     * strings get an en-US culture with that pattern, "ddddd" gets the default culture, and
     * numeric formats are resolved through applyFormatById.
     */
    private com.aspose.diagram.runtime.system.globalization.CultureInfo getDateFormat(String dateFormat, Field field)
{
    com.aspose.diagram.runtime.system.globalization.CultureInfo format = null;

    if ("M/d/yy".equals(dateFormat)) {
        format = new com.aspose.diagram.runtime.system.globalization.CultureInfo("en-US", true);
        format.getDateTimeFormat().setPattern(dateFormat);
    }
    else if ("ddddd".equals(dateFormat)) {
        format = com.aspose.diagram.runtime.system.globalization.CultureInfo.defaultCulture();
    } else if (("d MMMM yyyy".equals(dateFormat) || "MMM yyyy".equals(dateFormat)) || "M.yyyy".equals(dateFormat))
    {
        format = new com.aspose.diagram.runtime.system.globalization.CultureInfo("en-US", true);
        format.getDateTimeFormat().setPattern(dateFormat);
    }
    else if (com.aspose.diagram.pdf.ByteUtil.isNumber(dateFormat)) {
        // Any decimal part of a numeric id is cut off by the int cast, so "24.9" is treated as id
        // 24.
        int id = (int) com.aspose.diagram.pdf.ByteUtil.parseDouble(dateFormat);

            format = new com.aspose.diagram.runtime.system.globalization.CultureInfo("en-US", true);
            applyFormatById(id, format, field);
    }
    else {
        if (dateFormat == null || dateFormat.length() == 0)
        {
            format = null;
        }
        else
        {
            format = new com.aspose.diagram.runtime.system.globalization.CultureInfo("en-US", true);
            format.getDateTimeFormat().setPattern(dateFormat);
        }
    }
    return format;
}

    /**
     * Chooses a date pattern from the language of the Cp that directly precedes the field in the
     * text. A Txt or a different Fld between them clears the marker, so such fields get
     * "dd/MM/yyyy". Text that is null falls back to "M/d/yyyy".
     */
    private void applyDefaultDateFormat(ShapeView shape, com.aspose.diagram.runtime.system.globalization.CultureInfo format, Field field)
{
    Cp markerLang = null;

    if (shape.getShape().getText() == null) {
        format.getDateTimeFormat().setPattern("M/d/yyyy");
        return;
    }

    // find the char marker that directly precedes the field
    for (FormatTxt item : shape.getShape().getText().getValue()) {
        if (item instanceof Cp) {
            markerLang = (Cp)item;
        }
        else if (item instanceof Fld) {
            Fld fld = (Fld)item;
            if (fld.getFieldIndex() == field.getIX()) {
                break;
            }

            markerLang = null;
        }
        else {
            markerLang = null;
        }
    }

    // If the field is never found, the loop ends with the marker left at the last Cp only when the
    // text ends on one; otherwise the marker is null here.
    if (markerLang == null) {
        format.getDateTimeFormat().setPattern("dd/MM/yyyy");
    }
    else if (shape.getShape().getChars() != null && (shape.getShape().getChars().getCount() > markerLang.getCharIndex()) && shape.getShape().getChars().get( markerLang.getCharIndex()) != null) {

        String culture = com.aspose.diagram.pdf.LanguageCodes.getLanguageName(shape.getShape().getChars().get( markerLang.getCharIndex()).getLangID().getValue());
        if ("en-US".equals(culture))
            format.getDateTimeFormat().setPattern("M/d/yyyy");
        else if ("en-GB".equals(culture))
            format.getDateTimeFormat().setPattern("dd/MM/yyyy");
        else if ("de-DE".equals(culture))
            format.getDateTimeFormat().setPattern("dd.MM.yyyy");
        else if ("zh-CN".equals(culture))
            format.getDateTimeFormat().setPattern("yyyy/M/d");
        else
            format.getDateTimeFormat().setPattern("M/d/yyyy");
    }
    else {

            format.getDateTimeFormat().setPattern("M/d/yyyy");
    }
}

    /**
     * Maps a numeric format id to a pattern on the given culture. Ids 19, 82 to 199 and above 219
     * match nothing and keep the pattern the culture already has. Id 200 defers to the language of
     * the preceding character marker.
     */
    private void applyFormatById(int id, com.aspose.diagram.runtime.system.globalization.CultureInfo format, Field field)
{
    if (id == 0)
        format.getDateTimeFormat().setPattern("0.####");
    else if (id == 1)
        format.getDateTimeFormat().setPattern("0.#### u");
    else if (id == 2)
        format.getDateTimeFormat().setPattern("0");
    else if (id == 3)
        format.getDateTimeFormat().setPattern("0 u");
    else if (id == 4)
        format.getDateTimeFormat().setPattern("0.0");
    else if (id == 5)
        format.getDateTimeFormat().setPattern("0.0 u");
    else if (id == 6)
        format.getDateTimeFormat().setPattern("0.00");
    else if (id == 7)
        format.getDateTimeFormat().setPattern("0.00 u");
    else if (id == 8)
        format.getDateTimeFormat().setPattern("0.000");
    else if (id == 9)
        format.getDateTimeFormat().setPattern("0.000 u");
    else if (id == 10)
        format.getDateTimeFormat().setPattern("<,FEET/INCH>0.000 u");
    else if (id == 11)
        format.getDateTimeFormat().setPattern("<,rad>0.#### u");
    else if (id == 12)
        format.getDateTimeFormat().setPattern("<,deg>0.# u");
    else if (id == 13)
        format.getDateTimeFormat().setPattern("<,FEET/INCH># #/# u");
    else if (id == 14)
        format.getDateTimeFormat().setPattern("<,FEET/INCH># #/## u");
    else if (id == 15)
        format.getDateTimeFormat().setPattern("0 #/#");
    else if (id == 16)
        format.getDateTimeFormat().setPattern("0 #/# u");
    else if (id == 17)
        format.getDateTimeFormat().setPattern("0 #/##");
    else if (id == 18)
        format.getDateTimeFormat().setPattern("0 #/## u");
    else if (id == 20)
        format.getDateTimeFormat().setPattern("ddddd");
    else if (id == 21)
        format.getDateTimeFormat().setPattern("dddddd");
    else if (id == 22)
        format.getDateTimeFormat().setPattern("M/d/y");
    else if (id == 23)
        format.getDateTimeFormat().setPattern("MM/dd/yy");
    else if (id == 24)
        format.getDateTimeFormat().setPattern("MMM d,yyyy");
    else if (id == 25)
        format.getDateTimeFormat().setPattern("MMMM d,yyyy");
    else if (id == 26)
        format.getDateTimeFormat().setPattern("d/M/YY");
    else if (id == 27)
        format.getDateTimeFormat().setPattern("dd/MM/yy");
    else if (id == 28)
        format.getDateTimeFormat().setPattern("d MMM,yyyy");
    else if (id == 29)
        format.getDateTimeFormat().setPattern("d MMMM,yyyy");
    else if (id == 30)
        format.getDateTimeFormat().setPattern("T");
    else if (id == 31)
        format.getDateTimeFormat().setPattern("h:mm");
    else if (id == 32)
        format.getDateTimeFormat().setPattern("hh:mm");
    else if (id == 33)
        format.getDateTimeFormat().setPattern("H:mm");
    else if (id == 34)
        format.getDateTimeFormat().setPattern("HH:mm");
    else if (id == 35)
        format.getDateTimeFormat().setPattern("h:mm tt");
    else if (id == 36)
        format.getDateTimeFormat().setPattern("Hh:mm tt");
    else if (id == 37)
        format.getDateTimeFormat().setPattern("@");
    else if (id == 38)
        format.getDateTimeFormat().setPattern("@-");
    else if (id == 39)
        format.getDateTimeFormat().setPattern("@+");
    else if (id == 200)
    {
        applyDefaultDateFormat(shape, format, field);
    }
    else if (id == 201)
        format.getDateTimeFormat().setPattern("dddd,MMMM dd,yyyy");
    else if (id == 202)
        format.getDateTimeFormat().setPattern("MMMM d,yyyy");
    else if (id == 203)
        format.getDateTimeFormat().setPattern("M/d/yy");
    else if (id == 204)
        format.getDateTimeFormat().setPattern("yyyy-MM-dd");
    else if (id == 205)
        format.getDateTimeFormat().setPattern("d-MMM-yy");
    else if (id == 206)
        format.getDateTimeFormat().setPattern("M.d.yyyy");
    else if (id == 207)
        format.getDateTimeFormat().setPattern("MMM.d,yy");
    else if (id == 208)
        format.getDateTimeFormat().setPattern("D MMMM yyyy");
    else if (id == 209)
        format.getDateTimeFormat().setPattern("MMMM yy");
    else if (id == 210)
        format.getDateTimeFormat().setPattern("MMM-yy");
    else if (id == 211)
        format.getDateTimeFormat().setPattern("M/d/yyyy h:mm am/pm");
    else if (id == 212)
        format.getDateTimeFormat().setPattern("M/d/yyyy h:mm:ss am/pm");
    else if (id == 213)
        format.getDateTimeFormat().setPattern("H:mm am/pm");
    else if (id == 214)
        format.getDateTimeFormat().setPattern("H:m:ss am/pm");
    else if (id == 215)
        format.getDateTimeFormat().setPattern("HH:mm");
    else if (id == 216)
        format.getDateTimeFormat().setPattern("HH:mm:ss");
    else if (((id >= 40) && (id <= 81)) || id == 217 || id == 218 || id == 219)
    {
        format.getDateTimeFormat().setPattern("M/d/yyyy");
    }
}

    /**
     * Strips every leading "{" or "<" and every trailing "}" or ">", so "{<0.00 u>}" becomes "0.00
     * u" and an all-brace string becomes empty. Braces inside the string are kept.
     */
    private String trimBraces(String item)
{
    while (item.startsWith("{") || item.startsWith("<")) {
        item = com.aspose.diagram.CharRepeater.remove(item,0,1);
    }
    while (item.endsWith("}") || item.endsWith(">")) {
        item = com.aspose.diagram.CharRepeater.remove(item,item.length() - 1,1);
    }
    return item;
}

    /**
     * Computes where the text block starts along the layout axis from the vertical alignment and
     * the margins. Margins are divided by the page-to-drawing scale, and unset margins count as 0.
     */
    private void updateVerticalOffset() throws Exception {
        float y = 0.0F;

        TextBlock text = shape.getInheritedTextBlock() ;


        float top = 0.0F;

        if (!text.getTopMargin().isDefault()) { top = (float)text.getTopMargin().getValue() / shape.getPageToDrawingScale(); }



        float bottom = 0.0F;

        if (!text.getBottomMargin().isDefault()) { bottom = (float)text.getBottomMargin().getValue() / shape.getPageToDrawingScale(); }



        com.aspose.diagram.graphics.RectangleF rect = shape.getTextBounds();

        // Vertical layout, or text direction 1, keeps the offset at 0 whatever the alignment.
        if (text.isVerticalLayout() || text.getTextDirection().getValue() == 1) {
            ;
        }

        else if (text.getVerticalAlign().getValue() == 0) {
            // Alignment 0 starts half the box height above centre plus the top margin; with a
            // height of 2 and a top of 0.1 that is -0.9. Alignment 2 mirrors this with the bottom
            // margin, alignment 1 shifts by half the margin difference, and any other value leaves
            // 0.
            y = (-rect.getHeight() / 2) + top;
        }
        else if (text.getVerticalAlign().getValue() == 2) {
            y = (rect.getHeight() / 2) - bottom;
        }
        else if (text.getVerticalAlign().getValue() == 1) {
            y = (top - bottom) / 2;
        }



        lineWriter.setOffsetX(y);
    }

    /**
     * Returns the first run of digits in the marker value as an int, e.g. "IX=12" gives 12. When
     * the digit group is null or empty, it returns 0, which selects the first entry.
     */
    private static int parseNumber(String index) {
        int result = 0;
        String strIndex = new com.aspose.diagram.text.regex.Regex("(?<number>\\d+)").match(index).getGroups().get("number").getValue();
        if (strIndex != null && !com.aspose.diagram.CharRepeater.areEqual(strIndex,"")) {
            result = com.aspose.diagram.runtime.system.IntConverter.parse(strIndex);
        }
        return result;
    }

    private void applyTabStops(int index) throws Exception {



        // The indexed tab collection is passed along with the text block's default stop, which
        // stays 0 when the block is null or its default stop is unset.
        TabCollection tabs =  shape.getTabs(index);

            TextBlock text = shape.getInheritedTextBlock();

        float defaultTabStop = 0.0F;

        if (text != null && !text.getDefaultTabStop().isDefault()) { defaultTabStop = (float)text.getDefaultTabStop().getValue(); }

        lineWriter.applyTabStops(tabs, defaultTabStop);



    }

    /**
     * Loads the Char at the index into lineWriter. When that Char is missing or default, only the
     * fonts are reset: primary and base go to the default font, and the fallback and symbol fonts
     * are cleared. Language, caps and fill colour keep their previous values.
     */
    private void applyCharStyle(int charIndex, IWarningCallback callback) throws Exception {
        com.aspose.diagram.pdf.TextFont latinFont = null;
        com.aspose.diagram.pdf.TextFont f = null;
        com.aspose.diagram.pdf.TextFont eastAsiaFont = null;
        com.aspose.diagram.pdf.TextFont complexFont = null;
        float sizeTypePt = 0.0F;
        com.aspose.diagram.pdf.DrawColor brush = null;

        Char ch = shape.getChar(charIndex);


        if (ch != null && !ch.isDefault()) {

            // An unset language id, Integer.MIN_VALUE, is replaced by 1033.
            lineWriter.setLanguageId((ch.getLangID().getValue() == Integer.MIN_VALUE ? 1033 : ch.getLangID().getValue()));


            // Bit 8 of the style value switches all-caps on; clearing it turns all-caps off again
            // for later runs.
            lineWriter.setAllCaps((ch.getStyle().getValue() & 8) == 8);


            // the size comes from its formula when only the formula is set
            if (ch.getSize().getUfe().isEmpty() || (ch.getSize().getValue() != -1.7976931348623157E+308D))
                sizeTypePt = (float)(ch.getSize().getValue() / scale);
            else {
                sizeTypePt = (float) CellFormulaEvaluator.parseLength(ch.getSize().getUfe().getF());
            }

            if (!ch.getColor().isDefault()) {
                Color color = DiagramUtils.parseColor(ch.getColor().getValue(), shape.getDiagramColors());
                // "Themed" colours become black unless the theme mode is 1.
                if ("Themed".equals(ch.getColor().getValue()) && shape.getThemeResolver().getThemeMode().getValue() != 1) {
                    color = com.aspose.diagram.graphics.ColorParser.parse("#000000");
                }

                if (ch.getColorTrans().getValue() > 0.0D) {

                   // Transparency becomes alpha, (1 - trans) × 255 cut to an int, so 0.25 gives
                   // 191; the RGB channels are kept.
                   color =  Color.fromArgb((int)((1.0D - ch.getColorTrans().getValue()) * 255.0D),(color.getR() & 0xFF), color.getG() & 0xFF, color.getB() & 0xFF);


                }

                brush = com.aspose.diagram.pdf.DrawColor.fromColor(color);
            }

            // A default or missing colour resets the fill to the default text colour instead of
            // keeping the previous run's colour.
            lineWriter.setFillColor(brush != null ? brush : com.aspose.diagram.pdf.DrawColor.DEFAULT_TEXT_COLOR);

            latinFont = DiagramUtils.createFont(ch, shape.getDiagramFonts(), sizeTypePt, fontName, null);
            // Only this base font receives the warning callback; the Latin, East Asian and
            // complex-script fonts are created with null.
            f = DiagramUtils.createFontWithFallback(ch, shape.getDiagramFonts(), sizeTypePt, fontName, callback);

            eastAsiaFont = DiagramUtils.createAsianFont(ch, shape.getDiagramFonts(), sizeTypePt, fontName, null);
            complexFont = DiagramUtils.createComplexScriptFont(ch, shape.getDiagramFonts(), sizeTypePt, fontName, null);

            // Each font is wrapped in a one-element array so applyFontEffects can change it in
            // place, and the possibly updated element is read back.
            com.aspose.diagram.pdf.TextFont[] arrFonts = new com.aspose.diagram.pdf.TextFont[1];

            arrFonts[0] = latinFont;

            applyFontEffects(arrFonts, ch);

            latinFont = arrFonts[0];

            com.aspose.diagram.pdf.TextFont[] arrFontsF = new com.aspose.diagram.pdf.TextFont[1];
            arrFontsF[0] = f;

            applyFontEffects(arrFontsF, ch);

            f = arrFontsF[0];

            com.aspose.diagram.pdf.TextFont[] arrEastAsianFonts = new com.aspose.diagram.pdf.TextFont[1];

            arrEastAsianFonts[0] = eastAsiaFont;

            applyFontEffects(arrEastAsianFonts, ch);

            eastAsiaFont = arrEastAsianFonts[0];

            com.aspose.diagram.pdf.TextFont[] arrFont2 = new com.aspose.diagram.pdf.TextFont[1];

            arrFont2[0] = complexFont;

            applyFontEffects(arrFont2, ch);

            complexFont = arrFont2[0];
        }

        // The Latin and base fonts fall back to the default font when null, but the fallback and
        // symbol fonts may be set to null.
        lineWriter.setPrimaryFont((latinFont != null ? latinFont : defaultFont));
        lineWriter.setBaseFont((f != null ? f : defaultFont));


        lineWriter.setFallbackFont(eastAsiaFont);
        lineWriter.setSymbolFont(complexFont);
    }

    /**
     * Applies position, scaling, spacing and double-line flags to the single font in the array,
     * and does nothing for a null font or a default Char. The double-line flags are always
     * written, so a run without them clears flags a font may have carried.
     */
    private void applyFontEffects(com.aspose.diagram.pdf.TextFont[] fonts, Char c) {
        if (c == null || c.isDefault()) { return; }

        if (fonts[0] != null) {

            // Position 2 sets subscript and position 1 sets superscript; any other value leaves
            // both as the font already had them.
            if (c.getPos().getValue() == 2) {
                fonts[0].setSubscript(true);
            }
            else if (c.getPos().getValue() == 1) {
                fonts[0].setSuperscript(true);
            }


            double fontScale = c.getFontScale().getValue();
            // A set scale other than 1 snaps the size and records the scale on the font; an unset
            // scale is 1.
            if (!c.getFontScale().isDefault() && fontScale != 1.0D)
            {
                fonts[0].setSize(DiagramUtils.snapToGrid(fonts[0].getSize(), fontScale));
                fonts[0].setSlant(fontScale);
            }


            // Letter spacing is copied to the font's tracking only when set, so unset spacing
            // keeps the font's own value.
            if (!c.getLetterspace().isDefault()) { fonts[0].setTracking((float)c.getLetterspace().getValue()); }


            fonts[0].setDoubleStrikethrough(c.isDoubleStrikethrough());
            fonts[0].setDoubleUnderline(c.isDoubleUnderline());
        }
    }


    /**
     * Applies the indexed paragraph formatting to the layout; a missing or default Para leaves the
     * current paragraph settings in place.
     */
    private void applyParagraph(int paraIndex) throws Exception {

        Para para = shape.getPara(paraIndex);

        if (para != null && !para.isDefault()) { lineWriter.layoutParagraph(para); }


    }

    }
