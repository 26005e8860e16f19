package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.ColorConverter;

/**
 * An immutable colour packed into one 32-bit ARGB int, with alpha in bits 24-31 and then red,
 * green and blue. The getters unpack the channels by shifting and masking. equals and hashCode
 * both use only the packed value, so colours with the same bits are equal even when they are
 * distinct instances. The named constants are built in the static block, and the aliases after it
 * point to those same instances. blend mixes a colour over a background into an opaque result.
 */
public class DrawColor
{
    /**
     * Each constant's name spells its packed value in hex, so a name and its value must change
     * together. The two names that end in 2 repeat a value that an earlier constant already holds.
     */
    public static final DrawColor ARGB_FFF0F8FF;
    public static final DrawColor ARGB_FFFAEBD7;
    public static final DrawColor ARGB_FF00FFFF;
    public static final DrawColor ARGB_FF7FFFD4;
    public static final DrawColor ARGB_FFF0FFFF;
    public static final DrawColor ARGB_FFF5F5DC;
    public static final DrawColor ARGB_FFFFE4C4;
    public static final DrawColor ARGB_FF000000;
    public static final DrawColor ARGB_FFFFEBCD;
    public static final DrawColor ARGB_FF0000FF;
    public static final DrawColor ARGB_FF8A2BE2;
    public static final DrawColor ARGB_FFA52A2A;
    public static final DrawColor ARGB_FFDEB887;
    public static final DrawColor ARGB_FF5F9EA0;
    public static final DrawColor ARGB_FF7FFF00;
    public static final DrawColor ARGB_FFD2691E;
    public static final DrawColor ARGB_FFFF7F50;
    public static final DrawColor ARGB_FF6495ED;
    public static final DrawColor ARGB_FFFFF8DC;
    public static final DrawColor ARGB_FFDC143C;
    /**
     * ARGB_FF00FFFF2 holds the same value as ARGB_FF00FFFF but is a separate object, so equals
     * returns true while == returns false.
     */
    public static final DrawColor ARGB_FF00FFFF2;
    public static final DrawColor ARGB_FF00008B;
    public static final DrawColor ARGB_FF008B8B;
    public static final DrawColor ARGB_FFB8860B;
    public static final DrawColor ARGB_FFA9A9A9;
    public static final DrawColor ARGB_FF006400;
    public static final DrawColor ARGB_FFBDB76B;
    public static final DrawColor ARGB_FF8B008B;
    public static final DrawColor ARGB_FF556B2F;
    public static final DrawColor ARGB_FFFF8C00;
    public static final DrawColor ARGB_FF9932CC;
    public static final DrawColor ARGB_FF8B0000;
    public static final DrawColor ARGB_FFE9967A;
    public static final DrawColor ARGB_FF8FBC8B;
    public static final DrawColor ARGB_FF483D8B;
    public static final DrawColor ARGB_FF2F4F4F;
    public static final DrawColor ARGB_FF00CED1;
    public static final DrawColor ARGB_FF9400D3;
    public static final DrawColor ARGB_FFFF1493;
    public static final DrawColor ARGB_FF00BFFF;
    public static final DrawColor ARGB_FF696969;
    public static final DrawColor ARGB_FF1E90FF;
    public static final DrawColor ARGB_FFB22222;
    public static final DrawColor ARGB_FFFFFAF0;
    public static final DrawColor ARGB_FF228B22;
    public static final DrawColor ARGB_FFFF00FF;
    public static final DrawColor ARGB_FFDCDCDC;
    public static final DrawColor ARGB_FFF8F8FF;
    public static final DrawColor ARGB_FFFFD700;
    public static final DrawColor ARGB_FF808080;
    public static final DrawColor ARGB_FF008000;
    public static final DrawColor ARGB_FFADFF2F;
    public static final DrawColor ARGB_FFDAA520;
    public static final DrawColor ARGB_FFF0FFF0;
    public static final DrawColor ARGB_FFFF69B4;
    public static final DrawColor ARGB_FFCD5C5C;
    public static final DrawColor ARGB_FF4B0082;
    public static final DrawColor ARGB_FFFFFFF0;
    public static final DrawColor ARGB_FFF0E68C;
    public static final DrawColor ARGB_FFE6E6FA;
    public static final DrawColor ARGB_FFFFF0F5;
    public static final DrawColor ARGB_FF7CFC00;
    public static final DrawColor ARGB_FFFFFACD;
    public static final DrawColor ARGB_FFADD8E6;
    public static final DrawColor ARGB_FFF08080;
    public static final DrawColor ARGB_FFE0FFFF;
    public static final DrawColor ARGB_FFFAFAD2;
    public static final DrawColor ARGB_FFD3D3D3;
    public static final DrawColor ARGB_FF90EE90;
    public static final DrawColor ARGB_FFFFB6C1;
    public static final DrawColor ARGB_FFFFA07A;
    public static final DrawColor ARGB_FF20B2AA;
    public static final DrawColor ARGB_FF87CEFA;
    public static final DrawColor ARGB_FF778899;
    public static final DrawColor ARGB_FFB0C4DE;
    public static final DrawColor ARGB_FFFFFFE0;
    public static final DrawColor ARGB_FF00FF00;
    public static final DrawColor ARGB_FF32CD32;
    public static final DrawColor ARGB_FFFAF0E6;
    /**
     * ARGB_FFFF00FF2 repeats the value of ARGB_FFFF00FF as a separate instance, with the same
     * equals-but-not-== behaviour.
     */
    public static final DrawColor ARGB_FFFF00FF2;
    public static final DrawColor ARGB_FF800000;
    public static final DrawColor ARGB_FF66CDAA;
    public static final DrawColor ARGB_FF0000CD;
    public static final DrawColor ARGB_FFBA55D3;
    public static final DrawColor ARGB_FF9370DB;
    public static final DrawColor ARGB_FF3CB371;
    public static final DrawColor ARGB_FF7B68EE;
    public static final DrawColor ARGB_FF00FA9A;
    public static final DrawColor ARGB_FF48D1CC;
    public static final DrawColor ARGB_FFC71585;
    public static final DrawColor ARGB_FF191970;
    public static final DrawColor ARGB_FFF5FFFA;
    public static final DrawColor ARGB_FFFFE4E1;
    public static final DrawColor ARGB_FFFFE4B5;
    public static final DrawColor ARGB_FFFFDEAD;
    public static final DrawColor ARGB_FF000080;
    public static final DrawColor ARGB_FFFDF5E6;
    public static final DrawColor ARGB_FF808000;
    public static final DrawColor ARGB_FF6B8E23;
    public static final DrawColor ARGB_FFFFA500;
    public static final DrawColor ARGB_FFFF4500;
    public static final DrawColor ARGB_FFDA70D6;
    public static final DrawColor ARGB_FFEEE8AA;
    public static final DrawColor ARGB_FF98FB98;
    public static final DrawColor ARGB_FFAFEEEE;
    public static final DrawColor ARGB_FFDB7093;
    public static final DrawColor ARGB_FFFFEFD5;
    public static final DrawColor ARGB_FFFFDAB9;
    public static final DrawColor ARGB_FFCD853F;
    public static final DrawColor ARGB_FFFFC0CB;
    public static final DrawColor ARGB_FFDDA0DD;
    public static final DrawColor ARGB_FFB0E0E6;
    public static final DrawColor ARGB_FF800080;
    public static final DrawColor ARGB_FFFF0000;
    public static final DrawColor ARGB_FFBC8F8F;
    public static final DrawColor ARGB_FF4169E1;
    public static final DrawColor ARGB_FF8B4513;
    public static final DrawColor ARGB_FFFA8072;
    public static final DrawColor ARGB_FFF4A460;
    public static final DrawColor ARGB_FF2E8B57;
    public static final DrawColor ARGB_FFFFF5EE;
    public static final DrawColor ARGB_FFA0522D;
    public static final DrawColor ARGB_FFC0C0C0;
    public static final DrawColor ARGB_FF87CEEB;
    public static final DrawColor ARGB_FF6A5ACD;
    public static final DrawColor ARGB_FF708090;
    public static final DrawColor ARGB_FFFFFAFA;
    public static final DrawColor ARGB_FF00FF7F;
    public static final DrawColor ARGB_FF4682B4;
    public static final DrawColor ARGB_FFD2B48C;
    public static final DrawColor ARGB_FF008080;
    public static final DrawColor ARGB_FFD8BFD8;
    public static final DrawColor ARGB_FFFF6347;
    public static final DrawColor ARGB_FF40E0D0;
    public static final DrawColor ARGB_FFEE82EE;
    public static final DrawColor ARGB_FFF5DEB3;
    public static final DrawColor ARGB_FFFFFFFF;
    public static final DrawColor ARGB_FFF5F5F5;
    public static final DrawColor ARGB_FFFFFF00;
    public static final DrawColor ARGB_FF9ACD32;
    /**
     * Both of these constants have alpha 0, but only ARGB_00000000 has every bit zero.
     * isTransparent is true only for that one, and the two are not equal.
     */
    public static final DrawColor ARGB_00FFFFFF;
    public static final DrawColor ARGB_00000000;

