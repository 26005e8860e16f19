/*
 * Reads a binary diagram package into a Diagram. execute loads the package, makes the document
 * stream the current node, then reads child sections by id in a fixed order, each through its own
 * reader, and sets the diagram's language last. Style sheets load before masters and pages, and
 * names for sheets, masters and pages come from name-map chunks resolved through the package's
 * string table. Many steps branch on the package version. The load filter value decides which
 * steps run: exactly 1 loads only document properties, bit 2 adds data connections, bit 4 solution
 * XML parts, bit 0x10 a second background-page pass.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each load method returns quietly when its section id is absent, so a package missing a section
 * leaves that part of the Diagram as it was.
 */
class DiagramLoader extends ElementProcessor
{
    private Diagram diagram;
    private BinaryDocumentReader packageReader;
    private LoadOptions loadOptions;

    public DiagramLoader(Diagram document, BinaryDocumentReader reader, LoadOptions options) throws Exception {
        super(document.getContext(), null);
        // A null options argument falls back to a default LoadOptions, so the filter checks below
        // never see null options.
        loadOptions = options != null ? options : new LoadOptions();
        diagram = document;
        packageReader = reader;
    }

    @Override
    protected void execute() throws Exception {
        // The package must be loaded first, since every later step calls getDocument, getVersion
        // or getSheets on this reader.
        packageReader.loadDocument();
        // The sections below are children of the document stream.
        setNode(packageReader.getDocument());
        diagram.setVersion(Integer.toString(packageReader.getVersion()));
        // This first call uses the document stream's own records, before any style sheet section
        // has been read; loadStyleSheetSection calls it again once sheets exist.
        applyStyleSheetNames(packageReader.getDocument().getConnections());

        // A filter value of exactly 1 skips this whole block, and bit 1 below still loads document
        // properties. A value of 3 runs everything here except solution XML parts, then loads
        // properties.
        if (loadOptions.getLoadFilter().getLoadDataFilterOptions() != 1) {
            loadDocumentSettings();
            loadColors();
            loadFonts();
            loadStyleSheetSection();
            loadEventItems();
            loadMasters();
            loadPages();
            loadEventSettings();
            loadEventItemsSection();
            loadValidationSection();
            if ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 2) != 0) {
                loadDataConnectionsSection();
            }

