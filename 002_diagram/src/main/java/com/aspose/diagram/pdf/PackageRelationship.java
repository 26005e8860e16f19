package com.aspose.diagram.pdf;

/**
 * A relationship of a package part: its id ("rId1"), its type (a URI), its target and whether the
 * target lies outside the package.
 */
public class PackageRelationship
{
    private final String id;
    private final String type;
    private final String target;
    private final boolean external;

    public PackageRelationship(String id, String type, String target)
    {
        this(id, type, target, false);
    }

    public PackageRelationship(String id, String type, String target, boolean external)
    {
        this.id = id;
        this.type = type;
        this.target = target;
        this.external = external;
    }

    public String getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }

    public String getTarget()
    {
        return target;
    }

    public boolean isExternal()
    {
        return external;
    }
}
