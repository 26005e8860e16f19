/*
 * Writes Scratch cell references in the form Scratch.{0}{1}, with a one-based index suffix, so
 * index 0 gives suffix 1.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

class ScratchComplexField extends ComplexFieldFormula {

	public ScratchComplexField(byte[] data, int index, ComplexFieldsFactory factory) {
            super(data, index, factory);
	}

	public ScratchComplexField(int index, int parentElementId, int masterElementId, ComplexFieldsFactory factory) {
            super(index, parentElementId, masterElementId, factory);
	}

	@Override
        protected String getFormatPattern() {
		return "Scratch.{0}{1}";
	}

	@Override
        protected String indexSuffix() {
		return IntFormatter.format(this.getIndex() + 1);
	}

	@Override
	public void write(CellValue cellValue) throws Exception {
            write(-1, cellValue);
	}

	@Override
	public void write(int shapeKey, CellValue cellValue) throws Exception {
            // A shape key of -1, as passed by the one-argument overload, is resolved by the
            // factory. A null shape makes the write a no-op.
            Shape shape = this.getFieldFactory().getShapeFromContext(shapeKey);
	
            if (shape == null) {
                return;
            }
                
            // An index past the shape's cached scratch rows is also ignored. Otherwise the value
            // is tagged with this field's column, and a deep clone is applied so the row does not
            // share the caller's object.
            if (shape.getCachedScratchs().getCount() > this.getIndex()) {
                cellValue.setCellIndex(this.getColumn());
                shape.getCachedScratchs().get(this.getIndex()).applyCellValue((CellValue) cellValue.deepClone());
            }
	}
	
}
