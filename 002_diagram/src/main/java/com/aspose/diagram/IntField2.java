package com.aspose.diagram;

/**
 * A constant with a fixed name and code; every instance is identical.
 */
class IntField2 extends ConstantBase
{
    public IntField2() {
        super(1, "INT", 1073741885);
    }
}
