package com.aspose.diagram;

/**
 * Stand-in for the licence check: it knows of no licence. There is no instance and the status is
 * always 0 (no licence set), so Diagram.isTrusted() holds and the evaluation limits apply. Nothing
 * can change this: the class takes no key, reads no setting, file or environment, and cannot be
 * created.
 */
final class LicenseVerifier
{
    static final LicenseVerifier instance = null;

    private LicenseVerifier()
    {
    }

    static int getLicenseStatus()
    {
        return 0;
    }
}
