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
}
