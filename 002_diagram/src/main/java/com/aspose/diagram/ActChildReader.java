package com.aspose.diagram;

class ActChildReader extends ActLoader {
	private Act act;

	public ActChildReader(com.aspose.diagram.Act act, BinaryRecordBase context) throws Exception {
		super(act, context);
		this.act = act;
	}

	@Override
	public void readContent() throws Exception {
		// Only delegates, so reading behaves exactly like the parent.
		super.readContent();
	}

	@Override
	public void writeContent3() throws Exception {
		// A skipped element writes nothing, not even the flyout child.
		if (!getElementInfo().isSkipped()) {
			super.writeContent3();
			// the flyout child element is only written when it differs from its default
			if (!act.getFlyoutChild().isDefault()) {
				// The flyout child goes in its own element with the same name, after the parent's
				// content.
				getWriter().writeStartElement(getElementInfo().getName(), 2);
				this.beforeWrite();
				this.writeFlyoutChild("FlyoutChild");
				getWriter().writeEndElement();
			}
		}
	}

	@Override
	public void readFlyoutChild() throws Exception {
		readCellValue(act.getFlyoutChild());
	}

	public void writeFlyoutChild(String nameAttributeValue) throws Exception {
		writeCellValue(nameAttributeValue, act.getFlyoutChild(), 2);
	}
}
