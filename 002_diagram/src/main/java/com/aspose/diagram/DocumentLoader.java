/*
 * read() opens XML parts by fixed part names through the package reader and passes each to a
 * dedicated loader. The order is document properties, document.xml, themes, masters, pages, then
 * optional and trailing parts, and the load filter bits choose which of these run. Page shapes,
 * master shapes, record set data and solution XML are found by following relationship IDs from
 * their list part through openRelatedReader. read() needs the package reader, which only the first
 * constructor sets. The second constructor keeps a model and flags for write(). Both constructors
 * seed the color table when it is empty and set the version to "15".
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.FallbackFonts;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.PackagePart;

/**
 * Fills a Diagram either from a package reader (read) or from a model (write).
 */
class DocumentLoader extends StreamLoader {
    private Diagram diagram;
    private DiagramPackageReader packageReader;
    private DiagramModel model;
    /**
     * Set only by the model constructor and forwarded unchanged to DiagramPackageWriter.
     */
    private int loadFlags;
    private LoadOptions loadOptions;

    public DocumentLoader(Diagram diagram, DiagramPackageReader packageReader, LoadOptions options) throws Exception {
        super();
        this.diagram = diagram;
        // A null argument becomes default LoadOptions, so read() can query the load filter without
        // null checks.
        this.loadOptions = options == null ? new LoadOptions() : options;
        // The color table is seeded only when it is empty, so a diagram that already has colors
        // keeps them with no duplicate entries.
        if(this.diagram.getColors().getCount() == 0) {
            DiagramTemplate.addColorEntries(this.diagram.getColors());
        }

        this.diagram.setVersion("15");
        this.packageReader = packageReader;
        // The preview picture is taken from the package thumbnail here, before read() runs.
        this.diagram.getDocumentProps().setPreviewPicture(this.packageReader.getThumbnail());
    }

    /**
     * This constructor keeps no package reader; the model is loaded through write.
     */
    public DocumentLoader(Diagram diagram, DiagramModel model, int loadFlags) {
        super();
        this.loadOptions = new LoadOptions();
        this.diagram = diagram;
        this.loadFlags = loadFlags;
        this.model = model;
        if(this.diagram.getColors().getCount() == 0) {
            DiagramTemplate.addColorEntries(this.diagram.getColors());
        }

        this.diagram.setVersion("15");
    }

    @Override
    public void read() throws Exception {
        XmlStreamReader partReader;
        XmlStreamReader reader;
        // Bit 1 of the filter loads the core, app and custom property parts, and any of them that
        // is missing or empty is skipped because openReader returns null.
        if((this.loadOptions.getLoadFilter().getLoadDataFilterOptions() & 1) != 0) {
            reader = this.openReader("/docProps/core.xml");
            if(reader != null) {
                new DocumentPropertiesLoader(this.diagram.getDocumentProps(), reader).load();
            }

            reader = this.openReader("/docProps/app.xml");
            if(reader != null) {
                new DocumentPropertiesLoader(this.diagram.getDocumentProps(), reader).load();
            }

            reader = this.openReader("/docProps/custom.xml");
            if(reader != null) {
                new CustomPropertyLoader(this.diagram, reader).load();
            }
        }

        // A filter of exactly 1 stops after the properties, so no visio part is read.
        if(this.loadOptions.getLoadFilter().getLoadDataFilterOptions() == 1) {
            return;
        }

        // When bit 8 is set and the filter is not 0x7FFFFFFF, the value with every bit set, only
        // document.xml is read. For example, filter 9 (8 | 1) reads the properties and
        // document.xml. Every other filter, including 0 and 0x7FFFFFFF, takes the full path below.
        if(this.loadOptions.getLoadFilter().getLoadDataFilterOptions() != 0x7FFFFFFF && ((this.loadOptions.getLoadFilter().getLoadDataFilterOptions() & 8) != 0)) {
            reader = this.openReader("/visio/document.xml");
            // Without document.xml the load ends here, and the diagram keeps only what the
            // constructor and the property parts gave it.
            if(reader == null) {
                return;
            }

            new DocumentReader(this.diagram, reader).load();
        }
        else {
            reader = this.openReader("/visio/document.xml");
            if(reader == null) {
                return;
            }

            new DocumentReader(this.diagram, reader).load();
            // On the full path the order is themes, masters and pages, then VBA when bit 2 is set,
            // then validation, custom UI, connections and record sets, then solutions when bit 4
            // is set. For example, filter 0 loads everything on this path except VBA and
            // solutions, and it also skips the property parts.
            this.loadThemes();
            this.loadMasters();
            this.loadPages(this.loadOptions);
            if((this.loadOptions.getLoadFilter().getLoadDataFilterOptions() & 2) != 0) {
                this.loadVbaProject();
            }

            this.loadValidation();
            this.loadCustomUI();
            this.loadConnections();
            this.loadRecordSets();
            if((this.loadOptions.getLoadFilter().getLoadDataFilterOptions() & 4) != 0) {
                this.loadSolutions();
            }

            // The comments and windows parts are read last, only on the full path, and each is
            // skipped when missing or empty.
            partReader = this.openReader("/visio/comments.xml");
            if(partReader != null) {
                new DocumentInfoReader(this.diagram, partReader).load();
            }

            partReader = this.openReader("/visio/windows.xml");
            if(partReader != null) {
                new WindowsReader(this.diagram, partReader).load();
            }
        }
    }

