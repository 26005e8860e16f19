/*
 * Builds a CMS signed-data structure over a byte array with the stored credentials and serializes
 * it as DER. sign sets up a BouncyCastle generator whose one signer uses the credential key and
 * certificate. It wraps the content under its content-type OID and writes the result through a
 * stream from createAsn1Writer. That method picks a DER writer class by reflection from the
 * configured BouncyCastle version.
 */
package com.aspose.diagram;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import com.aspose.diagram.internal.system.BouncyCastleSettings;
import com.aspose.diagram.core.support.ErrorHandler;

class CmsSigner
{
	private SignerCredentials m_credentials;

	CmsSigner(SignerCredentials credentials)
	{
		m_credentials = credentials;
	}


	/**
	 * Returns DER-encoded CMS signed data that embeds the content and includes the signer
	 * certificate. contentType is a dotted OID string. On failure, ErrorHandler.handle decides
	 * what happens, and if it returns, the result is null.
	 */
	public byte[] sign(byte[] content, String contentType, String signatureAlgorithm)
	{
		try
		{
			List certList = new ArrayList();

			// The store holds only the signer's own certificate, so the output carries no further
			// chain certificates.
			certList.add(m_credentials.getCertificate());

			JcaCertStore certs = new JcaCertStore(certList);

			CMSSignedDataGenerator gen = new CMSSignedDataGenerator();

			// Both the content signer and the digest calculator use the configured provider; an
			// algorithm name it does not know makes build throw, which ends in the catch block.
			ContentSigner contentSigner = new JcaContentSignerBuilder(signatureAlgorithm).setProvider(BouncyCastleSettings.provider).build(m_credentials.getPrivateKey());

			gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BouncyCastleSettings.provider).build()).build(contentSigner, m_credentials.getCertificate()));

			gen.addCertificates(certs);

			ASN1ObjectIdentifier contentTypeId = new ASN1ObjectIdentifier(contentType);

			@SuppressWarnings("deprecation")
			CMSSignedData sigData = gen.generate(new CMSProcessableByteArray(contentTypeId, content), true);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ASN1OutputStream p = (ASN1OutputStream)createAsn1Writer(os);

			p.writeObject(sigData.toASN1Structure());

			byte[] encoded = os.toByteArray();
			p.close();

			return encoded;
		}
		catch (Exception e)
		{
			ErrorHandler.handle(e);
			return null;
		}
	}


	/**
	 * Returns the full ASN.1 encoding of a dotted OID string, tag and length included; a malformed
	 * string throws.
	 */
	static byte[] encodeObjectIdentifier(String oid)
		throws Exception
	{
		return new ASN1ObjectIdentifier(oid).getEncoded();
	}


	/// Creates a DER writer by reflection, depending on the BouncyCastle version
	static Object createAsn1Writer(OutputStream os)
		throws Exception
	{
		Object p;
		// Versions above 1.62 call the static create factory with the DER encoding name; older
		// ones construct the DER stream class directly.
		if (BouncyCastleSettings.version > 1.62D)
		{
			Method m = Class.forName("org.bouncycastle.asn1.ASN1OutputStream").getMethod("create", OutputStream.class, String.class);

			p = m.invoke(null, os, "DER");
		}
		else // 1.62 and older
		{
			Class<?> divCls = Class.forName("org.bouncycastle.asn1.DEROutputStream");
			Constructor ctr = divCls.getConstructor(OutputStream.class);
			p = ctr.newInstance(os);
		}

		return p;
	}
}
