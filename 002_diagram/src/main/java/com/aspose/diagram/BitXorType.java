package com.aspose.diagram;

/**
 * Every instance is identical; the base receives only fixed constants.
 */
class BitXorType extends ConstantBase
{
        public BitXorType()
        {
                super(2, "BITXOR", 1073741858);
        }
}
