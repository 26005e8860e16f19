package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.FileStream;
import com.aspose.diagram.platform.system.io.FontNameMapper;
import com.aspose.diagram.lookup.PerfectHashIndex;
import com.aspose.diagram.pdf.ByteUtil;

/**
 * Chooses a reader or writer by file extension or by sniffing stream content, then runs it against
 * the target diagram.
 */
class DiagramFormatDispatcher
{
	private Diagram diagram;
	private LoadOptions loadOptions;
	/**
	 * loadFile() switches on each extension's position here, so the order must stay in step with
	 * its case labels; new extensions go at the end.
	 */
	private static final PerfectHashIndex extensions = new PerfectHashIndex(
			".vdx", ".xml", ".vsx", ".vtx", ".vsd", ".vss", ".vst",
			".vdw", ".htm", ".html", ".vsdx", ".vstx", ".vssx", ".vsdm",
			".vstm", ".vssm", ".mmd", ".mermaid", ".svg");

	/// <summary>
	/// Initializes a new instance of DiagramFormatDispatcher class.
	/// </summary>
	/// <param name="diagram">Target diagram</param>
	/// <param name="loadOptions">Load options</param>
	public DiagramFormatDispatcher(Diagram diagram, LoadOptions loadOptions)
	{
		this.diagram = diagram;
		this.loadOptions = loadOptions;
		
		// Font configs become the current FontConfigContext as soon as the loader is built, so
		// they apply to every later load. The value returned by getDefaultMetrics() is not used.
		if (loadOptions != null && loadOptions.getFontConfigs() != null)
		{
		    FontConfigContext.setCurrent(loadOptions.getFontConfigs());
		    FontConfigContext.getDefaultMetrics();
		}
	}

	public void loadFile(String path) throws Exception
	{
		// State is reset both before and after loading.
		diagram.resetState();
		// Lower-casing lets ".VSDX" match ".vsdx".
		String extension = FontNameMapper.getExtension(path).toLowerCase();

		// Extensions map to format codes: vdx/xml/vsx/vtx give 0, vsd/vss/vst/vdw give 1, htm/html
		// give 13, vsdx through vssm give 7, mmd/mermaid give 14, svg gives 15.
		switch (extensions.indexOf(extension))
		{
		case 0: // vdx
		case 1: // xml
		case 2: // vsx
		case 3: // vtx
			loadFileWithFormat(path, 0);
			break;
		case 4: // vsd
		case 5: // vss
		case 6: // vst
		case 7: // vdw
			loadFileWithFormat(path, 1);
			break;
		case 8: // htm
		case 9: // html
			loadFileWithFormat(path, 13);
			break;
		case 10: // vsdx
		case 11: // vstx
		case 12: // vssx
		case 13: // vsdm
		case 14: // vstm
		case 15: // vssm
			loadFileWithFormat(path, 7);
			break;
		case 16: // mmd
		case 17: // mermaid
			loadFileWithFormat(path, 14);
			break;
		case 18: // svg
			loadFileWithFormat(path, 15);
			break;
		default:
			// Any extension not in the table is rejected.
			com.aspose.diagram.ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("fileexterr", extension));
		}
		
