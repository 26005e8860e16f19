/*
 * Decodes byte chunks into chars with one decoder that keeps its state between calls. Bytes the
 * decoder cannot finish yet, such as a split multi-byte sequence, are saved in pendingBytes and
 * decoded in front of the next call's bytes, so calls must come in stream order on one instance.
 */
package com.aspose.diagram.text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class StreamDecoder
{
	private CharsetDecoder decoder;
	private int pendingCount = 0;
	public StreamDecoder(Charset encoding)
	{
		// REPLACE for both error kinds turns bad or unmappable bytes into replacement characters
		// instead of throwing.
		decoder = encoding.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
	}

	// bytes left over from the previous call, decoded in front of the next input
	private byte[] pendingBytes;
	
	
	public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) throws CharacterCodingException
	{
		if (chars == null || bytes == null)
			throw new NullPointerException(chars == null ? "chars" : "bytes");

		if (charIndex < 0 || byteCount < 0)
			throw new IndexOutOfBoundsException(byteCount < 0 ? "byteCount" : "charIndex");

		if (charIndex > chars.length || byteCount < 0 || byteCount > (bytes.length + byteIndex))
			throw new IndexOutOfBoundsException(charIndex > chars.length ? "charIndex" : "byteCount");
		
		// Output may fill chars from charIndex to its end; remaining records that room so the
		// count written can be derived after decoding.
		int inPos = byteIndex, outPos = charIndex, remaining = chars.length - outPos;
        CharBuffer out = CharBuffer.wrap(chars, outPos, remaining);
        ByteBuffer buf;
		
		if (pendingCount > 0) 
		{
            buf = ByteBuffer.allocate(pendingCount + byteCount);
            buf.put(pendingBytes);
            buf.put(bytes, inPos, byteCount);
            buf.rewind();
            pendingBytes = null;
        } 
		else 
		{
            buf = ByteBuffer.wrap(bytes, inPos, byteCount);
        }
        // endOfInput false makes the decoder leave an incomplete trailing sequence unread; with
        // UTF-8, a chunk ending in 0xC3 keeps that byte pending, and a next chunk starting with
        // 0xA9 completes é.
        CoderResult res = decoder.decode(buf, out, false);
        pendingCount = buf.remaining();
        if (pendingCount > 0) 
        {
            pendingBytes = new byte[pendingCount];
            buf.get(pendingBytes);
        }
        if (res.isError()) {
            int badLen = res.length();
            pendingBytes = new byte[badLen];
            buf.position(buf.position() - badLen);
            buf.get(pendingBytes);
            pendingCount = badLen;
        }
        // Any unread bytes have already been saved as pending when this throws.
        if (res.isOverflow()) {
            throw new IllegalArgumentException("Decode Overflow: insufficient space in the 'chars' array.");
        }
        
        return (remaining - out.remaining());
	}

	public int getMaxCharCount(int byteCount) 
	{
		assert (byteCount >= 0);
		// The result is truncated to int; the UTF-8 decoder reports 1.0 chars per byte, so 10
		// bytes give 10.
		return (int) ((double) decoder.maxCharsPerByte() * byteCount);
	}

}