    private void loadVbaProject() throws Exception {
        VbaProject project;
        // The VBA project is created only when document.xml has a vbaProject relationship; its
        // binary is read from the fixed part name, not from the relationship target.
        String target = this.packageReader.getRelationshipTargetByType("/visio/document.xml", "http://schemas.microsoft.com/office/2006/relationships/vbaProject");
        if(target != null) {
            project = new VbaProject(this.diagram, null, target);
            this.diagram.vbaProject = project;
            DiagramModel projectData = this.packageReader.getPartData("/visio/vbaProject.bin");
            if(projectData != null) {
                this.diagram.setVbProjectData(ByteUtil.readAllBytes(projectData));
            }
        }

        // The signature parts are looked up whether or not a project was created above, and are
        // stored on diagram.getVbaProject().
        DiagramModel signature = this.packageReader.getPartData("/visio/vbaProjectSignature.bin");
        if(signature != null) {
            this.diagram.getVbaProject().setSignature(ByteUtil.readAllBytes(signature));
        }

        DiagramModel agileSignature = this.packageReader.getPartData("/visio/vbaProjectSignatureAgile.bin");
        if(agileSignature != null) {
            this.diagram.getVbaProject().signatureAgile = ByteUtil.readAllBytes(agileSignature);
        }
    }

    public void loadConnections() throws Exception {
        XmlStreamReader reader = this.openReader("/visio/data/connections.xml");
        if(reader != null) {
            new DataConnectionsLoader(this.diagram, reader).load();
        }
    }

    public void loadRecordSets() throws Exception {
        XmlStreamReader reader = this.openReader("/visio/data/recordsets.xml");
        if(reader != null) {
            // The list part is read first so each DataRecordSet holds its relationship ID. Each ID
            // is then resolved against recordsets.xml, and the related part's XML content becomes
            // that record set's ADO data. A record set whose related part is missing or empty is
            // skipped.
            new DataRecordSetsLoader(this.diagram, this.diagram.getDataRecordSets(), reader).load();
            Iterator iterator = this.diagram.getDataRecordSets().iterator();
            while(iterator.hasNext()) {
                Object item = iterator.next();
                XmlStreamReader recordSetReader = this.openRelatedReader("/visio/data/recordsets.xml", ((DataRecordSet)item).getRelId(), false);
                if(recordSetReader == null) {
                    continue;
                }

                ((DataRecordSet)item).setADOData(recordSetReader.readXmlContent("xml"));
            }
        }
    }

