/*
 * Labels a NamedRevision with its id, formatted by ByteUtil.formatInt.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

class IdLabelProvider implements LabelProvider {
	@Override
	public String format(NamedRevision key) {
		return ByteUtil.formatInt(key.getId());
	}
}
