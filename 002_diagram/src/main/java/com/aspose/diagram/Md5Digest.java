/*
 * Computes 16-byte MD5 digests. The static digest methods create a fresh instance, pass the whole
 * input to update, call finish and return the digest array; toHexString does the same and formats
 * each result byte as hex text. update appends bytes to a 64-byte buffer, calls transform each
 * time it fills and keeps the message length in bits in bitCount; finish pads to 56 mod 64, adds
 * the length as the last two words and transforms the final block, then encodeDigest writes the
 * state little-endian. Nothing resets an instance after finish, so the static methods use a new
 * one for each digest.
 */
package com.aspose.diagram;

public class Md5Digest
{
	/**
	 * Padding source: finish takes its first 1 to 64 bytes, a 0x80 byte followed by zeros.
	 */
	private static byte[] padding = { (byte)0x80, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };
	/// <summary>
	/// Functional API. Input a byte array, returns a byte array MD5
	/// </summary>
	/// <param name="input">input</param>
	/// <returns></returns>
	public static byte[] digest(byte[] input)
	{
		// The two-argument form hashes input.length bytes whatever length is passed.
		return digest(input, input.length);
	}

	/**
	 * Hashes the given bytes with MD5 and appends each byte of that result formatted with "X2", so
	 * the text comes from the new hash, not from the bytes passed in.
	 */
	public static String toHexString(byte[] digest)
	{
		byte[] data = Md5Digest.digest(digest);
		StringBuilder buff = new StringBuilder();

		for (int i = 0; i < data.length; i++)
		{
			buff.append(com.aspose.diagram.internal.system.ByteFormatter.format(data[i], "X2"));
		}

		return com.aspose.diagram.internal.system.StringBuilderHelper.asString(buff);
	}

	/// <summary>
	/// Functional API. Input a byte array, returns a byte array MD5
	/// </summary>
	/// <param name="input">input</param>
	/// <param name="len">not used; the whole input is hashed</param>
	/// <returns>MD5 hash</returns>
	public static byte[] digest(byte[] input, int len)
	{
		Md5Digest ctx = new Md5Digest();
		ctx.update(input, input.length);
		// finish fills the digest field, which getDigest then returns.
		ctx.finish();
		return ctx.getDigest();
	}

	// Constructor
	public Md5Digest()
	{
		// Field initializers run before this body, so bitCount, buffer and digest already exist
		// and are zero; only the chaining words need setting.
		state[0] = 0x67452301L;
		state[1] = 0xefcdab89L;
		state[2] = 0x98badcfeL;
		state[3] = 0x10325476L;
	}

	/**
	 * Reads numData bytes from the start of data.
	 */
	public void update(byte[] data, int numData)
	{
		// Bytes pending in buffer: the byte count so far, modulo 64.
		int index = (int)((bitCount[0] & 0xffffffffL) >> 3 & 0x03F);

		// Adding numData * 8 to the low word wraps past 32 bits exactly when the masked sum is
		// below the old low word; that case carries one into the high word.
		if ((bitCount[0] & 0xffffffffL) + ((long)numData << 3 & 0xffffffffL) < (bitCount[0] & 0xffffffffL))
		{
			bitCount[1]++;
		}

		bitCount[0] = (bitCount[0] & 0xffffffffL) + ((long)numData << 3 & 0xffffffffL);
		// The bits of numData * 8 that fall beyond 32 bits go into the high word.
		bitCount[1] = (bitCount[1] & 0xffffffffL) + ((numData & 0xffffffffL) >> 29);

		// Scratch for one block's sixteen words, rebuilt each time the buffer fills.
		long[] x = new long[16];

		for (int i = 0; i < numData; i++)
		{
			// Bytes are copied one at a time; each 64th byte completes a block, which is decoded
			// little-endian into x and transformed before the index restarts at 0.
			buffer[index++] = data[i];

			if (index == 64)
			{
				for (int j = 0, k = 0; j < 16; j++, k += 4)
					x[j] = (long)(buffer[k + 3] & 0xff) << 24 | (long)(buffer[k + 2] & 0xff) << 16 | (long)(buffer[k + 1] & 0xff) << 8 | buffer[k] & 0xff;

				transform(x);
				index = 0;
			}
		}
	}

