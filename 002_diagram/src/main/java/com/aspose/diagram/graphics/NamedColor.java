/*
 * Maps color names to packed 32-bit ARGB values: each constant carries alpha in bits 24 to 31,
 * then red, green and blue, built by shifting and OR-ing the channel bytes. fromName turns text
 * into a constant case-insensitively through a lazily built index. A static block builds a reverse
 * map from ARGB value to lowercase name. The system color names come first, then Transparent, then
 * the web colors in alphabetical order. Several names share one value, which matters only for the
 * reverse map.
 */
package com.aspose.diagram.graphics;

import com.aspose.diagram.codec.StringUtil;

import java.util.HashMap;

public enum NamedColor {
    
    
    
    
    /**
     * Returned by fromName when the name has no text or matches no constant.
     */
    None            (0),

    
    
    
    /**
     * Example: 255 << 24 reaches the sign bit, so this value is 0xFFD4D0C8, a negative int. Every
     * opaque constant is negative for the same reason.
     */
    ActiveBorder        (255 << 24 | 212 << 16 | 208 << 8 | 200),
    ActiveCaption       (255 << 24 | 10 << 16 | 36 << 8 | 106),
    ActiveCaptionText   (255 << 24 | 255 << 16 | 255 << 8 | 255),
    AppWorkspace        (255 << 24 | 128 << 16 | 128 << 8 | 128),
    /**
     * Shares its value with ActiveBorder, ControlLight, InactiveBorder, InactiveCaptionText, Menu
     * and ScrollBar. The enum keeps them distinct, but the reverse map keeps only the last,
     * "scrollbar".
     */
    Control             (255 << 24 | 212 << 16 | 208 << 8 | 200),
    ControlDark         (255 << 24 | 128 << 16 | 128 << 8 | 128),
    ControlDarkDark     (255 << 24 | 64 << 16 | 64 << 8 | 64),
    ControlLight        (255 << 24 | 212 << 16 | 208 << 8 | 200),
    ControlLightLight   (255 << 24 | 255 << 16 | 255 << 8 | 255),
    ControlText         (255 << 24 | 0 << 16 | 0 << 8 | 0),
    Desktop             (255 << 24 | 58 << 16 | 110 << 8 | 165),
    GrayText            (255 << 24 | 128 << 16 | 128 << 8 | 128),
    Highlight           (255 << 24 | 10 << 16 | 36 << 8 | 106),
    HighlightText       (255 << 24 | 255 << 16 | 255 << 8 | 255),
    HotTrack            (255 << 24 | 0 << 16 | 0 << 8 | 255),
    InactiveBorder      (255 << 24 | 212 << 16 | 208 << 8 | 200),
    InactiveCaption     (255 << 24 | 128 << 16 | 128 << 8 | 128),
    InactiveCaptionText (255 << 24 | 212 << 16 | 208 << 8 | 200),
    Info                (255 << 24 | 255 << 16 | 255 << 8 | 225),
    InfoText            (255 << 24 | 0 << 16 | 0 << 8 | 0),
    Menu                (255 << 24 | 212 << 16 | 208 << 8 | 200),
    MenuText            (255 << 24 | 0 << 16 | 0 << 8 | 0),
    ScrollBar           (255 << 24 | 212 << 16 | 208 << 8 | 200),
    Window              (255 << 24 | 255 << 16 | 255 << 8 | 255),
    WindowFrame         (255 << 24 | 0 << 16 | 0 << 8 | 0),
    WindowText          (255 << 24 | 0 << 16 | 0 << 8 | 0),

    
    
    
    /**
     * Alpha is 0 while red, green and blue are 255, so it is the only constant besides None with a
     * zero alpha byte.
     */
    Transparent         (0x00FFFFFF),

