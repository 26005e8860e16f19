/*
 * Turns the binary child nodes of a shape node into EventItem entries of a collection. execute
 * skips children without content. It decodes only children with index 47 whose content has at
 * least 8 bytes, and each of those becomes one EventItem added to the collection. The target
 * strings are read in the legacy format when the version passed in is 6, and in the regular string
 * format otherwise.
 */
package com.aspose.diagram;

import java.util.Iterator;

class EventItemsBinaryReader extends ElementProcessor
{

///
/// <summary> Current section.</summary>
///
    private EventItemCollection collection;

    private int version;

///
/// <summary> Constructor.</summary>
/// <param name="eventItems">Current section.</param>
/// <param name="node">Current node.</param>
/// <param name="version">File format version.</param>
///
    public EventItemsBinaryReader(EventItemCollection eventItems, ShapeNode node, int version) throws Exception
    {
        super(eventItems.getContext(), node);
        this.collection = eventItems;
        this.version = version;
    }

    @Override
    protected void execute() throws Exception
    {
        EventItem item;
        for (Iterator iterator = getNode().getChildren().iterator(); iterator.hasNext();)
        {
        	ShapeNode sn = (ShapeNode) iterator.next();
        	if (sn.getContent() == null)
        	{
        		continue;
        	}
        	byte[] bytes = sn.getContent().getBytes();

	            if (sn.getIndex() == 47)
	            {
	                if (sn.getContent().getBytes().length >= 8)
	                {
	                    item = new EventItem(collection.getContext());
	                    // Record layout: the ID is an int32 at offset 0, the event code an int16
	                    // at 4, the action a byte at 6, the enabled flag the top bit of byte 7,
	                    // and the target string starts at 8.
	                    item.setID(ByteReader.readInt32(bytes, 0));
	                    item.setAction(bytes[6]);
	                    item.setEventCode(ByteReader.readInt16(bytes, 4));
				
	                    // A clear top bit gives 2 and a set top bit gives 1; for example, 0x7F
	                    // gives 2 and 0x80 gives 1.
	                    item.setEnabled((bytes[7] & 0xff & 0x80) == 0 ? 2 : 1);
				
					if (version == 6)
					{
						item.setTarget(ByteReader.readLegacyString(bytes, 8));
						// The arguments start after the target, counting two bytes per character
						// plus one more two-byte unit. A 5-character target puts them at 8 + 12 =
						// 20, and they are read only when bytes remain past that point.
						if (bytes.length > 8 + ((item.getTarget().length() + 1) * 2))
						{
							item.setTargetArgs(ByteReader.readLegacyString(bytes, 8 + ((item.getTarget().length() + 1) * 2)));
						}
					}
					else
					{
						item.setTarget(ByteReader.readString(bytes, 8));
						if (bytes.length > 8 + ((item.getTarget().length() + 1) * 2))
						{
							item.setTargetArgs(ByteReader.readString(bytes, 8 + ((item.getTarget().length() + 1) * 2)));
						}
					}
				
	                    collection.add(item);
	                }
	            }
        }
    }

}
