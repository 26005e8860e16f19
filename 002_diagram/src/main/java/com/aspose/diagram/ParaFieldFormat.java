/*
 * Supplies the format pattern Para.{0}{1} to FieldWithIndexRecord; the constructor only passes its
 * arguments on.
 */
package com.aspose.diagram;

class ParaFieldFormat extends FieldWithIndexRecord {
	public ParaFieldFormat(byte[] ruleUV, int position, ComplexFieldsFactory factory) throws Exception {
		super(ruleUV, position, factory);
	}

	@Override
	protected String formatPattern() {
		return "Para.{0}{1}";
	}
}
