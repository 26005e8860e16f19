/*
 * Models a font scheme entry: a text value, an index, and major and minor font collections that
 * hang off the scheme's own path node. That node is an IndexedNode, which appends the index in
 * brackets to its path. Its validity follows isDefault, which holds only while every field is
 * still unset.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.RecordSource;

class FontScheme {
	private PathNode node;
	private String text;
	private int index;
	private RecordSource source;
	private MajorFontStyle majorFont;
	private MinorFontStyle minorFont;

	/**
	 * The node is built first because both font collections take getNode() as their parent.
	 */
	FontScheme(PathNode parent) {
		this.node = new IndexedNode(this, parent);
		majorFont = new MajorFontStyle(getNode());
		minorFont = new MinorFontStyle(getNode());
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int value) {
		index = value;
	}

	public LabelledCollection getMajorFont() {
		return majorFont;
	}

	public LabelledCollection getMinorFont() {
		return minorFont;
	}

	boolean isDefault() {
		return text == null && index == 0 && RecordSource.isEqual(source, RecordSource.EMPTY) && majorFont.getCount() == 0
				&& minorFont.getCount() == 0;
	}

	PathNode getNode() {
		return node;
	}

	String getSchemeName() {
		return "fontScheme";
	}

	class IndexedNode extends PathNode {
		private FontScheme owner;

		IndexedNode(FontScheme owner, PathNode parent) {
			super(owner.getSchemeName(), parent);
			this.owner = owner;
		}

		@Override
		boolean isValid() {
			return owner.isDefault();
		}

		@Override
		protected String buildPath() {
			// With index 2, the path is super.buildPath() followed by "[2]".
			return super.buildPath()
					+ CharRepeater.format("[{0}]", new Object[] { Integer.valueOf(owner.getIndex()) });
		}

	}
}
