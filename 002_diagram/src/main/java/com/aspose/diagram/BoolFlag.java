package com.aspose.diagram;

class BoolFlag
{
	private boolean enabled;
	// Set once a value has been assigned.
	private boolean assigned;
	
    public boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    { 
    	// assigned becomes true on every call, even when the value does not change.
    	assigned = true;  
    	enabled = value; 
    }

}
