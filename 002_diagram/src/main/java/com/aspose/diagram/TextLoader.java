package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.collections.SortedDictionary;
import java.util.Iterator;

class TextLoader extends ElementProcessor
{
	private Shape shape;
	private RecordList chunks;

	public TextLoader(Shape shape, RecordList chunks) throws Exception {
		super(shape.getText().getContext());
		this.shape = shape;
		this.chunks = chunks;
	}

	@Override
	protected void execute() throws Exception {
		Chunk textChunk = this.chunks.findByType(14);
		if (textChunk != null) {
			if (this.shape.getChars() == null) {
				this.shape.setChars(new CharCollection(this.shape.getContext()));
			}

			if (this.shape.getParas() == null) {
				this.shape.setParas(new ParaCollection(this.shape.getContext()));
			}

			if (this.shape.getTabsCollection() == null) {
				this.shape.setTabsCollection(new TabsCollection(this.shape.getContext()));
			}

			if (this.shape.getFields() == null) {
				this.shape.setFields(new FieldCollection(this.shape.getContext()));
			}

			String text = "";
			if (!"6".equals(this.shape.getDiagram().getVersion()) && !"5".equals(this.shape.getDiagram().getVersion())
					&& !"4".equals(this.shape.getDiagram().getVersion())
					&& !"3".equals(this.shape.getDiagram().getVersion())) {
				text = ByteReader.readUnicodeString(textChunk.getData(), 8);
				int index = text.indexOf("\u000b");
				if (index != -1) {
					text = text.substring(0, 0 + index) + "?" + text.substring(index + 1);
				}
			} else if ("6".equals(this.shape.getDiagram().getVersion())) {
				CharCollection inheritChars = this.shape.getInheritChars();
				if (inheritChars.getCount() > 0) {
					Char ch = inheritChars.get(0);
					int langId = ch.getLangID().getValue();
					if (ch.getFontName().getValue().indexOf("\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af") != -1) {
						text = Encoding.getEncoding(932).getString(textChunk.getData(), 8, textChunk.getData().length - 9);
					} else if (langId != 25 && langId != 1049 && langId != 97 && langId != -16400
							&& (langId != 0 || ch.getLocalizeFont().getValue() < 50)) {
						text = ByteReader.readAnsiString(textChunk.getData(), 8);
					} else {
						text = Encoding.getEncoding("Windows-1251")
                                .getString(textChunk.getData(), 8, textChunk.getData().length - 9);
						text = CharRepeater.replace(text, "\u000e", "\n");
					}
				} else {
					text = ByteReader.readAnsiString(textChunk.getData(), 8);
				}
			} else {
				byte flagsByte = textChunk.getData()[8];
				int flags = flagsByte & 255;
				if ((flags & 48) == 0) {
					if ((flags & 128) != 0) {
						text = Encoding.getEncoding(932).getString(textChunk.getData(), 8, textChunk.getData().length - 9);
					} else {
						text = ByteReader.readAnsiString(textChunk.getData(), 8);
						text = text.replace('\u000e', '\n');
						if ("6".equals(this.shape.getDiagram().getVersion())
								&& text.length() + 8 + 1 == textChunk.getData().length
								&& textChunk.getData()[text.length() + 8] == 0) {
							text = text + "\n";
						}
					}
				} else {
					text = ByteReader.readAnsiString(textChunk.getData(), 8);
					text = CharRepeater.replace(text, "\u000e", "\n");
				}
			}

			SortedDictionary formats = new SortedDictionary<>();
			this.addCharFormats(formats);
			this.addParaFormats(formats);
			this.addTabFormats(formats);
			this.addFieldFormats(formats, text);
			this.buildText(formats, text);
			this.shape.setTextFlag(true);
		}

	}

	private void addCharFormats(SortedDictionary formats) {
		int position = 0;
		Iterator iterator = this.shape.getChars().iterator();

		while (iterator.hasNext()) {
			Char ch = (Char) iterator.next();
			if (ch.getDel() != 2) {
				Cp cp = new Cp(ch.getIX());
				if (formats.containsKey(Integer.valueOf(position))) {
					((FormatTxtCollection) formats.get(Integer.valueOf(position))).add(cp);
				} else {
					FormatTxtCollection collection = new FormatTxtCollection();
					collection.add(cp);
					formats.add(Integer.valueOf(position), collection);
				}

				position += ch.getRunLength();
			}
		}

	}

	private void addParaFormats(SortedDictionary formats) {
		int position = 0;
		Iterator iterator = this.shape.getParas().iterator();

		while (iterator.hasNext()) {
			Para para = (Para) iterator.next();
			Pp pp = new Pp(para.getIX());
			if (formats.containsKey(Integer.valueOf(position))) {
				((FormatTxtCollection) formats.get(Integer.valueOf(position))).add(pp);
			} else {
				FormatTxtCollection collection = new FormatTxtCollection();
				collection.add(pp);
				formats.add(Integer.valueOf(position), collection);
			}

			position += para.getRunLength();
		}

	}

	private void addTabFormats(SortedDictionary formats) {
		int position = 0;
		Iterator iterator = this.shape.getTabsCollection().iterator();

		while (iterator.hasNext()) {
			TabCollection tabs = (TabCollection) iterator.next();
			Tp tp = new Tp(tabs.getIX());
			if (formats.containsKey(Integer.valueOf(position))) {
				((FormatTxtCollection) formats.get(Integer.valueOf(position))).add(tp);
			} else {
				FormatTxtCollection collection = new FormatTxtCollection();
				collection.add(tp);
				formats.add(Integer.valueOf(position), collection);
			}

			position += tabs.getRunLength();
		}

	}

	private void addFieldFormats(SortedDictionary formats, String text) {
		// U+FFFC marks the place of a field in the text
		char marker = '\ufffc';
		int start = 0;

		for (int field = 0; field < this.shape.getFields().getCount(); ++field) {
			int index = text.indexOf(marker, start);
			if (index != -1) {
				start = index + 1;
				Fld fld = new Fld(field, this.shape);
				if (formats.containsKey(Integer.valueOf(index))) {
					((FormatTxtCollection) formats.get(Integer.valueOf(index))).add(fld);
				} else {
					FormatTxtCollection collection = new FormatTxtCollection();
					collection.add(fld);
					formats.add(Integer.valueOf(index), collection);
				}
			}
		}

	}

	private void buildText(SortedDictionary formats, String text) {
		int previous = 0;
		Iterator iterator = ((Iterable<Integer>) formats.getKeys()).iterator();

		while (iterator.hasNext()) {
			Integer position = (Integer) iterator.next();
			if (position <= text.length() && position > 0) {
				String part = text.substring(previous, previous + (position - previous));
				this.addText(part);
			} else if (text.length() > 0 && position > text.length()) {
				if (previous < text.length()) {
					String part = text.substring(previous, text.length());
					this.addText(part);
				}
			}

			Iterator formatIterator = ((FormatTxtCollection) formats.get(position)).iterator();

			while (formatIterator.hasNext()) {
				FormatTxt format = (FormatTxt) formatIterator.next();
				this.shape.getText().getValue().add(format);
			}

			previous = position;
		}

		if (previous <= text.length()) {
			String rest = text.substring(previous, previous + (text.length() - previous));
			this.addText(rest);
		}

	}

	private void addText(String text) {
		char marker = '\ufffc';
		int index = text.indexOf(marker);

		while (index != -1) {
			text = CharRepeater.remove(text, index, 1);
			index = text.indexOf(marker);
		}

		if (!"".equals(text)) {
			this.shape.getText().getValue().add(new Txt(text));
		}

	}
}
