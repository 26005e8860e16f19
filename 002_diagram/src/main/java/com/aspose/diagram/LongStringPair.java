/*
 * Mutable pair of a long number and a text, which hold 0 and null until set.
 */
package com.aspose.diagram;

class LongStringPair
{
		private long number;
		private String text;

		public LongStringPair()
		{
		}

		public long getNumber()
		{
			return number;
		}

		public void setNumber(long value)
		{
			number = value;
		}

		public String getText()
		{
			return text;
		}

		public void setText(String value)
		{
			text = value;
		}
}