    /**
     * The packed value is final, so an instance never changes after construction and can be shared
     * freely, as the constants and aliases are.
     */
    private final int argb;

    public Color toColor()
    {
        // Conversion to and from the library Color type is handed to ColorConverter both ways.
        return ColorConverter.toColor(this);
    }

    public static DrawColor fromColor(Color color)
    {
        return ColorConverter.fromColor(color);
    }

    public static DrawColor blend(DrawColor color, DrawColor background)
    {
        // The foreground alpha sets the weight: a is the foreground share and w = 1 - a is the
        // background share. The background's own alpha is not read, and the result is always fully
        // opaque.
        final double a = color.getAlpha() / 255.0;
        final double w = 1.0 - a;

        // Example: 0x80FF0000 over white gives a = 128/255 and w = 127/255. Red is a*255 + w*255 =
        // 255, and green and blue are w*255 = 127, so the result is 0xFFFF7F7F.
        int ar = (int)(com.aspose.diagram.MathHelper.round(a * color.getRed() + w * background.getRed()));
        int ag = (int)(com.aspose.diagram.MathHelper.round(a * color.getGreen() + w * background.getGreen()));
        int ab = (int)(com.aspose.diagram.MathHelper.round(a * color.getBlue() + w * background.getBlue()));

        return new DrawColor(255, ar, ag, ab);
    }