    public void loadSolutions() throws Exception {
        XmlStreamReader reader = this.openReader("/visio/solutions/solutions.xml");
        if(reader != null) {
            // Uses the same two steps as record sets: solutions.xml fills the SolutionXML list,
            // then SolutionXmlReader parses each item's related part.
            new SolutionsReader(this.diagram, reader).load();
            Iterator iterator = this.diagram.getSolutionXMLs().iterator();
            while(iterator.hasNext()) {
                Object item = iterator.next();
                reader = this.openRelatedReader("/visio/solutions/solutions.xml", ((SolutionXML)item).getRelId(), false);
                if(reader == null) {
                    continue;
                }

                new SolutionXmlReader(this.diagram, ((SolutionXML)item), reader).load();
            }
        }
    }

    private void loadValidation() throws Exception {
        DiagramModel data = this.packageReader.getPartData("/visio/validation.xml");
        if(data != null) {
            // hasValidation is set as soon as the part exists, even when no Validation element is
            // then found in it.
            this.diagram.cache.hasValidation = true;
            XmlItemReader itemReader = new XmlItemReader(data);
            // The item reader must sit on the Validation element before the section reads; if that
            // element is not found, nothing is read.
            if(itemReader.skipToElement("Validation")) {
                new ValidationSection(this.diagram.getValidation(), itemReader).read();
            }
        }
    }

    private void loadCustomUI() throws Exception {
        XmlStreamReader reader = this.openReader("/visio/customUI/customUI1.xml");
        if(reader != null) {
            // The custom UI part is kept as the XML content returned by readXmlContent and is not
            // parsed further.
            this.diagram.setRibbonX(reader.readXmlContent("xml"));
        }
    }

    private void loadPages(LoadOptions options) throws Exception {
        this.diagram.notifyMonitor();
        ArrayList pageIndexes = new ArrayList();
        // pageIndexes starts empty, which means every page's shapes load; read() always passes
        // non-null options, and the check covers direct calls.
        boolean include = true;
        if(options != null) {
            pageIndexes = options.getPages();
        }

        // PagesReader fills diagram.getPages() from pages.xml before the loop, so the loop and
        // linkBackPages see every listed page.
        new PagesReader(this.diagram, this.openReader("/visio/pages/pages.xml")).load();
        Iterator pageIterator = this.diagram.getPages().iterator();
        while(pageIterator.hasNext()) {
            Object item = pageIterator.next();
            // only the pages whose index is listed in the load options get their shapes loaded
            if(pageIndexes.size() > 0) {
                int index = 0;
                // Each Integer entry either matches and sets include true, or sets it false;
                // entries that are not Integer are skipped. For example, with pages [0, 2] a page
                // of index 1 ends with include false and is skipped, while index 2 fails on 0 and
                // then matches on 2.
                while(index < pageIndexes.size()) {
                    if(pageIndexes.get(index) instanceof Integer) {
                        int pageIndex = (Integer)pageIndexes.get(index);
                        if(((Page)item).getIndex() == pageIndex) {
                            include = true;
                            break;
                        }

                        include = false;
                    }

                    ++index;
                }
            }

            // The page's shape part is found through the relationship ID returned by
            // getPresetName(), and its related images are attached because withImages is true. The
            // part is opened before the include test.
            XmlStreamReader pageReader = this.openRelatedReader("/visio/pages/pages.xml", ((Page)item).getPresetName(), true);
            if(pageReader == null || !include) {
                continue;
            }

            new PageShapesLoader(this.diagram, ((Page)item), pageReader).load();
        }

        // Back-page links are resolved only after every page is loaded, so a page can refer to a
        // page later in the list.
        this.linkBackPages();
    }

    private void linkBackPages() {
        Iterator iterator = this.diagram.getPages().iterator();
        while(iterator.hasNext()) {
            Object item = iterator.next();
            ((Page)item).setBackPage(this.diagram.getPages().getPage(((Page)item).getBackPageID()));
            Page backPage = ((Page)item).getBackPage();
            if(backPage == null) {
                continue;
            }

            // The back page is looked up again by its own ID and, when found, gets background
            // value 2.
            backPage = this.diagram.getPages().getPage(((Page)item).getBackPage().getID());
            if(backPage == null) {
                continue;
            }

            backPage.setBackground(2);
        }

        // update() runs once, after all links are set.
        this.diagram.getPages().update();
    }

