package com.aspose.diagram;

/**
 * Opens and closes the streams that an export writes beside its main output (images, pages,
 * resources) or that a load reads (linked resources). The options carry the path asked for and
 * receive the opened stream.
 */
public interface IStreamProvider
{
	/**
	 * Opens the stream for options.path and puts it into options.stream.
	 */
	void initStream(StreamProviderOptions options) throws Exception;

	/**
	 * Closes the stream that initStream opened.
	 */
	void closeStream(StreamProviderOptions options) throws Exception;
}
