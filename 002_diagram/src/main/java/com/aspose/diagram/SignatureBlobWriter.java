package com.aspose.diagram;
import com.aspose.diagram.codec.DiagramException;

import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.Iterator;

/**
 * Utility class to write signature blob data
 */
class SignatureBlobWriter
{

	/**
	 * Only the first signature of this collection is ever written.
	 */
	private DigitalSignatureCollection signatures;

	/**
	 * Create a new {@link SignatureBlobWriter} object.
	 * 
	 * @param signatures collection of signatures.
	 * @throws Exception if signatures is null
	 */
	public SignatureBlobWriter(DigitalSignatureCollection signatures) throws Exception
	{
		if (signatures == null) throw new DiagramException("Signatures can not be null");

		this.signatures = signatures;

	}

	/**
	 * Get the signature object as byte array.
	 * 
	 * @param project the VBA project
	 * @return the byte array of the first signature, or null if there is none
	 */
	public byte[] toBytes(VbaProject project) throws Exception
	{
		// An empty collection yields null.
		Iterator iterator = signatures.iterator();
		if (iterator.hasNext())
		{
			DigitalSignature signature = (DigitalSignature)iterator.next();
			byte[] signedAttributes = buildSignedAttributes(project, signature);
			return buildSignatureBlob(signature, signedAttributes);
		}

		return null;
	}

	/**
	 * Build the signature blob from given data.
	 * 
	 * @param signature the signature
	 * @param signedAttributes the encoded signed attributes created from
	 *            the project's content
	 * @return the signed blob
	 */
	public byte[] buildSignatureBlob(DigitalSignature signature, byte[] signedAttributes) throws Exception
	{
		ByteArrayStream ms = new ByteArrayStream();
		BinaryWriter binaryWriter = new BinaryWriter(ms);

		// Signing must come first because the header sizes and offsets below depend on the signed
		// data length.
		final byte[] signedData = signature.getCertificateInfo().sign(signedAttributes, "1.3.6.1.4.1.311.2.1.4", 3);

		// Create certificate block
		final byte[] certificateBlock = buildSignatureHeader(signature);

		// Signed data starts at 44 and every later offset builds on it; with 100 bytes of signed
		// data and a 50-byte certificate block, the block starts at 144, ends at 194, and the last
		// field is 196.
		int offset = 44;
		long unknown1 = 0;
		long unknown2 = 0;

		// write the signature blob
		binaryWriter.write((long)signedData.length); // signed data size
		binaryWriter.write((long)offset); // signed data offset
		binaryWriter.write((long)certificateBlock.length); // certificate block size
		binaryWriter.write((long)(offset + signedData.length)); // certificate block offset
		binaryWriter.write(unknown1);
		binaryWriter.write((long)(offset + signedData.length + certificateBlock.length)); // end of certificate block
		binaryWriter.write(unknown2);
		binaryWriter.write(unknown1);
		binaryWriter.write((long)(offset + signedData.length + certificateBlock.length + 2)); // end including the trailing zeros

		binaryWriter.write(signedData, 0, signedData.length);
		binaryWriter.write(certificateBlock, 0, certificateBlock.length);

		// These two zeros are the trailing part counted by the +2 in the last header field.
		binaryWriter.write(0);
		binaryWriter.write(0);

		// The array is taken before the stream is disposed.
		byte[] blob = ms.toArray();
		ms.dispose();
		return blob;
	}

	/**
	 * Build the certificate block.
	 * 
	 * @param signature the signature
	 * @return the block array
	 */
	private byte[] buildCertificateBlock(DigitalSignature signature) throws Exception
	{
		// The block holds 32, 1, the certificate length, then the raw certificate bytes.
		ByteArrayStream ms = new ByteArrayStream();
		BinaryWriter binaryWriter = new BinaryWriter(ms);

		int unknown1 = 32;
		int unknown2 = 1;

		binaryWriter.write((long)unknown1);
		binaryWriter.write((long)unknown2);

		byte[] certBytes = signature.getCertificateInfo().getRawData();

		binaryWriter.write((long)certBytes.length);
		binaryWriter.write(certBytes, 0, certBytes.length);

		byte[] block = ms.toArray();
		ms.dispose();
		return block;
	}

	private byte[] getCertificateData(DigitalSignature signature) throws Exception
	{
		return buildCertificateBlock(signature);
	}

