/*
 * Gives FormulaFunction the QUEUEMARKEREVENT name with the fixed values 1 and 0x40D2.
 */
package com.aspose.diagram;

class QUEUEMARKEREVENTFunctionV5 extends FormulaFunction
{
    public QUEUEMARKEREVENTFunctionV5()
    {
        super(1, "QUEUEMARKEREVENT", 0x40D2);
    }
}
