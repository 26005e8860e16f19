/*
 * Transforms every block written with an Rc4Cipher, keyed once in the constructor from the given
 * slice of the key array, and forwards the output to the wrapped stream.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Rc4Cipher;

public class DeflateStream extends WriteRejectingDelegate
{
	private final Rc4Cipher cipher;
	private final byte[] singleByteBuffer = new byte[1];

	public DeflateStream(com.aspose.diagram.runtime.system.io.DiagramModel wrappedStream, byte[] key, int offset, int length)
	{
		super(wrappedStream);
		cipher = new Rc4Cipher();
		cipher.setKey(key, offset, length);
	}

	@Override
	public void write(byte[] data, int offset, int length) throws Exception
	{
		// The work buffer is the smaller of the request and 4192 bytes, so a 10000-byte write goes
		// out as 4192, 4192 and 1616 bytes.
		byte[] buffer = new byte[Math.min(length, 4192)];
		while (length > 0)
		{
			int cipherLength = Math.min(length, buffer.length);
			cipher.transform(data, offset, cipherLength, buffer, 0);
			delegate.writeBytes(buffer, 0, cipherLength);
			length -= cipherLength;
			offset += cipherLength;
		}
	}

	@Override
	public void writeByte(byte value) throws Exception
	{
		singleByteBuffer[0] = value;
		writeBytes(singleByteBuffer, 0, 1);
	}
}
