/*
 * Implements the RC4 stream cipher. setKey fills the 256-byte state and resets both indices, and
 * transform XORs data with the keystream. State persists across calls, so consecutive transforms
 * continue one keystream, and the same call both encrypts and decrypts.
 */
package com.aspose.diagram;

public class Rc4Cipher
{
    // Fields
    private final byte[] state = new byte[256];
    private int x;
    private int y;

    // Methods
    public void transform(byte[] data)
    {
        this.transform(data, 0, data.length, data, 0);
    }

    public void transform(byte[] data, byte[] buffer)
    {
        this.transform(data, 0, data.length, buffer, 0);
    }

    public void transform(byte[] data, int size, int length)
    {
        this.transform(data, size, length, data, size);
    }

    public void transform(byte[] data, int size, int length, byte[] buffer, int init)
    {
        int position;
        byte[] box = this.state;
        int end = size + length;
        for (position = size; position < end; position++)
        {
            // Each output byte advances x, adds state[x] to y mod 256, swaps the two entries, then
            // XORs the input with state[(state[x]+state[y]) & 255].
            int index = this.x + 1 & 255;
            this.x = index;
            this.y = (box[index] & 255) + this.y & 255;
            byte temp = box[this.x];
            box[this.x] = box[this.y];
            box[this.y] = temp;
            // The second argument is the start offset in data; target maps it onto init in buffer,
            // so in-place calls pass equal offsets.
            int target = position - size + init;
            buffer[target] = (byte) (data[position] & 255 ^ box[(box[this.x] & 255) + (box[this.y] & 255) & 255] & 255);
        }
    }

    public void setKey(byte[] buffer)
    {
        this.setKey(buffer, 0, buffer.length);
    }

    public void setKey(byte[] buffer, int size, int length)
    {
        byte[] box = this.state;
        int keyIndex = 0;
        int swapIndex = 0;
        int i = 0;
        for (i = 0; i < 256; i++)
        {
            box[i] = (byte) i;
        }
        this.x = 0;
        this.y = 0;
        i = 0;
        while (i < 256)
        {
            // Key bytes repeat cyclically; length must be at least 1, since zero makes the modulo
            // throw.
            swapIndex = (buffer[keyIndex + size] & 255) + (box[i] & 255) + swapIndex & 255;
            byte temp = box[i];
            box[i] = box[swapIndex];
            box[swapIndex] = temp;
            keyIndex = (keyIndex + 1) % length;
            i++;
        }
    }
}
