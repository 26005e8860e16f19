/*
 * Loads and writes one RuleSet element. loadBody reads the attributes, keeping current values when
 * one is missing. finish reads RuleSetFlags and Rule children until the RuleSet end tag, and each
 * Rule is parsed by a RuleSerializer that shares this reader. On output, write opens the element,
 * beforeWrite adds the attributes, writeContent emits the flags and then every rule, and the
 * element is closed.
 */
package com.aspose.diagram;

class RuleSetRecord extends AbstractElementLoader
{
    private RuleSet ruleSet;
    private BinaryRecordBase reader;

    /**
     * Cases 0 and 1 in finish follow the order of the names given here.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex ruleTags = new com.aspose.diagram.lookup.PerfectHashIndex("RuleSetFlags", "Rule");

    public RuleSetRecord(RuleSet ruleSet, BinaryRecordBase reader) throws Exception
    {
        super(ruleSet.getContext(), reader);
        this.ruleSet = ruleSet;
        this.reader = reader;
    }

    @Override
    protected void loadBody()
    {
        ruleSet.setID(getReader().getIntAttribute("ID", ruleSet.getID()));
        ruleSet.setNameU(getReader().getStringAttribute("NameU", ruleSet.getNameU()));
        ruleSet.setName(getReader().getStringAttribute("Name", ruleSet.getName()));
        ruleSet.setDescription(getReader().getStringAttribute("Description", ruleSet.getDescription()));
        ruleSet.setEnabled(getReader().getTriStateAttribute("Enabled", ruleSet.getEnabled()));
    }

    @Override
    protected void finish() throws Exception
    {
        ElementCursor text = new ElementCursor();
        while (getReader().readTextUntil(text, "RuleSet"))
        {
            // Child names outside the index match neither case and are skipped.
            switch (ruleTags.indexOf(text.getValue()))
            {
                case 0:
                    readFlags();
                    break;
                case 1:
                    readRule();
                    break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception
    {
        writeFlags("RuleSetFlags");
        writeRules("Rule");
    }

    @Override
    public void write() throws Exception
    {
        // The element is written only when getElement().isValid() is false; otherwise nothing is
        // written. Attributes go in beforeWrite, before any child content, as XML requires.
        if (!getElement().isValid())
        {
            getWriter().writeStartElement(getElement().getPathNodeName(), 2);
            beforeWrite();
            writeContent();
            getWriter().endElement();
        }
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        getWriter().writeIntAttribute("ID", ruleSet.getID());
        getWriter().writeAttribute("NameU", ruleSet.getNameU());
        getWriter().writeAttribute("Name", ruleSet.getName());
        getWriter().writeAttribute("Description", ruleSet.getDescription());
        getWriter().writeFlagAttribute("Enabled", ruleSet.getEnabled());
    }

    public void readFlags()
    {
        ruleSet.setRuleSetFlags(getReader().getTriStateAttribute("Hidden", ruleSet.getRuleSetFlags()));
    }

    public void readRule() throws Exception
    {
        // Each rule is created with the rule set's context, fully loaded, and only then appended
        // to the rules list.
        Rule rule = new Rule(ruleSet.getContext());
        new RuleSerializer(rule, reader).load();
        ruleSet.getRules().add(rule);
    }

    public void writeFlags(String tag) throws Exception
    {
        // A zero flag value produces no RuleSetFlags element at all.
        if (ruleSet.getRuleSetFlags() != 0)
        {
            getWriter().writeStartElement(tag, 2);
            getWriter().writeFlagAttribute("Hidden", ruleSet.getRuleSetFlags());
            getWriter().endElement();
        }
    }

    public void writeRules(String tag) throws Exception
    {
        for (Rule item : ruleSet.getRules())
            new RuleSerializer(item, reader).write();
    }
}
