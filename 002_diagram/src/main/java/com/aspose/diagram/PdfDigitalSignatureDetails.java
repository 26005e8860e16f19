package com.aspose.diagram;

/** 
 The class represents signature details.
*/
public class PdfDigitalSignatureDetails
{
	/** 
	 Get or set the certificate for signing. 
	*/
	private SignerCredentials certificate;
	public SignerCredentials getCertificate()
	{
		return certificate;
	}
	public void setCertificate(SignerCredentials value)
	{
		certificate = value;
	}
	/** 
	 Get or set the reason for the digital signature. 
	*/
	private String reason;
	public String getReason()
	{
		return reason;
	}
	public void setReason(String value)
	{
		reason = value;
	}
	/** 
	 Get or set the location of the signature. 
	*/
	private String location;
	public String getLocation()
	{
		return location;
	}
	public void setLocation(String value)
	{
		location = value;
	}
	/** 
	 Get or set the signature date. 
	*/
	private DateTime signatureDate = DateTime.MIN_VALUE;
	public DateTime getSignatureDate()
	{
		return signatureDate;
	}
	public void setSignatureDate(DateTime value)
	{
		signatureDate = value;
	}
	/** 
	 Get or set the hash algorithm for signature. 
	*/
	private int hashAlgorithm;
	public int getHashAlgorithm()
	{
		return hashAlgorithm;
	}
	public void setHashAlgorithm(int value)
	{
		hashAlgorithm = value;
	}

	/** 
	 Initializes a new instance of the <see cref="PdfDigitalSignatureDetails" /> class.
	 
	 @param certificate Signing certificate.
	 @param reason Signing reason.
	 @param location Signing location.
	 @param signatureDate Signing date.
	 @param hashAlgorithm Hashing algorithm.
	*/
        public PdfDigitalSignatureDetails(SignerCredentials certificate, String reason, String location, DateTime signatureDate, int hashAlgorithm) {
		// The reference is kept as passed, so later changes to that certificate object show
		// through getCertificate.
		this.certificate = certificate;
		this.reason = reason;
		this.location = location;
		// With this as the only constructor, the field's initial DateTime.a value is always
		// overwritten, even when null is passed.
		this.signatureDate = signatureDate;
		// The int is stored as given with no range check, so any value reaches callers of
		// getHashAlgorithm unchanged.
		this.hashAlgorithm = hashAlgorithm;
    }
}
