/*
 * Plain holder of three chars, a position and a count that starts at 1.
 */
package com.aspose.diagram;

class CharTriplet
{
	char first;
	char second;
	char third;
	int position;
	int count = 1;
}
