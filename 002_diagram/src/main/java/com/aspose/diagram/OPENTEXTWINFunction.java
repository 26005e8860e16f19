/*
 * OPENTEXTWIN function for FunctionFormula; OPENTEXTWINFunctionV5 passes the same name and 0.
 */
package com.aspose.diagram;

class OPENTEXTWINFunction extends FunctionFormula
{
    public OPENTEXTWINFunction()
    {
        super(0, "OPENTEXTWIN", 1073741900);
    }
}
