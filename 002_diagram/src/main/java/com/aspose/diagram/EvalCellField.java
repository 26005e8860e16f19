package com.aspose.diagram;

class EvalCellField extends ConstantWithIdBase {
        /**
         * Both constructors pass the same name and code, so change them together.
         */
        public EvalCellField(byte[] data, int index) throws Exception {
		super(data, index, "EVALCELL", 1073742054);
	}

	public EvalCellField() {
            super("EVALCELL", 1073742054);
	}
}
