/*
 * Encodes a cell whose value is itself an XML node. It imports a deep copy of that value into the
 * encoder's registry, appends the node built so far as its child and returns the imported node.
 * Any other cell, including a null one, gets the incoming node back unchanged.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.CharRepeater;

class CellCodec extends GraphCellWriter {

	public CellCodec() {
		this(new MxCell());
	}

	public CellCodec(Object template) {
		super(template, "mxCell");
	}

	@Override
	public XmlNode encode(TreeConverter enc, Object obj, XmlNode node) {
		MxCell graphCell = TypeCast.tryCast(obj, MxCell.class);
		final String id;

		if (graphCell != null && graphCell.getValue() != null &&
				graphCell.getValue() instanceof XmlNode) {
			XmlNode tmp = node;
			node = enc.getRegistry().importNode(
					TypeCast.tryCast(graphCell.getValue(), XmlNode.class), true);
			node.appendChild(tmp);
			// A null or empty id leaves the attributes of both nodes untouched.
			id = (tmp.getAttributes().findByName("id") != null) ? tmp.getAttributes()
					.findByName("id").value : null;

			// move the id attribute from the cell to the value node
			if (!CharRepeater.isNullOrEmpty(id)) {
				if (node instanceof XmlElement) 
					((XmlElement) node).setAttribute("id", id);

				tmp.getAttributes().remove("id");
			}
		}
		return node;
	}

}
