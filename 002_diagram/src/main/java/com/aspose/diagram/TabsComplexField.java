/*
 * Decodes a tabs field from bytes: the constructor reads a 16-bit position at offset+1 and a
 * letter index at offset+4, and format renders them as Tabs. followed by a letter sequence and the
 * one-based position.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class TabsComplexField extends IntRange {
    private ComplexFieldsFactory fieldsFactory;
    private int letterIndex;
    private int position;

    public TabsComplexField(byte[] data, int offset, ComplexFieldsFactory complexFieldsFactory)
            throws Exception {
        super(6);
        this.fieldsFactory = complexFieldsFactory;
        position = ByteReader.readInt16(data, offset + 1);
        // Masking with 0xFF keeps the index in 0 to 255 instead of sign-extending the byte.
        letterIndex = data[offset + 4] & 0xFF;
    }

    @Override
    public String format(String... args) {
        String letter = getLetterSequence();
        // Position 0 is shown as 1, so letterIndex 0 with position 0 gives Tabs. plus letters[0]
        // plus 1.
        int pos = position + 1;
        return StringHelper.format("Tabs.{0}{1}", letter, pos);
    }

    private String getLetterSequence() {
        String letterSeq = "";
        if (letterIndex < CharTables.Alphabet.letters.length) {
            letterSeq = Character.toString(CharTables.Alphabet.letters[letterIndex]);
        } else {
            // Indices past the alphabet repeat one letter, once more per full pass
            int digit = letterIndex % CharTables.Alphabet.letters.length;
            // With L letters, index L + 1 gives digit 1 and repeats 2, so repeatedLetters[1]
            // appears twice.
            int repeats = (letterIndex / CharTables.Alphabet.letters.length) + 1;
            for (int i = 0; i < repeats; i++) {
                letterSeq = letterSeq + Character.toString(CharTables.Alphabet.repeatedLetters[digit]);
            }
        }

        return letterSeq;
    }
}
