/*
 * Builds the password-based encryption dictionary for PDF output and the per-object keys used to
 * encrypt content, using MD5 and RC4. The constructor picks a 40-bit (revision 2) or 128-bit
 * (revision 3) mode from the encryption options and derives the permissions value. It then
 * computes the owner key, the document encryption key and the user key in that order, since each
 * step hashes or encrypts with the previous result. writeTo emits these values, and
 * createObjectKey mixes the document key with an object and generation number. The cipher and the
 * key buffer are reused across calls.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Encoding;
import com.aspose.diagram.Md5Digest;
import com.aspose.diagram.Rc4Cipher;
import com.aspose.diagram.CharRepeater;

public class StandardSecurityHandler extends FontElement {
    /**
     * Scratch space for the 5 object and generation bytes hashed in createObjectKey; each call
     * overwrites it.
     */
    private final byte[] keyBuffer;
    private final Rc4Cipher cipher;
    /**
     * Key size in bits, 40 or 128, set by setMode; keyLength / 8 sizes the 5- or 16-byte key
     * arrays.
     */
    private int keyLength;
    private int revision;
    private final int permissions;
    private byte[] ownerKey;
    private byte[] encryptionKey;
    private byte[] userKey;
    // Padding string used to fill passwords up to 32 bytes
    private static final byte[] PADDING;
    private static final byte[] SALT;
    
    public StandardSecurityHandler(final RenderContext renderContext, final byte[] id) {
        super(renderContext);
        this.keyBuffer = new byte[5];
        this.cipher = new Rc4Cipher();
        final FontEntry fontEntry = renderContext.getOptions().getEncryption();
        this.setMode(fontEntry.getSize());
        // The base value depends on revision, the options' getWeight() bits are ORed in, and the
        // two lowest bits are cleared. Example for revision 2 with weight 4: -64 | 4 = -60
        // (0xFFFFFFC4), and clearing bits 0-1 leaves -60.
        this.permissions = ((((this.revision == 3 || this.revision == 4) ? -3904 : -64) | fontEntry.getWeight()) & 0xFFFFFFFC);
        // The options' name supplies the user password and family the owner password; an empty
        // owner password falls back to the document id.
        final byte[] userPassword = ByteUtil.isNotEmpty(fontEntry.getName()) ? Encoding.getUTF8().getBytes(fontEntry.getName()) : ByteUtil.getEmptyBytes();
        this.computeOwnerKey(userPassword, ByteUtil.isNotEmpty(fontEntry.getFamily()) ? Encoding.getUTF8().getBytes(fontEntry.getFamily()) : id);
        // Order matters: the encryption key hashes ownerKey, and computeUserKey encrypts with
        // encryptionKey.
        this.computeEncryptionKey(id, userPassword);
        this.computeUserKey(id);
    }
    
    @Override
    public void writeTo(final PdfFileWriter pdfWriter) throws Exception {
        pdfWriter.beginObject(this);
        pdfWriter.beginDictionary();
        pdfWriter.writeLine("/Filter /Standard");
        pdfWriter.writeEntry("/O", CharRepeater.format("<{0}>", new Object[] { ByteUtil.toHexString(this.ownerKey) }));
        pdfWriter.writeEntry("/U", CharRepeater.format("<{0}>", new Object[] { ByteUtil.toHexString(this.userKey) }));
        pdfWriter.writeEntry("/P", this.permissions);
        pdfWriter.writeEntry("/R", this.revision);
        // Revision 2 writes no /Length; revision 3 declares a 128-bit key.
        switch (this.revision) {
            case 2: {
                pdfWriter.writeEntry("/V", 1);
                break;
            }
            case 3: {
                pdfWriter.writeEntry("/V", 2);
                pdfWriter.writeEntry("/Length", 128);
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected encryption method.");
            }
        }
        pdfWriter.endDictionary();
        pdfWriter.endObject();
    }
    
    /**
     * The object number contributes its low 3 bytes and the generation its low 2, low byte first;
     * e.g. object 0x010203 with generation 0 gives 03 02 01 00 00. The key length is the document
     * key length plus 5, capped at 16: 10 bytes for 40-bit and 16 for 128-bit.
     */
    public PdfEncryptor createObjectKey(final int objectNumber, final int generation) {
        this.keyBuffer[0] = (byte)objectNumber;
        this.keyBuffer[1] = (byte)(objectNumber >> 8);
        this.keyBuffer[2] = (byte)(objectNumber >> 16);
        this.keyBuffer[3] = (byte)generation;
        this.keyBuffer[4] = (byte)(generation >> 8);
        final Md5Digest md5Digest = new Md5Digest();
        md5Digest.update(this.encryptionKey, this.encryptionKey.length);
        md5Digest.update(this.keyBuffer, this.keyBuffer.length);
        if (this.revision == 4) {
            md5Digest.update(StandardSecurityHandler.SALT, this.keyBuffer.length);
        }
        md5Digest.finish();
        final byte[] digest = md5Digest.getDigest();
        int objectKeyLength = this.encryptionKey.length + 5;
        if (objectKeyLength > 16) {
            objectKeyLength = 16;
        }
        return new PdfEncryptor(digest, objectKeyLength);
    }
    
    /**
     * Mode 0 selects 40-bit revision 2 and mode 1 selects 128-bit revision 3; any other value
     * throws, which aborts the constructor.
     */
    private void setMode(final int mode) {
        switch (mode) {
            case 0: {
                this.keyLength = 40;
                this.revision = 2;
                break;
            }
            case 1: {
                this.keyLength = 128;
                this.revision = 3;
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid encryption mode.");
            }
        }
    }
    
    /**
     * Hashes the padded owner password, or the padded user password when the owner password is
     * empty. Revision 3 rehashes 50 times, then runs 20 RC4 passes over the padded user password.
     * Revision 2 encrypts it once with the first 5 digest bytes. Both leave 32 bytes in ownerKey.
     */
    private void computeOwnerKey(final byte[] userPassword, final byte[] ownerPassword) {
        this.ownerKey = new byte[32];
        byte[] paddedOwner = padPassword(ownerPassword);
        if (ownerPassword == null || ownerPassword.length == 0) {
            paddedOwner = padPassword(userPassword);
        }
        final byte[] digest = Md5Digest.digest(paddedOwner);
        final byte[] paddedUser = padPassword(userPassword);
        if (this.revision == 3 || this.revision == 4) {
            final byte[] roundKey = new byte[this.keyLength / 8];
            for (int i = 0; i < 50; ++i) {
                // Each round replaces the first 16 bytes of digest with a new hash of those bytes;
                // roundKey is used here only for its length.
                System.arraycopy(Md5Digest.digest(digest, roundKey.length), 0, digest, 0, roundKey.length);
            }
            System.arraycopy(paddedUser, 0, this.ownerKey, 0, 32);
            // 20 RC4 passes, each with the key XORed by the pass number
            for (int j = 0; j < 20; ++j) {
                for (int k = 0; k < roundKey.length; ++k) {
                    roundKey[k] = (byte)((digest[k] & 0xFF) ^ j);
                }
                this.cipher.setKey(roundKey);
                this.cipher.transform(this.ownerKey);
            }
        }
        else {
            this.cipher.setKey(digest, 0, 5);
            this.cipher.transform(paddedUser, this.ownerKey);
        }
    }
    
    /**
     * Takes MD5 over the padded user password, the 32-byte owner key, the permissions as four
     * bytes low byte first, and then the id if present. The first keyLength / 8 bytes become the
     * key, rehashed 50 more times for revision 3. The result is 5 bytes for revision 2 and 16 for
     * revision 3.
     */
    private void computeEncryptionKey(final byte[] id, final byte[] userPassword) {
        this.encryptionKey = new byte[this.keyLength / 8];
        final Md5Digest md5Digest = new Md5Digest();
        final byte[] paddedUser = padPassword(userPassword);
        md5Digest.update(paddedUser, paddedUser.length);
        md5Digest.update(this.ownerKey, this.ownerKey.length);
        md5Digest.update(new byte[] { (byte)this.permissions, (byte)(this.permissions >> 8), (byte)(this.permissions >> 16), (byte)(this.permissions >> 24) }, 4);
        if (id != null) {
            md5Digest.update(id, id.length);
        }
        md5Digest.finish();
        final byte[] digest = md5Digest.getDigest();
        final byte[] key = new byte[this.encryptionKey.length];
        System.arraycopy(digest, 0, key, 0, this.encryptionKey.length);
        if (this.revision == 3 || this.revision == 4) {
            for (int i = 0; i < 50; ++i) {
                System.arraycopy(Md5Digest.digest(key), 0, key, 0, this.encryptionKey.length);
            }
        }
        System.arraycopy(key, 0, this.encryptionKey, 0, this.encryptionKey.length);
    }
    
    /**
     * Revision 3 hashes PADDING plus the id and keeps 16 digest bytes followed by 16 zero bytes.
     * It then encrypts only the first 16 in 20 RC4 passes keyed by encryptionKey XORed with the
     * pass number, reusing the digest array to hold that key. Revision 2 just RC4-encrypts the 32
     * PADDING bytes with encryptionKey.
     */
    private void computeUserKey(final byte[] id) {
        this.userKey = new byte[32];
        if (this.revision == 3 || this.revision == 4) {
            final Md5Digest md5Digest = new Md5Digest();
            md5Digest.update(StandardSecurityHandler.PADDING, StandardSecurityHandler.PADDING.length);
            md5Digest.update(id, id.length);
            md5Digest.finish();
            final byte[] digest = md5Digest.getDigest();
            System.arraycopy(digest, 0, this.userKey, 0, 16);
            for (int i = 16; i < 32; ++i) {
                this.userKey[i] = 0;
            }
            for (int j = 0; j < 20; ++j) {
                for (int k = 0; k < this.encryptionKey.length; ++k) {
                    digest[k] = (byte)((this.encryptionKey[k] & 0xFF) ^ j);
                }
                this.cipher.setKey(digest, 0, this.encryptionKey.length);
                this.cipher.transform(this.userKey, 0, 16);
            }
        }
        else {
            this.cipher.setKey(this.encryptionKey);
            this.cipher.transform(StandardSecurityHandler.PADDING, this.userKey);
        }
    }
    
    /**
     * Always returns a new 32-byte array: longer passwords are cut to 32 bytes, shorter ones are
     * followed by the leading bytes of PADDING, and null or empty gives a copy of PADDING.
     * Example: a 5-byte password fills bytes 0-4 and PADDING[0..26] fills bytes 5-31.
     */
    private static byte[] padPassword(final byte[] password) {
        final byte[] padded = new byte[32];
        if (password == null || password.length == 0) {
            System.arraycopy(StandardSecurityHandler.PADDING, 0, padded, 0, 32);
        }
        else {
            System.arraycopy(password, 0, padded, 0, Math.min(password.length, 32));
            if (password.length < 32) {
                System.arraycopy(StandardSecurityHandler.PADDING, 0, padded, password.length, 32 - password.length);
            }
        }
        return padded;
    }
    
    static {
        PADDING = new byte[] { 40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8, 46, 46, 0, -74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122 };
        SALT = new byte[] { 115, 65, 108, 84 };
    }
}
