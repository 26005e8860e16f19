/*
 * Serializes a Validation object as a "Validation" XML part. It writes an XML declaration, the
 * root element, then properties, rule sets and issues in that order, then closes the root. Each
 * section is written only when it has content. The rule sets and issues are delegated to
 * RuleSetWriter and IssueWriter one item at a time.
 */
package com.aspose.diagram;

import java.util.Iterator;

class ValidationWriter {
    private Validation validation;

    ValidationWriter(Validation validation) {
        super();
        this.validation = validation;
    }

    void write(XmlWriter writer) throws Exception {
        writer.writeXmlDeclaration(false);
        writer.writeStartElement("Validation");
        this.writeValidationProperties(writer);
        this.writeRuleSetsSection(writer);
        this.writeIssuesSection(writer);
        writer.closeElement();
        // After the root closes, a newline follows only when the writer indents, and beginSection
        // is called last.
        writer.writeNewlineIfIndented();
        writer.beginSection();
    }

    private void writeValidationProperties(XmlWriter writer) throws Exception {
        DateTime lastValidated = this.validation.getValidationProperties().getLastValidated();
        int showIgnored = this.validation.getValidationProperties().getShowIgnored();
        // The element is written when lastValidated differs from DateTime.EMPTY or showIgnored is
        // non-zero, and then both attributes go out. For example, an empty date with showIgnored 1
        // still writes LastValidated.
        if(!DateTime.isEqual(lastValidated, DateTime.EMPTY) || showIgnored != 0) {
            writer.writeStartElement("ValidationProperties");
            writer.writeDateAttribute("LastValidated", lastValidated);
            writer.writeBoolAttribute("ShowIgnored", showIgnored);
            writer.closeElement();
        }
    }

    private void writeRuleSetsSection(XmlWriter writer) throws Exception {
        // An empty rule set list writes no RuleSets element at all, rather than an empty one.
        if(this.validation.getRuleSets().isEmpty()) {
            return;
        }

        writer.writeStartElement("RuleSets");
        this.writeRuleSets(writer);
        writer.closeElement();
    }

    /**
     * Public so that rule sets can be written inside a caller's own element; it writes no wrapper
     * itself.
     */
    public void writeRuleSets(XmlWriter writer) throws Exception {
        Iterator iterator = this.validation.getRuleSets().iterator();
        while(iterator.hasNext()) {
            Object item = iterator.next();
            new RuleSetWriter(((RuleSet)item), writer).writeRuleSet();
        }
    }

    private void writeIssuesSection(XmlWriter writer) throws Exception {
        // An empty issue list writes no Issues element at all.
        if(this.validation.getIssues().isEmpty()) {
            return;
        }

        writer.writeStartElement("Issues");
        this.writeIssues(writer);
        writer.closeElement();
    }

    public void writeIssues(XmlWriter writer) throws Exception {
        Iterator iterator = this.validation.getIssues().iterator();
        while(iterator.hasNext()) {
            Object item = iterator.next();
            new IssueWriter(((Issue)item), writer).writeIssue();
        }
    }
}
