/*
 * Collection of CellState items; writeAll passes each item, in order, to a visitor together with
 * its position.
 */
package com.aspose.diagram;

class ElementCollection extends Collection<CellState> {
    private DocumentModel document;

    public ElementCollection(DocumentModel document) {
        this.document = document;
    }

    public void writeAll(NodeVisitor visitor) throws Exception {
        for (int i = 0; i < getInnerList().size(); i++)
            get(i).accept(visitor, i);
    }
}
