/*
 * Public pair of a Vector2D list and a double; the list reference is final, but its contents and
 * the value can change freely.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class ListHolder
{
	public final ArrayList<Vector2D> items = new ArrayList<>();
	public double value;
}
