package com.aspose.diagram;

/**
 * Describes the MAGNITUDE token using fixed constructor values and holds no state of its own.
 */
class MagnitudeCell extends ConstantBase
{
    public MagnitudeCell()
    {
        super(4, "MAGNITUDE", 1073741890);
    }
}
