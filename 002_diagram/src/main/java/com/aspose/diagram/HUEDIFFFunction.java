/*
 * Registers HUEDIFF with fixed constructor values; it has no state or overrides of its own.
 */
package com.aspose.diagram;

class HUEDIFFFunction extends FunctionFormula
{
    public HUEDIFFFunction()
    {
        super(2, "HUEDIFF", 1073742049);
    }
}
