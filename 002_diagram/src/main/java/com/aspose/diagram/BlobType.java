package com.aspose.diagram;

/**
 * Every instance is identical; the base receives only fixed constants.
 */
class BlobType extends ConstantBase
{
        public BlobType()
        {
                super(1, "BLOB", 1073742037);
        }
}