	/**
	 * The steps run in a fixed order: length captured, padding added, last block decoded and
	 * transformed, digest encoded.
	 */
	public void finish()
	{
		long[] x = new long[16];

		// The length words are taken before padding, because update adds the padding's bits to
		// bitCount.
		x[14] = bitCount[0];
		x[15] = bitCount[1];

		int index = (int)((bitCount[0] & 0xffffffffL) >> 3 & 0x3f);

		// Padding ends at 56 mod 64: index 10 gives 46 bytes and no extra block, while index 60
		// gives 60 bytes, which complete the block (transformed inside update) and leave 56 in the
		// next.
		int numPadding = (index < 56) ? (56 - index) : (120 - index);

		update(padding, numPadding);

		// After padding the buffer holds exactly 56 bytes, decoded into the first 14 words; words
		// 14 and 15 already hold the bit count, low word first.
		for (int j = 0, k = 0; j < 14; j++, k += 4)
			x[j] = (long)(buffer[k + 3] & 0xff) << 24 | (long)(buffer[k + 2] & 0xff) << 16 | (long)(buffer[k + 1] & 0xff) << 8 | buffer[k] & 0xff;

		// This transform covers the final block, so the state words hold the finished hash.
		transform(x);

		encodeDigest();
	}

	/**
	 * Writes each state word into the digest low byte first; masking keeps only its 32-bit value.
	 */
	public void encodeDigest()
	{
		for (int i = 0, j = 0; i < 4; i++, j += 4)
		{
			getDigest()[j] = (byte)(int)((state[i]) & 0xffffffffL & 0xffL);
			getDigest()[j + 1] = (byte)(int)(((state[i]) & 0xffffffffL) >> 8 & 0xffL);
			getDigest()[j + 2] = (byte)(int)(((state[i]) & 0xffffffffL) >> 16 & 0xffL);
			getDigest()[j + 3] = (byte)(int)(((state[i]) & 0xffffffffL) >> 24 & 0xffL);
		}
	}

