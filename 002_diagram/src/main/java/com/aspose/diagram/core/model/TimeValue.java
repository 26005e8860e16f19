/*
 * Constructors accept a count and interval, a time, or both, and keep none of them; getTicks
 * always returns 0.
 */
package com.aspose.diagram.core.model;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.platform.system.TimeInterval;

public class TimeValue {

    public TimeValue(int count, TimeInterval interval) {
    }

    public TimeValue(DateTime time) {
    }

    public TimeValue(DateTime time, TimeInterval interval) {
    }

    public long getTicks() {
        return 0;
    }
}
