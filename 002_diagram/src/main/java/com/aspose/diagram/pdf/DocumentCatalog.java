/*
 * Writes the PDF document catalog object and then every object it references. The catalog
 * dictionary is written first, holding references to the page tree, the outlines and the optional
 * parts. Once the object is closed, those referenced objects follow. The optional parts are viewer
 * preferences, an interactive form, PDF/A colour profile and metadata, a custom output intent and
 * a structure tree. Viewer preferences and the form are created lazily by their getters, so they
 * appear in the output only if a getter ran before writeTo.
 */
package com.aspose.diagram.pdf;

public class DocumentCatalog extends FontElement {
    private final PageTree pages;
    private final Outlines outlines;
    private ViewerPreferences viewerPrefs;
    private int pageLayout = 0;
    private int pageMode = 0;
    private AcroForm acroForm;
    private ColorProfile iccProfile;
    private XmpMetadataWriter metadataStream;

    /**
     * The page tree and outlines always exist; the ICC profile and metadata stream are created
     * only in PDF/A mode, which is why writeTo reads them only under isPdfA.
     */
    public DocumentCatalog(RenderContext context) throws Exception {
        super(context);
        pages = new PageTree(context);
        outlines = new Outlines(context);

        if (this.context.isPdfA()) {
            iccProfile = new ColorProfile(this.context);
            metadataStream = new XmpMetadataWriter(this.context);
        }
    }

    @Override
    public void writeTo(PdfFileWriter writer) throws Exception {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Catalog");
        writer.writeEntry("/Pages", pages.getReference());
        writer.writeEntry("/Outlines", outlines.getReference());
        // When outlines have entries, viewers are asked to open with the outline panel shown.
        if (!outlines.isEmpty())
            writer.writeEntry("/PageMode", "/UseOutlines");
        if (viewerPrefs != null)
            writer.writeEntry("/ViewerPreferences", viewerPrefs.getReference());

        if (pageLayout != 0)
            writer.writeEntry("/PageLayout", PdfNameTables.getPageLayoutName(pageLayout));

        if (pageMode != 0) {
            writer.writeEntry("/PageMode", PdfNameTables.getPageModeName(pageMode));
            // Mode 3 turns on writing of the non-full-screen mode; getViewerPreferences creates
            // the preferences object on first use.
            if (getPageMode() == 3) {
                getViewerPreferences().setWriteNonFullScreenMode(true);
            }
        }

        if (hasAcroForm())
            writer.writeEntry("/AcroForm", getAcroForm().getReference());


        // PDF/A output gets its metadata reference and an inline one-element /OutputIntents array
        // whose destination profile is the ICC stream built in the constructor.
        if (context.isPdfA()) {
            writer.writeEntry("/Metadata", metadataStream.getReference());

            // The entry's value is a single space; the array itself is then emitted as raw text
            // through writeString, with the dictionary written between the brackets.
            writer.writeEntry("/OutputIntents", " ");
            writer.writeString("[");
            writer.beginDictionary();
            writer.writeEntry("/Type", "/OutputIntent");
            writer.writeNamedText("/Info", "sRGB IEC61966-2.1", true);
            writer.writeEntry("/S", "/GTS_PDFA1");
            writer.writeNamedText("/OutputConditionIdentifier", "Custom", true);
            writer.writeEntry("/DestOutputProfile", iccProfile.getReference());
            writer.endDictionary();

            writer.writeString("]");
        }

        // The custom output intent is written as one raw string, and its metadata and profile come
        // from the context, not from the PDF/A fields.
        if (context.getOptions().hasCustomOutputIntent()) {
            writer.writeEntry("/Metadata", context.getMetadata().getReference());
            writer.writeString("/OutputIntents  [<</Type /OutputIntent/Info (sRGB IEC61966-2.1)/S /GTS_PDFA1/OutputConditionIdentifier (InnerCustom)/DestOutputProfile ");
            writer.writeString(context.getOutputProfile().getReference());
            writer.writeString(">>] ");

        }

        // Tagged output marks the content as structured and links the structure tree root, with a
        // fixed language value.
        if (context.getOptions().isTagged()) {
            // Write mark info
            writer.writeEntry("/MarkInfo", "<< /Marked true >>");
            writer.writeEntry("/StructTreeRoot", context.getStructTree().getReference());
            writer.writeEntry("/Lang", "(en-US)");
        }

        writer.endDictionary();
        writer.endObject();
        // Referenced objects can only be written after the catalog object is closed; each optional
        // one is written here under the same kind of condition that added its reference above.
        if (viewerPrefs != null)
            viewerPrefs.writeTo(writer);
        if (hasAcroForm())
            getAcroForm().writeTo(writer);
        pages.writeTo(writer);
        outlines.writeTo(writer);
        if (context.isPdfA()) {
            iccProfile.writeTo(writer);
            metadataStream.writeTo(writer);
        }
        if (context.getOptions().hasCustomOutputIntent()) {
            context.getMetadata().writeTo(writer);
            context.getOutputProfile().writeTo(writer);
        }

        if (context.getOptions().isTagged()) {
            // Write struct tree
            context.getStructTree().writeTo(writer);
        }
    }

    public PageTree getPages() {
        return pages;
    }

    public Outlines getOutlines() {
        return outlines;
    }

    /**
     * Creating the form here means writeTo will emit the /AcroForm entry and the form object, so
     * calling this only to inspect still adds a form to the output.
     */
    public AcroForm getAcroForm() {
        if (acroForm == null) {
            acroForm = new AcroForm(context);
        }
        return acroForm;
    }

    /**
     * True only after getAcroForm has been called at least once.
     */
    private boolean hasAcroForm() {
        return acroForm != null;
    }

    /**
     * Lazily created, like the form; once it exists, writeTo writes both its reference and its
     * object.
     */
    public ViewerPreferences getViewerPreferences() {
        if (viewerPrefs == null) {
            viewerPrefs = new ViewerPreferences(context);
        }
        return viewerPrefs;
    }

    public int getPageMode() {
        return pageMode;
    }

}
