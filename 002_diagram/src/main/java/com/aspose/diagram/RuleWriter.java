package com.aspose.diagram;

/**
 * Writes one Rule element: header attributes, then an optional filter, then an optional test.
 */
class RuleWriter {
    private Rule rule;
    private XmlWriter writer;

    RuleWriter(Rule rule, XmlWriter writer) {
        this.rule = rule;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Rule");

        writeHeader();
        writeRuleFilter();
        writeRuleTest();

        writer.closeElement();
    }

    void writeHeader() throws Exception {
        // ID is always written. The other attributes are left out when they are empty or unset.
        writer.writeAttribute("ID", rule.getID());
        writer.writeAttributeIfNotEmpty("NameU", rule.getNameU());
        writer.writeAttributeIfNotEmpty("Category", rule.getCategory());
        writer.writeAttributeIfNotEmpty("Description", rule.getDescription());
        writer.writeIntAttribute("RuleTarget", rule.getRuleTarget());
        writer.writeBoolAttribute("Ignored", rule.getIgnored());
    }

    void writeRuleFilter() throws Exception {
        // An empty filter value skips the whole element, even when a formula is set.
        if (!"".equals(rule.getRuleFilter().getValue())) {
            writer.writeStartElement("RuleFilter");
            writer.writeAttributeIfNotEmpty("Formula", rule.getRuleFilter().getFormula());
            writer.writeEscapedText(rule.getRuleFilter().getValue());
            writer.closeElement();
        }
    }

    void writeRuleTest() throws Exception {
        // The test is written under the element name RuleTest, and is skipped when its value is
        // empty.
        if (!"".equals(rule.getRuleTest().getValue())) {
            writer.writeStartElement("RuleTest");
            writer.writeAttributeIfNotEmpty("Formula", rule.getRuleTest().getFormula());
            writer.writeEscapedText(rule.getRuleTest().getValue());
            writer.closeElement();
        }
    }
}
