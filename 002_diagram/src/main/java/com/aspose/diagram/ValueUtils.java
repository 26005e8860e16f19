/*
 * Integer helpers for ceiling division and rounding up, used to pad a model to a multiple, plus a
 * tick offset check.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

class ValueUtils
{
	public static int ceilDiv(long dividend, int divisor)
	{
		// For positive values, 10 over 4 gives 2, and the remainder bumps it to 3.
		int ret = (int)(dividend / divisor);
		if (dividend % divisor != 0) ret++;
		return ret;
	}
	
	public static int roundUpToMultiple(long value, int multiple)
	{
		int ans = ceilDiv(value, multiple);
		return ans * multiple;
	}
	
	public static void padToMultiple(DiagramModel model,int multiple) throws Exception
	{
		// With length 10 and multiple 4 this gives 12.
		int desiredSize = roundUpToMultiple(model.getLength(), multiple);
		if (model.getCapacity() < desiredSize)  model.setCapacity(desiredSize);
		
		model.setLength(desiredSize);
	}
	
	public static long toOffsetTicks(DateTime dt,String paramName)
	{
		// Dates before the fixed offset give negative ticks and throw.
		long ticks = dt.getTicks() - 504911232000000000L;

        if (ticks < 0)
        {
            throw new IllegalArgumentException("Parameter name: " + paramName);
        }

        return ticks;
	}
}
