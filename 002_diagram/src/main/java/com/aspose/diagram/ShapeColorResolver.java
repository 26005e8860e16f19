/*
 * Turns a shape's inherited theme properties into concrete rendering colors and theme style
 * entries. The constructor reads ten theme values into four role indices, per-role color indices,
 * variation flags and a style type. The index helpers map the role indices, through the variation
 * scheme, to positions in the format scheme's lists, and out-of-range positions fall back to the
 * first entry or a default. Colors are resolved through resolveSchemeColor, which picks a theme or
 * scheme slot and then adjusts it. The adjusted getters can swap a color for one that contrasts
 * more with the theme's extra color.
 */
package com.aspose.diagram;

/**
 * Resolves colors for shape rendering based on theme and style definitions.
 * Handles color index resolution, theme colors, effect styles, and line formats.
 */
class ShapeColorResolver {
    private ResolvedLineFormat lineFormat;
    private int fillMatrix;
    private int shadowMatrix;
    private int lineMatrix;
    private int textMatrix;
    private int lineColorIndex;
    private int shadowColorIndex;
    private int fillColorIndex;
    private int textColorIndex;
    private int variationFlags;
    private int styleType;
    private Shape shape;

    /**
     * The theme values are captured once here. The four values later used as list indices are
     * reduced modulo 256, which keeps a negative value negative (-5 stays -5). The index helpers
     * then pass it through unchanged, and callers that test index > 0 treat it as absent.
     */
    public ShapeColorResolver(Shape shape) throws Exception {
        ThemeProps themeProps = InheriteHelper.inheritThemeProps(shape);
        lineFormat = ResolvedLineFormat.fromShape(shape);
        lineMatrix = themeProps.getGlowRadius().getValue() % 256;
        fillColorIndex = themeProps.getShadowColor().getValue();
        shadowMatrix = themeProps.getGlowColor().getValue() % 256;
        textColorIndex = themeProps.getShadowOffsetX().getValue();
        textMatrix = themeProps.getReflectionAlpha().getValue() % 256;
        lineColorIndex = themeProps.getTextPattern().getValue();
        fillMatrix = themeProps.getShadowOffsetY().getValue() % 256;
        shadowColorIndex = themeProps.getShadowPattern().getValue();
        variationFlags = themeProps.getBevelSize().getValue();
        styleType = themeProps.getReflectionOffset().getValue();
        this.shape = shape;
    }
    
    /** The theme mode; a "Themed" character colour left unresolved renders black unless it is 1. Unset until a reader sets it. */
    private final IntValue themeMode = new IntValue(Integer.MIN_VALUE);

    public IntValue getThemeMode() {
        return themeMode;
    }

    public boolean hasStyle() {
        return lineFormat.isComplete();
    }

    /**
     * Picks the effect style by the line index, counted from 1. With 3 styles, index 2 gives entry
     * 1 and index 5 falls back to entry 0. An index of 0 or less, or an empty list, gives null.
     */
    public EffectStyle getEffectStyle() {
        int index = getLineIndex();
        EffectStyleList styleList = getFormatScheme().getEffectStyles();
        if (index > 0 && styleList.getCount() != 0) {
            if (index > styleList.getCount())
                return (EffectStyle)styleList.get(0);

            return (EffectStyle)styleList.get(index - 1);
        }
        return null;
    }

    /**
     * Chooses a line format by the fill index with the same one-based rule as getEffectStyle.
     * Where that method gives null, this one returns a fresh default format instead.
     */
    public ThemeLineFormat getLineFormat() {
        int index = getFillIndex();
        LineFormatList styleList = getFormatScheme().getLineFormats();
        if (index > 0 && styleList.getCount() != 0) {
            if (index > styleList.getCount())
                return (ThemeLineFormat)styleList.get(0);

            return (ThemeLineFormat)styleList.get(index - 1);
        }
        return ThemeLineFormat.createDefault();
    }

    /**
     * Chooses the fill style by the shadow index with the same one-based rule, and gives null when
     * no entry applies.
     */
    public FillStyleItem getFillStyle() {
        int index = getShadowIndex();
        FillStyleCollection styleList = getFormatScheme().getFillStyles();
        if (index > 0 && styleList.getCount() != 0) {
            if (index > styleList.getCount())
                return (FillStyleItem)styleList.get(0);

            return (FillStyleItem)styleList.get(index - 1);
        }
        return null;
    }

