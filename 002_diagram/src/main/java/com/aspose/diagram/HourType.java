package com.aspose.diagram;

/**
 * Both constructors pass the same name and code, so parsed and default instances match.
 */
class HourType extends ConstantWithIdBase
{
        public HourType(byte[] data, int offset) throws Exception
        {
                super(data, offset, "HOUR", 1073741967);
        }

        public HourType()
        {
                super("HOUR", 1073741967);
        }
}
