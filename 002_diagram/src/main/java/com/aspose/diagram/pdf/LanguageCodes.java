package com.aspose.diagram.pdf;

/**
 * Windows language codes (LCIDs) and their culture tags, such as 0x0409 and "en-US".
 */
public final class LanguageCodes {
    private static final Object[][] CODES = {
        {0x0401, "ar-SA"},
        {0x0402, "bg-BG"},
        {0x0403, "ca-ES"},
        {0x0404, "zh-TW"},
        {0x0405, "cs-CZ"},
        {0x0406, "da-DK"},
        {0x0407, "de-DE"},
        {0x0408, "el-GR"},
        {0x0409, "en-US"},
        {0x040B, "fi-FI"},
        {0x040C, "fr-FR"},
        {0x040D, "he-IL"},
        {0x040E, "hu-HU"},
        {0x040F, "is-IS"},
        {0x0410, "it-IT"},
        {0x0411, "ja-JP"},
        {0x0412, "ko-KR"},
        {0x0413, "nl-NL"},
        {0x0414, "nb-NO"},
        {0x0415, "pl-PL"},
        {0x0416, "pt-BR"},
        {0x0418, "ro-RO"},
        {0x0419, "ru-RU"},
        {0x041A, "hr-HR"},
        {0x041B, "sk-SK"},
        {0x041C, "sq-AL"},
        {0x041D, "sv-SE"},
        {0x041E, "th-TH"},
        {0x041F, "tr-TR"},
        {0x0420, "ur-PK"},
        {0x0421, "id-ID"},
        {0x0422, "uk-UA"},
        {0x0423, "be-BY"},
        {0x0424, "sl-SI"},
        {0x0425, "et-EE"},
        {0x0426, "lv-LV"},
        {0x0427, "lt-LT"},
        {0x0429, "fa-IR"},
        {0x042A, "vi-VN"},
        {0x042D, "eu-ES"},
        {0x0436, "af-ZA"},
        {0x0439, "hi-IN"},
        {0x043E, "ms-MY"},
        {0x0804, "zh-CN"},
        {0x0807, "de-CH"},
        {0x0809, "en-GB"},
        {0x080A, "es-MX"},
        {0x080C, "fr-BE"},
        {0x0810, "it-CH"},
        {0x0813, "nl-BE"},
        {0x0816, "pt-PT"},
        {0x0C04, "zh-HK"},
        {0x0C07, "de-AT"},
        {0x0C09, "en-AU"},
        {0x0C0A, "es-ES"},
        {0x0C0C, "fr-CA"},
        {0x1004, "zh-SG"},
        {0x1009, "en-CA"},
        {0x100C, "fr-CH"},
        {0x1409, "en-NZ"},
        {0x1809, "en-IE"},
        {0x1C09, "en-ZA"},
        {0x4009, "en-IN"},
    };

    private LanguageCodes() {
    }

    /**
     * The tag of the code, or null when the table does not know it.
     */
    public static String getLanguageTag(int code) {
        for (Object[] entry : CODES) {
            if (((Integer) entry[0]).intValue() == code) {
                return (String) entry[1];
            }
        }
        return null;
    }

    /**
     * The code of the code's language with its default sublanguage (for 0x0C09, en-AU, that is
     * 0x0409, en-US); 0 when that is the code itself.
     */
    public static short getFallbackCode(int code) {
        int fallback = (code & 0x3FF) | 0x400;
        return fallback == code ? 0 : (short) fallback;
    }

    /**
     * The tag of the code, else the tag of its fallback code, else "".
     */
    public static String getLanguageName(int code) {
        String tag = getLanguageTag(code);
        if (tag == null) {
            short fallback = getFallbackCode(code);
            tag = fallback == 0 ? null : getLanguageTag(fallback);
        }
        return tag == null ? "" : tag;
    }

    /**
     * The code of the tag, compared without case; 0 when the table does not know it.
     */
    public static int getLanguageId(String tag) {
        if (tag == null) {
            return 0;
        }
        for (Object[] entry : CODES) {
            if (((String) entry[1]).equalsIgnoreCase(tag)) {
                return ((Integer) entry[0]).intValue();
            }
        }
        return 0;
    }
}
