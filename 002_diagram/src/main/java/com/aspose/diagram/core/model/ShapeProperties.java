/*
 * Mutable set of shape flags and metadata with plain getters and setters and no validation. hidden
 * and visible are separate fields, so nothing keeps them opposite to each other.
 */
package com.aspose.diagram.core.model;

import com.aspose.diagram.DateTime;

public class ShapeProperties {
    /**
     * The fields are package-private, so other classes in this package can change them without
     * going through the setters.
     */
    boolean hidden;
    DateTime lastUpdated;
    TimeValue owner;
    String description;
    boolean visible;
    boolean readOnly;

    public boolean isHidden() { return hidden; }
    public void setHidden(boolean value) { hidden = value; }
    public DateTime getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(DateTime value) { lastUpdated = value; }
    public TimeValue getOwner() { return owner; }
    public void setOwner(TimeValue value) { owner = value; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean value) { visible = value; }
    public boolean isReadOnly() { return readOnly; }
    public void setReadOnly(boolean value) { readOnly = value; }
    public String getDescription() { return description; }
    public void setDescription(String value) { description = value; }
}
