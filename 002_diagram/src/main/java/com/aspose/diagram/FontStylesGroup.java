/*
 * Groups two font-style collections under a path node named "fontStylesGroup" that is placed below
 * the given base. The node's validity comes from isEnabled, which returns false. getFontStyles
 * returns the FontStylesCollection and getOtherStyles returns the ConnectorFontStylesField.
 */
package com.aspose.diagram;

class FontStylesGroup {

	private PathNode fontStyles;
	private FontPropsCollection otherStyles;
	private FontPropsCollection stylesOptions;

	FontStylesGroup(PathNode styleBase) {
		// The group node must exist first, because both collections take it as their parent
		// through getStyleBase.
		fontStyles = new FontStylesBase(this, styleBase);
		otherStyles = new FontStylesCollection(getStyleBase());
		stylesOptions = new ConnectorFontStylesField(getStyleBase());
	}

	/**
	Gets the list of FontStyles elements.
	*/
	public FontPropsCollection getFontStyles() {
		return otherStyles;
	}

	public FontPropsCollection getOtherStyles() {
		return stylesOptions;
	}

	/*internal*/ boolean isEnabled() {
		return false;
	}

	/*internal*/ PathNode getStyleBase() {
		return fontStyles;
	}

	/*internal*/ String getGroupName() {
		return "fontStylesGroup";
	}

	class FontStylesBase extends PathNode {

		private FontStylesGroup owner;

		FontStylesBase(FontStylesGroup owner, PathNode parent) {
			super(owner.getGroupName(), parent);
			this.owner = owner;
		}

		/*internal override*/ @Override
		boolean isValid() {
			// Validity is delegated to the owning group, whose isEnabled returns false.
			return owner.isEnabled();
		}

	}

}
