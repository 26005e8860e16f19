/*
 * Collects font faces from a set of streams into one index when constructed, then answers lookups
 * by family name and style through a per-name cache that fills as names are requested. findFont,
 * findSerifFont and findAnyFont all go through getCachedFace. On a cache miss, getCachedFace calls
 * loadFamily, which scans the index for faces of a matching family and loads them into an
 * EntryMap. resolveFont chains these lookups: the requested name with its built-in fallback, then
 * a default name, then Times New Roman, then whichever family loads first. It reports
 * substitutions to an optional warning callback. The cache is the only mutable shared state and is
 * guarded by its own monitor.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.IWarningCallback;
import com.aspose.diagram.WarningInfo;
import com.aspose.diagram.codec.MapFactory;
import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.lookup.PerfectHashIndex;

import java.awt.Font;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FontManager
{
    /**
     * Built once in the constructor; its values() are the FontFileFace entries that every scan
     * below walks.
     */
    private final CmapEncoding fonts;
    /**
     * Maps the exact lookup string to the EntryMap loaded for it. Keys are case-sensitive even
     * though loadFamily matches families ignoring case, so "arial" and "Arial" each get their own
     * entry. Empty EntryMaps are stored too, so a name with no faces is scanned only once.
     */
    protected final Map cache;
    /**
     * Names that get a fixed substitute family in findFont.
     */
    private static final PerfectHashIndex FALLBACK_FAMILIES;
    
    public FontManager(final FilterableStream[] streams) {
        this.cache = MapFactory.createHashMap();
        this.fonts = buildFontIndex(streams);
    }
    
    /**
     * Streams are read in array order; a stream that throws or yields null adds nothing and does
     * not stop the rest. Entries are keyed by each face's getStyle() value: the first face for a
     * key is kept, and a later one replaces it only when embedded, so the last embedded face for a
     * key wins.
     */
    private static CmapEncoding buildFontIndex(final FilterableStream[] streams) {
        final CmapEncoding cmapEncoding = new CmapEncoding(false);
        final FontLoader fontLoader = new FontLoader();
        for (final FilterableStream filterableStream : streams) {
            try {
                final FontFileFace[] resources = fontLoader.load(filterableStream);
                if (resources == null) {
                    continue;
                }
                for (final FontFileFace fontFile : resources) {
                    if (cmapEncoding.get(fontFile.getStyle()) == null || fontFile.isEmbedded()) {
                        cmapEncoding.put(fontFile.getStyle(), fontFile);
                    }
                }
            }
            catch (Exception ex) {}
        }
        return cmapEncoding;
    }
    
    public FontDescriptor findFont(final String fontName, final int style) {
        FontDescriptor cachedFace = this.getCachedFace(fontName, style);
        if (cachedFace == null) {
            String fallbackName = null;
            // Only reached when the name itself found nothing. Cases 0 to 4 pair by position with
            // the names given to FALLBACK_FAMILIES, e.g. Helvetica becomes Arial.
            switch (FontManager.FALLBACK_FAMILIES.indexOf(fontName)) {
                case 0: {
                    fallbackName = "Arial";
                    break;
                }
                case 1: {
                    fallbackName = "Khmer UI";
                    break;
                }
                case 2: {
                    fallbackName = "Lao UI";
                    break;
                }
                case 3: {
                    fallbackName = "Meiryo UI";
                    break;
                }
                case 4: {
                    fallbackName = "Segoe UI";
                    break;
                }
                default: {
                    // Drop the last word of the name, e.g. a style suffix
                    final int lastIndex = fontName.lastIndexOf(32);
                    // For "Arial Black" the space is at index 5, giving "Arial"; a name with no
                    // space leaves fallbackName null and no second lookup is made.
                    if (lastIndex >= 0) {
                        fallbackName = fontName.substring(0, 0 + lastIndex);
                        break;
                    }
                    break;
                }
            }
            // The fallback result is cached under the fallback name, not under the name that was
            // asked for.
            if (ByteUtil.isNotEmpty(fallbackName)) {
                cachedFace = this.getCachedFace(fallbackName, style);
            }
        }
        return cachedFace;
    }
    
    public FontDescriptor findSerifFont(final int style) {
        return this.getCachedFace("Times New Roman", style);
    }
    
    /**
     * Tries each indexed face's family at style 0 in index order and returns the first that loads;
     * each try fills the cache for that family. Returns null when the index is empty or nothing
     * loads.
     */
    public FontDescriptor findAnyFont() {
        final Iterator<FontFileFace> iterator = (Iterator<FontFileFace>)this.fonts.values().iterator();
        while (iterator.hasNext()) {
            final FontDescriptor cachedFace = this.getCachedFace(iterator.next().getFamily(), 0);
            if (cachedFace != null) {
                return cachedFace;
            }
        }
        return null;
    }
    
    public Font createAwtFont(final String name, final int style, final float size, final boolean flag) throws Exception {
        return null;
    }
    
    /**
     * Returns the first indexed face, loaded at the requested style through FontFactory, whose
     * glyph table holds every segment's startIndex value taken as a character code. Null or empty
     * text returns null without a scan.
     */
    public FontDescriptor findFontForText(final int style, final String text) throws Exception {
        if (text == null || text.length() == 0) {
            return null;
        }
        FontDescriptor fontDescriptor = null;
        for (final FontFileFace fontFile : (List<FontFileFace>) this.fonts.values()) {
            fontDescriptor = FontFactory.getInstance().tryLoadFont(fontFile.getFamily(), style, "", null);
            final IndexRange[] segment = TextSegmenter.getInstance().segment(text);
            int index;
            for (index = 0; index < segment.length; ++index) {
                final int startIndex = segment[index].startIndex;
                // Codes 10 and 13, line feed and carriage return, need no glyph; a single other
                // missing code rejects the whole face.
                if (startIndex != 10 && startIndex != 13 && !fontDescriptor.getGlyphTable().containsCode(startIndex)) {
                    fontDescriptor = null;
                    break;
                }
            }
            if (index == segment.length && fontDescriptor != null) {
                return fontDescriptor;
            }
        }
        // Every pass that does not return leaves fontDescriptor null, so reaching here yields
        // null.
        return fontDescriptor;
    }
    
    /**
     * Lookup order is fontName, then defaultFont when it is non-empty, then Times New Roman, then
     * any font. A warning naming the requested font and the family used is sent only for the last
     * two steps. If all four fail, an IllegalStateException is thrown rather than returning null.
     */
    public FontDescriptor resolveFont(final String fontName, final int style, final String defaultFont, final IWarningCallback warningCallback) {
        boolean italic = false;
        FontDescriptor fontDescriptor = this.findFont(fontName, style);
        if (fontDescriptor == null && ByteUtil.isNotEmpty(defaultFont)) {
            fontDescriptor = this.findFont(defaultFont, style);
        }
        if (fontDescriptor == null) {
            italic = true;
            fontDescriptor = this.findSerifFont(style);
            if (fontDescriptor != null && warningCallback != null) {
                final String message = TextRunWriter.fontSubstitutionMessage(fontName, fontDescriptor.getFamily());
                warningCallback.warning(new WarningInfo(0, message));
            }
        }
        if (fontDescriptor == null) {
            fontDescriptor = this.findAnyFont();
            if (fontDescriptor != null && warningCallback != null) {
                final String message = TextRunWriter.fontSubstitutionMessage(fontName, fontDescriptor.getFamily());
                warningCallback.warning(new WarningInfo(0, message));
            }
        }
        if (fontDescriptor == null) {
            throw new IllegalStateException("Cannot find any fonts installed on the system.");
        }
        fontDescriptor.setItalic(italic);
        return fontDescriptor;
    }
    
    /**
     * The check, load and store share one synchronized block, so two threads missing the same key
     * don't both load it; find runs after the lock is released. A load that throws returns null
     * and caches nothing, so the next call retries.
     */
    private FontDescriptor getCachedFace(final String key, final int style) {
        EntryMap entries;
        synchronized (this.cache) {
            entries = (EntryMap) this.cache.get(key);
            if (entries == null) {
                try {
                    entries = this.loadFamily(key);
                    this.cache.put(key, entries);
                }
                catch (Exception ex) {
                    return null;
                }
            }
        }
        return entries.find(style, false);
    }
    
    /**
     * Matches families ignoring case, then keeps a loaded face only if it reports the requested
     * name as an alias. With no match the result is an empty EntryMap, not null. Each matching
     * face is parsed again through a new FontLoader.
     */
    private EntryMap loadFamily(final String family) throws Exception {
        final EntryMap entryMap = new EntryMap(family);
        final Iterator<FontFileFace> iterator = (Iterator<FontFileFace>)this.fonts.values().iterator();
        while (iterator.hasNext()) {
            final FontFileFace fontFile = iterator.next();
            if (!StringUtil.equalsIgnoreCase(family, fontFile.getFamily())) {
                continue;
            }
            final FontDescriptor face = new FontLoader().load(fontFile.getFont(), fontFile.getStyle());
            if (face.hasAlias(family)) {
                entryMap.add(face);
            }
        }
        return entryMap;
    }
    
    static {
        FALLBACK_FAMILIES = new PerfectHashIndex("Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");
    }
}
