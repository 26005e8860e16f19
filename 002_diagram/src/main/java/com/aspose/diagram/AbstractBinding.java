package com.aspose.diagram;

abstract class AbstractBinding {
    protected PointList primary;
    protected BindingTarget secondary;
    protected boolean changed = false;

    /**
     * Fields are set through the setters, so subclass overrides of them run during construction.
     */
    public AbstractBinding(PointList primary, BindingTarget secondary) {
        setPrimary(primary);
        setSecondary(secondary);
    }

    public void setPrimary(PointList primary) {
        this.primary = primary;
    }

    public void setSecondary(BindingTarget secondary) {
        this.secondary = secondary;
    }
}
