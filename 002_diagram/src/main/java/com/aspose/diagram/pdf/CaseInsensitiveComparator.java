/*
 * Orders strings without regard to letter case, through one shared INSTANCE. Pairs of ASCII
 * characters take a fast path that folds lowercase letters to uppercase. Other pairs are compared
 * as they are, then after CharCase.toUpper, then after CharCase.toLower. A string that is a prefix
 * of the other sorts first, and null sorts before any string.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.codec.CharCase;

import java.util.Comparator;

/**
 * Compares strings ignoring case.
 */
public class CaseInsensitiveComparator implements Comparator
{
    /**
     * The only instance; the constructor is private, so callers use this.
     */
    public static final Comparator INSTANCE = new CaseInsensitiveComparator();

    private CaseInsensitiveComparator()
    {
    }

    @Override
    public int compare(Object first, Object second)
    {
        // The same reference, including both null, counts as equal; a non-null argument that is
        // not a String fails with ClassCastException at the casts below.
        if (first == second)
            return 0;
        if (first == null)
            return -1;
        if (second == null)
            return 1;
        String left = (String)first;
        String right = (String)second;
        int leftLength = left.length();
        int rightLength = right.length();
        int leftIndex = 0;
        int rightIndex = 0;

        while (leftIndex < leftLength && rightIndex < rightLength)
        {
            int leftChar = left.charAt(leftIndex);
            int rightChar = right.charAt(rightIndex);
            // OR-ing the two chars gives at most 127 only when both are ASCII. Example: 'a'
            // against 'B' folds to 65 against 66 and returns -1.
            if ((leftChar | rightChar) <= 127)
            {
                if (leftChar >= 97 && leftChar <= 122)
                    leftChar ^= 32;
                if (rightChar >= 97 && rightChar <= 122)
                    rightChar ^= 32;
                if (leftChar == rightChar)
                {
                    ++leftIndex;
                    ++rightIndex;
                    continue;
                }

                return leftChar - rightChar;
            }

            if (leftChar == rightChar)
            {
                ++leftIndex;
                ++rightIndex;
            }
            else
            {
                leftChar = CharCase.toUpper((char)leftChar);
                rightChar = CharCase.toUpper((char)rightChar);
                if (leftChar == rightChar)
                {
                    ++leftIndex;
                    ++rightIndex;
                }
                else
                {
                    leftChar = CharCase.toLower((char)leftChar);
                    rightChar = CharCase.toLower((char)rightChar);
                    if (leftChar == rightChar)
                    {
                        ++leftIndex;
                        ++rightIndex;
                    }
                    else
                    {
                        return leftChar - rightChar;
                    }
                }
            }
        }

        // Every compared character matched, so the shorter string sorts first: "abc" against
        // "ABCD" gives 3 - 4 = -1.
        return leftLength - rightLength;
    }
}
