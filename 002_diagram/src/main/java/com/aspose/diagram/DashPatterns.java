/*
 * Builds one static table of dash patterns, each pattern an even-length list of lengths, chosen by
 * its position in the table.
 */
package com.aspose.diagram;

class DashPatterns
{
    /**
     * These constants are plain multiples of one, so fourPt and fourGap hold the same value, 4.
     */
    private static double fourPt = 1 * 4;
	private static double twoPt = 1 * 2;
    private static double sixPt = 1 * 6;
    private static double onePt = 1 * 1;
    private static double eightPt = 1 * 8;
    private static double twelvePt = 1 * 12;
    private static double fourGap = 1 * 4;
    private static double twentyPt = 1 * 20;
	private static double twoDot = 1 * 2;

    /**
     * Raw list whose elements are lists; a pattern's index is its position here, so index 3 gives
     * the lengths 1 and 4.
     */
    public static java.util.ArrayList dashPatterns = new java.util.ArrayList();
    
    
    
    /**
     * Entries are added in this order, so inserting or reordering a line shifts the index of every
     * later pattern.
     */
    static
    {
        // Indexes 0 to 2 hold empty, growable lists. The later entries come from Arrays.asList,
        // which gives fixed-size lists, so adding to or removing from them throws.
        dashPatterns.add(new java.util.ArrayList());
		dashPatterns.add(new java.util.ArrayList());
		dashPatterns.add(new java.util.ArrayList());
		dashPatterns.add(java.util.Arrays.asList(onePt, fourPt));
		dashPatterns.add(java.util.Arrays.asList(eightPt, fourPt, onePt, fourPt));
		dashPatterns.add(java.util.Arrays.asList(eightPt, fourPt, onePt, fourPt, onePt, fourPt));
		dashPatterns.add(java.util.Arrays.asList(eightPt, fourPt, eightPt, fourPt, onePt, fourPt));
		dashPatterns.add(java.util.Arrays.asList(twelvePt, fourPt, fourGap, fourPt));
		dashPatterns.add(java.util.Arrays.asList(twelvePt, fourPt, fourGap, fourPt, fourGap, fourPt));
		dashPatterns.add(java.util.Arrays.asList(fourGap, twoPt));
		dashPatterns.add(java.util.Arrays.asList(onePt, twoPt));
		dashPatterns.add(java.util.Arrays.asList(fourGap, twoPt, onePt, twoPt));
		dashPatterns.add(java.util.Arrays.asList(fourGap, twoPt, onePt, twoPt, onePt, twoPt));
		dashPatterns.add(java.util.Arrays.asList(fourGap, twoPt, fourGap, twoPt, onePt, twoPt));
		dashPatterns.add(java.util.Arrays.asList(eightPt, twoPt, fourGap, twoPt));
		dashPatterns.add(java.util.Arrays.asList(eightPt, twoPt, fourGap, twoPt, fourGap, twoPt));
		dashPatterns.add(java.util.Arrays.asList(twelvePt, sixPt));
		dashPatterns.add(java.util.Arrays.asList(onePt, sixPt));
		dashPatterns.add(java.util.Arrays.asList(twelvePt, sixPt, onePt, sixPt));
		dashPatterns.add(java.util.Arrays.asList(twelvePt, sixPt, onePt, sixPt, onePt, sixPt));
		dashPatterns.add(java.util.Arrays.asList(twelvePt, sixPt, twelvePt, sixPt, onePt, sixPt));
		dashPatterns.add(java.util.Arrays.asList(twentyPt, sixPt, eightPt, sixPt));
		dashPatterns.add(java.util.Arrays.asList(twentyPt, sixPt, eightPt, sixPt, eightPt, sixPt));
		// This last entry sits at index 23, the 24th add in this block.
		dashPatterns.add(java.util.Arrays.asList(twoDot, twoPt));
    }
}
