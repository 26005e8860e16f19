/*
 * Adds no fields or methods; its one constructor passes FunctionFormula the name BLOB and fixed
 * values.
 */
package com.aspose.diagram;

class BLOBFunction extends FunctionFormula
{
        public BLOBFunction()
        {
                super(1, "BLOB", 1073742037);
        }
}
