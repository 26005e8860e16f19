/*
 * Serializes one Font as a fixed 106-byte record and writes it to the stream in one call. The
 * record holds four flag bytes, then the name as up to 32 UTF-16 characters in a 64-byte field,
 * four unsigned ints of Unicode ranges, two of char sets, and ten single Panos bytes. Each
 * optional group is parsed from a space-separated string and written only when it has exactly the
 * expected number of parts. Otherwise its slot stays zero, as do bytes 102 to 105, which are never
 * filled.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class FontWriter
{
    private Font font;

    private StreamWrapper writer;

    public FontWriter(Font font, StreamWrapper writer){
        this.font = font;
        this.writer = writer;
    }

    void writeFont() throws Exception {
        // The size is fixed: the fields use 4 + 64 + 16 + 8 + 10 = 102 bytes, so the last 4 bytes
        // stay zero.
        byte[] buffer = new byte[106];
        //Writes font flags
        int ix = 0;
        System.arraycopy(ByteConverter.getBytes(font.getFlags()), 0, buffer, ix, 4);
        ix+=4;

        //Writes font name
        String fontName = font.getName();
        // Names longer than 32 characters are cut so the UTF-16 copy fits the 64-byte field. For
        // example, a 40-character name keeps its first 32 characters, which take 64 bytes.
        if (fontName.length() > 32)
            fontName = fontName.substring(0, 32);
        System.arraycopy(Encoding.getUnicode().getBytes(fontName), 0, buffer, ix, fontName.length() * 2);
        // The offset always moves the full 64 bytes, so a shorter name leaves zero padding and the
        // Unicode ranges start at byte 68.
        ix += 64;

        //Writes font unicode ranges
        try
        {
            // A null or empty string, or a part count other than four, leaves bytes 68 to 83 zero.
            // If a later part fails to parse, the exception is swallowed and any parts before it
            // remain written.
            if (font.getUnicodeRanges() != null && font.getUnicodeRanges().length() > 0)
            {
                String[] parts = CharRepeater.split(font.getUnicodeRanges(), ' ');
                if (parts.length == 4)
                {
                    System.arraycopy(ByteConverter.getBytes(IntFormatter.parseUnsigned(parts[0])), 0, buffer, ix, 4);
                    ix += 4;
                    System.arraycopy(ByteConverter.getBytes(IntFormatter.parseUnsigned(parts[1])), 0, buffer, ix, 4);
                    ix += 4;
                    System.arraycopy(ByteConverter.getBytes(IntFormatter.parseUnsigned(parts[2])), 0, buffer, ix, 4);
                    ix += 4;
                    System.arraycopy(ByteConverter.getBytes(IntFormatter.parseUnsigned(parts[3])), 0, buffer, ix, 4);
                    ix += 4;
                }
            }
        }
        catch (Exception e1) { }

        //Writes char sets
        ix = 84;
        try
        {
            // The offset was reset to 84 above, so this block does not depend on how far the
            // ranges block got. Two parts fill bytes 84 to 91; any other count leaves them zero.
            if (font.getCharSets() != null && font.getCharSets().length() > 0)
            {
                String[] parts = CharRepeater.split(font.getCharSets(), ' ');
                if (parts.length == 2)
                {
                    System.arraycopy(ByteConverter.getBytes(IntFormatter.parseUnsigned(parts[0])), 0, buffer, ix, 4);
                    ix += 4;
                    System.arraycopy(ByteConverter.getBytes(IntFormatter.parseUnsigned(parts[1])), 0, buffer, ix, 4);
                    ix += 4;
                }
            }
        }
        catch (Exception e) { }

        //Writes the panos
        ix = 92;
        try
        {
            if (font.getPanos() != null && font.getPanos().length() > 0)
            {
                String[] parts = CharRepeater.split(font.getPanos(),' ');
                // Exactly ten parts are required. Each is parsed unsigned and cast to a byte, so
                // only its low 8 bits survive: for example, 300 is stored as 44.
                if (parts.length == 10)
                {
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[0]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[1]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[2]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[3]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[4]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[5]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[6]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[7]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[8]);
                    buffer[ix++] = (byte)IntFormatter.parseUnsigned(parts[9]);

                }
            }
        }
        catch (Exception e) {}
        // The whole buffer is written, including untouched zero slots, and then flushed.
        writer.write(buffer, 0, buffer.length);
        writer.flush();
    }
}