    @Override
    public String toString()
    {
        // The text shows the packed int as produced by toHexString, so two colours that print the
        // same compare equal.
        return com.aspose.diagram.CharRepeater.format("DrColor [{0}]", new Object[] { com.aspose.diagram.codec.IntFormatter.toHexString(argb) });
    }

    public DrawColor(int argb)
    {
        // The int is stored exactly as given, with the alpha taken from its top byte. 0x00FFFFFF,
        // for example, has alpha 0.
        this.argb = argb;
    }

    public DrawColor(int a, int r, int g, int b)
    {
        // Each channel is masked to its low 8 bits before it is shifted, so out-of-range inputs
        // wrap instead of spilling into the next channel: 256 becomes 0 and -1 becomes 255. (255,
        // 0x12, 0x34, 0x56) packs to 0xFF123456.
        this.argb = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF) << 0;
    }

    public DrawColor(int a, DrawColor color)
    {
        // The RGB of the given colour is kept and only the alpha is replaced. (128, ARGB_FFFF0000)
        // gives 0x80FF0000.
        this(a, color.getRed(), color.getGreen(), color.getBlue());
    }

    public DrawColor(int r, int g, int b)
    {
        // The three-channel form always gives an opaque colour, with alpha 255.
        this(255, r, g, b);
    }

    public int getAlpha()
    {
        // For alpha 0x80 or more the packed int is negative, and >> fills the top with sign bits.
        // The mask removes them, so 0xFF000000 >> 24 is -1 before the mask and 255 after it.
        return (int)((argb >> 24) & 0xFF);
    }

    public int getRed()
    {
        return (int)((argb >> 16) & 0xFF);
    }

    public int getGreen()
    {
        return (int)((argb >> 8) & 0xFF);
    }

    public int getBlue()
    {
        return (int)((argb >> 0) & 0xFF);
    }

    public boolean isTransparent()
    {
        // This is true only when every bit is zero. A colour with zero alpha but non-zero RGB,
        // such as ARGB_00FFFFFF, returns false.
        return argb == 0x00000000;
    }

    public int getArgb()
    {
        return argb;
    }

    @Override
    public int hashCode()
    {
        // The hash code is the packed value, which keeps it consistent with equals, since both
        // depend on argb alone.
        return argb;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null or non-DrawColor argument fails the instanceof test and gives false before
        // isSameColor is reached.
        return obj instanceof DrawColor && isSameColor(this, (DrawColor)obj);
    }

    public static boolean isSameColor(DrawColor color1, DrawColor color2)
    {
        // Two nulls count as the same colour through the reference check. If exactly one side is
        // null, the result is false.
        if (com.aspose.diagram.internal.system.ObjectHelper.referenceEquals(color1, color2)) return true;
        if (com.aspose.diagram.internal.system.ObjectHelper.referenceEquals(null, color1)) return false;
        if (com.aspose.diagram.internal.system.ObjectHelper.referenceEquals(null, color2)) return false;

        return color1.argb == color2.argb;
    }

    static
    {
        // Static initializers run in source order, so this block fills every constant before the
        // alias fields declared below it are assigned. Moving those aliases above this block would
        // leave them null. Every colour here has full alpha except the last two.
        ARGB_FFF0F8FF = new DrawColor(0xFFF0F8FF);  // aliceblue
        ARGB_FFFAEBD7 = new DrawColor(0xFFFAEBD7);  // antiquewhite
        ARGB_FF00FFFF = new DrawColor(0xFF00FFFF);  // aqua
        ARGB_FF7FFFD4 = new DrawColor(0xFF7FFFD4);  // aquamarine
        ARGB_FFF0FFFF = new DrawColor(0xFFF0FFFF);  // azure
        ARGB_FFF5F5DC = new DrawColor(0xFFF5F5DC);  // beige
        ARGB_FFFFE4C4 = new DrawColor(0xFFFFE4C4);  // bisque
        ARGB_FF000000 = new DrawColor(0xFF000000);  // black
        ARGB_FFFFEBCD = new DrawColor(0xFFFFEBCD);  // blanchedalmond
        ARGB_FF0000FF = new DrawColor(0xFF0000FF);  // blue
        ARGB_FF8A2BE2 = new DrawColor(0xFF8A2BE2);  // blueviolet
        ARGB_FFA52A2A = new DrawColor(0xFFA52A2A);  // brown
        ARGB_FFDEB887 = new DrawColor(0xFFDEB887);  // burlywood
        ARGB_FF5F9EA0 = new DrawColor(0xFF5F9EA0);  // cadetblue
        ARGB_FF7FFF00 = new DrawColor(0xFF7FFF00);  // chartreuse
        ARGB_FFD2691E = new DrawColor(0xFFD2691E);  // chocolate
        ARGB_FFFF7F50 = new DrawColor(0xFFFF7F50);  // coral
        ARGB_FF6495ED = new DrawColor(0xFF6495ED);  // cornflowerblue
        ARGB_FFFFF8DC = new DrawColor(0xFFFFF8DC);  // cornsilk
        ARGB_FFDC143C = new DrawColor(0xFFDC143C);  // crimson
        ARGB_FF00FFFF2 = new DrawColor(0xFF00FFFF);  // cyan
        ARGB_FF00008B = new DrawColor(0xFF00008B);  // darkblue
        ARGB_FF008B8B = new DrawColor(0xFF008B8B);  // darkcyan
        ARGB_FFB8860B = new DrawColor(0xFFB8860B);  // darkgoldenrod
        ARGB_FFA9A9A9 = new DrawColor(0xFFA9A9A9);  // darkgray
        ARGB_FF006400 = new DrawColor(0xFF006400);  // darkgreen
        ARGB_FFBDB76B = new DrawColor(0xFFBDB76B);  // darkkhaki
        ARGB_FF8B008B = new DrawColor(0xFF8B008B);  // darkmagenta
        ARGB_FF556B2F = new DrawColor(0xFF556B2F);  // darkolivegreen
        ARGB_FFFF8C00 = new DrawColor(0xFFFF8C00);  // darkorange
        ARGB_FF9932CC = new DrawColor(0xFF9932CC);  // darkorchid
        ARGB_FF8B0000 = new DrawColor(0xFF8B0000);  // darkred
        ARGB_FFE9967A = new DrawColor(0xFFE9967A);  // darksalmon
        ARGB_FF8FBC8B = new DrawColor(0xFF8FBC8B);  // darkseagreen
        ARGB_FF483D8B = new DrawColor(0xFF483D8B);  // darkslateblue
        ARGB_FF2F4F4F = new DrawColor(0xFF2F4F4F);  // darkslategray
        ARGB_FF00CED1 = new DrawColor(0xFF00CED1);  // darkturquoise
        ARGB_FF9400D3 = new DrawColor(0xFF9400D3);  // darkviolet
        ARGB_FFFF1493 = new DrawColor(0xFFFF1493);  // deeppink
        ARGB_FF00BFFF = new DrawColor(0xFF00BFFF);  // deepskyblue
        ARGB_FF696969 = new DrawColor(0xFF696969);  // dimgray
        ARGB_FF1E90FF = new DrawColor(0xFF1E90FF);  // dodgerblue
        ARGB_FFB22222 = new DrawColor(0xFFB22222);  // firebrick
        ARGB_FFFFFAF0 = new DrawColor(0xFFFFFAF0);  // floralwhite
        ARGB_FF228B22 = new DrawColor(0xFF228B22);  // forestgreen
        ARGB_FFFF00FF = new DrawColor(0xFFFF00FF);  // fuchsia
        ARGB_FFDCDCDC = new DrawColor(0xFFDCDCDC);  // gainsboro
        ARGB_FFF8F8FF = new DrawColor(0xFFF8F8FF);  // ghostwhite
        ARGB_FFFFD700 = new DrawColor(0xFFFFD700);  // gold
        ARGB_FF808080 = new DrawColor(0xFF808080);  // gray
        ARGB_FF008000 = new DrawColor(0xFF008000);  // green
        ARGB_FFADFF2F = new DrawColor(0xFFADFF2F);  // greenyellow
        ARGB_FFDAA520 = new DrawColor(0xFFDAA520);  // goldenrod
        ARGB_FFF0FFF0 = new DrawColor(0xFFF0FFF0);  // honeydew
        ARGB_FFFF69B4 = new DrawColor(0xFFFF69B4);  // hotpink
        ARGB_FFCD5C5C = new DrawColor(0xFFCD5C5C);  // indianred
        ARGB_FF4B0082 = new DrawColor(0xFF4B0082);  // indigo
        ARGB_FFFFFFF0 = new DrawColor(0xFFFFFFF0);  // ivory
        ARGB_FFF0E68C = new DrawColor(0xFFF0E68C);  // khaki
        ARGB_FFE6E6FA = new DrawColor(0xFFE6E6FA);  // lavender
        ARGB_FFFFF0F5 = new DrawColor(0xFFFFF0F5);  // lavenderblush
        ARGB_FF7CFC00 = new DrawColor(0xFF7CFC00);  // lawngreen
        ARGB_FFFFFACD = new DrawColor(0xFFFFFACD);  // lemonchiffon
        ARGB_FFADD8E6 = new DrawColor(0xFFADD8E6);  // lightblue
        ARGB_FFF08080 = new DrawColor(0xFFF08080);  // lightcoral
        ARGB_FFE0FFFF = new DrawColor(0xFFE0FFFF);  // lightcyan
        ARGB_FFFAFAD2 = new DrawColor(0xFFFAFAD2);  // lightgoldenrodyellow
        ARGB_FFD3D3D3 = new DrawColor(0xFFD3D3D3);  // lightgray
        ARGB_FF90EE90 = new DrawColor(0xFF90EE90);  // lightgreen
        ARGB_FFFFB6C1 = new DrawColor(0xFFFFB6C1);  // lightpink
        ARGB_FFFFA07A = new DrawColor(0xFFFFA07A);  // lightsalmon
        ARGB_FF20B2AA = new DrawColor(0xFF20B2AA);  // lightseagreen
        ARGB_FF87CEFA = new DrawColor(0xFF87CEFA);  // lightskyblue
        ARGB_FF778899 = new DrawColor(0xFF778899);  // lightslategray
        ARGB_FFB0C4DE = new DrawColor(0xFFB0C4DE);  // lightsteelblue
        ARGB_FFFFFFE0 = new DrawColor(0xFFFFFFE0);  // lightyellow
        ARGB_FF00FF00 = new DrawColor(0xFF00FF00);  // lime
        ARGB_FF32CD32 = new DrawColor(0xFF32CD32);  // limegreen
        ARGB_FFFAF0E6 = new DrawColor(0xFFFAF0E6);  // linen
        ARGB_FFFF00FF2 = new DrawColor(0xFFFF00FF);  // magenta
        ARGB_FF800000 = new DrawColor(0xFF800000);  // maroon
        ARGB_FF66CDAA = new DrawColor(0xFF66CDAA);  // mediumaquamarine
        ARGB_FF0000CD = new DrawColor(0xFF0000CD);  // mediumblue
        ARGB_FFBA55D3 = new DrawColor(0xFFBA55D3);  // mediumorchid
        ARGB_FF9370DB = new DrawColor(0xFF9370DB);  // mediumpurple
        ARGB_FF3CB371 = new DrawColor(0xFF3CB371);  // mediumseagreen
        ARGB_FF7B68EE = new DrawColor(0xFF7B68EE);  // mediumslateblue
        ARGB_FF00FA9A = new DrawColor(0xFF00FA9A);  // mediumspringgreen
        ARGB_FF48D1CC = new DrawColor(0xFF48D1CC);  // mediumturquoise
        ARGB_FFC71585 = new DrawColor(0xFFC71585);  // mediumvioletred
        ARGB_FF191970 = new DrawColor(0xFF191970);  // midnightblue
        ARGB_FFF5FFFA = new DrawColor(0xFFF5FFFA);  // mintcream
        ARGB_FFFFE4E1 = new DrawColor(0xFFFFE4E1);  // mistyrose
        ARGB_FFFFE4B5 = new DrawColor(0xFFFFE4B5);  // moccasin
        ARGB_FFFFDEAD = new DrawColor(0xFFFFDEAD);  // navajowhite
        ARGB_FF000080 = new DrawColor(0xFF000080);  // navy
        ARGB_FFFDF5E6 = new DrawColor(0xFFFDF5E6);  // oldlace
        ARGB_FF808000 = new DrawColor(0xFF808000);  // olive
        ARGB_FF6B8E23 = new DrawColor(0xFF6B8E23);  // olivedrab
        ARGB_FFFFA500 = new DrawColor(0xFFFFA500);  // orange
        ARGB_FFFF4500 = new DrawColor(0xFFFF4500);  // orangered
        ARGB_FFDA70D6 = new DrawColor(0xFFDA70D6);  // orchid
        ARGB_FFEEE8AA = new DrawColor(0xFFEEE8AA);  // palegoldenrod
        ARGB_FF98FB98 = new DrawColor(0xFF98FB98);  // palegreen
        ARGB_FFAFEEEE = new DrawColor(0xFFAFEEEE);  // paleturquoise
        ARGB_FFDB7093 = new DrawColor(0xFFDB7093);  // palevioletred
        ARGB_FFFFEFD5 = new DrawColor(0xFFFFEFD5);  // papayawhip
        ARGB_FFFFDAB9 = new DrawColor(0xFFFFDAB9);  // peachpuff
        ARGB_FFCD853F = new DrawColor(0xFFCD853F);  // peru
        ARGB_FFFFC0CB = new DrawColor(0xFFFFC0CB);  // pink
        ARGB_FFDDA0DD = new DrawColor(0xFFDDA0DD);  // plum
        ARGB_FFB0E0E6 = new DrawColor(0xFFB0E0E6);  // powderblue
        ARGB_FF800080 = new DrawColor(0xFF800080);  // purple
        ARGB_FFFF0000 = new DrawColor(0xFFFF0000);  // red
        ARGB_FFBC8F8F = new DrawColor(0xFFBC8F8F);  // rosybrown
        ARGB_FF4169E1 = new DrawColor(0xFF4169E1);  // royalblue
        ARGB_FF8B4513 = new DrawColor(0xFF8B4513);  // saddlebrown
        ARGB_FFFA8072 = new DrawColor(0xFFFA8072);  // salmon
        ARGB_FFF4A460 = new DrawColor(0xFFF4A460);  // sandybrown
        ARGB_FF2E8B57 = new DrawColor(0xFF2E8B57);  // seagreen
        ARGB_FFFFF5EE = new DrawColor(0xFFFFF5EE);  // seashell
        ARGB_FFA0522D = new DrawColor(0xFFA0522D);  // sienna
        ARGB_FFC0C0C0 = new DrawColor(0xFFC0C0C0);  // silver
        ARGB_FF87CEEB = new DrawColor(0xFF87CEEB);  // skyblue
        ARGB_FF6A5ACD = new DrawColor(0xFF6A5ACD);  // slateblue
        ARGB_FF708090 = new DrawColor(0xFF708090);  // slategray
        ARGB_FFFFFAFA = new DrawColor(0xFFFFFAFA);  // snow
        ARGB_FF00FF7F = new DrawColor(0xFF00FF7F);  // springgreen
        ARGB_FF4682B4 = new DrawColor(0xFF4682B4);  // steelblue
        ARGB_FFD2B48C = new DrawColor(0xFFD2B48C);  // tan
        ARGB_FF008080 = new DrawColor(0xFF008080);  // teal
        ARGB_FFD8BFD8 = new DrawColor(0xFFD8BFD8);  // thistle
        ARGB_FFFF6347 = new DrawColor(0xFFFF6347);  // tomato
        ARGB_FF40E0D0 = new DrawColor(0xFF40E0D0);  // turquoise
        ARGB_FFEE82EE = new DrawColor(0xFFEE82EE);  // violet
        ARGB_FFF5DEB3 = new DrawColor(0xFFF5DEB3);  // wheat
        ARGB_FFFFFFFF = new DrawColor(0xFFFFFFFF);  // white
        ARGB_FFF5F5F5 = new DrawColor(0xFFF5F5F5);  // whitesmoke
        ARGB_FFFFFF00 = new DrawColor(0xFFFFFF00);  // yellow
        ARGB_FF9ACD32 = new DrawColor(0xFF9ACD32);  // yellowgreen
        ARGB_00FFFFFF = new DrawColor(0x00FFFFFF);  // Transparent
        ARGB_00000000 = new DrawColor(0x00000000);  // Empty
    }

    /**
     * No color: transparent black, which paints nothing.
     */
    public static final DrawColor EMPTY = ARGB_00000000;

    /**
     * BLACK, DEFAULT_TEXT_COLOR, FIELD_TEXT_COLOR and DEFAULT_TEXT all refer to the one
     * ARGB_FF000000 instance, so even == comparisons between them are true.
     */
    public static final DrawColor BLACK = ARGB_FF000000;

    /**
     * The default color of shape text, and of field text.
     */
    public static final DrawColor DEFAULT_TEXT_COLOR = ARGB_FF000000;

    /**
     * This is the same instance as DEFAULT_TEXT_COLOR, so the two cannot hold different values
     * unless one of them is reassigned here.
     */
    public static final DrawColor FIELD_TEXT_COLOR = ARGB_FF000000;

    /**
     * The text and background colors of the label the renderer adds to each page: black text on
     * no background.
     */
    public static final DrawColor DEFAULT_TEXT = ARGB_FF000000;

    /**
     * This is the same instance as EMPTY, so isTransparent returns true for it.
     */
    public static final DrawColor DEFAULT_BACKGROUND = ARGB_00000000;
}
