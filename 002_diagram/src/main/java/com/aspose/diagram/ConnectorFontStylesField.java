/*
 * A font-properties collection over a path node, reporting connectorFontStyles as its item name.
 */
package com.aspose.diagram;

class ConnectorFontStylesField extends FontPropsCollection
{
	ConnectorFontStylesField(PathNode context) 
	{
		super(context);
	}

	@Override 
	String getItemName()
	{
		return "connectorFontStyles";
	}

}
