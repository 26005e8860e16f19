package com.aspose.diagram;

/**
 * The MASTERNAME token with the code 0x400000C1. Its tokenType returns 123, the same as
 * IdFunction.
 */
class MasterNameFunction extends FunctionToken
    {
        public MasterNameFunction(byte[] b, int id) throws Exception 
        {
        	super(b, id, "MASTERNAME", 0x400000C1); 
        }
        
        
        public MasterNameFunction()
        {
        	super( "MASTERNAME", 0x400000C1); 
        }
        
        @Override
        protected byte tokenType()
        {
            return 123;
        }
    }
