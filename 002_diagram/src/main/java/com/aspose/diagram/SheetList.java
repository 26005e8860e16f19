/*
 * Plain ArrayList of PageLink entries, with no added behavior.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class SheetList extends ArrayList<PageLink> {
}
