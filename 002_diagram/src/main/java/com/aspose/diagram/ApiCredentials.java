package com.aspose.diagram;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client id and secret that RestClient signs purchase-server requests with: appendTo adds the
 * client id and an HMAC-SHA256 signature of the text to the named arguments (and, for a URL, to
 * its query); format gives the signature of raw bytes, as a response is checked against.
 */
class ApiCredentials implements ValueFormatter2
{
    private final String clientId;
    private final String clientSecret;

    public ApiCredentials(String clientId, String clientSecret)
    {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public void appendTo(StringBuilder builder, Map<String, String> args)
    {
        builder.append(builder.indexOf("?") < 0 ? '?' : '&').append("appSID=").append(clientId);
        String signature = format(builder.toString().getBytes(StandardCharsets.UTF_8));
        builder.append("&signature=").append(signature);
        args.put("appSID", clientId);
        args.put("signature", signature);
    }

    public String format(byte[] value)
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clientSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(value));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
