package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.DeepCloneable;
import com.aspose.diagram.internal.system.RadixConverter;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.codec.Hasher;
import com.aspose.diagram.codec.SecureRandomSource;

/**
 * The 29-byte key block holds: marker 0xFF, 3 bytes of 24 flag bits (4 for salt bytes, 20 for hash
 * bytes), the 4 masked salt bytes, the 20 masked hash bytes, and a trailing 0.
 */
class PasswordHash implements DeepCloneable
{
	private byte[] keyData;

	private Encoding encoding;

	private boolean initialized = false;

	private String keyPrefix;

	private String keySuffix;

	// salt with zero bytes replaced by 0x01
	private byte[] prefixMask;

	// key hash with zero bytes replaced by 0x01
	private byte[] suffixMask;

	// unmasked salt used to hash key
	private byte[] salt = null;

	// SHA1 hash of key
	private byte[] hashedKey = null;

	/**
	 *  Create a password hash object from a full key data block. 
	 */
	PasswordHash(byte[] keyData, Encoding encoding)
	{
		// Parsing is deferred until the first hashKey call.
		this.keyData = keyData;
		this.encoding = encoding;
	}

	/** 
	 * Create a password hash object from a password string.
	 * Since we have "free" parameters for the hash algorithm (salt, etc.), generate 
	 * new parameters.
	*/
	PasswordHash(String password, Encoding encoding)
	{
		this.encoding = encoding;
		// Salt and initialized must be set before hashKey. Otherwise hashKey would try to parse a
		// key block that does not exist yet.
		salt = generateSalt();
		initialized = true;
		hashedKey = hashKey(password);

		// Mask these arrays so they can't be zero.
		String[] tempPrefix = { keyPrefix };
		prefixMask = maskZeros(salt, tempPrefix);
		keyPrefix = tempPrefix[0];

		String[] tempSuffix = { keySuffix };
		suffixMask = maskZeros(hashedKey, tempSuffix);
		keySuffix = tempSuffix[0];

		keyData = new byte[29];
		int currentOffset = 0;
		keyData[currentOffset++] = (byte) 0xFF;
		// 4 salt flags plus 20 hash flags make 24 bits, packed into 3 bytes.
		String keyPrefixAndSuffix = keyPrefix + keySuffix;
		// For example, prefix "1011" followed by suffix bits "1111..." makes the first byte from
		// "10111111".
		keyData[currentOffset++] = parseBinaryByte(keyPrefixAndSuffix.substring(0, 8));
		keyData[currentOffset++] = parseBinaryByte(keyPrefixAndSuffix.substring(8, 16));
		keyData[currentOffset++] = parseBinaryByte(keyPrefixAndSuffix.substring(16, 24));
		System.arraycopy(prefixMask, 0, keyData, currentOffset, prefixMask.length);
		currentOffset += prefixMask.length;
		System.arraycopy(suffixMask, 0, keyData, currentOffset, suffixMask.length);
		currentOffset += suffixMask.length;
		// The trailing zero lands at offset 28, the last byte.
		keyData[currentOffset] = (byte) 0;
	}

	byte[] getKeyData()
	{
		return keyData;
	}

	// return true if the password is correct
	boolean matches(String password)
	{
		byte[] resultHash = hashKey(password);
		if (resultHash.length != hashedKey.length)
			return false;
		for (int i = 0; i < resultHash.length; i++)
		{
			if (resultHash[i] != hashedKey[i])
			{
				return false;
			}
		}
		return true;
	}

