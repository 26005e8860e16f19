package com.aspose.diagram;

class SettingsBase {
	/** The stream version and the default property mask of the control kind. */
	int version;
	int mask;
	/** Picture and font properties of the control stream: clip, centre, default charset. */
	int pictureSizeMode = 0;
	int pictureAlignment = 2;
	int fontCharSet = 0;
	int variousPropertyBits = 27;
	boolean autoSize;

	int foreColor = -2147483630;

	int backColor = -2147483633;

	byte mousePointer;

	int borderColor = -2147483642;

	byte borderStyle;

	byte specialEffect;

	int width;

	int height;

	byte[] picture;

	byte[] mouseIcon;

	int picturePosition;

	char accelerator = (char)0;

	String caption;

	byte textAlign;

	byte fontCharset;

	byte fontPitchAndFamily;

	SettingsBase() {
		picturePosition = 458753;
		autoSize = false;
	}

	/**
	 * flag is a bit index into variousPropertyBits. Java uses only its low five bits, so 32 acts as bit
	 * 0.
	 */
	boolean isFlagSet(int flag) {
		return (variousPropertyBits & 1 << flag) != 0 ?true : false;
	}

	void setFlag(int flag, boolean value) {
		int m = 1 << flag;
		if (value) {
			variousPropertyBits |= m;
		} else {
			variousPropertyBits &=  ~m;
		}
	}
}
