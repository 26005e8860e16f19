package com.aspose.diagram.codec;

import java.security.SecureRandom;

/**
 * Source of cryptographically strong random data.
 */
public class SecureRandomSource
{

private SecureRandom random;

private byte[] buffer;

/**
 * With the FIPS provider the generator comes from it under the name "DEFAULT"; otherwise the
 * platform SecureRandom is used. A failure here is logged and rethrown as IllegalStateException.
 */
public SecureRandomSource()
{
	this.buffer = new byte[4];

	try
	{
		if (CryptoProvider.providerType == 2)
		{
			this.random = SecureRandom.getInstance("DEFAULT", CryptoProvider.providerName);
		}
		else if (CryptoProvider.providerType == 1)
		{
			this.random = new SecureRandom();
		}
		else
		{
			this.random = new SecureRandom();
		}
	}
	catch (Exception e)
	{
		Log.logException(e);
		throw new IllegalStateException("SecureRandom could not be created", e);
	}
}

/// <summary>
/// Returns a random integer that is within a specified range.
/// </summary>
/// <param name="minValue">The inclusive lower bound of the random number returned.</param>
/// <param name="maxValue">The exclusive upper bound of the random number returned, unless equal to minValue.</param>
/// <exception cref="IllegalArgumentException">minValue is greater than maxValue.</exception>
public int next(int minValue, int maxValue)
{
	return nextInt(minValue, maxValue);
}

public int nextInt(int minValue, int maxValue)
{
	if (minValue > maxValue)
		throw new IllegalArgumentException("minValue");

	if (minValue == maxValue)
		return minValue;

	// Computed in long so the difference cannot overflow: MIN_VALUE to MAX_VALUE gives 2^32 - 1.
	long range = (long)maxValue - (long)minValue;
	long threshold = 1L << 32;
	// Draws at or above 2^32 minus (2^32 mod range) are repeated, so every result is equally
	// likely. Example: for range 3, 2^32 mod 3 is 1, so only 2^32 - 1 is redrawn.
	long remainder = threshold % range;

	while (true)
	{
		long ret = nextLong();
		if (ret >= threshold - remainder)
			continue;
		return (int)((long) minValue + ret % range);
	}
}

private long nextLong()
{
	this.random.nextBytes(buffer);
	return bytesToLong(buffer, 0, buffer.length);
}

/**
 * Little-endian: buffer[offset] is the least significant byte. Four bytes give 0 to 2^32 - 1,
 * never a negative value.
 */
private static long bytesToLong(byte[] buffer, int offset, int length)
{
	long ret = 0;
	for (int i = offset + length - 1; i >= offset; i--)
	{
		ret <<= 8;
		ret |= (buffer[i] & 0xff);
	}
	return ret;
}

}
