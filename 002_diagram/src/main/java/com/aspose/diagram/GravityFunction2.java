package com.aspose.diagram;

/**
 * The GRAVITY token. Both constructors use the code 0x40000060.
 */
class GravityFunction2  extends FunctionToken
    {
        public GravityFunction2(byte[] b, int id) throws Exception 
        {
        	super(b, id, "GRAVITY", 0x40000060); 
        }
        
        
        
    	public GravityFunction2() {
        	super("GRAVITY", 0x40000060); 
    	}
        
        
        
      			 

		
		
    }
