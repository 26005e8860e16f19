/*
 * Builds a list of StyleRow entries, each an id with two names, by parsing a binary name table and
 * looking up its string indexes in a StringTableReader. The first two constructors take the bytes
 * from a shape node or a chunk and parse them at once. loadFrom and reloadFrom parse further
 * chunks and append to the list unless reloadFrom is told to clear it first. For fileVersion above
 * 5, records hold two 32-bit string indexes and an id after a 32-bit count; otherwise they hold
 * one 16-bit index and a 16-bit id after a 16-bit count.
 */
package com.aspose.diagram;

class NameMapCollection extends Collection<StyleRow>
{
    public NameMapCollection(ShapeNode stylesheetNode, StringTableReader stringList, int fileVersion) throws Exception
    {
        data = stylesheetNode.getContent().getBytes();
        owner = stringList;
        parseEntries(fileVersion);
    }

    public NameMapCollection(Chunk styleNameChunkData, StringTableReader stringList, int fileVersion) throws Exception {
        data = styleNameChunkData.getData();
        owner = stringList;
        this.parseEntries(fileVersion);
    }

    /**
     * Starts with no data and no entries; entries come from add, addEntry or loadFrom.
     */
    public NameMapCollection(StringTableReader strings) {
		super();
		owner = strings;
	}

	public StringTableReader getOwner() {
		return owner;
	}

    /**
     * Returns the new entry's index, which is always the last position in the list.
     */
    public int addEntry(StyleRow nameRow) {
		getInnerList().add(nameRow);
		return getInnerList().size() - 1;
	}

    /**
     * Linear scan that returns null when no entry has the id, and the earliest entry when several
     * share it.
     */
    public StyleRow findById(long id) {
		StyleRow result = null;
		for (StyleRow item : getInnerList()) {
			if (item.getId() == id) {
				result = item;
				break;
			}
		}
		return result;
	}

    public void loadFrom(Chunk chunk, int fileVersion) throws Exception
    {
        reloadFrom(chunk, false, fileVersion);
    }

    public void reloadFrom(Chunk chunk, boolean applyChanges, int fileVersion) throws Exception
    {
        // With applyChanges false the old entries stay, so parsing the same chunk twice lists its
        // rows twice.
        if (applyChanges)
            getInnerList().clear();

        data = chunk.getData();
        parseEntries(fileVersion);
    }

    private void parseEntries(int fileVersion) throws Exception
    {
        int pos = 0;
        if (fileVersion > 5)
        {
            int count = ByteReader.readInt32(data, pos);
            for (int i = 0; i < count; i++)
            {
                // pos moves before each record, so the first record starts at offset 4, just after
                // the count.
                pos += 0x04;
                // A record that would start in the last four bytes is skipped, but the loop goes
                // on, so count can exceed the rows added.
                if (pos < data.length - 0x04) {
                    int nameU = ByteReader.readInt32(data, pos);
                    String nameUValue = "";

                    // An index equal to the string count passes this check but has no string, so
                    // it gives an empty name. A larger index drops the record without moving pos
                    // past its remaining fields.
                    if (nameU <= getOwner().getStrings().size()) {
                        if (nameU >= 0 && nameU < getOwner().getStrings().size())
                            nameUValue = (String) getOwner().getStrings().get(nameU);
                        pos += 0x04;
                        int name = ByteReader.readInt32(data, pos);
                        if (name <= getOwner().getStrings().size()) {
                            String nameValue = "";
                            if (name >= 0 && name < getOwner().getStrings().size())
                                nameValue = (String) getOwner().getStrings().get(name);

                            pos += 0x04;

                            // Stops parsing completely when the id would run past the end of the
                            // data.
                            if (pos + 0x04 > data.length)
                                return;
                            int id = ByteReader.readInt32(data, pos);
                            // Records take 13 bytes: nameU, name and id of 4 bytes each, then one
                            // byte stepped over here. The first record reads nameU at 4, name at 8
                            // and id at 12, and the next nameU is at 17.
                            pos += 0x01; // Unknown Value
                            // Each name falls back to the other when empty, so a record with only
                            // one name that resolves stores it twice.
                            if ("".equals(nameUValue))
                                nameUValue = nameValue;
                            if ("".equals(nameValue))
                                nameValue = nameUValue;
                            addEntry(new StyleRow(id, nameUValue, nameValue));
                        }
                    }
                }
            }
        }
        else if (fileVersion <= 5)
        {
            // Older layout: a 16-bit count, then 4-byte records of a string index and a name id,
            // the first at offsets 2 and 4 and the next at 6 and 8.
            short count = ByteReader.readInt16(data, pos); // count of name ID
            pos += 2;
            for (int i = 0; i < count; i++)
            {
                // Read the string index
                short stringID = ByteReader.readInt16(data, pos);

                String styleName = "";
                String styleNameU = "";
                if (stringID >= 0 && stringID < getOwner().getStrings().size())
                    styleName = (String) getOwner().getStrings().get(stringID);
                // Both names come from the one string, and an index out of range leaves both
                // empty.
                styleNameU = styleName;

                pos += 2;

                // Read the name id        
                short nameID = ByteReader.readInt16(data, pos);

                pos += 2;
                addEntry(new StyleRow(nameID, styleNameU, styleName));
            };
        }
        else
        {
            short totalLength = ByteReader.readInt16(data, pos);
            pos += 2;
            for (int i = 0; i < totalLength / 2; i++)
            {
                short stringID = ByteReader.readInt16(data, pos);
                if (stringID >= getOwner().getStrings().size())
                {
                    pos += 8;
                    continue;
                }

                String styleNameU = "";
                String styleName = "";
                if (stringID >= 0 && stringID < getOwner().getStrings().size())
                    styleName = (String) getOwner().getStrings().get(stringID);
                styleNameU = styleName;

                pos += 2;
                stringID = ByteReader.readInt16(data, pos);

                if (stringID >= 0 && stringID < getOwner().getStrings().size())
                    styleName = (String) getOwner().getStrings().get(stringID);
                else styleName = "";

                pos += 2;

                short nameID = ByteReader.readInt16(data, pos);
                pos += 2;

                if ("".equals(styleNameU))
                    styleNameU = styleName;
                if ("".equals(styleName))
                    styleName = styleNameU;
                addEntry(new StyleRow(nameID, styleNameU, styleName));
            };
        }
    }

	/**
	 * add goes through addEntry, so both append to the end and return the new index.
	 */
	@Override
	public int add(StyleRow value)
	{
		return addEntry(value);		
	}

	private byte[] data;
	private StringTableReader owner;



}
