package com.aspose.diagram.internal.system;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Provider;

/**
 * The Bouncy Castle provider that signing uses, and its version.
 */
public class BouncyCastleSettings
{
    public static final Provider provider = new BouncyCastleProvider();

    public static final double version = Double.parseDouble(provider.getVersionStr());
}
