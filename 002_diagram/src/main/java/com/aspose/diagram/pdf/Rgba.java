package com.aspose.diagram.pdf;

public class Rgba {
	private byte red = 0;
	private byte green = 0;
	private byte blue = 0;
	private int alpha = 0;

	public Rgba() {
	}

	/// <summary>
	/// Sets the value of the red component.
	/// </summary>
	public void setRed(byte value) {
		this.red = value;
	}

	/// <summary>
	/// Sets the value of the green component.
	/// </summary>
	public void setGreen(byte value) {
		this.green = value;
	}

	/// <summary>
	/// Sets the value of the blue component.
	/// </summary>
	public void setBlue(byte value) {
		this.blue = value;
	}

	/// <summary>
	/// Sets the value of the alpha component.
	/// </summary>
	public void setAlpha(int value) {
		this.alpha = value;
	}
}
