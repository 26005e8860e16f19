/*
 * Reads and writes a document's summary properties as child elements. finish scans child elements
 * until the DocumentProperties end, looks each name up in propertyNames and dispatches on its
 * position to a read method that stores the value in documentProperties; writeContent calls the
 * matching write methods in the same order. Custom properties carry a type name that parsePropType
 * and propTypeName map to and from codes 0 to 3, and applyCustomValue and formatCustomValue
 * convert the value text for that code.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.runtime.system.globalization.NumberFormatInfo;

class DocumentPropertiesSerializer extends AbstractElementLoader {

    private DocumentProperties documentProperties;
    
    public DocumentPropertiesSerializer(DocumentProperties documentProperties, BinaryRecordBase readerContext) throws Exception {
        super(documentProperties.getContext(), readerContext);
        this.documentProperties = documentProperties;
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // The cursor holds the current element name; a name whose index is not 0 to 19, including
        // the four type names at 20 to 23, matches no case and is passed over.
        while (getReader().readTextUntil(cursor, "DocumentProperties")) {
            // The case numbers equal the names' positions in propertyNames, for example Keywords
            // is entry 6 and goes to readKeywords.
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
                    readManager();
                    break;
                case 4:
                    readCompany();
                    break;
                case 5:
                    readCategory();
                    break;
                case 6:
                    readKeywords();
                    break;
                case 7:
                    readDesc();
                    break;
                case 8:
                    readHyperlinkBase();
                    break;                
                case 9:
                    readAlternateNames();
                    break;
                case 10:
                    readTemplate();
                    break;
                case 11:
                    readBuildNumberCreated();
                    break;
                case 12:
                    readBuildNumberEdited();
                    break;
                case 13:
                    readPreviewPicture();
                    break;
                case 14:
                    skipCustomProps();
                    break;
                case 15:
                    readCustomProp();
                    break;
                case 16:
                    readTimeCreated();
                    break;
                case 17:
                    readTimeSaved();
                    break;
                case 18:
                    readTimeEdited();
                    break;
                case 19:
                    readTimePrinted();
                    break;
            }
        }
    }
    
    /**
     * Text-valued properties read the element's text with readStringValue and store it as is.
     */
    public void readTitle() throws Exception {
        documentProperties.setTitle(getReader().readStringValue());
    }
    
    public void readSubject() throws Exception {
        documentProperties.setSubject(getReader().readStringValue());
    }

    public void readCreator() throws Exception {
        documentProperties.setCreator(getReader().readStringValue());
    }

    public void readManager() throws Exception {
        documentProperties.setManager(getReader().readStringValue());
    }

    public void readCompany() throws Exception {
        documentProperties.setCompany(getReader().readStringValue());
    }

    public void readCategory() throws Exception {
        documentProperties.setCategory(getReader().readStringValue());
    }

    public void readKeywords() throws Exception {
        documentProperties.setKeywords(getReader().readStringValue());
    }

    public void readDesc() throws Exception {
        documentProperties.setDesc(getReader().readStringValue());
    }

    /**
     * HyperlinkBase is held in the href attribute, not the element text, and keeps its current
     * value when href is absent; writeHyperlinkBase writes it back the same way.
     */
    public void readHyperlinkBase() {
        documentProperties.setHyperlinkBase(getReader().getStringAttribute("href", documentProperties.getHyperlinkBase()));
    }

    public void readAlternateNames() throws Exception {
        documentProperties.setAlternateNames(getReader().readStringValue());
    }

    public void readTemplate() throws Exception {
        documentProperties.setTemplate(getReader().readStringValue());
    }

    /**
     * The file stores build numbers as a long, which versionToString turns into the string kept in
     * the model; writeBuildNumberCreated reverses this with parseVersion.
     */
    public void readBuildNumberCreated() throws Exception {
        documentProperties.setBuildNumberCreated(ValueConverter.versionToString(getReader().readLongValue()));
    }

    public void readBuildNumberEdited() throws Exception {
        documentProperties.setBuildNumberEdited(ValueConverter.versionToString(getReader().readLongValue()));
    }

    /**
     * Reads the picture as raw bytes, the form writePreviewPicture writes back.
     */
    public void readPreviewPicture() throws Exception {
    	documentProperties.setPreviewPicture(getReader().readBinaryValue());
    }

    /**
     * Reads nothing for the CustomProps container itself; custom entries are taken from CustomProp
     * elements by readCustomProp.
     */
    public void skipCustomProps( ) {
        // ignored
    }

    /**
     * Builds one property from its Name attribute, its PropType attribute (String when absent) and
     * its text, then appends it to the document's custom properties.
     */
    public void readCustomProp() throws Exception {
        CustomProp prop = new CustomProp();
        
        prop.setName(getReader().getStringAttribute("Name", prop.getName()));
        // The type must be set before applyCustomValue, which picks the conversion by the prop's
        // type code.
        prop.setPropType(parsePropType(getReader().getStringAttribute("PropType", "String")));
        applyCustomValue(prop, getReader().readStringValue());
        
        documentProperties.getCustomProps().add(prop);        
    }
    
    /**
     * Looks the type name up in propertyNames and maps its position to a code: String (20) to 0,
     * Boolean (21) to 1, Date (23) to 2 and Number (22) to 3. Any other name, including property
     * names such as Title at position 0, goes to throwDiagramError with the unexptype message.
     */
    private int parsePropType(String propType) throws Exception{
        int result = 0;
        switch (propertyNames.indexOf(propType)) {
            case 23: result = 2; break;
            case 22: result = 3; break;
            case 21: result = 1; break;
            case 20: result = 0; break;
            default:
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unexptype", propType));
                break;
        }
        return result;
    }
    
    /**
     * Inverse of parsePropType for writing; a code outside 0 to 3 keeps the initial String.
     */
    private String propTypeName(int propType) {
        String result = "String";
        switch (propType) {
            case 0: result = "String"; break;
            case 1: result = "Boolean"; break;
            case 2: result = "Date"; break;
            case 3: result = "Number"; break;
        }
        return result;
    }
    
    /**
     * Converts the text by type code: String is stored as is, Boolean via parseYesNo, Date via
     * DateTime.parse and Number via the invariant culture, so a decimal point is expected whatever
     * the machine locale. A code outside 0 to 3 leaves the value unset.
     */
    private void applyCustomValue(CustomProp prop, String valueStr) throws Exception {
        switch (prop.getPropType()) {
            case 0: prop.getCustomValue().setValueString(valueStr); break;
            case 1: prop.getCustomValue().setValueBool(parseYesNo(valueStr)); break;
            case 2: prop.getCustomValue().setValueDate(DateTime.parse(valueStr)); break;
            case 3: prop.getCustomValue().setValueNumber(DoubleConverter.parse(valueStr, CultureInfo.getInvariantCulture())); break;
        }
    }
    
    /**
     * Accepts the exact words Yes and No, otherwise parses an integer where any nonzero value is
     * true: "1" gives true, "0" false, and "yes" in lower case falls through to
     * IntConverter.parse.
     */
    private boolean parseYesNo(String valueStr) {
        if ("Yes".equals(valueStr)) return true;
        if ("No".equals(valueStr)) return false;
        return IntConverter.parse(valueStr) != 0;
    }
    
    /**
     * Produces the text readCustomProp expects back: Boolean as Yes or No, Date as year-month-day,
     * a literal T, then 24-hour time, Number with invariant formatting. An unknown code yields the
     * empty string.
     */
    private String formatCustomValue(CustomProp customProp) {
        String result = "";
        switch (customProp.getPropType()) {
            case 0: result = customProp.getCustomValue().getValueString(); break;
            case 1: result = customProp.getCustomValue().getValueBool() ? "Yes" : "No"; break;
            case 2: result = customProp.getCustomValue().getValueDate().format("yyyy-MM-dd\\THH:mm:ss", CultureInfo.getInvariantCulture()); break;
            case 3: result = DoubleConverter.format(customProp.getCustomValue().getValueNumber(), NumberFormatInfo.getInvariantInfo()); break;
        }
        return result;
    }

    public void readTimeCreated() throws Exception {
        documentProperties.setTimeCreated(getReader().readDateValue(documentProperties.getTimeCreated()));
    }

    public void readTimeSaved() throws Exception {
        documentProperties.setTimeSaved(getReader().readDateValue(documentProperties.getTimeSaved()));
    }

    public void readTimeEdited() throws Exception {
        documentProperties.setTimeEdited(getReader().readDateValue(documentProperties.getTimeEdited()));
    }

    public void readTimePrinted() throws Exception {
        documentProperties.setTimePrinted(getReader().readDateValue(documentProperties.getTimePrinted()));
    }

    @Override
    protected void writeContent() throws Exception {
        writeTitle("Title");
        writeSubject("Subject");
        writeCreator("Creator");
        writeManager("Manager");
        writeCompany("Company");
        writeCategory("Category");
        writeKeywords("Keywords");
        writeDesc("Desc");
        writeHyperlinkBase("HyperlinkBase");
        writeAlternateNames("AlternateNames");
        writeTemplate("Template");
        writeBuildNumberCreated("BuildNumberCreated");
        writeBuildNumberEdited("BuildNumberEdited");
        writePreviewPicture("PreviewPicture");
        writeCustomProps("CustomProps");
        writeTimeCreated("TimeCreated");
        writeTimeSaved("TimeSaved");
        writeTimeEdited("TimeEdited");
        writeTimePrinted("TimePrinted");
    }

    public void writeTitle(String title) throws Exception {
        getWriter().writeStringElement(title, documentProperties.getTitle());
    }

    public void writeSubject(String subject) throws Exception {
        getWriter().writeStringElement(subject, documentProperties.getSubject());
    }

    public void writeCreator(String creator) throws Exception {
        getWriter().writeStringElement(creator, documentProperties.getCreator());
    }

    public void writeManager(String manager) throws Exception {
        getWriter().writeStringElement(manager, documentProperties.getManager());
    }

    public void writeCompany(String company) throws Exception {
        getWriter().writeStringElement(company, documentProperties.getCompany());
    }

    public void writeCategory(String category) throws Exception {
        getWriter().writeStringElement(category, documentProperties.getCategory());
    }

    public void writeKeywords(String keywords) throws Exception {
        getWriter().writeStringElement(keywords, documentProperties.getKeywords());
    }

    public void writeDesc(String desc) throws Exception {
        getWriter().writeStringElement(desc, documentProperties.getDesc());
    }

    public void writeHyperlinkBase(String hyperlinkBase) throws Exception {
        getWriter().writeAttributeElement(hyperlinkBase, "href", documentProperties.getHyperlinkBase());
    }

    public void writeAlternateNames(String alternateNames) throws Exception {
        getWriter().writeStringElement(alternateNames, documentProperties.getAlternateNames());
    }

    public void writeTemplate(String template) throws Exception {
        getWriter().writeStringElement(template, documentProperties.getTemplate());
    }

    public void writeBuildNumberCreated(String buildNumberCreated) throws Exception {
        getWriter().writeLongElement(buildNumberCreated, ValueConverter.parseVersion(documentProperties.getBuildNumberCreated()));
    }

    public void writeBuildNumberEdited(String buildNumberEdited) throws Exception {
        getWriter().writeLongElement(buildNumberEdited, ValueConverter.parseVersion(documentProperties.getBuildNumberEdited()));
    }

    /**
     * Nothing is written when there is no picture; otherwise the Size attribute carries the byte
     * count ahead of the raw bytes.
     */
    public void writePreviewPicture(String previewPicture) throws Exception {
        if (documentProperties.getPreviewPicture() != null) {
            getWriter().writeStartElement(previewPicture);
            byte[] data = documentProperties.getPreviewPicture();
            getWriter().writeIntAttribute("Size", data.length);
            getWriter().writeBytes(data);
            getWriter().endElement();
        }
    }

    public void writeCustomProps(String customProps) throws Exception {
        // All sub-elements will be written only in case of the existence of custom properties
        if (!documentProperties.getCustomProps().isEmpty()) {
            getWriter().writeStartElement(customProps);
            writeCustomProp("CustomProp");
            getWriter().endElement();
        }        
    }

    /**
     * Writes one CustomProp element per entry with its Name and type name as attributes and the
     * converted value as text, the same shape readCustomProp parses.
     */
    public void writeCustomProp(String customProp) throws Exception {
        for (CustomProp prop : documentProperties.getCustomProps()) {
            getWriter().writeStartElement(customProp);
            getWriter().writeAttribute("Name", prop.getName());
            getWriter().writeAttribute("PropType", propTypeName(prop.getPropType()));
            getWriter().writeText(formatCustomValue(prop));
            getWriter().endElement();            
        }    
    }

    public void writeTimeCreated(String timeCreated) throws Exception {
        getWriter().writeDateElement(timeCreated, documentProperties.getTimeCreated());
    }

    /**
     * Writes the time of writing from DateTime.getNow rather than the stored TimeSaved value, so
     * each save records its own time.
     */
    public void writeTimeSaved(String timeSaved) throws Exception {
        getWriter().writeDateElement(timeSaved, DateTime.getNow());
    }

    public void writeTimeEdited(String timeEdited) throws Exception {
        getWriter().writeDateElement(timeEdited, documentProperties.getTimeEdited());
    }

    public void writeTimePrinted(String timePrinted) throws Exception {
        getWriter().writeDateElement(timePrinted, documentProperties.getTimePrinted());
    }

    /**
     * Positions matter: entries 0 to 19 are the element names dispatched in finish and entries 20
     * to 23 are the custom type names used by parsePropType, so inserting or reordering entries
     * changes both mappings.
     */
    private static final PerfectHashIndex propertyNames = new PerfectHashIndex(
            "Title",
            "Subject",
            "Creator",
            "Manager",
            "Company",
            "Category",
            "Keywords",
            "Desc",
            "HyperlinkBase",
            "AlternateNames",
            "Template",
            "BuildNumberCreated",
            "BuildNumberEdited",
            "PreviewPicture",
            "CustomProps",
            "CustomProp",
            "TimeCreated",
            "TimeSaved",
            "TimeEdited",
            "TimePrinted",
            "String",
            "Boolean",
            "Number",
            "Date");
}
