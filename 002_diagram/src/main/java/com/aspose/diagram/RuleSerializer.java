package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Loads and saves a Rule element with its RuleFilter and RuleTest children.
 */
class RuleSerializer extends AbstractElementLoader {

    private Rule rule;

    /**
     * The order here must match the cases in finish: 0 is RuleFilter, 1 is RuleTest.
     */
    private static final PerfectHashIndex childNames = new PerfectHashIndex("RuleFilter", "RuleTest");

    public RuleSerializer(Rule rule, BinaryRecordBase shape) throws Exception {

        super(rule.getNode(), shape);
        this.rule = rule;
    }

    @Override
    protected void init() throws Exception {

        getContext().registerHandlers("RuleFilter", new ElementHandler[]{new ElementHandler(this, "LoadRuleFilter"), new ElementHandler(this, "SaveRuleFilter")});

        getContext().registerHandlers("RuleTest", new ElementHandler[]{new ElementHandler(this, "LoadRuleTest"), new ElementHandler(this, "SaveRuleTest")});
    }

    @Override
    protected void finish() throws Exception {

        ElementCursor cursor = new ElementCursor();

        while (getShape2().readChild(cursor, "Rule"))
        {
            // Child names not in childNames give a key that no case matches, so those children are
            // skipped.
            int key = childNames.indexOf(cursor.getValue());
            {
                switch (key)
                {
                    case 0:
                    loadRuleFilter();
                    break;
                    case 1:
                    loadRuleTest();
                    break;
                    default:
                    break;
                }
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {

        // RuleFilter is always written before RuleTest.
        saveRuleFilter("RuleFilter");
        saveRuleTest("RuleTest");
    }

    @Override
    protected void loadBody()
    {
        // Each missing attribute keeps the rule's current value.
        rule.setID(getShape2().readAttribute("ID", rule.getID()));
        rule.setNameU(getShape2().readAttribute("NameU", rule.getNameU()));
        rule.setCategory(getShape2().readAttribute("Category", rule.getCategory()));
        rule.setDescription(getShape2().readAttribute("Description", rule.getDescription()));
        rule.setRuleTarget(getShape2().readEnumAttribute("RuleTarget", rule.getRuleTarget()));
        rule.setIgnored(getShape2().readFlagAttribute("Ignored", rule.getIgnored()));

    }

    @Override
    public void save() throws Exception {

        // An empty element writes nothing at all, not even its attributes.
        if (!getElement().isEmpty())
        {
            getText2().writeStartElement(getElement().getName(), 2);
            beforeWrite();
            writeContent();
            getText2().writeEndElement();
        }

    }

    @Override
    protected void beforeWrite() throws Exception {

        getText2().writeAttribute("ID", rule.getID());
        getText2().writeAttribute("NameU", rule.getNameU());
        getText2().writeAttribute("Category", rule.getCategory());
        getText2().writeAttribute("Description", rule.getDescription());
        getText2().writeEnumAttribute("RuleTarget", rule.getRuleTarget());
        getText2().writeFlagAttribute("Ignored", rule.getIgnored());

    }

    public void loadRuleFilter() throws Exception {

        rule.getRuleFilter().setFormula(getShape2().readAttribute("Formula", rule.getRuleFilter().getFormula()));
        rule.getRuleFilter().setValue(getShape2().readText());
    }

    public void loadRuleTest() throws Exception {

        rule.getRuleTest().setFormula(getShape2().readAttribute("Formula", rule.getRuleTest().getFormula()));
        rule.getRuleTest().setValue(getShape2().readText());
    }

    public void saveRuleFilter(String name) throws Exception {

        // A child with empty text is omitted. A null value is still written, since "".equals(null)
        // is false.
        if (!"".equals(rule.getRuleFilter().getValue()))
        {

            getText2().writeStartElement(name, 2);
            getText2().writeAttribute("Formula", rule.getRuleFilter().getFormula());
            getText2().writeText(rule.getRuleFilter().getValue());
            getText2().writeEndElement();
        }
    }

    public void saveRuleTest(String name) throws Exception {

        // Same omission rule as saveRuleFilter.
        if (!"".equals(rule.getRuleTest().getValue()))
        {

            getText2().writeStartElement(name, 2);
            getText2().writeAttribute("Formula", rule.getRuleTest().getFormula());
            getText2().writeText(rule.getRuleTest().getValue());
            getText2().writeEndElement();
        }
    }
}
