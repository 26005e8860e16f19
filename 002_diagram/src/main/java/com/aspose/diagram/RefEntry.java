/*
 * Mutable holder for name, NameU, category, description, an XmlNode value and a flag fixed at
 * construction.
 */
package com.aspose.diagram;

class RefEntry {
    String name = null;
    String nameU = null;
    String category = null;
    String description = null;
    XmlNode value = null;
    boolean flag = false;

    RefEntry(boolean flag) {
        this.flag = flag;
    }
}