		diagram.resetState();
	}

	/**
	 * Returns 13 for format code 2, 14 for format code 5, and 0 for anything else. loadStream()
	 * treats 0 as the XML reader.
	 */
	private int detectFormatVersion(DiagramModel diagramStream) throws Exception
	{
		int version = 0;
		BinaryStreamReader binaryReader = new BinaryStreamReader(diagramStream);

		long byteArray = binaryReader.readInt64();
		int signature = (int)(byteArray & 0xFFFF);
		// Seeks back over the 8 bytes just read (origin 1), so getFormatCode sees the stream from
		// its starting point.
		diagramStream.seek(-8, 1);
		
		int fileFormatType = FileFormatUtil.getFormatCode(diagramStream, binaryReader, byteArray);
		switch (fileFormatType)
		{
		case 2:
			version = 13;
			break;
		
		case 5:
			version = 14;
			break;
		
		default:
			break;
		}
		
		return version;
	}

	public void loadStream(DiagramModel input) throws Exception
	{
		// The stream must be seekable because it is rewound before each detection step and before
		// the load.
		if (!input.canSeek())
			com.aspose.diagram.ExceptionThrower.
			throwDiagramError(ErrorMessages.getMessage("streamseekerr"));

		input.seek(0, 0);
		// Detection runs before the VSD and package checks, but its result is used only when both
		// of those fail.
		int loadedFormat = detectFormatVersion(input);

		int headerSize = 512;
		byte[] header = ByteReader.readHeader(input);
		// Try to detect VSD file from the header
		if (input.getLength() > headerSize && ByteReader.isVsdHeader(header))
		{
			input.seek(0, 0);
			loadStreamWithFormat(input, 1);
		}
		// Try to detect a package
		else if (DiagramPackageReader.isPackage(input))
		{
			input.seek(0, 0);
			loadStreamWithFormat(input, 7);
		}
		else
		// What kind of XML is here?
		{
			input.seek(0, 0);
			BinaryStreamReader binaryReader = new BinaryStreamReader(input);
			// If the first 8 bytes are all zero, the format cannot be identified.
			if (binaryReader.readInt64() == 0)
			{
				throw new UnsupportedOperationException(
						"This file's format is not supported or you don't specify a correct format.");
			}
			else
			{
				input.seek(0, 0);
				loadStreamWithFormat(input, loadedFormat);
			}
		}

	}

	/**
	 * Loads data from file with specific recognized version.
	 *
	 * @param path the file path
	 * @param version the file format version
	 */
	public void loadFileWithFormat(String path, int version) throws Exception
	{
		diagram.setPath(path);
		StreamLoader loader = null;
		// Codes 0/2/4 go to the XML reader, 1/3/5/6 to the binary reader, 7–12 to the package
		// reader, and 13–15 to the HTML, Mermaid and SVG paths. Any other code loads nothing.
		switch (version)
		{
		case 0:
		case 2:
		case 4:
		{
			XmlItemReader xmlItemLoader = new XmlItemReader(path);
			new VisioDocumentLoader(diagram, xmlItemLoader, loadOptions).load();
		}
			break;
		case 1:
		case 3:
		case 5:
		case 6:
		{
			BinaryDocumentReader documentLoader = new BinaryDocumentReader(path);
			new DiagramLoader(diagram, documentLoader, loadOptions).load();
			attachStyles(documentLoader, diagram);
		}
			break;

		// OPC
		case 7:
		case 8:
		case 9:
		case 10: 
		case 11:
		case 12:
		{
			DiagramPackageReader packageLoader = new DiagramPackageReader(path);
			loader = new DocumentLoader(diagram, packageLoader, loadOptions);

			DiagramModel vbaProjectStream = null;

			try {
				// The VBA project is read from its own file stream. That stream is closed before
				// the package itself is loaded.
				vbaProjectStream = new FileStream(path, 3, 1, 3);

				attachVbaProject(vbaProjectStream, diagram);
			}
			finally {
				if (vbaProjectStream != null)
					vbaProjectStream.close();
			}

			loader.load();
		}
			break;
		case 13:
			{
				StreamHolder htmlHolder = new StreamHolder(path);
				try {
					new DiagramReader(diagram, htmlHolder, loadOptions).load();
				}
				finally {
					htmlHolder.getStream().close();
				}
			}
			break;
		case 14:
			DiagramTemplate.populateDefaults(diagram);
			{
				DiagramModel mermaidStream = new FileStream(path, 3, 1, 3);
				try {
					new DiagramWriter(diagram, mermaidStream).load();
				}
				finally {
					mermaidStream.close();
				}
			}
			break;
		case 15:
			DiagramTemplate.populateDefaults(diagram);
			{
				DiagramModel svgStream = new FileStream(path, 3, 1, 3);
				try {
					new DocumentLoadTask(diagram, svgStream).load();
				}
				finally {
					svgStream.close();
				}
			}
			break;
		}
	}

	/// <summary>
	/// Loads data from stream with specific recognized version
	/// </summary>
	/// <param name="stream">Input data stream</param>
	/// <param name="version">File format version</param>
	public void loadStreamWithFormat(DiagramModel stream, int version) throws Exception
	{
		StreamLoader loader = null;
		// Cases 13–15 take the unwrapped stream; the others read through the guard.
		GuardedStream guard = new GuardedStream(stream);

		switch (version)
		{
		case 0:
		case 2:
		case 4:
		{
			XmlItemReader xmlItemLoader = new XmlItemReader(guard); 
			new VisioDocumentLoader(diagram, xmlItemLoader, loadOptions).load();
		}
			break;
		case 1:
		case 3:
		case 5:
		case 6:
		{
			BinaryDocumentReader documentLoader = new BinaryDocumentReader(guard);
			new DiagramLoader(diagram, documentLoader, loadOptions).load();
			attachStyles(documentLoader, diagram);
		}
			break;

		// OPC
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		{
			// The whole input is copied into memory so the VBA data is read from a separate buffer;
			// the input is put back where it was for the package reader.
			ByteArrayStream pipe = new ByteArrayStream();
			ByteUtil.copyStreamAndRewind(stream, pipe);
			pipe.setPosition(0L);
			attachVbaProject(pipe, diagram);
			DiagramPackageReader packageLoader = new DiagramPackageReader(guard);
			loader = new DocumentLoader(diagram, packageLoader, loadOptions);
			loader.load();
		}
			break;

		case 13:
			new DiagramReader(diagram, new StreamHolder(stream), loadOptions).load();
			break;
		case 14:
			DiagramTemplate.populateDefaults(diagram);
			new DiagramWriter(diagram, stream).load();
			break;
		case 15:
			DiagramTemplate.populateDefaults(diagram);
			new DocumentLoadTask(diagram, stream).load();
			break;
		}
	}

	/**
	 * Saves data to stream with specific recognized format.
	 *
	 * @param stream the output data stream
	 * @param format The output format
	 */
	public void saveStreamWithFormat(DiagramModel stream, int format) throws Exception
	{
		GuardedStream diagramStream = new GuardedStream(stream);
		// Save format codes are a separate set from the load codes. An unlisted format writes
		// nothing.
		switch (format)
		{
		case 0:
		case 1:
		case 2:
			new VisioDocumentLoader(diagram, new CellWriter(diagramStream), loadOptions).save();
			break;

		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			new DocumentLoader(diagram, stream, format).save();
			break;

		case 22:
		case 23:
		case 24:
			new VisioDocumentWriter(diagram, stream, format).save();
			break;
		}
	}

	/**
	 * Attaches the source stream to diagram.
	 *
	 * @param stream the source stream
	 * @param diagram the diagram
	 */
	void attachVbaProject(DiagramModel stream, Diagram diagram) throws Exception
	{
		// Replaces any earlier cache on the diagram.
		diagram.cache = new ConversionContext(diagram);
		diagram.cache.sourceArchiveLoader = new SourceArchiveLoader();
		diagram.cache.sourceArchiveLoader.load(stream);
		// The package's own theme parts are written back from this archive on save.
		diagram.cache.themeOptions.customTheme = diagram.cache.sourceArchiveLoader.archive;
	}

	/**
	 * Attaches styles stream reader to diagram.
	 *
	 * @param documentLoader the styles stream linked reader
	 * @param diagram the diagram
	 */
	void attachStyles(BinaryDocumentReader documentLoader, Diagram diagram)
	{
		// The diagram keeps a reference to the reader, so the reader must stay usable after
		// loading.
		diagram.resolver = new DiagramContext(diagram);
		diagram.resolver.context = documentLoader;
	}
	
	public void convertStream(DiagramModel input, DiagramModel output) throws Exception
	{
		if (!input.canSeek())
			ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("streamseekerr"));

		byte[] header = ByteReader.readHeader(input);
		// Streams shorter than 512 bytes, and input that is not binary VSD, are rejected.
		if (input.getLength() < 512 || !ByteReader.isVsdHeader(header))
		{
			ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("streamvsderr"));
		}

		input.seek(0, 0);

		// Read
		DocumentModel document = new DocumentModel();
		new DiagramSectionsWriter(diagram, document).begin();

		// Write
		OpcPackageWriter packageWriter = new OpcPackageWriter(input, output);
		// The package writer is closed even if accept() throws.
		try {
			document.accept(packageWriter);
		}
		finally {
			if (packageWriter != null)
				packageWriter.close();
		}
	}
}
