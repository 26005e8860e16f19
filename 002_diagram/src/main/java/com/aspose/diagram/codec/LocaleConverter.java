/*
 * Converts between CultureInfo and Locale and turns numeric language codes into Locales through
 * LanguageCodes. An unknown code is tried once via its fallback code before the JVM default locale
 * is used.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.pdf.LanguageCodes;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;

import java.util.Locale;

/**
 * Converts between CultureInfo and the standard library Locale.
 */
public class LocaleConverter {

    public static Locale toLocale(CultureInfo info) {
        // Null maps to null instead of throwing.
        if (info == null) {
            return null;
        }
        return info.getLocale();
    }

    public static CultureInfo fromLocale(Locale locale) {
        return new CultureInfo(locale);
    }

    public static Locale localeFromCode(short code) {
        // Resolve a language code to a Locale, falling back to the default locale
        String tag = LanguageCodes.getLanguageTag(code);
        if (tag == null) {
            short fb = LanguageCodes.getFallbackCode(code);
            // A zero fallback code goes straight to the default locale, without a second lookup.
            if (fb == 0) {
                return Locale.getDefault();
            }
            tag = LanguageCodes.getLanguageTag(fb);
            if (tag == null) {
                return Locale.getDefault();
            }
        }
        // Two parts become language and country. Three parts take the middle as variant and the
        // last as country, so a-b-c gives language a, country c, variant b. Any other count uses
        // the whole tag as the language.
        String[] parts = tag.split("-");
        switch (parts.length) {
            case 2:
                return new Locale(parts[0], parts[1]);
            case 3:
                return new Locale(parts[0], parts[2], parts[1]);
            default:
                return new Locale(tag);
        }
    }
}
