/*
 * Converts pattern bitmaps between a compact form stored in a shape's content and a full image
 * byte array. decodeBitmap reads a 14-byte header holding width, height and compressed size. It
 * then expands the run-length data, applies the AND mask to the 4-bit pixel bytes, and lays the
 * result out behind a copy of dibHeaderTemplate with its size fields patched. encodeBitmap reads
 * the sizes back from such an image, rebuilds the mask-first buffer, and compresses it with
 * runLengthEncode under the same 14-byte header layout.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

/**
 * Кодирование и декодирование сжатых RLE растров шаблонов: распаковка с добавлением
 * заголовка изображения и обратное сжатие.
 */
class PatternBitmapCodec {

    /**
     * This header is copied to the front of every decoded bitmap. decodeBitmap overwrites the
     * bytes at offsets 6, 7, 14, 26, 30 and 42, and the header's length fixes where pixel data
     * starts.
     */
    private static final byte[] dibHeaderTemplate =
            new byte[]{0, 0, 1, 0, 1, 0, 32, 32, 16, 0, 0, 0, 0, 0, -24, 2, 0, 0, 22, 0, 0, 0, 40, 0, 0, 0, 32, 0, 0, 0, 64, 0,
                    0, 0, 1, 0, 4, 0, 0, 0, 0, 0, -128, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, -128, 0, 0, -128, 0, 0, 0, -128, -128, 0, -128, 0, 0, 0, -128, 0, -128, 0, -128,
                    -128, 0, 0, -128, -128, -128, 0, -64, -64, -64, 0, 0, 0, -1, 0, 0, -1, 0, 0, 0, -1, -1, 0, -1, 0, 0,
                    0, -1, 0, -1, 0, -1, -1, 0, 0, -1, -1, -1, 0};

    static final byte[] defaultBitmapHeader =
            new byte[]{0, 0, 32, 0, 32, 0, 0, 0, 14, 0, 0, 0, 0, 0, -1, 0, 1, 0, -1, -1, -1, -1, -1, -1, -1, -1, -124, -1};

