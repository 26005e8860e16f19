package com.aspose.diagram;

/**
 * One entry of a binary name list (record 201): an item's ID and the string-table indices of its
 * NameU and Name. ShapeRecordEncoder.serializeEntries writes them as NameMapCollection reads them:
 * NameU, Name, then the ID.
 */
class IdEntry {
    private final int id;
    private final int nameUIndex;
    private final int nameIndex;

    IdEntry(int id, int nameUIndex, int nameIndex) {
        this.id = id;
        this.nameUIndex = nameUIndex;
        this.nameIndex = nameIndex;
    }

    int getId() {
        return id;
    }

    int getNameUIndex() {
        return nameUIndex;
    }

    int getNameIndex() {
        return nameIndex;
    }
}
