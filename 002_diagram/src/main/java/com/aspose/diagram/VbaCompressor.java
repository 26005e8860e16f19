/*
 * Compresses and decompresses a byte stream in a chunked LZ77 format. The stream starts with the
 * signature byte 1, and each chunk starts with a 16-bit header. The header's low 12 bits hold the
 * chunk size minus 3, bit 15 marks compression and bits 12-14 hold 3. In a compressed chunk, a
 * flag byte precedes each group of up to eight tokens: a clear bit means one literal byte, a set
 * bit a 16-bit copy token. compressStream leaves its result in the field input and
 * decompressStream in output. Both use the offset/length split that computeOffsetBits sets.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

class VbaCompressor
{
	private byte[] buffer;
	private int outPos = 0;
	private int inPos = 0;
	private int windowStart = 0;
	private int offsetBits;
	private int lengthMask;
	private int offsetMask;
	private int maxMatchLength;

	// Result of compressStream.
	DiagramModel input;
	// Result of decompressStream.
	DiagramModel output;

	/**
	 * A token's offset part gets ceil(log2(distance into the chunk)) bits, at least 4, and the
	 * rest hold the length. For example, 100 bytes in gives ceil(6.64) = 7 offset bits, lengthMask
	 * 0x1FF and a maximum match of 511 + 3 = 514 bytes. Distances of 16 or less all give 4.
	 */
	void computeOffsetBits(int position, int chunkStart)
	{
		int distance = position - chunkStart;
		offsetBits = (int)Math.ceil(MathHelper.log(distance, 2.0D));
			offsetBits = Math.max(offsetBits, 4);
			lengthMask = 65535 >> offsetBits;
			offsetMask = ~lengthMask;
			maxMatchLength = (65535 >> offsetBits) + 3;
	}

	/**
	 * Compares every start from windowStart up to inPos byte by byte against the data at inPos,
	 * stopping at end; matches may run into inPos itself, so "aaaa" can match one byte back.
	 * Returns {distance back, length} for matches of 3 or more bytes, capped at maxMatchLength,
	 * otherwise {0, 0}; ties keep the earliest start.
	 */
	private int[] findLongestMatch(int end)
	{
		int longestOffset = 0;
		int longestLength = 0;
		int scanPos, matchPos, currentOffset, currentLength;
		for (currentOffset = windowStart; currentOffset < inPos; ++currentOffset)
		{
			currentLength = 0;
			scanPos = inPos;
			matchPos = currentOffset;
			while (true)
			{
				if (scanPos >= end || buffer[scanPos] != buffer[matchPos]) break;
				++currentLength;
				matchPos++;
				scanPos++;
			}

			if (currentLength > longestLength)
			{
				longestLength = currentLength;
				longestOffset = currentOffset;
			}
		}
		if (longestLength >= 3)
		{
				computeOffsetBits(inPos, windowStart);
				longestLength = Math.min(longestLength, maxMatchLength);
				// Distance back to the matching string from the current position.
				currentOffset = inPos - longestOffset;
				return new int[]{currentOffset, longestLength};
		}
		else
		{
			return new int[]{0, 0};
		}
	}

	/**
	 * Packs (offset - 1) into the high offsetBits bits and (length - 3) into the low bits; e.g.
	 * with 4 offset bits, offset 5 and length 7 give (4 << 12) | 4 = 0x4004.
	 */
	private int encodeOffsetToken(int offset, int length)
	{
		computeOffsetBits(inPos, windowStart);
		int offsetPart = offset - 1 << 16 - offsetBits;
		int lengthPart = length - 3;
		return offsetPart | lengthPart;
	}

	/**
	 * With value 1 the bit is set; with value 0 the mask is zero and flags come back unchanged.
	 */
	private int setBitAt(int bit, int value, int flags)
	{
		int mask = value << bit;
		return flags & (~mask) | mask;
	}

	/**
	 * Emits one token at inPos: a copy token when a match exists and two output bytes remain
	 * before outEnd, otherwise a literal if one byte remains. Without room, outPos jumps to outEnd
	 * and inPos stays put, which ends the chunk loop and leaves input unconsumed for the raw
	 * fallback.
	 */
	private int writeToken(int outEnd, int inEnd, int bit, int flags) throws Exception
	{
		int result = flags;
		int offset, length;
		int[] match = findLongestMatch(inEnd);
		offset=match[0];
		length=match[1];
		if (offset != 0)
		{
				if (outPos + 1 < outEnd)
				{
					int token = encodeOffsetToken(offset, length);
					input.write(ByteConverter.getBytes(token), 0, 2);
					result = setBitAt(bit, 1, flags);
					outPos += 2;
					inPos += length;
				}
				else
				{
					outPos = outEnd;
				}
		}
		else
		{
				if (outPos < outEnd)
				{
					input.writeByte(buffer[inPos]);
					++outPos;
					++inPos;
				}
				else
				{
					outPos = outEnd;
				}
		}
		return result;
	}

	/**
	 * Reads everything from offset to the end into buffer and writes the signature byte. The input
	 * is then encoded in 4096-byte windows, one chunk each. A chunk reserves 2 header bytes, then
	 * writes flag-byte groups of tokens, and may use at most 4098 bytes from its start.
	 */
	void compressStream(DiagramModel stream, int offset) throws Exception
	{
		outPos = 0;
		inPos = 0;
		buffer = new byte[(int) (stream.getLength()-offset)];
		stream.seek(offset, 0);
		stream.read(buffer, 0, buffer.length);
		int length = buffer.length;
		ByteArrayStream output = new ByteArrayStream();
		input = output;
		output.writeByte((byte)1);
		byte[] placeholder = new byte[2];

			++outPos;

		while (inPos < length){
				int first = outPos;
				int index = 0;
				int second = 0;
				windowStart = inPos;

				// chunkEnd allows the 2 header bytes plus 4096 data bytes.
				int chunkEnd = first + 4098;
				outPos = first + 2;
				output.write(placeholder, 0, 2);

				// Window end is the next window start or a length of 4096.
				second = Math.min(windowStart + 4096, length);

				// Write tokens to the stream.
				while (inPos < second && outPos < chunkEnd)
				{
					// Write a null byte to create a space for the flag byte.
					index = outPos;

					int flags = 0;
					// A zero placeholder reserves the flag byte, whose position is kept in index
					// until the group's bits are known.
					output.write(placeholder, 0, 1);
					++outPos;

					for (int bit = 0; bit <= 7; ++bit)
					{
						if (inPos < second && outPos < chunkEnd)
						{
							flags = writeToken(chunkEnd, second, bit, flags);
						}
					}
					// The flag byte is patched in place after its tokens are written, since only
					// then are its bits known.
					output.getBuffer()[index] = (byte) flags;
				}

				short compressedFlag = 1;
				// The chunk did not fit: mark it as uncompressed and store the window raw.
				// The raw data is padded with zero bytes up to 4096 bytes.
				if (inPos < second)
				{
					compressedFlag = 0;
					// Writes from just after the header again, replaying the window from
					// windowStart; e.g. the window 4096..6000 of a 6000-byte input gives 1904 raw
					// bytes followed by 2192 zero bytes.
					outPos = first + 2;

					// Write uncompressed data to the stream.
					index = 4096;
					output.seek(outPos, 0);
					inPos = windowStart;
					second = second - 1 - inPos + 1;
					output.write(buffer, inPos, second);
					inPos += second;
					outPos += second;

					index -= second;
					for(int padding = 0; padding < index; padding++)
					{
						output.writeByte((byte)0);
					}
					outPos += index;
				}

				// The size field is the bytes from first minus 3; e.g. a raw chunk spans 2 + 4096
				// bytes, giving 4095 = 0xFFF with flag 0, so the header is 0x3FFF.
				int header = (outPos - first - 3) | compressedFlag << 15 | 3 << 12;
				output.flush();
				byte[] headerBytes = ByteConverter.getBytes(header);
				// Only the low two bytes of the int header are copied over the placeholder at
				// first.
				System.arraycopy(headerBytes, 0, output.getBuffer(), first, 2);
		}

		output.flush();
	}

	/**
	 * Reads from startOffset to the end and throws when the first byte is not 1; chunks are then
	 * decoded until the buffer ends. outPos counts decoded bytes and chunkStartOffset marks where
	 * the current chunk's output began, because the token bit split depends on the distance from
	 * that point.
	 */
	void decompressStream(DiagramModel input, int startOffset) throws Exception
	{
		int pos = 0;
		int outPos = 0;
		byte[] buffer = new byte[(int) (input.getLength() - startOffset)];
		input.seek(startOffset, 0);
		input.read(buffer, 0, buffer.length);
		if (buffer[pos] != 1)
		{
			throw new Exception("Invalid VBA stream");
		}
		++pos;
		ByteArrayStream stream = new ByteArrayStream();
		output = stream;
		while (pos < buffer.length)
		{
			// Read a chunk header.
			int header = ByteConverter.toInt16(buffer, pos) & 65535;
			// For example, header 0xB123 gives 0x123 + 3 = 294 bytes including the 2 header bytes,
			// with bit 15 marking it compressed.
			int chunkLength = (header & 4095) + 3;
			boolean compressed = (header & 32768) != 0;

			int chunkStartOffset = outPos;
			// Clamped so a truncated final chunk stops at the end of the buffer.
			int chunkEnd = Math.min(buffer.length, pos + chunkLength);
			pos += 2;

			if (compressed)
			{
				// Compressed chunk contains one or more tokens.
				while (pos < chunkEnd)
				{
					// Read a flag byte.
					int flag = buffer[pos];
					// flag is sign-extended from the byte, hence the & 255 when testing its bits
					// below.
					++pos;

						for (int i = 0; i <= 7; ++i)
						{
							if (pos < chunkEnd)
							{
								// Write a raw byte to the output.
								if (((flag & 255) >> i & 1) == 0)
								{
									stream.write(buffer, pos, 1);
									++pos;
									++outPos;
								}
									// Copy a sequence from earlier in the output to its end.
								else
								{
									// A copy token needs two bytes; a token past the buffer end,
									// or one pointing before the start of the output, throws.
									if (pos + 1 >= buffer.length)
									{
										throw new Exception("Invalid VBA stream");
									}
									// With 4 offset bits, token 0x4004 decodes to length (0x004) +
									// 3 = 7 and offset (0x4000 >> 12) + 1 = 5, matching
									// encodeOffsetToken.
									computeOffsetBits(outPos, chunkStartOffset);
									int token = ByteConverter.toInt16(buffer, pos) & 65535;
									int length = (token & lengthMask) + 3;
									int offset =
											((token & offsetMask) >> 16 - offsetBits) + 1;
									int position = outPos - offset;
									if (position < 0)
									{
										throw new Exception("Invalid VBA stream");
									}

									// When the copy is longer than the distance, the source
									// overlaps the bytes being written, so after the first offset
									// bytes the rest are copied one at a time; e.g. offset 1 and
									// length 5 repeat the last byte five times.
									if (length > offset)
									{
										// RLE-style copy of repeating sequence.
										stream.write(stream.getBuffer(), position, offset);
										while (offset < length)
										{
											stream.writeByte(stream.getBuffer()[position+offset]);
											++offset;
										}
									}
									else
									{
										stream.write(stream.getBuffer(), position, length);
									}

									outPos += length;
									pos += 2;
								}
							}
						}
				}
			}
			else
			{
				// Uncompressed chunk contains 4096 raw bytes.
				if (pos + 4096 > buffer.length)
				{
					throw new Exception("Invalid VBA stream");
				}
				stream.write(buffer, pos, 4096);
				pos += 4096;
				outPos += 4096;
			}
		}
	}
}
