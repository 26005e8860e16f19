package com.aspose.diagram;

class FlagsRecord extends SettingsBase
{
	int type;
	int flags;
	int options;
	int enabled = 1;
	int visible = 1;
	int active = 1;
	int selectable = 1;
	byte flagByte;
	int state;
	int style;
	// Scroll bar and spin button properties, with the defaults of the control stream format.
	int min = 0;
	int max = 32767;
	int position = 0;
	int prevEnabled = 0;
	int nextEnabled = 0;
	int smallChange = 1;
	int largeChange = 1;
	/** 3 stands for automatic orientation, which the stream stores as -1. */
	int orientation = 3;
	int proportionalThumb = -1;
	int delay = 50;
}