    private void loadMasters() throws Exception {
        this.diagram.notifyMonitor();
        XmlStreamReader reader = this.openReader("/visio/masters/masters.xml");
        if(reader != null) {
            new MastersReader(this.diagram, reader).load();
            Iterator iterator = this.diagram.getMasters().iterator();
            while(iterator.hasNext()) {
                Object item = iterator.next();
                // Each master's shapes part is reached through its relationship ID in masters.xml,
                // with images attached, and is read into that master's shape collection.
                reader = this.openRelatedReader("/visio/masters/masters.xml", ((Master)item).getRelId(), true);
                if(reader == null) {
                    continue;
                }

                new ShapesReader(null, this.diagram, ((Master)item).getShapes(), reader).load();
            }
        }
    }

    private void loadThemes() throws Exception {
        // Preset theme 0 is always added first, so custom theme parts come after it in the data
        // context.
        this.loadPresetTheme(0);
        Iterable<PackagePart> themeParts = (Iterable<PackagePart>) this.packageReader.getPartsByContentType("application/vnd.openxmlformats-officedocument.theme+xml");
        Iterator<PackagePart> partIterator = themeParts.iterator();
        while(partIterator.hasNext()) {
            PackagePart part = partIterator.next();
            // Theme parts with empty content are skipped.
            if(part.getContent().getLength() <= 0) {
                continue;
            }

            ThemeHolder theme = new ThemeHolder(this.diagram.getDataContext().getContext());
            theme.setCustomTheme(this.diagram.cache.themeOptions.customTheme);
            // Drops the first character of the part name, which is the leading slash for names
            // such as "/visio/document.xml".
            theme.themeXml = part.getPartName().substring(1);
            new ThemeHandler(theme, new XmlStreamReader(part.getContent(), false)).load();
            this.diagram.getDataContext().add(theme);
        }

        // A count of 1 here means no theme part was added after preset 0, assuming the context
        // started empty; preset 34 is then added as well.
        if(this.diagram.getDataContext().getCount() == 1) {
            this.loadPresetTheme(34);
        }
    }

    ThemeHolder loadPresetTheme(int themeIndex) throws Exception {
        // Reads the theme from the bundled resource at ThemeHolder.themePath(themeIndex), appends
        // it to the data context and returns it.
        String path = ThemeHolder.themePath(themeIndex);
        ThemeHolder theme = new ThemeHolder(this.diagram.getDataContext().getContext());
        new ThemeHandler(theme, new XmlStreamReader(FallbackFonts.openResource(path), false)).load();
        this.diagram.getDataContext().add(theme);
        return theme;
    }

    private XmlStreamReader openReader(String partName) throws Exception {
        DiagramModel data = this.packageReader.getPartData(partName);
        // Returns null for a missing or zero-length part, and every caller treats null as "skip
        // this part".
        if(data != null && data.getLength() > 0) {
            return new XmlStreamReader(data, false);
        }

        return null;
    }

    private XmlStreamReader openRelatedReader(String partName, String relationshipId, boolean withImages) throws Exception {
        DiagramModel data = null;
        // Returns null when the relationship ID does not resolve or the target part is missing or
        // empty. The related images are fetched either way and passed to the reader along with
        // withImages.
        String target = this.packageReader.getRelationshipTargetById(partName, relationshipId);
        if(target != null) {
            data = this.packageReader.getPartData(target);
        }

        HashMap images = this.packageReader.getRelatedImages(partName, relationshipId);
        if(data != null && data.getLength() != 0) {
            return new XmlStreamReader(data, images, withImages);
        }

        return null;
    }

    @Override
    public void write() throws Exception {
        // Write path: the model and load flags from the second constructor go straight to
        // DiagramPackageWriter.
        new DiagramPackageWriter(this.diagram, this.model, this.loadFlags).write();
    }
}
