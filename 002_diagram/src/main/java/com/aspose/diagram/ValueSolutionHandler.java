/*
 * Reads and writes a Value element whose content is either plain text or a SolutionXML child.
 * loadBody and beforeWrite handle the value's attributes through its getUfev() object. finish
 * reads the content into Val or into the SolutionXML name and XML, and write emits the element
 * with content from writeContent.
 */
package com.aspose.diagram;

class ValueSolutionHandler extends AbstractValueIO
{
        private Value value;
        private int index = 0;

        public ValueSolutionHandler(Value value, BinaryRecordBase context) throws Exception
        {
                super(value.getNode(), context);
                this.value = value;
        }

        /**
         * Writes the value under the name of its cell (a scratch row's A to D, a field's Format), where
         * the value's own node is named "Value".
         */
        public ValueSolutionHandler(final Value value, String name, BinaryRecordBase context) throws Exception
        {
                // The anonymous node keeps the value node's parent but reports validity from the
                // value's own node, so the write check follows the value.
                super(new PathNode(name, value.getNode().getParent())
                {
                        @Override
                        boolean isValid()
                        {
                                return value.getNode().isValid();
                        }
                }, context);
                this.value = value;
        }

        @Override
        protected void loadBody()
        {
                readUnitFormulaErrV(value.getUfev());
        }

        @Override
        protected void beforeWrite() throws Exception
        {
        	writeUnitFormulaErrV(value.getUfev());
        }

        @Override
        public void write() throws Exception
        {
        	if (!getElement().isValid())
		{
			getWriter().writeStartElement(getElement().getPathNodeName(), this.index);
			beforeWrite();
			writeContent();
			getWriter().endElement();
		}
        }

        @Override
        protected void finish() throws Exception
        {
                ElementCursor cursor = new ElementCursor();
                // Starting from an empty string gives the error message below a defined name if
                // reading fails before one is set.
                cursor.setValue("");
				boolean isValue;
				BoolFlag boolFlag = new BoolFlag();
				boolFlag.setEnabled(false);
				try
				{
					// The flag tells whether the node read is a plain value or a child element
					if(getReader().readValueOrTag(boolFlag, cursor))
					{
						isValue = boolFlag.getEnabled();
						if(isValue)
						{
							value.setVal(cursor.getValue());
						}
						else if ("SolutionXML".equals(cursor.getValue()))
						{
							value.getSolutionXML().setName(getReader().getStringAttribute("Name", ""));
							value.getSolutionXML().setXmlValue(getReader().readXmlContent("SolutionXML"));
						}
						else
						{
							// An unknown child element throws here, and the catch below rewraps
							// the error with the element name and path.
							ExceptionThrower.throwDiagramError("");
						}
					}
				}
				catch(Exception ex)
				{
					// Every failure inside the try, including the one thrown above, is reported as
					// an "elemerr2" message with the cursor value and element path, followed by
					// the original message.
					ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("elemerr2", cursor.getValue(), getElement().getPath()) + ex.getMessage());
				}
        }

        @Override
        protected void writeContent() throws Exception
        {
        	// A blank value writes no content; otherwise a non-blank SolutionXML takes precedence,
        	// and plain text is written only when the SolutionXML is blank.
        	if (!value.isBlank())
        	{
				if (!value.getSolutionXML().isBlank())
				{
					getWriter().writeStartElement("SolutionXML");
					getWriter().writeAttribute("Name", value.getSolutionXML().getName());
					getWriter().writeRaw(value.getSolutionXML().getXmlValue());
					getWriter().endElement();
				}
				else
					getWriter().writeText(value.getVal());
        	}
        }
}
