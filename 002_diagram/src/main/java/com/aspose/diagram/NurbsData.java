/*
 * Parses a comma-separated NURBS string into a flat list of doubles read in groups of four: the
 * first group is kept raw, and each later group is one segment, which getX, getY and getZ read by
 * segment index and isClosed compares.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.codec.StringUtil;

import java.util.ArrayList;

class NurbsData {
	private NURBSTo target;

	private void setTarget(NURBSTo value) {
		target = value;
	}

	private ArrayList values;

	private ArrayList getValues() {
		return values;
	}

	private void setValues(ArrayList value) {
		values = value;
	}


	public NurbsData(final NURBSTo target, final String nurbsData, final double width, final double height) {
		setTarget(target);
		setValues(new ArrayList());
		final String[] split = StringUtil.splitWithOptions(nurbsData, new String[] { "," }, 1);
		for (int i = 0; i < split.length; ++i) {
			// From index 4 on, the first value of each group is multiplied by 100 and the second
			// becomes 100 minus it times 100; for example, "0.25" gives 25 in the first slot and
			// 75 in the second.
			if (i > 3 && i % 4 == 0) {
				getValues().add(DoubleConverter.parse(split[i]) * 100.0);
			} else if (i > 3 && i % 4 == 1) {
				getValues().add(100.0 - DoubleConverter.parse(split[i]) * 100.0);
			} else {
				getValues().add(DoubleConverter.parse(split[i]));
			}
		}
	}

	/**
	 * Returns false as soon as the Z values in any run of three segments differ after rounding to
	 * two decimals; for example, 0.504 and 0.496 both round to 0.5 and count as equal.
	 */
	public boolean isClosed(final double n) {
		for (int i = 0; i + 2 < this.getSegmentCount(); i += 3) {
			final double n2 = MathHelper.round(this.getZ(i) * 100.0) / 100.0;
			final double n3 = MathHelper.round(this.getZ(i + 1) * 100.0) / 100.0;
			final double n4 = MathHelper.round(this.getZ(i + 2) * 100.0) / 100.0;
			if (n2 != n3 || n2 != n4 || n3 != n4) {
				return false;
			}
		}
		// After that, the last two segments' Z values and n must all be equal after rounding to
		// one decimal.
		final double n5 = MathHelper.round(this.getZ(this.getSegmentCount() - 2) * 10.0) / 10.0;
		final double n6 = MathHelper.round(this.getZ(this.getSegmentCount() - 1) * 10.0) / 10.0;
		final double n7 = MathHelper.round(n * 10.0) / 10.0;
		return n5 == n6 && n5 == n7 && n6 == n7;
	}

	/**
	 * The first group of four is not a segment, so 12 values give 2 segments, with segment 0 at
	 * indices 4 to 7.
	 */
	public int getSegmentCount() {
		return getValues().size() / 4 - 1;
	}
	
	public double getStartY() {
		return (double)getValues().get(1);
	}

	public double getX(final int segment) {
		return (double)getValues().get((segment + 1) * 4);
	}

	public double getY(final int segment) {
		return (double)getValues().get((segment + 1) * 4 + 1);
	}

	public double getZ(final int segment) {
		return (double)getValues().get((segment + 1) * 4 + 2);
	}
}
