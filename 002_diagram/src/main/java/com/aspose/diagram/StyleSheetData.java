/*
 * Collects the imported pieces of a style sheet: named styles, rules that link a primary style to
 * a secondary one, a color list, string properties and an index. addStyle and addRule skip entries
 * that are already present, using a linear search. applyToDiagram hands the whole collection to
 * FlowchartImporter.buildDiagram.
 */
package com.aspose.diagram;

class StyleSheetData extends DiagramApplier
{
	private int index = 0;
	private java.util.List<NamedEntry> styles = new java.util.ArrayList<NamedEntry>();
	private java.util.List<StyleRef> rules = new java.util.ArrayList<StyleRef>();
	private java.util.List<Subgraph> colorList = new java.util.ArrayList<Subgraph>();
	private java.util.Map<String, String> properties = new java.util.HashMap<String, String>();

	public java.util.List<Subgraph> getColorList()
	{
		return colorList;
	}

	public java.util.Map<String, String> getProperties()
	{
		return properties;
	}

	public void setProperties(java.util.Map<String, String> value)
	{
		// The map is replaced by reference, so later changes made by the caller show up here.
		properties = value;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		index = value;
	}

	public java.util.List<NamedEntry> getStyles()
	{
		return styles;
	}

	public java.util.List<StyleRef> getRules()
	{
		return rules;
	}

	NamedEntry findStyle(String value)
	{
		// Returns the first style whose name equals value, or null when there is none.
		NamedEntry result = null;
		for (NamedEntry e : styles)
		{
			if (e.getName().equals(value))
			{
				result = e;
				break;
			}
		}
		return result;
	}

	StyleRef findRule(String primary, String secondary)
	{
		StyleRef result = null;
		for (StyleRef ruleRef : rules)
		{
			// A rule matches only when both its primary and secondary names are equal to the ones
			// given.
			if (ruleRef.getPrimary().getName().equals(primary) && ruleRef.getSecondary().getName().equals(secondary))
			{
				result = ruleRef;
				break;
			}
		}
		return result;
	}

	void addStyle(NamedEntry style)
	{
		// When a name repeats, the first style kept wins and the later one is dropped.
		if (findStyle(style.getName()) == null)
		{
			styles.add(style);
		}
	}

	void addRule(StyleRef rule)
	{
		// A rule with the same primary and secondary names as a kept rule is dropped, even if its
		// objects differ.
		if (findRule(rule.getPrimary().getName(), rule.getSecondary().getName()) == null)
		{
			rules.add(rule);
		}
	}

	@Override
	public void applyToDiagram(Diagram diagram) throws Exception
	{
		FlowchartImporter.buildDiagram(this, diagram);
	}
}
