package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

/**
 Generates unique ids from the specified binary source. 
 **/
public class UniqueIdFactory
{
	/** <font face="arial,helvetica,sans-serif">Return a unique id corresponding to the passed in bytes
	**/
	public static RecordSource fromBytes(byte[] b)
	{
		// A null array throws here when b.length is read.
		return fromBytes(b, 0, b.length);
	}

	/** <font face="arial,helvetica,sans-serif">Return a unique id corresponding to the passed in bytes
	**/
	public static RecordSource fromBytes(byte[] b, int offset, int length)
	{
		Md4Digest md5 = new Md4Digest();
		// The id is the MD4 digest of the bytes, so identical input always gives the identical id.
		return new RecordSource(md5.digest(b, offset, length));
	}
}
