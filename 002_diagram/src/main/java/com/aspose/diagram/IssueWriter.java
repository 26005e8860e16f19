/*
 * Writes one issue as an Issue XML element carrying ID and Ignored attributes, then an IssueTarget
 * child and a RuleInfo child, each written only when that part of the issue is not empty.
 */
package com.aspose.diagram;

class IssueWriter {
	private Issue issue;
	private XmlWriter tdw;
	IssueWriter(Issue i, XmlWriter w) {
		tdw = w;
		issue = i;
		
	}
	
	/**
	 * The ID and Ignored attributes belong to the Issue start tag, so they are written before
	 * either child element.
	 */
	void writeIssue() throws Exception {
        tdw.writeStartElement("Issue");
        writeIssueIds();
        writeIssueTarget();
        writeRuleInfo();
        tdw.closeElement();
	}
	
	void writeIssueIds() throws Exception {
		tdw.writeAttribute("ID", issue.getID());
		tdw.writeBoolAttribute("Ignored", issue.getIgnored());
	}

	void writeIssueTarget() throws Exception {
		if (!issue.getIssueTarget().isEmpty()) {
	        tdw.writeStartElement("IssueTarget");
	        tdw.writeAttribute("PageID", issue.getIssueTarget().getPageId());
	        tdw.writeAttribute("ShapeID", issue.getIssueTarget().getShapeId());
	        tdw.closeElement();
		}
	}

	void writeRuleInfo() throws Exception {
		if (!issue.getRuleInfo().isEmpty()) {
	        tdw.writeStartElement("RuleInfo");
	        tdw.writeAttribute("RuleSetID", issue.getRuleInfo().getRuleSetId());
	        tdw.writeAttribute("RuleID", issue.getRuleInfo().getRuleId());
	        tdw.closeElement();
		}
	}
}
