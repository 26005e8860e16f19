/*
 * Turns resolved shape styles into drawing primitives for rendering. Fill styles become solid,
 * hatch, gradient or master-image brushes, and line styles become dashed pens. Character records
 * become text fonts, picked from the document's font collection through a chain of fallbacks. The
 * class also parses color strings against a color table, decides from a shape's layers whether it
 * is visible or printable, and builds a grid drawing for a page. Every method is static, and the
 * only shared state is the default color table, which is filled once when the class loads and is
 * used whenever a caller passes an empty table.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.Convert;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.graphics.ColorParser;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.text.regex.Regex;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.DrawColor;
import com.aspose.diagram.pdf.GeometryList;
import com.aspose.diagram.pdf.HatchBrush;
import com.aspose.diagram.pdf.Handle;
import com.aspose.diagram.pdf.Pen;
import com.aspose.diagram.pdf.PdfStreamObject;
import com.aspose.diagram.pdf.PolyFillModeRecord;
import com.aspose.diagram.pdf.Painter;
import com.aspose.diagram.pdf.ShapeContent;
import com.aspose.diagram.pdf.SymbolFontUtils;
import com.aspose.diagram.pdf.TextFont;

import java.util.Iterator;

class DiagramUtils {
    /**
     * Fallback color table for parseColor and parseIndexedColor, used when the caller's table has
     * no entries; it is created with a null owner.
     */
    private static ColorEntryCollection defaultColors = new ColorEntryCollection(null);

    static {
        // Fills the default table once at class load, so it is ready before any parse call reads
        // it.
        DiagramTemplate.addColorEntries(defaultColors);
    }

    /**
     * Build brush primitive.
     *
     * @param fillStyle Resolved FillStyle.
     * @param contentX  Shape view the brush is built for.
     * @return brush primitive, or null when nothing is painted
     */
    public static Handle createBrush(FillStyle fillStyle, ShapeView contentX) throws Exception {
        Handle brunshPrimitive = null;

        int fillPattern = fillStyle.getPattern();
        GradientFill grFill = fillStyle.getGradient();

        // An enabled gradient with at least one stop and an enabled value of exactly 2 returns at
        // once, so the pattern code below is never looked at in that case.
        if ((grFill != null) && !grFill.isDefault()) {
            if (grFill.getGradientStops().getCount() > 0) {
                if (grFill.getGradientEnabled().getValue() == 2) {
                    return GradientFactory.createGradient(fillStyle, contentX);
                }
            }
        }

        // Pattern ranges: 1 is solid, 2–24 hatch, 25–30 fill paint, 31–35 rectangular gradient,
        // 36–40 gradient fill, and 254 an image rendered from a master. Any other code, including
        // 0, 41–253 or anything above 254, falls through and returns null.
        if (fillPattern == 1) // Use just first color
        {
            Color clr2 = fillStyle.getForegroundColor();
            // A foreground with alpha 0 paints nothing, so no brush is built for it.
            if (clr2.getA() == 0) {
                return null;
            }
            brunshPrimitive = new PolyFillModeRecord(DrawColor.fromColor(fillStyle.getForegroundColor()));
        } else if (fillPattern > 1 && fillPattern < 25) // patterned fill
        {
            brunshPrimitive = createPatternBrush(fillStyle.getPattern(),
                    DrawColor.fromColor(fillStyle.getForegroundColor()),
                    DrawColor.fromColor(fillStyle.getBackgroundColor()));
        } else if (fillPattern >= 25 && fillPattern < 31) {
            // Width and height are rounded to two decimals before the zero test, so a transform of
            // 0.004 by 1 counts as empty and gives null.
            if ((MathHelper.round(fillStyle.getTransform().getWidth(),
                    2) != 0) && (MathHelper.round(fillStyle.getTransform().getHeight(),
                    2) != 0)) {
                return GradientFactory.createFillPaint(fillStyle, contentX, true);
            } else {
                return null;
            }
        } else if (fillPattern <= 40 && fillPattern >= 36) {
            // Besides a non-zero size, this range also needs an x offset other than exactly 1; an
            // offset of 1 gives null.
            if ((MathHelper.round(fillStyle.getTransform().getWidth(),
                    2) != 0) && (MathHelper.round(fillStyle.getTransform().getHeight(),
                    2) != 0) && (fillStyle.getOffsetX() != 1)) {
                return GradientFactory.createGradientFill(fillStyle, contentX, true);
            } else {
                return null;
            }
        } else if (fillPattern >= 31 && fillPattern <= 35) {
            if ((MathHelper.round(fillStyle.getTransform().getWidth(),
                    2) != 0) && (MathHelper.round(fillStyle.getTransform().getHeight(),
                    2) != 0) && (fillStyle.getOffsetX() != 1)) {
                return GradientFactory.createRectGradient(fillStyle, contentX, true);
            }
            return null;
        } else if (fillPattern == 254) {
            // The fill style's name is used as a master name. With no such master, or no first
            // shape in it, brunshPrimitive stays null.
            Master m = contentX.getShape().getDiagram().getMasters().getMasterByName(fillStyle.getName());
            if (m != null) {
                if (m.getShapes().get(0) != null) {
                    Shape sh = m.getShapes().get(0);

                    // When the first shape has type 2, the loop keeps the last shape of any other
                    // type. If every shape has type 2, the first shape is kept.
                    if (sh.getType() == 2) {
                        for (Shape s : m.getShapes()) {
                            if (s.getType() != 2) {
                                sh = s;
                            }
                        }
                    }

                    ByteArrayStream stream0 = new ByteArrayStream();
                    // Diagram color entries 0 and 1 are saved so they can be swapped for the
                    // fill's background and foreground while the master renders. Both exits below
                    // put the saved colors back.
                    Color clrShd = sh.getDiagram().getColors().get(0).getColor();
                    Color clrFgBg = sh.getDiagram().getColors().get(1).getColor();
                    if (fillStyle.getBackgroundColor() != null) {
                        sh.getDiagram().getColors().get(0).setColor(fillStyle.getBackgroundColor());
                    }
                    if (fillStyle.getForegroundColor() != null) {
                        sh.getDiagram().getColors().get(1).setColor(fillStyle.getForegroundColor());
                    }

                    // A default width or height leaves nothing to size the image by, so the colors
                    // are restored before returning null.
                    if (sh.getXForm().getWidth().isDefault() || sh.getXForm().getHeight().isDefault()) {
                        sh.getDiagram().getColors().get(0).setColor(clrShd);
                        sh.getDiagram().getColors().get(1).setColor(clrFgBg);
                        return null;
                    }

                    // Renders the master shape with the swapped colors into stream0 using save
                    // option 4. The same stream is then measured as an image and wrapped as the
                    // brush content, which is why the colors can be restored right after this
                    // call.
                    sh.renderImage(stream0, new ImageSaveOptions(4));
                    sh.getDiagram().getColors().get(0).setColor(clrShd);
                    sh.getDiagram().getColors().get(1).setColor(clrFgBg);
                    double width =  sh.getXForm().getWidth().getValue();
                    double height =  sh.getXForm().getHeight().getValue();
                    ImageBase b = ImageBase.create(stream0);
                    // Image size divided by 72 is the figure the shape's width and height are
                    // compared with. For example, an image 144 wide with a shape width of 4 gives
                    // an x scale of 4 / 2 = 2.
                    float wU = b.getWidth() / 72f;
                    float hU = b.getHeight() / 72f;

                    // The content is scaled to the shape size first, then flipped vertically and
                    // shifted by height × 72 so the flipped image lands back over the same area.
                    // For example, a height of 2 gives a shift of 144. Changing this order changes
                    // which space the shift is applied in.
                    Handle content = new PdfStreamObject(stream0.toByteArray());

                    // Calculate and set transformation matrix for the imported content
                    if ((width != 0) && (height != 0)) {
                        ((PdfStreamObject) content).getDictionary().scale((float) width / wU,
                                ((float) height) / hU);
                    }

                    ((PdfStreamObject) content).getDictionary().scale(1f, -1f);
                    ((PdfStreamObject) content).getDictionary().translate(0, (float) height * 72f, 1);

                    brunshPrimitive = content;
                }
            }
        }
        // Null here means the pattern code fell outside every handled range, or the master lookup
        // failed.
        return brunshPrimitive;
    }

    /**
     * Builds a hatch brush for patterns 2–24. The pattern is first mapped to the brush's own code,
     * and the foreground and background colors are passed in that order.
     */
    private static HatchBrush createPatternBrush(int fillPattern, DrawColor clrForeground, DrawColor clrBackground) {
        fillPattern = mapPatternCode(fillPattern);

        HatchBrush brushPaint = new HatchBrush(fillPattern,clrForeground, clrBackground);

        return brushPaint;
    }

    /**
     * Maps fill patterns 2–24 to the codes HatchBrush takes. Several inputs share a code: 2, 15
     * and 21 all give 19, and 16, 20 and 22 give 18. Any other input gives 4, the same as 3.
     */
    private static int mapPatternCode(int fillPattern) {
        switch (fillPattern) {
            case 2:
                return 19;
            case 3:
                return 4;
            case 4:
                return 51;
            case 5:
                return 21;
            case 6:
                return 0;
            case 7:
                return 1;
            case 8:
                return 16;
            case 9:
                return 14;
            case 10:
                return 10;
            case 11:
                return 8;
            case 12:
                return 7;
            case 13:
                return 29;
            case 14:
                return 28;
            case 15:
                return 19;
            case 16:
                return 18;
            case 17:
                return 49;
            case 18:
                return 46;
            case 19:
                return 25;
            case 20:
                return 24;
            case 21:
                return 19;
            case 22:
                return 18;
            case 23:
                return 48;
            case 24:
                return 52;

        }
        // Reached for any code outside 2–24, which createBrush never passes to this method.
        return 4;
    }

    /**
     * Create filling pen from line appearance definition
     *
     * @param lineStyle Resolved linestyle record.
     * @return painter pen primitive, or null when the line has no pattern
     */
    public static Pen createLineStyle(LineStyle lineStyle) {
        // Integer.MIN_VALUE marks an unset pattern. Both it and 0 mean no line is drawn, and
        // callers get null.
        if (lineStyle.getPattern() == Integer.MIN_VALUE || lineStyle.getPattern() == 0) {
            return null;
        }

        // The pen width comes from the line style's scale, and applyDashPattern later reads that
        // width to size some dashes.
        Pen res = new Pen(DrawColor.fromColor(lineStyle.getColor()), lineStyle.getScale());

        applyDashPattern(res, lineStyle.getPattern());

        res.setMode(lineStyle.getPattern());

        // The join value doubles as the start cap. The line join is then reduced to 0 or 2: 0
        // stays 0 and any other join becomes 2.
        res.setStartCap(lineStyle.getJoin());

        res.setLineJoin(lineStyle.getJoin() == 0 ? 0 : 2);

        // The end cap copies the line join just set, so it is always 0 or 2, and this line must
        // stay after setLineJoin. The line style's cap goes only to the dash cap.
        res.setEndCap(res.getLineJoin());

        res.setDashCap(lineStyle.getCap());
        return res;
    }

    /**
     * Apply visio pen pattern value to pen primitive.
     */
    private static void applyDashPattern(Pen pen, int pattern) {
        // Dash style 5 is set first and is reset to 0, a solid line, only for pattern 2 with zero
        // width and for unknown patterns. Each other case keeps style 5 and supplies an array of
        // alternating on and off lengths.
        pen.setDashStyle(5);
        switch (pattern) {
            case 2:
                // Patterns 2, 15, 19 and 23 scale with pen width × 72, while the others use fixed
                // lengths. For example, a width of 0.01 gives 0.72, so pattern 2 becomes 5.04 on
                // and 3.6 off.
                if (pen.getWidth() != 0) {
                    pen.setDashPattern(new float[]{7 * pen.getWidth() * 72, 5 * pen.getWidth() * 72});
                } else {
                    // A zero width would make every dash length zero, so pattern 2 draws solid
                    // instead.
                    pen.setDashStyle(0);
                }
                break;
            case 3:
                pen.setDashPattern(new float[]{1F, 4F});
                break;
            case 4:
                pen.setDashPattern(new float[]{7F, 3F, 1F, 3F});
                break;
            case 5:
                pen.setDashPattern(new float[]{7F, 3F, 1F, 3F, 1F, 3F});
                break;
            case 6:
                pen.setDashPattern(new float[]{7F, 3F, 7F, 3F, 1F, 3F});
                break;
            case 7:
                pen.setDashPattern(new float[]{20F, 3F, 7F, 3F,});
                break;
            case 8:
                pen.setDashPattern(new float[]{20F, 3F, 7F, 3F, 7F, 3F});
                break;
            case 9:
                pen.setDashPattern(new float[]{4F, 3F});
                break;
            case 10:
                pen.setDashPattern(new float[]{1F, 2F});
                break;
            case 11:
                pen.setDashPattern(new float[]{3.5F, 2F, 1F, 2F});
                break;
            case 12:
                pen.setDashPattern(new float[]{3.5F, 2F, 1F, 2F, 1F, 2F});
                break;
            case 13:
                pen.setDashPattern(new float[]{3.5F, 2F, 3.5F, 2F, 1F, 2F});
                break;
            case 14:
                pen.setDashPattern(new float[]{10F, 2F, 3.5F, 2F});
                break;
            case 15:
                // One long dash of 9 units followed by two short 3-unit dashes, each separated by
                // 3-unit gaps, all in units of width × 72.
                pen.setDashPattern(new float[]{9F * pen.getWidth() * 72F, 3F * pen.getWidth() * 72F, 3F * pen.getWidth() * 72F,
                        3F * pen.getWidth() * 72F, 3F * pen.getWidth() * 72F, 3F * pen.getWidth() * 72F});
                break;
            case 16:
                pen.setDashPattern(new float[]{15F, 6F});
                break;
            case 17:
                pen.setDashPattern(new float[]{1F, 8F});
                break;
            case 18:
                pen.setDashPattern(new float[]{15F, 6F, 1F, 6F});
                break;
            case 19:
                // A 15-unit dash, then two zero-length on segments, each followed by a 9-unit gap,
                // all in units of width × 72.
                pen.setDashPattern(new float[]{15F * pen.getWidth() * 72F, 9F * pen.getWidth() * 72F, 0F,
                        9F * pen.getWidth() * 72F, 0F, 9F * pen.getWidth() * 72F,});
                break;
            case 20:
                pen.setDashPattern(new float[]{15F, 6F, 15F, 6F, 1F, 6F});
                break;
            case 21:
                pen.setDashPattern(new float[]{40F, 6F, 15F, 6F});
                break;
            case 22:
                pen.setDashPattern(new float[]{40F, 6F, 15F, 6F, 15F, 6F});
                break;
            case 23:
                if (pen.getWidth() != 0) {
                    // Lengths scale only when width × 72 exceeds 1. A width of 0.02 gives 1.44 on
                    // and 2.88 off, while a width of 0.01 (0.72) or 0 falls back to a fixed 2 on
                    // and 1.5 off.
                    if (pen.getWidth() * 72F > 1) {
                        pen.setDashPattern(new float[]{1F * pen.getWidth() * 72F, 2F * pen.getWidth() * 72F});
                    } else {
                        pen.setDashPattern(new float[]{2, 1.5F});
                    }
                } else {
                    pen.setDashPattern(new float[]{2, 1.5F});
                }
                break;
            default:
                // Pattern 1 and any code not listed above draw a solid line.
                pen.setDashStyle(0);
                break;
        }
    }

    /**
     * Extract color from visio color description keyword. The value can be a hex RGB string, a color index, the
     * 'Themed' keyword or another color expression. Null or empty values give an empty color.
     *
     * @param colorStr color string definition.
     * @param colors   color table to look indexes up in; the default table is used when it is empty.
     * @return com.aspose.diagram.Color -visio color value.
     */
    public static Color parseColor(String colorStr, ColorEntryCollection colors) {
        // An empty caller table is replaced by the default table filled at class load.
        ColorEntryCollection entries = colors.getCount() > 0 ? colors : defaultColors;

        // The hex form, such as #1A2B3C, is handled first, by the color parser.
        Regex ptr = new Regex("#([a-f]|[A-F]|[0-9]){6}");
        if (ptr.match(colorStr).isSuccess() == true) {
            return ColorParser.parse(colorStr);
        }

        if ((colorStr == null) || StringHelper.areEqual(colorStr, "")) {
            return Color.getEmpty();
        }

        // A numeric string is used as the table index as given, so "3" reads entry 3. An unknown
        // index gives an empty color and does not fall through to the other forms.
        if (ByteUtil.isNumber(colorStr)) {
            ColorEntry entry =

                    entries.getEntry(IntConverter.parse(colorStr));

            if (entry != null) {
                return entry.getColor();

            }
            return Color.getEmpty();
        }

        // The keyword Themed always maps to white.
        if ("Themed".equals(colorStr)) {
            return ColorParser.parse("#ffffff");
        }
        // Any other text, such as a named color, goes to the CSS color parser.
        return CssColorParser.parse(colorStr);
    }

    /**
     * Works like parseColor, except that numeric strings are one-based: "3" reads the entry at
     * index 2. Unknown indexes, keywords and names all give an empty color here; nothing goes to
     * the CSS parser.
     */
    public static Color parseIndexedColor(String colorStr, ColorEntryCollection colors) {
        ColorEntryCollection entries = colors.getCount() > 0 ? colors : defaultColors;

        Regex ptr = new Regex("#([a-f]|[A-F]|[0-9]){6}");
        if (ptr.match(colorStr).isSuccess() == true) {
            return ColorParser.parse(colorStr);
        }

        if ((colorStr == null) || StringHelper.areEqual(colorStr, "")) {
            return Color.getEmpty();
        }

        if (ByteUtil.isNumber(colorStr)) {
            int index = IntConverter.parse(colorStr);
            // "0" becomes index -1, which isExist is relied on to reject, giving an empty color.
            if (entries.isExist(index - 1)) {
                return entries.get(index - 1).getColor();
            }
        }

        return Color.getEmpty();
    }

    /**
     * Convert r,g,b color expression to hex color string for visio-svg processing.
     *
     * @param target Color in visio expression format.
     * @return String converted color, or an empty string when the expression has no three components.
     */
    public static String toHexColor(String target) {
        // Strips the parentheses and the RGB word, so "RGB(255,128,0)" becomes "255,128,0". That
        // gives "#" followed by the two-digit hex of 255, 128 and 0, in whatever letter case
        // toHexByte produces.
        target = StringHelper.replace(target, "(", "");

        target = StringHelper.replace(target, ")", "");

        target = StringHelper.replace(target, "RGB", "");

        String[] split = StringHelper.split(target, ',');

        // Only exactly three comma-separated parts are converted. "1,2" or a four-part value gives
        // an empty string.
        if (split.length == 3) {
            String r = split[0];
            String g = split[1];
            String b = split[2];
            int red = Convert.toInt32(r);
            int green = Convert.toInt32(g);
            int blue = Convert.toInt32(b);

            Color clr = Color.fromArgb(red, green, blue);

            // Masking with 0xFF treats each component as an unsigned byte before hex formatting,
            // so each part is written as two digits.
            String clrRes = IntFormatter.toHexByte(clr.getR() & 0xFF) + IntFormatter.toHexByte(clr.getG() & 0xFF)
                    + IntFormatter.toHexByte(clr.getB() & 0xFF);
            return StringHelper.format("#{0}", new Object[]{clrRes});
        }

        return "";
    }

    /**
     * Resolves the text font for a Char from the font collection.
     *
     * @param font Resolved Char information.
     * @param callback receiver of font warnings.
     * @return TextFont - text painter font primitive.
     */
    public static TextFont createFont(Char font, FontCollection fonts, float size, String cultureName,
                                                IWarningCallback callback) {
        Font fnt = null;
        TextFont parsedFont = null;

        // A font name of "0" selects the font named in the code from the collection instead of
        // looking the name up.
        if ("0".equals(font.getFontName().getValue())) {
            fnt = fonts.findByName("Calibri");
        } else if (SymbolFontUtils.isSymbolFont(font.getFontName().getValue())) {
            fnt = fonts.findByName(font.getFontName().getValue());
        }

        else if (((font.getAsianFont().getValue() > 0) && (font.getAsianFont().getValue() != 309)
                && (font.getAsianFont().getValue() != 124) && (font.getAsianFont().getValue() != 7)
                && (font.getAsianFont().getValue() != 4)
                && (font.getAsianFont().getValue() != 5)) || font.getLangID().getValue() == 2052) {
            // The Asian font index is used when it is positive and not 309, 124, 7, 4 or 5, or
            // whenever the language ID is 2052, even if the Asian index is then zero. In every
            // other case the regular font index is used.
            fnt = fonts.getFont(font.getAsianFont().getValue());

        } else {
            fnt = fonts.getFont(font.getFont().getValue());
        }

        // Metrics come from the found font's name. Failing that, they come from the raw font name
        // unless it is empty or "0", and otherwise from an empty name, which leaves the choice to
        // the metrics provider.
        if (fnt != null) {
            parsedFont = FontConfigContext.getDefaultMetrics().createMetrics(fnt.getName(), size, getFontStyleFlags(font), cultureName, callback);
        } else if ((font.getFontName().getValue().length() > 0) && !("0".equals(font.getFontName().getValue()))) {
            parsedFont = FontConfigContext.getDefaultMetrics().createMetrics(font.getFontName().getValue(), size,
                    getFontStyleFlags(font), cultureName, callback);
        } else {
            parsedFont = FontConfigContext.getDefaultMetrics().createMetrics("", size, getFontStyleFlags(font), cultureName, callback);
        }

        // When the metrics report a substituted font, the language ID is 1037, 2057 or 1025, and
        // the complex-script index is positive, the font is looked up again by that index. The new
        // result replaces the old one even if it is substituted too.
        if (parsedFont.isSubstituted() && (font.getLangID().getValue() == 1037 || font.getLangID().getValue() == 2057
                || font.getLangID().getValue() == 1025) && font.getComplexScriptFont().getValue() > 0) {
            fnt = fonts.getFont(font.getComplexScriptFont().getValue());
            if (fnt != null) {
                parsedFont = FontConfigContext.getDefaultMetrics().createMetrics(fnt.getName(), size, getFontStyleFlags(font), cultureName, callback);
            } else {
                parsedFont = FontConfigContext.getDefaultMetrics().createMetrics("", size, getFontStyleFlags(font), cultureName, callback);
            }
        }

        // Text case is copied onto the font only when the character record sets it.
        if (!font.getCase().isDefault() && parsedFont != null) {
            parsedFont.setTextCase(font.getCase());
        }

        return parsedFont;
    }

    /**
     * Resolves a font by name first, then by the regular font index. If the metrics still report a
     * substitution, it tries the Asian font, then the complex-script font. The fallback lookups
     * get a null callback, so only the first lookup reports warnings.
     */
    public static TextFont createFontWithFallback(Char c, FontCollection fonts, float szU,
            String cultureName, IWarningCallback callback) {

        Font f = null;
        TextFont tf = null;

        if ("0".equals(c.getFontName().getValue())) {
            f = fonts.findByName("Calibri");
        } else {
            f = fonts.findByName(c.getFontName().getValue());
        }
        if (f == null) {
            f = fonts.getFont(c.getFont().getValue());
        }
        // When neither the name nor the index resolves, an empty name is passed and the metrics
        // provider picks the font.
        tf = FontConfigContext.getDefaultMetrics().createMetrics(f != null ? f.getName() : "", szU, getFontStyleFlags(c),
                cultureName, callback);

        if (tf.isSubstituted()) {
            // The Asian result is kept only when it is not itself substituted. Otherwise any
            // non-null complex-script result replaces tf, substituted or not, and with neither one
            // the first result stays.
            TextFont tfA = createAsianFont(c, fonts, szU, cultureName, null);

            if (tfA != null && !tfA.isSubstituted()) {
                tf = tfA;
            }
            else {
                TextFont tfC = createComplexScriptFont(c, fonts, szU, cultureName, null);
                if (tfC != null) {
                    tf = tfC;
                }
            }
        }

        // Unlike createFont, there is no null test on tf here.
        if (!c.getCase().isDefault()) {
            tf.setTextCase(c.getCase());
        }

        return tf;
    }

    /**
     * Returns null when the Asian font index does not resolve in the collection.
     * createFontWithFallback treats that null as a signal to move on to the next fallback.
     */
    public static TextFont createAsianFont(Char c, FontCollection fonts, float szU,
            String cultureName, IWarningCallback callback) {
        Font f = null;
        f = fonts.getFont(c.getAsianFont().getValue());
        if (f == null)
            return null;

        return FontConfigContext.getDefaultMetrics().createMetrics(f.getName(), szU, getFontStyleFlags(c), cultureName,
                callback);
    }

    /**
     * The complex-script counterpart of createAsianFont: null when the index does not resolve,
     * otherwise metrics for the found font's name.
     */
    public static TextFont createComplexScriptFont(Char c, FontCollection fonts, float szU, String cultureName, IWarningCallback callback) {
        Font f = null;
        f = fonts.getFont(c.getComplexScriptFont().getValue());
        if (f == null)
            return null;

        return FontConfigContext.getDefaultMetrics().createMetrics(f.getName(), szU, getFontStyleFlags(c), cultureName, callback);
    }

    /**
     * Snaps value × 72 × scale × 100, truncated to an int, to multiples of 12 and divides back by
     * 100 and 72 only, so the result stays multiplied by the scale. For example, value 1.008 at
     * scale 1 gives 7257 with remainder 9, which rounds up to 7260 and returns about 1.00833.
     * Value 1.002 gives 7214 with remainder 2, which rounds down to 7212.
     */
    static float snapToGrid(double value, double pageScale) {
        int scaled = (int) (value * 72d * pageScale * 100d);
        int remainder = scaled % 12;

        // At a scale of exactly 0.8, the value always moves up by 40 minus the remainder. For
        // example, value 1 gives 5760 with remainder 0, so the result is 5800 / 100 / 72, about
        // 0.8056.
        if (pageScale == 0.8) {
            return ((scaled + 40 - remainder) / 100.0f) / 72.0f;
        }

        return remainder < 6 ? ((scaled - remainder) / 100.0f) / 72.0f : ((scaled + 12 - remainder) / 100.0f) / 72.0f;
    }

    /**
     * Keeps the low three style bits and adds 0x08 for strikethrough. An unset style and the value
     * 8 both give no style bits. For example, style 13 keeps 5, and with strikethrough the result
     * is 13 again.
     */
    private static int getFontStyleFlags(Char c) {
        int styleValue = c.getStyle().getValue();

        switch (styleValue) {
            case Integer.MIN_VALUE:
            case 8:
                styleValue = 0;
                break;

            default:
                styleValue = styleValue & 0x07;
        }

        if (c.isStrikethrough())
            styleValue |= 0x08; // Apply strikethrough decoration

        return styleValue;
    }

    /**
     * A shape counts as visible when it has no layer membership, when no page is given, or when
     * its member string names no existing layer. Otherwise it is visible when any listed layer has
     * status 2 or has its print flag (if applyPrint) or visible flag different from 1. It returns
     * false only when every listed layer fails both tests.
     */
    public static boolean isLayerVisible(Shape shape, Page page, boolean applyPrint) throws Exception {
        if (shape.getLayerMem() == null || StringHelper.areEqual(shape.getLayerMem().getLayerMember().getValue(), "")) {
            return true;
        }
        if (page == null)
            return true;

        boolean visible = false;

        LayerCollection pageLayers = page.getPageSheet().getLayers();

        // For a shape on a page whose background value is 2, that page's layers are used instead
        // of the given page's.
        if (shape.getPage() != null && shape.getPage().getBackground() == 2) {
            pageLayers = shape.getPage().getPageSheet().getLayers();

        }

        LayerCollection shapeLayers = getLayersByName(shape.getLayerMem().getLayerMember().getValue(), pageLayers);

        if (shapeLayers.getCount() != 0) {
            Iterator iterator = shapeLayers.iterator();
            while (iterator.hasNext()) {
                Layer ord = (Layer) iterator.next();
                // Status 2 makes the shape visible no matter what the print and visible flags say.
                if (ord.getStatus().getValue() == 2) {
                    visible = true;
                    break;
                }
                // The first layer whose chosen flag is not 1 ends the loop with true. The loop
                // never sets visible back to false once it is true.
                visible = applyPrint ? ord.getPrint().getValue() != 1
                        : ord.getVisible().getValue() != 1;
                if (visible) {
                    break;
                }
            }
        } else
            visible = true;

        return visible;
    }

    /**
     * The member string is a semicolon list of zero-based indexes. For example, ";0;2;" is trimmed
     * to "0;2". Non-numeric entries and indexes missing from the page are skipped. Each match is
     * copied into a new Layer, so repeated indexes give repeated copies and the page's own layers
     * are never added.
     */
    public static LayerCollection getLayersByName(String displayName, LayerCollection pageLayers) throws Exception {
        LayerCollection layers = new LayerCollection(null);
        String[] indexes = StringHelper.split(StringHelper.trim(displayName, ';'), ';');

        for (String s : indexes) {
            if (ByteUtil.isNumber(s)) {
                int index = IntConverter.parse(s);
                if (pageLayers.isExist(index)) {
                    Layer ord = new Layer();

                    ord.copyFrom(pageLayers.get(index));

                    layers.add(ord);
                }
            }
        }
        return layers;
    }

    /**
     * Checks whether the character is a letter, a digit or one of the allowed punctuation marks.
     */
    public static boolean isValidNameChar(char c) {
        // Also accepts the full-width wave dash and full-width parentheses beside the ASCII ones.
        // Character.isLowerCase and isUpperCase accept cased letters from any script, but uncased
        // letters such as CJK ideographs fail those tests.
        return Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c) || c == ' ' || c == '～' || c == ','
                || c == '-' || c == '/' || c == ':' || c == '[' || c == ']' || c == '.' || c == '<' || c == '>' || c == '*'
                || c == '（' || c == '）' || c == '(' || c == ')';
    }

    /**
     * Returns the grid drawing that buildGridGeometry builds for the page and box.
     */
    public static ShapeContent createGrid(Page page, RectangleF boundingBox) {
        ShapeContent svg = buildGridGeometry(page, boundingBox);
        return svg;
    }

    /**
     * Draws horizontal lines in groups, each a solid line followed by dashed light lines, with the
     * group size taken from the ruler's y grid density. It then adds vertical solid lines spaced
     * by the x grid spacing. All coordinates come from the bounding box.
     */
    private static ShapeContent buildGridGeometry(Page page, RectangleF boundingBox) {
        ShapeContent image = new ShapeContent();

        // Opaque light gray, with alpha given first; both pens share it.
        DrawColor gridColor = new DrawColor(0xFF, 0xC0, 0xC0, 0xC0);

        // The solid pen is 1/72 wide and the light pen 1/144 wide, with the light pen dashed 2 on
        // and 2 off.
        Pen solidPen = new Pen(gridColor, 1 / 72F);
        solidPen.setDashStyle(0);

        Pen lightPen = new Pen(gridColor, 1 / 144F);
        lightPen.setDashPattern(new float[]{2, 2});


        page.getPageSheet().getPageProps().getPageScale().getValue();

        page.getPageSheet().getRulerGrid().getXGridDensity().getValue();
        int yLines = page.getPageSheet().getRulerGrid().getYGridDensity().getValue();
        // A spacing of 0 or a default spacing falls back to 1.0 for x and 1/8 for y.
        double xStep = page.getPageSheet().getRulerGrid().getXGridSpacing().getValue() == 0
                || page.getPageSheet().getRulerGrid().getXGridSpacing().isDefault() ? 1.0
                : page.getPageSheet().getRulerGrid().getXGridSpacing().getValue();

        double yStep = page.getPageSheet().getRulerGrid().getYGridSpacing().getValue() == 0
                || page.getPageSheet().getRulerGrid().getYGridSpacing().isDefault() ? (1.0 / 8.0)
                : page.getPageSheet().getRulerGrid().getYGridSpacing().getValue();

        float xU = boundingBox.getLeft();
        float xMax = boundingBox.getRight();
        float yU = boundingBox.getTop();
        float yMax = boundingBox.getBottom();

        float boundingBoxW = xMax - xU;
        float boundingBoxH = yMax - yU;

        GeometryList geomgen = null;
        int linesCountU = 0;
        double primaryStep = 0;
        int secondaryStep = 0;
        float step = 0;
        float currGenY = 0;
        // Only densities 8 (or unset), 4 and 2 draw horizontal lines; any other density leaves
        // only the vertical lines.
        switch (yLines) {
            case 8:
            case Integer.MIN_VALUE:
                primaryStep = yStep;
                // Each group advances 8 steps: 7 light lines, then a solid line. For example, a
                // height of 2 with a step of 0.125 gives 2 groups and no remainder, so 16 lines
                // follow the first solid line and the last sits at top + 2. At least one group is
                // drawn even when the box is shorter than that.
                linesCountU = (int) ((yMax - yU) / (primaryStep * 8));
                if (linesCountU < 1) {
                    linesCountU = 1;
                }
                // The leftover height after the full groups is filled with light lines only.
                secondaryStep = (int) ((yMax - yU - linesCountU * (primaryStep * 8)) / primaryStep);

                step = (float) primaryStep;
                currGenY = yU;
                // Points are rounded to three decimals, but currGenY keeps the unrounded running
                // sum of the steps.
                geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                        new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                geomgen.setPen(solidPen);
                image.addChild((Painter) geomgen);
                for (int i = 0; i < linesCountU; i++) {
                    for (int j = 0; j < 7; j++) {
                        currGenY += step;
                        geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                                new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                        geomgen.setPen(lightPen);
                        image.addChild((Painter) geomgen);
                    }
                    currGenY += step;
                    geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                            new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                    geomgen.setPen(solidPen);
                    image.addChild((Painter) geomgen);
                }
                for (int j = 0; j < secondaryStep; j++) {
                    currGenY += step;
                    geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                            new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                    geomgen.setPen(lightPen);
                    image.addChild((Painter) geomgen);
                }
                break;
            case 4:
                primaryStep = 0.25;
                // The fixed step is 0.25, and the count divides the height by three steps while
                // each group advances four. For example, a height of 3 gives 4 groups, with lines
                // reaching top + 4 and no leftover lines.
                linesCountU = (int) ((yMax - yU) / (primaryStep * 3));
                if (linesCountU < 1) {
                    linesCountU = 1;
                }
                secondaryStep = (int) ((yMax - yU - linesCountU * (primaryStep * 3)) / primaryStep);

                step = (float) primaryStep;
                currGenY = yU;
                geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                        new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                geomgen.setPen(solidPen);
                image.addChild((Painter) geomgen);
                for (int i = 0; i < linesCountU; i++) {
                    for (int j = 0; j < 3; j++) {
                        currGenY += step;
                        geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                                new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                        geomgen.setPen(lightPen);
                        image.addChild((Painter) geomgen);
                    }
                    currGenY += step;
                    geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                            new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                    geomgen.setPen(solidPen);
                    image.addChild((Painter) geomgen);
                }
                for (int j = 0; j < secondaryStep; j++) {
                    currGenY += step;
                    geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                            new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                    geomgen.setPen(lightPen);
                    image.addChild((Painter) geomgen);
                }
                break;
            case 2:
                primaryStep = 0.5;
                // The fixed step is 0.5, with one light line then one solid line per group, so
                // each group advances 1.0. The count is the height divided by 0.5.
                linesCountU = (int) ((yMax - yU) / (primaryStep * 1));
                if (linesCountU < 1) {
                    linesCountU = 1;
                }
                secondaryStep = (int) ((yMax - yU - linesCountU * (primaryStep * 1)) / primaryStep);

                step = (float) primaryStep;
                currGenY = yU;
                geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                        new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                geomgen.setPen(solidPen);
                image.addChild((Painter) geomgen);
                for (int i = 0; i < linesCountU; i++) {
                    for (int j = 0; j < 1; j++) {
                        currGenY += step;
                        geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                                new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                        geomgen.setPen(lightPen);
                        image.addChild((Painter) geomgen);
                    }
                    currGenY += step;
                    geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                            new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                    geomgen.setPen(solidPen);
                    image.addChild((Painter) geomgen);
                }
                for (int j = 0; j < secondaryStep; j++) {
                    currGenY += step;
                    geomgen = GeometryList.fromLine(new PointF(xU, (float) MathHelper.round(currGenY, 3)),
                            new PointF(xMax, (float) MathHelper.round(currGenY, 3)));
                    geomgen.setPen(lightPen);
                    image.addChild((Painter) geomgen);
                }
                break;
        }

        // At least two vertical lines, starting at the left edge and spaced by xStep. For example,
        // a width of 5.5 with a step of 1 gives 5 lines at left + 0 through left + 4, and none at
        // the right edge.
        int linesCountV = (int) ((xMax - xU) / xStep);
        if (linesCountV < 2) {
            linesCountV = 2;
        }

        float currGenX = 0;

        for (int i = 0; i < linesCountV; i++) {
            currGenX = (xU + (float) xStep * i);
            geomgen = GeometryList.fromLine(new PointF((float) MathHelper.round(currGenX, 3), yU),
                    new PointF((float) MathHelper.round(currGenX, 3), yMax));
            geomgen.setPen(solidPen);
            image.addChild((Painter) geomgen);
        }
        // The caller receives the lines in drawing order: horizontal lines first, then vertical
        // ones.
        return image;
    }

}
