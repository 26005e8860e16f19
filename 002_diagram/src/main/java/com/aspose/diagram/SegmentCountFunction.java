package com.aspose.diagram;

class SegmentCountFunction extends ConstantBase {
    public SegmentCountFunction() {
        super(1, "SEGMENTCOUNT", 1073742090);
    }
}
