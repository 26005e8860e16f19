/*
 * Copies a theme's XML text to a writer and parses the same XML into loadedStyle. The theme comes
 * from the source's custom archive when there is one, and otherwise from FallbackFonts under the
 * same name. write does nothing when no theme name is set, or when the archive lacks an entry with
 * that name.
 */
package com.aspose.diagram;

import com.aspose.diagram.common.zip.ZipArchive;
import com.aspose.diagram.common.zip.ZipEntry;
import com.aspose.diagram.codec.FallbackFonts;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.StreamReader;

class ContentExporter
{
    private ThemeHolder source = null;

    ContentExporter(ThemeHolder sourceStyle)
    {
        this.source = sourceStyle;
    }


    /**
     * Set by write from a second stream of the same theme, after the text has been read from the
     * first.
     */
    private ElementContainer loadedStyle = null;

    void write(XmlWriter writer) throws Exception
    {
        ZipArchive diagramTheme = source.getCustomTheme();

        if (source.themeXml == null)
            return;

        DiagramModel pkg;
        if (diagramTheme != null)
        {
            ZipEntry themeEntry = diagramTheme.getEntry(source.themeXml);
            // A custom archive without the named entry ends the call before anything is written or
            // parsed.
            if (themeEntry == null)
                return;

            pkg = diagramTheme.openStream(themeEntry);
        }
        else
            pkg = FallbackFonts.getStream(source.themeXml);

        StreamReader context = new StreamReader(pkg);

        String str;
        try
        {
            // The stream is closed in the finally block, so a failing read still releases it while
            // the exception propagates.
            str = context.readToEnd();
        }
        finally
        {
            pkg.close();
        }

        // The first stream has been read to its end, so the style is parsed from a fresh one.
        DiagramModel stylePkg = diagramTheme != null
            ? diagramTheme.openStream(diagramTheme.getEntry(source.themeXml))
            : FallbackFonts.getStream(source.themeXml);
        try
        {
            loadedStyle = ReaderFactory.createFromSource(stylePkg);
        }
        finally
        {
            stylePkg.close();
        }

        writer.setEscapeUnicode(true);
        writer.writeRaw(str);
        writer.beginSection();
    }
}
