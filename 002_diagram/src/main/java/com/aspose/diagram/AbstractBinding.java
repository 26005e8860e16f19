/*
 * Pairs a PointList with a DomainSpec; either can be replaced later through its setter.
 */
package com.aspose.diagram;

abstract class AbstractBinding {
    protected PointList primary;
    protected DomainSpec secondary;
    protected boolean changed = false;

    public AbstractBinding(PointList primary, DomainSpec secondary) {
        // Uses the setters, so subclass overrides run during construction.
        setPrimary(primary);
        setSecondary(secondary);
    }

    public void setPrimary(PointList primary) {
        this.primary = primary;
    }

    public void setSecondary(DomainSpec secondary) {
        this.secondary = secondary;
    }
}
