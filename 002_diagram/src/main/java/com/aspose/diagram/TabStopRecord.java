/*
 * A tab-stop reference holding a position and a tab index, either parsed from a buffer or built
 * from given values. format renders "Tabs." followed by a letter label for the index and the
 * position plus one. toBytes writes the same byte layout that the parsing constructor reads.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class TabStopRecord extends IntRange
{
	private ComplexFieldsFactory factory;
	private int tabIndex;
	private int position;

	public TabStopRecord(byte[] buffer, int offset, ComplexFieldsFactory factory)
	{
		super(8);
		this.factory = factory;
		// The position is the int at offset+1 and the index is the unsigned byte at offset+6,
		// which are the positions toBytes writes them to.
		this.position = ByteReader.readInt(buffer, offset + 1);
		this.tabIndex = buffer[offset + 6] & 0xFF;
	}

	public TabStopRecord(int tabIndex, int position, ComplexFieldsFactory factory)
	{
		super(8);
		this.factory = factory;
		this.position = position;
		this.tabIndex = tabIndex;
	}

	@Override
	public String format(String... arguments)
	{
		String tag = buildTabLabel();
		// The position is shown one-based: position 0 prints as 1.
		return CharRepeater.format("Tabs.{0}{1}", tag, position + 1);
	}

	@Override
	public byte[] toBytes()
	{
		byte[] data = new byte[getLength()];
		data[0] = (byte)0x72;
		System.arraycopy(ByteConverter.intToBytes(position), 0, data, 1, 4);
		data[5] = (byte)0x05;
		data[6] = (byte)tabIndex;
		return data;
	}

	private String buildTabLabel()
	{
		String tag = "";
        if (tabIndex < TabLabels.Letters.single.length)
        {
            tag = Character.toString(TabLabels.Letters.single[tabIndex]);
        }
        else
        {
            // past the single letters the label repeats one letter several times
            final int id = tabIndex % TabLabels.Letters.single.length;
            // If the single array has n entries, index n+1 gives id 1 and repeatCount 2, so the
            // letter repeated[1] appears twice.
            final int repeatCount = tabIndex / TabLabels.Letters.single.length + 1;
            for (int i = 0; i < repeatCount; i++)
            {
            	tag += Character.toString(TabLabels.Letters.repeated[id]);
            }
        }
        return tag;
	}

}
