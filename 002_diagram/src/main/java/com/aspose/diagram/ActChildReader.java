/*
 * Serializes an Act's FlyoutChild flag on top of the ActLoader base. read() defers entirely to the
 * base, and write() emits the base output plus, when needed, a separate element that holds only
 * that flag.
 */
package com.aspose.diagram;

class ActChildReader extends ActLoader {
	private Act act;

	public ActChildReader(com.aspose.diagram.Act act, BinaryRecordBase context) throws Exception {
		super(act, context);
		this.act = act;
	}

	@Override
	public void read() throws Exception {
		super.read();
	}

	@Override
	public void write() throws Exception {
		if (!getElement().isValid()) {
			super.write();
			// the flyout child element is only written when it differs from its default
			if (!act.getFlyoutChild().isDefault()) {
				getWriter().writeStartElement(getElement().getPathNodeName(), 2);
				// beforeWrite runs between opening the element and writing its child, so whatever
				// it emits goes inside this element.
				this.beforeWrite();
				this.writeFlyoutChild("FlyoutChild");
				getWriter().endElement();
			}
		}
	}

	@Override
	public void readFlyoutChild() throws Exception {
		readBoolValue(act.getFlyoutChild());
	}

	public void writeFlyoutChild(String nameAttributeValue) throws Exception {
		writeBoolElementIndexed(nameAttributeValue, act.getFlyoutChild(), 2);
	}
}
