/*
 * Holds package-wide constants: two-character arrays, shared boxed Object values for true, false,
 * zero, one and minus one, unit factors for EMU per point, angles and percentages, and fixed
 * DateTime reference dates.
 */
package com.aspose.diagram;

class DateConstants
{
	static final char[] heiseiEra = {
			(char) 0x5E73, (char) 0x6210 };
	static final char[] amMarker = {
			(char) 0x4e0A, (char) 0x5348 };
	static final char[] pmMarker = {
			(char) 0x4e0B, (char) 0x5348 };
	static Object trueValue = true, falseValue = false, zeroInt = 0, zeroDouble = 0d, oneDouble = 1d,
			minusOne = -1;
	static double emuPerPoint = 12700d;
	static int angleUnitsPerDegree = 60000, percentUnits = 100000;
	static final DateTime epoch1900 = new DateTime(1900, 3, 1);
	static final DateTime epoch1904 = new DateTime(1904, 1, 1);
	static final DateTime oleEpoch = new DateTime(1899, 12, 30), epoch1899Dec31 = new DateTime(1899, 12, 31);
}