    /**
     * The theme's font scheme: the latin typeface as its label, the east asian one as its tooltip
     * and the complex script one as its hint.
     */
    public LabelledCollection getFontScheme() {
        return lineFormat.getFillStyle().getData();
    }

    public ColorScheme getColorScheme() {
        return lineFormat.getFillItem();
    }
    public VariationSchemeHolder getVariationScheme() {
        return lineFormat.getMarkerItem();
    }
    public ColorSchemeHolder getThemeColors() {
        return lineFormat.getLineStyle().getSource();
    }
    /**
     * Style types 1 and 2 use the text style's scheme and type 3 the shadow style's base. Any
     * other type uses the shadow style for connectors and the text style otherwise. getFontStyles
     * repeats this same selection, so fonts and formats come from the same side.
     */
    public FormatScheme getFormatScheme()
    {
        if (styleType == 1 || styleType == 2)
            return lineFormat.getTextStyle().getStyle();

        if (styleType == 3)
            return lineFormat.getShadowStyle().getBaseStyle();

        if (ThemeHolder.isConnector(shape))
            return lineFormat.getShadowStyle().getBaseStyle();

        return lineFormat.getTextStyle().getStyle();
    }
    public FillStyleList getFillStyleList() {
        return lineFormat.getTextStyle().getLineFormat();
    }
    /**
     * Unlike the other lookups, this one uses the fill index zero-based. With 3 entries, index 2
     * gives entry 2 and index 3 falls back to entry 0. An empty list yields a default holder.
     */
    public LineStyleHolder getLineStyle() {
        FormulaCollection styleList;
        if (ThemeHolder.isConnector(shape))
            styleList = lineFormat.getShadowStyle().getFillStyle();
        else
            styleList = lineFormat.getTextStyle().getFillFormat();

        int index = getFillIndex();
        if (styleList.getCount() == 0) return LineStyleHolder.createDefault();

        LineStyleHolder result = null;
        if (index > styleList.getCount() - 1)
            result = (LineStyleHolder)styleList.get(0);
        else
            result = (LineStyleHolder)styleList.get(index);

        return result;
    }
    public CellValueAccessor getCellValueAccessor() {
        return new CellValueAccessor(getLineStyle(), getLineFormat());
    }

    public FontPropsCollection getFontStyles() {
        if (styleType == 1 || styleType == 2)
            return lineFormat.getTextStyle().getTextFormat();

        if (styleType == 3)
            return lineFormat.getShadowStyle().getLineStyle();

        if (ThemeHolder.isConnector(shape))
            return lineFormat.getShadowStyle().getLineStyle();

        return lineFormat.getTextStyle().getTextFormat();
    }

    /**
     * An explicit, non-empty color wins. A null or empty one is replaced by the scheme color
     * resolved with the fill color index. resolveTextColor and resolveLineColor follow the same
     * rule with the text and line color indices.
     */
    public Color resolveFillColor(Color color, SchemeColor schemeColor) {
        if (color == null)
            return resolveSchemeColor(schemeColor, fillColorIndex);

        if (!color.isEmpty())
            return color;

        return resolveSchemeColor(schemeColor, fillColorIndex);
    }

    /**
     * Stops are built in list order, with positions converted from hundred-thousandths to
     * fractions (50000 becomes 0.5). Each color is resolved through the fill rules, and
     * transparency is set to 0.
     */
    public GradientStopCollection getGradientStops(GradientFillStyle fill) {
        GradientStopCollection result = new GradientStopCollection(null);

        for (int i = 0; i < fill.getColors().getCount(); i++) {
            GradientStopFormat stopFormat = (GradientStopFormat)fill.getColors().get(i);
            // a stop is skipped when a later stop has the same position
            boolean anyEqual = false;

            for (int j = i + 1; j < fill.getColors().getCount(); j++) {
                GradientStopFormat stopFormat2 = (GradientStopFormat)fill.getColors().get(j);
                if (stopFormat.getPosition() == stopFormat2.getPosition()) anyEqual = true;
            }

            // Because only the last of equal positions survives, positions 0, 50000, 50000, 100000
            // yield three stops, and the 0.5 stop is taken from the later duplicate.
            if (!anyEqual) {
                GradientStop item = new GradientStop();
                result.add(item);
                item.getColor().setValue(ValueConverter.colorToHex(resolveFillColor(stopFormat.getColor(), stopFormat.getSchemeColor())));
                item.getPosition().setValue((double)stopFormat.getPosition() / 100000.0);
                item.getTransparency().setValue(0);

            }
        }

        return result;
    }


