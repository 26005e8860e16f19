/*
 * Binds the name TIME to the values 3 and 16443 in FormulaFunction.
 */
package com.aspose.diagram;

class TIMEFunctionV5 extends FormulaFunction {

	public TIMEFunctionV5() {
		super(3, "TIME", 16443);
	}
}
