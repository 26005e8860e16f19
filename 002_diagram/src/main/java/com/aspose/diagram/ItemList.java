/*
 * Untyped ArrayList subclass that declares no members of its own.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class ItemList extends ArrayList
{
}