    public Color resolveTextColor(Color color, SchemeColor sc) {
        if (color == null)
            return resolveSchemeColor(sc, textColorIndex);

        if (!color.isEmpty())
            return color;

        return resolveSchemeColor(sc, textColorIndex);
    }
    public Color resolveLineColor(Color color, SchemeColor sc) {
        if (color == null)
            return resolveSchemeColor(sc, lineColorIndex);

        if (!color.isEmpty())
            return color;

        return resolveSchemeColor(sc, lineColorIndex);
    }

    /**
     * Maps a role index to a color: 0 to 8 select theme slots, 200 to 206 the color scheme's seven
     * colors, and any other value falls back to accent 1.
     */
    public Color getThemeColor(int index) {
        ColorScheme c1 = getColorScheme();
        ColorSchemeHolder c2 = getThemeColors();

        // Indices 100 to 106 are redirected into the 200 range. While the scheme is unmodified,
        // 103 becomes 203, the fourth scheme color. Once the scheme is modified, every one of them
        // becomes 200.
        if (index >= 100 && index <= 106) {
            c2.getIndex();
            if (!getColorScheme().isModified())
                index += 100;
            else
                index = 200;
        }

        Color result = null;

        switch (index) {
            case 0:
                result = c2.getDk1();
                break;

            case 1:
                result = c2.getLt1();
                break;

            case 2:
                result = c2.getAccent1();
                break;

            case 3:
                result = c2.getAccent2();
                break;

            case 4:
                result = c2.getAccent3();
                break;

            case 5:
                result = c2.getAccent4();
                break;

            case 6:
                result = c2.getAccent5();
                break;

            case 7:
                result = c2.getAccent6();
                break;

            case 8:
                result = c2.getExtra();
                break;

            case 200:
                result = c1.getColorOne();
                break;

            case 201:
                result = c1.getColorTwo();
                break;

            case 202:
                result = c1.getColorThree();
                break;

            case 203:
                result = c1.getColorFour();
                break;

            case 204:
                result = c1.getColorFive();
                break;

            case 205:
                result = c1.getColorSix();
                break;

            case 206:
                result = c1.getColorSeven();
                break;

            default:
                result = c2.getAccent1();
                break;
        }

        return result;
    }

    /**
     * A scheme color index of 0 defers to the role index idx through getThemeColor. Indices 1 to
     * 14 name fixed theme slots, with 7 and 8 both giving the extra color. Any other index starts
     * from an empty color.
     */
    public Color resolveSchemeColor(SchemeColor sc, int idx) {
        Color result = null;
        ColorSchemeHolder c2 = getThemeColors();

        switch (sc.getColorIndex()) {
            case 0:
                result = getThemeColor(idx);
                break;

            case 1:
                result = c2.getAccent1();
                break;

            case 2:
                result = c2.getAccent2();
                break;

            case 3:
                result = c2.getAccent3();
                break;

            case 4:
                result = c2.getAccent4();
                break;

            case 5:
                result = c2.getAccent5();
                break;

            case 6:
                result = c2.getAccent6();
                break;

            case 7:
            case 8:
                result = c2.getExtra();
                break;

            case 9:
                result = c2.getDk1();
                break;

            case 10:
                result = c2.getDk2();
                break;

            case 11:
                result = c2.getFolHlink();
                break;

            case 12:
                result = c2.getHlink();
                break;

            case 13:
                result = c2.getLt1();
                break;

            case 14:
                result = c2.getLt2();
                break;

            default:
                result = Color.getEmpty();
                break;
        }

        // The four modifiers run in this order, each on the previous result, and each is skipped
        // when its value is 0. Tint and shade re-derive hue, saturation and brightness from the
        // color they receive, so reordering changes the output.
        result = applyAlpha(result, sc.getAlpha());
        result = applySatMod(result, sc.getSatMod());
        result = applyTint(result, sc.getTint());
        result = applyShade(result, sc.getShade());

        return result;
    }
    public Color getTextBackColor() {return getThemeColors().getExtra();}

    /**
     * Scales the saturation by tint/100000 and rebuilds the color with it, keeping hue and
     * brightness. For example, tint 50000 on saturation 0.8 gives saturation 0.4.
     */
    public Color applyTint(Color color, int tint) {
        if (tint == 0) return color;
        double l = (double)tint * (double)color.getSaturation() / 100000.0;
        return fromHsl(color.getHue(), l, color.getBrightness());
    }

