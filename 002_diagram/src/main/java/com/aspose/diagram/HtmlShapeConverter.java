/*
 * Turns diagram shapes into graph-cell data: style maps of key=value pairs, HTML label markup, and
 * compressed stencil XML for shape geometry. getShapeStructure builds vertex styles and
 * getConnectorStyle builds edge styles; both call getGeometryStyles, which uses isVertexShape to
 * choose between an embedded image, a stencil, or a plain edge style. A stencil is built by
 * buildStencilXml, appendPaths and buildGeomPath, then deflated and Base64-encoded by
 * compressToBase64. Label text flows from buildFormattedText through formatRun and
 * formatCharacter, which open and close paragraph and list tags as the format runs are walked in
 * order. Every length passes through pxPerInch, many outputs flip y against the page or shape
 * height, and the only shared state is the public static fields.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.internal.system.ConvertHelper;
import com.aspose.diagram.runtime.system.DoubleHelper;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.text.regex.Regex;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Converts a Shape into a descriptor and renders it as draw.io/mxCell XML.
 */
class HtmlShapeConverter {

    /**
     * Scale factors used by every conversion in the class. pxPerInch below is computed once, at
     * class initialization, from pxPerCm and cm (40 × 2.54 = 101.6), so assigning new values to
     * these public fields later does not change pxPerInch.
     */
    public static double pxPerCm = 40.0;
    public static double cm = 2.54;

    /**
     * Every length conversion multiplies by this value, including toPixels, toPixelsOrDefault and
     * the geometry path builders; for example, 1.5 becomes 152.4 pixels.
     */
    public static double pxPerInch = HtmlShapeConverter.pxPerCm * HtmlShapeConverter.cm;

    // U+2028 line separator
    public static String utf8Str = new String(Character.toChars(8232));

    /**
     * Converts the page height and width to pixels, each rounded to two decimals, and returns them
     * as (width, height). An 8.5 by 11 page gives (863.6, 1117.6).
     */
    public static PointSerializer getPageSize(Page page) {
        double height = MathHelper.roundTo(page.getPageSheet().getPageProps().getPageHeight().getValue() * pxPerInch, 2);
        double width = MathHelper.roundTo(page.getPageSheet().getPageProps().getPageWidth().getValue() * pxPerInch, 2);
        return new PointSerializer(width, height);
    }

    /**
     * A shape is one-dimensional when it has an XForm1D and at least one of BeginX, EndX, BeginY
     * or EndY differs from -Double.MAX_VALUE, which this class treats as an unset cell. The
     * else-if chain is simply an OR of those four tests, and a null XForm1D yields false.
     */
    public static boolean isOneDimensional(Shape shape) {
        boolean hasConnection = false;
        XForm1D xForm1d = shape.getXForm1D();
        if (xForm1d != null && xForm1d.getBeginX().getValue() != -1.7976931348623157E308) {
            hasConnection = true;
        } else if (xForm1d != null && xForm1d.getEndX().getValue() != -1.7976931348623157E308) {
            hasConnection = true;
        } else if (xForm1d != null && xForm1d.getBeginY().getValue() != -1.7976931348623157E308) {
            hasConnection = true;
        } else if (xForm1d != null && xForm1d.getEndY().getValue() != -1.7976931348623157E308) {
            hasConnection = true;
        }
        return hasConnection;
    }

