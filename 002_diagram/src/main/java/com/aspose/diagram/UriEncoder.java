package com.aspose.diagram;

/**
 * Helpers for the names and targets of package parts.
 */
class UriEncoder {
    private static final String KEPT = "-._~/:?#[]@!$&'()*+,;=%";

    private UriEncoder() {
    }

    /**
     * The address with every character that a URI may not hold as it is (spaces, non-ASCII
     * letters ...) written as %XX of its UTF-8 bytes; characters already legal are kept, so
     * "my file.png" gives "my%20file.png".
     */
    static String encode(String address) throws Exception {
        if (address == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < address.length(); i++) {
            char c = address.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || KEPT.indexOf(c) != -1) {
                result.append(c);
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < address.length() ? i + 2 : i + 1;
                for (byte b : address.substring(i, end).getBytes("UTF-8")) {
                    result.append('%').append(String.format("%02X", b & 0xFF));
                }
                i = end - 1;
            }
        }
        return result.toString();
    }

    /**
     * The path of an image part: the prefix, the number and the extension of the image's format,
     * as "../media/image3.png"; "bin" when the format is not known.
     */
    static String buildPartPath(String prefix, int number, byte[] image) {
        return prefix + number + "." + imageExtension(image);
    }

    private static final String[] ALIGNMENTS = {"tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"};

    /**
     * The index of a DrawingML rectangle alignment ("tl", "t", "tr", "l", "ctr", "r", "bl", "b",
     * "br" give 0 to 8); -1 for any other text.
     */
    static int toAlignment(String value) {
        for (int i = 0; i < ALIGNMENTS.length; i++) {
            if (ALIGNMENTS[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static String imageExtension(byte[] d) {
        if (d == null || d.length < 4) {
            return "bin";
        }
        int b0 = d[0] & 0xFF, b1 = d[1] & 0xFF, b2 = d[2] & 0xFF, b3 = d[3] & 0xFF;
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return "png";
        }
        if (b0 == 0xFF && b1 == 0xD8) {
            return "jpeg";
        }
        if (b0 == 'G' && b1 == 'I' && b2 == 'F') {
            return "gif";
        }
        if (b0 == 'B' && b1 == 'M') {
            return "bmp";
        }
        if ((b0 == 'I' && b1 == 'I' && b2 == 42 && b3 == 0) || (b0 == 'M' && b1 == 'M' && b2 == 0 && b3 == 42)) {
            return "tiff";
        }
        if ((b0 == 0xD7 && b1 == 0xCD && b2 == 0xC6 && b3 == 0x9A) || (b0 == 1 && b1 == 0 && b2 == 9 && b3 == 0)) {
            return "wmf";
        }
        if (d.length >= 44 && b0 == 1 && b1 == 0 && b2 == 0 && b3 == 0 && d[40] == ' ' && d[41] == 'E' && d[42] == 'M' && d[43] == 'F') {
            return "emf";
        }
        return "bin";
    }
}
