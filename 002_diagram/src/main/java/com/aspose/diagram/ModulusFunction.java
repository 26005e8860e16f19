package com.aspose.diagram;

/**
 * Formula entry for MODULUS, built from fixed constructor arguments.
 */
class ModulusFunction extends ConstantBase
{
    public ModulusFunction() {
        super(2, "MODULUS", 1073741922);
    }
}
