/*
 * Passes 1, CELLISTHEMED and 1073742052 to FunctionFormula, unlike the V5 class.
 */
package com.aspose.diagram;

class CELLISTHEMEDFunction extends FunctionFormula
{
    public CELLISTHEMEDFunction()
    {
        super(1, "CELLISTHEMED", 1073742052);
    }
}
