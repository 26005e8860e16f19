/*
 * Computes a 16-byte MD4 digest of a byte range in one call: digest feeds the bytes to update,
 * which keeps a partial block in buffer and runs transformBlock on each full 64-byte block, then
 * finish pads the message, appends its bit length, writes the four state words little-endian into
 * digest and resets. The state, the partial block and the 64-bit bit count persist in fields
 * between update calls, so every update must come before the finish that ends the message. Values
 * are held in longs and masked to their low 32 bits where the arithmetic needs unsigned words.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ArrayHelper;

// Message digest built on the MD4 round functions (F, G, H), shifts and constants.
public class Md4Digest {
    // Member Variables
    private long[] bitCount = new long[2];
    /**
     * The four chaining words, which transformBlock adds each block's round results to.
     */
    private long[] state;
    /**
     * Bytes of a block not yet complete; how many it holds is the bit count divided by 8, modulo
     * 64.
     */
    private byte[] buffer;
    /**
     * Output array refilled by each finish; digest returns this same array, so a later call on the
     * instance overwrites an earlier result.
     */
    private byte[] digest;
    /**
     * The sixteen little-endian words of the block being transformed, reused for every block.
     */
    private long[] words;


    // Methods
    public Md4Digest() {
        state = new long[4];

        buffer = new byte[64];

        digest = new byte[16];

        words = new long[16];
        // finish calls reset again, so after a digest the instance is back at this starting state.
        reset();
    }

    /**
     * Bytes already passed to update are hashed together with this range, since finish ends the
     * whole message.
     */
    public byte[] digest(byte[] buffer, int offset, int length) {
        update(buffer, offset, length);
        return finish();
    }

    private void reset() {
        bitCount[0] = 0;
        bitCount[1] = 0;

        // The standard initial chaining values of MD4.
        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;

        ArrayHelper.clear(buffer, 0, buffer.length);
        ArrayHelper.clear(words, 0, words.length);
    }

    protected void update(byte[] buffer, int offset, int length) {

        // Bytes already in buffer: the low word of the bit count in bytes, modulo 64, so 70 bytes
        // hashed so far gives 6.
        int index = (int) (((bitCount[0] & 0xffffffffL) >> 3) & 0x3f);

        bitCount[0] = ((bitCount[0] & 0xffffffffL) + ((length << 3) & 0xffffffffL));

        // If the low word ended up below the bits just added, it wrapped, and the high word takes
        // the carry.
        if ((bitCount[0] & 0xffffffffL) < (length << 3)) bitCount[1]++;

        // The high word also takes the bits of length that fall beyond 32 bits after the shift by
        // 3.
        bitCount[1] = ((bitCount[1] & 0xffffffffL) + ((length >> 29) & 0xffffffffL));

        // Bytes still needed to complete the pending block.
        int partLen = 64 - index;

        int i = 0;
        // The pending block is filled and transformed, then whole 64-byte blocks are transformed
        // straight from the input and the rest is buffered from index 0. For example index 60 and
        // length 10: 4 bytes complete the block, no full block follows since 4 + 63 is not below
        // 10, and the last 6 bytes go to buffer[0..5].
        if (length >= partLen) {
            System.arraycopy(buffer, offset, this.buffer, index, partLen);
            transformBlock(state, this.buffer, 0);
            for (i = partLen; i + 63 < length; i += 64) {
                transformBlock(state, buffer, offset + i);
            }
            index = 0;
        }
        // When length is below partLen, i stays 0 and all bytes are appended after the pending
        // ones.
        System.arraycopy(buffer, offset + i, this.buffer, index, length - i);
    }

    protected byte[] finish() {
        byte[] bits = new byte[8];
        // The bit count is encoded before padding because the update calls below add the padding's
        // own bits to it.
        encodeWords(bits, bitCount);

        long index = ((bitCount[0] & 0xffffffffL) >> 3) & 0x3f;
        // Padding brings the length to 56 mod 64, leaving 8 bytes for the bit count, so len is
        // always 1 to 64: index 3 gives 53, and index 60 gives 60, which completes this block and
        // stops at 56 in the next.
        int len = (int) ((index < 56) ? (56 - index) : (120 - index));

        byte[] padding = padding(len);
        update(padding, 0, len);

        update(bits, 0, bits.length);

        encodeWords(digest, state);

        reset();

        return digest;
    }

    /**
     * A 0x80 byte followed by zeros; finish never asks for a length of 0.
     */
    private byte[] padding(int length) {
        if (length > 0) {
            byte[] padding = new byte[length];
            padding[0] = (byte) 0x80;
            return padding;
        }
        return null;
    }

    private long funcF(long x, long y, long z) {
        return (((x & 0xffffffffL) & (y & 0xffffffffL)) | ((~((x & 0xffffffffL))) & (z & 0xffffffffL)));
    }

    private long funcG(long x, long y, long z) {
        return (((x & 0xffffffffL) & (y & 0xffffffffL)) | ((x & 0xffffffffL) & (z & 0xffffffffL)) | ((y & 0xffffffffL) & (z & 0xffffffffL)));
    }

    private long funcH(long x, long y, long z) {
        return ((x & 0xffffffffL) ^ (y & 0xffffffffL) ^ (z & 0xffffffffL));
    }

    /**
     * Left rotation of the low 32 bits of x by n places.
     */
    private long rotateLeft(long x, byte n) {
        return (((x & 0xffffffffL) << (n & 0xff)) | ((x & 0xffffffffL) >> (32 - (n & 0xff))));
    }

    /**
     * Round-1 step: a becomes (a + F(b, c, d) + x) rotated left by s, with no added constant.
     */
    private void stepFF(long[] a, long b, long c, long d, long x, byte s) {
        a[0] = ((a[0] & 0xffffffffL) + ((funcF(b, c, d) & 0xffffffffL) + (x & 0xffffffffL)));
        a[0] = rotateLeft(a[0], s);
    }

    /**
     * Round-2 step: like stepFF but with G and a fixed additive constant.
     */
    private void stepGG(long[] a, long b, long c, long d, long x, byte s) {
        a[0] = ((a[0] & 0xffffffffL) + ((funcG(b, c, d) & 0xffffffffL) + (x & 0xffffffffL) + 0x5a827999));
        a[0] = rotateLeft(a[0], s);
    }

    /**
     * Round-3 step: like stepFF but with H and its own additive constant.
     */
    private void stepHH(long[] a, long b, long c, long d, long x, byte s) {
        a[0] = ((a[0] & 0xffffffffL) + ((funcH(b, c, d) & 0xffffffffL) + (x & 0xffffffffL) + 0x6ed9eba1));
        a[0] = rotateLeft(a[0], s);
    }

    /**
     * Writes words as four little-endian bytes each until output is full, so the output length
     * sets how many words are read: 8 bytes take two words of the bit count, 16 bytes take the
     * four state words.
     */
    private void encodeWords(byte[] output, long[] input) {
        int i = 0;
        int j = 0;
        while (j < output.length) {
            output[j] = (byte) (((input[i]) & 0xffffffffL) & 0xff);
            output[j + 1] = (byte) (((((input[i]) & 0xffffffffL) >> 8)) & 0xff);
            output[j + 2] = (byte) (((((input[i]) & 0xffffffffL) >> 16)) & 0xff);
            output[j + 3] = (byte) (((((input[i]) & 0xffffffffL) >> 24)) & 0xff);
            i++;
            j += 4;
        }
    }

    /**
     * Reads output.length little-endian words starting at offset, so 64 bytes fill the 16 block
     * words.
     */
    private void decodeWords(long[] output, byte[] input, int offset) {
        int i = 0;
        int j = offset;
        while (i < output.length) {
            output[i] = (input[j] & 0xff) | ((input[j + 1] & 0xff) << 8) | ((input[j + 2] & 0xff) << 16) | ((input[j + 3] & 0xff) << 24);
            i++;
            j += 4;
        }
    }

    /**
     * Runs three rounds of sixteen steps over one block; in each round the target rotates a, d, c,
     * b while the other three words feed the round function.
     */
    private void transformBlock(long[] state, byte[] block, int offset) {
        // single-element holders so each step can update its target word
        long[] a = {state[0]};
        long[] b = {state[1]};
        long[] c = {state[2]};
        long[] d = {state[3]};
        decodeWords(words, block, offset);
        // round 1 
        stepFF(a, b[0], c[0], d[0], words[0], (byte) 3);
        stepFF(d, a[0], b[0], c[0], words[1], (byte) 7);
        stepFF(c, d[0], a[0], b[0], words[2], (byte) 11);
        stepFF(b, c[0], d[0], a[0], words[3], (byte) 19);
        stepFF(a, b[0], c[0], d[0], words[4], (byte) 3);
        stepFF(d, a[0], b[0], c[0], words[5], (byte) 7);
        stepFF(c, d[0], a[0], b[0], words[6], (byte) 11);
        stepFF(b, c[0], d[0], a[0], words[7], (byte) 19);
        stepFF(a, b[0], c[0], d[0], words[8], (byte) 3);
        stepFF(d, a[0], b[0], c[0], words[9], (byte) 7);
        stepFF(c, d[0], a[0], b[0], words[10], (byte) 11);
        stepFF(b, c[0], d[0], a[0], words[11], (byte) 19);
        stepFF(a, b[0], c[0], d[0], words[12], (byte) 3);
        stepFF(d, a[0], b[0], c[0], words[13], (byte) 7);
        stepFF(c, d[0], a[0], b[0], words[14], (byte) 11);
        stepFF(b, c[0], d[0], a[0], words[15], (byte) 19);

        // round 2  
        stepGG(a, b[0], c[0], d[0], words[0], (byte) 3);
        stepGG(d, a[0], b[0], c[0], words[4], (byte) 5);
        stepGG(c, d[0], a[0], b[0], words[8], (byte) 9);
        stepGG(b, c[0], d[0], a[0], words[12], (byte) 13);
        stepGG(a, b[0], c[0], d[0], words[1], (byte) 3);
        stepGG(d, a[0], b[0], c[0], words[5], (byte) 5);
        stepGG(c, d[0], a[0], b[0], words[9], (byte) 9);
        stepGG(b, c[0], d[0], a[0], words[13], (byte) 13);
        stepGG(a, b[0], c[0], d[0], words[2], (byte) 3);
        stepGG(d, a[0], b[0], c[0], words[6], (byte) 5);
        stepGG(c, d[0], a[0], b[0], words[10], (byte) 9);
        stepGG(b, c[0], d[0], a[0], words[14], (byte) 13);
        stepGG(a, b[0], c[0], d[0], words[3], (byte) 3);
        stepGG(d, a[0], b[0], c[0], words[7], (byte) 5);
        stepGG(c, d[0], a[0], b[0], words[11], (byte) 9);
        stepGG(b, c[0], d[0], a[0], words[15], (byte) 13);

        // round 3  
        stepHH(a, b[0], c[0], d[0], words[0], (byte) 3);
        stepHH(d, a[0], b[0], c[0], words[8], (byte) 9);
        stepHH(c, d[0], a[0], b[0], words[4], (byte) 11);
        stepHH(b, c[0], d[0], a[0], words[12], (byte) 15);
        stepHH(a, b[0], c[0], d[0], words[2], (byte) 3);
        stepHH(d, a[0], b[0], c[0], words[10], (byte) 9);
        stepHH(c, d[0], a[0], b[0], words[6], (byte) 11);
        stepHH(b, c[0], d[0], a[0], words[14], (byte) 15);
        stepHH(a, b[0], c[0], d[0], words[1], (byte) 3);
        stepHH(d, a[0], b[0], c[0], words[9], (byte) 9);
        stepHH(c, d[0], a[0], b[0], words[5], (byte) 11);
        stepHH(b, c[0], d[0], a[0], words[13], (byte) 15);
        stepHH(a, b[0], c[0], d[0], words[3], (byte) 3);
        stepHH(d, a[0], b[0], c[0], words[11], (byte) 9);
        stepHH(c, d[0], a[0], b[0], words[7], (byte) 11);
        stepHH(b, c[0], d[0], a[0], words[15], (byte) 15);

        // Adding the round results to the saved chaining words links this block to all earlier
        // ones.
        state[0] = (state[0] & 0xffffffffL) + (a[0] & 0xffffffffL);
        state[1] = (state[1] & 0xffffffffL) + (b[0] & 0xffffffffL);
        state[2] = (state[2] & 0xffffffffL) + (c[0] & 0xffffffffL);
        state[3] = (state[3] & 0xffffffffL) + (d[0] & 0xffffffffL);
    }
}
