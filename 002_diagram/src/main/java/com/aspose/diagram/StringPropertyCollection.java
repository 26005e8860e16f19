/*
 * Fills itself at construction from the chunks of record type 45 and looks strings up by property
 * id.
 */
package com.aspose.diagram;

import java.util.Iterator;

class StringPropertyCollection extends Collection<StringProperty> {

    private RecordList records;
    private int type;

    public StringPropertyCollection(RecordList records, int type) {
        this.records = records;
        this.type = type;
        populate();
    }

    /**
     * Returns the first matching property's value, or an empty string when no id matches.
     */
    public String findStringByType(int type) {
        String value = ("");
        for (StringProperty r : getInnerList()) {
            if (r.getId() == type) {
                value = r.getValue();
                break;
            }
        }
        return value;
    }

    public void populate() {
        for (Iterator iterator = records.filterByType(45).iterator(); iterator.hasNext(); ) {
            Chunk c = (Chunk) iterator.next();
            // This local type is the chunk's header type and becomes the property id; this.type is
            // the collection's own type.
            int type = c.getHeader().getType();
            String value = ByteReader.readString(c.getData());
            // When the collection's type is 6, the string is read again with readStringAt from
            // offset 0, replacing the first result.
            if (this.type == 6) {
                value = ByteReader.readStringAt(c.getData(), 0);
            }
            getInnerList().add(new StringProperty(type, value));
        }
    }
}
