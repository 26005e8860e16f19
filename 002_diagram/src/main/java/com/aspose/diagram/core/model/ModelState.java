/*
 * Mutable state holding a time, an enabled flag, a TimeValue link and a label; only time and
 * enabled have getters, while link and label can only be set.
 */
package com.aspose.diagram.core.model;

import com.aspose.diagram.DateTime;

public class ModelState {
    private DateTime time;
    private boolean enabled;
    private TimeValue link;
    private String label;
    public void setTime(DateTime value) { time = value; }
    public void setLink(TimeValue value) { link = value; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean value) { enabled = value; }
    public DateTime getTime() { return time; }
    public void setLabel(String value) { label = value; }
}
