package com.aspose.diagram;

/**
 * A reference of a VBA project: its kind (0 a control, 2 a registered library, others a project),
 * the library identifier and, for a registered library, the optional relative identifier.
 */
class VbaProjectReference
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

    int getType()
    {
        return type;
    }

    String getLibid()
    {
        return libid;
    }

    /**
     * Null when the reference has none.
     */
    String getRelativeLibid()
    {
        return relativeLibid;
    }
}
