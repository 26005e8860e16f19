package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class HelpReader extends com.aspose.diagram.AbstractValueIO
{
    private Help help;

    /**
     * Positions 0 and 1 match the case labels in finish, so any new name must be appended with a
     * matching case.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex helpNames = new PerfectHashIndex("HelpTopic", "Copyright");

    public HelpReader(Help help, BinaryRecordBase v) throws Exception
    {
        super(help.getNode(), v);
        this.help = help;
    }


    /// Reads the Help cells
    @Override
    protected void finish() throws Exception
    {
        ElementCursor cell = new ElementCursor();
        // A cell whose name matches neither case is passed over by the switch without being read.
        while (getReader().readTextUntil(cell, "Help"))
            switch (helpNames.indexOf(cell.getValue()))
            {
                case 0:
                    readHelpTopic();
                    break;
                case 1:
                    readCopyright();
                    break;
            }
    }

    @Override
    protected void writeContent() throws Exception
    {
        writeHelpTopic("HelpTopic");
        writeCopyright("Copyright");
    }

    @Override
    protected void loadBody()
    {
        // The current Del is passed as the default, so an absent attribute leaves it unchanged.
        help.setDel(getReader().getIntAttribute("Del", help.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        getWriter().writeIntAttribute("Del", help.getDel());
    }

    /// <summary>
    /// Reads the help topic
    /// </summary>
    public void readHelpTopic() throws Exception
    {
        // This fills the existing HelpTopic value object rather than replacing it, and
        // readCopyright works the same way.
        readStrValue(help.getHelpTopic());
    }

    /// <summary>
    /// Reads the Copyright Text
    /// </summary>
    public void readCopyright() throws Exception
    {
        readStrValue(help.getCopyright());
    }

    /// <summary>
    /// Writes the help topic 
    /// </summary>
    public void writeHelpTopic(String s) throws Exception
    {
        writeStrElement(s, help.getHelpTopic());
    }

    /// <summary>
    /// Writes the copyright text
    /// </summary>
    public void writeCopyright(String s) throws Exception
    {
        writeStrElement(s, help.getCopyright());
    }
}
