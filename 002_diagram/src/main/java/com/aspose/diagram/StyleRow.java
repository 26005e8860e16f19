package com.aspose.diagram;

/**
 * A row of a binary name map: the id of a sheet or row with its local and universal names.
 */
class StyleRow {
    private final long id;
    private final String nameU;
    private final String name;

    StyleRow(long id, String nameU, String name) {
        this.id = id;
        this.nameU = nameU;
        this.name = name;
    }

    long getId() {
        return id;
    }

    String getName() {
        return name;
    }

    String getNameU() {
        return nameU;
    }
}
