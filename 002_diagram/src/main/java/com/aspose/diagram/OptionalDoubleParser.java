/*
 * Returns defaultValue only for a null string; any other text goes directly to IntFormatter.parse.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

class OptionalDoubleParser {
	public static double parseDouble(String str, double defaultValue) {
		if (str == null)
			return defaultValue;
		return IntFormatter.parse(str);
	}
}
