package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class HelpSectionLoader extends BaseReader
{
    private Help help;

    private static final PerfectHashIndex KEYS = new PerfectHashIndex("HelpTopic", "Copyright");

    public HelpSectionLoader(Help help, ReaderContext context)
    {
        super(help.getNode(), context);
        this.help = help;
    }

    public void loadField(String name)
    {
        // Case numbers follow the order of names in KEYS, so the two must change together.
        switch (KEYS.indexOf(name))
        {
            case 0: loadHelpTopic(); break;
            case 1: loadCopyright(); break;
        }
    }

    @Override
    protected void registerHandlers() throws Exception
    {
        getHandlers().register("HelpTopic", new ElementHandler[]{new ElementHandler(this, "LoadHelpTopic")});
        getHandlers().register("Copyright", new ElementHandler[]{new ElementHandler(this, "LoadCopyright")});
    }

    public void loadHelpTopic()
    {
        loadCell(help.getHelpTopic());
    }

    public void loadCopyright()
    {
        loadCell(help.getCopyright());
    }
}