    /**
     * Scales the brightness by shade/100000 and keeps hue and saturation. For example, shade 75000
     * on brightness 0.6 gives 0.45.
     */
    public Color applyShade(Color color, int shade) {
        if (shade == 0) return color;
        double l = (double)shade * (double)color.getBrightness() / 100000.0;
        return fromHsl(color.getHue(), color.getSaturation(), l);
    }

    public Color applySatMod(Color color, int satModulation) {
        if (satModulation == 0) return color;
        return Color.fromArgb(satModChannel(color.getR() & 0xFF, satModulation),
                satModChannel(color.getG() & 0xFF, satModulation),
                satModChannel(color.getB() & 0xFF, satModulation));
    }

    /**
     * Works in linear light with m = satModulation/100000. A positive m blends the channel toward
     * 1 as 1 - m + l*m, and a negative m scales it by 1 + m. With m 0.5, linear 0.2 becomes 0.6;
     * with m -0.25, linear 0.4 becomes 0.3. Results at or beyond 0 and 1 clamp to 0 and 255;
     * others are converted back and truncated.
     */
    private int satModChannel(int i, int satModulation) {
        double m = (double)satModulation / 100000.0;
        double l = srgbToLinear(i / 255.0);

        if (m > 0)
            l = 1.0 - m + l * m;
        else
            l = l * (1 + m);

        if (l <= 0) return 0;
        if (l >= 1) return 255;

        return (int)(linearToSrgb(l) * 255);
    }
    private Color applyAlpha(Color color, int alpha) {
        if (alpha == 0) return color;

        return Color.fromArgb(alphaChannel(color.getR() & 0xFF, alpha),
                alphaChannel(color.getG() & 0xFF, alpha),
                alphaChannel(color.getB() & 0xFF, alpha));
    }

    /**
     * Scales the channel's linear light by alpha/100000 and converts back. For example, alpha
     * 50000 turns 255 into linear 0.5, which is sRGB about 0.735 and so 187 after truncation.
     */
    private int alphaChannel(int i, int alpha) {
        double l = srgbToLinear(i / 255.0);
        l *= (double)alpha / 100000.0;

        if (l <= 0) return 0;
        if (l >= 1) return 255;

        return (int)(linearToSrgb(l) * 255);
    }

    /**
     * Standard sRGB encoding, clamped so input below 0 gives 0 and input of 1 or more gives 1.
     */
    private double linearToSrgb(double value) {
        if (value < 0) return 0;
        if (value <= 0.0031308) return value * 12.92;

        if (value < 1.0)
            return 1.055 * Math.pow(value, 1.0 / 2.4) - 0.055;

        return 1.0;
    }
    /**
     * Inverse sRGB decoding, with the same clamping at both ends.
     */
    private double srgbToLinear(double value) {
        if (value < 0) return 0;

        if (value <= 0.04045) return value / 12.92;

        if (value <= 1) return Math.pow((value + 0.055) / 1.055, 2.4);

        return 1.0;
    }

    /**
     * Standard HSL to RGB, with h in degrees and s and l as fractions. l of 0 gives black, and s
     * of 0 gives a grey of l: l 0.5 gives 127 per channel because 127.5 is truncated. Components
     * are clamped to 0..1 before scaling.
     */
    public static Color fromHsl(double h, double s, double l) {
        double r = 0;
        double g = 0;
        double b = 0;
        double hue = h / 360;
        double[] rgb = new double[]{ 0, 0, 0 };
        double[] tempRgb = new double[]{ 0, 0, 0 };

        if (l == 0)
            r = g = b = 0;
        else if (s == 0) {
            r = g = b = l;
        } else {
            double temp2;

            if (l <= 0.5)
                temp2 = l * (1 + s);
            else
                temp2 = l + s - l * s;

            double temp1 = 2 * l - temp2;
            // Each channel samples the hue at an offset of a third of a turn, wrapped back into
            // 0..1, then takes the piecewise value between temp1 and temp2.
            tempRgb[0] = hue + 1.0 / 3.0;
            tempRgb[1] = hue;
            tempRgb[2] = hue - 1.0 / 3.0;

            for (int i = 0; i < 3; i++) {
                if (tempRgb[i] < 0) tempRgb[i] += 1;
                if (tempRgb[i] > 1) tempRgb[i] -= 1;

                if (6 * tempRgb[i] < 1) rgb[i] = temp1 + (temp2 - temp1) * tempRgb[i] * 6;
                else if (2 * tempRgb[i] < 1) rgb[i] = temp2;
                else if (3 * tempRgb[i] < 2) rgb[i] = (temp1 + (temp2 - temp1) * ((2.0 / 3.0) - tempRgb[i]) * 6);
                else rgb[i] = temp1;
            }

            r = rgb[0];
            g = rgb[1];
            b = rgb[2];
        }

        if (r > 1) r = 1;
        if (g > 1) g = 1;
        if (b > 1) b = 1;

        if (r < 0) r = 0;
        if (g < 0) g = 0;
        if (b < 0) b = 0;

        return Color.fromArgb((int)(255 * r), (int)(255 * g), (int)(255 * b));
    }