	private void parseKeyData()
	{
		// Blocks of any other length leave salt and hashedKey unset.
		if (keyData.length != 29)
			return;

		int currentOffset = 0;
		// skip the leading marker byte
		currentOffset++;

		// extract prefix and suffix of mask data
		String prefixAndSuffix = byteToBits(keyData[currentOffset++]) + byteToBits(keyData[currentOffset++])
				+ byteToBits(keyData[currentOffset++]);
		// Should just pull out the prefix bits.
		keyPrefix = prefixAndSuffix.substring(0, 4);
		// The remaining 20 bits flag which hash bytes were zero.
		keySuffix = prefixAndSuffix.substring(4, 24);

		prefixMask = new byte[4];

		System.arraycopy(keyData, currentOffset, prefixMask, 0, 4);
		currentOffset += 4;
		suffixMask = new byte[20];
		System.arraycopy(keyData, currentOffset, suffixMask, 0, 20);
		currentOffset += 20;

		// Bytes flagged '0' are restored to zero. All others are kept as stored.
		salt = unmask(prefixMask, keyPrefix);
		hashedKey = unmask(suffixMask, keySuffix);
	}

	private static String byteToBits(byte b)
	{
		// Always eight characters, left-padded with '0'.
		return (CharRepeater.padLeft((RadixConverter.format(b, 2)), 8, '0'));
	}

	private static byte parseBinaryByte(String s)
	{
		// Keeps the low 8 bits, so "11111111" becomes (byte) -1.
		return (byte) (RadixConverter.parse(s, 2) & 0xFF);
	}

	/**
	 * Writes one flag character per input byte into outputBinString[0]. For example, {0x00, 0x2A}
	 * gives bytes {0x01, 0x2A} and flags "01".
	 */
	private static byte[] maskZeros(byte[] inputData, String[] outputBinString)
	{
		StringBuilder binaryStr = new StringBuilder(inputData.length);
		byte[] output = new byte[inputData.length];
		
		for (int i = 0; i < inputData.length; ++i)
		{
			byte inputByte = inputData[i];
			// 00000000 -> 0x01
			if (inputByte == 0)
			{
				output[i] = (byte) 0x01;
				binaryStr.append('0');
			}
			else
			{
				output[i] = inputByte;
				binaryStr.append('1');
			}
		}

		outputBinString[0] = StringBuilderHelper.toString(binaryStr);
		return output;
	}

	// using binMask, remove mask from maskedData
	private static byte[] unmask(byte[] maskedData, String binMask)
	{
		// Output length follows the mask, so maskedData must be at least as long as binMask.
		byte[] output = new byte[binMask.length()];
		for (int i = 0; i < binMask.length(); i++)
		{
			if (binMask.charAt(i) == '0')
				output[i] = 0;
			else
				output[i] = maskedData[i];
		}
		return output;
	}

	private byte[] hashKey(String password)
	{
		// Lazily parses a block-constructed hash on first use.
		if (!initialized)
		{
			parseKeyData();
			initialized = true;
		}
		byte[] data = encoding.getBytes(password);
		byte[] concatenatedData = new byte[data.length + salt.length];
		System.arraycopy(data, 0, concatenatedData, 0, data.length);
		System.arraycopy(salt, 0, concatenatedData, data.length, salt.length);
		try
		{
			// SHA1 over the password bytes followed by the salt. A hashing failure returns null
			// instead of throwing.
			return new Hasher("SHA1").computeHash(concatenatedData);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private static byte[] generateSalt()
	{
		SecureRandomSource rand = new SecureRandomSource();

		// Zero bytes are allowed here because maskZeros flags them before storage.
		byte[] output = new byte[4];
		output[0] = (byte) rand.next(0, 255);
		output[1] = (byte) rand.next(0, 255);
		output[2] = (byte) rand.next(0, 255);
		output[3] = (byte) rand.next(0, 255);

		return output;
	}

	/**
	 * Returns a new object which is a copy of the current instance.
	 *
	 * @return A new object which is a copy of this instance.
	 */
	@Override
	public Object deepClone()
	{
		// Only keyData is copied. The clone re-parses it, so it gets the same salt and hash.
		byte[] newKeyData = new byte[keyData.length];
		System.arraycopy(keyData, 0, newKeyData, 0, keyData.length);
		return new PasswordHash(newKeyData, Encoding.getEncoding(encoding.getCodePage()));
	}

}
