/*
 * Chooses a security provider once, at class load: the BouncyCastle FIPS provider if it loads by
 * reflection, else plain BouncyCastle, else none. The chosen provider is added to Security, and
 * its name, version and a type code are published in the constants that Hasher and
 * SecureRandomSource read. Any Throwable in a step moves on to the next choice; when neither
 * loads, the name stays null.
 */
package com.aspose.diagram.codec;

import java.security.Provider;
import java.security.Security;

public class CryptoProvider
{
    public static final String providerName;

    /**
     * 2 for the FIPS provider, 1 for plain BouncyCastle, 0 when neither loaded.
     */
    public static final int providerType;

    public static final double providerVersion;

    static
    {
        Provider p = null;
        String name = null;
        int type = 0;
        double version = 0.0;

        try
        {
            Class bcFipsProviderClass = Class.forName("org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider");
            p = (Provider) bcFipsProviderClass.getConstructor().newInstance();
            Security.addProvider(p);
            version = (double)bcFipsProviderClass.getMethod("getVersion").invoke(p);
            name = "BCFIPS";
            type = 2;
            Log.log("Uses BCFIPS provider");
        }
        catch (Throwable ex)
        {
            try
            {
                Class bcProviderClass = Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
                p = (Provider) bcProviderClass.getConstructor().newInstance();
                Security.addProvider(p);
                version = (double) bcProviderClass.getMethod("getVersion").invoke(p);
                name = "BC";
                type = 1;
                Log.log("Uses BC provider");
            }
            catch (Throwable ex2)
            {
                Log.log("Uses default provider");
            }
        }

        providerName = name;
        providerType = type;
        providerVersion = version;
    }

}
