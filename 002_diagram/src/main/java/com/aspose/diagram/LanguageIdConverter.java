package com.aspose.diagram;

import com.aspose.diagram.pdf.LanguageCodes;

/**
 * Converts language ids between the number a drawing stores and the tag ("en-US") the package
 * formats write.
 */
class LanguageIdConverter {
    /**
     * A number is taken as it stands; a tag is looked up. Empty text gives 0.
     */
    public static int parse(String value) {
        if (TextUtil.isBlank(value))
            return 0;
        String text = value.trim();
        if (!TextUtil.isNonNumeric(text))
            return Integer.parseInt(text);
        return LanguageCodes.getLanguageId(text);
    }

    public static String format(int languageId) {
        return LanguageCodes.getLanguageName((short) languageId);
    }
}
