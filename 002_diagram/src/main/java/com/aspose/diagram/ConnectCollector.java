/*
 * Scans a chunk's binary records and turns each qualifying 20-byte connection entry into a Connect
 * that ties another sheet to a connection point of the given shape. The constructor captures the
 * chunk bytes. execute walks the records by their size field and picks records with type 3 and
 * zero flags. It then fills each Connect through fillConnect, mapPartType, partName and the
 * to-cell helpers. A Connect that matches an existing one through find replaces it, so repeated
 * entries leave a single record in the collection.
 */
package com.aspose.diagram;

class ConnectCollector extends ElementProcessor {
    private Shape shape;
    private Connection connection;
    private ConnectCollection connections;
    private byte[] data;

    public ConnectCollector(Shape shape, Connection connection, ConnectCollection connections, Chunk chunk) throws Exception {
        super(connection.getNode());
        this.shape = shape;
        this.connection = connection;
        this.connections = connections;
        data = chunk.getData();
    }

    @Override
    protected void execute() throws Exception {
        // Records start at offset 48; each begins with its size followed by a type byte and a flags byte.
        int offset = 48;
        while (offset < data.length - 4) {
            int size = ByteReader.readInt32(data, offset);
            // A size below 6 cannot hold the size, type and flags fields, and a size of zero would
            // never advance the offset, so the scan ends here.
            if (size < 6)
                break;

            byte type = data[offset + 4];
            byte flags = data[offset + 5];
            if ((type & 0xff) == 3 && (flags & 0xff) == 0) {
                // Connection entries are 20 bytes each.
                int pos = offset + 6;
                int end = offset + size;
                // Only whole entries are read; a trailing remainder shorter than 20 bytes is
                // ignored.
                while (pos + 20 <= end) {
                    Connect current = new Connect(connections.getNode());
                    if (!fillConnect(current, pos)) {
                        // Rejected entries still advance by 20, so the next entry stays aligned.
                        pos += 20;
                        continue;
                    }

                    current.setFromPart(mapPartType(ByteReader.readInt16(data, pos + 8)));
                    current.setFromCell(partName(current.getFromPart()));
                    current.setToSheet((int)shape.getID());
                    current.setToCell(getToCellName());
                    current.setToPart(getToPartIndex());

                    Connect existing = connections.find(current);
                    if (existing != null)
                        connections.remove(existing);

                    connections.add(current);
                    pos += 20;
                }
            }

            offset += size;
        }
    }

    private boolean fillConnect(Connect current, int pos) {
        int sheetId = ByteReader.readInt32(data, pos + 0);
        int toId = ByteReader.readInt32(data, pos + 10 + 0);
        int flags = ByteReader.readInt32(data, pos + 4);
        // The from-sheet is written only after these checks pass, so a rejected Connect is left
        // untouched and discarded.
        if (sheetId == -1 || sheetId == shape.getID() || sheetId != toId || flags == 1)
            return false;

        current.setFromSheet(sheetId);
        return true;
    }

    static int mapPartType(int value) {
        // Codes other than 9, 513, 769 and 1 fall back to 9, the same result as code 1; for
        // example, 513 yields 12.
        int result = 9;
        switch (value) {
            case 9:
                result = 100;
                break;
            case 769:
            case 513:
                result = 12;
                break;
            case 1:
                result = 9;
                break;
        }

        return result;
    }

    static String partName(int index) {
        // Indices without a case, such as 0, give an empty string.
        String result = "";
        switch (index) {
            case 1:
                result = "Left";
                break;
            case 2:
                result = "Center";
                break;
            case 3:
                result = "Right";
                break;
            case 4:
                result = "Bottom";
                break;
            case 5:
                result = "Middle";
                break;
            case 6:
                result = "Top";
                break;
            case 8:
                result = "BeginY";
                break;
            case 10:
                result = "EndX";
                break;
            case 11:
                result = "EndY";
                break;
            case 12:
                result = "EndX";
                break;
            case 7:
                result = "BeginX";
                break;
            case 9:
                result = "BeginX";
                break;

        }

        return result;
    }

    private String getToCellName() {
        // A named connection is addressed by its name, otherwise by its one-based row: IX 2 gives
        // Connections.X3.
        if (!"".equals(connection.getName()))
            return com.aspose.diagram.CharRepeater.format("Connections.{0}.X", new Object[]{connection.getName()});
        else
            return com.aspose.diagram.CharRepeater.format("Connections.X{0}", new Object[]{connection.getIX() + 1});
    }

    private int getToPartIndex() {
        // A named connection derives the part from its id minus one, an unnamed one from its
        // zero-based IX, both offset by 100; IX 2 gives 102.
        if (!"".equals(connection.getName()))
            return 100 + connection.getID() - 1;
        else
            return 100 + connection.getIX();
    }
}
