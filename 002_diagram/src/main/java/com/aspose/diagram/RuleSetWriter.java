/*
 * Writes one RuleSet element: its attributes first, then an optional RuleSetFlags child, then one
 * element per rule through RuleWriter, then the closing tag. The order matters because attributes
 * have to be written before any child element is started.
 */
package com.aspose.diagram;

class RuleSetWriter
{
	private RuleSet ruleSet;

	private XmlWriter writer;

	RuleSetWriter(RuleSet ruleSet, XmlWriter writer)
	{
		this.ruleSet = ruleSet;
		this.writer = writer;
	}

	void writeRuleSet() throws Exception
	{
		this.writer.writeStartElement("RuleSet");
		// Name, NameU and Description are skipped when empty, while ID and Enabled are always
		// written.
		this.writeAttributes();
		this.writeRuleSetFlags();
		this.writeRules();
		this.writer.closeElement();
	}

	void writeAttributes() throws Exception
	{
		this.writer.writeIntAttribute("ID", this.ruleSet.getID());
		this.writer.writeAttributeIfNotEmpty("NameU", this.ruleSet.getNameU());
		this.writer.writeAttributeIfNotEmpty("Name", this.ruleSet.getName());
		this.writer.writeAttributeIfNotEmpty("Description", this.ruleSet.getDescription());
		this.writer.writeIntAttribute("Enabled", this.ruleSet.getEnabled());
	}

	void writeRuleSetFlags() throws Exception
	{
		// A zero flags value emits no RuleSetFlags element at all; a non-zero value is written as
		// its Hidden attribute.
		if (this.ruleSet.getRuleSetFlags() != 0)
		{
			this.writer.writeStartElement("RuleSetFlags");
			this.writer.writeIntAttribute("Hidden", this.ruleSet.getRuleSetFlags());
			this.writer.closeElement();
		}
	}

	void writeRules() throws Exception
	{
		// Rules are written in the iteration order of getRules, all sharing this writer.
		for (Rule rule : this.ruleSet.getRules())
		{
			(new RuleWriter(rule, this.writer)).write();
		}

	}
}
