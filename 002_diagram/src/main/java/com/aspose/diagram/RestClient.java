/*
 * Sends HTTPS requests to a base address and returns the response body as text. execute appends
 * the path and query parameters to the base, lets the optional signer add to the URL (GET) or turn
 * the body into request headers (POST, PUT), and then writes any body as UTF-8. It reads the whole
 * response and throws ServiceException for statuses other than 200, 201 and 202. For GET it also
 * requires the echoed nonce and a signature that matches signer.format. create is the only way to
 * build an instance and records the newest one in a static field.
 */
package com.aspose.diagram;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

class RestClient 
{
	/**
	 * Set by create without a trailing slash; while null or empty, execute throws ServiceException
	 * 1005 before any connection is made.
	 */
	private String baseUrl = null;
	private ValueFormatter2 signer = null;
	/**
	 * Static, so setEnabled on any instance changes it for all of them.
	 */
	private static boolean enabled = false;
	/**
	 * Overwritten by each call to create.
	 */
	private static RestClient lastInstance = null;

	protected static String METHOD_POST = "POST";
	protected static String METHOD_GET = "GET";
	protected static String METHOD_PUT = "PUT";
	protected static String METHOD_DELETE = "DELETE";

	/**
	 * Only one trailing slash is removed, so "base//" becomes "base/"; a null or empty baseUrl
	 * leaves the field null.
	 */
	public static RestClient create(ValueFormatter2 signer, String baseUrl, boolean enabled)
	{
		RestClient client = new RestClient();
		client.setSigner(signer);
    if(baseUrl != null && baseUrl.length() > 0)
	  {
		  if(baseUrl.substring(baseUrl.length() - 1).equals("/"))
	       baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
		  client.setBaseUrl(baseUrl);
	  }
		client.setEnabled(enabled);
		lastInstance = client;
		return client;
	}
	
	private void setSigner(ValueFormatter2 signer)
	{
		this.signer = signer;
	}

	private String getBaseUrl() 
	{
		return baseUrl;
	}
  
	public void setBaseUrl(String baseUrl) 
	{
		this.baseUrl = baseUrl;
	}

