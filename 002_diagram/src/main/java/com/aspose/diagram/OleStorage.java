package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Storage node whose children are kept ordered by StringLengthComparator: shorter names first,
 * then equal-length names compared case-insensitively.
 */
class OleStorage extends StorageNode
{
	/**
	* Initializes a new instance of the "OleStorage" class.
	*/
	public OleStorage()
	{
	    // Uses the default encoding.
	    this(com.aspose.diagram.internal.system.RecordSource.DEFAULT);
	}

	/**
	* Initializes a new instance of the "OleStorage" class, using the specified encoding.
	*/
	public OleStorage(com.aspose.diagram.internal.system.RecordSource encoding)
	{
	    super(new StringLengthComparator());
	    this.encoding = encoding;
	}
	
	private com.aspose.diagram.internal.system.RecordSource encoding = com.aspose.diagram.internal.system.RecordSource.DEFAULT;

	/**
	* Adds a stream to this storage with the specified path.
	*/
	public void putStream(String path, ByteArrayStream stream)
	{
	    super.add(path, stream);
	}

	/**
	* Adds a copy of the stream's content from its start, so later writes to the given stream do not
	* change this storage.
	*/
	public void addStream(String path, DiagramModel stream) throws Exception
	{
	    ByteArrayStream copy = new ByteArrayStream();
	    stream.setPosition(0L);
	    stream.copyTo(copy);
	    copy.setPosition(0L);
	    putStream(path, copy);
	}

	/**
	* Like getStream: the stream found under the path, rewound, or null.
	*/
	public ByteArrayStream openStream(String path) throws Exception
	{
	    return getStream(path);
	}

	public void putStorage(String s, OleStorage oleStorage) {
		super.add(s, oleStorage);

	}

	/**
	* Tries to find a stream by a certain path.
	
	* @param path The path within this storage to search.
	
	* @return A stream, or null if none could be found.
	*/
	public ByteArrayStream getStream(String path) throws Exception {
	    // The stored item is cast to ByteArrayStream, and a null result is returned to the caller
	    // as "not found".
	    ByteArrayStream stream = com.aspose.diagram.runtime.system.TypeCast.tryCast(getItem(path), ByteArrayStream.class);
	    if (stream != null)
	    {
	    	// The stream object itself is returned, so it is rewound first. Each caller starts at
	    	// offset 0 wherever an earlier reader stopped.
	    	stream.setPosition(0L);
	    }

	    return stream;
	}

	/**
	* Tries to find a stream by a certain path. Like getStream but throws an exception if the stream could not be found.
	
	* @param path The path within this storage to search.
	*/
	public ByteArrayStream getRequiredStream(String path) throws Exception {
	    ByteArrayStream stream = getStream(path);
	    if (stream == null)
	        throw new IllegalStateException(com.aspose.diagram.CharRepeater.format("Cannot find stream '{0}' in the storage.", new Object[]{path}));

	    return stream;
	}

	public OleStorage getStorage(String path)
	{
	    // A plain cast, unlike getStream. A stream stored under this path throws
	    // ClassCastException, while a null item passes through as null.
	    return (OleStorage)getItem(path);
	}

	public com.aspose.diagram.internal.system.RecordSource getEncoding()
	{
	    return this.encoding;
	}

}
