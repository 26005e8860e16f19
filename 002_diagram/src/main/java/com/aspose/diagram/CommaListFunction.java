/*
 * Formats its arguments joined by commas; for example, ("a", "b") gives "a,b".
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class CommaListFunction extends IntRange {
	public CommaListFunction() {
		super(18);
	}

	public String format(String... args) {
		return CharRepeater.join(",", args);
	}

}