	/**
	 * url is appended verbatim, so a path starting with "/" gives "base/path"; method must equal
	 * one of the four METHOD_ constants.
	 */
	public String execute(String url, String method, Map<String, String> params, String body, Map<String, String> headers) throws ServiceException 
	{		
		String baseUrl = getBaseUrl();
		if(baseUrl == null || baseUrl.length() == 0)
			throw new ServiceException(1005, baseUrl);
		StringBuilder location = new StringBuilder(baseUrl).append(url);
		// The first key gets "?" and each later one "&", in the map's iteration order, with keys
		// and values appended unencoded: {a=1, b=2} gives "?a=1&b=2".
		if(params.keySet().size() > 0) 
		{
			boolean first = true;
			String delim = "?";
			for(String key : params.keySet()) {
				if(first) {
					first = false;
				} else {
					delim = "&";
				}
				location.append(delim).append(key).append("=").append(params.get(key));
			}
		}
		
		Map<String, String> credentialsFromUrl = new HashMap<String, String>();
		// On GET the signer writes into the URL builder itself, before the URL object is made from
		// it.
		if(method.equals(METHOD_GET)) {
			if(signer != null) {				
				signer.appendTo(location, credentialsFromUrl);
			}
		}
		
		URL theUrl = null;
    // A malformed address becomes ServiceException code 0.
    try {
      theUrl = new URL(location.toString());                            
    }
    catch (Exception e1) {
			throw new ServiceException(0, e1.getMessage());
    }

		// nonceSig joins the minute-level timestamp and a random UUID with a comma; GET sends it
		// as the "nonce" header and later requires the same string back.
		String nonce = UUID.randomUUID().toString();
		SimpleDateFormat sdf = new SimpleDateFormat("MMddyyhhmm"); 
		String verData = sdf.format(java.util.Calendar.getInstance().getTime());
		String nonceSig = verData + "," + nonce;
		HttpsURLConnection connection = null;
		try {
			// A non-HTTPS URL fails this cast, and the catch-all below reports it as code 999.
			connection = (HttpsURLConnection)theUrl.openConnection();
      // A connect timeout of 0 means connecting never times out.
      connection.setConnectTimeout(0);
      connection.setRequestProperty("Content-Type", "application/xml");
      connection.setRequestProperty("User-agent", RuntimeConfig.getLabel());
		
			if(method.equals(METHOD_GET))
     	{
          connection.setRequestProperty( "nonce", nonceSig );
          connection.setRequestMethod("GET");
      } 
			else if(method.equals( METHOD_POST ))  
      { 
          if(signer != null) 
          {
        	  // The map is cleared of any GET entries, the signer runs over a copy of the body,
        	  // and each entry it leaves becomes a request header.
        	  credentialsFromUrl.clear();
              signer.appendTo(new StringBuilder(body), credentialsFromUrl);
              for(String headerName : credentialsFromUrl.keySet())
          	  {
            	  connection.setRequestProperty( headerName, credentialsFromUrl.get(headerName));
              }
          }
          connection.setRequestMethod( "POST" );
          connection.setDoOutput( true );
          OutputStream ops = connection.getOutputStream();
          BufferedWriter out = new BufferedWriter(new OutputStreamWriter(ops, "UTF-8"));
          out.write(body);
          out.flush();
          out.close();
          ops.close();
			}
			else if(method.equals(METHOD_PUT))
     	{
          if(signer != null) 
          {
        	  credentialsFromUrl.clear();
              signer.appendTo(new StringBuilder(body), credentialsFromUrl);
              for(String headerName : credentialsFromUrl.keySet())
          	  {
            	  connection.setRequestProperty( headerName, credentialsFromUrl.get(headerName));
              }
          }
      
          connection.setRequestMethod( "PUT" );
          connection.setDoOutput( true );
          OutputStream ops = connection.getOutputStream();
          BufferedWriter out = new BufferedWriter(new OutputStreamWriter(ops, "UTF-8"));
          out.write(body);
          out.flush();
          out.close();
          ops.close();
      }
      else if(method.equals( METHOD_DELETE)) 
      {
          // DELETE sends no body and no signer headers.
          connection.setRequestMethod( "DELETE" );    
      }            
			// read result 
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf1 = new byte[1024];
			int count = 0;
			while((count = is.read(buf1, 0, buf1.length)) != -1)
			{
			     bos.write(buf1, 0, count);
			}
			 bos.flush();
			 byte[] bytes = bos.toByteArray();			

			 is.close();
			 bos.close();
			// validate and get result
			int statusCode = connection.getResponseCode();			
			// Only 200, 201 and 202 succeed; any other status throws with the response text as the
			// message.
			if(statusCode != HttpURLConnection.HTTP_OK 
					&& statusCode != HttpURLConnection.HTTP_ACCEPTED 
					&& statusCode != HttpURLConnection.HTTP_CREATED)
			{		       
		       throw new ServiceException( statusCode, new String(bytes, "utf8")); 
			}
			String result = new String(bytes, "utf8");

			// validate signature
			if(method.equals(METHOD_GET)) 
			{
					// A missing or altered nonce or a missing signature header raises 401 "not
					// allowed" before the signature is compared.
					String nonceResponse = connection.getHeaderField("nonce");
					if(nonceResponse == null || !nonceResponse.equals(nonceSig)) 
						throw new ServiceException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");
					String sigResponse = connection.getHeaderField( "signature" );
					if(sigResponse == null)				
					{
						throw new ServiceException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");
					}
					byte[] dataBuff = result.getBytes("utf8");
	                                
					if(dataBuff == null) 
	                    throw new ServiceException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");
					byte[] nBuff = verData.getBytes("utf8"); 
	                byte[] sBuff = nonce.getBytes("utf8");

	                byte[] nonceSigBuff = new byte[dataBuff.length + nBuff.length + sBuff.length];
	                System.arraycopy(dataBuff, 0, nonceSigBuff, 0, dataBuff.length);
	                System.arraycopy(nBuff, 0, nonceSigBuff, 0, nBuff.length);
	                System.arraycopy(sBuff, 0, nonceSigBuff, 0, sBuff.length);

                    // signer.format over the assembled bytes must equal the signature header
                    // exactly, or 401 is thrown.
                    String vsig = signer.format(nonceSigBuff);
					if(!vsig.equals(sigResponse)) 
						throw new ServiceException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");
			}
			return result;
		}
		catch(ServiceException serviceEx) {
			// Rethrown unchanged so the catch-all below does not rewrap it as 999.
			throw serviceEx;				
		}
		catch(IOException ioe) 
		{
			// With a connection, the I/O error is reported under the server's response code; if
			// even that code can't be read, both messages are joined by CRLF in an
			// IllegalStateException.
			if(connection != null) 
			{
				try 
				{					
					int code = connection.getResponseCode();					
					throw new ServiceException(code, ioe.getMessage());
				} 
				catch (IOException ex) {					
						throw new IllegalStateException(ioe.getMessage() + "\r\n" + ex.getMessage());
					}
			}
			else {
				throw new IllegalStateException(ioe.getMessage());
			}
		}
		catch(Exception e) 
		{
			// Any other failure, such as a ClassCastException, becomes code 999 with its message.
			throw new ServiceException( 999, e.getMessage());
		}
	}
	
	/**
	 * Turns null into "" and returns any other string as it is.
	 */
	public static String nullToEmpty(String value) {
		return passThrough(value == null ? "" : value);
	}

	public static String longToString(Long value) {		
		return passThrough(value.toString());
	}
	
	private static String passThrough(String value) {
		return value;	
	}

	public void setEnabled(boolean enabled) {
		RestClient.enabled = enabled;
	}

}
