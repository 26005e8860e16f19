/*
 * Reads and writes the root VisioDocument element of a diagram. read checks that the first element
 * is VisioDocument and hands over to the base read. loadBody takes the root attributes and picks
 * the mapper factory from the version, and finish walks the child element names, dispatching each
 * by its index in ELEMENT_NAMES to a load method. Those load methods create objects, pass them
 * with the shared reader to per-element serializers, and add them to the diagram's collections.
 * save writes the root element, with its attributes from beforeWrite and its children from
 * writeContent in a fixed order. Bits of the load filter in loadOptions decide which sections are
 * read.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.LanguageCodes;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.lookup.PerfectHashIndex;
import java.util.Iterator;

class VisioDocumentLoader extends AbstractElementLoader {
    /**
     * The target of every load method and the source of every save method.
     */
    private Diagram diagram;
    /**
     * Kept alongside the base reader because each per-element serializer and loader is built with
     * it.
     */
    private BinaryRecordBase reader;
    /**
     * Java leaves this null until loadBody or beforeWrite assigns it from the version. The style
     * sheet, master, page and pages handlers pass it on, so they depend on the version already
     * being read.
     */
    private MapperXMLFactory factory;
    /**
     * Never null after the constructor, so finish can call getLoadFilter without a check.
     */
    private LoadOptions loadOptions;
    /**
     * A name's position is its case number in finish. The wrappers Colors, FaceNames, Masters and
     * DataRecordSets are not listed, so they match no case while their children ColorEntry,
     * FaceName, Master and DataRecordSet are handled by name.
     */
    private static final PerfectHashIndex ELEMENT_NAMES = new PerfectHashIndex(new String[]{"DocumentSettings", "DocumentProperties", "ColorEntry", "FaceName", "StyleSheets", "DocumentSheet", "Master", "MasterShortcut", "Pages", "Page", "Windows", "Window", "EventList", "EventItem", "HeaderFooter", "VBProjectData", "EmailRoutingData", "SolutionXML", "DataConnections", "DataConnection", "DataRecordSet", "RibbonX", "UserCustomUI", "Validation"});

    public VisioDocumentLoader(Diagram diagram, BinaryRecordBase reader, LoadOptions options) throws Exception {
        super(diagram.getContext(), reader);
        // A null options argument is replaced by a default LoadOptions, so the filter checks in
        // finish always have an object to query.
        loadOptions = options == null ? new LoadOptions() : options;
        this.diagram = diagram;
        this.reader = reader;
    }

    /**
     * Worked filter values: 0 runs the full pass but skips VBProjectData and SolutionXML; 6 runs
     * the full pass with both and skips the second loop; 3 runs the full pass with VBProjectData
     * but not SolutionXML, then runs the second loop; 1 runs only the second loop.
     */
    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // A filter value of exactly 1 skips the full pass; bit 1 then reads only the document properties.
        if (loadOptions.getLoadFilter().getLoadDataFilterOptions() != 1) {
            while (getReader().readNextText(cursor)) {
                // Any index outside 0 to 23 matches no case, so that element is passed over.
                switch (ELEMENT_NAMES.indexOf(cursor.getValue())) {
                    case 0:
                        loadDocumentSettings();
                        break;
                    case 1:
                        loadDocumentProperties();
                        break;
                    case 2:
                        loadColorEntry();
                        break;
                    case 3:
                        loadFaceName();
                        break;
                    case 4:
                        loadStyleSheets();
                        break;
                    case 5:
                        loadDocumentSheet();
                        break;
                    case 6:
                        loadMaster();
                        break;
                    case 7:
                        loadMasterShortcut();
                        break;
                    case 8:
                        loadPages();
                        break;
                    case 9:
                        // The page is built in the pages context and added only after
                        // PageLoader.read returns, so a failed read adds nothing to the
                        // collection.
                        Page page = new Page(diagram.getPages().getContext());
                        new PageLoader(diagram,page,getReader(),factory).read();
                        diagram.getPages().add(page);
                        break;
                    case 10:
                        loadWindowSettings();
                        break;
                    case 11:
                        loadWindow();
                        break;
                    case 12:
                        loadEventList();
                        break;
                    case 13:
                        loadEventItem();
                        break;
                    case 14:
                        loadHeaderFooter();
                        break;
                    case 15:
                        // Bit 2 of the filter gates the binary project data; when it is clear, the
                        // element is left unread.
                        if ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 2) != 0) {
                            loadVbProjectData();
                        }
                        break;
                    case 16:
                        loadEmailRoutingData();
                        break;
                    case 17:
                        // Bit 4 gates SolutionXML elements in the same way.
                        if ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 4) != 0) {
                            loadSolutionXmls();
                        }
                        break;
                    case 18:
                        loadDataConnectionSettings();
                        break;
                    case 19:
                        loadDataConnection();
                        break;
                    case 20:
                        loadDataRecordSet();
                        break;
                    case 21:
                        loadRibbonX();
                        break;
                    case 22:
                        loadUserCustomUI();
                        break;
                    case 23:
                        loadValidation();
                }
            }
        }
        if ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 1) != 0) {
            while (getReader().readNextText(cursor)) {
                switch (ELEMENT_NAMES.indexOf(cursor.getValue())) {
                    // This pass dispatches only DocumentProperties; every other name is passed
                    // over.
                    case 1:
                        loadDocumentProperties();
                        break;
                }
            }
        }
    }

    /**
     * The reader is closed in the finally block whether the read succeeds or throws, so it cannot
     * be reused after this call.
     */
    @Override
    public void read() throws Exception {
        try {
            ElementCursor cursor = new ElementCursor();
            cursor.setValue("");
            // The first element must be named VisioDocument; an empty stream or any other name
            // raises the "noexpelem" error before the base read starts.
            if (!getReader().readNextText(cursor) || !"VisioDocument".equals(cursor.getValue())) {
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("noexpelem", "VisioDocument"));
            }
            super.read();
        } finally {
            getReader().closeReader();
        }
    }

    /**
     * The order here fixes the order of child elements in the output. Each save method decides for
     * itself whether to write anything, and many write nothing for an empty collection.
     */
    @Override
    protected void writeContent() throws Exception {
        saveDocumentProperties("DocumentProperties");
        saveDocumentSettings("DocumentSettings");
        saveColors("Colors");
        saveFaceNames("FaceNames");
        saveStyleSheets("StyleSheets");
        saveDocumentSheet("DocumentSheet");
        saveMasters("Masters");
        savePages("Pages");
        saveWindows("Windows");
        saveEventList("EventList");
        saveHeaderFooter("HeaderFooter");
        saveVbProjectData("VBProjectData");
        saveEmailRoutingData("EmailRoutingData");
        saveSolutionXmls("SolutionXML");
        saveDataConnections("DataConnections");
        saveDataRecordSets("DataRecordSets");
        saveRibbonX("RibbonX");
        saveUserCustomUI("UserCustomUI");
        saveValidation("Validation");
    }

    /**
     * The writer is closed in the finally block even if writing fails. The root element is opened
     * and ended on every call.
     */
    @Override
    public void save() throws Exception {
        try {
            getWriter().writeStartDocument();
            getWriter().writeStartElement(getElement().getPathNodeName());
            if (!getElement().isValid()) {
                beforeWrite();
                writeContent();
            }
            getWriter().endElement();
        } finally {
            getWriter().close();
        }
    }

    /**
     * Each attribute is read with the diagram's current value as its default, so an absent
     * attribute keeps that value.
     */
    @Override
    protected void loadBody() throws Exception {
        diagram.setStart(getReader().getLongAttribute("start", diagram.getStart()));
        diagram.setKey(getReader().getStringAttribute("key", diagram.getKey()));
        diagram.setMetric(getReader().getTriStateAttribute("metric", diagram.getMetric()));
        diagram.setBuildnum(getReader().getLongAttribute("buildnum", diagram.getBuildnum()));
        diagram.setCoreNamespace(getReader().getStringAttribute("xmlns", diagram.getCoreNamespace()));
        diagram.setVersion(getReader().getStringAttribute("version", diagram.getVersion()));
        // The version must be set before this call, because the factory is chosen from it.
        factory = createFactory(diagram.getVersion());
        diagram.setDocLangID(getReader().getIntAttribute("DocLangID", diagram.getDocLangID()));
        // The cast to short keeps only the low 16 bits of DocLangID, so a value of 65541 (65536 +
        // 5) is looked up as 5.
        diagram.getDocumentProps().setLanguage(LanguageCodes.getLanguageName((short) diagram.getDocLangID()));
    }

    @Override
    protected void init() throws Exception {
        getHandlers().register("DocumentProperties", new ElementHandler[]{new ElementHandler(this, "LoadDocumentProperties"), new ElementHandler(this, "SaveDocumentProperties")});
        getHandlers().register("DocumentSettings", new ElementHandler[]{new ElementHandler(this, "LoadDocumentSettings"), new ElementHandler(this, "SaveDocumentSettings")});
        getHandlers().register("Colors", new ElementHandler[]{new ElementHandler(this, "SkipWrapper"), new ElementHandler(this, "SaveColors")});
        getHandlers().register("ColorEntry", new ElementHandler[]{new ElementHandler(this, "LoadColorEntry")});
        getHandlers().register("FaceNames", new ElementHandler[]{new ElementHandler(this, "SkipWrapper"), new ElementHandler(this, "SaveFaceNames")});
        getHandlers().register("FaceName", new ElementHandler[]{new ElementHandler(this, "LoadFaceName")});
        getHandlers().register("StyleSheets", new ElementHandler[]{new ElementHandler(this, "LoadStyleSheets"), new ElementHandler(this, "SaveStyleSheets")});
        getHandlers().register("DocumentSheet", new ElementHandler[]{new ElementHandler(this, "LoadDocumentSheet"), new ElementHandler(this, "SaveDocumentSheet")});
        getHandlers().register("Masters", new ElementHandler[]{new ElementHandler(this, "SkipWrapper"), new ElementHandler(this, "SaveMasters")});
        getHandlers().register("Master", new ElementHandler[]{new ElementHandler(this, "LoadMaster")});
        getHandlers().register("MasterShortcut", new ElementHandler[]{new ElementHandler(this, "LoadMasterShortcut")});
        getHandlers().register("Pages", new ElementHandler[]{new ElementHandler(this, "LoadPages"), new ElementHandler(this, "SavePages")});
        getHandlers().register("Windows", new ElementHandler[]{new ElementHandler(this, "LoadWindowSettings"), new ElementHandler(this, "SaveWindows")});
        getHandlers().register("Window", new ElementHandler[]{new ElementHandler(this, "LoadWindow")});
        getHandlers().register("EventList", new ElementHandler[]{new ElementHandler(this, "LoadEventList"), new ElementHandler(this, "SaveEventList")});
        getHandlers().register("EventItem", new ElementHandler[]{new ElementHandler(this, "LoadEventItem")});
        getHandlers().register("HeaderFooter", new ElementHandler[]{new ElementHandler(this, "LoadHeaderFooter"), new ElementHandler(this, "SaveHeaderFooter")});
        getHandlers().register("VBProjectData", new ElementHandler[]{new ElementHandler(this, "LoadVbProjectData"), new ElementHandler(this, "SaveVbProjectData")});
        getHandlers().register("EmailRoutingData", new ElementHandler[]{new ElementHandler(this, "LoadEmailRoutingData"), new ElementHandler(this, "SaveEmailRoutingData")});
        getHandlers().register("SolutionXML", new ElementHandler[]{new ElementHandler(this, "LoadSolutionXmls"), new ElementHandler(this, "SaveSolutionXmls")});
        getHandlers().register("DataConnections", new ElementHandler[]{new ElementHandler(this, "SkipWrapper"), new ElementHandler(this, "SaveDataConnections")});
        getHandlers().register("DataConnection", new ElementHandler[]{new ElementHandler(this, "LoadDataConnection")});
        getHandlers().register("DataRecordSets", new ElementHandler[]{new ElementHandler(this, "SkipWrapper"), new ElementHandler(this, "SaveDataRecordSets")});
        getHandlers().register("DataRecordSet", new ElementHandler[]{new ElementHandler(this, "LoadDataRecordSet")});
        getHandlers().register("RibbonX", new ElementHandler[]{new ElementHandler(this, "LoadRibbonX"), new ElementHandler(this, "SaveRibbonX")});
        getHandlers().register("UserCustomUI", new ElementHandler[]{new ElementHandler(this, "LoadUserCustomUI"), new ElementHandler(this, "SaveUserCustomUI")});
        getHandlers().register("Validation", new ElementHandler[]{new ElementHandler(this, "LoadValidation"), new ElementHandler(this, "SaveValidation")});
    }

    /**
     * The attribute order here is the order in which they appear on the root element.
     */
    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeLongAttribute("start", diagram.getStart());
        getWriter().writeFlagAttribute("metric", diagram.getMetric());
        getWriter().writeLongAttribute("buildnum", diagram.getBuildnum());
        getWriter().writeAttribute("version", diagram.getVersion());
        getWriter().writeAttribute("xml:space", "preserve");
        // The factory is recomputed from the current version, because the version may differ from
        // the one read at load time.
        factory = createFactory(diagram.getVersion());
        // A null language or "en-us" keeps the existing DocLangID; any other language name is
        // converted to an id first, and that id is then written below.
        if (diagram.getDocumentProps().getLanguage() != null && !"en-us".equals(diagram.getDocumentProps().getLanguage())) {
            diagram.setDocLangID(LanguageCodes.getLanguageId(diagram.getDocumentProps().getLanguage()));
        }

        getWriter().writeIntAttribute("DocLangID", diagram.getDocLangID());
        getWriter().writeAttribute("xmlns", diagram.getCoreNamespace());
        getWriter().writeAttribute("xmlns:vx", "http://schemas.microsoft.com/visio/2006/extension");
        getWriter().writeAttribute("xmlns:v14", "http://schemas.microsoft.com/office/visio/2010/extension");
    }

    /**
     * Maps the document version to a mapper factory; a null or empty version gets
     * XmlMapperFactoryV14. Examples: "12.0" gives XmlMapperFactory, "14.0" and "15" give
     * XmlMapperFactoryV14, and "11" depends on layout overrides.
     */
    private MapperXMLFactory createFactory(String version) throws Exception {
        // A null or empty version skips parsing entirely.
        if (version != null && version.length() != 0) {
            int index = 0;
            MapperXMLFactory factory = null;

            try {
                // The major version is read from at most the first two characters.
                if (version.length() == 1) {
                    index = IntConverter.parse(version);
                } else {
                    index = IntConverter.parse(version.substring(0, 2));
                }

                // Majors below 11 are accepted only when they are 5 or 6; for example, "10.0"
                // gives 10 and reaches the error call.
                if (index < 11 && index != 6 && index != 5) {
                    ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("versionerr2"));
                }

                switch(index) {
                    case 5:
                    case 6:
                    case 14:
                        factory = new XmlMapperFactoryV14();
                        break;
                    case 11:
                        // For major 11, diagrams with layout overrides switch to XmlMapperFactoryV14
                        // instead of the base factory.
                        if (diagram.hasLayoutOverrides()) {
                            factory = new XmlMapperFactoryV14();
                        } else {
                            factory = new MapperXMLFactory();
                        }
                        break;
                    case 12:
                        factory = new XmlMapperFactory();
                        break;
                    // Majors of 13 and above other than 14, such as 13 or 15, land here and use
                    // XmlMapperFactoryV14.
                    default:
                        factory = new XmlMapperFactoryV14();
                }
            } catch (Exception ex) {
                ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("versionerr"));
            }

            return factory;
        } else {
            return new XmlMapperFactoryV14();
        }
    }

    /**
     * The properties serializer reads straight into the diagram's existing DocumentProps object
     * rather than into a new one.
     */
    public void loadDocumentProperties() throws Exception {
        new DocumentPropertiesSerializer(diagram.getDocumentProps(),reader).read();
    }

    public void loadDocumentSettings() throws Exception {
        new DocumentSettingsSerializer(diagram.getDocumentSettings(),reader).read();
    }

    /**
     * Each entry is built in the colors context, filled by its reader, then appended, so entries
     * keep document order.
     */
    public void loadColorEntry() throws Exception {
        ColorEntry entry = new ColorEntry(diagram.getColors().getContext());
        new ColorEntryReader(entry, reader).read();
        diagram.getColors().add(entry);
    }

    public void loadFaceName() throws Exception {
        Font face = new Font(diagram.getFonts().getContext());
        new FontSerializer(face, reader).read();
        diagram.getFonts().add(face);
    }

    /**
     * resolveStyles runs only after the whole StyleSheets element has been read.
     */
    public void loadStyleSheets() throws Exception {
        new StyleSheetsXmlLoader(diagram.getStyleSheets(), diagram, reader, factory).read();
        diagram.getStyleSheets().resolveStyles();
    }

    public void loadDocumentSheet() throws Exception {
        new DocumentSheetSerializer(diagram,reader).read();
    }

    /**
     * notifyMonitor is called once per master, before that master is read.
     */
    public void loadMaster() throws Exception {
        diagram.notifyMonitor();
        Master master = new Master(diagram.getMasters().getContext());
        new MasterLoader(diagram, master, reader, factory).read();
        diagram.getMasters().add(master);
    }

    public void loadMasterShortcut() throws Exception {
        MasterShortcut shortcut = new MasterShortcut(diagram.getMasters().getContext());
        new MasterShortcutReader(shortcut, reader).read();
        // Shortcuts go into their own list under the masters collection, not into the masters
        // themselves.
        diagram.getMasters().getMasterShortcuts().add(shortcut);
    }

    public void loadPages() throws Exception {
        diagram.notifyMonitor();
        new PagesLoader(diagram,reader,factory).read();
    }

    /**
     * Only the ClientWidth and ClientHeight attributes of the Windows element are read here; each
     * Window child comes through loadWindow.
     */
    public void loadWindowSettings() throws Exception {
        diagram.notifyMonitor();
        diagram.getWindows().setClientWidth(getReader().getIntAttribute("ClientWidth", diagram.getWindows().getClientWidth()));
        diagram.getWindows().setClientHeight(getReader().getIntAttribute("ClientHeight", diagram.getWindows().getClientHeight()));
    }

    public void loadWindow() throws Exception {
        Window window = new Window(diagram.getWindows().getContext());
        new WindowSerializer(diagram, window, reader).read();
        diagram.getWindows().add(window);
    }

    /**
     * The EventList element carries nothing that is read here; its EventItem children are
     * dispatched separately.
     */
    public void loadEventList() {
    }

    public void loadEventItem() throws Exception {
        EventItem item = new EventItem(diagram.getEventItems().getContext());
        new EventItemConverter(item, reader).read();
        diagram.getEventItems().add(item);
    }

    public void loadHeaderFooter() throws Exception {
        new HeaderFooterSerializer(diagram.getHeaderFooter(), reader).read();
    }

    /**
     * The raw bytes are stored on the diagram first and then parsed through a CompoundStreamWriter
     * over a byte stream to build vbaProject, so both the bytes and the parsed project are kept.
     */
    public void loadVbProjectData() throws Exception {
        diagram.setVbProjectData(getReader().readBinaryValue());
        CompoundStreamWriter writer = new CompoundStreamWriter(new ByteArrayStream(diagram.getVbProjectData()));
        diagram.vbaProject = new VbaProject(diagram, writer.getStorage(), null);
    }

    /**
     * The bytes are kept as read; on save, their length becomes the Size attribute.
     */
    public void loadEmailRoutingData() throws Exception {
        diagram.setEmailRoutingData(getReader().readBinaryValue());
    }

    /**
     * A missing Name attribute becomes an empty string. The inner XML is read as text bounded by
     * the SolutionXML element name.
     */
    public void loadSolutionXmls() throws Exception {
        String name = getReader().getStringAttribute("Name", "");
        String value = getReader().readXmlContent("SolutionXML");
        SolutionXML xml = new SolutionXML(diagram.getSolutionXMLs().getContext());
        xml.setName(name);
        xml.setXmlValue(value);
        diagram.getSolutionXMLs().add(xml);
    }

    /**
     * The current NextID is the default, so a missing attribute keeps it.
     */
    public void loadDataConnectionSettings() {
        diagram.getDataConnections().setNextID(getReader().getIntAttribute("NextID", diagram.getDataConnections().getNextID()));
    }

    public void loadDataConnection() throws Exception {
        DataConnection connection = new DataConnection(diagram.getDataConnections().getContext());
        new DataConnectionSerializer(connection, reader).read();
        diagram.getDataConnections().add(connection);
    }

    public void loadDataRecordSet() throws Exception {
        DataRecordSet rs = new DataRecordSet(diagram.getDataRecordSets().getNode());
        new DataRecordSetHandler(rs, reader).read();
        diagram.getDataRecordSets().add(rs);
    }

    /**
     * The inner content is stored as a string and is written back raw by saveRibbonX.
     */
    public void loadRibbonX() throws Exception {
        diagram.setRibbonX(getReader().readXmlContent("RibbonX"));
    }

    public void loadUserCustomUI() throws Exception {
        diagram.setUserCustomUI(getReader().readXmlContent("UserCustomUI"));
    }

    public void loadValidation() throws Exception {
        new ValidationSection(diagram.getValidation(), reader).read();
    }

    public void saveDocumentProperties(String name) throws Exception {
        new DocumentPropertiesSerializer(diagram.getDocumentProps(),reader).save();
    }

    public void saveDocumentSettings(String name) throws Exception {
        new DocumentSettingsSerializer(diagram.getDocumentSettings(),reader).save();
    }

    /**
     * The Colors wrapper is written only when at least one color entry exists.
     */
    public void saveColors(String name) throws Exception {
        if (!diagram.getColors().isEmpty()) {
            getWriter().writeStartElement(name);
            saveColorEntries();
            getWriter().endElement();
        }
    }

    public void saveColorEntries() throws Exception {
        Iterator iterator = diagram.getColors().iterator();

        while(iterator.hasNext()) {
            ColorEntry entry = (ColorEntry)iterator.next();
            new ColorEntryReader(entry,reader).save();
        }
    }

    /**
     * The element is written under the literal name FaceNames and only when fonts exist.
     */
    public void saveFaceNames(String name) throws Exception {
        if (!diagram.getFonts().isEmpty()) {
            getWriter().writeStartElement("FaceNames");
            saveFaceEntries();
            getWriter().endElement();
        }
    }

    public void saveFaceEntries() throws Exception {
        Iterator iterator = diagram.getFonts().iterator();

        while(iterator.hasNext()) {
            Font face = (Font)iterator.next();
            new FontSerializer(face,reader).save();
        }
    }

    /**
     * Each style sheet is saved through a StyleSheetLoader built with the current factory.
     */
    public void saveStyleSheets(String name) throws Exception {
        if (!diagram.getStyleSheets().isEmpty()) {
            getWriter().writeStartElement(name);
            saveStyleSheetEntries();
            getWriter().endElement();
        }
    }

    public void saveStyleSheetEntries() throws Exception {

        for (com.aspose.diagram.StyleSheet styleSheet : diagram.getStyleSheets()) {
            new StyleSheetLoader(styleSheet, diagram, reader, factory).save();

        }
    }

    public void saveDocumentSheet(String name) throws Exception {
        new DocumentSheetSerializer(diagram,reader).save();
    }

    /**
     * The Masters wrapper is written if either masters or shortcuts exist; masters come first,
     * then shortcuts.
     */
    public void saveMasters(String name) throws Exception {
        if (!diagram.getMasters().isEmpty() || !diagram.getMasters().getMasterShortcuts().isEmpty()) {
            getWriter().writeStartElement(name);
            saveMasterEntries();
            saveMasterShortcuts();
            getWriter().endElement();
        }
    }

    /**
     * notifyMonitor is called after each master is saved.
     */
    public void saveMasterEntries() throws Exception {
        Iterator iterator = diagram.getMasters().iterator();

        while(iterator.hasNext()) {
            Master master = (Master)iterator.next();
            new MasterLoader(diagram, master, reader, factory).save();
            diagram.notifyMonitor();
        }
    }

    public void saveMasterShortcuts() throws Exception {
        Iterator iterator = diagram.getMasters().getMasterShortcuts().iterator();

        while(iterator.hasNext()) {
            MasterShortcut shortcut = (MasterShortcut)iterator.next();
            new MasterShortcutReader(shortcut,reader).save();
        }
    }

    public void savePages(String name) throws Exception {
        new PagesLoader(diagram,reader,factory).save();
    }

    /**
     * ClientWidth and ClientHeight are written only when the collection holds at least one window,
     * because they sit on the wrapper element.
     */
    public void saveWindows(String name) throws Exception {
        if (!diagram.getWindows().isEmpty()) {
            getWriter().writeStartElement(name);
            getWriter().writeIntAttribute("ClientWidth", diagram.getWindows().getClientWidth());
            getWriter().writeIntAttribute("ClientHeight", diagram.getWindows().getClientHeight());
            saveWindowEntries();
            getWriter().endElement();
        }
    }

    public void saveWindowEntries() throws Exception {
        Iterator iterator = diagram.getWindows().iterator();

        while(iterator.hasNext()) {
            Window window = (Window)iterator.next();
            diagram.notifyMonitor();
            new WindowSerializer(diagram, window, reader).save();
        }
    }

    /**
     * The EventList wrapper is written only when at least one event item exists.
     */
    public void saveEventList(String name) throws Exception {
        if (!diagram.getEventItems().isEmpty()) {
            getWriter().writeStartElement(name);
            saveEventItems();
            getWriter().endElement();
        }
    }

    public void saveEventItems() throws Exception {
        Iterator iterator = diagram.getEventItems().iterator();

        while(iterator.hasNext()) {
            EventItem item = (EventItem)iterator.next();
            new EventItemConverter(item,reader).save();
        }
    }

    public void saveHeaderFooter(String name) throws Exception {
        new HeaderFooterSerializer(diagram.getHeaderFooter(),reader).save();
    }

    /**
     * Nothing is written unless vbaProject is set and serialize returns a model; the model's bytes
     * are then read in full and written as one byte-array element.
     */
    public void saveVbProjectData(String name) throws Exception {
        if (diagram.vbaProject != null) {
            DiagramModel da = diagram.vbaProject.serialize((CompoundStreamWriter)null);
            if (da != null) {
                byte[] buf = ByteUtil.readAllBytes(da);
                getWriter().writeByteArrayElement(name, buf);
            }
        }
    }

    /**
     * Size equals the byte count, so 48 stored bytes give Size="48", followed by the bytes
     * themselves.
     */
    public void saveEmailRoutingData(String name) throws Exception {
        if (diagram.getEmailRoutingData() != null) {
            getWriter().writeStartElement(name);
            getWriter().writeIntAttribute("Size", diagram.getEmailRoutingData().length);
            getWriter().writeBytes(diagram.getEmailRoutingData());
            getWriter().endElement();
        }
    }

    /**
     * Each entry gets its own SolutionXML element with no wrapper. The value is written raw, so
     * the stored text must itself be well-formed XML.
     */
    public void saveSolutionXmls(String name) throws Exception {
        Iterator iterator = diagram.getSolutionXMLs().iterator();

        while(iterator.hasNext()) {
            SolutionXML xml = (SolutionXML)iterator.next();
            getWriter().writeStartElement(name);
            getWriter().writeAttribute("Name", xml.getName());
            getWriter().writeRaw(xml.getXmlValue());
            getWriter().endElement();
        }
    }

    /**
     * The wrapper, with its NextID attribute, is written only when at least one connection exists.
     */
    public void saveDataConnections(String name) throws Exception {
        if (!diagram.getDataConnections().isEmpty()) {
            getWriter().writeStartElement(name, 1);
            getWriter().writeIntAttribute("NextID", diagram.getDataConnections().getNextID());
            saveDataConnectionEntries();
            getWriter().endElement();
        }
    }

    public void saveDataConnectionEntries() throws Exception {
        Iterator iterator = diagram.getDataConnections().iterator();

        while(iterator.hasNext()) {
            DataConnection connection = (DataConnection)iterator.next();
            new DataConnectionSerializer(connection,reader).save();
        }
    }

    /**
     * NextID and ActiveRecordsetID are written on the wrapper only when at least one record set
     * exists.
     */
    public void saveDataRecordSets(String name) throws Exception {
        if (!diagram.getDataRecordSets().isEmpty()) {
            getWriter().writeStartElement(name, 1);
            getWriter().writeIntAttribute("NextID", diagram.getDataRecordSets().getNextId());
            getWriter().writeIntAttribute("ActiveRecordsetID", diagram.getDataRecordSets().getActiveRecordsetId());
            saveDataRecordSetEntries();
            getWriter().endElement();
        }
    }

    public void saveDataRecordSetEntries() throws Exception {
        Iterator iterator = diagram.getDataRecordSets().iterator();

        while(iterator.hasNext()) {
            DataRecordSet rs = (DataRecordSet)iterator.next();
            new DataRecordSetHandler(rs,reader).save();
        }
    }

    /**
     * The stored RibbonX string is written raw under the given element name.
     */
    public void saveRibbonX(String name) throws Exception {
        getWriter().writeRawElement(name, diagram.getRibbonX(), 1);
    }

    public void saveUserCustomUI(String name) throws Exception {
        getWriter().writeRawElement(name, diagram.getUserCustomUI(), 1);
    }

    /**
     * Validation is saved through the same ValidationSection type that loadValidation reads with.
     */
    public void saveValidation(String name) throws Exception {
        new ValidationSection(diagram.getValidation(),reader).save();
    }

    /**
     * A wrapper element holds nothing of its own; its children are read as they come.
     */
    public void skipWrapper() {
    }
}