    /**
     * Decides between vertex and edge. Any shape that is not one-dimensional is a vertex. A
     * one-dimensional shape is still a vertex if it has sub-shapes and is not the source of
     * exactly two connects, or if isFillHidden is false, or if more than one geometry has NoShow
     * 1. Only a 1D shape that fails all three tests is treated as an edge, and getGeometryStyles
     * relies on this choice.
     */
    public static boolean isVertexShape(Page page, Shape shape) throws Exception {
        boolean flag = false;
        if (!isOneDimensional(shape)) {
            flag = true;
        } else if (countConnectsFrom(page, shape.getID()) != 2 && shape.getShapes().getCount() > 0) {
            flag = true;
        } else if (!isFillHidden(shape) || countHiddenGeoms(shape) > 1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns true when every inherited geometry has NoShow 2 or NoFill 2. The scan stops at the
     * first geometry that has neither, and an empty collection yields true.
     */
    public static boolean isFillHidden(Shape shape) throws Exception {
        boolean flag = true;
        GeomCollection geomCollection = shape.getInheritGeoms();
        for (Geom geom : geomCollection) {
            if (geom.getNoShow().getValue() != 2 && geom.getNoFill().getValue() != 2) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Same scan as isFillHidden, but it tests NoLine instead of NoFill; an empty collection again
     * yields true.
     */
    public static boolean isLineHidden(Shape shape) throws Exception {
        boolean flag = true;
        GeomCollection geomCollection = shape.getInheritGeoms();
        for (Geom geom : geomCollection) {
            if (geom.getNoShow().getValue() != 2 && geom.getNoLine().getValue() != 2) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Counts geometries whose NoShow value is exactly 1. isVertexShape keeps a 1D shape as a
     * vertex when this count is above one.
     */
    public static int countHiddenGeoms(Shape shape) throws Exception {
        int count = 0;
        GeomCollection geomCollection = shape.getInheritGeoms();
        for (Geom geom : geomCollection) {
            if (geom.getNoShow().getValue() == 1) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Linear scan over all page connects. Duplicates count separately, so two connects from the
     * same sheet give 2.
     */
    public static int countConnectsFrom(Page page, long shapeID) {
        int count = 0;

        ConnectCollection connects = page.getConnects();
        for (Connect connect : connects) {
            if (connect.getFromSheet() == shapeID) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Classifies the text transform by its formula strings. Pin width*0.5 and height*0.5 with size
     * width*1 and height*1 (or *1.0) returns false. Any other set where all four formulas start
     * with width* or height* returns true. Otherwise the result is true only if either pin formula
     * starts with controls.row_. A null formula skips the first two tests, so a null width with
     * pinX "controls.row_1" still returns true.
     */
    public static boolean shouldRenderAsPlainText(Shape shape) throws Exception {
        TextXForm textXForm = shape.getInheritTextXForm();
        String pinX = textXForm.getTxtPinX().getUfe().getF();
        String pinY = textXForm.getTxtPinY().getUfe().getF();
        String width = textXForm.getTxtWidth().getUfe().getF();
        String height = textXForm.getTxtHeight().getUfe().getF();

        // Lowercasing up front lets the equals tests below match formulas written in any case,
        // such as "Width*0.5".
        if (pinX != null) {
            pinX = pinX.toLowerCase();
        }

        if (pinY != null) {
            pinY = pinY.toLowerCase();
        }

        if (width != null) {
            width = width.toLowerCase();
        }

        if (height != null) {
            height = height.toLowerCase();
        }

        if (pinX != null && pinX.equals("width*0.5") && pinY != null && pinY.equals("height*0.5") && width != null && (width.equals("width*1") || width.equals("width*1.0")) && height != null && (height.equals("height*1") || height.equals("height*1.0"))) {
            return false;
        } else if (pinX != null && pinY != null && width != null && height != null && pinX.toLowerCase().startsWith("width*") && pinY.toLowerCase().startsWith("height*") && width.toLowerCase().startsWith("width*") && height.toLowerCase().startsWith("height*")) {
            return true;
        } else {
            return pinX != null && pinX.toLowerCase().startsWith("controls.row_") || pinY != null && pinY.toLowerCase().startsWith("controls.row_");
        }
    }

    /**
     * TextDirection value 1 is read from the shape's own text block, not from the inherited one
     * used elsewhere in this class.
     */
    public static boolean isVerticalText(Shape shape) {
        boolean flag = false;
        if (shape.getTextBlock().getTextDirection().getValue() == 1) {
            flag = true;
        }
        return flag;
    }

    /**
     * A rotation counts only when the TxtAngle cell holds an explicit value and that value is not
     * zero.
     */
    public static boolean hasTextRotation(Shape shape) throws Exception {
        boolean flag = false;
        TextXForm textXForm = shape.getInheritTextXForm();
        if (!textXForm.getTxtAngle().isDefault() && textXForm.getTxtAngle().getValue() != 0.0d) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns null unless at least two path points are given. Otherwise it measures the path on a
     * temporary ShapeDescriptor so connectorGeometry.getPointAt can supply midPoint, then offsets
     * the label from that point by the text pin, the local pin and half the text size. The y
     * offset also absorbs half the difference between the shape height and the first-to-last
     * vertical drop. An unset text width or height falls back to the shape's own size, and unset
     * pins fall back to zero.
     */
    public static PointSerializer computeTextOffset(Shape shape, ConnectorGeometry connectorGeometry, ArrayList<PointSerializer> pointSerializers) throws Exception {
        if (pointSerializers != null && pointSerializers.size() > 1) {
            TextXForm textXForm = shape.getInheritTextXForm();
            XForm xForm = shape.getInheritXForm();

            ShapeDescriptor descriptor = new ShapeDescriptor();
            descriptor.setPathPoints(pointSerializers);
            connectorGeometry.computeLengths(descriptor);
            PointSerializer midPoint = connectorGeometry.getPointAt(descriptor, null);

            PointSerializer first = pointSerializers.get(0);
            PointSerializer last = pointSerializers.get(pointSerializers.size() - 1);

            double txtWidth = toPixelsOrDefault(textXForm.getTxtWidth(), xForm.getWidth().getValue());
            double txtHeight = toPixelsOrDefault(textXForm.getTxtHeight(), xForm.getHeight().getValue());
            double locPinX = toPixelsOrDefault(textXForm.getTxtLocPinX(), 0.0d);
            double locPinY = toPixelsOrDefault(textXForm.getTxtLocPinY(), 0.0d);
            double pinX = toPixelsOrDefault(textXForm.getTxtPinX(), 0.0d);
            double pinY = toPixelsOrDefault(textXForm.getTxtPinY(), 0.0d);

            double offsetY = (toPixels(xForm.getHeight().getValue()) - (first.getY() - last.getY())) / 2.0d + first.getY() - midPoint.getY() - (pinY - locPinY + txtHeight / 2.0d);
            double offsetX = pinX - locPinX + txtWidth / 2.0d + (first.getX() - midPoint.getX());

            // An offset larger than 1e11 in magnitude is returned as null, so callers must accept
            // a missing offset. Otherwise both components are reduced to whole numbers by the
            // round-then-floor step.
            if (Math.abs(offsetX) > 1.0E11d) {
                return null;
            } else {
                return new PointSerializer(Math.floor(MathHelper.round(offsetX * 100.0) / 100L),
                        Math.floor(MathHelper.round(offsetY * 100.0) / 100L));
            }
        } else {
            return null;
        }
    }

    /**
     * Fills styleMap in place and returns the label HTML; addTextShape passes a copy so its own
     * map stays unchanged. When HideText is 2, it returns null and leaves the map untouched.
     * verticalAlign is set only for horizontal text. overflow is set only when flag is false: to
     * height for vertical text and to width otherwise.
     */
    public static String composeLabelText(Shape shape, Map<String, String> styleMap, boolean flag) throws Exception {
        String s = null;

        if (shape.getInheritMisc().getHideText().getValue() != 2) {
            boolean isVertical = isVerticalText(shape);
            if (!isVertical) {
                styleMap.put("verticalAlign", getVerticalAlignment(shape));
            }

            styleMap.put("align", getHorzAlignment(shape, false));
            if (!flag) {
                if (isVertical) {
                    styleMap.put("overflow", "height");
                } else {
                    styleMap.put("overflow", "width");
                }
            }
            s = buildFormattedText(shape.getText().getValue(), shape);
        }
        return s;
    }

    /**
     * Reads only the first inherited paragraph. 0 gives left and 2 gives right. 3 or 4 gives
     * justify when flag is true and center otherwise. Any other value, or a null or empty
     * paragraph list, gives center.
     */
    public static String getHorzAlignment(Shape shape, boolean flag) throws Exception {
        ParaCollection paraList = shape.getInheritParas();
        String s = "center";
        if (paraList != null && paraList.getCount() > 0) {
            switch (paraList.get(0).getHorzAlign().getValue()) {
                case 0:
                    s = "left";
                    break;
                case 2:
                    s = "right";
                    break;
                case 3:
                case 4:
                    s = flag ? "justify" : "center";
                    break;
                default:
                    s = "center";
                    break;
            }
        }
        return s;
    }

    /**
     * Unlike getVerticalAlignCss, this reads VerticalAlign even when the cell is at its default: 0
     * gives top, 2 gives bottom, and anything else gives middle.
     */
    public static String getVerticalAlignment(Shape shape) throws Exception {
        TextBlock textBlock = shape.getInheritTextBlock();
        String s = "middle";
        int verticalAlign = textBlock.getVerticalAlign().getValue();
        if (verticalAlign == 0) {
            s = "top";
        } else if (verticalAlign == 2) {
            s = "bottom";
        }
        return s;
    }

    /**
     * The style attribute is added only for a non-null, non-blank style. So wrapTag("x", "div",
     * "") gives <div>x</div>, and wrapTag("x", "b", "color:red") gives <b style="color:red">x</b>.
     */
    public static String wrapTag(String inner, String tagName, String style) {
        String openTag = "<" + tagName + (style != null && style.trim().length() != 0 ? " style=\"" + style + "\"" : "") + ">";
        String closeTag = "</" + tagName + ">";
        return openTag + inner + closeTag;
    }

    /**
     * Entities are decoded before everything is re-encoded, so input that is already escaped is
     * not escaped twice: "a &amp; b" and "a & b" both come out as "a &amp; b". "&" must be the
     * first character encoded; if it came later, it would re-escape the entities produced by the
     * steps before it. An apostrophe becomes "&prime;", and null becomes "".
     */
    public static String escapeHtml(String value) {
        if (value == null) {
            value = "";
        }

        value = StringHelper.replace(value, "&amp;", "&");
        value = StringHelper.replace(value, "&quot;", "\"");
        value = StringHelper.replace(value, "&prime;", "'");
        value = StringHelper.replace(value, "&lt;", "<");
        value = StringHelper.replace(value, "&gt;", ">");

        value = StringHelper.replace(value, "&", "&amp;");
        value = StringHelper.replace(value, "\"", "&quot;");
        value = StringHelper.replace(value, "'", "&prime;");
        value = StringHelper.replace(value, "<", "&lt;");
        value = StringHelper.replace(value, ">", "&gt;");

        return value;
    }

    /**
     * Formats one text run and carries the list state: flagOne says a bullet list is open, and
     * flagTwo says the next run must open a new li. Inside a list, newlines split the run into
     * items; a trailing newline is dropped and sets flagTwo instead. So "a\nb\n" becomes
     * a</li><li>b, and the next run starts with <li>. Outside a list, line breaks become br tags.
     * The result is then styled by formatCharacter.
     */
    private static ParsedValue formatRun(String text, boolean inList, boolean needsClose, Char runChar, Para para, Diagram diagram) {
        ParsedValue out = new ParsedValue();
        out.flagOne = inList;
        out.flagTwo = needsClose;
        // Escaping happens before any tag is added, so only the run's own characters are escaped,
        // and the li and br tags built below stay literal markup.
        String html = text != null && text.length() > 0 ? escapeHtml(text) : "";

        // A pending item left by the previous run is opened here and then cleared, so its li is
        // written exactly once.
        if (out.flagTwo) {
            html = "<li>" + html;
            out.flagTwo = false;
        }
        String joined;
        if (out.flagOne) {
            String[] lines = StringHelper.split(html, '\n');
            if (lines.length > 1 && lines[lines.length - 1].length() == 0) {
                String[] tmp = new String[lines.length - 1];
                System.arraycopy(lines, 0, tmp, 0, lines.length - 1);
                lines = tmp;
                out.flagTwo = true;
            }

            joined = StringUtil.join("</li><li>", lines);
        } else {
            // CRLF is replaced before a lone LF. In the other order, each CRLF pair would leave a
            // stray CR in front of its br. The U+2028 separator also becomes a br.
            joined = StringHelper.replace(html, "\r\n", "<br/>");
            joined = StringHelper.replace(joined, "\n", "<br/>");
            joined = StringHelper.replace(joined, utf8Str, "<br/>");
        }

        out.text = formatCharacter(joined, runChar, para, diagram);
        return out;
    }

    /**
     * Builds one font element whose inline CSS combines size, family, colour, direction, letter
     * spacing, line height and opacity. Each piece is added only when its cell is not at its
     * default, except direction, which is always written: rtl when RTLText is 2, ltr otherwise. A
     * null runChar therefore yields direction:ltr plus any line height taken from para.
     */
    public static String formatCharacter(String text, Char runChar, Para para, Diagram diagram) {
        String color = "";
        if (runChar != null && !runChar.getColor().isDefault()) {
            color = "color:" + ShapeRecordEncoder.resolveColorValue(runChar.getColor().getValue(), diagram) + ";";
        }

        String fontSize = "";
        if (runChar != null && !runChar.getSize().isDefault()) {
            // Font size goes through toPixels, so a size of 0.125 becomes 12.7px.
            fontSize = "font-size:" + toPixels(runChar.getSize().getValue()) + "px;";
        }

        String fontFamily = "";
        if (runChar != null && !runChar.getFontName().isDefault()) {
            fontFamily = "font-family:" + runChar.getFontName().getValue() + ";";
        }

        String dir;
        if (runChar != null && runChar.getRTLText().getValue() == 2) {
            dir = "direction:rtl;";
        } else {
            dir = "direction:ltr;";
        }

        String letterspace = "";
        if (runChar != null && !runChar.getLetterspace().isDefault()) {
            // The letter-spacing value is divided by 0.71 before the px unit is appended, and the
            // number is written with Java's default double-to-string formatting.
            letterspace = "letter-spacing:" + runChar.getLetterspace().getValue() / 0.71 + "px;";
        }

        String line = "";
        if (para != null && !para.getSpLine().isDefault()) {
            line = "line-height:" + formatSizeValue(para.getSpLine().getValue()) + ";";
        }

        String opacity = "";
        if (runChar != null && !runChar.getColorTrans().isDefault()) {
            // Opacity is one minus the colour transparency, so a transparency of 0.25 gives
            // opacity:0.75. It is placed last in the style string.
            opacity = "opacity:" + (1.0 - runChar.getColorTrans().getValue());
        }

        // Case 1 uppercases the text and case 2 capitalizes each word. This runs before the tag
        // wrapping below, so the sup, sub, b, i, u and s tags added afterwards keep lowercase
        // names.
        if (runChar != null && runChar.getCase().getValue() == 1) {
            text = text.toUpperCase();
        } else if (runChar != null && runChar.getCase().getValue() == 2) {
            text = capitalizeEachWord(text);
        }

        // Wrapping order fixes the nesting: sup or sub ends up innermost, then b, i and u, with s
        // outermost, all inside the font element. Bold italic text therefore becomes <font
        // ...><i><b>x</b></i></font>.
        if (runChar != null && runChar.getPos().getValue() == 1) {
            text = wrapTag(text, "sup", null);
        } else if (runChar != null && runChar.getPos().getValue() == 2) {
            text = wrapTag(text, "sub", null);
        }

        if (runChar != null && runChar.isBold()) {
            text = wrapTag(text, "b", null);
        }

        if (runChar != null && runChar.isItalic()) {
            text = wrapTag(text, "i", null);
        }

        if (runChar != null && runChar.isUnderline()) {
            text = wrapTag(text, "u", null);
        }

        if (runChar != null && runChar.isStrikethrough()) {
            text = wrapTag(text, "s", null);
        }

        String style = fontSize + fontFamily + color + dir + letterspace + line + opacity;
        return "<font style=\"" + style + "\">" + text + "</font>";
    }

    /**
     * Formats a size value based on the pixels-per-inch conversion.
     *
     * <p>If the value is greater than zero, it calculates the pixel length by multiplying the given value by
     * the pixels-per-inch factor. If the value equals zero, it returns "100%". Otherwise, it treats the value
     * as negative and returns a percentage representation of its absolute value.</p>
     *
     * @param sizeValue the size value to format
     * @return a string containing the formatted size value with either a "%" or "px" suffix
     */
    public static String formatSizeValue(double sizeValue) {
        double size;
        boolean isPercent = false;

        // Positive values are lengths, so 0.5 gives 50.8px. Zero gives 100%. A negative value is a
        // proportion, so -1.5 gives 150%.
        if (sizeValue > 0.0) {
            size = sizeValue * pxPerInch;
        } else if (sizeValue == 0.0) {
            size = 100.0;
            isPercent = true;
        } else {
            size = Math.abs(sizeValue) * 100.0;
            isPercent = true;
        }
        return DoubleHelper.toInvariantString(size) + (isPercent ? "%" : "px");
    }

    /**
     * Splits on single spaces and puts any empty pieces back as empty strings, so the original
     * spacing survives the join; "hello world" becomes "Hello World". Null, empty or all-blank
     * input is returned unchanged.
     */
    public static String capitalizeEachWord(String value) {
        if (value == null || value.trim().length() == 0) {
            return value;
        } else {
            String[] parts = StringHelper.split(value, ' ');
            ArrayList<String> revised = new ArrayList<>();

            for (String part : parts) {
                if (part != null && part.length() > 0) {
                    revised.add(capitalizeFirst(part));
                } else {
                    revised.add("");
                }
            }

            return StringUtil.join(" ", revised.toArray(new String[0]));
        }
    }

    /**
     * Uppercases only the first character and leaves the rest as it is, so "word" becomes "Word"
     * and "wORD" becomes "WORD".
     */
    private static String capitalizeFirst(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            return value;
        } else {
            return Character.toUpperCase(value.charAt(0)) + value.substring(1);
        }
    }

    /**
     * Walks the format runs in order, keeping the current character, paragraph and tab properties.
     * Cp, Tp and Pp entries switch those properties, and an index past the end falls back to entry
     * 0. A Pp entry also closes any open list and the previous paragraph, then opens a new styled
     * p. Txt and Fld entries emit text formatted with the current properties. The starting
     * properties are entry 0 of each inherited collection, or null when a collection is empty, and
     * the whole result is wrapped in a plain div.
     */
    public static String buildFormattedText(FormatTxtCollection formatTxts, Shape shape) throws Exception {
        String html = "";
        boolean isFirstParagraph = true;
        boolean inList = false;
        boolean pendingItem = false;

        CharCollection inheritChars = shape.getInheritChars();
        ParaCollection inheritParas = shape.getInheritParas();
        TabsCollection tabsCollection = shape.getTabsCollection();

        Char currentChar = inheritChars.getCount() > 0 ? inheritChars.get(0) : null;
        Para currentPara = inheritParas.getCount() > 0 ? inheritParas.get(0) : null;
        TabCollection currentTabs = tabsCollection.getCount() > 0 ? tabsCollection.get(0) : null;

        if (formatTxts.getCount() > 0) {
            Iterator<FormatTxt> formatTxtIterator = formatTxts.iterator();

            while (formatTxtIterator.hasNext()) {
                FormatTxt formatTxt = formatTxtIterator.next();
                String part;
                if (formatTxt instanceof Cp) {
                    part = "";
                    int index = ((Cp) formatTxt).getCharIndex();
                    if (index < inheritChars.getCount()) {
                        currentChar = inheritChars.get(index);
                    } else if (inheritChars.getCount() > 0) {
                        currentChar = inheritChars.get(0);
                    }
                } else if (formatTxt instanceof Tp) {
                    part = "";
                    int index = ((Tp) formatTxt).getIndex();
                    if (index < tabsCollection.getCount()) {
                        currentTabs = tabsCollection.get(index);
                    } else if (tabsCollection.getCount() > 0) {
                        currentTabs = tabsCollection.get(0);
                    }
                } else if (formatTxt instanceof Pp) {
                    part = "";
                    int index = ((Pp) formatTxt).getIndex();
                    if (index < inheritParas.getCount()) {
                        currentPara = inheritParas.get(index);
                    } else if (inheritParas.getCount() > 0) {
                        currentPara = inheritParas.get(0);
                    }

                    // Switching paragraphs ends any list from the previous paragraph before the
                    // new p is opened, which keeps each ul inside its own p.
                    if (inList) {
                        part = "</li></ul>";
                    }

                    // No closing p is written before the first paragraph, because none is open
                    // yet; after that, each new paragraph closes the previous one.
                    if (isFirstParagraph) {
                        isFirstParagraph = false;
                    } else {
                        part = part + "</p>";
                    }

                    part = part + buildParagraphHtml("<p>", currentPara, shape);

                    // A bulleted paragraph opens a ul and sets pendingItem, so the first text run
                    // starts with li. A paragraph without bullets resets both flags.
                    String bulletList = getBulletList(currentPara);
                    inList = bulletList != null;
                    pendingItem = inList;
                    part = part + (inList ? bulletList : "");
                } else if (formatTxt instanceof Txt) {
                    // The list flags are taken back from formatRun, so a trailing newline in one
                    // run can open the next item in the following run.
                    ParsedValue parsedValue = formatRun(((Txt) formatTxt).getValue(), inList, pendingItem, currentChar, currentPara, shape.getDiagram());
                    part = parsedValue.text;
                    inList = parsedValue.flagOne;
                    pendingItem = parsedValue.flagTwo;
                } else {
                    part = "";
                    // For a field, only the text between the first '>' and the following '<' is
                    // kept, so <v>Page 1</v> contributes "Page 1". If either bracket is missing,
                    // the field adds nothing.
                    if (formatTxt instanceof Fld) {
                        String runValue = ((Fld) formatTxt).getValue();
                        int tagEnd = runValue.indexOf(">");
                        String text = null;
                        if (tagEnd != -1) {
                            runValue = runValue.substring(tagEnd + 1);
                            int tagStart = runValue.indexOf("<");
                            if (tagStart != -1) {
                                text = runValue.substring(0, 0 + tagStart);
                            }
                        }

                        if (text != null) {
                            ParsedValue parsedValue = formatRun(text, inList, pendingItem, currentChar, currentPara, shape.getDiagram());
                            part = parsedValue.text;
                            inList = parsedValue.flagOne;
                            pendingItem = parsedValue.flagTwo;
                        }
                    }
                }

                html = html + part;
            }
        }

        // Closes whatever is still open at the end: first a list, then the last paragraph if any
        // Pp entry was seen.
        if (inList) {
            html = html + "</li></ul>";
        }

        String pEnd = isFirstParagraph ? "" : "</p>";

        return wrapTag(html + pEnd, "div", "");
    }

    /**
     * Returns the shape size in pixels. When one side is zero and the other is positive, the zero
     * side becomes 1, so divisions by width or height stay finite; width 0 and height 2 give (1,
     * 203.2). When both sides are zero, both stay zero.
     */
    public static PointSerializer getShapeSize(Shape shape) throws Exception {
        XForm xForm = shape.getInheritXForm();
        double width = toPixels(xForm.getWidth().getValue());
        double height = toPixels(xForm.getHeight().getValue());
        if (width == 0.0 && height > 0.0) {
            width = 1.0;
        }

        if (height == 0.0 && width > 0.0) {
            height = 1.0;
        }

        return new PointSerializer(width, height);
    }

    /**
     * Returns the top-left corner in page pixels, with y measured down from the top. x is PinX
     * minus LocPinX, and y is pageHeight minus (PinY + Height − LocPinY). With page height 1100,
     * pin (200, 500), local pin (50, 30) and height 60, the result is (150, 570). Unset cells
     * count as zero.
     */
    public static PointSerializer getShapePosition(Shape shape, double pageHeight, boolean isAbsolute) throws Exception {
        XForm xForm = shape.getInheritXForm();

        double pinX = toPixelsOrDefault(xForm.getPinX(), 0.0d);
        double pinY = toPixelsOrDefault(xForm.getPinY(), 0.0d);
        double locY = toPixelsOrDefault(xForm.getLocPinY(), 0.0d);
        double locX = toPixelsOrDefault(xForm.getLocPinX(), 0.0d);
        double widthValue = toPixelsOrDefault(xForm.getWidth(), 0.0d);
        double heightValue = toPixelsOrDefault(xForm.getHeight(), 0.0d);

        double absX = pinX - locX;
        double absY = pageHeight - (pinY + (heightValue - locY));

        // Rotation changes the corner only for absolute placement with an off-centre local pin. In
        // that case, the vector from the pin to the box centre is rotated by 360 minus the total
        // rotation, and the difference is added back. A centred pin needs no correction.
        if (isAbsolute && (locY != heightValue / 2.0d || locX != widthValue / 2.0d)) {
            double totalRotation = getTotalRotation(shape);
            if (totalRotation != 0.0d) {
                double centerX = widthValue / 2.0d - locX;
                double centerY = locY - heightValue / 2.0d;
                double cosTheta = Math.cos((360.0d - totalRotation) * 3.141592653589793d / 180.0d);
                double sinTheta = Math.sin((360.0d - totalRotation) * 3.141592653589793d / 180.0d);
                return new PointSerializer(absX + centerX - (centerX * cosTheta - centerY * sinTheta),
                        centerX * sinTheta + centerY * cosTheta + absY - centerY);
            }
        }

        return new PointSerializer(absX, absY);
    }

    /**
     * Adds the shape's label as a separate child vertex of cell and returns it, or returns null
     * when composeLabelText gives no text. An unset text width or height defaults to the size in
     * boundsPoint, the local pin defaults to half the text size, and the pin defaults to the local
     * pin. So an empty text transform yields a box that covers the cell when boundsPoint matches
     * the cell size.
     */
    public static MxCell addTextShape(Shape shape, MxGraphBuilder graphBuilder, MxCell cell, Map<String, String> styleMap, PointSerializer boundsPoint) throws Exception {
        TextXForm textXForm = shape.getInheritTextXForm();
        double txtWidth = toPixelsOrDefault(textXForm.getTxtWidth(), boundsPoint.getX());
        double txtHeight = toPixelsOrDefault(textXForm.getTxtHeight(), boundsPoint.getY());
        double locPinX = toPixelsOrDefault(textXForm.getTxtLocPinX(), txtWidth / 2.0d);
        double locPinY = toPixelsOrDefault(textXForm.getTxtLocPinY(), txtHeight / 2.0d);
        double pinX = toPixelsOrDefault(textXForm.getTxtPinX(), locPinX);
        double pinY = toPixelsOrDefault(textXForm.getTxtPinY(), locPinY);

        double txtAngle = getRoundedPx(textXForm.getTxtAngle(), 0.0d);

        // The style is copied so the label's text-only keys do not leak into the caller's map. The
        // last argument stops composeLabelText from setting overflow when the text box is under
        // one pixel in either direction.
        Map<String, String> textStyle = copyMap(styleMap);
        String textString = composeLabelText(shape, textStyle, txtWidth < 1.0d || txtHeight < 1.0d);

        if (textString != null && textString.length() > 0) {
            // The label vertex draws no fill, stroke or gradient of its own. It also drops the
            // shape and image keys, so it does not repeat the parent's picture or stencil.
            textStyle.put(DrawIoConstants.fillColor, DrawIoConstants.none);
            textStyle.put(DrawIoConstants.strokeColor, DrawIoConstants.none);
            textStyle.put(DrawIoConstants.gradientColor, DrawIoConstants.none);

            if (!textStyle.containsKey("align")) {
                textStyle.put("align", "center");
            }

            if (!textStyle.containsKey("verticalAlign")) {
                textStyle.put("verticalAlign", "middle");
            }

            if (!textStyle.containsKey("whiteSpace")) {
                textStyle.put("whiteSpace", "wrap");
            }

            textStyle.remove("shape");
            textStyle.remove("image");
            double totalRotation = getTotalRotation(shape);

            // TxtAngle is converted to degrees, subtracted from 360, added to the total shape
            // rotation, and rounded to two decimals. getRoundedPx has already rounded the angle,
            // so a stored 1.57 on an unrotated shape gives 270.05. Only a non-zero result is
            // written.
            if (txtAngle != 0.0d) {
                double rotation = Math.round((360.0d - txtAngle * 180.0d / 3.141592653589793d + totalRotation) % 360.0d * 100.0d) / 100.0d;
                if (rotation != 0.0d) {
                    textStyle.put("rotation", ValueConverter.formatNumber(rotation));
                }
            }

            String style = "text;" + joinStyle(textStyle, "=");
            // Text y is flipped within the cell: it is the cell height minus the top of the text
            // box measured from the bottom.
            double y = cell.getBounds().getHeight() - (pinY + txtHeight - locPinY);
            double x = pinX - locPinX;

            // For a rotated shape, the text box is turned about the cell centre so that the label
            // follows the shape; a zero total rotation skips this step.
            if (totalRotation > 0.0d) {
                TransformableShape textBounds = new TransformableShape(x, y, txtWidth, txtHeight);
                TransformableShape cellBounds = cell.getBounds();
                rotateBounds(textBounds, totalRotation, cellBounds.getWidth() / 2.0d, cellBounds.getHeight() / 2.0d);
                x = textBounds.getX();
                y = textBounds.getY();
            }

            // Position and size are rounded to two decimals, and html=1 is appended to the style.
            return graphBuilder.insertVertex(cell, null, textString, Math.round(x * 100.0d) / 100.0d, Math.round(y * 100.0d) / 100.0d, Math.round(txtWidth * 100.0d) / 100.0d, Math.round(txtHeight * 100.0d) / 100.0d, style + ";html=1;", false);
        } else {
            return null;
        }
    }

    /**
     * Moves bounds so that its centre is rotated by angleDeg about (centerX, centerY), keeping its
     * width and height. A box centred at (10, 0) turned 90 degrees about the origin ends up
     * centred at (0, 10). The new corner is rounded with MathHelper.round.
     */
    public static void rotateBounds(TransformableShape bounds, double angleDeg, double centerX, double centerY) {
        double angleRad = 0.017453292519943295d * angleDeg;
        double cosTheta = Math.cos(angleRad);
        double sinTheta = Math.sin(angleRad);

        double dx = bounds.getCenterX() - centerX;
        double dy = bounds.getCenterY() - centerY;

        double rotatedX = dx * cosTheta - dy * sinTheta;
        double rotatedY = dy * cosTheta + dx * sinTheta;

        bounds.setX(MathHelper.round(rotatedX + centerX - bounds.getWidth() / 2.0d));
        bounds.setY(MathHelper.round(rotatedY + centerY - bounds.getHeight() / 2.0d));
    }

    /**
     * Makes a shallow copy into a new HashMap. Keys and values are strings, so later edits to
     * either map do not affect the other.
     */
    public static Map<String, String> copyMap(Map<String, String> source) {
        Map<String, String> copy = new HashMap<String, String>();
        Set<Map.Entry<String, String>> entrySet = source.entrySet();

        for (Iterator<Map.Entry<String, String>> iterator = entrySet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            copy.put(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    /**
     * Only shapes whose own NameU or master NameU starts with "Organizational unit" or "Domain 3D"
     * are changed, and the organizational-unit test runs first. A shape without a master is
     * compared against an empty master name.
     */
    public static void applyContainerStyle(Shape shape, MxCell cell, String currentStyle) {
        String nameUMaster = "";
        String nameUShape = shape.getNameU();
        if (shape.getMasterShape() != null) {
            nameUMaster = shape.getMasterShape().getNameU();
        }

        if (nameUShape.startsWith("Organizational unit") || nameUMaster.startsWith("Organizational unit")) {
            applyOrganizationalUnitTab(shape, cell, currentStyle);
        } else if (nameUShape.startsWith("Domain 3D") || nameUMaster.startsWith("Domain 3D")) {
            applyDomainTabOffset(shape, cell);
        }
    }

    /**
     * Places the cell's tab using the first control's formulas: "Width/2+" and "DL" are removed
     * from the x formula, and "Height*" from the y formula, leaving numbers. With width 200,
     * height 100, x "Width/2+0.25DL", y "Height*-0.4" and the default tab height 20, the centre
     * becomes (20 + 25, 100 + 40 − 10) = (45, 130). Without controls, the defaults 0.0 and -0.4
     * are used.
     */
    private static void applyOrganizationalUnitTab(Shape shape, MxCell cell, String currentStyle) {
        String controlX = "0.0";
        String controlY = "-0.4";

        ControlCollection collection = shape.getControls();
        if (collection != null && collection.getCount() > 0) {
            Control control = collection.get(0);
            controlX = control.getX().getUfe().getF();
            controlY = control.getY().getUfe().getF();
        }

        TransformableShape bounds = cell.getBounds();

        String locX = StringHelper.replace(StringHelper.replace(controlX, "Width/2+", ""), "DL", "");
        String locY = StringHelper.replace(controlY, "Height*", "");

        // "Inh", and any y formula that mentions txtHeight, fall back to the defaults; any other
        // remaining text is passed to DoubleHelper.parse as it is.
        if (locX.equals("Inh")) {
            locX = "0.0";
        }

        if (locY.equals("Inh")) {
            locY = "-0.4";
        }

        if (locY.contains("txtHeight")) {
            locY = "-0.4";
        }

        String tabHeight = null;
        // The last tabHeight= entry in currentStyle wins; when none is found, 20 is used.
        String[] tabParts = StringHelper.split(currentStyle, ';');

        for (String tabPart : tabParts) {
            String part = tabPart.trim();
            if (part != null && part.length() > 0 && part.startsWith("tabHeight=")) {
                tabHeight = StringHelper.replace(part, "tabHeight=", "");
            }
        }

        if (tabHeight == null || tabHeight.length() == 0) {
            tabHeight = "20";
        }

        double dTabHeight = DoubleHelper.parse(tabHeight);
        double dLocX = DoubleHelper.parse(locX);
        double dLocY = DoubleHelper.parse(locY);

        double height = bounds.getHeight();
        double offsetX = bounds.getWidth() * 0.1d + dLocX * 100.0d;

        cell.getBounds().setCenterPoint(new PointSerializer(offsetX, height - height * dLocY - dTabHeight / 2.0d));
    }

    /**
     * Same placement as applyOrganizationalUnitTab, except that empty formulas also fall back to
     * the defaults and no tab height is subtracted. The same inputs therefore give (45, 140).
     */
    private static void applyDomainTabOffset(Shape shape, MxCell cell) {
        String controlX = "0.0";
        String controlY = "-0.4";

        ControlCollection collection = shape.getControls();
        if (collection != null && collection.getCount() > 0) {
            Control control = collection.get(0);
            controlX = control.getX().getUfe().getF();
            controlY = control.getY().getUfe().getF();
        }

        TransformableShape bounds = cell.getBounds();
        String locX = StringHelper.replace(StringHelper.replace(controlX, "Width/2+", ""), "DL", "");
        String locY = StringHelper.replace(controlY, "Height*", "");

        if (locX.equals("Inh") || locX.equals("")) {
            locX = "0.0";
        }

        if (locY.equals("Inh") || locY.equals("")) {
            locY = "-0.4";
        }

        if (locY.contains("txtHeight")) {
            locY = "-0.4";
        }

        double dLocX = DoubleHelper.parse(locX);
        double dLocY = DoubleHelper.parse(locY);
        double height = bounds.getHeight();

        double offsetX = bounds.getWidth() * 0.1d + dLocX * 100.0d;
        cell.getBounds().setCenterPoint(new PointSerializer(offsetX, height - height * dLocY));
    }

    /**
     * Builds the vertex style map. Keys from getGeometryStyles overwrite any earlier entry with
     * the same name. The vertical-text defaults fill only keys still missing at that point, and
     * vsdxID always holds the shape ID.
     */
    public static Map<String, String> getShapeStructure(Shape shape, Page page) throws Exception {
        Map<String, String> styleMap = new HashMap<>();

        styleMap.put("vsdxID", Long.toString(shape.getID()));

        Fill fill = shape.buildFill();
        Line line = shape.getResolvedLine();
        TextBlock textBlock = shape.getInheritTextBlock();
        XForm xForm = shape.getInheritXForm();

        double width = toPixels(xForm.getWidth().getValue());
        double height = toPixels(xForm.getHeight().getValue());

        // Rotation is written only when the angle cell is set and the total rotation, rounded to
        // whole degrees, is non-zero.
        if (!xForm.getAngle().isDefault()) {
            double rotation = Math.round(getTotalRotation(shape));
            if (rotation != 0.0d) {
                styleMap.put("rotation", ValueConverter.formatNumber(rotation));
            }
        }

        String color = fill.getFillForegnd().getValue();
        // A fill colour is written only for a non-zero fill pattern with a non-empty foreground;
        // otherwise the vertex gets fillColor none.
        if (fill.getFillPattern().getValue() != 0 && color != null && color.length() > 0) {
            styleMap.put("fillColor", color);
        } else {
            styleMap.put("fillColor", "none");
        }

        // A gradient colour enables the gradient. Its direction is written for the patterns that
        // getGradientDirection maps, except south, which is left out. Without a gradient colour,
        // gradientColor is set explicitly to none.
        String gradientColor = getGradientColor(shape);
        if (gradientColor != null && gradientColor.length() > 0) {
            styleMap.put("gradientColor", gradientColor);
            String gradientDirection = getGradientDirection(shape);
            if (gradientDirection != null && !gradientDirection.equals("south")) {
                styleMap.put("gradientDirection", gradientDirection);
            }
        } else {
            styleMap.put("gradientColor", "none");
        }

        // Transparency becomes an opacity percentage via toOpacityPercent and is written only when
        // below 100; a transparency of 0.25 gives fillOpacity 75.
        if (!fill.getFillForegndTrans().isDefault()) {
            double value = toOpacityPercent(fill.getFillForegndTrans().getValue());
            if (value < 100.0d) {
                styleMap.put("fillOpacity", ValueConverter.formatNumber(value));
            }
        }

        if (!line.getLineColorTrans().isDefault()) {
            double opacity = toOpacityPercent(line.getLineColorTrans().getValue());
            if (opacity < 100.0d) {
                styleMap.put("strokeOpacity", ValueConverter.formatNumber(opacity));
            }
        }

        Map<String, String> geomStyles = getGeometryStyles(shape, page);

        if (geomStyles.containsKey("shape") && geomStyles.get("shape").startsWith("image;")) {
            styleMap.put("whiteSpace", "wrap");
        }

        for (String key : geomStyles.keySet()) {
            styleMap.put(key, geomStyles.get(key));
        }

        if (isDashed(shape)) {
            styleMap.put("dashed", "1");
            String dashPattern = getDashPattern(shape);
            if (dashPattern != null) {
                styleMap.put("dashPattern", dashPattern);
            }
        }

        String strokeColor = getStrokeColor(line);
        double lineColorTrans = line.getLineColorTrans().getValue();

        // The stroke colour is skipped when LineColorTrans is exactly 1, the value that
        // toOpacityPercent maps to 0.
        if (strokeColor != null && strokeColor.length() > 0 && lineColorTrans != 1.0d) {
            styleMap.put("strokeColor", strokeColor);
        }

        // Stroke width is written only when it rounds to something other than 1; getStrokeWidth
        // shows how thin lines are scaled.
        int roundedStroke = (int) Math.round(getStrokeWidth(line));
        if (roundedStroke != 1) {
            styleMap.put("strokeWidth", Integer.toString(roundedStroke));
        }

        // Shadow is turned on for any ShdwPattern other than 0 and Integer.MIN_VALUE.
        if (fill.getShdwPattern().getValue() != Integer.MIN_VALUE && fill.getShdwPattern().getValue() != 0) {
            styleMap.put("shadow", "1");
        }

        // Margins go through getPaddingFromRawPx and are written only when they round above zero.
        // A margin of 0.1 (10.16 px raw) becomes spacing 2, while 0.05 gives nothing.
        int roundedTop = (int) Math.round(getTopMarginPx(textBlock));
        if (roundedTop > 0) {
            styleMap.put("spacingTop", Integer.toString(roundedTop));
        }

        int roundedBottom = (int) Math.round(getBottomMarginPx(textBlock));
        if (roundedBottom > 0) {
            styleMap.put("spacingBottom", Integer.toString(roundedBottom));
        }

        int roundedLeft = (int) Math.round(getLeftMarginPx(textBlock));
        if (roundedLeft > 0) {
            styleMap.put("spacingLeft", Integer.toString(roundedLeft));
        }

        int roundedRight = (int) Math.round(getRightMarginPx(textBlock));
        if (roundedRight > 0) {
            styleMap.put("spacingRight", Integer.toString(roundedRight));
        }

        String textFlow = getTextFlowMode();
        if (!textFlow.equals(DrawIoConstants.wrap)) {
            styleMap.put(DrawIoConstants.overflow, textFlow);
        }

        // A flip is written only when its flip cell value is 2.
        if (xForm.getFlipX().getValue() == 2) {
            styleMap.put(DrawIoConstants.flipH, "1");
        }

        if (xForm.getFlipY().getValue() == 2) {
            styleMap.put(DrawIoConstants.flipV, "1");
        }

        // Vertical text gets the vertical-rl direction plus centred, middle and wrap defaults, but
        // only for keys not already in the map.
        if (isVerticalText(shape)) {
            styleMap.put(DrawIoConstants.textDirection, "vertical-rl");
            if (!styleMap.containsKey("align")) {
                styleMap.put("align", "center");
            }

            if (!styleMap.containsKey("verticalAlign")) {
                styleMap.put("verticalAlign", "middle");
            }

            if (!styleMap.containsKey("whiteSpace")) {
                styleMap.put("whiteSpace", "wrap");
            }
        }

        // Connection points are written as [[x,y,0],...], with x and y relative to the shape size;
        // a shape with no connections gets "[]". An exception here is swallowed, so a shape whose
        // connection data fails still gets the rest of its style, just without a points key.
        try {
            ArrayList<PointSerializer> points = getConnectionPoints(shape.getInheritConnections(), width, height);
            String[] pointStrings = new String[points.size()];

            for (int ic = 0; ic < points.size(); ++ic) {
                PointSerializer pt = points.get(ic);
                pointStrings[ic] = "[" + pt.getX() + "," + pt.getY() + ",0]";
            }

            styleMap.put("points", "[" + StringUtil.join(",", pointStrings) + "]");
        } catch (Exception e) {
            // connection points are optional
        }

        // Text background and the rounded flag are added last, after all other keys.
        applyTextBackground(styleMap, shape);
        return styleMap;
    }

    /**
     * Builds the edge style map from the inherited line and fill. Unlike getShapeStructure, it
     * always writes all four spacing values, even zero or negative ones, and always writes
     * verticalAlign and html=1.
     */
    public static Map<String, String> getConnectorStyle(Shape shape, Page page, double yOffset) throws Exception {
        TextBlock textBlock = shape.getInheritTextBlock();
        Line line = shape.getInheritLine();
        Fill fill = shape.getInheritFill();

        Map<String, String> attributes = new HashMap<>();

        attributes.put(DrawIoConstants.vsdxId, Long.toString(shape.getID()));

        Map<String, String> styles = getGeometryStyles(shape, page);
        if (styles != null && !styles.isEmpty()) {
            for (String key : styles.keySet()) {
                attributes.put(key, styles.get(key));
            }
        }

        if (isDashed(shape)) {
            attributes.put(DrawIoConstants.dashed, "1");
            String dashPattern = getDashPattern(shape);
            if (dashPattern != null) {
                attributes.put(DrawIoConstants.dashPattern, dashPattern);
            }
        }

        // An arrow type beginning with the zeroStr prefix has the prefix stripped, and startFill
        // (or endFill, for the end arrow) is set to 0.
        String arrowType = getArrowType(line, true);
        if (arrowType != null) {
            if (arrowType.startsWith(DrawIoConstants.zeroStr)) {
                arrowType = arrowType.substring(DrawIoConstants.zeroStr.length());
                attributes.put(DrawIoConstants.startFill, "0");
            }
            attributes.put(DrawIoConstants.startArrow, arrowType);
        }

        arrowType = getArrowType(line, false);
        if (arrowType != null) {
            if (arrowType.startsWith(DrawIoConstants.zeroStr)) {
                arrowType = arrowType.substring(DrawIoConstants.zeroStr.length());
                attributes.put(DrawIoConstants.endFill, "0");
            }
            attributes.put(DrawIoConstants.endArrow, arrowType);
        }

        // Arrow sizes are written only when they round to something other than 6; stroke width
        // only when it rounds to something other than 1.
        int sizeInt = (int) Math.round(getArrowSize(line, true));
        if (sizeInt != 6) attributes.put(DrawIoConstants.startSize, Integer.toString(sizeInt));

        sizeInt = (int) Math.round(getArrowSize(line, false));
        if (sizeInt != 6) attributes.put(DrawIoConstants.endSize, Integer.toString(sizeInt));

        sizeInt = (int) Math.round(getStrokeWidth(line));
        if (sizeInt != 1) attributes.put(DrawIoConstants.strokeWidth, Integer.toString(sizeInt));

        String strokeColor = getStrokeColor(line);
        if (strokeColor != null && strokeColor.length() > 0) {
            attributes.put(DrawIoConstants.strokeColor, strokeColor);
        }

        // In edges, any ShdwPattern other than 0 enables the shadow.
        if (fill.getShdwPattern().getValue() != 0) {
            attributes.put(DrawIoConstants.shadow, DrawIoConstants.one);
        }

        // Shapes whose name starts with one of the arrow master names become flexArrow shapes and
        // keep a non-empty foreground fill colour.
        if (getShapeName(shape) != null && isArrowMaster(getShapeName(shape))) {
            attributes.put(DrawIoConstants.shape, DrawIoConstants.flexArrow);
            String fillColor = fill.getFillForegnd().getValue();
            if (fillColor != null && fillColor.length() > 0) {
                attributes.put(DrawIoConstants.fillColor, fillColor);
            }
        }

        sizeInt = (int) Math.round(getTopMarginPx(textBlock));
        attributes.put(DrawIoConstants.spacingTop, Integer.toString(sizeInt));

        sizeInt = (int) Math.round(getBottomMarginPx(textBlock));
        attributes.put(DrawIoConstants.spacingBottom, Integer.toString(sizeInt));

        sizeInt = (int) Math.round(getLeftMarginPx(textBlock));
        attributes.put(DrawIoConstants.spacingLeft, Integer.toString(sizeInt));

        sizeInt = (int) Math.round(getRightMarginPx(textBlock));
        attributes.put(DrawIoConstants.spacingRight, Integer.toString(sizeInt));

        String verticalAlign = getVerticalAlignCss(shape);
        attributes.put(DrawIoConstants.verticalAlign, verticalAlign);
        attributes.put("html", "1");

        applyTextBackground(attributes, shape);
        return attributes;
    }

    /**
     * LineWeight is converted to pixels, and 1 is used when the cell is unset. Any result below
     * one pixel is doubled: 0.003 gives 0.3048 px, then 0.61, which rounds to 1 and so is not
     * written. A zero weight stays zero.
     */
    private static double getStrokeWidth(Line line) {
        double width = 1.0;

        if (line.getLineWeight().getValue() != -1.7976931348623157E308d) {
            width = line.getLineWeight().getValue() * pxPerInch;
        }

        if (width < 1.0) {
            width *= 2.0;
        }

        return width;
    }

    /**
     * Looks up the begin or end arrow size in the arrowSizes table by index; a negative or
     * out-of-range index gives 4.0.
     */
    public static double getArrowSize(Line line, boolean isBegin) {
        int size;

        if (isBegin) {
            size = line.getBeginArrowSize().getValue();
        } else {
            size = line.getEndArrowSize().getValue();
        }

        double value = 4.0;

        if (size >= 0 && size < DrawIoConstants.arrowSizes.size()) {
            value = (Double) DrawIoConstants.arrowSizes.get(size);
        }

        return value;
    }

    /**
     * Looks up the arrow index in arrowTypes, whose keys are doubles, so the int is widened before
     * the lookup. A positive index missing from the table falls back to the entry for 1.0. A zero
     * or negative index that is not in the table gives null, which leaves the arrow key unset.
     */
    public static String getArrowType(Line line, boolean isBegin) {
        int index;

        if (isBegin) {
            index = line.getBeginArrow().getValue();
        } else {
            index = line.getEndArrow().getValue();
        }

        String result = null;

        if (DrawIoConstants.arrowTypes.containsKey((double) index)) {
            result = DrawIoConstants.arrowTypes.get((double) index);
        }

        if (index > 0 && result == null) {
            result = DrawIoConstants.arrowTypes.get(1.0);
        }

        return result;
    }

    /**
     * Uses the shape's own NameU and falls back to the master's only when it is null or empty; the
     * result may still be null.
     */
    public static String getShapeName(Shape shape) {
        String name = shape.getNameU();

        if ((name == null || name.length() == 0) && shape.getMasterShape() != null) {
            name = shape.getMasterShape().getNameU();
        }

        return name;
    }

    /**
     * Matches the name by prefix against fixed master names. The list holds both single- and
     * double-spaced "tail" spellings, so either form matches.
     */
    private static boolean isArrowMaster(String name) {
        String[] masters = new String[]{"60 degree single", "45 degree single", "45 degree double", "60 degree double", "45 degree  tail", "60 degree  tail", "45 degree tail", "60 degree tail", "Flexi-arrow 2", "Flexi-arrow 1", "Flexi-arrow 3", "Double flexi-arrow", "Fancy arrow"};

        for (String master : masters) {
            if (name.startsWith(master)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds up the getShapeAngle values of the shape and every ancestor, wrapping at 360 after each
     * step. An unrotated shape contributes 360, which % 360 folds to 0. Values of 30 for the shape
     * and 350 for its parent give 20.
     */
    public static double getTotalRotation(Shape shape) throws Exception {
        double rotation = getShapeAngle(shape) * 100.0d / 100.0d % 360.0d;

        for (Shape currentShape = shape.getParentShape(); currentShape != null; currentShape = currentShape.getParentShape()) {
            rotation = (rotation + getShapeAngle(currentShape) * 100.0d / 100.0d % 360.0d) % 360.0d;
        }

        return rotation;
    }

    /**
     * labelBackgroundColor is set only for a non-empty background whose TextBkgndTrans is not
     * exactly 1. rounded is always written: 1 for any positive Rounding and 0 otherwise.
     */
    private static void applyTextBackground(Map<String, String> output, Shape shape) throws Exception {
        TextBlock textBlock = shape.getInheritTextBlock();
        String background = textBlock.getTextBkgnd().getValue();
        if (background != null && background.length() > 0 && textBlock.getTextBkgndTrans().getValue() != 1.0d) {
            output.put(DrawIoConstants.labelBackgroundColor, background);
        }

        Line line = shape.getInheritLine();
        output.put(DrawIoConstants.rounded, line.getRounding().getValue() > 0.0d ? DrawIoConstants.one : DrawIoConstants.zero);
    }

    /**
     * Each connection becomes a fraction of the shape box, rounded to two decimals, with y
     * flipped. A connection at (0.5, 0.25) on a 101.6 by 50.8 pixel shape gives (0.5, 0.5). A null
     * or empty collection gives an empty list.
     */
    public static ArrayList<PointSerializer> getConnectionPoints(ConnectionCollection connections, double width, double height) {
        ArrayList<PointSerializer> points = new ArrayList<>();

        if (connections != null && connections.getCount() > 0) {
            for (Connection connection : connections) {
                double scaledX = MathHelper.roundTo(toPixels(connection.getX().getValue()) / width, 2);
                double scaledY = MathHelper.roundTo(1.0 - toPixels(connection.getY().getValue()) / height, 2);
                points.add(new PointSerializer(scaledX, scaledY));
            }
        }

        return points;
    }

    private static String getTextFlowMode() {
        String mode = null;

        if (mode != null && mode.length() != 0 && !mode.equals("0")) {
            if (mode.equals("1")) {
                return DrawIoConstants.hidden;
            } else if (mode.equals("2")) {
                return DrawIoConstants.visible;
            } else if (mode.equals("3")) {
                return DrawIoConstants.scroll;
            }
            return DrawIoConstants.wrap;
        }
        return DrawIoConstants.wrap;
    }

    /**
     * Each margin getter converts its cell to pixels and passes the result to getPaddingFromRawPx.
     */
    private static double getTopMarginPx(TextBlock textBlock) {
        return getPaddingFromRawPx(toPixels(textBlock.getTopMargin().getValue()));
    }

    private static double getBottomMarginPx(TextBlock textBlock) {
        return getPaddingFromRawPx(toPixels(textBlock.getBottomMargin().getValue()));
    }

    private static double getLeftMarginPx(TextBlock textBlock) {
        return getPaddingFromRawPx(toPixels(textBlock.getLeftMargin().getValue()));
    }

    private static double getRightMarginPx(TextBlock textBlock) {
        return getPaddingFromRawPx(toPixels(textBlock.getRightMargin().getValue()));
    }

    /**
     * Halves the pixel value and subtracts 2.8, so 10.16 px becomes 2.28, and anything under 5.6
     * px becomes negative.
     */
    private static double getPaddingFromRawPx(double rawValue) {
        return (rawValue / 2.0 - 2.8) * 100.0 / 100.0;
    }

    /**
     * A LinePattern of 0 gives the string none; otherwise the raw LineColor value is returned,
     * which may be null or empty, and callers check for that.
     */
    public static String getStrokeColor(Line line) {
        String color;
        if (line.getLinePattern().getValue() == 0) {
            color = "none";
        } else {
            color = line.getLineColor().getValue();
        }

        return color;
    }

    /**
     * Joins the dash lengths for the inherited LinePattern, each formatted with F2 and separated
     * by single spaces. A null or empty table entry gives null, and then no dashPattern key is
     * written.
     */
    public static String getDashPattern(Shape shape) throws Exception {
        String output = null;

        ArrayList<Double> pattern = getDashArray(shape.getInheritLine().getLinePattern().getValue());

        if (pattern != null && pattern.size() > 0) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < pattern.size(); ++i) {
                builder.append(DoubleHelper.format(pattern.get(i).doubleValue(), "F2") + " ");
            }

            output = StringBuilderHelper.asString(builder).trim();
        }

        return output;
    }

    /**
     * Patterns 0 to 23 index DashPatterns.dashPatterns directly; any other value uses entry 0.
     */
    public static ArrayList<Double> getDashArray(int linePattern) {
        if (linePattern >= 0 && linePattern <= 23) {
            return (ArrayList) DashPatterns.dashPatterns.get(linePattern);
        }
        return (ArrayList) DashPatterns.dashPatterns.get(0);
    }

    /**
     * A line is dashed only when LinePattern is explicitly set and is neither 0 nor 1.
     */
    private static boolean isDashed(Shape shape) throws Exception {
        boolean dashed = false;
        Line line = shape.getInheritLine();

        int linePattern = line.getLinePattern().getValue();
        if (!line.getLinePattern().isDefault() && linePattern != 0 && linePattern != 1) {
            dashed = true;
        }

        return dashed;
    }

    /**
     * For a vertex, a foreign shape of type 3 with image data on itself or its master becomes an
     * embedded image, with its own data preferred. Otherwise, the geometry is turned into stencil
     * XML and stored, deflated and Base64-encoded, as stencil(...). A vertex with no drawable
     * geometry gets an empty map. Non-vertex shapes get only edgeStyle none.
     */
    private static Map<String, String> getGeometryStyles(Shape shape, Page page) throws Exception {
        Map<String, String> styles = new HashMap<>();
        if (isVertexShape(page, shape)) {
            try {
                if (shape.getType() == 3 && (shape.getForeignData().getImageData() != null || shape.getMasterShape() != null && shape.getMasterShape().getForeignData().getImageData() != null)) {
                    byte[] imageData = shape.getForeignData().getImageData();
                    if (imageData == null) {
                        imageData = shape.getMasterShape().getForeignData().getImageData();
                    }

                    styles.put("shape", "image");
                    styles.put("aspect", "fixed");
                    String format = ValueConverter.formatImageFormat(shape.getForeignData().getCompressionType()).toLowerCase();
                    String base64 = ConvertHelper.toBase64String(imageData);
                    styles.put("image", "data:image/" + format + "," + base64);
                    return styles;
                }
                String xml = buildStencilXml(shape);
                if (xml != null && xml.length() != 0) {
                    String base64 = compressToBase64(xml);
                    styles.put("shape", "stencil(" + base64 + ")");
                    return styles;
                }
                return styles;
            } catch (Exception ex) {
                throw ex;
            }
        }
        styles = getDefaultEdgeStyle();
        return styles;
    }

    public static Map<String, String> getDefaultEdgeStyle() {
        Map<String, String> styles = new HashMap<>();
        styles.put("edgeStyle", "none");
        return styles;
    }

    /**
     * Encodes the text as UTF-8, compresses it with raw deflate, and Base64-encodes the bytes. Raw
     * deflate (nowrap true) writes no zlib header or checksum. Null or empty input is returned
     * unchanged rather than encoded.
     */
    public static String compressToBase64(String input) throws Exception {
        if (input != null && input.length() != 0) {
            byte[] bytes = Encoding.getUTF8().getBytes(input);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
            DeflaterOutputStream deflaterStream = new DeflaterOutputStream(byteArrayOutputStream, deflater);

            try {
                deflaterStream.write(bytes, 0, bytes.length);
                deflaterStream.finish();
            } finally {
                // Closing a DeflaterOutputStream does not end a Deflater that was passed in, so
                // end() is needed to release its native memory. Reading toByteArray after close
                // still works, because closing a ByteArrayOutputStream has no effect.
                deflaterStream.close();
                byteArrayOutputStream.close();
                deflater.end();
            }

            return ConvertHelper.toBase64String(byteArrayOutputStream.toByteArray());
        }

        return input;
    }

    /**
     * Builds stencil XML in two passes over the same geometries: the first pass, with fillPass
     * true, skips geometries whose NoFill is 2; the second skips those whose NoFill is 1. The path
     * type returned by the first pass is passed into the second, so a path still open from the
     * first pass can be continued or closed there. If nothing is appended, the result is an empty
     * string, which getGeometryStyles treats as having no stencil.
     */
    public static String buildStencilXml(Shape shape) throws Exception {
        StringBuilder xml = new StringBuilder("<shape strokewidth=\"inherit\"><foreground>");
        int initialLength = xml.length();
        int fillPathType = appendPaths(shape, new PointSerializer(0.0d, 0.0d), xml, -1, true);
        int currentPathType = appendPaths(shape, new PointSerializer(0.0d, 0.0d), xml, fillPathType, false);

        if (xml.length() == initialLength) {
            return "";
        }
        // The last path is still open at this point. It is closed with the paint command for
        // currentPathType, which after an empty second pass is still the first pass's type.
        if (xml.length() > initialLength) {
            closePath(xml, currentPathType);
        }

        xml.append("</foreground></shape>");
        return StringBuilderHelper.asString(xml);
    }

    /**
     * Consecutive geometries of the same path type share one path element. A change of type closes
     * the open element with its paint command and opens a new one; pathType -1 means nothing is
     * open. The returned type tells the caller what is still open. The same linePoint instance is
     * passed to every buildGeomPath call, which overwrites it.
     */
    private static int appendPaths(Shape shape, PointSerializer linePoint, StringBuilder xml, int pathType, boolean fillPass) throws Exception {
        Line line = shape.getInheritLine();
        double rounding = line.getRounding().getValue();
        String attributes = "";
        // A positive, explicitly set Rounding adds rounded="1" and an arcSize in pixels to every
        // path element this call opens.
        if (!line.getRounding().isDefault() && rounding > 0.0) {
            attributes = " rounded=\"1\" arcSize=\"" + rounding * pxPerInch + "\" ";
        }

        GeomCollection geoms = shape.getInheritGeoms();
        if (geoms != null && geoms.getCount() > 0) {
            for (Geom geom : geoms) {
                if (isFilledPath(geom.getNoFill().getValue(), fillPass)) {
                    continue;
                }
                String geomPath = buildGeomPath(linePoint, geom, shape);
                if (geomPath != null && geomPath.length() > 0) {
                    int geomType = getPathType(geom);
                    if (pathType == -1) {
                        xml.append("<path" + attributes + ">");
                        xml.append(geomPath);
                    } else if (pathType != geomType) {
                        closePath(xml, pathType);
                        xml.append("<path" + attributes + ">");
                        xml.append(geomPath);
                    } else {
                        xml.append(geomPath);
                    }

                    pathType = geomType;
                }
            }
        }

        return pathType;
    }

    /**
     * Builds a polyline in page pixels, starting with a copy of linePoint; only geometries whose
     * NoShow is 1 contribute. Each LineTo is measured from the latest MoveTo, and when angle is
     * non-zero it is rotated by 360 − angle degrees. It is then scaled by pxPerInch, negated in y,
     * added to linePoint and rounded to two decimals. Other coordinate types are ignored.
     */
    public static ArrayList getLinePoints(Shape shape, double shapeHeight, PointSerializer linePoint, double angle) throws Exception {
        GeomCollection geoms = shape.getInheritGeoms();
        ArrayList<PointSerializer> points = new ArrayList<>();
        points.add(linePoint.copyPoint());
        double lastX = 0.0;
        double lastY = 0.0;

        if (geoms != null && geoms.getCount() > 0) {
            for (Geom geom : geoms) {
                if (geom.getNoShow().getValue() == 1) {
                    for (Coordinate coordinate : geom.getCoordinateCol()) {
                        if (coordinate instanceof MoveTo) {
                            MoveTo moveTo = (MoveTo) coordinate;
                            lastX = moveTo.getX().getValue();
                            lastY = moveTo.getY().getValue();
                            continue;
                        }
                        if (coordinate instanceof LineTo) {
                            LineTo lineTo = (LineTo) coordinate;
                            double mx = lineTo.getX().getValue();
                            double my = lineTo.getY().getValue();
                            PointSerializer toVec = new PointSerializer(mx, my);
                            if (angle != 0.0) {
                                double radians = (360.0 - angle) * 3.141592653589793 / 180.0;
                                rotateVector(toVec, Math.cos(radians), Math.sin(radians));
                            }

                            double px = (toVec.getX() - lastX) * pxPerInch + linePoint.getX();
                            double py = (toVec.getY() - lastY) * pxPerInch * -1.0d + linePoint.getY();
                            double roundedX = MathHelper.round(px * 100.0) / 100.0;
                            double roundedY = MathHelper.round(py * 100.0) / 100.0;
                            toVec.setX(roundedX);
                            toVec.setY(roundedY);
                            points.add(toVec);
                        }
                    }
                }
            }
        }

        return points;
    }

    /**
     * Turns the first NURBSTo of the first geometry into pixel points; with no NURBSTo or no
     * geometry, the list is empty. The formula text loses "NURBS(" and ")", commas become spaces,
     * and the numbers are parsed in order.
     */
    public static ArrayList getConnectorPoints(Shape shape, double pageHeight) throws Exception {
        GeomCollection geoms = shape.getInheritGeoms();
        PointSerializer start = getLineStart(shape, pageHeight);
        PointSerializer end = getLineEnd(shape, pageHeight);
        ArrayList<PointSerializer> points = new ArrayList<>();

        if (geoms != null && geoms.getCount() > 0) {
            NURBSTo nurbsTo = null;
            for (Coordinate coordinate : geoms.get(0).getCoordinateCol()) {
                if (coordinate instanceof NURBSTo) {
                    nurbsTo = (NURBSTo) coordinate;
                    break;
                }
            }
            if (nurbsTo == null) {
                return points;
            }

            String[] parts = StringHelper.split(Regex.replace(Regex.replace(Regex.replace(Regex.replace(nurbsTo
                    .getE().getValue(), "NURBS\\(", ""), "\\)", ""), ",", " "), "\\s\\s", " "), ' ');
            double[] values = new double[parts.length];

            for (int i = 0; i < parts.length; ++i) {
                values[i] = DoubleHelper.parse(parts[i]);
            }

            // Starting at index 2 and stepping by 4, each group supplies a knot pair at offsets 2
            // and 3, and a group is used only while index i+4 exists. x is scaled by the
            // horizontal span, capped at 100, and y by a fixed 100, both from the line start.
            // Start (10, 200), end (310, 200) and pair (0.5, 0.25) give (60, 175).
            for (int i = 2; i + 4 < parts.length; i += 4) {
                PointSerializer point = new PointSerializer();
                double knotX = values[i + 2];
                double knotY = values[i + 3];
                double scaleX = Math.min(100.0, Math.abs(end.getX() - start.getX()));
                double scaleY = 100.0;
                point.setX(Math.floor(MathHelper.round((start.getX() + scaleX * knotX) * 100.0) / 100L));
                point.setY(Math.floor(MathHelper.round((start.getY() - scaleY * knotY) * 100.0) / 100L));
                points.add(point);
            }
        }

        return points;
    }

    /**
     * Appends jumpStyle=arc to the cell style when the first geometry contains any ArcTo; other
     * geometries are not checked.
     */
    public static void applyJumpStyle(Shape shape, MxCell cell) throws Exception {
        GeomCollection geoms = shape.getInheritGeoms();
        if (geoms != null && geoms.getCount() != 0) {
            for (Coordinate coordinate : geoms.get(0).getCoordinateCol()) {
                if (coordinate instanceof ArcTo) {
                    cell.setStyle(cell.getStyle() + "jumpStyle=arc;");
                    break;
                }
            }
        }
    }

    /**
     * Rotates vector in place by the angle whose cosine and sine are given, so (1, 0) with cos 0
     * and sin 1 becomes (0, 1).
     */
    private static void rotateVector(PointSerializer vector, double cosA, double sinA) {
        double px = vector.getX() * cosA - vector.getY() * sinA;
        double py = vector.getY() * cosA + vector.getX() * sinA;
        vector.setX(px);
        vector.setY(py);
    }

    /**
     * Renders one geometry as stencil commands, with coordinates in percent of the shape box and y
     * measured down from the top. InfiniteLine, SplineStart and SplineKnot add nothing, and a
     * NoShow value of 2 gives an empty string. lastX and lastY hold the previous end in percent
     * for the arc commands, and startX and startY hold the latest move, used to close polylines.
     */
    public static String buildGeomPath(PointSerializer point, Geom geom, Shape shape) throws Exception {
        double width = toPixels(shape.getInheritXForm().getWidth().getValue());
        double height = toPixels(shape.getInheritXForm().getHeight().getValue());
        if (width == 0.0 && height > 0.0) {
            width = 1.0;
        }

        if (height == 0.0 && width > 0.0) {
            height = 1.0;
        }

        if (geom.getNoShow().getValue() == 2) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        double lastX = 0.0;
        double lastY = 0.0;
        double startX = 0.0;
        double startY = 0.0;

        for (Coordinate coordinate : geom.getCoordinateCol()) {
            // An absolute MoveTo is converted to pixels and then to percent: (0.5, 0.25) on a
            // 101.6 by 50.8 pixel shape gives x 50 and y 100 − 50 = 50. Rounding to two decimals
            // happens before the value is stored as the new start and last point.
            if (coordinate instanceof MoveTo) {
                MoveTo moveTo = (MoveTo) coordinate;
                point.getX();
                point.getY();
                double x = moveTo.getX().getValue() * pxPerInch;
                double y = moveTo.getY().getValue() * pxPerInch;
                double percentX = x * 100.0 / width;
                double percentY = 100.0 - y * 100.0 / height;
                double roundedX = MathHelper.round(percentX * 100.0) / 100.0;
                double roundedY = MathHelper.round(percentY * 100.0) / 100.0;
                point.setX(roundedX);
                point.setY(roundedY);
                lastX = roundedX;
                lastY = roundedY;
                startX = roundedX;
                startY = roundedY;
                builder.append(StringHelper.format("<move x=\"{0}\" y=\"{1}\"/>",
                        new Object[]{DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY)}));
                continue;
            }
            // Relative moves are fractions of the shape box. Multiplying by width and then
            // dividing by it again leaves just the fraction times 100, so 0.25 becomes 25, and y
            // becomes 100 minus that.
            if (coordinate instanceof RelMoveTo) {
                RelMoveTo moveTo = (RelMoveTo) coordinate;
                point.getX();
                point.getY();
                double x = moveTo.getX().getValue() * width;
                double y = moveTo.getY().getValue() * height;
                double percentX = x * 100.0 / width;
                double percentY = 100.0 - y * 100.0 / height;
                double roundedX = MathHelper.round(percentX * 100.0) / 100.0;
                double roundedY = MathHelper.round(percentY * 100.0) / 100.0;
                point.setX(roundedX);
                point.setY(roundedY);
                lastX = roundedX;
                lastY = roundedY;
                startX = roundedX;
                startY = roundedY;
                builder.append(StringHelper.format("<move x=\"{0}\" y=\"{1}\"/>",
                        new Object[]{DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY)}));
                continue;
            }
            // LineTo and RelLineTo use the same conversions as their move counterparts, but they
            // do not reset the start point used to detect a closed polyline.
            if (coordinate instanceof LineTo) {
                LineTo lineTo = (LineTo) coordinate;
                point.getX();
                point.getY();
                double x = lineTo.getX().getValue() * pxPerInch;
                double y = lineTo.getY().getValue() * pxPerInch;
                double percentX = x * 100.0 / width;
                double percentY = 100.0 - y * 100.0 / height;
                double roundedX = MathHelper.round(percentX * 100.0) / 100.0;
                double roundedY = MathHelper.round(percentY * 100.0) / 100.0;
                point.setX(roundedX);
                point.setY(roundedY);
                lastX = roundedX;
                lastY = roundedY;
                builder.append(StringHelper.format("<line x=\"{0}\" y=\"{1}\"/>",
                        new Object[]{DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY)}));
                continue;
            }
            if (coordinate instanceof RelLineTo) {
                RelLineTo lineTo = (RelLineTo) coordinate;
                point.getX();
                point.getY();
                double x = lineTo.getX().getValue() * width;
                double y = lineTo.getY().getValue() * height;
                double percentX = x * 100.0 / width;
                double percentY = 100.0 - y * 100.0 / height;
                double roundedX = MathHelper.round(percentX * 100.0) / 100.0;
                double roundedY = MathHelper.round(percentY * 100.0) / 100.0;
                point.setX(roundedX);
                point.setY(roundedY);
                lastX = roundedX;
                lastY = roundedY;
                builder.append(StringHelper.format("<line x=\"{0}\" y=\"{1}\"/>",
                        new Object[]{DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY)}));
                continue;
            }
            // The radius comes from the chord and the bulge A as r = A/2 + chord²/(8A). With a
            // 100-pixel chord, a bulge of 50 gives r = 50 and large-arc 0. A bulge of 60 gives r ≈
            // 50.83, which is smaller than the bulge, so large-arc is 1. The sign of the bulge
            // picks the sweep flag.
            if (coordinate instanceof ArcTo) {
                ArcTo arcTo = (ArcTo) coordinate;
                // The previous end is converted back from percent to whole pixels, while the new
                // end is flipped in pixels (height minus y), so the y percent below needs no
                // further flip.
                double prevX = Math.floor(MathHelper.round(lastX * width) / 100L);
                double prevY = Math.floor(MathHelper.round(lastY * height) / 100L);
                double x = arcTo.getX().getValue() * pxPerInch;
                double y = height - arcTo.getY().getValue() * pxPerInch;
                double bulge = arcTo.getA().getValue() * pxPerInch;
                double dx = Math.abs(x - prevX);
                double dy = Math.abs(y - prevY);
                double radius = bulge * 0.5 + (dx * dx + dy * dy) / (8.0 * bulge);
                double radiusY = radius;
                double absRadius = Math.abs(radius);
                double rxPercent = radius * 100.0 / width;
                double ryPercent = radiusY * 100.0 / height;
                double xPercent = x * 100.0 / width;
                double yPercent = y * 100.0 / height;
                double roundedRx = MathHelper.round(rxPercent * 100.0) / 100.0;
                double roundedRy = MathHelper.round(ryPercent * 100.0) / 100.0;
                double roundedX = MathHelper.round(xPercent * 100.0) / 100.0;
                double roundedY = MathHelper.round(yPercent * 100.0) / 100.0;
                double roundedBulge = MathHelper.round(bulge * 100.0) / 100.0;
                double absRx = Math.abs(roundedRx);
                double absRy = Math.abs(roundedRy);
                String sweepFlag = roundedBulge < 0.0 ? "1" : "0";
                String largeArcFlag = absRadius < Math.abs(roundedBulge) ? "1" : "0";
                lastX = roundedX;
                lastY = roundedY;
                builder.append(StringHelper.format("<arc rx=\"{0}\" ry=\"{1}\" x=\"{2}\" y=\"{3}\" x-axis-rotation=\"0\" large-arc-flag=\"{4}\" sweep-flag=\"{5}\"/>",
                        DoubleHelper.toInvariantString(absRx), DoubleHelper.toInvariantString(absRy),
                        DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY),
                        StringBuilderHelper.asString(largeArcFlag), StringBuilderHelper.asString(sweepFlag)));
                continue;
            }
            if (coordinate instanceof InfiniteLine) {
                continue;
            }
            // A full ellipse is given by its centre and one point on each axis; rx and ry are half
            // the axis lengths in percent of width and height. It becomes a move to the point 2·rx
            // left of the centre, followed by two large arcs to 2·rx right of it and back.
            if (coordinate instanceof Ellipse) {
                Ellipse ellipse = (Ellipse) coordinate;
                double centerX = ellipse.getX().getValue() * pxPerInch;
                double centerY = height - ellipse.getY().getValue() * pxPerInch;
                double majorX = ellipse.getA().getValue() * pxPerInch;
                double majorY = height - ellipse.getB().getValue() * pxPerInch;
                double minorX = ellipse.getC().getValue() * pxPerInch;
                double minorY = height - ellipse.getD().getValue() * pxPerInch;
                double majorDx = Math.abs(majorX - centerX);
                double majorDy = Math.abs(majorY - centerY);
                double majorLength = Math.sqrt(majorDx * majorDx + majorDy * majorDy);
                double minorDx = Math.abs(minorX - centerX);
                double minorDy = Math.abs(minorY - centerY);
                double minorLength = Math.sqrt(minorDx * minorDx + minorDy * minorDy);
                double centerXPercent = centerX * 100.0 / width;
                double centerYPercent = centerY * 100.0 / height;
                double rxPercent = majorLength * 100.0 / width / 2.0;
                double ry = MathHelper.round(minorLength * 100.0 / height / 2.0 * 100.0) / 100.0;
                double rx = MathHelper.round(rxPercent * 100.0) / 100.0;
                double left = MathHelper.round((centerXPercent - 2.0 * rx) * 100.0) / 100.0;
                double right = MathHelper.round((centerXPercent + 2.0 * rx) * 100.0) / 100.0;
                double cy = MathHelper.round(centerYPercent * 100.0) / 100.0;
                builder.append(StringHelper.format("<move x=\"{0}\" y=\"{1}\"/><arc rx=\"{2}\" ry=\"{3}\" x=\"{4}\" y=\"{5}\" x-axis-rotation=\"0\" large-arc-flag=\"1\" sweep-flag=\"0\"/><arc rx=\"{6}\" ry=\"{7}\" x=\"{8}\" y=\"{9}\" x-axis-rotation=\"0\" large-arc-flag=\"1\" sweep-flag=\"0\"/>",
                        DoubleHelper.toInvariantString(left), DoubleHelper.toInvariantString(cy),
                        DoubleHelper.toInvariantString(rx), DoubleHelper.toInvariantString(ry),
                        DoubleHelper.toInvariantString(right), DoubleHelper.toInvariantString(cy),
                        DoubleHelper.toInvariantString(rx), DoubleHelper.toInvariantString(ry),
                        DoubleHelper.toInvariantString(left), DoubleHelper.toInvariantString(cy)));
                continue;
            }
            // The elliptical arc runs from the previous point to the end point (X, Y) and passes
            // through the control point (A, B); C supplies angle and D supplies ratio. All three
            // points are rotated into the ellipse's axis frame, and the centre is solved from
            // them. The x radius follows from the start point's offset, and the y radius is the x
            // radius divided by ratio.
            if (coordinate instanceof EllipticalArcTo) {
                EllipticalArcTo arcTo = (EllipticalArcTo) coordinate;
                double x = arcTo.getX().getValue() * pxPerInch;
                double y = height - arcTo.getY().getValue() * pxPerInch;
                double ctrlX = arcTo.getA().getValue() * pxPerInch;
                double ctrlYRaw = arcTo.getB().getValue() * pxPerInch;
                double angle = arcTo.getC().getValue();
                double ratio = arcTo.getD().getValue();
                double xPercent = x * 100.0 / width;
                double yPercent = y * 100.0 / height;
                double startPx = lastX * width / 100.0;
                double startPy = lastY * height / 100.0;
                double endPx = xPercent * width / 100.0;
                double endPy = yPercent * height / 100.0;
                double ctrlPx = ctrlX;
                double ctrlPy = height - ctrlYRaw;
                double rotation = -angle;
                // coordinates rotated into the ellipse's axis frame
                double startRx = Math.sqrt(startPx * startPx + startPy * startPy) * Math.cos(Math.atan2(startPy, startPx) - rotation);
                double startRy = Math.sqrt(startPx * startPx + startPy * startPy) * Math.sin(Math.atan2(startPy, startPx) - rotation);
                double endRx = Math.sqrt(endPx * endPx + endPy * endPy) * Math.cos(Math.atan2(endPy, endPx) - rotation);
                double endRy = Math.sqrt(endPx * endPx + endPy * endPy) * Math.sin(Math.atan2(endPy, endPx) - rotation);
                double ctrlRx = Math.sqrt(ctrlPx * ctrlPx + ctrlPy * ctrlPy) * Math.cos(Math.atan2(ctrlPy, ctrlPx) - rotation);
                double ctrlRy = Math.sqrt(ctrlPx * ctrlPx + ctrlPy * ctrlPy) * Math.sin(Math.atan2(ctrlPy, ctrlPx) - rotation);
                double centerX = ((startRx - endRx) * (startRx + endRx) * (endRy - ctrlRy) - (endRx - ctrlRx) * (endRx + ctrlRx) * (startRy - endRy)
                        + ratio * ratio * (startRy - endRy) * (endRy - ctrlRy) * (startRy - ctrlRy))
                        / (2.0 * ((startRx - endRx) * (endRy - ctrlRy) - (endRx - ctrlRx) * (startRy - endRy)));
                double centerY = ((startRx - endRx) * (endRx - ctrlRx) * (startRx - ctrlRx) / (ratio * ratio)
                        + (endRx - ctrlRx) * (startRy - endRy) * (startRy + endRy) - (startRx - endRx) * (endRy - ctrlRy) * (endRy + ctrlRy))
                        / (2.0 * ((endRx - ctrlRx) * (startRy - endRy) - (startRx - endRx) * (endRy - ctrlRy)));
                double centerPx = Math.sqrt(centerX * centerX + centerY * centerY) * Math.cos(Math.atan2(centerY, centerX) + rotation);
                double centerPy = Math.sqrt(centerX * centerX + centerY * centerY) * Math.sin(Math.atan2(centerY, centerX) + rotation);
                double centerXPercent = centerPx * width / 100.0;
                double centerYPercent = centerPy * height / 100.0;
                double offsetX = startRx - centerX;
                double offsetY = startRy - centerY;
                double radiusX = Math.sqrt(offsetX * offsetX + offsetY * offsetY * ratio * ratio);
                double radiusY = radiusX / ratio;
                double rotationDegrees = toDegrees(rotation);
                double rxPercent = radiusX * 100.0 / width;
                double ryPercent = radiusY * 100.0 / height;
                double roundedX = MathHelper.round(xPercent * 100.0) / 100.0;
                double roundedY = MathHelper.round(yPercent * 100.0) / 100.0;
                double roundedRx = MathHelper.round(rxPercent * 100.0) / 100.0;
                double roundedRy = MathHelper.round(ryPercent * 100.0) / 100.0;
                double roundedRotation = MathHelper.round(rotationDegrees * 100.0) / 100.0;
                // The sweep flag comes from the sign of the cross product of (end − start) and
                // (control − start).
                String sweepFlag = (endPx - startPx) * (ctrlPy - startPy) - (endPy - startPy) * (ctrlPx - startPx) > 0.0 ? "0" : "1";
                String largeArcFlag = isArcLargeFlag(centerX, centerY, startRx, startRy, endRx, endRy, ctrlRx, ctrlRy) ? "1" : "0";
                lastX = roundedX;
                lastY = roundedY;
                builder.append(StringHelper.format("<arc rx=\"{0}\" ry=\"{1}\" x=\"{2}\" y=\"{3}\" x-axis-rotation=\"{4}\" large-arc-flag=\"{5}\" sweep-flag=\"{6}\"/>",
                        DoubleHelper.toInvariantString(roundedRx), DoubleHelper.toInvariantString(roundedRy),
                        DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY),
                        DoubleHelper.toInvariantString(roundedRotation), StringBuilderHelper.asString(largeArcFlag),
                        StringBuilderHelper.asString(sweepFlag)));
                continue;
            }
            if (coordinate instanceof SplineStart || coordinate instanceof SplineKnot) {
                continue;
            }
            if (!(coordinate instanceof PolylineTo)) {
                // A NURBSTo is passed to NurbsData with its formula text stripped of "NURBS(" and
                // ")", and with fewer than two segments nothing is written. Otherwise, its first
                // two points become the controls of one cubic curve ending at the NURBSTo end
                // point, in percent with y flipped.
                if (coordinate instanceof NURBSTo) {
                    NURBSTo nurbsTo = (NURBSTo) coordinate;
                    double x = nurbsTo.getX().getValue() * pxPerInch;
                    double y = nurbsTo.getY().getValue() * pxPerInch;
                    String formula = StringHelper.replace(StringHelper.replace(nurbsTo.getE().getValue(), "NURBS(", ""), ")", "");
                    NurbsData curve = new NurbsData(nurbsTo, formula, width, height);
                    if (curve.getSegmentCount() >= 2) {
                        double control1X = curve.getX(0);
                        double control1Y = curve.getY(0);
                        double control2X = curve.getX(1);
                        double control2Y = curve.getY(1);
                        double yPercent = y * 100.0 / height;
                        double xPercent = x * 100.0 / width;
                        double flippedY = 100.0 - yPercent;
                        double endX = MathHelper.round(xPercent * 100.0) / 100.0;
                        double endY = MathHelper.round(flippedY * 100.0) / 100.0;
                        double roundedC1X = MathHelper.round(control1X * 100.0) / 100.0;
                        double roundedC1Y = MathHelper.round(control1Y * 100.0) / 100.0;
                        double roundedC2X = MathHelper.round(control2X * 100.0) / 100.0;
                        double roundedC2Y = MathHelper.round(control2Y * 100.0) / 100.0;
                        lastX = endX;
                        lastY = endY;
                        // When getStartY() is 3 and isClosed(A) holds, the points are taken three
                        // at a time instead, writing one curve per group; the last group ends at
                        // the NURBSTo end point. This output replaces the single curve.
                        if (curve.getStartY() == 3.0 && curve.isClosed(nurbsTo.getA().getValue())) {
                            ArrayList<PointSerializer> firstControls = new ArrayList<>();
                            ArrayList<PointSerializer> secondControls = new ArrayList<>();
                            ArrayList<PointSerializer> endPoints = new ArrayList<>();
                            int pointCount = curve.getSegmentCount();
                            for (int i = 0; i < pointCount - 1; i += 3) {
                                firstControls.add(new PointSerializer(curve.getX(i), curve.getY(i)));
                                secondControls.add(new PointSerializer(curve.getX(i + 1), curve.getY(i + 1)));
                                if (i < pointCount - 2) {
                                    endPoints.add(new PointSerializer(curve.getX(i + 2), curve.getY(i + 2)));
                                } else {
                                    endPoints.add(new PointSerializer(endX, endY));
                                }
                            }
                            for (int i = 0; i < firstControls.size(); i++) {
                                builder.append(StringHelper.format("<curve x1=\"{0}\" y1=\"{1}\" x2=\"{2}\" y2=\"{3}\" x3=\"{4}\" y3=\"{5}\"/>\n",
                                        DoubleHelper.toInvariantString(firstControls.get(i).getX()),
                                        DoubleHelper.toInvariantString(firstControls.get(i).getY()),
                                        DoubleHelper.toInvariantString(secondControls.get(i).getX()),
                                        DoubleHelper.toInvariantString(secondControls.get(i).getY()),
                                        DoubleHelper.toInvariantString(endPoints.get(i).getX()),
                                        DoubleHelper.toInvariantString(endPoints.get(i).getY())));
                            }
                            continue;
                        }
                        builder.append(StringHelper.format("<curve x1=\"{0}\" y1=\"{1}\" x2=\"{2}\" y2=\"{3}\" x3=\"{4}\" y3=\"{5}\"/>",
                                DoubleHelper.toInvariantString(roundedC1X), DoubleHelper.toInvariantString(roundedC1Y),
                                DoubleHelper.toInvariantString(roundedC2X), DoubleHelper.toInvariantString(roundedC2Y),
                                DoubleHelper.toInvariantString(endX), DoubleHelper.toInvariantString(endY)));
                    }
                    continue;
                }
                // Relative cubic Béziers are fractions of the box and only need scaling to percent
                // and flipping in y, so an end at (0.5, 0.2) becomes (50, 80).
                if (coordinate instanceof RelCubBezTo) {
                    RelCubBezTo bezTo = (RelCubBezTo) coordinate;
                    double x = bezTo.getX().getValue() * 100.0;
                    double y = 100.0 - bezTo.getY().getValue() * 100.0;
                    double control1X = bezTo.getA().getValue() * 100.0;
                    double control1Y = 100.0 - bezTo.getB().getValue() * 100.0;
                    double control2X = bezTo.getC().getValue() * 100.0;
                    double control2Y = 100.0 - bezTo.getD().getValue() * 100.0;
                    double roundedX = MathHelper.round(x * 100.0) / 100.0;
                    double roundedY = MathHelper.round(y * 100.0) / 100.0;
                    double roundedC1X = MathHelper.round(control1X * 100.0) / 100.0;
                    double roundedC1Y = MathHelper.round(control1Y * 100.0) / 100.0;
                    double roundedC2X = MathHelper.round(control2X * 100.0) / 100.0;
                    double roundedC2Y = MathHelper.round(control2Y * 100.0) / 100.0;
                    lastX = roundedX;
                    lastY = roundedY;
                    builder.append(StringHelper.format("<curve x1=\"{0}\" y1=\"{1}\" x2=\"{2}\" y2=\"{3}\" x3=\"{4}\" y3=\"{5}\"/>",
                            DoubleHelper.toInvariantString(roundedC1X), DoubleHelper.toInvariantString(roundedC1Y),
                            DoubleHelper.toInvariantString(roundedC2X), DoubleHelper.toInvariantString(roundedC2Y),
                            DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY)));
                }
                continue;
            }
            // The A cell is reduced to its argument list by removing whitespace, lowercasing, and
            // removing "polyline(" and ")". A value of "inh" ends the whole coordinate loop, so
            // later coordinates in this geometry are not rendered.
            PolylineTo polylineTo = (PolylineTo) coordinate;
            double x = polylineTo.getX().getValue() * pxPerInch;
            double y = polylineTo.getY().getValue() * pxPerInch;
            double xPercent = x * 100.0 / width;
            double yPercent = 100.0 - y * 100.0 / height;
            double endX = MathHelper.round(xPercent * 100.0) / 100.0;
            double endY = MathHelper.round(yPercent * 100.0) / 100.0;
            String polyline = Regex.replace(Regex.replace(Regex.replace(polylineTo.getA()
                    .getValue(), "\\s", "").toLowerCase(), "polyline\\(", ""), "\\)", "");
            if (polyline.equals("inh")) {
                break;
            }
            String[] parts = polyline.split(",");
            ArrayList<String> values = new ArrayList<>();
            for (String part : parts) {
                values.add(part);
            }
            // The first two values are the relative flags for x and y, and the rest are read as x,
            // y pairs. Each value is either a number or a formula evaluated on the shape, and it
            // is scaled by pxPerInch. When its flag is 1, it is then turned into a percent of
            // width or height.
            double xRelative = DoubleHelper.parseWithCulture(values.get(0), CultureInfo.getInvariantCulture());
            double yRelative = DoubleHelper.parseWithCulture(values.get(1), CultureInfo.getInvariantCulture());
            values.remove(0);
            values.remove(0);
            while (values.size() > 0) {
                double px;
                if (ByteUtil.isNumber(values.get(0))) {
                    px = DoubleHelper.parseWithCulture(values.get(0), CultureInfo.getInvariantCulture()) * pxPerInch;
                } else {
                    px = shape.evaluateFormula(values.get(0)) * pxPerInch;
                }
                double py;
                if (ByteUtil.isNumber(values.get(1))) {
                    py = DoubleHelper.parseWithCulture(values.get(1), CultureInfo.getInvariantCulture()) * pxPerInch;
                } else {
                    py = shape.evaluateFormula(values.get(1)) * pxPerInch;
                }
                values.remove(0);
                values.remove(0);
                if (xRelative == 1.0) {
                    px = px * 100.0 / width;
                }
                if (yRelative == 1.0) {
                    py = py * 100.0 / height;
                }
                double flippedY = 100.0 - py;
                double roundedX = MathHelper.round(px * 100.0) / 100.0;
                double roundedY = MathHelper.round(flippedY * 100.0) / 100.0;
                lastX = roundedX;
                lastY = roundedY;
                builder.append(StringHelper.format("<line x=\"{0}\" y=\"{1}\"/>",
                        new Object[]{DoubleHelper.toInvariantString(roundedX), DoubleHelper.toInvariantString(roundedY)}));
            }
            // The segment ends with a line to the PolylineTo end point, followed by a close
            // command when that point equals the latest move point.
            builder.append(StringHelper.format("<line x=\"{0}\" y=\"{1}\"/>",
                    new Object[]{DoubleHelper.toInvariantString(endX), DoubleHelper.toInvariantString(endY)}));
            if (startX == endX && startY == endY) {
                builder.append("<close/>");
            }
        }
        return StringBuilderHelper.asString(builder);
    }

    /**
     * Decides the large-arc flag from the angles of start, end and control around the centre. Each
     * offset from the control angle is folded into the range -180 to 180; Java's % keeps the
     * dividend's sign, which is why both corrections are needed. The arc is large when start and
     * end lie on opposite sides of the control and are more than 180 degrees apart. The ref terms
     * are atan2(0, 0), which is 0, so they do not shift the angles.
     */
    private static boolean isArcLargeFlag(double centerX, double centerY, double startX, double startY, double endX, double endY, double ctrlX, double ctrlY) {
        double startDx = startX - centerX;
        double startDy = startY - centerY;
        double endDx = endX - centerX;
        double endDy = endY - centerY;
        double ctrlDx = ctrlX - centerX;
        double ctrlDy = ctrlY - centerY;
        double refX = 0.0;
        double refY = 0.0;
        double startAngle = toDegrees(Math.atan2(startDy, startDx) - Math.atan2(refY, refX));
        double endAngle = toDegrees(Math.atan2(endDy, endDx) - Math.atan2(refY, refX));
        double ctrlAngle = toDegrees(Math.atan2(ctrlDy, ctrlDx) - Math.atan2(refY, refX));
        double startDelta = (startAngle - ctrlAngle) % 360.0;
        double endDelta = (endAngle - ctrlAngle) % 360.0;
        if (startDelta > 180.0) {
            startDelta -= 360.0;
        } else if (startDelta < -180.0) {
            startDelta += 360.0;
        }

        if (endDelta > 180.0) {
            endDelta -= 360.0;
        } else if (endDelta < -180.0) {
            endDelta += 360.0;
        }

        if ((startDelta > 0.0 && endDelta < 0.0 || startDelta < 0.0 && endDelta > 0.0) && Math.abs(startDelta - endDelta) > 180.0) {
            return true;
        }
        return false;
    }

    /**
     * Tells appendPaths which geometries to skip. With isEmptyLine true, a NoFill of 2 is skipped;
     * with it false, a NoFill of 1 is skipped. Other NoFill values are never skipped.
     */
    public static boolean isFilledPath(int fillPattern, boolean isEmptyLine) {
        boolean isFilled = false;

        if (fillPattern == 2 && isEmptyLine) {
            isFilled = true;
        } else if (fillPattern == 1 && !isEmptyLine) {
            isFilled = true;
        }

        return isFilled;
    }

    /**
     * 57.29577951308232 is 180/π.
     */
    private static double toDegrees(double radians) {
        return radians * 57.29577951308232;
    }

    /**
     * Closes a path element and appends its paint command: 1 gives fillstroke, 2 gives fill, 3
     * gives stroke, and anything else gives nothing.
     */
    private static void closePath(StringBuilder output, int pathType) {
        output.append("</path>");
        if (pathType == 1) {
            output.append("<fillstroke/>");
        } else if (pathType == 2) {
            output.append("<fill/>");
        } else if (pathType == 3) {
            output.append("<stroke/>");
        }
    }

    /**
     * Here a cell counts as set only when it is not at its default and its value is not 1. Both
     * set gives 0; only NoFill set gives 3 (stroke); only NoLine set gives 2 (fill); neither set
     * gives 1 (fillstroke).
     */
    private static int getPathType(Geom geom) {
        boolean noLineSet = !geom.getNoLine().isDefault() && geom.getNoLine().getValue() != 1;
        boolean noFillSet = !geom.getNoFill().isDefault() && geom.getNoFill().getValue() != 1;

        if (noLineSet || noFillSet) {
            if (noFillSet) {
                if (noLineSet) {
                    return 0;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Converts a transparency fraction to an opacity percentage clamped to 0..100: 0.25 gives 75,
     * 1.2 gives 0, and -0.5 gives 100.
     */
    public static double toOpacityPercent(double transparencyRatio) {
        return Math.min(Math.max(100.0D - transparencyRatio * 100.0D, 0.0D), 100.0D);
    }

    /**
     * Fill patterns 25, 27, 28 and 30 give east, west, south and north; anything else gives null.
     */
    public static String getGradientDirection(Shape shape) throws Exception {
        String direction = null;
        Fill fill = shape.getInheritFill();
        if (fill.getFillPattern().getValue() == 25) {
            direction = "east";
        } else if (fill.getFillPattern().getValue() == 27) {
            direction = "west";
        } else if (fill.getFillPattern().getValue() == 28) {
            direction = "south";
        } else if (fill.getFillPattern().getValue() == 30) {
            direction = "north";
        }

        return direction;
    }

    /**
     * An enabled gradient fill (value 2) with stops yields the colour of its last stop, and an
     * enabled one without stops yields null. Otherwise, fill patterns from 25 upward use the
     * background colour.
     */
    public static String getGradientColor(Shape shape) throws Exception {
        String gradientColor = null;
        Fill fill = shape.getInheritFill();
        if (fill.getGradientFill() != null && fill.getGradientFill().getGradientEnabled().getValue() == 2) {
            if (fill.getGradientFill().getGradientStops().getCount() > 0) {
                int gradientIndex = fill.getGradientFill().getGradientStops().getCount() - 1;
                gradientColor = fill.getGradientFill().getGradientStops().get(gradientIndex--).getColor().getValue();
            }
        } else if (fill.getFillPattern().getValue() >= 25) {
            gradientColor = fill.getFillBkgnd().getValue();
        }

        return gradientColor;
    }

    /**
     * Converts the angle from radians to degrees, takes it modulo 360 and subtracts the result
     * from 360. π/2 gives 270, 0 or an unset cell gives 360, and -π/2 gives 450; getTotalRotation
     * folds these back into the range 0 to 360.
     */
    public static double getShapeAngle(Shape shape) throws Exception {
        XForm xForm = shape.getInheritXForm();
        double value = 0.0;

        if (!xForm.getAngle().isDefault()) {
            value = xForm.getAngle().getValue();
        }

        return 360.0 - value * 180.0 / 3.141592653589793 % 360.0 * 1.0;
    }

    /**
     * Writes each entry as key, separator, value and a semicolon. A shape entry whose value starts
     * with image or rounded= (in any case) is written as the value alone. The order follows the
     * map's iteration, which a HashMap does not fix, so {shape=image, aspect=fixed} can become
     * "image;aspect=fixed;".
     */
    public static String joinStyle(Map<String, String> map, String separator) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Iterator<Map.Entry<String, String>> iterator = entrySet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();

            // image and rounded shape values are written without their key
            if (!key.equals("shape")
                    || !value.toLowerCase().startsWith("image") && !value.toLowerCase().startsWith("rounded=")) {
                try {
                    sb.append(key);
                    sb.append(separator);
                } catch (Exception e) {
                    // ignore
                }
            }

            sb.append(value);
            sb.append(";");
        }
        return sb.toString();
    }

    /**
     * Inserts a style attribute before the first '>', so "<p>" becomes <p
     * style="text-align:left;...">, with the CSS pairs built by joinStyle using ":" as the
     * separator. Text without '>' is returned unchanged, and any existing attributes stay in front
     * of the added one.
     */
    private static String injectStyle(String html, Map<String, String> styleMap) {
        if (html.indexOf(">") != -1) {
            int closingTagPos = html.indexOf(">");
            String tail = html.substring(closingTagPos);
            String head = html.substring(0, 0 + closingTagPos);
            String styleAttr = " style=\"" + joinStyle(styleMap, ":") + "\"";
            return head + styleAttr + tail;
        }
        return html;
    }

    /**
     * Every paragraph gets all eight properties, with defaults where cells are unset. margin-top
     * and margin-bottom carry a px suffix, while margin-left, margin-right and text-indent are
     * written by ValueConverter.formatNumber without one.
     */
    public static String buildParagraphHtml(String html, Para para, Shape shape) throws Exception {
        // Collect paragraph style properties into a map and apply at the end
        Map<String, String> styleMap = new HashMap<String, String>();

        styleMap.put("text-align", getAlignCss(para.getHorzAlign()));
        styleMap.put("margin-left", ValueConverter.formatNumber(toPixelsOrDefault(para.getIndLeft(), 0.0d)));
        styleMap.put("margin-right", ValueConverter.formatNumber(toPixelsOrDefault(para.getIndRight(), 0.0d)));
        styleMap.put("margin-top", toPixelsOrDefault(para.getSpBefore(), 0.0d) + "px");
        styleMap.put("margin-bottom", toPixelsOrDefault(para.getSpAfter(), 0.0d) + "px");
        styleMap.put("text-indent", ValueConverter.formatNumber(toPixelsOrDefault(para.getIndFirst(), 0.0d)));
        styleMap.put("vertical-align", getVerticalAlignCss(shape));
        styleMap.put("direction", getParagraphDirection(para));

        return injectStyle(html, styleMap);
    }

    /**
     * A set, non-zero Bullet opens a ul with no margin: 4 picks square markers, and any other
     * value picks disc. A null para or an unset bullet gives null, meaning no list.
     */
    public static String getBulletList(Para para) {
        String html = null;

        if (para != null) {
            int bulletStyle = para.getBullet().getValue();
            if (!para.getBullet().isDefault() && bulletStyle != 0) {
                html = "<ul style=\"margin: 0;list-style-type: " + (bulletStyle == 4 ? "square" : "disc") + "\">";
            }
        }

        return html;
    }

    /**
     * A Flags value of 2 gives rtl; anything else gives ltr.
     */
    public static String getParagraphDirection(Para para) {
        String value = "ltr";

        if (para.getFlags().getValue() == 2) {
            value = "rtl";
        }

        return value;
    }

    /**
     * Defaults to middle; only an explicitly set VerticalAlign of 0 or 2 changes it to top or
     * bottom.
     */
    public static String getVerticalAlignCss(Shape shape) throws Exception {
        String align = "middle";
        TextBlock textBlock = shape.getInheritTextBlock();

        if (!textBlock.getVerticalAlign().isDefault()) {
            int val = textBlock.getVerticalAlign().getValue();

            if (val == 0) {
                align = "top";
            } else if (val == 2) {
                align = "bottom";
            }
        }

        return align;
    }

    /**
     * Multiplies by pxPerInch, so 1.5 becomes 152.4.
     */
    public static double toPixels(double value) {
        return value * pxPerInch;
    }

    /**
     * An unset cell, either at its default or holding -Double.MAX_VALUE, returns defaultValue
     * without conversion, so the default must already be in pixels.
     */
    public static double toPixelsOrDefault(DoubleValue doubleValue, double defaultValue) {
        if (!doubleValue.isDefault() && doubleValue.getValue() != -1.7976931348623157E308) {
            return doubleValue.getValue() * pxPerInch;
        }
        return defaultValue;
    }

    /**
     * Only values whose unit code is 50 are scaled by pxPerInch; others are used as stored. Either
     * way the result is rounded to two decimals, while a default cell returns defaultValue
     * unrounded.
     */
    public static double getRoundedPx(DoubleValue value, double defaultValue) {
        double normalized;
        if (value.isDefault()) {
            normalized = defaultValue;
        } else {
            double raw = value.getValue();
            if (value.getUfe().getUnit() == 50) {
                raw *= pxPerInch;
            }

            normalized = MathHelper.round(raw * 100.0D) / 100.0D;
        }

        return normalized;
    }

    /**
     * Same mapping as getHorzAlignment with justify always allowed, except that a cell at its
     * default gives center regardless of its stored value.
     */
    public static String getAlignCss(IntValue value) {
        String out = "center";
        if (!value.isDefault()) {
            switch (value.getValue()) {
                case 0:
                    out = "left";
                    break;
                case 2:
                    out = "right";
                    break;
                case 3:
                case 4:
                    out = "justify";
                    break;
                default:
                    out = "center";
                    break;
            }
        }

        return out;
    }

    /**
     * Returns the begin point in whole pixels, with y flipped against pageHeight. The shape must
     * have an XForm1D, because it is dereferenced without a check. A begin at (1, 2) on a
     * 1117.6-pixel page gives (101, 914).
     */
    public static PointSerializer getLineStart(Shape shape, double pageHeight) {
        XForm1D xForm1D = shape.getXForm1D();
        double x = Math.floor(MathHelper.round(toPixels(xForm1D.getBeginX().getValue()) * 100.0D) / 100L);
        double y = Math.floor(MathHelper.round((pageHeight - toPixels(xForm1D.getBeginY().getValue())) * 100.0D) / 100L);
        return new PointSerializer(x, y);
    }

    /**
     * Same conversion as getLineStart, applied to the end cells.
     */
    public static PointSerializer getLineEnd(Shape shape, double pageHeight) {
        XForm1D xForm1D = shape.getXForm1D();
        double x = Math.floor(MathHelper.round(toPixels(xForm1D.getEndX().getValue()) * 100.0D) / 100L);
        double y = Math.floor(MathHelper.round((pageHeight - toPixels(xForm1D.getEndY().getValue())) * 100.0D) / 100L);
        return new PointSerializer(x, y);
    }

    /**
     * Groups the page's connects by FromSheet, keeping page order within each list; sheets with no
     * connects have no key.
     */
    public static Map<Long, List<Connect>> groupConnectsByFrom(Page page) {
        Map<Long, List<Connect>> map = new HashMap<>();

        for (Connect connect : page.getConnects()) {
            long fromSheet = connect.getFromSheet();
            if (!map.containsKey(fromSheet)) {
                map.put(fromSheet, new ArrayList<>());
            }

            map.get(fromSheet).add(connect);
        }

        return map;
    }

    /**
     * Retrieves the page scale.
     *
     * @param pp the Page containing the page properties.
     * @return A double value that indicates page scale.
     */
    public static double getPageScaleOrDefault(Page pp) {
        // Falls back to 1.0 only when the value is -Double.MAX_VALUE; any other value, including
        // zero, is returned as read.
        double scale = 1.0D;

        if (pp.getPageSheet().getPageProps().getPageScale().getValue() != -1.7976931348623157E308) {
            scale = pp.getPageSheet().getPageProps().getPageScale().getValue();
        }
        return scale;
    }

    /**
     * Retrieves the drawing scale.
     *
     * @param pp the Page containing the page properties.
     * @return A double value that indicates drawing scale.
     */
    public static double getDrawingScaleOrDefault(Page pp) {
        // Uses the same fallback rule as getPageScaleOrDefault, applied to the drawing scale.
        double scale = 1.0D;

        if (pp.getPageSheet().getPageProps().getDrawingScale().getValue() != -1.7976931348623157E308) {
            scale = pp.getPageSheet().getPageProps().getDrawingScale().getValue();
        }

        return scale;
    }

    /**
     * Extracts and returns the content of a specified XML node as a string.
     *
     * @param node                 the XML node containing the content to be extracted.
     * @param linebreakPlaceHolder the placeholder string for line breaks in the extracted content.
     * @return The extracted content as a string, with applicable transformations applied.
     * @throws Exception
     */
    public static String extractText(XmlNode node, String linebreakPlaceHolder) throws Exception {
        // Only XmlElement and ElementContainer nodes produce text; any other node gives an empty
        // string.
        String text = "";
        if (node instanceof XmlElement) {
            StringBuilder builder = new StringBuilder();
            XmlWriter writer = new XmlWriter(builder);
            writer.setIndent(0);
            node.writeElement(writer);
            writer.beginSection();
            text = StringBuilderHelper.asString(builder);
        } else if (node instanceof ElementContainer) {
            text = node.toXmlString();
        }

        // The search string is a backslash followed by n, not a newline character, so only literal
        // \n sequences in the text are replaced.
        return StringHelper.replace(text, "\\n", linebreakPlaceHolder);
    }

    /**
     * Rotates the given bounding rectangle by the specified angle around an optional center point.
     *
     * @param b            the bounding rectangle to rotate.
     * @param angleDegrees the rotation angle in degrees.
     * @param center       the point around which to rotate, optional. If null the rect's center.
     * @return A {@link BoundingRect} representing the rotated bounding rectangle.
     */
    public static BoundingRect rotateRect(BoundingRect b, double angleDegrees, PointSerializer center) {
        // A null rectangle or a zero angle returns null rather than the input, so callers must
        // handle null when nothing rotates. Otherwise all four corners are rotated, and zero-size
        // rectangles at those points are combined with union into the result.
        if (b != null && angleDegrees != 0.0D) {
            double angleRad = 3.141592653589793D * angleDegrees / 180.0D;
            double cosTheta = Math.cos(angleRad);
            double sinTheta = Math.sin(angleRad);
            if (center == null) {
                center = new PointSerializer(b.getX() + b.getWidth() / 2.0D, b.getY() + b.getHeight() / 2.0D);
            }

            PointSerializer p2 = new PointSerializer(b.getX(), b.getY());
            PointSerializer p3 = new PointSerializer(b.getX() + b.getWidth(), b.getY());
            PointSerializer p4 = new PointSerializer(p3.getX(), b.getY() + b.getHeight());
            PointSerializer p5 = new PointSerializer(b.getX(), p4.getY());
            PointSerializer rp1 = rotatePoint(p2, cosTheta, sinTheta, center);
            PointSerializer rp2 = rotatePoint(p3, cosTheta, sinTheta, center);
            PointSerializer rp4 = rotatePoint(p4, cosTheta, sinTheta, center);
            PointSerializer rp5 = rotatePoint(p5, cosTheta, sinTheta, center);
            BoundingRect result = new BoundingRect(rp1.getX(), rp1.getY(), 0.0D, 0.0D);
            result.union(new BoundingRect(rp2.getX(), rp2.getY(), 0.0D, 0.0D));
            result.union(new BoundingRect(rp4.getX(), rp4.getY(), 0.0D, 0.0D));
            result.union(new BoundingRect(rp5.getX(), rp5.getY(), 0.0D, 0.0D));
            return result;
        }
        return null;
    }

    /**
     * Rotates a point around a specified origin.
     *
     * @param point    the {@link PointSerializer} to be rotated
     * @param radians  the cosine of the rotation angle
     * @param radians2 the sine of the rotation angle
     * @param npoint   the center point; the origin if null
     * @return a {@link PointSerializer} representing the rotated point
     */
    public static PointSerializer rotatePoint(PointSerializer point, double radians, double radians2, PointSerializer npoint) {
        // Subtracts the centre, applies x·cos − y·sin and y·cos + x·sin, then adds the centre
        // back. Rotating (1, 0) about the origin with cos 0 and sin 1 gives (0, 1).
        if (npoint == null) {
            npoint = new PointSerializer();
        }

        double x = point.getX() - npoint.getX();
        double y = point.getY() - npoint.getY();
        return new PointSerializer(x * radians - y * radians2 + npoint.getX(), y * radians + x * radians2 + npoint.getY());
    }

    /**
     * Sets, replaces or removes one key=value entry in a semicolon-separated style string; a null
     * or empty value removes the entry. A match needs "=" right after the name, and away from the
     * start it also needs a leading ";", so html never matches htmlLabel=. For example,
     * ("fillColor=red;html=1;", "html", "0") gives "fillColor=red;html=0;", and value "" gives
     * "fillColor=red;".
     */
    public static String setStyleProperty(String styleA, String property, String value) {
        boolean hasValue = !StringHelper.isNullOrEmpty(value);
        String styleB = styleA;
        if (StringHelper.isNullOrEmpty(styleA)) {
            if (hasValue) {
                styleB = property + "=" + value + ";";
            }
        } else if (StringHelper.areEqual(styleA.substring(0, 0 + Math.min(property.length() + 1, styleA.length())), property + "=")) {
            int jf = styleA.indexOf(';');
            if (hasValue) {
                if (jf < 0) {
                    styleB = property + "=" + value + ";";
                } else {
                    styleB = property + "=" + value + styleA.substring(jf);
                }
            } else if (jf >= 0 && jf != styleA.length() - 1) {
                styleB = styleA.substring(jf + 1);
            } else {
                styleB = "";
            }
        } else {
            int jf = styleA.indexOf(";" + property + "=");
            if (jf < 0) {
                if (hasValue) {
                    // A missing trailing semicolon is added before the new entry is appended.
                    String ns = styleA.charAt(styleA.length() - 1) == ';' ? "" : ";";
                    styleB = styleA + ns + property + "=" + value + ";";
                }
            } else {
                int nextSemicolon = styleA.indexOf(';', jf + 1);
                if (hasValue) {
                    if (nextSemicolon < 0) {
                        styleB = styleA.substring(0, 0 + (jf + 1)) + property + "=" + value + ";";
                    } else {
                        styleB = styleA.substring(0, 0 + (jf + 1)) + property + "=" + value + styleA.substring(nextSemicolon);
                    }
                } else if (nextSemicolon < 0) {
                    styleB = styleA.substring(0, 0 + jf);
                } else {
                    styleB = styleA.substring(0, 0 + jf) + styleA.substring(nextSemicolon);
                }
            }
        }

        return styleB;
    }
}