	/**
	 * Runs four rounds of sixteen steps over the block words in x and adds the results to state.
	 * The single-element arrays carry the target word into each step and its new value is copied
	 * back to the local, so every step sees the values the earlier steps produced.
	 */
	private void transform(long[] x)
	{
		long a, b, c, d;

		a = state[0];
		b = state[1];
		c = state[2];
		d = state[3];

		long[] aByRef = { a };

		/* Round 1 */
		stepF(aByRef, b, c, d, x[0], 7L, 0xd76aa478L); /* 1 */
		a = aByRef[0];
		long[] dByRef = { d };

		stepF(dByRef, a, b, c, x[1], 12L, 0xe8c7b756L); /* 2 */
		d = dByRef[0];
		long[] cByRef = { c };

		stepF(cByRef, d, a, b, x[2], 17L, 0x242070dbL); /* 3 */
		c = cByRef[0];
		long[] bByRef = { b };

		stepF(bByRef, c, d, a, x[3], 22L, 0xc1bdceeeL); /* 4 */
		b = bByRef[0];
		aByRef[0] = a;

		stepF(aByRef, b, c, d, x[4], 7L, 0xf57c0fafL); /* 5 */
		a = aByRef[0];
		dByRef[0] = d;

		stepF(dByRef, a, b, c, x[5], 12L, 0x4787c62aL); /* 6 */
		d = dByRef[0];
		cByRef[0] = c;

		stepF(cByRef, d, a, b, x[6], 17L, 0xa8304613L); /* 7 */
		c = cByRef[0];
		bByRef[0] = b;

		stepF(bByRef, c, d, a, x[7], 22L, 0xfd469501L); /* 8 */
		b = bByRef[0];
		aByRef[0] = a;

		stepF(aByRef, b, c, d, x[8], 7L, 0x698098d8L); /* 9 */
		a = aByRef[0];
		dByRef[0] = d;

		stepF(dByRef, a, b, c, x[9], 12L, 0x8b44f7afL); /* 10 */
		d = dByRef[0];
		cByRef[0] = c;

		stepF(cByRef, d, a, b, x[10], 17L, 0xffff5bb1L); /* 11 */
		c = cByRef[0];
		bByRef[0] = b;

		stepF(bByRef, c, d, a, x[11], 22L, 0x895cd7beL); /* 12 */
		b = bByRef[0];
		aByRef[0] = a;

		stepF(aByRef, b, c, d, x[12], 7L, 0x6b901122L); /* 13 */
		a = aByRef[0];
		dByRef[0] = d;

		stepF(dByRef, a, b, c, x[13], 12L, 0xfd987193L); /* 14 */
		d = dByRef[0];
		cByRef[0] = c;

		stepF(cByRef, d, a, b, x[14], 17L, 0xa679438eL); /* 15 */
		c = cByRef[0];
		bByRef[0] = b;

		stepF(bByRef, c, d, a, x[15], 22L, 0x49b40821L); /* 16 */
		b = bByRef[0];

		/* Round 2 */
		aByRef[0] = a;

		stepG(aByRef, b, c, d, x[1], 5L, 0xf61e2562L); /* 17 */
		a = aByRef[0];
		dByRef[0] = d;

		stepG(dByRef, a, b, c, x[6], 9L, 0xc040b340L); /* 18 */
		d = dByRef[0];
		cByRef[0] = c;

		stepG(cByRef, d, a, b, x[11], 14L, 0x265e5a51L); /* 19 */
		c = cByRef[0];
		bByRef[0] = b;

		stepG(bByRef, c, d, a, x[0], 20L, 0xe9b6c7aaL); /* 20 */
		b = bByRef[0];
		aByRef[0] = a;

		stepG(aByRef, b, c, d, x[5], 5L, 0xd62f105dL); /* 21 */
		a = aByRef[0];
		dByRef[0] = d;

		stepG(dByRef, a, b, c, x[10], 9L, 0x02441453L); /* 22 */
		d = dByRef[0];
		cByRef[0] = c;

		stepG(cByRef, d, a, b, x[15], 14L, 0xd8a1e681L); /* 23 */
		c = cByRef[0];
		bByRef[0] = b;

		stepG(bByRef, c, d, a, x[4], 20L, 0xe7d3fbc8L); /* 24 */
		b = bByRef[0];
		aByRef[0] = a;

		stepG(aByRef, b, c, d, x[9], 5L, 0x21e1cde6L); /* 25 */
		a = aByRef[0];
		dByRef[0] = d;

		stepG(dByRef, a, b, c, x[14], 9L, 0xc33707d6L); /* 26 */
		d = dByRef[0];
		cByRef[0] = c;

		stepG(cByRef, d, a, b, x[3], 14L, 0xf4d50d87L); /* 27 */
		c = cByRef[0];
		bByRef[0] = b;

		stepG(bByRef, c, d, a, x[8], 20L, 0x455a14edL); /* 28 */
		b = bByRef[0];
		aByRef[0] = a;

		stepG(aByRef, b, c, d, x[13], 5L, 0xa9e3e905L); /* 29 */
		a = aByRef[0];
		dByRef[0] = d;

		stepG(dByRef, a, b, c, x[2], 9L, 0xfcefa3f8L); /* 30 */
		d = dByRef[0];
		cByRef[0] = c;

		stepG(cByRef, d, a, b, x[7], 14L, 0x676f02d9L); /* 31 */
		c = cByRef[0];
		bByRef[0] = b;

		stepG(bByRef, c, d, a, x[12], 20L, 0x8d2a4c8aL); /* 32 */
		b = bByRef[0];

		/* Round 3 */
		aByRef[0] = a;
		stepH(aByRef, b, c, d, x[5], 4L, 0xfffa3942L); /* 33 */
		a = aByRef[0];
		dByRef[0] = d;

		stepH(dByRef, a, b, c, x[8], 11L, 0x8771f681L); /* 34 */
		d = dByRef[0];
		cByRef[0] = c;

		stepH(cByRef, d, a, b, x[11], 16L, 0x6d9d6122L); /* 35 */
		c = cByRef[0];
		bByRef[0] = b;

		stepH(bByRef, c, d, a, x[14], 23L, 0xfde5380cL); /* 36 */
		b = bByRef[0];
		aByRef[0] = a;

		stepH(aByRef, b, c, d, x[1], 4L, 0xa4beea44L); /* 37 */
		a = aByRef[0];
		dByRef[0] = d;

		stepH(dByRef, a, b, c, x[4], 11L, 0x4bdecfa9L); /* 38 */
		d = dByRef[0];
		cByRef[0] = c;

		stepH(cByRef, d, a, b, x[7], 16L, 0xf6bb4b60L); /* 39 */
		c = cByRef[0];
		bByRef[0] = b;

		stepH(bByRef, c, d, a, x[10], 23L, 0xbebfbc70L); /* 40 */
		b = bByRef[0];
		aByRef[0] = a;

		stepH(aByRef, b, c, d, x[13], 4L, 0x289b7ec6L); /* 41 */
		a = aByRef[0];
		dByRef[0] = d;

		stepH(dByRef, a, b, c, x[0], 11L, 0xeaa127faL); /* 42 */
		d = dByRef[0];
		cByRef[0] = c;

		stepH(cByRef, d, a, b, x[3], 16L, 0xd4ef3085L); /* 43 */
		c = cByRef[0];
		bByRef[0] = b;

		stepH(bByRef, c, d, a, x[6], 23L, 0x04881d05L); /* 44 */
		b = bByRef[0];
		aByRef[0] = a;

		stepH(aByRef, b, c, d, x[9], 4L, 0xd9d4d039L); /* 45 */
		a = aByRef[0];
		dByRef[0] = d;

		stepH(dByRef, a, b, c, x[12], 11L, 0xe6db99e5L); /* 46 */
		d = dByRef[0];
		cByRef[0] = c;

		stepH(cByRef, d, a, b, x[15], 16L, 0x1fa27cf8L); /* 47 */
		c = cByRef[0];
		bByRef[0] = b;

		stepH(bByRef, c, d, a, x[2], 23L, 0xc4ac5665L); /* 48 */
		b = bByRef[0];

		/* Round 4 */
		aByRef[0] = a;

		stepI(aByRef, b, c, d, x[0], 6L, 0xf4292244L); /* 49 */
		a = aByRef[0];
		dByRef[0] = d;

		stepI(dByRef, a, b, c, x[7], 10L, 0x432aff97L); /* 50 */
		d = dByRef[0];
		cByRef[0] = c;

		stepI(cByRef, d, a, b, x[14], 15L, 0xab9423a7L); /* 51 */
		c = cByRef[0];
		bByRef[0] = b;

		stepI(bByRef, c, d, a, x[5], 21L, 0xfc93a039L); /* 52 */
		b = bByRef[0];
		aByRef[0] = a;

		stepI(aByRef, b, c, d, x[12], 6L, 0x655b59c3L); /* 53 */
		a = aByRef[0];
		dByRef[0] = d;

		stepI(dByRef, a, b, c, x[3], 10L, 0x8f0ccc92L); /* 54 */
		d = dByRef[0];
		cByRef[0] = c;

		stepI(cByRef, d, a, b, x[10], 15L, 0xffeff47dL); /* 55 */
		c = cByRef[0];
		bByRef[0] = b;

		stepI(bByRef, c, d, a, x[1], 21L, 0x85845dd1L); /* 56 */
		b = bByRef[0];
		aByRef[0] = a;

		stepI(aByRef, b, c, d, x[8], 6L, 0x6fa87e4fL); /* 57 */
		a = aByRef[0];
		dByRef[0] = d;

		stepI(dByRef, a, b, c, x[15], 10L, 0xfe2ce6e0L); /* 58 */
		d = dByRef[0];
		cByRef[0] = c;

		stepI(cByRef, d, a, b, x[6], 15L, 0xa3014314L); /* 59 */
		c = cByRef[0];
		bByRef[0] = b;

		stepI(bByRef, c, d, a, x[13], 21L, 0x4e0811a1L); /* 60 */
		b = bByRef[0];
		aByRef[0] = a;

		stepI(aByRef, b, c, d, x[4], 6L, 0xf7537e82L); /* 61 */
		a = aByRef[0];
		dByRef[0] = d;

		stepI(dByRef, a, b, c, x[11], 10L, 0xbd3af235L); /* 62 */
		d = dByRef[0];
		cByRef[0] = c;

		stepI(cByRef, d, a, b, x[2], 15L, 0x2ad7d2bbL); /* 63 */
		c = cByRef[0];
		bByRef[0] = b;

		stepI(bByRef, c, d, a, x[9], 21L, 0xeb86d391L); /* 64 */
		b = bByRef[0];

		// The sums may exceed 32 bits, but later reads mask them back to their low 32 bits.
		state[0] = (state[0] & 0xffffffffL) + (a & 0xffffffffL);
		state[1] = (state[1] & 0xffffffffL) + (b & 0xffffffffL);
		state[2] = (state[2] & 0xffffffffL) + (c & 0xffffffffL);
		state[3] = (state[3] & 0xffffffffL) + (d & 0xffffffffL);
	}

