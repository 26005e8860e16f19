package com.aspose.diagram;

class RuleSetRecord extends AbstractElementLoader
{
    private RuleSet ruleSet;
    private BinaryRecordBase reader;

    /**
     * The index order is fixed: RuleSetFlags is 0 and Rule is 1. The cases in finish depend on
     * this order.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex ruleTags = new com.aspose.diagram.lookup.PerfectHashIndex("RuleSetFlags", "Rule");

    public RuleSetRecord(RuleSet ruleSet, BinaryRecordBase reader) throws Exception
    {
        super(ruleSet.getParent(), reader);
        this.ruleSet = ruleSet;
        this.reader = reader;
    }

    @Override
    protected void loadBody()
    {
        // An absent attribute keeps the rule set's current value.
        ruleSet.setID(getShape2().readIntAttribute("ID", ruleSet.getID()));
        ruleSet.setNameU(getShape2().readStringAttribute("NameU", ruleSet.getNameU()));
        ruleSet.setName(getShape2().readStringAttribute("Name", ruleSet.getName()));
        ruleSet.setDescription(getShape2().readStringAttribute("Description", ruleSet.getDescription()));
        ruleSet.setEnabled(getShape2().readBoolAttribute("Enabled", ruleSet.getEnabled()));
    }

    @Override
    protected void finish() throws Exception
    {
        ElementCursor text = new ElementCursor();
        // Reads children until the RuleSet element ends. Tags outside the index match no case and
        // are skipped.
        while (getShape2().readNextChild(text, "RuleSet"))
        {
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
    public void writeElement() throws Exception
    {
        // The element is written only when isValid is false. Otherwise nothing is emitted, not
        // even the start tag.
        if (!getElement().isValid())
        {
            getText2().writeStartElement(getElement().getName2(), 2);
            beforeWrite();
            writeContent();
            getText2().writeEndElement();
        }
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        getText2().writeIntAttribute("ID", ruleSet.getID());
        getText2().writeStringAttribute("NameU", ruleSet.getNameU());
        getText2().writeStringAttribute("Name", ruleSet.getName());
        getText2().writeStringAttribute("Description", ruleSet.getDescription());
        getText2().writeBoolAttribute("Enabled", ruleSet.getEnabled());
    }

    public void readFlags()
    {
        ruleSet.setRuleSetFlags(getShape2().readBoolAttribute("Hidden", ruleSet.getRuleSetFlags()));
    }

    public void readRule() throws Exception
    {
        // Each rule shares the rule set's parent and is appended in document order.
        Rule rule = new Rule(ruleSet.getParent());
        new RuleSerializer(rule, reader).load();
        ruleSet.getRules().add(rule);
    }

    public void writeFlags(String tag) throws Exception
    {
        // A zero flag value writes no RuleSetFlags element at all.
        if (ruleSet.getRuleSetFlags() != 0)
        {
            getText2().writeStartElement(tag, 2);
            getText2().writeBoolAttribute("Hidden", ruleSet.getRuleSetFlags());
            getText2().writeEndElement();
        }
    }

    public void writeRules(String tag) throws Exception
    {
        for (Rule item : ruleSet.getRules())
            new RuleSerializer(item, reader).writeElement();
    }
}
