package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.StreamReader;

class DiagramReader extends StreamLoader
{
	private DiagramLoadOptions options;
	private DiagramModel input;
	private Diagram diagram;


	public DiagramReader(Diagram tempDiagram, StreamHolder loadHolder, LoadOptions loadOptions)
	{
		diagram = tempDiagram;
		input = loadHolder.getStream();

		if (loadOptions == null)
		{
			options = new DiagramLoadOptions();
		}
		else
		{
			options = (DiagramLoadOptions) loadOptions;
		}
	}

	@Override
	public void read() throws Exception
	{
		// Determine if the document requests a specific encoding.

		if (options.useDefaultEncoding)
		{
			// Attempt to determine the encoding from the first lines of the input stream.

			String encodingName = detectCharset(input);
			if (!CharRepeater.isNullOrEmpty(encodingName))
			{
				try
				{
					options.setEncoding(Encoding.getEncoding(encodingName));
				}
				catch (Exception e)
				{
					options.setEncoding(Encoding.getUTF8());
				}
			}
		}

		// Parse the source document for supported elements.
		String file = UnitParser.extractText(input);
		HtmlReader htmlReader = new HtmlReader(file, input, diagram, options);
		htmlReader.parseSource(file, input, null);

		if (htmlReader.hasReferences())
		{
			htmlReader.fillDiagram(diagram, options.getEncoding());
		}

		// clean up resources
		htmlReader.styleMap.clear();
	}

	private String detectCharset(DiagramModel input) throws Exception
	{
		StreamReader reader = new StreamReader(input);
		String line;
		String charset = null;

		// Scan through the first lines of the document
		int lineCount = 0;
		String lcLine = null;

		while ((line = reader.readLine()) != null && lineCount <= 10)
		{
			lcLine = line.toLowerCase();

			// If this is a meta element pull out charset info
			int pos = lcLine.indexOf("charset");

			if ((lcLine.trim().startsWith("<meta") || (lcLine.indexOf("<meta") != -1)) && pos > -1)
			{
				charset = lcLine.substring(pos, pos + (lcLine.length() - pos - 1));
				charset = charset.trim().substring(charset.indexOf("=") + 1);

				int i = charset.indexOf('\"');
				if (i != -1)
				{
					charset = charset.substring(0, 0 + i);
				}

				int j = charset.indexOf('\'');
				if (j != -1)
				{
					charset = charset.substring(0, 0 + j);
				}

				int k = charset.indexOf('/');
				if (k != -1)
				{
					charset = charset.substring(0, 0 + k);
				}
				break;
			}
			lineCount++;
		}

		input.setPosition(0);

		if (!CharRepeater.isNullOrEmpty(charset))
		{
			charset = charset.trim();
		}
		return charset;
	}
}
