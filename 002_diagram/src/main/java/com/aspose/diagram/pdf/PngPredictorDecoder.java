/*
 * Applies PNG-style prediction filters to raw image rows, turning each row into a filter-type byte
 * followed by the filtered bytes. decode cuts the input into rows of rowBytes bytes. It filters
 * each byte against its left neighbour and the previous raw row, then keeps the raw row as the
 * next prior row. Predictors 10 to 14 pick a fixed filter, and 15 makes choosePredictor try all
 * five on every row.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.MathHelper;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * Applies PNG predictor filters to rows of image data.
 */
class PngPredictorDecoder {
    private int columns;
    private int colors;
    private int bitsPerComponent;
    private int predictor;

    /**
     * Colors times bits per component, rounded up to whole bytes, so 3 colors at 8 bits give 3 and
     * any depth below 8 counts one byte per color.
     */
    private int bytesPerPixel;
    private int rowBytes;
    private byte[] currentRow;
    /**
     * Holds the previous raw row and starts as zeros, so the first row is filtered as if the row
     * above were all zero.
     */
    private byte[] priorRow;
    private int activePredictor;

    public PngPredictorDecoder(int predictor, int colors, int columns, int bitsPerComponent) {
        validateParams(colors, bitsPerComponent);
        this.colors = colors;
        this.columns = columns;
        this.bitsPerComponent = bitsPerComponent;
        this.predictor = predictor;
    }

    /**
     * Filters the stream row by row; each output row is prefixed with its PNG filter type.
     */
    public ByteArrayStream decode(ByteArrayStream stream) throws Exception {
        // The initial capacity is the input length plus roughly one extra byte per row for the
        // filter type.
        ByteArrayStream outputStream = new ByteArrayStream(
                (int) (stream.getLength() + MathHelper.roundUp((double) stream.getLength() / (double) (colors * columns))));
        stream.seek(0);
        outputStream.seek(0);

        // number of bytes per pixel
        bytesPerPixel = (int) (colors * MathHelper.roundUp((double) bitsPerComponent / 8));

        // number of bytes per row
        rowBytes = bytesPerPixel * columns;

        currentRow = new byte[rowBytes];
        priorRow = new byte[rowBytes];
        // Filtered bytes go to a separate array because the filters read raw neighbours from
        // currentRow, which must stay unchanged until the row is done.
        byte[] outRow = new byte[rowBytes];
        for (int newRow = 0; newRow < bytesPerPixel; newRow++) {
            priorRow[newRow] = 0;
        }

        int value = 0;
        while (stream.getPosition() < stream.getLength()) {
            // read current row
            for (int ii = 0; ii < rowBytes; ii++) {
                if ((value = stream.readByte()) == -1) {
                    break;
                }
                currentRow[ii] = (byte) value;
            }

            // 15 selects the filter per row
            activePredictor = (predictor == 15) ? choosePredictor() : predictor;
            for (int ii = 0; ii < rowBytes; ii++) {
                outRow[ii] = applyFilter(activePredictor, currentRow[ii] & 0xFF, ii);
            }
            // The row is copied only after it is fully filtered, so Up, Average and Paeth see the
            // previous row's raw bytes.
            for (int ii = 0; ii < rowBytes; ii++) {
                priorRow[ii] = currentRow[ii];
            }

            // Predictors 10-14 map to PNG filter types 0-4, and any other value throws in
            // mapPredictorType.
            outputStream.writeByte(mapPredictorType(activePredictor));
            outputStream.writeBytes(outRow, 0, rowBytes);
        }
        return outputStream;
    }

    private static byte mapPredictorType(int activePredictor) {
        switch (activePredictor) {
        case 10:
            return 0;
        case 11:
            return 1;
        case 12:
            return 2;
        case 13:
            return 3;
        case 14:
            return 4;
        }
        throw new IllegalArgumentException("Unsupported predictor type");
    }

