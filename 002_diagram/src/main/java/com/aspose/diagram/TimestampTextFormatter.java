/*
 * Labels a NamedRevision with its timestamp, turned into text by IntFormatter.toText.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

class TimestampTextFormatter  implements LabelProvider
{
	public TimestampTextFormatter() {}
	
   @Override
   public String format(NamedRevision value)
  {
    return IntFormatter.toText(value.getTimestamp());
  }
}
