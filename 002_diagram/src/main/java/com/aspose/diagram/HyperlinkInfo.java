/*
 * Plain hyperlink data; the no-argument form leaves all strings null and index -1.
 */
package com.aspose.diagram;

class HyperlinkInfo
{
	String label = null;
	String target = null;
	String address = null;
	String addressType = null;

	int index;

	HyperlinkInfo()
	{
		index = -1;
	}


	HyperlinkInfo(String l, String t, String addr, String at)
	{
		label = l;
		target = t;
		if (at != null && at.equals("External") &&
			addr != null && addr.length() > 3 &&
			addr.charAt(1) == ':' &&
			(addr.charAt(2) == '/' || addr.charAt(2) == '\\') &&
			((addr.charAt(0) >= 'a' && addr.charAt(0) <= 'z') || (addr.charAt(0) >= 'A' && addr.charAt(0) <= 'Z')))
		{
			addr = "file:///" + addr;
		}
		address = addr;
		addressType = at;
	}
}
