package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;

public abstract class WidgetAnnotation extends FontElement {
	private String fieldName;
	private boolean hidden;
	private RectangleF rect;
	protected PageContentWriter page;
	private int fieldFlags;

	/**
	 * Writes the widget dictionary and closes its object, then writes the appearance. /F 4 is the
	 * PDF Print flag. Only the Rect y is flipped against the page height, because PDF puts the
	 * origin at the bottom left.
	 */
	@Override
	public void writeTo(PdfWriter2 stream) throws Exception {
		stream.beginObject(this);
		stream.beginDictionary(this);
		stream.beginDictionaryBody();

		stream.writeEntry("/Type", "/Annot");
		stream.writeEntry("/Subtype", "/Widget");
		stream.writeEntry("/P", page.getPageObjectId());

		// Field type
		stream.writeEntry("/FT", PdfNameTables.getFieldTypeName(getFieldType()));

		// Annotation flags
		stream.writeEntry("/F", 4);

		// Bounds
		stream.writeEntry("/Rect", new RectangleF(rect.getX(), page.getPageHeight() - rect.getY(), rect.getWidth(), rect.getHeight()));

		// Can be set by subclass overriding getFlags
		fieldFlags |= getFlags();

		// fieldFlags is ORed in place, so bits from earlier writeTo calls stay set.
		if (hasFlags()) {
			stream.writeEntry("/Ff", fieldFlags);
		}

		// Field name and value
		stream.writeNamedText("/T", fieldName, true);
		writeValue(stream);

		stream.endDictionary();
		stream.endObject();

		// Write out the appearance of the widget
		writeAppearance(stream);
	}

	protected abstract int getFieldType();

	/**
	 * The default is 1 unless hidden, so a visible field always writes /Ff.
	 */
	protected int getFlags() {
		return hidden ? 0 : 1;
	}

	protected abstract void writeValue(PdfWriter2 stream) throws Exception;

	protected abstract void writeAppearance(PdfWriter2 stream) throws Exception;

	private boolean hasFlags() {
		return fieldFlags != 0;
	}
}
