/*
 * Hashes byte arrays with one MessageDigest chosen at construction. The name may be given with or
 * without its hyphen for SHA-512, SHA-256 and SHA-1, or as MD5; any other name throws
 * DiagramException. The digest comes from the provider CryptoProvider registered, or from the
 * platform default when there is none.
 */
package com.aspose.diagram.codec;

import java.security.MessageDigest;

public class Hasher
{

private MessageDigest digest;

public Hasher(String algorithm)  throws Exception {
               
		this.digest = createMessageDigest(algorithm);

	}

public byte[] computeHash(byte[] chars)
{
	// digest() resets the state after returning, so each call hashes only its own bytes.
	digest.update(chars);
	return digest.digest();
}

private MessageDigest createMessageDigest(String algorithm)  throws Exception {
		String al;
                if ("SHA512".equals(algorithm) || "SHA-512".equals(algorithm))
                {
			al = "SHA-512";
		}
		else if ("SHA256".equals(algorithm) || "SHA-256".equals(algorithm))
		{
			al = "SHA-256";
		}
		else if ("SHA1".equals(algorithm) || "SHA-1".equals(algorithm))
		{
			al = "SHA-1";
		}
		else if ("MD5".equals(algorithm))
		{
			al ="MD5";
		}
		else
                {
                     throw new DiagramException("Please add the implement of the hash algrothm: " + algorithm);
                }

		// Use the registered provider when there is one.
		MessageDigest md = null;
		if (CryptoProvider.providerName == null)
		{
			md = MessageDigest.getInstance(al);
		}
		else
		{
			md = MessageDigest.getInstance(al, CryptoProvider.providerName);
		}

		return md;
	}

}