    /**
     * <p>распаковать сжатый растр шаблона</p> в массив байт с добавленным заголовком изображения
     */
    public static byte[] decodeBitmap(ShapeNode shapeNode) throws Exception {

        // A missing node, or content of 12 bytes or fewer, is treated as having no bitmap.
        if (shapeNode == null || shapeNode.getContent().getBytes().length <= 12)
            return null;

        // чтение заголовка сжатых данных
        ByteArrayStream stream = new ByteArrayStream(shapeNode.getContent().getBytes());
        try {
            // The header is 2 skipped bytes, width, height, a 2-byte value not used here, the
            // 4-byte compressed size, and 2 more skipped bytes; the run-length data starts at
            // offset 14.
            ByteReader.skip(stream, 2);
            int width = ByteReader.readValue(stream, 2);
            int height = ByteReader.readValue(stream, 2);
            int length = ByteReader.readValue(stream, 2);
            int dataSize = ByteReader.readInt32(stream);
            ByteReader.skip(stream, 2);

            // Rejects sizes whose product would overflow an int.
            if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE)
                return null;

            // Each pixel has one mask bit and one 4-bit colour value, so 32 x 32 gives 128 mask
            // bytes plus 512 colour bytes, 640 in total.
            int andMaskSize = width * height / 8;
            int xorMaskSize = width * height / 2;
            int colorTablesSize = xorMaskSize;
            int streamSize = colorTablesSize + andMaskSize;

            // формирует окончательные изображения данных
            int finalDataSize = dibHeaderTemplate.length + streamSize;
            byte[] finalData = new byte[finalDataSize];
            System.arraycopy(dibHeaderTemplate, 0, finalData, 0, dibHeaderTemplate.length);

            // устанавливает размеры изображения
            finalData[6] = (byte) height;
            finalData[7] = (byte) width;

            // устанавливает размеры в заголовке
            ByteReader.writeValue(finalDataSize - 22, finalData, 14);
            ByteReader.writeValue(height, finalData, 26);
            // Offset 30 receives twice the width, and encodeBitmap halves the value read there to
            // get the width back.
            ByteReader.writeValue(width * 2, finalData, 30);
            ByteReader.writeValue(streamSize, finalData, 42);

            // распаковка RLE
            byte[] newData = new byte[streamSize];
            int bytesRead = 0;
            int totalBytesRead = 0;

            int idx = 0;

            // Decoding ends at end of stream, when the buffer is full, or once dataSize compressed
            // bytes have been consumed.
            do {
                int k = stream.readByte();
                if (k == -1)
                    break;

                totalBytesRead++;

                // A control byte with the high bit set means a run, so 0x83 0x07 yields three 0x07
                // bytes. Otherwise the control byte's value counts the literal bytes that follow,
                // so 0x02 A B yields A B.
                if ((k & 0x80) != 0) {
                    k &= 127;
                    int v = stream.readByte();
                    if (v == -1)
                        break;

                    totalBytesRead++;
                    // Writes stop at streamSize, so a run longer than the remaining space is cut
                    // short.
                    for (int i = 0; i < k && idx < streamSize; i++) {
                        newData[idx] = (byte) v;
                        idx++;
                    }

                } else {
                    for (int i = 0; i < k && idx < streamSize; i++) {
                        newData[idx] = (byte) stream.readByte();
                        idx++;
                        totalBytesRead++;
                    }
                }

            } while (idx < streamSize && totalBytesRead < dataSize);

            int index = andMaskSize;
            int i, ix;

            int mask1 = 0x0F;
            int mask2 = 0xF0;

            // Each mask byte covers eight pixels, most significant bit first. Pixel j of mask byte
            // i has its nibble in byte andMaskSize + i*4 + j/2, so i = 1, j = 3 gives andMaskSize
            // + 5.
            for (i = 0; i < index; i++) {

                int val = 0x80;
                byte b = newData[i];

                for (int j = 0; j < 8; j++) {
                    if ((((b & 0xFF) & (val)) != 0)) {

                        ix = index + ((i * 4) + (j / 2));
                        // For a set mask bit, an even pixel loses its high nibble and an odd pixel
                        // loses its low nibble.
                        if ((j % 2) == 0)
                            newData[ix] = (byte) (newData[ix] & mask1);

                        else
                            newData[ix] = (byte) (newData[ix] & mask2);
                    }

                    val = val >> 1;
                }

            }

            // AND-маска записывается в конец
            System.arraycopy(newData, 0, finalData, finalDataSize - andMaskSize, andMaskSize);
            // The decoded buffer holds the mask first; in the output the colour data follows the
            // header and the mask goes to the end.
            System.arraycopy(newData, index, finalData, dibHeaderTemplate.length, streamSize - index);

            // возвращение данных с добавленным заголовком
            return finalData;

        } finally {
            if (stream != null)
                stream.close();
        }
    }

    /**
     * <p>сжать растр шаблона</p> с заголовком изображения в массив байт
     */
    public static byte[] encodeBitmap(byte[] bitmap) throws Exception {

        ByteArrayStream stream = new ByteArrayStream();
        try {
            // Writes the same 14-byte header layout that decodeBitmap reads; the compressed size
            // and a trailing zero are added after compression.
            stream.write(ByteConverter.getShortBytes((short) 0), 0, 2);

            short height = ByteReader.readShort(bitmap, 26);
            int width = ByteReader.readShort(bitmap, 30);
            width /= 2;

            stream.write(ByteConverter.getShortBytes((short) width), 0, 2);
            stream.write(ByteConverter.getShortBytes(height), 0, 2);
            stream.write(ByteConverter.getShortBytes((short) 0), 0, 2);

            int andMaskSize = width * height / 8;
            int xorMaskSize = width * height / 2;
            int colorTablesSize = xorMaskSize;
            int streamSize = colorTablesSize + andMaskSize;

            int tableSize = dibHeaderTemplate.length + streamSize;
            // Only an image whose length exactly equals the template plus the mask and colour
            // sizes is accepted, and anything else returns null.
            if (tableSize != bitmap.length)
                return null;

            byte[] buffer = new byte[streamSize];

            // Moves the mask from the end of the image to the start of the buffer, with the colour
            // data after it, in the layout decodeBitmap's run-length data uses.
            System.arraycopy(bitmap, tableSize - andMaskSize, buffer, 0, andMaskSize);
            System.arraycopy(bitmap, dibHeaderTemplate.length, buffer, andMaskSize, tableSize - andMaskSize - dibHeaderTemplate.length);

            int i, ix;

            int mask1 = 0x0F;
            int mask2 = 0xF0;
            int index = andMaskSize;

            for (i = 0; i < index; i++) {
                int val = 0x80;
                byte b = buffer[i];

                for (int j = 0; j < 8; j++) {

                    // For a set mask bit, an even pixel gets its low nibble set to 0xF and an odd
                    // pixel its high nibble.
                    if ((((b & 0xFF) & (val)) != 0)) {
                        ix = index + ((i * 4) + (j / 2));
                        if ((j % 2) == 0)
                            buffer[ix] = (byte) (buffer[ix] | (mask1));

                        else
                            buffer[ix] = (byte) (buffer[ix] | (mask2));

                    }
                    val = val >> 1;
                }

            }

            // сжатие данных RLE
            byte[] temp = runLengthEncode(buffer);

            // The size field counts only the run-length bytes, and decodeBitmap uses it as
            // dataSize.
            int size = temp.length;
            stream.write(ByteConverter.getIntBytes(size), 0, 4);
            stream.write(ByteConverter.getShortBytes((short) 0), 0, 2);

            // добавляет данные в выходной поток
            stream.write(temp, 0, temp.length);

            return stream.toArray();

        } finally {
            if (stream != null)
                stream.close();
        }
    }

    /**
     * <p>сжать массив байт</p> методом RLE
     */
    public static byte[] runLengthEncode(byte[] data) {
        // Runs of 2 to 127 equal bytes become a control byte with the high bit set, followed by
        // the value. Other bytes are grouped into literal blocks of up to 127 after a count byte.
        // For example, 5,5,5,1,2 becomes 0x83,5,0x02,1,2, and an empty array gives an empty
        // result.
        ArrayList<Byte> temp = new ArrayList<Byte>();
        byte value;
        int count, i, max;

        // общая длина данных
        max = data.length;

        i = 0;
        while (i < max) {
            count = 1;
            value = data[i];

            // проверяет совпадения
            while (((i + count) < max) && count < 127 && data[i + count] == value)
                count++;

            // добавление кода повторяющихся байтов
            if (count > 1) {
                // count is at most 127 here, so masking keeps its value, and the high bit marks a
                // run; the index then advances by the run length.
                count = count & 0x7F;
                count = count | 0x80;
                temp.add((byte) count);
                temp.add(value);
                i += count & 0x7F;
            } else {

                // добавляет байты в byte список
                ArrayList<Byte> bytes = new ArrayList<Byte>();
                count = 1;
                bytes.add(value);

                i++;

                // добавляет оставшиеся байты
                while (i < max && bytes.size() < 127) {

                    // A literal block stops before two equal bytes so that they can start a run of
                    // their own.
                    if ((i + 1) < max && data[i] == data[i + 1])
                        break;

                    bytes.add(data[i]);
                    i++;
                    count++;

                }

                // добавляет количество байтов и байтов данных
                count = count & 0x7F;
                temp.add((byte) count);

                for (byte item : bytes)
                    temp.add(item);
            }
        }

        return listToBytes(temp);
    }

    /**
     * <p>преобразовать список в массив байт</p>
     */
    public static byte[] listToBytes(ArrayList<Byte> list) {
        // Unboxes each Byte into the array in list order.
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++)
            bytes[i] = list.get(i);
        return bytes;
    }
}