	/**
	 * F takes the bits of y where x is 1 and the bits of z where x is 0.
	 */
	private static long roundF(long x, long y, long z)
	{
		return ((x & 0xffffffffL) & (y & 0xffffffffL)) | ((~(x & 0xffffffffL)) & (z & 0xffffffffL));
	}

	/**
	 * G takes the bits of x where z is 1 and the bits of y where z is 0.
	 */
	private static long roundG(long x, long y, long z)
	{
		return ((x & 0xffffffffL) & (z & 0xffffffffL)) | ((y & 0xffffffffL) & ((~(z & 0xffffffffL))));
	}

	private static long roundH(long x, long y, long z)
	{
		return ((x & 0xffffffffL) ^ (y & 0xffffffffL) ^ (z & 0xffffffffL));
	}

	private static long roundI(long x, long y, long z)
	{
		return ((y & 0xffffffffL) ^ ((x & 0xffffffffL) | (~(z & 0xffffffffL))));
	}

	/**
	 * Left rotation by n places, which is 4 to 23 here; the left part is masked so that bits
	 * shifted beyond 32 are dropped.
	 */
	private static long rotateLeft(long x, long n)
	{
		long shiftLeft = (x << (int)((n & 0xffffffffL))) & 0xffffffffL;
		long shiftRight = ((x & 0xffffffffL)) >> (32 - (int)((n & 0xffffffffL)));
		return shiftLeft | shiftRight;
	}

