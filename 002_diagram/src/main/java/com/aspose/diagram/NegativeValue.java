/*
 * Formats its first parameter with a leading minus sign ("5" becomes "-5") and serializes as byte
 * 0x13 first.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class NegativeValue extends IntRange {

	public NegativeValue() {
		super(1, 1);
	}

	@Override
    public String format(String ... parms) {
		return CharRepeater.format("-{0}", parms);
	}

	@Override
    public byte[] toBytes() {
        byte[] ret = new byte[getLength()];
        ret[0] = 0x13;
        return ret;
	}

}
