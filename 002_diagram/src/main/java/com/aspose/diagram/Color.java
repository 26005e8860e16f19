/*
 * Holds an immutable colour as one packed ARGB int, an empty flag and an optional name. The
 * factories check each channel and pack alpha into the top byte, followed by red, green and blue
 * down to the low byte. The getters unpack those bytes, and the HSL getters compute from the
 * unpacked channels. equals compares all three fields, so a named colour never equals an unnamed
 * one with the same channels, and fromArgb(0) is not equal to getEmpty.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.NamedColor;

/**
 * An ARGB colour. The empty colour has all channels zero and is distinct from Transparent,
 * which is a named colour.
 */
public class Color
{
    /**
     * The channels are packed as 0xAARRGGBB.
     */
    private final int argb;
    private final boolean empty;
    private final String name;

    /**
     * This is the only instance with the empty flag set, apart from clones of it made by
     * cloneColor.
     */
    private static final Color EMPTY = new Color(0, true, null);

    private Color(int argb, boolean empty, String name)
    {
        this.argb = argb;
        this.empty = empty;
        this.name = name;
    }

    public static Color getEmpty()
    {
        return EMPTY;
    }

    public static Color getWhite()
    {
        return fromNamedColor(NamedColor.White);
    }

    public static Color getBlack()
    {
        return fromNamedColor(NamedColor.Black);
    }

    public static Color getTransparent()
    {
        return fromNamedColor(NamedColor.Transparent);
    }

    public static Color fromArgb(int argb)
    {
        return new Color(argb, false, null);
    }

    public static Color fromArgb(int red, int green, int blue)
    {
        return fromArgb(255, red, green, blue);
    }

    public static Color fromArgb(int alpha, int red, int green, int blue)
    {
        check(alpha, "alpha");
        check(red, "red");
        check(green, "green");
        check(blue, "blue");
        // An alpha of 128 or more sets the sign bit, so opaque colours have a negative argb;
        // fromArgb(255, 0, 128, 255) packs to 0xFF0080FF.
        return new Color(alpha << 24 | red << 16 | green << 8 | blue, false, null);
    }

    /**
     * The colour with the red, green and blue of baseColor and the given alpha.
     */
    public static Color fromArgb(int alpha, Color baseColor)
    {
        check(alpha, "alpha");
        // Only the low 24 bits of the base are kept, and the name is dropped, so the result is
        // unnamed even when baseColor is named.
        return new Color(alpha << 24 | (baseColor.argb & 0xFFFFFF), false, null);
    }

    public static Color withAlpha(int alpha, Color baseColor)
    {
        return fromArgb(alpha, baseColor);
    }

    private static void check(int value, String channel)
    {
        if (value < 0 || value > 255)
            throw new IllegalArgumentException("Value of '" + value + "' is not valid for '" + channel + "'. '" + channel
                    + "' should be greater than or equal to 0 and less than or equal to 255.");
    }

    public static Color fromNamedColor(NamedColor color)
    {
        return new Color(color.getArgb(), false, color.name());
    }

    /**
     * The named colour (case ignored); an unknown name gives a colour with all channels zero
     * that keeps the name.
     */
    public static Color fromName(String name)
    {
        NamedColor known = NamedColor.fromName(name);
        // A None result for any text other than "none" counts as an unknown name.
        if (known == NamedColor.None && !"none".equalsIgnoreCase(name))
            return new Color(0, false, name);
        return fromNamedColor(known);
    }

    public int getA()
    {
        // The unsigned shift keeps alpha within 0 to 255 even when the sign bit is set.
        return (argb >>> 24) & 0xFF;
    }

    public int getR()
    {
        return (argb >> 16) & 0xFF;
    }

    public int getG()
    {
        return (argb >> 8) & 0xFF;
    }

    public int getB()
    {
        return argb & 0xFF;
    }

    public int toArgb()
    {
        return argb;
    }

    /** Hue in degrees, 0 to 360, as in the HSL model; 0 for greys. */
    public float getHue()
    {
        int r = getR();
        int g = getG();
        int b = getB();
        // Greys return early because delta would be zero and the division below would fail.
        if (r == g && g == b)
            return 0f;
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float delta = max - min;
        float hue;
        // Example (255, 128, 0): red is the maximum and delta is 1, so the hue is (0.502 - 0) / 1
        // times 60, about 30.1 degrees.
        if (rf == max)
            hue = (gf - bf) / delta;
        else if (gf == max)
            hue = 2 + (bf - rf) / delta;
        else
            hue = 4 + (rf - gf) / delta;
        hue *= 60;
        // The red-maximum branch goes negative when blue exceeds green: (255, 0, 128) gives about
        // -30.1, which wraps to 329.9.
        if (hue < 0)
            hue += 360;
        return hue;
    }

    /** Saturation, 0 to 1, as in the HSL model. */
    public float getSaturation()
    {
        float rf = getR() / 255f;
        float gf = getG() / 255f;
        float bf = getB() / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        if (max == min)
            return 0f;
        float l = (max + min) / 2;
        // Example (255, 0, 0): l is 0.5, so the first branch gives (1 - 0) / (1 + 0) = 1.
        return l <= 0.5f ? (max - min) / (max + min) : (max - min) / (2 - max - min);
    }

    /** Lightness, 0 to 1, as in the HSL model. */
    public float getBrightness()
    {
        float rf = getR() / 255f;
        float gf = getG() / 255f;
        float bf = getB() / 255f;
        // This is the mean of the largest and smallest channels: (255, 0, 0) gives 0.5, white
        // gives 1 and black gives 0.
        return (Math.max(rf, Math.max(gf, bf)) + Math.min(rf, Math.min(gf, bf))) / 2;
    }

    public Color cloneColor()
    {
        return new Color(argb, empty, name);
    }

    public java.awt.Color toAwtColor()
    {
        return new java.awt.Color(getR(), getG(), getB(), getA());
    }

    public java.awt.Paint toAwtPaint()
    {
        return toAwtColor();
    }

    public java.awt.Paint toPaint()
    {
        return toAwtColor();
    }

    public boolean isEmpty()
    {
        return empty;
    }

    public boolean isNamedColor()
    {
        return name != null;
    }

    /**
     * The name of a named colour, else the ARGB value in hexadecimal ("0" for the empty colour).
     */
    public String getName()
    {
        if (name != null)
            return name;
        // Integer.toHexString gives lower case without leading zeros, so opaque red gives
        // "ffff0000".
        return empty ? "0" : Integer.toHexString(argb);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Color))
            return false;
        Color other = (Color) obj;
        // The name takes part in the comparison, so NamedColor White differs from
        // fromArgb(0xFFFFFFFF).
        return argb == other.argb && empty == other.empty
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode()
    {
        // The name is left out of the hash, which stays consistent with equals because equal
        // colours share argb and empty.
        return argb ^ (empty ? 1 : 0);
    }

    @Override
    public String toString()
    {
        // The empty colour is tested first, so its name, which is always null, is never printed.
        if (empty)
            return "Color [Empty]";
        if (name != null)
            return "Color [" + name + "]";
        return "Color [A=" + getA() + ", R=" + getR() + ", G=" + getG() + ", B=" + getB() + "]";
    }
}
