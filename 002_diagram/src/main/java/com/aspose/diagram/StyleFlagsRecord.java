/*
 * Reads the four flags of a StyleProp from one chunk: line, fill and text enabling, and
 * hide-for-apply. readSections sets each flag's value from positions 0 to 3. applyFormulas reads
 * each flag's formula using its bit of the 16-bit value at offset 5. It takes as parent the first
 * non-inherited StyleProp found up the fill-style chain.
 */
package com.aspose.diagram;

/// <summary>
/// Reads ShapeSheet.StyleProp.
/// </summary>
class StyleFlagsRecord extends ShapeSheetRecord
{
	private StyleProp styleProp;
	private byte [] styleFlagsData;

	public StyleFlagsRecord(BinaryDocumentReader reader, StyleProp styleProp, Chunk chunk) throws Exception
	{
		super(reader, chunk.getData(), styleProp.getNode(), 7);
		this.styleProp = styleProp;
		this.styleFlagsData = chunk.getData();
		
	}

	/// <summary>
	/// Reads the flags from the chunk data.
	/// </summary>
	@Override
	protected void applyFormulas() throws Exception
	{
		short flag21 = ByteReader.readInt16(styleFlagsData, 5);
		StyleProp parentStyleProp = createItems();
		// Each flag passes its position and its own bit of flag21 (1, 2, 4, 8); with no parent
		// style every parent formula is null.
		readInheritedFormula(styleProp.getEnableLineProps().getUfe(), (parentStyleProp == null) ? null : parentStyleProp.getEnableLineProps().getUfe() , 0, flag21, 1);
		readInheritedFormula(styleProp.getEnableFillProps().getUfe(), (parentStyleProp == null) ? null :parentStyleProp.getEnableFillProps().getUfe(), 1, flag21, 2);
		readInheritedFormula(styleProp.getEnableTextProps().getUfe(), ((parentStyleProp == null) ? null :parentStyleProp.getEnableTextProps().getUfe()), 2, flag21, 4);
		readInheritedFormula(styleProp.getHideForApply().getUfe(), ((parentStyleProp == null) ? null : parentStyleProp.getHideForApply().getUfe()), 3, flag21, 8);

	}

	/// <summary>
	/// Reads the default value for attributes which are not contained in the chunk.
	/// </summary>
	@Override
	protected void readSections()
	{
		// The four reads use positions 0 to 3 in the same order applyFormulas uses.
		initContext();
		applyFillProps();
		applyTextProps();
		applyHideForApply();
	}

	// Walks up the fill style chain to the first style whose StyleProp is not inherited.
	private StyleProp createItems()
	{
		StyleProp parentStyleProp = null;
		StyleSheet parent;
		if (getShapeContext().getStyleSheet() == null)
			parent = null;
		else
			parent = getShapeContext().getStyleSheet().getFillStyle();
		// Returns null when there is no style sheet or no fill parent; if every StyleProp in the
		// chain is inherited, the last one visited is returned rather than null.
		for (; parent != null; parent = parent.getFillStyle())
		{
			parentStyleProp = parent.getStyleProp();
			if (!parentStyleProp.isInherited())
				break;
		}
		return parentStyleProp;
            
	}

	private void initContext()
	{
		readBool(styleProp.getEnableLineProps(), 0);
	}

	private void applyFillProps()
	{
		readBool(styleProp.getEnableFillProps(), 1);
	}

	private void applyTextProps()
	{
		readBool(styleProp.getEnableTextProps(), 2);
	}

	private void applyHideForApply()
	{
		readBool(styleProp.getHideForApply(), 3);
	}

}
