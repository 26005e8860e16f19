/*
 * A list of name/value pairs stored in the CollectionBase inner list. addPair wraps two strings
 * into a NameValuePair, addList appends all of another list's items, and get returns the stored
 * pairs.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;

class NameValueList extends CollectionBase
{
	void addPair(String name, String value)
	{
		NameValuePair pair = new NameValuePair(name, value);
		CollectionUtils.addAndGetIndex(getInnerList(), pair);
	}

	void addList(NameValueList values)
	{
		CollectionUtils.addAllFromCollectionBase(getInnerList(), values);
	}

	public NameValuePair getPair(int index)
	{
		return (NameValuePair)getInnerList().get(index);
	}

	@Override
	public Object get(int index)
	{
		return this.getPair(index);
	}
}
