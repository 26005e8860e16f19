package com.aspose.diagram;

class TypedRecord extends ShapeRowRecord
{
        public static void initializeDefaultEnabled()
        {
                FixedFlagRecord.defaultEnabled = (LicenseVerifier.instance == null);
        }

        public TypedRecord(byte[] data, int offset) throws Exception
        {
                super(data, offset);
        }

        @Override
        public int getRecordSize()
        {
                // Matches parse: four 4-byte ints, one 2-byte short and one byte, so 4 * 4 + 2 + 1
                // = 19.
                return 19;
        }

        // Records with no flags set are only supported for the listed type codes
        @Override
        public boolean isSupported()
        {
                if (getFlags() == 0 && (getCode() != 113 && getCode() != 112 && getCode() != 104 && getCode() != 72 && getCode() != 71) &&
                        (getCode() != 107 && getCode() != 106 && getCode() != 109 && getCode() != 105 && getCode() != 102 && getCode() != 101 && getCode() != 100 && getCode() != 44 && getCode() != 111 && getCode() != 117))
                {
                        return false;
                }
                else
                {
                        return true;
                }
        }

        @Override
        protected void parse(byte[] data, int offset) throws Exception
        {
                setCode(ByteReader.readInt32(data, 0 + offset));
                setIndex(ByteReader.readInt32(data, 4 + offset));
                setFlags(ByteReader.readInt32(data, 8 + offset));
                setLength(ByteReader.readInt32(data, 12 + offset));
                setFormat(ByteReader.readInt16(data, 16 + offset));
                // A Java byte is signed, so stored values above 127 become negative shorts.
                setStyleB((short)data[18 + offset]);
        }
}
