package com.aspose.diagram.graphics;

import java.awt.Shape;

/**
 * A geometry held as a Java 2D shape: the area of a region or the path of a path builder.
 */
public abstract class GeometryBase
{
    private final Shape geometry;

    protected GeometryBase(Shape geometry)
    {
        this.geometry = geometry;
    }

    protected Shape getGeometry()
    {
        return geometry;
    }
}
