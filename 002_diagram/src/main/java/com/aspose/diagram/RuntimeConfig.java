/*
 * Holds two static flags, both false at start, and returns a label taken from ConstantStrings.
 */
package com.aspose.diagram;

import com.aspose.diagram.core.ConstantStrings;

class RuntimeConfig {
	private static boolean initialized = false;
	static boolean alternateBrand = false;

	public static String getLabel() {
		return ConstantStrings.combinedText;
	}

	static boolean isInitialized() {
		return initialized;
	}
}