            loadEmailRouting();
            if ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 4) != 0) {
                loadSolutionXmlParts();
            }

            // Runs after the other sections because it reads DocLangID from the diagram's document
            // sheet.
            applyDocumentMetrics();
        }

        if ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 1) != 0) {
            loadDocumentProps();
        }
    }

    private void loadDocumentSettings() throws Exception {
        // Skipped for package versions 5 and below, and when the document stream has no content
        // bytes.
        if (packageReader.getVersion() <= 5 || getNode().getContent().getBytes().length <= 0) {
            return;
        }

        // Settings are read from the document node itself, not from a child section.
        DocumentSettingsBinaryReader reader = new DocumentSettingsBinaryReader(diagram.getDocumentSettings(), getNode());
        reader.load();
    }

    private void loadDocumentProps() throws Exception {
        // Document properties are read through the package reader rather than from a child node,
        // and this is the only step a filter value of 1 runs.
        DocumentPropsLoader reader = new DocumentPropsLoader(diagram, packageReader);
        reader.load();
    }

    private void loadColors() throws Exception {
        ShapeNode node = getNode().findChildById(22);
        if (node == null) {
            return;
        }

        ColorTableReader reader = new ColorTableReader(diagram.getColors(), node);
        reader.load();
    }

    private void loadFonts() throws Exception {
        ShapeNode node;
        // Uses section 216 when the version string is not "6" and the package version is above 5;
        // otherwise, including version 6, uses section 24.
        if (!"6".equals(diagram.getVersion()) && packageReader.getVersion() > 5) {
            node = getNode().findChildById(216);
            if (node == null) {
                return;
            }

            FontTableReader reader = new FontTableReader(diagram.getFonts(), node,
                    diagram.getVersion());
            reader.load();
        }
        else {
            node = getNode().findChildById(24);
            if (node == null) {
                return;
            }

            FontTableReader reader = new FontTableReader(diagram.getFonts(), node,
                    diagram.getVersion());
            reader.load();
        }
    }

    private void loadStyleSheetSection() throws Exception {
        ShapeNode node = getNode().findChildById(26);
        if (node == null) {
            return;
        }

        // Sheets are added first so that the name pass below can find them with getByID.
        loadStyleSheets(node.getConnections());
        applyStyleSheetNames(node.getConnections());
    }

    /**
     * Renames sheets from the type-201 name-map chunk by matching each row id to a sheet id,
     * ignoring rows with no sheet. For version 5 a present chunk returns at once, which also skips
     * the fixed names below.
     */
    private void applyStyleSheetNames(RecordList records) throws Exception {
        Chunk chunk = records.findByType(201);
        if (chunk != null) {
            if (packageReader.getVersion() == 5) {
                return;
            }

            StringTableReader sheets = packageReader.getSheets();
            NameMapCollection collection = new NameMapCollection(chunk, sheets,
                    packageReader.getVersion());
            for (Iterator it = collection.iterator(); it.hasNext();) {
                StyleRow row = (StyleRow) it.next();
                StyleSheet sheet = diagram.getStyleSheets().getByID((int) row.getId());
                if (sheet != null) {
                    sheet.setName(row.getName());
                    sheet.setNameU(row.getNameU());
                }
            }
        }

        // These four fixed names are set after the name-map pass and override it, and Name is
        // copied from NameU.
        if (diagram.getStyleSheets().getCount() >= 4) {
            // fixed names of the first four style sheets
            diagram.getStyleSheets().get(0).setNameU(ErrorMessages.getMessage("name0"));
            diagram.getStyleSheets().get(0).setName(diagram.getStyleSheets().get(0).getNameU());
            diagram.getStyleSheets().get(1).setNameU(ErrorMessages.getMessage("name1"));
            diagram.getStyleSheets().get(1).setName(diagram.getStyleSheets().get(1).getNameU());
            diagram.getStyleSheets().get(2).setNameU(ErrorMessages.getMessage("name2"));
            diagram.getStyleSheets().get(2).setName(diagram.getStyleSheets().get(2).getNameU());
            diagram.getStyleSheets().get(3).setNameU(ErrorMessages.getMessage("name3"));
            diagram.getStyleSheets().get(3).setName(diagram.getStyleSheets().get(3).getNameU());
        }
    }

    /**
     * Splits the records into runs that start at a type-74 record and end just before the next one
     * or at the list end; records before the first type-74 are not read. For types [9, 74, a, b,
     * 74, c], sheets are built from indexes 1 to 3 and 4 to 5.
     */
    private void loadStyleSheets(RecordList records) throws Exception {
        int index = records.indexOfType(74);

        // Shared by every StyleSheetChunkReader, and committed only after all sheets are added and
        // resolved.
        RecordCollection collection = new RecordCollection();
        while (index != -1) {
            RecordList list = new RecordList();
            int end = records.indexOfType(index + 1, 74);
            for (int i = index; i < (end == -1 ? records.getCount() : end); i++) {
                list.add((Chunk) records.get(i));
            }

            StyleSheet sheet = new StyleSheet(diagram.getStyleSheets().getContext());
            StyleSheetChunkReader reader = new StyleSheetChunkReader(sheet, list, packageReader, collection, diagram);
            reader.load();
            diagram.getStyleSheets().add(sheet);

            index = end;
        }

        // Resolution runs only after every sheet has been added, so a sheet can refer to one read
        // later in the list.
        diagram.getStyleSheets().resolveStyles();
        diagram.getStyleSheets().resolveStyles();
        collection.commitAll();
    }

    private void loadMasters() throws Exception {
        // notifyMonitor is also called at the start of loadPages and loadSolutionXmlParts.
        diagram.notifyMonitor();

        ShapeNode node = getNode().findChildById(29);
        if (node == null) {
            return;
        }

        // Each type-30 child becomes a Master that is added before it is loaded, in child order;
        // applyMasterNames relies on that order.
        IndexedCollection collection = node.findChildrenById(30);
        for (int i = 0; i < collection.getCount(); i++) {
            ShapeNode sub = (ShapeNode) collection.get(i);
            Master master = new Master(diagram.getMasters().getContext());
            diagram.getMasters().add(master);
            MasterConverter converter = new MasterConverter(diagram, master, sub, packageReader);
            converter.load();
        }

        // Shortcuts must exist before names are applied, because applyMasterNames indexes the
        // shortcut collection by position.
        loadMasterShortcuts(node);
        applyMasterNames(node);
    }

    private void loadMasterShortcuts(ShapeNode node) throws Exception {
        IndexedCollection collection = node.findChildrenById(206);
        for (Iterator it = collection.iterator(); it.hasNext();) {
            ShapeNode sub = (ShapeNode) it.next();
            MasterShortcut shortcut = new MasterShortcut(diagram.getMasters().getContext());
            MasterShortcutBinaryReader reader = new MasterShortcutBinaryReader(shortcut, sub);
            reader.load();
            diagram.getMasters().getMasterShortcuts().add(shortcut);
        }
    }

    private void applyMasterNames(ShapeNode node) throws Exception {
        ShapeNode nameChunk = null;
        // Version 3 reads names only from the type-63 child; later versions prefer type 201 and
        // fall back to 63.
        if (packageReader.getVersion() == 3) {
            nameChunk = node.findChildById(63);
        }
        else {
            nameChunk = node.findChildById(201);
            if (nameChunk == null) {
                nameChunk = node.findChildById(63);
            }
        }

        if (nameChunk != null) {
            StringTableReader sheets = packageReader.getSheets();
            NameMapCollection collection = new NameMapCollection(nameChunk, sheets,
                    packageReader.getVersion());

            // currentID counts every child of the masters node, not only masters and shortcuts, so
            // each gets its child position as its ID. Children [30, 206, 9, 30] give master 0 ID
            // 0, shortcut 0 ID 1 and master 1 ID 3.
            int currentID = 0;
            int masterIndex = 0;
            int shortcutIndex = 0;

            for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
                ShapeNode sub = (ShapeNode) it.next();
                StyleRow row = null;
                if (sub.getIndex() == 30) {
                    // Assumes the n-th type-30 child is the n-th master in the collection, as
                    // added by loadMasters.
                    diagram.getMasters().get(masterIndex).setID(currentID);
                    row = collection.findById(diagram.getMasters().get(masterIndex).getID());
                    if (row != null) {
                        diagram.getMasters().get(masterIndex).setName(row.getName());
                        diagram.getMasters().get(masterIndex).setNameU(row.getNameU());
                    }

                    masterIndex++;
                }

                if (sub.getIndex() == 206) {
                    diagram.getMasters().getMasterShortcuts().get(shortcutIndex).setID(currentID);
                    row = collection.findById(currentID);
                    if (row != null) {
                        diagram.getMasters().getMasterShortcuts().get(shortcutIndex).setName(row.getName());
                        diagram.getMasters().getMasterShortcuts().get(shortcutIndex).setNameU(row.getNameU());
                    }

                    shortcutIndex++;
                }

                currentID++;
            }
        }
    }

    private void loadPages() throws Exception {
        diagram.notifyMonitor();

        ShapeNode node = getNode().findChildById(39);
        if (node == null) {
            return;
        }

        IndexedCollection collection = node.findChildrenById(21);
        int countOfPages = collection.getCount();
        if (countOfPages <= 0) {
            return;
        }

        // When isTrusted returns true only the first page is read, and both later loops use this
        // reduced count too.
        if (diagram.isTrusted()) {
            countOfPages = 1;
        }

        for (int i = 0; i < countOfPages; i++) {
            ShapeNode sub = (ShapeNode) collection.get(i);
            Page page = new Page(diagram.getPages().getContext());
            diagram.getPages().add(page);
            // Sets page i's ID and names from row i of the name map; for version 4 the ID is then
            // replaced below.
            applyPageNames(node, i);

            if (packageReader.getVersion() == 4) {
                byte[] data = node.getContent().getBytes();
                // Version 4 reads each ID from a trailing run of ushorts, one per page. With 100
                // content bytes, 3 pages and i = 1, the ID is read at 100 - 6 + 2 = 96.
                page.setID(ByteReader.readUShort(data, data.length - countOfPages * 2 + i * 2));
            }

            // Shape data of type 210 marks a background page (2); every other child, including one
            // with no shape data, becomes 1.
            if (sub.getShapeData() != null && sub.getShapeData().getType() == 210) {
                page.setBackground(2);
            }
            else {
                page.setBackground(1);
            }

            // First pass: with no filtering every page is read; with bit 0x10 set only pages that
            // are not background are read. Pages skipped here stay unread unless the second pass
            // takes them.
            if ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 0x7FFFFFFF) == 0x7FFFFFFF // no filtering
                    || ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 0x10) == 16 && page
                            .getBackground() != 2)) {
                page.setPages(diagram.getPages());
                PageChunkReader reader = new PageChunkReader(diagram, page, sub, packageReader);
                reader.load();
            }
        }

        ArrayList ids = diagram.getPages().getIds();
        for (int i = 0; i < countOfPages; i++) {
            ShapeNode sub = (ShapeNode) collection.get(i);
            // Page i is paired with child i, the same pairing the first pass used.
            Page page = diagram.getPages().get(i);
            // Second pass. With bit 0x10 set in a filter, background pages are read here, after
            // every page has been created, and only when their id is in the page id list. With no
            // filtering the first pass has read every page.
            if ((((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 0x7FFFFFFF) != 0x7FFFFFFF) // filtering
                    && ((loadOptions.getLoadFilter().getLoadDataFilterOptions() & 0x10) == 16 && page
                            .getBackground() == 2)) && ids.contains(page
                            .getID())) {
                PageChunkReader reader = new PageChunkReader(diagram, page, sub, packageReader);
                reader.load();
            }
        }

        // Reads the page order table from the pages node. Versions 5 and below keep a ushort count
        // at offset 8 and 2-byte ids at the end; later versions an int count at offset 16 and
        // 4-byte ids. With 200 bytes and a count of 3 in version 6, ids start at 200 - 12 = 188.
        byte[] data = node.getContent().getBytes();
        int count;
        int position;
        if (packageReader.getVersion() <= 5) {
            count = ByteReader.readUShort(data, 8);
            position = data.length - count * 2;
        }
        else {
            count = ByteReader.readInt(data, 16);
            position = data.length - count * 4;
        }

        int ordinal = 0;
        // The table is applied only when it lists no more entries than there are pages; otherwise
        // sort indexes stay as they were.
        if (count <= diagram.getPages().getCount()) {
            for (int i = 0; i < count; i++) {
                int pageID;
                if (packageReader.getVersion() <= 5) {
                    pageID = ByteReader.readUShort(data, position);
                }
                else {
                    pageID = ByteReader.readInt(data, position);
                }

                // A listed id that matches a page gives that page its table position as sort
                // index. An unmatched id instead makes the page at that position a background
                // page, sorted after all pages at countOfPages + ordinal.
                Page page = diagram.getPages().getPage(pageID);
                if (page != null) {
                    page.setSortIndex(ordinal);
                }
                else {
                    Page orphan = diagram.getPages().get(ordinal);
                    orphan.setBackground(2);
                    orphan.setSortIndex(countOfPages + ordinal);
                }

                if (packageReader.getVersion() <= 5) {
                    position += 2;
                }
                else {
                    position += 4;
                }

                ordinal++;
            }

            // When the table and page counts differ, a page still at Integer.MAX_VALUE was not
            // listed. It becomes a background page at countOfPages + i, so with 3 pages an
            // unlisted page 2 sorts at 5.
            if (countOfPages != count) {
                for (int i = 0; i < countOfPages; i++) {
                    Page page = diagram.getPages().get(i);
                    if (page.getSortIndex() == Integer.MAX_VALUE) {
                        page.setSortIndex(countOfPages + i);
                        page.setBackground(2);
                    }
                }
            }
        }

        // update runs before linkPageBackgrounds, which looks pages up by ID.
        diagram.getPages().update();
        linkPageBackgrounds();
    }

    /**
     * Resolves each page's back page from its back page ID and its associated page from its
     * ordinal. Any page used as a back page is marked background, and one naming itself as its own
     * back page has that ID cleared to -1.
     */
    private void linkPageBackgrounds() {
        for (Page page : diagram.getPages()) {
            page.setBackPage(diagram.getPages().getPage(page.getBackPageID()));
            page.setAssociatedPage(diagram.getPages().getPage(page.getOrdinal()));

            if (page.getBackPage() != null) {
                Page background = diagram.getPages().getPage(page.getBackPage().getID());
                if (background != null) {
                    background.setBackground(2);
                    if (background.getBackPageID() == background.getID()) {
                        background.setBackPageID(-1);
                    }
                }
            }
        }
    }

    private void applyPageNames(ShapeNode node, int index) throws Exception {
        // The name map is rebuilt on every call, once per page.
        ShapeNode nameNode = node.findChildById(201);
        if (nameNode != null) {
            StringTableReader sheets = packageReader.getSheets();
            NameMapCollection collection = new NameMapCollection(nameNode, sheets,
                    packageReader.getVersion());
            // Pages beyond the map's row count keep their current ID and names.
            if (index < collection.getCount()) {
                StyleRow row = (StyleRow) collection.get(index);
                diagram.getPages().get(index).setID((int) row.getId());
                diagram.getPages().get(index).setName(row.getName());
                diagram.getPages().get(index).setNameU(row.getNameU());
            }
        }
    }

    private void loadEventItems() throws Exception {
        ShapeNode node = getNode().findChildById(49);
        if (node == null) {
            return;
        }

        SheetContentLoader loader = new SheetContentLoader(diagram, node, packageReader);
        loader.load();
    }

    private void loadEventSettings() throws Exception {
        ShapeNode node = getNode().findChildById(41);
        if (node == null) {
            return;
        }

        // Version 5 or lower uses WindowsReaderV5; later versions use WindowsBlock.
        if (packageReader.getVersion() <= 5) {
            WindowsReaderV5 reader = new WindowsReaderV5(diagram, node);
            reader.load();
        }
        else {
            WindowsBlock reader = new WindowsBlock(diagram, node);
            reader.load();
        }
    }

    private void loadEventItemsSection() throws Exception {
        ShapeNode node = getNode().findChildById(46);
        if (node == null) {
            return;
        }

        // The package version is passed on together with the section node.
        EventItemsBinaryReader reader = new EventItemsBinaryReader(diagram.getEventItems(), node,
                packageReader.getVersion());
        reader.load();
    }

    private void loadValidationSection() throws Exception {
        ShapeNode node = getNode().findChildById(203);
        if (node == null) {
            return;
        }

        HeaderFooterReader reader = new HeaderFooterReader(diagram, node);
        reader.load();
    }

    private void loadDataConnectionsSection() throws Exception {
        ShapeNode node = getNode().findChildById(13);
        if (node == null) {
            return;
        }

        // Any exception from this loader is caught and dropped, and loading goes on with the
        // remaining sections.
        try {
            VbaProjectLoader reader = new VbaProjectLoader(diagram, node);
            reader.load();
        }
        catch (Exception exp) {
        }
    }

    private void loadEmailRouting() {
        ShapeNode node = getNode().findChildById(48);
        if (node == null) {
            return;
        }

        // The section's bytes are stored as they are, without parsing.
        diagram.setEmailRoutingData(node.getContent().getBytes());
    }

    private void loadSolutionXmlParts() throws Exception {
        diagram.notifyMonitor();

        // Each type-209 child is scanned on its own. Within a child, only the first string holding
        // a known marker is parsed, and the scan of that child then stops.
        IndexedCollection collection = getNode().findChildrenById(209);
        for (Iterator ci = collection.iterator(); ci.hasNext();) {
            ShapeNode node = (ShapeNode) ci.next();
            byte[] data = node.getContent().getBytes();
            // Scans null-terminated UTF-16 strings starting at offset 20, or ANSI strings starting
            // at offset 8 in version 6. A 9-character UTF-16 string at
            // 20 moves the scan to 20 + (9 + 1) * 2 = 40.
            for (int iCount = "6".equals(diagram.getVersion()) ? 8 : 20; iCount < data.length;) {
                String xmlName = "";
                String content = "";
                if ("6".equals(diagram.getVersion())) {
                    content = ByteReader.readAnsiString(data, iCount);
                }
                else {
                    content = ByteReader.readUnicodeString(data, iCount);
                }

                // Markers are tested in a fixed order, from <SolutionXML to <v14:UserCustomUI, so
                // a string holding several is handled by the first match only. The fragment passed
                // on starts at the marker, and any text before it is dropped.
                int start = content.indexOf("<SolutionXML");
                if (start != -1) {
                    loadSolutionXml(content.substring(start));
                    break;
                }

                start = content.indexOf("<vx:DataConnections");
                if (start != -1) {
                    loadDataConnections(content.substring(start));
                    break;
                }

                start = content.indexOf("<vx:DataRecordSets");
                if (start != -1) {
                    loadDataRecordSets(content.substring(start));
                    break;
                }

                start = content.indexOf("<v14:Validation");
                if (start != -1) {
                    loadValidation(content.substring(start));
                    break;
                }

                start = content.indexOf("<v14:RibbonX");
                if (start != -1) {
                    loadRibbonX(content.substring(start));
                    break;
                }

                start = content.indexOf("<v14:UserCustomUI");
                if (start != -1) {
                    loadUserCustomUI(content.substring(start));
                    break;
                }

                // An ANSI string advances by its length plus one terminator byte; a UTF-16 string
                // by twice that.
                if ("6".equals(diagram.getVersion())) {
                    iCount += content.length() + 1;
                }
                else {
                    iCount += (content.length() + 1) * 2;
                }
            }
        }
    }

    private void loadSolutionXml(String value) throws Exception {
        // Wraps the fragment in a VisioDocument root that declares the vx and v14 prefixes and the
        // default namespace, so prefixed elements can be parsed. Each parser below for these parts
        // uses the same wrapper.
        value = CharRepeater
                .format(
                        "<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>",
                        new Object[]{value});

        ByteArrayStream stream = new ByteArrayStream(ByteReader.toBytes(value));
        XmlItemReader reader = new XmlItemReader(stream);
        // A SolutionXML part is kept only when the element is found, and its Name defaults to
        // empty.
        if (reader.skipToElement("SolutionXML")) {
            String name = reader.getStringAttribute("Name", "");
            String xml = reader.readXmlContent("SolutionXML");
            SolutionXML solutionXml = new SolutionXML(diagram.getSolutionXMLs().getContext());
            solutionXml.setName(name);
            solutionXml.setXmlValue(xml);
            diagram.getSolutionXMLs().add(solutionXml);
        }
    }

    private void loadDataConnections(String value) throws Exception {
        value = CharRepeater
                .format(
                        "<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>",
                        new Object[]{value});

        ByteArrayStream stream = new ByteArrayStream(ByteReader.toBytes(value));
        XmlItemReader reader = new XmlItemReader(stream);
        // The reader is left at DataConnections and handed on, so DataConnectionsReader reads from
        // that element.
        if (reader.skipToElement("DataConnections")) {
            DataConnectionsReader reader1 = new DataConnectionsReader(diagram.getDataConnections(),
                    reader);
            reader1.load();
        }
    }

    private void loadDataRecordSets(String value) throws Exception {
        value = CharRepeater
                .format(
                        "<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>",
                        new Object[]{value});

        ByteArrayStream stream = new ByteArrayStream(ByteReader.toBytes(value));
        XmlItemReader reader = new XmlItemReader(stream);
        if (reader.skipToElement("DataRecordSets")) {
            DataRecordSetCollectionMapper reader1 = new DataRecordSetCollectionMapper(
                    diagram.getDataRecordSets(), reader);
            reader1.load();
        }
    }

    private void loadValidation(String value) throws Exception {
        value = CharRepeater
                .format(
                        "<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>",
                        new Object[]{value});

        ByteArrayStream stream = new ByteArrayStream(ByteReader.toBytes(value));
        XmlItemReader reader = new XmlItemReader(stream);
        if (reader.skipToElement("Validation")) {
            ValidationSection reader1 = new ValidationSection(diagram.getValidation(), reader);
            reader1.load();
        }
    }

    private void loadRibbonX(String value) throws Exception {
        value = CharRepeater
                .format(
                        "<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>",
                        new Object[]{value});

        ByteArrayStream stream = new ByteArrayStream(ByteReader.toBytes(value));
        XmlItemReader reader = new XmlItemReader(stream);
        if (reader.skipToElement("RibbonX")) {
            // RibbonX and UserCustomUI are stored as raw XML content text, not parsed further.
            diagram.setRibbonX(reader.readXmlContent("RibbonX"));
        }
    }

    private void loadUserCustomUI(String value) throws Exception {
        value = CharRepeater
                .format(
                        "<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>",
                        new Object[]{value});

        ByteArrayStream stream = new ByteArrayStream(ByteReader.toBytes(value));
        XmlItemReader reader = new XmlItemReader(stream);
        if (reader.skipToElement("UserCustomUI")) {
            diagram.setUserCustomUI(reader.readXmlContent("UserCustomUI"));
        }
    }

    private void applyDocumentMetrics() {
        // Sets metric 1, copies DocLangID from the document sheet, and derives the language string
        // from it with LanguageIdConverter.
        diagram.setMetric(1);
        diagram.setDocLangID(diagram.getDocumentSheet().getDocProps().getDocLangID().getValue());
        diagram.getDocumentProps().setLanguage(
                LanguageIdConverter.format(diagram.getDocLangID()));
    }
}
