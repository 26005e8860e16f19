/*
 * Implements an LZSS-style byte codec over a 4096-byte ring window; compress and decompress work
 * between two DiagramModel streams, and the ToBytes variants collect the output into an array. The
 * output is a sequence of blocks, each a flag byte followed by up to eight items. A set flag bit,
 * read from the least significant end, marks a one-byte literal, and a clear bit marks a two-byte
 * reference carrying a 12-bit window offset and a length of 3 to 18. All encoder state lives in
 * the private Compressor, while decompress keeps its own window.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class LzssCodec {
    /**
     * Keeps only the low eight bits, so 0x1FF becomes (byte)-1 and 200 becomes -56.
     */
    public static byte toByte(int value) {
        return (byte) value;
    }

    /**
     * Compresses the whole input into an in-memory stream; the array is taken before the finally
     * block closes the buffer.
     */
    public byte[] compressToBytes(DiagramModel input) throws Exception {
        ByteArrayStream buffer = new ByteArrayStream();
        try {
            compress(input, buffer);
            return buffer.toArray();
        } finally {
            if (buffer != null)
                buffer.close();
        }
    }

    public byte[] decompressToBytes(DiagramModel input) throws Exception {
        ByteArrayStream buffer = new ByteArrayStream();
        try {
            decompress(input, buffer);
            return buffer.toArray();
        } finally {
            if (buffer != null)
                buffer.close();
        }
    }

    /**
     * Reads until readByte returns -1. The window starts as all zeros, so references to slots not
     * yet written produce zero bytes.
     */
    public void decompress(DiagramModel input, DiagramModel output)
            throws Exception {
        byte[] window = new byte[4096];
        int outPos = 0;
        int c, flags;

        while ((c = input.readByte()) != -1) {
            // flags steps through 1, 2, 4 up to 128, testing the eight item bits of one flag byte
            // from the least significant upward.
            for (flags = 1; flags < 256; flags = flags << 1) {
                if ((c & flags) > 0) {
                    int d;
                    if ((d = input.readByte()) != -1) {
                        // Every output byte is also stored at outPos modulo 4096 so that later
                        // references can copy it.
                        window[outPos & 0x0FFF] = toByte(d);
                        outPos++;
                        output.writeByte(toByte(d));
                    }
                } else {
                    int i = input.readByte();
                    int count = input.readByte();

                    // A truncated reference ends this flag byte, and the outer loop then reaches
                    // the end of input.
                    if (i == -1 || count == -1)
                        break;

                    // The 12-bit offset takes its low byte from i and its top four bits from the
                    // high nibble of count. For bytes 0x05, 0x21 that gives 0x20*16+5 = 517 with
                    // length 1+3 = 4.
                    i = (count & 0xF0) * 16 + i;
                    count = (count & 0x0F) + 3;

                    int pos;
                    // Stored offsets are 18 behind the window index, so this adds 18 modulo 4096:
                    // 517 gives 535, and 4080 gives 2.
                    if (i > 4078)
                        pos = i - 4078;
                    else
                        pos = i + 18;

                    // Copying one byte at a time lets a reference overlap the bytes it is
                    // producing, so a short pattern can repeat into a longer run.
                    for (int j = 0; j < count; j++) {
                        window[(outPos + j) & 0x0FFF] = window[(pos + j) & 0x0FFF];
                        output.writeByte(window[(pos + j) & 0x0FFF]);
                    }

                    outPos += count;
                }
            }
        }
    }

    /**
     * Holds the encoder state for one run: the ring window, the pending lookahead, the current
     * block's flag byte and item count, and two maps that cache where byte sequences were found.
     */
    private class Compressor {
        private byte[] window;
        /**
         * Holds the item bytes of the current block; 16 bytes is enough for eight two-byte
         * references.
         */
        private byte[] codeBuffer;
        private int codeLength;
        /**
         * Holds bytes not yet emitted; 18 is the longest length a reference can encode (15 + 3).
         */
        private byte[] lookahead;
        private int lookaheadLength;
        /**
         * Counts the input bytes stored so far; the window slot for a byte is position modulo
         * 4096.
         */
        private int position;
        private int outputCount;
        private int spare1;
        private int spare2;
        private int spare3;
        /**
         * A bit is set here for each literal in the current block, and bitCount is the number of
         * items already in the block.
         */
        private int flagByte;
        private int bitCount;
        private DiagramModel output;
        /**
         * A Dictionary to record the positions where the bytes have occurred.
         */
        private Hashtable<String, Integer> dictionary;
        /**
         * A Dictionary to record the keys stored for a given position.
         */
        private Hashtable<Integer, List<String>> keysByPosition;

        public Compressor() {
            window = new byte[4096];
            codeBuffer = new byte[16];
            codeLength = 0;
            lookahead = new byte[18];
            lookaheadLength = 0;
            position = 0;
            outputCount = 0;
            spare1 = 0;
            spare2 = 0;
            spare3 = 0;
            flagByte = 0;
            bitCount = 0;

            dictionary = new Hashtable<String, Integer>();
            keysByPosition = new Hashtable<Integer, List<String>>();

        }

        /**
         * Adds a dictionary entry.
         */
        private void addEntry(String key, int pos) {
            // The reverse map lets removeEntries drop every key that pointed at a slot once that
            // slot is overwritten.
            dictionary.put(key, pos);
            if (keysByPosition.containsKey(pos)) {
                keysByPosition.get(pos).add(key);
            } else {
                ArrayList<String> list = new ArrayList<String>();
                list.add(key);
                keysByPosition.put(pos, list);
            }
        }

        /**
         * Removes the entries at a given position.
         */
        private void removeEntries(int pos) {
            // Until the first 4096 bytes have been stored, no slot has been overwritten, so no
            // cached position can be stale yet.
            if (position <= 4096)
                return;

            ArrayList<String> keys = null;
            if (keysByPosition.containsKey(pos))
                keys = (ArrayList<String>) keysByPosition.remove(pos);

            if (keys != null)
                for (String key : keys)
                    dictionary.remove(key);
        }

        /**
         * Returns a window index where the lookahead bytes occur, or -1. Positions found by the
         * scan are cached under the lookahead's hex string.
         */
        private int findMatch() {
            String key = ByteUtil.toHex(lookahead, 0, lookaheadLength, false);
            if (dictionary.contains(key))
                return dictionary.get(key);

            int max_pos;
            int pos = 0, i;

            // Once the window has wrapped, the scan covers 4096 - lookaheadLength - 18 candidates,
            // for example 4075 for a 3-byte lookahead.
            if (position > 4096) {
                max_pos = 4096 - lookaheadLength - 18;
            } else {
                // Before the wrap, an all-zero lookahead matches the untouched end of the window,
                // which still holds its initial zeros. With 3 zero bytes at position 100, this
                // returns 4093.
                int j = leadingZeroCount();
                if (j == lookaheadLength && ((4096 - position) > lookaheadLength))
                    return (0 - lookaheadLength) & 0xfff;

                // Otherwise the candidates are the bytes already written plus the run of leading
                // zeros, capped at 4096 - lookaheadLength.
                max_pos = (position - lookaheadLength) + j;
                if (max_pos > 4096 - lookaheadLength)
                    max_pos = 4096 - lookaheadLength;
            }

            for (int j = 0; j < max_pos; j++) {
                // Candidates run backwards from one slot before the lookahead's own copy in the
                // window, so the nearest match is found first.
                pos = (((position - lookaheadLength - 1) - j) & 0xfff);
                i = 1;
                for (int x = 0; x < lookaheadLength; x++) {
                    if (window[(pos + x) & 0xfff] != lookahead[x]) {
                        i = 0;
                        break;
                    }
                }
                if (i != 0) {
                    addEntry(key, pos);
                    return pos;
                }

            }
            return -1;

        }

        /**
         * Counts the zero bytes at the start of the lookahead, for findMatch's zero-window case.
         */
        private int leadingZeroCount() {
            int count = 0;
            for (int i = 0; i < lookaheadLength; i++) {
                if (lookahead[i] != 0)
                    break;

                count++;

            }
            return count;

        }

        /**
         * Writes the flag byte and then the item bytes, and starts an empty block. This runs when
         * eight items are held, and at end of input for a partial block.
         */
        private void flushCodeBlock() throws Exception {
            byte[] flags = {toByte(flagByte)};
            output.write(flags, 0, flags.length);
            output.write(codeBuffer, 0, codeLength);

            outputCount += 1 + codeLength;
            flagByte = 0;
            bitCount = 0;
            codeLength = 0;
        }

        /**
         * Emits the whole lookahead either as literals or as one reference; in both cases the
         * lookahead is left empty.
         */
        private void emitMatch() throws Exception {
            //Fewer than three bytes are written as literals
            if (lookaheadLength < 3) {
                //Output the literals
                int len = lookaheadLength;
                // len is captured before the loop because each emitLiteral call resets
                // lookaheadLength to 0.
                for (int i = 0; i < len; i++)
                    emitLiteral(lookahead[i]);
                return;
            }

            //Write the match as position and length
            int pos = findMatch();
            // Undoes the +18 that the decoder applies, so window index 535 is stored as 517.
            pos = (pos - 18) & 0xfff;

            // A reference leaves its flag bit clear, so only the item count advances.
            bitCount++;
            // first is the low byte of the offset. The top four bits of the offset become the high
            // nibble of second, and length - 3 becomes its low nibble, so 517 with length 4 gives
            // 0x05, 0x21.
            int first = pos & 0xff;
            int second = lookaheadLength
                    - 3 + ((pos - first) / (int) Math.pow(2, 4));
            codeBuffer[codeLength++] = (byte) first;
            codeBuffer[codeLength++] = (byte) second;

            if (bitCount == 8)
                flushCodeBlock();

            lookaheadLength = 0;
        }

        private void emitLiteral(byte val) throws Exception {
            // Sets this item's bit so the decoder reads one literal byte; for example, the third
            // item adds 4.
            flagByte += 1 << bitCount;
            bitCount++;
            codeBuffer[codeLength++] = val;
            if (bitCount == 8)
                flushCodeBlock();

            lookaheadLength = 0;
        }

        public void compressStream(DiagramModel src, DiagramModel dst)
                throws Exception {
            int current_char;
            output = dst;

            int last_match_length;
            int last_match_position;

            while (true) {
                int c = src.readByte();

                if (c > -1) {
                    // Each byte is stored in the window before matching, and any cache entries for
                    // the slot it overwrote are dropped.
                    window[(position++) & 0xfff] = (byte) c;
                    removeEntries((position - 1) & 0xfff);
                }

                current_char = c;

                // At end of input the pending lookahead is emitted and any partial block is
                // flushed, so the decoder sees its flag byte.
                if (c == -1) {
                    if (lookaheadLength > 0) {
                        emitMatch();

                        if (bitCount > 0)
                            flushCodeBlock();

                    } else if (bitCount > 0) {
                        flushCodeBlock();
                    }

                    return;

                }
                lookahead[lookaheadLength++] = (byte) current_char;
                // The return value is a match position, not a length; any value above -1 means the
                // grown lookahead still occurs earlier in the window.
                last_match_length = findMatch();

                // While matches continue the lookahead grows, and at 18 bytes it must be emitted
                // because a longer length cannot be encoded.
                if (last_match_length > -1) {
                    //Lookahead full
                    if (lookaheadLength == 18)
                        emitMatch();

                    continue;
                }

                // The new byte broke the match, so it is taken back off the lookahead and handled
                // after the shorter prefix is emitted.
                lookaheadLength--;
                if (lookaheadLength > 0) {
                    // Two bytes pending: the first one goes out as a literal
                    if (lookaheadLength == 2) {
                        //Output the first literal
                        emitLiteral(lookahead[0]);
                        // Two matched bytes are too short for a reference, so the first goes out
                        // as a literal and the second is retried together with the new byte.
                        lookahead[0] = lookahead[1];
                        lookahead[1] = (byte) current_char;
                        lookaheadLength = 2;
                        last_match_length = findMatch();
                        if (last_match_length > -1)
                            continue;

                        emitLiteral(lookahead[0]);

                    } else {
                        // position is stepped back by one during emitMatch so that its search sees
                        // the state from before the new byte arrived; it is restored right after.
                        last_match_position = position;
                        position--;
                        emitMatch();
                        position = last_match_position;
                    }
                    // The new byte then starts a fresh lookahead, and it becomes a literal only if
                    // it occurs nowhere in the window.
                    lookahead[0] = (byte) current_char;
                    lookaheadLength = 1;
                    last_match_length = findMatch();

                    if (last_match_length > -1)
                        continue;

                    else
                        emitLiteral((byte) current_char);
                } else {
                    emitLiteral((byte) current_char);
                }
            }
        }

    }

    /**
     * Each call uses a fresh Compressor, so no window or cache carries over between streams.
     */
    public void compress(DiagramModel input, DiagramModel output)
            throws Exception {
        Compressor compressor = new Compressor();
        compressor.compressStream(input, output);
    }
}
