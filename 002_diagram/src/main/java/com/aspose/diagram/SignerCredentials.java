/*
 * Pairs an X.509 certificate with its private key; both fields are final, set once by the
 * package-private constructor without null checks, and returned as given by the getters.
 */
package com.aspose.diagram;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * The certificate and private key that CmsSigner signs with.
 */
class SignerCredentials
{
	private final X509Certificate certificate;
	private final PrivateKey privateKey;

	SignerCredentials(X509Certificate certificate, PrivateKey privateKey)
	{
		this.certificate = certificate;
		this.privateKey = privateKey;
	}

	X509Certificate getCertificate()
	{
		return certificate;
	}

	PrivateKey getPrivateKey()
	{
		return privateKey;
	}
}
