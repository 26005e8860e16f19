/*
 * Reads document property elements from a stream whose root is Properties or coreProperties and
 * copies each value into a DocumentProperties object. Property names are listed twice:
 * registerHandlers binds each name to a handler by a method-name string, while load looks the name
 * up in the propertyNames index and dispatches with a switch. Each read method pulls one value
 * from the reader and hands it to the matching setter. The three date readers pass the current
 * value as the fallback. The reader is closed when load ends, whether or not it fails.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class DocumentPropertiesLoader
        extends BaseReader {
    private DocumentProperties props;

    public DocumentPropertiesLoader(DocumentProperties props, ReaderContext context) {
        super(props.getContext(), context);
        this.props = props;
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Each element name maps to a one-element handler array that names its read method by
        // string; this table and the switch in load must list the same fourteen names.
        getHandlers().register("title", new ElementHandler[]{new ElementHandler(this, "ReadTitle")});
        getHandlers().register("subject", new ElementHandler[]{new ElementHandler(this, "ReadSubject")});
        getHandlers().register("creator", new ElementHandler[]{new ElementHandler(this, "ReadCreator")});
        getHandlers().register("keywords", new ElementHandler[]{new ElementHandler(this, "ReadKeywords")});
        getHandlers().register("lastPrinted", new ElementHandler[]{new ElementHandler(this, "ReadTimePrinted")});
        getHandlers().register("created", new ElementHandler[]{new ElementHandler(this, "ReadTimeCreated")});
        getHandlers().register("modified", new ElementHandler[]{new ElementHandler(this, "ReadTimeSaved")});
        getHandlers().register("category", new ElementHandler[]{new ElementHandler(this, "ReadCategory")});
        getHandlers().register("language", new ElementHandler[]{new ElementHandler(this, "ReadLanguage")});
        getHandlers().register("description", new ElementHandler[]{new ElementHandler(this, "ReadDesc")});
        getHandlers().register("Template", new ElementHandler[]{new ElementHandler(this, "ReadTemplate")});
        getHandlers().register("Manager", new ElementHandler[]{new ElementHandler(this, "ReadManager")});
        getHandlers().register("Company", new ElementHandler[]{new ElementHandler(this, "ReadCompany")});
        getHandlers().register("HyperlinkBase", new ElementHandler[]{new ElementHandler(this, "ReadHyperlinkBase")});
    }

    /**
     * The position of each name here is its case number in load; for example, "created" is at
     * index 5. Reordering or inserting a name means renumbering every later case.
     */
    private static final PerfectHashIndex propertyNames = //
            new PerfectHashIndex("title", "subject", "creator", "keywords", //
                    "lastPrinted", "created", "modified", "category", //
                    "language", "description", "Template", "Manager", //
                    "Company", "HyperlinkBase");

    @Override
    public void load() throws Exception {
        try {
            ElementCursor cursor = new ElementCursor();
            // The cursor starts empty and is filled by each read call with the current element
            // name.
            cursor.setValue("");
            // The root must exist and be named Properties or coreProperties; any other first
            // element, or none at all, is reported as a missing Properties element.
            if (!(getReader().readElementFirst(cursor)) ||
                    (!("Properties".equals(cursor.getValue())) &&
                            !("coreProperties".equals(cursor.getValue())))) {
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("noexpelem", "Properties"));
            }

            // Walks child names until readCellOrSectionName returns false, passing this node's
            // name as its second argument.
            while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
                // Names whose index falls outside 0 to 13 match no case and are passed over
                // without reading a value.
                switch (propertyNames.indexOf(cursor.getValue())) {
                    case 0:
                        readTitle();
                        break;
                    case 1:
                        readSubject();
                        break;
                    case 2:
                        readCreator();
                        break;
                    case 3:
                        readKeywords();
                        break;
                    case 4:
                        readTimePrinted();
                        break;
                    case 5:
                        readTimeCreated();
                        break;
                    case 6:
                        readTimeSaved();
                        break;
                    case 7:
                        readCategory();
                        break;
                    case 8:
                        readLanguage();
                        break;
                    case 9:
                        readDesc();
                        break;
                    case 10:
                        readTemplate();
                        break;
                    case 11:
                        readManager();
                        break;
                    case 12:
                        readCompany();
                        break;
                    case 13:
                        readHyperlinkBase();
                        break;
                }
            }
        }
        finally {
            // Closing in finally releases the reader even when the root check or a property read
            // fails.
            getReader().close();
        }
    }

    public void readTitle() throws Exception {
        props.setTitle(getReader().readStringValue());
    }

    public void readSubject() throws Exception {
        props.setSubject(getReader().readStringValue());
    }

    public void readCreator() throws Exception {
        props.setCreator(getReader().readStringValue());
    }

    public void readManager() throws Exception {
        props.setManager(getReader().readStringValue());
    }

    public void readLanguage() throws Exception {
        props.setLanguage(getReader().readStringValue());
    }

    public void readCompany() throws Exception {
        props.setCompany(getReader().readStringValue());
    }

    public void readCategory() throws Exception {
        props.setCategory(getReader().readStringValue());
    }

    public void readKeywords() throws Exception {
        props.setKeywords(getReader().readStringValue());
    }

    public void readHyperlinkBase() throws Exception {
        props.setHyperlinkBase(getReader().readStringValue());
    }

    public void readTemplate() throws Exception {
        props.setTemplate(getReader().readStringValue());
    }

    /**
     * The existing creation time is passed as the fallback for readDateTimeValue; the two date
     * readers below follow the same pattern with their own fields.
     */
    public void readTimeCreated() throws Exception {
        props.setTimeCreated(getReader().readDateTimeValue(props.getTimeCreated()));
    }

    public void readTimeSaved() throws Exception {
        props.setTimeSaved(getReader().readDateTimeValue(props.getTimeSaved()));
    }

    public void readTimePrinted() throws Exception {
        props.setTimePrinted(getReader().readDateTimeValue(props.getTimePrinted()));
    }

    public void readDesc() throws Exception {
        props.setDesc(getReader().readStringValue());
    }
}
