package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

/**
 * Reads shape to shape connections.
 *
 */
class ShapeConnectsReader extends ElementProcessor {

	private Shape shape;
	private Connection connection;
	private ConnectCollection connects;
	
	private byte[] data;

	public ShapeConnectsReader(Shape shape, Connection connection, ConnectCollection connects, byte[] data) throws Exception {
		super(connection.getNode());
		this.shape = shape;
		this.connection = connection;
		this.connects = connects;
		this.data = data;
	}

	@Override
	protected void execute() throws Exception
	{
		// Records start at byte 20. Each one begins with a 16-bit length, a type byte and a format
		// byte. Scanning stops once four or fewer bytes remain.
		int index = 20;
		while (index < data.length - 4)
		{
			int length = ByteReader.readInt16(data, index);
			// A length below 6 ends the scan. This also keeps index moving forward, because index
			// advances by length.
			if (length < 6)
				break;

			byte type = data[index + 2];
			byte format = data[index + 3];

			// Only type 3 with format 0 holds connect entries; other records are skipped whole.
			if ((type & 0xFF) == 3 && (format & 0xFF) == 0) // field data
			{
				int offset = index + 4;
                int max = index + length;
                // Entries are 12 bytes each and follow the 4-byte header. A partial trailing entry
                // is ignored. For example, length 30 reads entries at +4 and +16, then stops,
                // since 28 + 12 > 30.
                while (offset + 12 <= max)
                {
                    Connect connect = new Connect(connects.getNode());                    
                    if (!readConnectRecord(connect, offset))
                    {
                        offset += 0xC;
                        continue;
                    }

					// Calculates part -> cell mapping
                    int toPartFormulaIndex = ByteReader.readInt16(data, offset + 4);                                        
                    int cellIndex = toCellIndex(toPartFormulaIndex);
                    connect.setFromPart(cellIndex);
					connect.setFromCell(partName(connect.getFromPart()));

					connect.setToSheet((int) shape.getID());
					connect.setToCell(toCellName());
					connect.setToPart(toPartIndex());

					// An existing matching connect is replaced, so a repeated entry leaves one
					// connect.
					Connect _connect = connects.find(connect);
					if (_connect != null)
						connects.remove(_connect);
					connects.add(connect);

                    offset += 0xC;
                }
			}

			index += length;
		}
	}

	/**
	 * Reads shape connection record.
	 * @param connect Connect instance
	 * @param offset Offset.
	 * @return <c>true</c> If connection is read. Otherwise <c>false</c>.
	 * @throws Exception
	 */
	private boolean readConnectRecord(Connect connect, int offset) throws Exception
	{
		// An entry is rejected when the sheet is -1, is this shape, differs from the value at +6,
		// or when flags equal 1.
		short sheet2 = ByteReader.readInt16(data, offset + 0);
		short cell = ByteReader.readInt16(data, offset + 6 + 0);
		short flags = ByteReader.readInt16(data, offset + 2);
		if (sheet2 == -1)
			return false;

		if (sheet2 == shape.getID())
			return false;

		if (sheet2 != cell)
			return false;

		if (flags == 1)
			return false;

		connect.setFromSheet(sheet2);
		
		return true;
	}
	
	/**
	 * Returns cell index from part early known index
	 * @param part
	 * @return
	 */
	static int toCellIndex(int part)
	{
		// Unlisted parts map to 9, the same as 0x01.
		int cell = 9;
		switch (part)
		{
			case 0x01:
				cell = 9;
				break;
			case 0x09:
				cell = 100;
				break;
			case 0x201:
			case 0x301:
				cell = 12;
				break;
		}
		return cell;
	}
	
	/**
	 * Returns part name from early known cell id.
	 * @param cell Shape sheet cell index.
	 * @return Partial connection name.
	 */
	static String partName(int cell)
	{
		// Unlisted cells, including 100 from toCellIndex, give an empty name.
		String name = "";
		switch (cell)
		{
			case 1:
				name = "Left";
				break;
			case 2:
				name = "Center";
				break;
			case 3:
				name = "Right";
				break;
			case 4:
				name = "Bottom";
				break;
			case 5:
				name = "Middle";
				break;
			case 6:
				name = "Top";
				break;
			case 7:
				name = "BeginX";
				break;
			case 8:
				name = "BeginY";
				break;
			case 9:
				name = "BeginX";
				break;
			case 10:
				name = "EndX";
				break;
			case 11:
				name = "EndY";
				break;
			case 12:
				name = "EndX";
				break;
		}

		return name;
	}

	/**
	 * Returns cell name for current connection row.
	 * @return Shape sheet cell name.
	 */
	private String toCellName()
	{
		// Named connection rows are addressed by name. Unnamed rows use a one-based X index, so IX
		// 0 gives Connections.X1.
		if (!"".equals(connection.getName()))
			return CharRepeater.format("Connections.{0}.X", new Object[]{ connection.getName() });

		return CharRepeater.format("Connections.X{0}", new Object[]{ Integer.valueOf(connection.getIX() + 1) });
	}

	/**
	 * Returns part index for current connection row.
	 * @return Internal part index.
	 */
	private int toPartIndex()
	{
		// Part indexes start at 100. Named rows add ID - 1 and unnamed rows add IX, so IX 2 gives
		// 102.
		if (!"".equals(connection.getName()))
			return 100 + connection.getID() - 1;
		return 100 + connection.getIX();
	}
}
