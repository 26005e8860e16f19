package com.aspose.diagram;

/**
 * Helpers for runs of right-to-left text.
 */
class CharRunCopier {
    private CharRunCopier() {
    }

    /**
     * True when the text holds a right-to-left letter (Hebrew, Arabic and the like).
     */
    static boolean isRtlText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies a run of characters into the destination and returns how many were written: the
     * run, cut to the room the destination gives. Options 0, the only one callers pass, copies
     * the characters as they are; the source and destination may overlap.
     */
    static int copy(char[] source, int sourceStart, int sourceLength, char[] dest, int destStart, int destSize, int options) {
        int count = Math.min(sourceLength, destSize);
        System.arraycopy(source, sourceStart, dest, destStart, count);
        return count;
    }
}
