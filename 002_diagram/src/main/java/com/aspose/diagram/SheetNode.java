/*
 * The contract for a sheet tree node: an id, a name, a style, a position, and an untyped child
 * list that can be replaced.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import java.util.ArrayList;

interface SheetNode {
    void setName(String value);

    int getId();

    StyleProperties getStyle();

    ArrayList getChildren();

    void setChildren(ArrayList value);

    void setPosition(PointF value);
}
