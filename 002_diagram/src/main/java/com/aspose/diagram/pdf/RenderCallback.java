package com.aspose.diagram.pdf;

public class RenderCallback
{
	 /// <summary>
    /// Whether this <see cref="RenderCallback"/> is enabled.
    /// </summary>
    /// <value>
    ///   <c>true</c> if enabled; otherwise, <c>false</c>.
    /// </value>
	private boolean enabled;
    public void setEnabled(boolean value)
    {
        enabled = value;
    }	
}
