package com.aspose.diagram;

/**
 * A reference of a VBA project: its kind (0 a control, 2 a registered library, others a project),
 * the library identifier and, for a project, the relative identifier.
 */
public class VbaProjectReference
{
    private int type;
    private String libid;
    private String relativeLibid;

    VbaProjectReference(int type, String libid, String relativeLibid)
    {
        this.type = type;
        this.libid = libid;
        this.relativeLibid = relativeLibid;
    }

    public int getType()
    {
        return type;
    }

    public String getLibid()
    {
        return libid;
    }

    /**
     * Null when the reference has none.
     */
    public String getRelativeLibid()
    {
        return relativeLibid;
    }
}
