package com.aspose.diagram;

/**
 * How shapes are matched to the rows of a data record set when they are linked automatically:
 * the column compared and the shape data it is compared with.
 */
class AutoLinkComparison {
    private String columnName = "";
    private int contextType;
    private String contextTypeLabel = "";

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String value) {
        columnName = value;
    }

    public int getContextType() {
        return contextType;
    }

    public void setContextType(int value) {
        contextType = value;
    }

    public String getContextTypeLabel() {
        return contextTypeLabel;
    }

    public void setContextTypeLabel(String value) {
        contextTypeLabel = value;
    }
}