	/**
	 * Build the signature header.
	 * 
	 * @param signature the signature
	 * @return the header array
	 */
	private byte[] buildSignatureHeader(DigitalSignature signature) throws Exception
	{
		// The header holds type 0, the CERT tag, the certificate block and twelve zero bytes; the
		// blob stores this header as its certificate block.
		ByteArrayStream ms = new ByteArrayStream();
		BinaryWriter binaryWriter = new BinaryWriter(ms);

		int signatureType = 0;
		byte[] certificateData = getCertificateData(signature);

		binaryWriter.write((long)signatureType);
		binaryWriter.write(1414677827L); // 0x54524543, "CERT" as little-endian ASCII

		binaryWriter.write(certificateData, 0, certificateData.length);

		final byte[] zeroBlock = createZeroBlock();

		binaryWriter.write(zeroBlock, 0, zeroBlock.length);

		byte[] header = ms.toArray();
		ms.dispose();
		return header;
	}

	private byte[] createZeroBlock()
	{
		return new byte[]
		{
			0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0
		};
	}

	// Prepare 'signedAttrs' field of SignerInfo as ASN.1 data built from the
	// certificate's object identifiers and the digest of the VBA project
	private byte[] buildSignedAttributes(VbaProject project, DigitalSignature signature) throws Exception
	{
		// Create a Microsoft Attribute
		byte[] certificateAttr = signature.getCertificateInfo().encodeOid("1.3.6.1.4.1.311.2.1.29");

		final ByteArrayStream mutableCertAttr = new ByteArrayStream();
		mutableCertAttr.writeByte((byte)0x30); // Sequence
		// The length covers the OID encoding plus the two bytes of the empty octet string written
		// next.
		mutableCertAttr.writeByte((byte)(certificateAttr.length + 2)); // Length

		mutableCertAttr.write(certificateAttr, 0, certificateAttr.length);

		mutableCertAttr.writeByte((byte)4); // tag for Octet String, 0x04
		mutableCertAttr.writeByte((byte)0); // Octet String length 00

		// Create digest algorithm object
		byte[] digestAlgorithm = signature.getCertificateInfo().encodeOid("1.2.840.113549.2.5");

		ByteArrayStream mutableDigestAlgorithmIdentifier = new ByteArrayStream();

		mutableDigestAlgorithmIdentifier.writeByte((byte)0x30); // second sequence
		// The length covers the OID encoding plus the ASN.1 NULL (05 00) that follows.
		mutableDigestAlgorithmIdentifier.writeByte((byte)(digestAlgorithm.length + 2));
		mutableDigestAlgorithmIdentifier.write(digestAlgorithm, 0, digestAlgorithm.length);
		mutableDigestAlgorithmIdentifier.writeByte((byte)5);
		mutableDigestAlgorithmIdentifier.writeByte((byte)0);

		// Create digest
		byte[] vbaProjectHashed = serializeVbaProject(project);

		// Create project digest
		ByteArrayStream mutableDigest = new ByteArrayStream();
		mutableDigest.writeByte((byte)0x04); // octet string
		// The digest length is stored in a single byte.
		mutableDigest.writeByte((byte)vbaProjectHashed.length); // length
		mutableDigest.write(vbaProjectHashed, 0, vbaProjectHashed.length);

		ByteArrayStream mutableDigestAlgorithmAndDigest = new ByteArrayStream();
		mutableDigestAlgorithmAndDigest.writeByte((byte)0x30); // first sequence
		// The outer length is the sum of both inner streams, each already carrying its own tag and
		// length.
		mutableDigestAlgorithmAndDigest.writeByte((byte)(mutableDigestAlgorithmIdentifier.getLength() + mutableDigest.getLength()));
		mutableDigestAlgorithmAndDigest.write(mutableDigestAlgorithmIdentifier.getBuffer(), 0, (int)mutableDigestAlgorithmIdentifier.getLength());
		mutableDigestAlgorithmAndDigest.write(mutableDigest.getBuffer(), 0, (int)mutableDigest.getLength());

		mutableDigestAlgorithmIdentifier.dispose();
		mutableDigest.dispose();

		// Build signed attributes - creates full ASN.1 sequence
		ByteArrayStream mutableSignedAttrs = new ByteArrayStream();

		mutableSignedAttrs.writeByte((byte)0x30);
		// Both parts must be complete before this length is taken from their sizes.
		mutableSignedAttrs.writeByte((byte)(mutableCertAttr.getLength() + mutableDigestAlgorithmAndDigest.getLength()));
		mutableSignedAttrs.write(mutableCertAttr.getBuffer(), 0, (int)mutableCertAttr.getLength());
		mutableSignedAttrs.write(mutableDigestAlgorithmAndDigest.getBuffer(), 0, (int)mutableDigestAlgorithmAndDigest.getLength());

		mutableCertAttr.dispose();
		mutableDigestAlgorithmAndDigest.dispose();

		byte[] signedAttrs = mutableSignedAttrs.toArray();
		mutableSignedAttrs.dispose();

		return signedAttrs;
	}

	private byte[] serializeVbaProject(VbaProject project) throws Exception
	{
		return new VbaProjectDigest(project).compute();
	}

}
