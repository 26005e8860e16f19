package com.aspose.diagram;

class SubjectFunction extends ConstantBase
{
    public SubjectFunction() {
        // Binds the name SUBJECT to fixed base-class parameters.
        super(0, "SUBJECT", 1073742000);
    }
}
