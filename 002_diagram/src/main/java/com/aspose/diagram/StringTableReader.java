/*
 * Extracts the strings of a string-table node into a list, doing all parsing in the constructor,
 * so getStrings only returns the cached list. The child with id 0x0032 is the source, and the list
 * stays empty without it. For version 5 or older with no children, a packed byte block is decoded:
 * its last two shorts give a count and a boundary, and the directory entries before them give each
 * string's tag and start. Only entries tagged 0x33 are kept. Each child of that node then adds one
 * string, decoded according to the version.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

import java.util.ArrayList;
import java.util.Iterator;

// internal class
class StringTableReader {

    private ShapeNode source;

    private ArrayList<String> strings = new ArrayList<String>();
    private int version;

    public StringTableReader(ShapeNode strTable, int version) throws Exception {
        this.version = version;
        source = strTable;
        readStrings();
    }

    ArrayList<String> getStrings() {
        return strings;
    }

    private void readStrings() throws Exception {
        ShapeNode node = source.findChildById(0x0032);
        if (node == null)
            return;

        if (version <= 5 && node.getChildren().getCount() == 0) {
            if (version <= 5) {

                byte[] data = node.getContent().getBytes();
                int len = data.length;
                if (len < 4)
                    return;

                // The last four bytes hold the count and then the boundary, and the directory
                // entries sit just before them.
                final short cnt = ByteReader.readShortAt(data, len - 4);
                final short posBoundary = ByteReader.readShortAt(data, len - 2);
                if (cnt == 0)
                    return;

                // string count (cnt) - Must be non-zero
                // string table length - Must be at least 4+(cnt*4)
                // boundaries must be within string table
                if (len >= 4 + cnt * 4) {
                    String s = "";
                    for (int i = 0; i < cnt; i++) {
                        // Entries run backwards from the trailer. With len=24, entry 0 is at 16
                        // and entry 1 is at 12, each holding an id short and then a start short.
                        int stringIndex = len - 4 - (i + 1) * 4;
                        final short id = ByteReader.readShortAt(data, stringIndex);
                        int posStart = ByteReader.readShortAt(data, stringIndex + 2);
                        int startAlign4 = posStart % 4;
                        // Starts are rounded up to a multiple of 4, so a start of 5 becomes 8.
                        if (startAlign4 != 0)
                            posStart += 4 - startAlign4;

                        int posEnd;
                        if (i == cnt - 1)
                            posEnd = posBoundary;
                        else {
                            // A string ends where the next entry's string starts, read from that
                            // entry's start field; with len=24 and i=0 this reads offset 14. The
                            // last string ends at the boundary.
                            posEnd = ByteReader.readShortAt(data, len - 4 - (i + 2) * 4 + 2);
                        }

                        // Any entry that falls out of range stops parsing, but strings already
                        // added are kept.
                        if (!(posStart >= 0 && posStart <= posBoundary && posStart < posEnd && posEnd <= len))
                            return;

                        int buflen = posEnd - posStart;
                        byte[] buf = new byte[buflen];
                        System.arraycopy(data, posStart, buf, 0, buflen);

                        if (id == 0x33) {
                            // The first 2 bytes of each string's slice are skipped before
                            // decoding.
                            s = ByteReader.readUnicodeString(buf, 2);
                            strings.add(s);
                        }
                    }
                }
            } else {
                int stringIndex = 0;
                byte[] data = node.getContent().getBytes();
                if (data.length < 2)
                    return;
                final short cnt = ByteReader.readShortAt(data, stringIndex);
                stringIndex += 2;
                String s = "";
                for (int i = 0; i < cnt; i++) {
                    stringIndex += 4;
                    if (stringIndex >= data.length)
                        break;
                    final String _s = ByteReader.readUnicodeString(data, stringIndex);
                    stringIndex = stringIndex + 2 + _s.length();
                    strings.add(_s);
                }
            }
        }

        Iterator iterator = node.getChildren().iterator();
        // Each child adds exactly one string, an empty one when its data is 4 bytes or fewer, so
        // the list keeps the same order as the children.
        while (iterator.hasNext()) {
            byte[] data = ((ShapeNode) iterator.next()).getContent().getBytes();
            String s = "";
            if (data.length > 4) {
                if (version != 6)
                    s = ByteReader.readString(data, 4);
                else {
                    s = ByteReader.readUnicodeString(data, 4);
                    // a first byte above 128 means the text is Windows-1251 encoded
                    if ((data[4] & 0xFF) > 128) {
                        s = CharRepeater.trim(
                                Encoding.getEncoding("Windows-1251").getString(data, 4, data.length - 4),
                                (char) 0);
                    }
                }
            }
            strings.add(s);

        }
    }
}
