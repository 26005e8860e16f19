/*
 * Parses a fixed 19-byte record header from a byte array, and decides from its type and flags
 * whether a checksum follows.
 */
package com.aspose.diagram;

class TypedRecord extends ShapeRowRecord
{
        public static void initializeDefaultEnabled()
        {
                // Sets the shared FixedFlagRecord.defaultEnabled to true exactly when
                // LicenseVerifier.instance is null.
                FixedFlagRecord.defaultEnabled = (LicenseVerifier.instance == null);
        }

        public TypedRecord(byte[] data, int offset) throws Exception
        {
                super(data, offset);
        }

        @Override
        public int getHeaderSize()
        {
                return 19;
        }

        // Chunks with no flags set carry the 8-byte checksum only for the listed type codes
        @Override
        public boolean hasChecksum()
        {
                // Any nonzero flags return true; with flags 0, type 72 returns true and type 50
                // returns false.
                if (getFlags() == 0 && (getType() != 113 && getType() != 112 && getType() != 104 && getType() != 72 && getType() != 71) &&
                        (getType() != 107 && getType() != 106 && getType() != 109 && getType() != 105 && getType() != 102 && getType() != 101 && getType() != 100 && getType() != 44 && getType() != 111 && getType() != 117))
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
                // Fields sit at fixed distances from offset: four 4-byte values at 0, 4, 8 and 12,
                // a 2-byte value at 16 and one byte at 18, which is why getHeaderSize returns 19.
                setType(ByteReader.readInt32(data, 0 + offset));
                setId(ByteReader.readInt32(data, 4 + offset));
                setFlags(ByteReader.readInt32(data, 8 + offset));
                setLength(ByteReader.readInt32(data, 12 + offset));
                setStyleB(ByteReader.readInt16(data, 16 + offset));
                // Java bytes are signed, so a stored value above 127 becomes a negative short.
                setStyleA((short)data[18 + offset]);
        }
}