    /**
     * Turns the fill value into a list position. Without a variation scheme it is 0. Values 100 to
     * 103 are looked up in the variation scheme with selector 1, and values above 6 collapse to 1
     * (9 gives 1). Values from 1 to 6, and lower ones, pass through. The line, text and shadow
     * variants differ only in their selectors, 2, 3 and 0.
     */
    private int getFillIndex() {
        int idx = fillMatrix % 256;
        VariationSchemeHolder r = getVariationScheme();

        if (r == null) return 0;

        if (idx >= 100 && idx <= 103)
            idx = r.getVariationValue(idx, 1);
        else if (idx > 6)
            idx = 1;

        return idx;
    }

    private int getLineIndex() {
        int idx = lineMatrix % 256;
        VariationSchemeHolder r = getVariationScheme();

        if (r == null) return 0;

        if (idx >= 100 && idx <= 103)
            idx = r.getVariationValue(idx, 2);
        else if (idx > 6)
            idx = 1;

        return idx;
    }

    private int getTextIndex() {
        int idx = textMatrix % 256;
        VariationSchemeHolder r = getVariationScheme();

        if (r == null) return 0;

        if (idx >= 100 && idx <= 103)
            idx = r.getVariationValue(idx, 3);
        else if (idx > 6)
            idx = 1;

        return idx;
    }

    private int getShadowIndex() {
        int idx = shadowMatrix % 256;
        VariationSchemeHolder r = getVariationScheme();

        if (r == null) return 0;

        // Only the shadow variant also sends 0 to the variation scheme, so only it can turn an
        // unset value into a real position.
        if ((idx >= 100 && idx <= 103) || (idx == 0))
            idx = r.getVariationValue(idx, 0);
        else if (idx > 6)
            idx = 1;

        return idx;
    }
    /**
     * True when all five style references of the resolved line format are 0. getLineColor then
     * gives black and getResolvedFill gives a white solid fill.
     */
    public boolean isDefaultStyle() {
        ResolvedLineFormat style = lineFormat;

        return style.getLineStyle().getIndex() == 0
                && style.getFillStyle().getId() == 0
                && style.getTextStyle().getStyleIndex() == 0
                && style.getShadowStyle().getBaseStyleId() == 0
                && style.getEffectStyle().getStyleIndex() == 0;
    }

    /**
     * A theme color index of 0 gives black text. Otherwise the one-based text index picks an entry
     * of the font props, and past the end a fresh black entry is used instead. An index of 0 or
     * less, or an empty list, gives an empty color.
     */
    public Color getFontColor() {
        if (getThemeColors().getIndex() == 0)
            return Color.getBlack();

        Color c = null;
        int idx = getTextIndex();
        FontPropsCollection s = getFontStyles();

        if (idx > 0 && s.getCount() != 0) {
            FontProps fontProps = null;

            if (idx > s.getCount()) {
                fontProps = new FontProps(null);
                fontProps.setColor(Color.getBlack());
            } else {
                fontProps = (FontProps)s.get(idx - 1);
            }

            c = fontProps.getColor();
            c = resolveTextColor(c, fontProps.getProps());

            return c;
        }

        return Color.getEmpty();
    }
    /**
     * Bit 2 of the variation flags enables contrast adjustment for text, while
     * getAdjustedLineColor checks bit 4.
     */
    public Color getAdjustedFontColor() {
        Color textColor = getFontColor();
        if ((variationFlags & 2) > 0) {
            textColor = adjustForContrast(textColor);
        }

        return textColor;
    }

    private float brightnessDifference(Color textColor, Color backColor) {
        return Math.abs(textColor.getBrightness() - backColor.getBrightness());
    }

