/*
 * Checks license state and records document size for metered use.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

class MemoryMonitor
{
    public static boolean isMemoryOk(boolean docHansFE)
    {
        return LicenseVerifier.getLicenseStatus() == 0 &&
            MeteredLicense.getRequestState() == 0;
    }

    public static void reportMemory(DiagramModel docModel) throws Exception
    {
        if (MeteredLicense.getRequestState() != 0)
        {
            // Runs only when the request state is nonzero. For example, a 20971521-byte document
            // adds two blocks: (20971521 + 20971519) / 20971520 = 2.
            double mb = docModel.getLength() / (1024 * 1024);
            UsageTracker.getInstance().addAmount(mb);
            // count of started 20 MB blocks
            UsageTracker.getInstance().addCount((docModel.getLength() + 20971519L) / 20971520L);
        }
    }
}
