/*
 * Holds the document's metadata as plain mutable fields with a getter and setter for each. The
 * strings start empty, the four times start at DateTime.minValue, the preview picture starts null
 * and the custom properties start as a new collection. Setters store whatever they are given, with
 * no check or conversion. The context node places these properties in the document tree under the
 * parent passed to the constructor.
 */
package com.aspose.diagram;

/**
 * The properties of the document: title, author, dates and the custom properties.
 */
public class DocumentProperties {
    /**
     * Created once in the constructor and never replaced; getContext hands out this same node.
     */
    private PathNode context;
    /**
     * Every string property starts as "" rather than null, so its getter returns "" until a setter
     * stores something else, and a setter stores null as given.
     */
    private String title = "";
    private String subject = "";
    private String creator = "";
    private String manager = "";
    private String company = "";
    private String category = "";
    private String keywords = "";
    private String desc = "";
    private String hyperlinkBase = "";
    private String language = "";
    private String template = "";
    private String alternateNames = "";
    private String buildNumberCreated = "";
    private String buildNumberEdited = "";
    /**
     * Each of the four times stays DateTime.minValue until its setter replaces it.
     */
    private DateTime timeCreated = DateTime.minValue;
    private DateTime timeSaved = DateTime.minValue;
    private DateTime timeEdited = DateTime.minValue;
    private DateTime timePrinted = DateTime.minValue;
    private byte[] previewPicture = null;
    /**
     * Each instance gets its own collection; setCustomProps swaps it out as a whole.
     */
    private CustomPropCollection customProps = new CustomPropCollection();

    public DocumentProperties(PathNode parent) {
        // The anonymous PathNode overrides isValid to return false on every call, whatever the
        // field values are.
        context = new PathNode("DocumentProperties", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    /**
     * DiagramPageWriter.setDocumentTitle calls this with the HTML title text cut before its last
     * '<' and trimmed.
     */
    public void setTitle(String value) {
        title = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        subject = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        creator = value;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String value) {
        manager = value;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String value) {
        company = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String value) {
        keywords = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        desc = value;
    }

    public String getHyperlinkBase() {
        return hyperlinkBase;
    }

    public void setHyperlinkBase(String value) {
        hyperlinkBase = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        language = value;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String value) {
        template = value;
    }

    public String getAlternateNames() {
        return alternateNames;
    }

    public void setAlternateNames(String value) {
        alternateNames = value;
    }

    public String getBuildNumberCreated() {
        return buildNumberCreated;
    }

    public void setBuildNumberCreated(String value) {
        buildNumberCreated = value;
    }

    public String getBuildNumberEdited() {
        return buildNumberEdited;
    }

    public void setBuildNumberEdited(String value) {
        buildNumberEdited = value;
    }

    public DateTime getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(DateTime value) {
        timeCreated = value;
    }

    public DateTime getTimeSaved() {
        return timeSaved;
    }

    public void setTimeSaved(DateTime value) {
        timeSaved = value;
    }

    public DateTime getTimeEdited() {
        return timeEdited;
    }

    public void setTimeEdited(DateTime value) {
        timeEdited = value;
    }

    public DateTime getTimePrinted() {
        return timePrinted;
    }

    public void setTimePrinted(DateTime value) {
        timePrinted = value;
    }

    /**
     * The preview picture of the document, null when it has none.
     */
    public byte[] getPreviewPicture() {
        return previewPicture;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show through
     * getPreviewPicture; null clears the picture.
     */
    public void setPreviewPicture(byte[] value) {
        previewPicture = value;
    }

    public CustomPropCollection getCustomProps() {
        return customProps;
    }

    /**
     * Replaces the whole collection, and a null passed here is what getCustomProps then returns.
     */
    public void setCustomProps(CustomPropCollection value) {
        customProps = value;
    }
}