    /**
     * The default style gives black, and a fill index of 0 or less gives an empty color. Past the
     * end of the list, the default line format is used. Its color is then resolved with the line
     * color index.
     */
    public Color getLineColor() {
        if (isDefaultStyle())
            return Color.getBlack();

        int idx = getFillIndex();
        if (idx <= 0) return Color.getEmpty();

        ThemeLineFormat c = null;
        LineFormatList s = getFormatScheme().getLineFormats();

        if (idx > s.getCount())
            c = ThemeLineFormat.createDefault();
        else
            c = (ThemeLineFormat)s.get(idx - 1);

        Color linecolor = c.getColor().getColor();
        linecolor = resolveLineColor(linecolor, c.getColor().getStyleRef());

        return linecolor;
    }
    public Color getAdjustedLineColor() {
        Color linecolor = getLineColor();

        if ((variationFlags & 4) > 0)
            linecolor = adjustForContrast(linecolor);

        return linecolor;
    }

    /**
     * Acts only when the color's brightness is within 0.1666 of the theme's extra color, used as
     * the background. A background of brightness up to 0.7292 gives white. A lighter one picks
     * whichever of the fill, line and text colors differs most from it, with ties going to text.
     * Unadjusted getters are used here, so this never recurses.
     */
    private Color adjustForContrast(Color color) {
        Color result = color;
        Color backColor = getTextBackColor();

        if (brightnessDifference(color, backColor) < 0.1666) {
            if (backColor.getBrightness() <= 0.7292)
                result = Color.getWhite();
            else {
                // Unless the resolved fill is solid, the fill candidate is the background itself.
                // Its difference is then 0, so it never wins. For example, a background at 0.9 and
                // text at 0.85 differ by 0.05, so a candidate is chosen.
                Color fillColor = backColor;
                FillStyleItem fillColorEntry = getResolvedFill();

                if (fillColorEntry instanceof SolidFill)
                    fillColor = getFillColor();

                Color lineColor = getLineColor();
                Color textColor = getFontColor();

                float cg1 = brightnessDifference(fillColor, backColor);
                float cg2 = brightnessDifference(lineColor, backColor);
                float cg3 = brightnessDifference(textColor, backColor);

                if (cg1 > cg2 && cg1 > cg3)
                    result = fillColor;
                else if (cg2 > cg1 && cg2 > cg3)
                    result = lineColor;
                else
                    result = textColor;
            }
        }

        return result;
    }

    /**
     * A default style or a shadow index of 0 yields a fresh white solid fill, and so does an index
     * past the end. Otherwise entry idx - 1 of the chosen scheme's fill styles is returned.
     */
    public FillStyleItem getResolvedFill() {
        int idx = getShadowIndex();

        if (!isDefaultStyle() && idx != 0) {
            FormatScheme style = getFormatScheme();
            FillStyleCollection s = style.getFillStyles();

            if (idx > s.getCount()) {
                SolidFill c = new SolidFill(null);
                c.setColor(Color.getWhite());

                return c;
            } else
                return (FillStyleItem)s.get(idx - 1);
        }

        SolidFill c = new SolidFill(null);
        c.setColor(Color.getWhite());

        return c;
    }
    /**
     * Only a solid fill yields a single color; gradient and other fills give an empty color.
     */
    public Color getFillColor() {
        FillStyleItem f = getResolvedFill();

        if (f instanceof SolidFill) {
            SolidFill sf = (SolidFill)f;
            return resolveFillColor(sf.getColor(), sf.getStyleRef());
        }

        return Color.getEmpty();
    }

    public int getFillStyleCount() {
        int idx = getShadowIndex();
        // Counts against getFillStyleList, which always takes the text style's list, whereas
        // getResolvedFill indexes the list chosen by getFormatScheme.
        if (idx == 0) return 0;

        // The themed fill pattern: a no-fill style gives 0; a solid, gradient or pattern style is
        // painted from its colours (1), the gradient taking over where the shape enables it.
        FillStyleList s = getFillStyleList();
        // An index past the end is painted like the white solid fill getResolvedFill gives.
        if (idx > s.getCount()) return 1;
        return s.get(idx - 1) instanceof NoFillFormat ? 0 : 1;
    }

    /**
     * Connectors never get one. Other shapes take the effect of the effect style chosen by the
     * line index, or null.
     */
    public ShadowEffect getThemeBackground() {
        if (!ThemeHolder.isConnector(shape)) {
            EffectStyle es = getEffectStyle();

            if (es != null)
                return es.getEffect();
        }

        return null;
    }
}
