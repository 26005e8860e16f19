package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * The request and result of one {@link IStreamProvider} call.
 */
public class StreamProviderOptions
{
	/**
	 * The path the caller asks for.
	 */
	public String path;

	/**
	 * The file the provider resolved the path to; exports that write by file name use it.
	 */
	public String resolvedPath;

	/**
	 * A path to link to instead of path, or null to link to path.
	 */
	public String fallbackPath;

	/**
	 * The stream the provider opened, or null.
	 */
	public DiagramModel stream;

	/**
	 * Closes the stream, if one is open, and forgets it.
	 */
	public void close() throws Exception
	{
		if (stream != null)
		{
			stream.close();
			stream = null;
		}
	}
}
