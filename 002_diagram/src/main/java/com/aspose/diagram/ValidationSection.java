/*
 * Reads and writes a Validation element with its properties, rule sets and issues. init registers
 * handlers by element name. finish walks the remaining child elements up to Validation and
 * dispatches each by name. save writes the properties, then the RuleSets and Issues wrappers. Rule
 * sets and issues are each delegated to their own record objects, which share context7 with this
 * section.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ValidationSection extends AbstractElementLoader {
    private Validation validation;
    /**
     * Context passed on to every RuleSetRecord and IssueReader this section creates.
     */
    private BinaryRecordBase context7;
    /**
     * Positions in this index are the case numbers finish switches on: 0, 1 and 2.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex ELEMENT_NAMES = new PerfectHashIndex("ValidationProperties", "RuleSet", "Issue");

    public ValidationSection(Validation validation, BinaryRecordBase context) throws Exception {
        super(validation.getContext(), context);
        this.validation = validation;
        this.context7 = context;
    }

    @Override
    protected void init() throws Exception {
        getHandlers().register("ValidationProperties", new ElementHandler[]{
                new ElementHandler(this, "ReadValidationProperties"),
                new ElementHandler(this, "WriteValidationProperties")
        });
        // RuleSets and Issues get a write handler but only a skip on read, while RuleSet and Issue
        // get a read handler alone.
        getHandlers().register("RuleSets", new ElementHandler[]{
                new ElementHandler(this, "SkipWrapper"),
                new ElementHandler(this, "WriteRuleSets")
        });
        getHandlers().register("RuleSet", new ElementHandler[]{
                new ElementHandler(this, "ReadRuleSet")
        });
        getHandlers().register("Issues", new ElementHandler[]{
                new ElementHandler(this, "SkipWrapper"),
                new ElementHandler(this, "WriteIssues")
        });
        getHandlers().register("Issue", new ElementHandler[]{
                new ElementHandler(this, "ReadIssue")
        });
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        while (getReader().readTextUntil(cursor, "Validation")) {
            switch (ELEMENT_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    readValidationProperties();
                    break;
                case 1:
                    readRuleSet();
                    break;
                case 2:
                    readIssue();
                    break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        writeValidationProperties("ValidationProperties");
        writeRuleSets("RuleSets");
        writeIssues("Issues");
    }

    @Override
    public void save() throws Exception {
        // An element with nothing to write writes nothing at all, not even an empty tag.
        if (!getElement().isValid()) {
            // Start tag, beforeWrite, content and end tag run in this order, and endElement closes
            // the start tag opened here.
            getWriter().writeStartElement(getElement().getPathNodeName(), 2);
            beforeWrite();
            writeContent();
            getWriter().endElement();
        }
    }

    public void readValidationProperties() throws Exception {
        validation.getValidationProperties().setLastValidated(getReader().getDateAttribute("LastValidated", validation.getValidationProperties().getLastValidated()));
        validation.getValidationProperties().setShowIgnored(getReader().getIntAttribute("ShowIgnored", validation.getValidationProperties().getShowIgnored()));
    }

    public void readRuleSet() throws Exception {
        // The id comes from getNextId before the rule set is added, and the record is loaded
        // first, so the collection only receives a filled rule set.
        RuleSet ruleSet = new RuleSet(validation.getRuleSets().getNextId());
        RuleSetRecord ruleSetRec = new RuleSetRecord(ruleSet, context7);
        ruleSetRec.load();
        validation.getRuleSets().add(ruleSet);
    }

    public void readIssue() throws Exception {
        // Built the same way as readRuleSet: id first, then load, then add.
        Issue issue = new Issue(validation.getIssues().getNextId());
        IssueReader issueReader = new IssueReader(issue, context7);
        issueReader.load();
        validation.getIssues().add(issue);
    }

    public void writeValidationProperties(String elementName) throws Exception {
        DateTime last = validation.getValidationProperties().getLastValidated();
        int show = validation.getValidationProperties().getShowIgnored();
        // Written only when the date differs from Defaults.DEFAULT_DATE or ShowIgnored is nonzero;
        // when either differs, both children are written.
        if (!DateTime.areEqual(last, Defaults.DEFAULT_DATE) || show != 0) {
            getWriter().writeStartElement(elementName, 2);
            getWriter().writeDateElement("LastValidated", last);
            getWriter().writeIntElement("ShowIgnored", show);
            getWriter().endElement();
        }
    }

    public void writeRuleSets(String elementName) throws Exception {
        // An empty collection writes no RuleSets wrapper at all; otherwise each rule set is saved
        // inside it in collection order.
        if (!validation.getRuleSets().isEmpty()) {
            getWriter().writeStartElement(elementName, 2);
            writeRuleSetItems();
            getWriter().endElement();
        }
    }

    public void writeRuleSetItems() throws Exception {
        for (Object it : validation.getRuleSets()) {
            RuleSet ruleSet = (RuleSet) it;
            RuleSetRecord contentElement = new RuleSetRecord(ruleSet, context7);
            contentElement.save();
        }
    }

    public void writeIssues(String elementName) throws Exception {
        // Same rule for Issues: nothing when empty, otherwise one IssueReader save per issue
        // inside the wrapper.
        if (!validation.getIssues().isEmpty()) {
            getWriter().writeStartElement(elementName, 2);
            writeIssueItems();
            getWriter().endElement();
        }
    }

    public void writeIssueItems() throws Exception {
        for (Object it : validation.getIssues()) {
            Issue issue = (Issue) it;
            IssueReader issueReader = new IssueReader(issue, context7);
            issueReader.save();
        }
    }

    /**
     * A wrapper element holds nothing of its own; its children are read as they come.
     */
    public void skipWrapper() {
    }
}
