package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

/**
 * Labels a revision with its timestamp, turned into text by IntFormatter.
 */
class ValueFormatter3  implements LabelProvider
{
	public ValueFormatter3() {}
	
   @Override
   public String format(NamedRevision value)
  {
    return IntFormatter.toText(value.getTimestamp());
  }
}
