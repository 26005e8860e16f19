package com.aspose.diagram;

/**
 * The MASTERNAME token with the code 0x400000C1. Its tokenType returns 123, the same as
 * IDFunction.
 */
class MASTERNAMEFunction extends FunctionToken
    {
        public MASTERNAMEFunction(byte[] b, int id) throws Exception 
        {
        	super(b, id, "MASTERNAME", 0x400000C1); 
        }
        
        
        public MASTERNAMEFunction()
        {
        	super( "MASTERNAME", 0x400000C1); 
        }
        
        @Override
        protected byte tokenType()
        {
            return 123;
        }
    }
