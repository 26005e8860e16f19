/*
 * Unpacks a string from a byte array. Every byte after the first is XORed with a fixed mask,
 * changing the caller's array in place. A header is then skipped; its bit length comes from the
 * first byte. The remaining bits are read most-significant first as records, each giving one
 * character or a run of characters. decode prepares the bits and positions a ByteArrayBitReader,
 * and decodeStream consumes records until a zero count or the end of the data.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.paint.Transform2D;

public class PackedStringDecoder
{
    private static Transform2D reader = new Transform2D();
    
    public static String decode(byte[] data)
    {
        // An empty array returns an empty string before data[0] is read.
        if (data.length == 0)
            return "";
        // The low six bits of the first byte plus 8 give the header length in bits, from 8 to 71;
        // for example 0x05 gives 13.
        int charCount = (data[0] & 0x3F) + 8;
        
        // Unmask every byte after the header byte
        for (int i = 1; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ 0x84);
        }
        
        ByteArrayBitReader bitReader = new ByteArrayBitReader(data);

        // Skip the header bits
        int charBits = charCount;
        // The first 8 header bits are the header byte itself; the rest are skipped in chunks of at
        // most 8 bits. With 13 bits, 8 are read here and the last 5 by the final step.
        bitReader.readBits(8);
        charBits -= 8;

        while (charBits > 8) {
            bitReader.readBits(8);
            charBits -= 8;
        }
        
        if (charBits > 0)
            bitReader.readBits(charBits);

        return decodeStream(bitReader);
    }

    private static String decodeStream(BitReader reader)
    {
        StringBuilder sb = new StringBuilder();
        
        while (reader.hasMore()) {

            // Each record starts with a 5-bit character count. A count of 0 ends the string, and
            // so does -1, which the reader returns after running past the last byte.
            int length = reader.readBits(5);
            
            if (length <= 0)
                return sb.toString();
            
            int bitSize = reader.readBits(2);            

            // A lone character is stored directly: 15 bits wide when the 2-bit code is 3,
            // otherwise 5, 6 or 7 bits.
            if (length == 1) {
                if (bitSize == 3)
                    bitSize = 0xF;
                else
                    bitSize += 5;

                sb.append((char) reader.readBits(bitSize));
            } else {
                int firstChar = 0;
                int alphabetSize = 0;

                // A run stores a base value followed by one offset per character. With code 3 the
                // offset width is 4, 6, 8 or 10 bits; otherwise it is 3 to 6 bits. For example,
                // count 3 with code 0 reads a 5-bit base, then three offsets that are each added
                // to it.
                if (bitSize == 3) {
                    firstChar = reader.readBits(0xF);
                    alphabetSize = (reader.readBits(2) + 2) << 1;
                } else {
                    firstChar = reader.readBits(bitSize + 5);
                    alphabetSize = reader.readBits(2) + 3;
                }
                
                while (length > 0) {
                    sb.append((char) (firstChar + reader.readBits(alphabetSize)));
                    length--;
                }
            }
        }
        
        return sb.toString();
    }
    
    private abstract static class BitReader
    {
        public abstract boolean hasMore();
        public abstract int readBits(int length);        
    }
    
    /**
     * Returns bit fields most-significant bit first. bitsLeft counts the unread low bits of
     * current, and hasMore turns false once it reaches 0.
     */
    private static class ByteArrayBitReader extends BitReader
    {
        private final byte[] data;
        private final int length;
        private int bitsLeft;
        private int index;
        private int current;
        
        public ByteArrayBitReader(byte[] data)
        {
            this.data = data;
            this.length = data.length;
            this.index = 0;
            this.current = data[0];
            this.bitsLeft = 8;
        }

        @Override
        public boolean hasMore()
        {
            return bitsLeft > 0;
        }
        
        @Override
        public int readBits(int count)
        {
            // The field fits inside the current byte, so it is shifted down and masked.
            if (bitsLeft > count) {
                bitsLeft -= count;
                return (current >> bitsLeft) & ((1 << count) - 1);
            }

            // The field uses up exactly the current byte. The reader loads the next byte, or at
            // the end keeps index on the last byte and clears bitsLeft.
            if (bitsLeft == count) {
                int value = current & ((1 << count) - 1);
                index++;

                if (index < length) {
                    bitsLeft = 8;
                    current = data[index] & 0xFF; // Unsigned
                } else {
                    bitsLeft = 0;
                    index--;
                }

                return value;
            }
            
            // The field spans bytes. If no next byte exists, the reader is marked exhausted and
            // returns -1.
            index++;

            if (index >= length) {
                bitsLeft = 0;
                index--;
                return -1;
            }
            
            // Example: with bitsLeft 3 and count 5, the three remaining bits are shifted left by
            // 2. The top 2 bits of the next byte are then ORed in, leaving bitsLeft 6.
            count -= bitsLeft;

            // Left over bits of the current byte
            int value = (current & ((1 << bitsLeft) - 1)) << count;

            // A field of up to 15 bits can take the rest of this byte, one whole byte and part of
            // a third.
            if (count > 8) {
                // Takes two or more bytes...
                count -= 8;
                value |= (data[index] & 0xFF) << count;

                index++;

                if (index >= length) {
                    bitsLeft = 0;
                    index--;
                    return -1;
                }
            } else {
                if (count == 8) {
                    value |= data[index] & 0xFF;
                    index++;

                    if (index < length) {
                        bitsLeft = 8;
                        current = data[index] & 0xFF; // Unsigned
                    } else {
                        bitsLeft = 0;
                        index--;
                    }

                    return value;
                }
            }
            
            // The partial final byte becomes current, and only its top count bits are consumed.
            current = data[index] & 0xFF;
            bitsLeft = 8 - count;
            value |= (current >> bitsLeft) & ((1 << count) - 1);
            
            return value;
        }
    }
}
