/*
 * Loads an Issue element from XML and writes it back. loadBody reads the ID and Ignored
 * attributes. finish then reads child elements up to the end of Issue, picking the IssueTarget or
 * RuleInfo branch by the index that PerfectHashIndex gives. On save, write emits the Issue start
 * tag, then beforeWrite adds its attributes and writeContent adds the non-empty children.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Loads and saves an Issue element with its IssueTarget and RuleInfo children.
 */
class IssueReader extends AbstractElementLoader {

    private Issue issue;

    /**
     * The order here must match the cases in finish: 0 is IssueTarget, 1 is RuleInfo.
     */
    private static final PerfectHashIndex childNames = new PerfectHashIndex("IssueTarget", "RuleInfo");

    public IssueReader(Issue issue, BinaryRecordBase shape) throws Exception {
        // The base class is given the issue's own node, and that node is the element that write
        // checks and names.
        super(issue.getNode(), shape);
        this.issue = issue;
    }

    @Override
    protected void loadBody() {
        // Each missing attribute keeps the issue's current value.
        issue.setID(getReader().getStringAttribute("ID", issue.getID()));
        issue.setIgnored(getReader().getTriStateAttribute("Ignored", issue.getIgnored()));
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // The loop stops at the end of the Issue element. An unknown child name falls to the
        // default case and is skipped.
        while (getReader().readTextUntil(cursor, "Issue")) {
            switch (childNames.indexOf(cursor.getValue())) {
                case 0:
                    // A missing attribute keeps the current value, so if IssueTarget appears
                    // twice, the second one overrides only the attributes it carries.
                    issue.getIssueTarget().setPageId(getReader().getStringAttribute("PageID", issue.getIssueTarget().getPageId()));
                    issue.getIssueTarget().setShapeId(getReader().getStringAttribute("ShapeID", issue.getIssueTarget().getShapeId()));
                    break;
                case 1:
                    issue.getRuleInfo().setRuleId(getReader().getStringAttribute("RuleID", issue.getRuleInfo().getRuleId()));
                    issue.getRuleInfo().setRuleSetId(getReader().getStringAttribute("RuleSetID", issue.getRuleInfo().getRuleSetId()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void write() throws Exception {
        // Issue builds its node with isValid returning false, so this test always passes and every
        // issue is written.
        if (!getElement().isValid()) {
            getWriter().writeStartElement(getElement().getPathNodeName(), 2);
            // beforeWrite must run before writeContent, because the ID and Ignored attributes
            // belong to the start tag and have to be added before any child element is written.
            beforeWrite();
            writeContent();
            getWriter().endElement();
        }
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeAttribute("ID", issue.getID());
        getWriter().writeFlagAttribute("Ignored", issue.getIgnored());
    }

    @Override
    protected void writeContent() throws Exception {
        // An empty target or rule info writes no element.
        if (!issue.getIssueTarget().isEmpty()) {
            getWriter().writeStartElement("IssueTarget", 2);
            getWriter().writeAttribute("PageID", issue.getIssueTarget().getPageId());
            getWriter().writeAttribute("ShapeID", issue.getIssueTarget().getShapeId());
            getWriter().endElement();
        }
        // RuleInfo is written as a whole when either id is set. A RuleID "R1" with an empty
        // RuleSetID still passes both attributes to the writer.
        if (!issue.getRuleInfo().isEmpty()) {
            getWriter().writeStartElement("RuleInfo", 2);
            getWriter().writeAttribute("RuleID", issue.getRuleInfo().getRuleId());
            getWriter().writeAttribute("RuleSetID", issue.getRuleInfo().getRuleSetId());
            getWriter().endElement();
        }
    }
}