	/**
	 * One MD5 step: a becomes b plus (a + F(b, c, d) + x + ac) rotated left by s.
	 */
	private static void stepF(long[] a, long b, long c, long d, long x, long s, long ac)
	{
		// a[0] is updated in place so the caller sees the new value
		a[0] = (a[0] & 0xffffffffL) + ((roundF(b, c, d) & 0xffffffffL) + (x & 0xffffffffL) + (ac & 0xffffffffL));
		a[0] = rotateLeft(a[0], s);
		a[0] = (a[0] & 0xffffffffL) + (b & 0xffffffffL);
	}

	/**
	 * As stepF but with G, used in round 2.
	 */
	private static void stepG(long[] a, long b, long c, long d, long x, long s, long ac)
	{
		a[0] = (a[0] & 0xffffffffL) + ((roundG(b, c, d) & 0xffffffffL) + (x & 0xffffffffL) + (ac & 0xffffffffL));
		a[0] = rotateLeft(a[0], s);
		a[0] = (a[0] & 0xffffffffL) + (b & 0xffffffffL);
	}

	/**
	 * As stepF but with H, used in round 3.
	 */
	private static void stepH(long[] a, long b, long c, long d, long x, long s, long ac)
	{
		a[0] = (a[0] & 0xffffffffL) + ((roundH(b, c, d) & 0xffffffffL) + (x & 0xffffffffL) + (ac & 0xffffffffL));
		a[0] = rotateLeft(a[0], s);
		a[0] = (a[0] & 0xffffffffL) + (b & 0xffffffffL);
	}

	/**
	 * As stepF but with I, used in round 4.
	 */
	private static void stepI(long[] a, long b, long c, long d, long x, long s, long ac)
	{
		a[0] = (a[0] & 0xffffffffL) + ((roundI(b, c, d) & 0xffffffffL) + (x & 0xffffffffL) + (ac & 0xffffffffL));
		a[0] = rotateLeft(a[0], s);
		a[0] = (a[0] & 0xffffffffL) + (b & 0xffffffffL);
	}

	/**
	 * Length in bits: element 0 holds the low 32 bits and element 1 the high bits.
	 */
	private long[] bitCount = new long[2];

	/**
	 * Chaining words, set by the constructor and updated by each transform.
	 */
	private long[] state = new long[4];

	/**
	 * Bytes of the block being collected by update.
	 */
	private byte[] buffer = new byte[64];

	/**
	 * Filled by encodeDigest; getDigest returns this array itself.
	 */
	private byte[] digest = new byte[16];

	public byte[] getDigest()
	{
		return digest;
	}
}
