/*
 * A plain growable list of CellRecord items with no added members.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class EntryList extends ArrayList<CellRecord> {
}
