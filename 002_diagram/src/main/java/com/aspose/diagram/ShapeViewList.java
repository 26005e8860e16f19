package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The child views of a ShapeView, in the order of the shape's children.
 */
class ShapeViewList extends ArrayList<ShapeView>
{
}
