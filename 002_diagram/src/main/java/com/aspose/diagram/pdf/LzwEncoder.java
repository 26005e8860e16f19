/*
 * Each write call LZW-compresses the given bytes as a self-contained code stream and sends it to
 * the wrapped delegate, optionally passing them through PngPredictorDecoder first. write resets
 * the bit writer and clears the string table before encodeAll, so no dictionary state carries over
 * between calls. encodeAll walks the input and looks up (prefix code, next byte) pairs through
 * findSlot. It emits codes most significant bit first through writeCode and writeBit.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * LZW encoder writing codes of 9 to 12 bits, optionally applying a PNG predictor first.
 */
public class LzwEncoder extends WriteRejectingDelegate {
    private ByteArrayStream output;

    // hash table of codes, open addressing
    private final int[] codeTable;

    /**
     * Parallel to codeTable: slot i holds the prefix code and suffix byte of the entry at
     * codeTable[i], which findSlot compares to confirm a hit.
     */
    private final int[] prefixCodes;

    private final byte[] suffixBytes;

    private int bitBuffer;
    private int bitMask;
    private int codeWidth;

    private PngPredictorDecoder predictorFilter;

    public LzwEncoder(DiagramModel writer) {
        super(writer);
        codeTable = new int[5021];
        prefixCodes = new int[5021];
        suffixBytes = new byte[5021];
    }

    public LzwEncoder(DiagramModel writer, int predictor, int colors, int columns, int bitsPerComponent) {
        this(writer);
        // Predictor 1 means no prediction, so the input bytes are encoded as they are.
        if (predictor != 1) {
            this.predictorFilter = new PngPredictorDecoder(predictor, colors, columns, bitsPerComponent);
        } else {
            this.predictorFilter = null;
        }
    }

    @Override
    public void write(byte[] bytes, int offset, int count) throws Exception {
        if (predictorFilter != null) {
            output = predictorFilter.decode(new ByteArrayStream(bytes, offset, count));
            output.seek(0);
        } else {
            output = new ByteArrayStream(bytes, offset, count);
        }
        resetState();
        clearTable();
        encodeAll();
    }

    private void resetState() {
        bitBuffer = 0;
        // A mask of 0x80 marks an empty bit buffer, and bits fill each byte from the high end.
        bitMask = 0x80;
        codeWidth = 9;
    }

    private void clearTable() {
        for (int i = 0; i < codeTable.length; i++) {
            codeTable[i] = -1;
        }
    }

    private void flushBits() throws Exception {
        // Pads the last partial byte with zero bits and writes nothing when no bits are pending.
        if (bitMask != 0x80) {
            delegate.writeByte((byte) bitBuffer);
        }
    }

    private void writeBit(boolean value) throws Exception {
        if (value) {
            bitBuffer |= bitMask;
        }
        bitMask >>= 1;
        if (bitMask == 0) {
            delegate.writeByte((byte) bitBuffer);
            bitBuffer = 0;
            bitMask = 0x80;
        }
    }

    private void writeCode(int code) throws Exception {
        for (int i = 1 << (codeWidth - 1); i != 0; i >>= 1) {
            writeBit((i & code) != 0);
        }
    }

    private void encodeAll() throws Exception {
        // Codes 0-255 stand for single bytes and 256 and 257 are reserved, so new entries start at
        // 258.
        int nextCode = 258;
        int current = output.readByte();
        if (current == -1) {
            current = 257;
        }

        // 256 is the clear code, 257 the end of data code
        writeCode(256);
        int next;
        while ((next = output.readByte()) != -1) {
            int slot = findSlot(current, next);
            // The width grows when the next code no longer fits: once codes up to 511 are
            // assigned, nextCode is 512 and codes become 10 bits. At 12 bits the table is cleared
            // and a clear code is emitted instead.
            if (nextCode == 1 << codeWidth) {
                if (codeWidth < 12) {
                    codeWidth++;
                } else {
                    nextCode = 258;
                    clearTable();
                    writeCode(256);
                    codeWidth = 9;
                }
            }
            // A known pair extends the current string. Otherwise the pair is recorded, the current
            // string's code is emitted, and matching restarts from the new byte.
            if (codeTable[slot] != -1) {
                current = codeTable[slot];
            } else {
                codeTable[slot] = nextCode++;
                prefixCodes[slot] = current;
                suffixBytes[slot] = (byte) next;
                writeCode(current);
                current = next;
            }
        }
        // Write the buffered sequence and the end of data marker

        writeCode(current);
        writeCode(257);
        flushBits();
    }

    private int findSlot(int current, int next) {
        int seed = current ^ (next << (codeWidth - 8));
        int slot = (int) seed;

        // Probing steps backwards by a fixed increment, wrapping below zero, until it reaches a
        // free slot or the matching pair.
        int incr = (slot == 0) ? 1 : codeTable.length - slot;
        while (codeTable[slot] != -1 && (prefixCodes[slot] != current || suffixBytes[slot] != (byte) next)) {
            slot -= incr;
            if (slot < 0) {
                slot += codeTable.length;
            }
        }
        return slot;
    }
}