    // Chooses the filter whose output has the smallest mean byte value
    private int choosePredictor() {
        double minValue = Double.POSITIVE_INFINITY;
        int activePredictor = 1;

        byte[] copyRow = new byte[rowBytes];

        // Each candidate filters a fresh copy of the raw row, and the row is scored by the mean of
        // its unsigned output bytes.
        for (int ii = 10; ii != 15; ii++) {
            // copy uncompressed data and apply filter
            System.arraycopy(currentRow, 0, copyRow, 0, rowBytes);
            for (int jj = 0; jj < rowBytes; jj++) {
                copyRow[jj] = applyFilter(ii, copyRow[jj] & 0xFF, jj);
            }

            double sum = 0.0;
            for (int jj = 0; jj < rowBytes; jj++) {
                sum += (copyRow[jj] & 0xFF);
            }
            double mean = sum / rowBytes;

            // The strict comparison keeps the earlier predictor on ties, so 10 wins over 11 when
            // both score the same.
            if (mean < minValue) {
                minValue = mean;
                activePredictor = ii;
            }
        }
        return activePredictor;
    }

    /**
     * Dispatches on the predictor: 10 copies the byte, 11 is Sub, 12 is Up, 13 is Average and 14
     * is Paeth; 1 also takes the Average path, and any other value throws.
     */
    private byte applyFilter(int activePredictor, int filterByteValue, int lineByteOffset) {
        switch (activePredictor) {
        case 1:
            return predictAverage(filterByteValue, lineByteOffset);
        case 10:
            return (byte) filterByteValue;
        case 11:
            return predictLeft(filterByteValue, lineByteOffset);
        case 12:
            return predictUp(filterByteValue, lineByteOffset);
        case 13:
            return predictAverage(filterByteValue, lineByteOffset);
        case 14:
            return predictPaeth(filterByteValue, lineByteOffset);
        }
        throw new java.lang.IllegalStateException("Please report exception.");
    }

    // "Sub" filter

    private byte predictLeft(int lineBytes, int Index) {
        int a = 0;
        if (Index - bytesPerPixel >= 0) {
            a = currentRow[Index - bytesPerPixel] & 0xFF;
        }

        // The byte cast wraps the difference: a value of 10 with a left byte of 20 gives -10,
        // stored as the byte 246.
        return (byte) ((lineBytes - a) % 256);
    }

    // "Up" filter

    private byte predictUp(int lineBytes, int Index) {
        return (byte) ((lineBytes - (priorRow[Index] & 0xFF)) % 256);
    }

    // "Average" filter

    private byte predictAverage(int lineBytes, int Index) {
        int a = 0;
        if (Index - bytesPerPixel >= 0) {
            a = currentRow[Index - bytesPerPixel] & 0xFF;
        }
        int b = priorRow[Index] & 0xFF;
        // The average uses integer division, so left 5 and above 10 give 7, and a value of 20 is
        // stored as 13.
        return (byte) ((Math.floor(lineBytes - (a + b) / 2)) % 256);
    }

    // "Paeth" filter: a = left, b = above, c = upper left

    private byte predictPaeth(int lineBytes, int Index) {
        int a = 0;
        int c = 0;
        if (Index - bytesPerPixel >= 0) {
            a = currentRow[Index - bytesPerPixel] & 0xFF;
            c = priorRow[Index - bytesPerPixel] & 0xFF;
        }
        // On a row's first pixel both a and c stay 0, leaving only b from the row above.
        int b = priorRow[Index] & 0xFF;
        int nearestByte = paethPredictor(a, b, c);
        return (byte) ((lineBytes - nearestByte) % 256);
    }

    private static int paethPredictor(int a, int b, int c) {
        // initial estimate
        int p = a + b - c;

        // distances to a, b, c
        int pa = Math.abs(p - a);
        int pb = Math.abs(p - b);
        int pc = Math.abs(p - c);

        // return nearest of a,b,c,
        // breaking ties in order a,b,c.
        int nearest = 0;
        // For example, with a 10, b 20 and c 15, p is 15 and the distances are 5, 5 and 0, so c is
        // returned.
        if (pa <= pb && pa <= pc) {
            nearest = a;
        } else if (pb <= pc) {
            nearest = b;
        } else {
            nearest = c;
        }
        return nearest;
    }

    private static void validateParams(int colors, int bitsPerComponent) {
        if (colors > 4 || colors < 1) {
            throw new IllegalArgumentException("Invalid color.");
        }
        switch (bitsPerComponent) {
        case 0x01:
        case 0x02:
        case 0x04:
        case 0x08:
            break;
        default:
            throw new IllegalArgumentException("Invalid bpp.");
        }
    }
}
