/*
 * Formula token for GRAVITY with code 0x40000060, built either from encoded bytes at a given id or
 * empty.
 */
package com.aspose.diagram;

class GRAVITYFunction  extends FunctionToken
    {
        public GRAVITYFunction(byte[] b, int id) throws Exception 
        {
        	super(b, id, "GRAVITY", 0x40000060); 
        }
        
        
        
    	public GRAVITYFunction() {
        	super("GRAVITY", 0x40000060); 
    	}
        
        
        
      			 

		
		
    }