    /**
     * Any web color below that repeats a system color value replaces that system name in the
     * reverse map, because it is declared later.
     */
    AliceBlue            (255 << 24 | 240 << 16 | 248 << 8 | 255),
    AntiqueWhite         (255 << 24 | 250 << 16 | 235 << 8 | 215),
    Aqua                 (255 << 24 | 0 << 16 | 255 << 8 | 255),
    Aquamarine           (255 << 24 | 127 << 16 | 255 << 8 | 212),
    Azure                (255 << 24 | 240 << 16 | 255 << 8 | 255),
    Beige                (255 << 24 | 245 << 16 | 245 << 8 | 220),
    Bisque               (255 << 24 | 255 << 16 | 228 << 8 | 196),
    /**
     * Shares its value with ControlText, InfoText, MenuText, WindowFrame and WindowText, and the
     * reverse map ends with "black".
     */
    Black                (255 << 24 | 0 << 16 | 0 << 8 | 0),
    BlanchedAlmond       (255 << 24 | 255 << 16 | 235 << 8 | 205),
    Blue                 (255 << 24 | 0 << 16 | 0 << 8 | 255),
    BlueViolet           (255 << 24 | 138 << 16 | 43 << 8 | 226),
    Brown                (255 << 24 | 165 << 16 | 42 << 8 | 42),
    BurlyWood            (255 << 24 | 222 << 16 | 184 << 8 | 135),
    CadetBlue            (255 << 24 | 95 << 16 | 158 << 8 | 160),
    Chartreuse           (255 << 24 | 127 << 16 | 255 << 8 | 0),
    Chocolate            (255 << 24 | 210 << 16 | 105 << 8 | 30),
    Coral                (255 << 24 | 255 << 16 | 127 << 8 | 80),
    CornflowerBlue       (255 << 24 | 100 << 16 | 149 << 8 | 237),
    Cornsilk             (255 << 24 | 255 << 16 | 248 << 8 | 220),
    Crimson              (255 << 24 | 220 << 16 | 20 << 8 | 60),
    /**
     * Same value as Aqua, which is declared earlier, so argbNames maps 0xFF00FFFF to "cyan" when
     * the later put overwrites.
     */
    Cyan                 (255 << 24 | 0 << 16 | 255 << 8 | 255),
    DarkBlue             (255 << 24 | 0 << 16 | 0 << 8 | 139),
    DarkCyan             (255 << 24 | 0 << 16 | 139 << 8 | 139),
    DarkGoldenrod        (255 << 24 | 184 << 16 | 134 << 8 | 11),
    DarkGray             (255 << 24 | 169 << 16 | 169 << 8 | 169),
    DarkGreen            (255 << 24 | 0 << 16 | 100 << 8 | 0),
    DarkKhaki            (255 << 24 | 189 << 16 | 183 << 8 | 107),
    DarkMagenta          (255 << 24 | 139 << 16 | 0 << 8 | 139),
    DarkOliveGreen       (255 << 24 | 85 << 16 | 107 << 8 | 47),
    DarkOrange           (255 << 24 | 255 << 16 | 140 << 8 | 0),
    DarkOrchid           (255 << 24 | 153 << 16 | 50 << 8 | 204),
    DarkRed              (255 << 24 | 139 << 16 | 0 << 8 | 0),
    DarkSalmon           (255 << 24 | 233 << 16 | 150 << 8 | 122),
    DarkSeaGreen         (255 << 24 | 143 << 16 | 188 << 8 | 139),
    DarkSlateBlue        (255 << 24 | 72 << 16 | 61 << 8 | 139),
    DarkSlateGray        (255 << 24 | 47 << 16 | 79 << 8 | 79),
    DarkTurquoise        (255 << 24 | 0 << 16 | 206 << 8 | 209),
    DarkViolet           (255 << 24 | 148 << 16 | 0 << 8 | 211),
    DeepPink             (255 << 24 | 255 << 16 | 20 << 8 | 147),
    DeepSkyBlue          (255 << 24 | 0 << 16 | 191 << 8 | 255),
    DimGray              (255 << 24 | 105 << 16 | 105 << 8 | 105),
    DodgerBlue           (255 << 24 | 30 << 16 | 144 << 8 | 255),
    Firebrick            (255 << 24 | 178 << 16 | 34 << 8 | 34),
    FloralWhite          (255 << 24 | 255 << 16 | 250 << 8 | 240),
    ForestGreen          (255 << 24 | 34 << 16 | 139 << 8 | 34),
    Fuchsia              (255 << 24 | 255 << 16 | 0 << 8 | 255),
    Gainsboro            (255 << 24 | 220 << 16 | 220 << 8 | 220),
    GhostWhite           (255 << 24 | 248 << 16 | 248 << 8 | 255),
    Gold                 (255 << 24 | 255 << 16 | 215 << 8 | 0),
    Goldenrod            (255 << 24 | 218 << 16 | 165 << 8 | 32),
    Gray                 (255 << 24 | 128 << 16 | 128 << 8 | 128),
    Green                (255 << 24 | 0 << 16 | 128 << 8 | 0),
    GreenYellow          (255 << 24 | 173 << 16 | 255 << 8 | 47),
    Honeydew             (255 << 24 | 240 << 16 | 255 << 8 | 240),
    HotPink              (255 << 24 | 255 << 16 | 105 << 8 | 180),
    IndianRed            (255 << 24 | 205 << 16 | 92 << 8 | 92),
    Indigo               (255 << 24 | 75 << 16 | 0 << 8 | 130),
    Ivory                (255 << 24 | 255 << 16 | 255 << 8 | 240),
    Khaki                (255 << 24 | 240 << 16 | 230 << 8 | 140),
    Lavender             (255 << 24 | 230 << 16 | 230 << 8 | 250),
    LavenderBlush        (255 << 24 | 255 << 16 | 240 << 8 | 245),
    LawnGreen            (255 << 24 | 124 << 16 | 252 << 8 | 0),
    LemonChiffon         (255 << 24 | 255 << 16 | 250 << 8 | 205),
    LightBlue            (255 << 24 | 173 << 16 | 216 << 8 | 230),
    LightCoral           (255 << 24 | 240 << 16 | 128 << 8 | 128),
    LightCyan            (255 << 24 | 224 << 16 | 255 << 8 | 255),
    LightGoldenrodYellow (255 << 24 | 250 << 16 | 250 << 8 | 210),
    LightGray            (255 << 24 | 211 << 16 | 211 << 8 | 211),
    LightGreen           (255 << 24 | 144 << 16 | 238 << 8 | 144),
    LightPink            (255 << 24 | 255 << 16 | 182 << 8 | 193),
    LightSalmon          (255 << 24 | 255 << 16 | 160 << 8 | 122),
    LightSeaGreen        (255 << 24 | 32 << 16 | 178 << 8 | 170),
    LightSkyBlue         (255 << 24 | 135 << 16 | 206 << 8 | 250),
    LightSlateGray       (255 << 24 | 119 << 16 | 136 << 8 | 153),
    LightSteelBlue       (255 << 24 | 176 << 16 | 196 << 8 | 222),
    LightYellow          (255 << 24 | 255 << 16 | 255 << 8 | 224),
    Lime                 (255 << 24 | 0 << 16 | 255 << 8 | 0),
    LimeGreen            (255 << 24 | 50 << 16 | 205 << 8 | 50),
    Linen                (255 << 24 | 250 << 16 | 240 << 8 | 230),
    /**
     * Same value as Fuchsia, so the reverse map holds "magenta" for 0xFFFF00FF.
     */
    Magenta              (255 << 24 | 255 << 16 | 0 << 8 | 255),
    Maroon               (255 << 24 | 128 << 16 | 0 << 8 | 0),
    MediumAquamarine     (255 << 24 | 102 << 16 | 205 << 8 | 170),
    MediumBlue           (255 << 24 | 0 << 16 | 0 << 8 | 205),
    MediumOrchid         (255 << 24 | 186 << 16 | 85 << 8 | 211),
    MediumPurple         (255 << 24 | 147 << 16 | 112 << 8 | 219),
    MediumSeaGreen       (255 << 24 | 60 << 16 | 179 << 8 | 113),
    MediumSlateBlue      (255 << 24 | 123 << 16 | 104 << 8 | 238),
    MediumSpringGreen    (255 << 24 | 0 << 16 | 250 << 8 | 154),
    MediumTurquoise      (255 << 24 | 72 << 16 | 209 << 8 | 204),
    MediumVioletRed      (255 << 24 | 199 << 16 | 21 << 8 | 133),
    MidnightBlue         (255 << 24 | 25 << 16 | 25 << 8 | 112),
    MintCream            (255 << 24 | 245 << 16 | 255 << 8 | 250),
    MistyRose            (255 << 24 | 255 << 16 | 228 << 8 | 225),
    Moccasin             (255 << 24 | 255 << 16 | 228 << 8 | 181),
    NavajoWhite          (255 << 24 | 255 << 16 | 222 << 8 | 173),
    Navy                 (255 << 24 | 0 << 16 | 0 << 8 | 128),
    OldLace              (255 << 24 | 253 << 16 | 245 << 8 | 230),
    Olive                (255 << 24 | 128 << 16 | 128 << 8 | 0),
    OliveDrab            (255 << 24 | 107 << 16 | 142 << 8 | 35),
    Orange               (255 << 24 | 255 << 16 | 165 << 8 | 0),
    OrangeRed            (255 << 24 | 255 << 16 | 69 << 8 | 0),
    Orchid               (255 << 24 | 218 << 16 | 112 << 8 | 214),
    PaleGoldenrod        (255 << 24 | 238 << 16 | 232 << 8 | 170),
    PaleGreen            (255 << 24 | 152 << 16 | 251 << 8 | 152),
    PaleTurquoise        (255 << 24 | 175 << 16 | 238 << 8 | 238),
    PaleVioletRed        (255 << 24 | 219 << 16 | 112 << 8 | 147),
    PapayaWhip           (255 << 24 | 255 << 16 | 239 << 8 | 213),
    PeachPuff            (255 << 24 | 255 << 16 | 218 << 8 | 185),
    Peru                 (255 << 24 | 205 << 16 | 133 << 8 | 63),
    Pink                 (255 << 24 | 255 << 16 | 192 << 8 | 203),
    Plum                 (255 << 24 | 221 << 16 | 160 << 8 | 221),
    PowderBlue           (255 << 24 | 176 << 16 | 224 << 8 | 230),
    Purple               (255 << 24 | 128 << 16 | 0 << 8 | 128),
    Red                  (255 << 24 | 255 << 16 | 0 << 8 | 0),
    RosyBrown            (255 << 24 | 188 << 16 | 143 << 8 | 143),
    RoyalBlue            (255 << 24 | 65 << 16 | 105 << 8 | 225),
    SaddleBrown          (255 << 24 | 139 << 16 | 69 << 8 | 19),
    Salmon               (255 << 24 | 250 << 16 | 128 << 8 | 114),
    SandyBrown           (255 << 24 | 244 << 16 | 164 << 8 | 96),
    SeaGreen             (255 << 24 | 46 << 16 | 139 << 8 | 87),
    SeaShell             (255 << 24 | 255 << 16 | 245 << 8 | 238),
    Sienna               (255 << 24 | 160 << 16 | 82 << 8 | 45),
    Silver               (255 << 24 | 192 << 16 | 192 << 8 | 192),
    SkyBlue              (255 << 24 | 135 << 16 | 206 << 8 | 235),
    SlateBlue            (255 << 24 | 106 << 16 | 90 << 8 | 205),
    SlateGray            (255 << 24 | 112 << 16 | 128 << 8 | 144),
    Snow                 (255 << 24 | 255 << 16 | 250 << 8 | 250),
    SpringGreen          (255 << 24 | 0 << 16 | 255 << 8 | 127),
    SteelBlue            (255 << 24 | 70 << 16 | 130 << 8 | 180),
    Tan                  (255 << 24 | 210 << 16 | 180 << 8 | 140),
    Teal                 (255 << 24 | 0 << 16 | 128 << 8 | 128),
    Thistle              (255 << 24 | 216 << 16 | 191 << 8 | 216),
    Tomato               (255 << 24 | 255 << 16 | 99 << 8 | 71),
    Turquoise            (255 << 24 | 64 << 16 | 224 << 8 | 208),
    Violet               (255 << 24 | 238 << 16 | 130 << 8 | 238),
    Wheat                (255 << 24 | 245 << 16 | 222 << 8 | 179),
    /**
     * Equals ActiveCaptionText, ControlLightLight, HighlightText and Window. Being the last of
     * these, it gives "white" in the reverse map.
     */
    White                (255 << 24 | 255 << 16 | 255 << 8 | 255),
    WhiteSmoke           (255 << 24 | 245 << 16 | 245 << 8 | 245),
    Yellow               (255 << 24 | 255 << 16 | 255 << 8 | 0),
    YellowGreen          (255 << 24 | 154 << 16 | 205 << 8 | 50);

