/*
 * Loads and saves a Rule element: its six attributes and its RuleFilter and RuleTest children.
 * Reading goes through loadBody, which copies the attributes, then finish, which walks the child
 * elements up to the closing Rule tag and sends each known child to its load method. Writing opens
 * the element, emits the attributes in beforeWrite and then the two children in writeContent.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class RuleSerializer extends AbstractElementLoader {

    private Rule rule;

    /**
     * Index 0 is RuleFilter and index 1 is RuleTest; this order must match the case labels in
     * finish.
     */
    private static final PerfectHashIndex childNames = new PerfectHashIndex("RuleFilter", "RuleTest");

    public RuleSerializer(Rule rule, BinaryRecordBase shape) throws Exception {

        super(rule.getNode(), shape);
        this.rule = rule;
    }

    @Override
    protected void init() throws Exception {

        getHandlers().register("RuleFilter", new ElementHandler[]{new ElementHandler(this, "LoadRuleFilter"), new ElementHandler(this, "SaveRuleFilter")});

        getHandlers().register("RuleTest", new ElementHandler[]{new ElementHandler(this, "LoadRuleTest"), new ElementHandler(this, "SaveRuleTest")});
    }

    @Override
    protected void finish() throws Exception {

        ElementCursor cursor = new ElementCursor();

        // Each pass leaves the name of the child element just reached in cursor, and the loop ends
        // at the closing Rule tag.
        while (getReader().readTextUntil(cursor, "Rule"))
        {
            // A name outside the index matches neither case and falls to default, so that element
            // is skipped.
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

        saveRuleFilter("RuleFilter");
        saveRuleTest("RuleTest");
    }

    @Override
    protected void loadBody()
    {
        // Each current value is passed as the default, so an attribute missing from the input
        // leaves that field as it was.
        rule.setID(getReader().getStringAttribute("ID", rule.getID()));
        rule.setNameU(getReader().getStringAttribute("NameU", rule.getNameU()));
        rule.setCategory(getReader().getStringAttribute("Category", rule.getCategory()));
        rule.setDescription(getReader().getStringAttribute("Description", rule.getDescription()));
        rule.setRuleTarget(getReader().getIntAttribute("RuleTarget", rule.getRuleTarget()));
        rule.setIgnored(getReader().getTriStateAttribute("Ignored", rule.getIgnored()));

    }

    @Override
    public void write() throws Exception {

        if (!getElement().isValid())
        {
            getWriter().writeStartElement(getElement().getPathNodeName(), 2);
            // Attributes are emitted before writeContent because they belong to the start tag,
            // which child elements follow.
            beforeWrite();
            writeContent();
            getWriter().endElement();
        }

    }

    @Override
    protected void beforeWrite() throws Exception {

        getWriter().writeAttribute("ID", rule.getID());
        getWriter().writeAttribute("NameU", rule.getNameU());
        getWriter().writeAttribute("Category", rule.getCategory());
        getWriter().writeAttribute("Description", rule.getDescription());
        getWriter().writeIntAttribute("RuleTarget", rule.getRuleTarget());
        getWriter().writeFlagAttribute("Ignored", rule.getIgnored());

    }

    public void loadRuleFilter() throws Exception {

        // The Formula attribute is read before readStringValue, while the reader still sits on the
        // element's start tag.
        rule.getRuleFilter().setFormula(getReader().getStringAttribute("Formula", rule.getRuleFilter().getFormula()));
        rule.getRuleFilter().setValue(getReader().readStringValue());
    }

    public void loadRuleTest() throws Exception {

        rule.getRuleTest().setFormula(getReader().getStringAttribute("Formula", rule.getRuleTest().getFormula()));
        rule.getRuleTest().setValue(getReader().readStringValue());
    }

    public void saveRuleFilter(String name) throws Exception {

        // An empty value omits the whole element, Formula included, while a null value is not
        // equal to "" and is still written.
        if (!"".equals(rule.getRuleFilter().getValue()))
        {

            getWriter().writeStartElement(name, 2);
            getWriter().writeAttribute("Formula", rule.getRuleFilter().getFormula());
            getWriter().writeText(rule.getRuleFilter().getValue());
            getWriter().endElement();
        }
    }

    public void saveRuleTest(String name) throws Exception {

        // Same rule as saveRuleFilter: an empty RuleTest value omits the element and its Formula.
        if (!"".equals(rule.getRuleTest().getValue()))
        {

            getWriter().writeStartElement(name, 2);
            getWriter().writeAttribute("Formula", rule.getRuleTest().getFormula());
            getWriter().writeText(rule.getRuleTest().getValue());
            getWriter().endElement();
        }
    }
}
