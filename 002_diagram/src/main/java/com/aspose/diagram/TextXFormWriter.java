/*
 * Writes the seven text-transform values of a TextXForm as named double cells through an
 * XmlWriter. writeTextFields calls each writer once in a fixed order (pin, size, local pin, then
 * angle), and each single-field method can also be called on its own.
 */
package com.aspose.diagram;

class TextXFormWriter {
	private TextXForm source;
	private XmlWriter writer;

	TextXFormWriter(TextXForm source, XmlWriter writer) {
		this.source = source;
		this.writer = writer;
	}

	/**
	 * The order of these calls sets the order of the cells in the output.
	 */
	void writeTextFields() throws Exception {
		writeTxtPinX();
		writeTxtPinY();
		writeTxtWidth();
		writeTxtHeight();
		writeTxtLocPinX();
		writeTxtLocPinY();
		writeTxtAngle();
	}

	void writeTxtPinX() throws Exception {
		writer.writeDoubleCell("TxtPinX", source.getTxtPinX());
	}

	void writeTxtPinY() throws Exception {
		writer.writeDoubleCell("TxtPinY", source.getTxtPinY());
	}

	void writeTxtWidth() throws Exception {
		writer.writeDoubleCell("TxtWidth", source.getTxtWidth());
	}

	void writeTxtHeight() throws Exception {
		writer.writeDoubleCell("TxtHeight", source.getTxtHeight());
	}

	void writeTxtLocPinX() throws Exception {
		writer.writeDoubleCell("TxtLocPinX", source.getTxtLocPinX());
	}

	void writeTxtLocPinY() throws Exception {
		writer.writeDoubleCell("TxtLocPinY", source.getTxtLocPinY());
	}

	void writeTxtAngle() throws Exception {
		writer.writeDoubleCell("TxtAngle", source.getTxtAngle());
	}
}
