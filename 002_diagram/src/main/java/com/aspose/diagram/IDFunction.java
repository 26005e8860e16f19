/*
 * Defines the ID function token with code 0x400000BD, built from bytes or by name, with token type
 * 123.
 */
package com.aspose.diagram;

class IDFunction extends FunctionToken
{
    public IDFunction(byte[] b, int id) throws Exception 
    {
    	super(b, id, "ID", 0x400000BD); 
    }

    
    public IDFunction() {
		super("ID", 0x400000BD); 
	}


    @Override
    protected byte tokenType()
    {
        return 123;
    }
}