    /**
     * values() already yields a new array, and the extra clone still leaves each caller an array
     * it may change without touching the enum.
     */
    public static NamedColor[] getAll() {
        return NamedColor.values().clone();
	}

	/**
	 * Takes the value as packed in each constant's argument list; any int is a valid ARGB bit
	 * pattern, so there is no range check.
	 */
	NamedColor(int argb)
    {
        this.argb = argb;
    }

    private int argb;

    

    

    /**
     * Returned as packed. For opaque colors argb >>> 24 gives alpha 255, where argb >> 24 would
     * give -1.
     */
    public int getArgb() {
        return this.argb;
    }

    /**
     * Volatile so that a map built by one thread is seen complete by others. It stays null until
     * the first lookup of a name with text.
     */
    private static volatile HashMap<String, NamedColor> nameIndex;

    

    
    public static NamedColor fromName(String name)
    {
        // Names that StringUtil.hasText rejects stop here without building the index.
        if (!StringUtil.hasText(name)) return None;

        if (nameIndex == null)
        {
            // Filled in a local map and published only when complete, so no thread reads a
            // half-built index. Two threads racing here may each build one, with identical
            // contents.
            HashMap<String, NamedColor> index = new HashMap<String, NamedColor>(167);
            for (NamedColor c: getAll())
            {
                // Keys are lowercased constant names, such as "darkolivegreen".
                index.put(c.name().toLowerCase(), c);
            }
            nameIndex = index;
        }
        // Lowercasing the query as well makes the match case-insensitive: "DarkBlue", "darkblue"
        // and "DARKBLUE" all give DarkBlue.
        NamedColor c2 = nameIndex.get(name.toLowerCase());
        // Unknown names fall back to None instead of null.
        return c2 != null ? c2 : None;
    }

    /**
     * Reverse map from ARGB value to lowercase name; where values repeat, the last constant in
     * declaration order wins.
     */
    private static HashMap<Integer, String> argbNames = new HashMap<Integer, String>();
    /**
     * Enum constants are created before later static fields and blocks run, so getAll here already
     * sees every constant.
     */
    static
    {
        for (NamedColor c : NamedColor.getAll())
        {
            argbNames.put(c.getArgb(), c.name().toLowerCase());
        }
    }
}
