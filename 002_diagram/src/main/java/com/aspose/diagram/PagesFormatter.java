package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

/**
 * The &amp;P header and footer code: the number of pages, which the revision carries as its order.
 */
class PagesFormatter implements LabelProvider {
	@Override
	public String format(NamedRevision key) {
		return ByteUtil.formatInt(key.getOrder());
	}
}
