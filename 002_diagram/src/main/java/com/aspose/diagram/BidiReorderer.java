/*
 * Reorders a list of TextHolder text pieces from logical into display order for bidirectional
 * text, one piece at a time. For each piece that is not blank, a newline or empty,
 * BidiLevelResolver supplies embedding levels, which are then patched for slashes between digits
 * and for hyphens. The characters are compacted in place, with Hebrew and Arabic runs passed
 * through CharRunCopier. reverseLevelRuns and reverseRange then permute the order array, mirror
 * swaps paired characters at odd levels, and the characters are read back through order and split
 * at spaces and hyphens into new holders. The levels and order fields are per-instance scratch
 * state that reorder rebuilds for each piece, so mirror and reverseLevelRuns only give meaningful
 * results after reorder has set them for the current text.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class BidiReorderer
{

    /**
     * Embedding level of each character of the piece being processed, read as unsigned 0 to 255;
     * odd values are right-to-left. After the compaction step in reorder, index i matches position
     * i of the compacted character array, which is what mirror and reverseLevelRuns expect.
     */
    private byte[] levels = null;
    /**
     * Display permutation: order[p] is the storage index of the character shown at display
     * position p. reorder starts it as the identity, and only reverseRange changes it, by swapping
     * entries.
     */
    private int[] order = null;

    // code point of a character -> code point of its mirrored counterpart
    protected static HashMap mirrorPairs = new HashMap();

    static {
        // Keys and values are boxed Integer code points, so a lookup must use an int; mirror casts
        // each char to int first, because a Character key would never equal an Integer key. The
        // map is static and mutable, so its entries apply to every instance.
        mirrorPairs.put(40, 41);
        mirrorPairs.put(41, 40);
        mirrorPairs.put(60, 62);
        mirrorPairs.put(62, 60);
        mirrorPairs.put(91, 93);
        mirrorPairs.put(93, 91);
        mirrorPairs.put(123, 125);
        mirrorPairs.put(125, 123);
        mirrorPairs.put(171, 187);
        mirrorPairs.put(187, 171);
        mirrorPairs.put(8249, 8250);
        mirrorPairs.put(8250, 8249);
        mirrorPairs.put(8261, 8262);
        mirrorPairs.put(8262, 8261);
        mirrorPairs.put(8317, 8318);
        mirrorPairs.put(8318, 8317);
        mirrorPairs.put(8333, 8334);
        mirrorPairs.put(8334, 8333);
        mirrorPairs.put(8712, 8715);
        mirrorPairs.put(8713, 8716);
        mirrorPairs.put(8714, 8717);
        mirrorPairs.put(8715, 8712);
        mirrorPairs.put(8716, 8713);
        mirrorPairs.put(8717, 8714);
        mirrorPairs.put(8725, 10741);
        mirrorPairs.put(8764, 8765);
        mirrorPairs.put(8765, 8764);
        mirrorPairs.put(8771, 8909);
        mirrorPairs.put(8786, 8787);
        mirrorPairs.put(8787, 8786);
        mirrorPairs.put(8788, 8789);
        mirrorPairs.put(8789, 8788);
        mirrorPairs.put(8804, 8805);
        mirrorPairs.put(8805, 8804);
        mirrorPairs.put(8806, 8807);
        mirrorPairs.put(8807, 8806);
        mirrorPairs.put(8808, 8809);
        mirrorPairs.put(8809, 8808);
        mirrorPairs.put(8810, 8811);
        mirrorPairs.put(8811, 8810);
        mirrorPairs.put(8814, 8815);
        mirrorPairs.put(8815, 8814);
        mirrorPairs.put(8816, 8817);
        mirrorPairs.put(8817, 8816);
        mirrorPairs.put(8818, 8819);
        mirrorPairs.put(8819, 8818);
        mirrorPairs.put(8820, 8821);
        mirrorPairs.put(8821, 8820);
        mirrorPairs.put(8822, 8823);
        mirrorPairs.put(8823, 8822);
        mirrorPairs.put(8824, 8825);
        mirrorPairs.put(8825, 8824);
        mirrorPairs.put(8826, 8827);
        mirrorPairs.put(8827, 8826);
        mirrorPairs.put(8828, 8829);
        mirrorPairs.put(8829, 8828);
        mirrorPairs.put(8830, 8831);
        mirrorPairs.put(8831, 8830);
        mirrorPairs.put(8832, 8833);
        mirrorPairs.put(8833, 8832);
        mirrorPairs.put(8834, 8835);
        mirrorPairs.put(8835, 8834);
        mirrorPairs.put(8836, 8837);
        mirrorPairs.put(8837, 8836);
        mirrorPairs.put(8838, 8839);
        mirrorPairs.put(8839, 8838);
        mirrorPairs.put(8840, 8841);
        mirrorPairs.put(8841, 8840);
        mirrorPairs.put(8842, 8843);
        mirrorPairs.put(8843, 8842);
        mirrorPairs.put(8847, 8848);
        mirrorPairs.put(8848, 8847);
        mirrorPairs.put(8849, 8850);
        mirrorPairs.put(8850, 8849);
        mirrorPairs.put(8856, 10680);
        mirrorPairs.put(8866, 8867);
        mirrorPairs.put(8867, 8866);
        mirrorPairs.put(8870, 10974);
        mirrorPairs.put(8872, 10980);
        mirrorPairs.put(8873, 10979);
        mirrorPairs.put(8875, 10981);
        mirrorPairs.put(8880, 8881);
        mirrorPairs.put(8881, 8880);
        mirrorPairs.put(8882, 8883);
        mirrorPairs.put(8883, 8882);
        mirrorPairs.put(8884, 8885);
        mirrorPairs.put(8885, 8884);
        mirrorPairs.put(8886, 8887);
        mirrorPairs.put(8887, 8886);
        mirrorPairs.put(8905, 8906);
        mirrorPairs.put(8906, 8905);
        mirrorPairs.put(8907, 8908);
        mirrorPairs.put(8908, 8907);
        mirrorPairs.put(8909, 8771);
        mirrorPairs.put(8912, 8913);
        mirrorPairs.put(8913, 8912);
        mirrorPairs.put(8918, 8919);
        mirrorPairs.put(8919, 8918);
        mirrorPairs.put(8920, 8921);
        mirrorPairs.put(8921, 8920);
        mirrorPairs.put(8922, 8923);
        mirrorPairs.put(8923, 8922);
        mirrorPairs.put(8924, 8925);
        mirrorPairs.put(8925, 8924);
        mirrorPairs.put(8926, 8927);
        mirrorPairs.put(8927, 8926);
        mirrorPairs.put(8928, 8929);
        mirrorPairs.put(8929, 8928);
        mirrorPairs.put(8930, 8931);
        mirrorPairs.put(8931, 8930);
        mirrorPairs.put(8932, 8933);
        mirrorPairs.put(8933, 8932);
        mirrorPairs.put(8934, 8935);
        mirrorPairs.put(8935, 8934);
        mirrorPairs.put(8936, 8937);
        mirrorPairs.put(8937, 8936);
        mirrorPairs.put(8938, 8939);
        mirrorPairs.put(8939, 8938);
        mirrorPairs.put(8940, 8941);
        mirrorPairs.put(8941, 8940);
        mirrorPairs.put(8944, 8945);
        mirrorPairs.put(8945, 8944);
        mirrorPairs.put(8946, 8954);
        mirrorPairs.put(8947, 8955);
        mirrorPairs.put(8948, 8956);
        mirrorPairs.put(8950, 8957);
        mirrorPairs.put(8951, 8958);
        mirrorPairs.put(8954, 8946);
        mirrorPairs.put(8955, 8947);
        mirrorPairs.put(8956, 8948);
        mirrorPairs.put(8957, 8950);
        mirrorPairs.put(8958, 8951);
        mirrorPairs.put(8968, 8969);
        mirrorPairs.put(8969, 8968);
        mirrorPairs.put(8970, 8971);
        mirrorPairs.put(8971, 8970);
        mirrorPairs.put(9001, 9002);
        mirrorPairs.put(9002, 9001);
        mirrorPairs.put(10088, 10089);
        mirrorPairs.put(10089, 10088);
        mirrorPairs.put(10090, 10091);
        mirrorPairs.put(10091, 10090);
        mirrorPairs.put(10092, 10093);
        mirrorPairs.put(10093, 10092);
        mirrorPairs.put(10094, 10095);
        mirrorPairs.put(10095, 10094);
        mirrorPairs.put(10096, 10097);
        mirrorPairs.put(10097, 10096);
        mirrorPairs.put(10098, 10099);
        mirrorPairs.put(10099, 10098);
        mirrorPairs.put(10100, 10101);
        mirrorPairs.put(10101, 10100);
        mirrorPairs.put(10197, 10198);
        mirrorPairs.put(10198, 10197);
        mirrorPairs.put(10205, 10206);
        mirrorPairs.put(10206, 10205);
        mirrorPairs.put(10210, 10211);
        mirrorPairs.put(10211, 10210);
        mirrorPairs.put(10212, 10213);
        mirrorPairs.put(10213, 10212);
        mirrorPairs.put(10214, 10215);
        mirrorPairs.put(10215, 10214);
        mirrorPairs.put(10216, 10217);
        mirrorPairs.put(10217, 10216);
        mirrorPairs.put(10218, 10219);
        mirrorPairs.put(10219, 10218);
        mirrorPairs.put(10627, 10628);
        mirrorPairs.put(10628, 10627);
        mirrorPairs.put(10629, 10630);
        mirrorPairs.put(10630, 10629);
        mirrorPairs.put(10631, 10632);
        mirrorPairs.put(10632, 10631);
        mirrorPairs.put(10633, 10634);
        mirrorPairs.put(10634, 10633);
        mirrorPairs.put(10635, 10636);
        mirrorPairs.put(10636, 10635);
        mirrorPairs.put(10637, 10640);
        mirrorPairs.put(10638, 10639);
        mirrorPairs.put(10639, 10638);
        mirrorPairs.put(10640, 10637);
        mirrorPairs.put(10641, 10642);
        mirrorPairs.put(10642, 10641);
        mirrorPairs.put(10643, 10644);
        mirrorPairs.put(10644, 10643);
        mirrorPairs.put(10645, 10646);
        mirrorPairs.put(10646, 10645);
        mirrorPairs.put(10647, 10648);
        mirrorPairs.put(10648, 10647);
        mirrorPairs.put(10680, 8856);
        mirrorPairs.put(10688, 10689);
        mirrorPairs.put(10689, 10688);
        mirrorPairs.put(10692, 10693);
        mirrorPairs.put(10693, 10692);
        mirrorPairs.put(10703, 10704);
        mirrorPairs.put(10704, 10703);
        mirrorPairs.put(10705, 10706);
        mirrorPairs.put(10706, 10705);
        mirrorPairs.put(10708, 10709);
        mirrorPairs.put(10709, 10708);
        mirrorPairs.put(10712, 10713);
        mirrorPairs.put(10713, 10712);
        mirrorPairs.put(10714, 10715);
        mirrorPairs.put(10715, 10714);
        mirrorPairs.put(10741, 8725);
        mirrorPairs.put(10744, 10745);
        mirrorPairs.put(10745, 10744);
        mirrorPairs.put(10748, 10749);
        mirrorPairs.put(10749, 10748);
        mirrorPairs.put(10795, 10796);
        mirrorPairs.put(10796, 10795);
        mirrorPairs.put(10797, 10798);
        mirrorPairs.put(10798, 10797);
        mirrorPairs.put(10804, 10805);
        mirrorPairs.put(10805, 10804);
        mirrorPairs.put(10812, 10813);
        mirrorPairs.put(10813, 10812);
        mirrorPairs.put(10852, 10853);
        mirrorPairs.put(10853, 10852);
        mirrorPairs.put(10873, 10874);
        mirrorPairs.put(10874, 10873);
        mirrorPairs.put(10877, 10878);
        mirrorPairs.put(10878, 10877);
        mirrorPairs.put(10879, 10880);
        mirrorPairs.put(10880, 10879);
        mirrorPairs.put(10881, 10882);
        mirrorPairs.put(10882, 10881);
        mirrorPairs.put(10883, 10884);
        mirrorPairs.put(10884, 10883);
        mirrorPairs.put(10891, 10892);
        mirrorPairs.put(10892, 10891);
        mirrorPairs.put(10897, 10898);
        mirrorPairs.put(10898, 10897);
        mirrorPairs.put(10899, 10900);
        mirrorPairs.put(10900, 10899);
        mirrorPairs.put(10901, 10902);
        mirrorPairs.put(10902, 10901);
        mirrorPairs.put(10903, 10904);
        mirrorPairs.put(10904, 10903);
        mirrorPairs.put(10905, 10906);
        mirrorPairs.put(10906, 10905);
        mirrorPairs.put(10907, 10908);
        mirrorPairs.put(10908, 10907);
        mirrorPairs.put(10913, 10914);
        mirrorPairs.put(10914, 10913);
        mirrorPairs.put(10918, 10919);
        mirrorPairs.put(10919, 10918);
        mirrorPairs.put(10920, 10921);
        mirrorPairs.put(10921, 10920);
        mirrorPairs.put(10922, 10923);
        mirrorPairs.put(10923, 10922);
        mirrorPairs.put(10924, 10925);
        mirrorPairs.put(10925, 10924);
        mirrorPairs.put(10927, 10928);
        mirrorPairs.put(10928, 10927);
        mirrorPairs.put(10931, 10932);
        mirrorPairs.put(10932, 10931);
        mirrorPairs.put(10939, 10940);
        mirrorPairs.put(10940, 10939);
        mirrorPairs.put(10941, 10942);
        mirrorPairs.put(10942, 10941);
        mirrorPairs.put(10943, 10944);
        mirrorPairs.put(10944, 10943);
        mirrorPairs.put(10945, 10946);
        mirrorPairs.put(10946, 10945);
        mirrorPairs.put(10947, 10948);
        mirrorPairs.put(10948, 10947);
        mirrorPairs.put(10949, 10950);
        mirrorPairs.put(10950, 10949);
        mirrorPairs.put(10957, 10958);
        mirrorPairs.put(10958, 10957);
        mirrorPairs.put(10959, 10960);
        mirrorPairs.put(10960, 10959);
        mirrorPairs.put(10961, 10962);
        mirrorPairs.put(10962, 10961);
        mirrorPairs.put(10963, 10964);
        mirrorPairs.put(10964, 10963);
        mirrorPairs.put(10965, 10966);
        mirrorPairs.put(10966, 10965);
        mirrorPairs.put(10974, 8870);
        mirrorPairs.put(10979, 8873);
        mirrorPairs.put(10980, 8872);
        mirrorPairs.put(10981, 8875);
        mirrorPairs.put(10988, 10989);
        mirrorPairs.put(10989, 10988);
        mirrorPairs.put(10999, 11000);
        mirrorPairs.put(11000, 10999);
        mirrorPairs.put(11001, 11002);
        mirrorPairs.put(11002, 11001);
        mirrorPairs.put(12296, 12297);
        mirrorPairs.put(12297, 12296);
        mirrorPairs.put(12298, 12299);
        mirrorPairs.put(12299, 12298);
        mirrorPairs.put(12300, 12301);
        mirrorPairs.put(12301, 12300);
        mirrorPairs.put(12302, 12303);
        mirrorPairs.put(12303, 12302);
        mirrorPairs.put(12304, 12305);
        mirrorPairs.put(12305, 12304);
        mirrorPairs.put(12308, 12309);
        mirrorPairs.put(12309, 12308);
        mirrorPairs.put(12310, 12311);
        mirrorPairs.put(12311, 12310);
        mirrorPairs.put(12312, 12313);
        mirrorPairs.put(12313, 12312);
        mirrorPairs.put(12314, 12315);
        mirrorPairs.put(12315, 12314);
        mirrorPairs.put(65288, 65289);
        mirrorPairs.put(65289, 65288);
        mirrorPairs.put(65308, 65310);
        mirrorPairs.put(65310, 65308);
        mirrorPairs.put(65339, 65341);
        mirrorPairs.put(65341, 65339);
        mirrorPairs.put(65371, 65373);
        mirrorPairs.put(65373, 65371);
        mirrorPairs.put(65375, 65376);
        mirrorPairs.put(65376, 65375);
        mirrorPairs.put(65378, 65379);
        mirrorPairs.put(65379, 65378);
    }

	/**
	 * Reorder bidirectional text, splitting it into runs at spaces and dashes.
	 * 
	 * @param input
	 *            The text; replaced by the reordered runs.
	 * @param defTextDirLeftToRight
	 *            Specifies the default direction of text.
	 * @param reverse reverse output.
	 */
    void reorder(ArrayList input, boolean defTextDirLeftToRight, boolean reverse)
    {
        // Output holders are gathered here and input is only overwritten at the end, so the loop
        // can keep reading input by index while building the result.
        ArrayList result = new ArrayList();

        for (int j = 0; j < input.size(); j++) {

            TextHolder h = (TextHolder) input.get(j);
            // Reordering is skipped for pieces equal to a single space or newline, pieces that
            // become a newline after CharRepeater.trim with a space, and empty pieces; these are
            // copied to the result unchanged.
            if (!" ".equals(h.value) && !"\n".equals(h.value) && !"\n".equals(CharRepeater.trim(h.value, ' '))&& h.value.length() != 0) {
                String input1 = h.value;
                char[] inputChars = input1.toCharArray();
                char[] localInput = new char[input1.length()];

                // Levels are resolved over the whole piece; the direction argument is 1 when
                // defTextDirLeftToRight is true and 0 otherwise.
                BidiLevelResolver resolver = new BidiLevelResolver(inputChars, 0, input1.length(), defTextDirLeftToRight ? (byte) 1 : (byte) 0);
                byte[] levels1 = null;

                // Both arrays are reallocated at the piece's full length for every piece, so no
                // levels or order from an earlier piece carry over.
                levels = new byte[input1.length()];

                this.order = new int[input1.length()];

                levels1 = resolver.resolve();

                // Adjusts the resolved levels in one left-to-right pass that writes back into
                // levels1, so a character examined later sees any level already changed for its
                // left neighbour.
                for (int i = 0; i < inputChars.length; i++) {
                    // A slash between two ASCII digits takes the level of the digit after it; in
                    // 12/5 the slash at index 2 gets the level of the 5 at index 3. Slashes at
                    // either end are left alone.
                    if ('/' == inputChars[i]) {
                        if (i > 0 && i < inputChars.length-1) {
                            if (isDigit(inputChars[i - 1]) && isDigit(inputChars[i + 1])) {
                                levels1[i] = levels1[i + 1];
                            }
                        }
                    }

                    // A hyphen that is not between two digits gets the lower level of its two
                    // neighbours; for neighbours at levels 2 and 1 it gets 1. Hyphens at either
                    // end, or between two digits, keep their resolved level.
                    if ('-' == inputChars[i]) {
                        if (i > 0 && i < inputChars.length-1) {
                            if (!isDigit(inputChars[i - 1]) || !isDigit(inputChars[i + 1])) {
                                levels1[i] = (byte) Math.min(levels1[i - 1], levels1[i + 1]);
                            }
                        }
                    }
                }

                // Copies the adjusted levels and sets order to the identity before any character
                // is moved.
                int length = inputChars.length;
                for (int i = 0; i < length; i++) {
                    levels[i] = levels1[i];
                    order[i] = i;
                };
                int i = 0;
                int ii = 0;
                // Compacts the characters in place, with i reading and ii writing. Characters
                // outside the Hebrew (0x0590-0x05FF) and Arabic (0x0600-0x06FF) blocks are copied
                // one at a time together with their levels, while a run of characters inside those
                // blocks is handed to CharRunCopier.copy as a whole.
                while (true) {
                    if (i < length) {
                        char c = inputChars[i];
                        if ((c < 0x0600 || c > 0x06FF) && (c < 0x0590 || c > 0x05FF)) {
                            if (i != ii) {
                                inputChars[ii] = inputChars[i];
                                levels[ii] = levels[i];
                            }
                            i++;
                            ii++;
                            continue;
                        }
                    }

                    // Only reached with i at or past the end, or with i on a Hebrew or Arabic
                    // character; the first case ends compaction.
                    if (i >= length) {
                        break;
                    }

                    // copy a run of Arabic or Hebrew characters
                    int start = i;
                    // Extends the run from start while characters stay inside either block; on
                    // exit i is the first character after the run, or length.
                    i++;
                    while (i < length)
                    {
                        char c = inputChars[i];
                        if ((c < 0x0600 || c > 0x06FF) && (c < 0x0590 || c > 0x05FF))
                        {
                            break;
                        }
                        i++;
                    }
                    int l = i - start;
                    // The run is written at ii, and l is replaced by the count that
                    // CharRunCopier.copy returns, so the write position advances by that count
                    // rather than by the run's original length.
                    l = CharRunCopier.copy(inputChars, start, l, inputChars, ii, l, 0);
                     // When the run did not move, its levels are already in place and only ii
                     // advances; otherwise l levels are shifted down with it. Both branches
                     // advance ii by l.
                     if (start != ii)
                     {
                          for (int ip = 0; ip < l; ip++)
                          {
                          levels[ii++] = levels[start++];
                         }
                    }
                    else
                    {
                        ii += l;
                    }
                }

                // ii is now the compacted length, so reordering covers only positions 0 to ii - 1,
                // and reverseRange keeps every order entry inside that range; characters beyond it
                // are left over from before compaction and are never read through order.
                reverseLevelRuns(0, ii - 1);

                StringBuilder result1 = new StringBuilder();

                // Mirroring works on storage positions, pairing each character with the level at
                // the same index, and runs before the characters are read in display order.
                mirror(inputChars);

                StringBuilder temp = new StringBuilder();

                // Walks the display positions through order, collecting characters into temp until
                // a separator is reached.
                for (int p = 0; p < ii; p++) {
                    int pos = order[p];

                     char t = inputChars[pos];
                     String chr = "";

                     // A space (32) or hyphen (45) closes the current word as its own holder and
                     // is then added as a separate one-character holder; chr is empty, so
                     // tmp1.value is just that character.
                     if(t==(char)32||t==(char)45){
                         appendRun(temp, result, h);
                         TextHolder tmp1 = new TextHolder();
                         tmp1.value = chr+t;
                         CollectionUtils.addAndGetIndex(result,tmp1);
                     }else if(isBidiControl(t)){
                         // bidi control characters are dropped
                     }else{
                         temp.append(t);
                     }

                }

                // Flushes the last word of the piece, which has no trailing separator to trigger
                // appendRun.
                appendRun(temp, result, h);

            } else { // blank, newline or empty text is kept as is
                CollectionUtils.addAndGetIndex(result, h);
            }
        }
        // Reverses the order of the holders in the list, not the characters inside each holder.
        if (reverse) {
            Collections.reverse(result);
        }
        // Replaces the contents of the caller's list, so the caller sees the result through the
        // same list object.
        input.clear();
        CollectionUtils.addAllCollection(input, result);
    }


    /**
     * Recognises only the ASCII digits 0 to 9, so the slash and hyphen adjustments in reorder do
     * not treat any other digit characters as digits.
     */
    private static boolean isDigit(char textchar)
    {

        return (textchar >= '0' && textchar <= '9');

    }



    /**
     * reorder drops characters in these ranges from its output after ordering, so the returned
     * text carries none of these embedding, override, isolate or mark characters.
     */
    private static boolean isBidiControl(char c) {
        if (
        (c >= 0x202A && c <= 0x202E) || // LRE, RLE, LRO, RLO, PDF
        (c >= 0x2066 && c <= 0x2069) || // LRI RLI FSI PDI
        (c == 0x200E) || // LRM
        (c == 0x200F)) {   // RLM
        	return true;
        }
        
        return false;
    }


    /**
     * Turns the pending characters in temp into a new TextHolder and empties temp. An empty buffer
     * adds nothing, so adjacent separators do not produce empty holders. The new holder carries
     * only the text, and h is passed in but not read.
     */
    private void appendRun(StringBuilder temp, ArrayList result, TextHolder h) {
        if (temp.length() > 0) {
            String str = StringBuilderHelper.asString(temp);
            TextHolder t = new TextHolder();
            t.value = str;
            CollectionUtils.addAndGetIndex(result, t);
            temp.delete(0,0+temp.length());
        }
    }

    /**
	 * Replaces, in place, every character at an odd (right-to-left) level
	 * that has a mirrored counterpart by that counterpart.
	 * 
	 * @param s
	 *            The text to mirror chars in.
	 */
    public void mirror(char[] s)
    {
        for (int i = 0; i < s.length; i++)
        {
            char inch = s[i];

               // Masks the level to unsigned and tests its low bit: levels 1 and 3 mirror, while 0
               // and 2 do not. s and levels must be index-aligned, and levels must be at least as
               // long as s.
               if (((levels[i] & 0xFF) & 0x01) == 1) {
                   if (mirrorPairs.containsKey((int)s[i])) {
                       s[i] = (char) ((Integer) mirrorPairs.get((int) s[i])).intValue();
                   }
               }
        }
    }

	/**
	 * Reverse the character ordering of the runs in this range, from the
	 * highest level down to the lowest odd level.
	 *
	 * @param start
	 *            The start of the run.
	 * @param end
	 *            The end of the run.
	 */
    void reverseLevelRuns(int start, int end)
    {

        // Scans the range once to find the highest and lowest levels and the AND and OR of all
        // levels. The low bit of the OR shows whether any level is odd, and the low bit of the AND
        // whether all are. levels[start] is read unconditionally, so start must be a valid index.
        byte highestLevel = levels[start];

        byte lowestLevel = highestLevel;
        byte andedLevels = highestLevel;
        byte oredLevels = highestLevel;

        int codePtr = start + 1;
        while (codePtr <= end)
        {
            byte level = levels[codePtr];
            if ((level & 0xFF) > (highestLevel & 0xFF))
            {
                highestLevel = level;
            }
            else if ((level & 0xFF) < (lowestLevel & 0xFF))
            {
                lowestLevel = level;
            }
            andedLevels &= level;
            oredLevels |= level;
            codePtr++;
        }

        if (((oredLevels & 0xFF) & 0x01) == 0)
        {
            // no odd run in range
            return;
        }

        // The whole range is reversed once, however much the odd levels differ; reverseRange takes
        // an exclusive limit, so end + 1 is passed.
        if (((andedLevels & 0xFF) & 0x01) == 1)
        {
            // every level is odd: reverse the whole range
            reverseRange(start, end + 1);
            return;
        }

        // Lowest level to reverse at is the lowest level rounded up to odd, so 0 becomes 1 and 2
        // becomes 3. Levels are then processed from highestLevel down to it, one pass per level.
        byte minReverseLevel = (byte) (lowestLevel | 1);

          // Each pass reverses every maximal run at or above the current level. Example: levels
          // 0,2,2,1 over 0 to 3 give minReverseLevel 1; the level 2 pass turns order 0,1,2,3 into
          // 0,2,1,3, and the level 1 pass reverses positions 1 to 3, giving 0,3,1,2.
          while ((highestLevel & 0xFF) >= (minReverseLevel & 0xFF))

        {
            int si = start;

            while (true)
            {
                // look for next
                // set of characters
                // for reversing
                int unchangedRange = si;

                // Skips positions below the current level to find the first position of the next
                // run; going past end means this level's pass is done.
                while (unchangedRange <= end
                        && (levels[unchangedRange] & 0xFF) < (highestLevel & 0xFF))
                {
                    unchangedRange++;
                }

                if (unchangedRange > end)
                {
                    break;
                }

                // Find range bounds.
                int changedRange = unchangedRange + 1;
                // changedRange ends as the exclusive end of the run, which is the first position
                // below the current level, or end + 1.
                while (changedRange <= end
                        && (levels[changedRange] & 0xFF) >= (highestLevel & 0xFF))
                {
                    changedRange++;
                }
                reverseRange(unchangedRange, changedRange);
                // Restarts after changedRange, which is either below the current level or past
                // end, so it cannot start a run.
                si = changedRange + 1;
            }

            // The loop stops once the level drops below minReverseLevel, which is at least 1, so
            // the byte never goes negative.
            highestLevel--;
        }
    }

    /**
     * Reverses order[first..limit-1] in place by swapping the ends and moving inward; limit is
     * exclusive. For first 1 and limit 4 it swaps entries 1 and 3 and leaves 2 in place; a range
     * of length 0 or 1 is unchanged.
     */
    void reverseRange(int first, int limit)
    {
        int last = limit - 1;
        int mid = (first + limit) / 2;

        while (first < mid)
        {
            int temp = order[first];
            order[first] = order[last];
            order[last] = temp;
            first++;
            last--;
        }
    }
}
