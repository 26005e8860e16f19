package com.aspose.diagram;

/**
 * 
 * Writes Help properties.
 *
 */
class HelpWriter
{
	private Help help;
	private XmlWriter writer;
	
	
	
	HelpWriter(Help help, XmlWriter writer)
	{
		this.help = help;
		this.writer = writer;
	}
	
	void writeAll() throws Exception
	{
		// HelpTopic
		writeHelpTopic();
		
		// Copyright
		writeCopyright();
	}
	
	
	void writeHelpTopic() throws Exception
	{
		writer.writeStrCell("HelpTopic", help.getHelpTopic());		
	}

	void writeCopyright() throws Exception
	{
		writer.writeStrCell("Copyright", help.getCopyright());
	}	
}
