/*
 * Writes a PDF widget annotation as one object: its dictionary with the field type, annotation
 * flags, rectangle, field flags, name and value. The appearance is written after that object is
 * closed. Subclasses supply the field type code, the value and the appearance, and may add field
 * flags.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;

public abstract class WidgetAnnotation extends FontElement {
	private String fieldName;
	private boolean hidden;
	private RectangleF rect;
	protected PageContentWriter page;
	private int fieldFlags;

	protected WidgetAnnotation(RenderContext context, PageContentWriter page, String fieldName, RectangleF rect, boolean hidden)
	{
		super(context);
		this.page = page;
		this.fieldName = fieldName;
		this.rect = rect;
		this.hidden = hidden;
	}

	@Override
	public void writeTo(PdfFileWriter stream) throws Exception {
		stream.beginObject(this);
		stream.beginDictionary();

		// The annotation points back to its page through the page's object reference.
		stream.writeEntry("/Type", "/Annot");
		stream.writeEntry("/Subtype", "/Widget");
		stream.writeEntry("/P", page.getReference());

		// Field type
		stream.writeEntry("/FT", PdfNameTables.getFieldTypeName(getFieldType()));

		// Annotation flags
		stream.writeEntry("/F", 4 | (hidden ? 2 : 0));

		// Bounds
		stream.writeEntry("/Rect", new RectangleF(rect.getX(), page.getPageHeight() - rect.getY(), rect.getWidth(), rect.getHeight()));

		// Can be set by subclass overriding getFlags
		fieldFlags |= getFlags();

		// With the default getFlags, a hidden widget with no other flags omits /Ff.
		if (hasFlags()) {
			stream.writeEntry("/Ff", fieldFlags);
		}

		// Field name and value
		stream.writeNamedText("/T", fieldName, true);
		// The value is written inside the open dictionary, so writeValue must emit only dictionary
		// entries.
		writeValue(stream);

		stream.endDictionary();
		stream.endObject();

		// Write out the appearance of the widget
		writeAppearance(stream);
	}

	protected abstract int getFieldType();

	protected int getFlags() {
		return hidden ? 0 : 1;
	}

	protected abstract void writeValue(PdfFileWriter stream) throws Exception;

	protected abstract void writeAppearance(PdfFileWriter stream) throws Exception;

	private boolean hasFlags() {
		return fieldFlags != 0;
	}
}
