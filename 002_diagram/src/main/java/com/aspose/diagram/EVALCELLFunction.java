/*
 * Builds an EVALCELL token with or without byte data and an index; both constructors pass
 * FunctionToken the code 1073742054.
 */
package com.aspose.diagram;

class EVALCELLFunction extends FunctionToken {
        public EVALCELLFunction(byte[] data, int index) throws Exception {
		super(data, index, "EVALCELL", 1073742054);
	}

	public EVALCELLFunction() {
            super("EVALCELL", 1073742054);
	}
}
