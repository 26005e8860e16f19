/*
 * Caches, per style id, three style collections taken from a theme. getOrCreate reuses the entry
 * for an id only if it was built from the same source model. Otherwise it takes the theme found by
 * that id, or the model's first entry when none matches, and stores a new entry under the id in
 * place of the old one.
 */
package com.aspose.diagram;

import java.util.HashMap;

class StyleCache {

	/**
	 * Shared by all callers and guarded by locking the map itself. An entry is rebuilt when it was
	 * made from other stylesheets.
	 */
	private static HashMap cache = new HashMap();
	private FormatScheme baseStyle;
	private FormulaCollection fillStyle;
	private FontPropsCollection lineStyle;
	private StyleSheetSource source;

	private StyleCache(ThemeHolder theme) {
		this.baseStyle = theme.getFmtConnectorScheme();
		fillStyle = theme.getTextStyles().getSecondStyles();
		lineStyle = theme.getEffectStyles().getOtherStyles();			
	}

	public static StyleCache getOrCreate(int id, StyleSheetSource model) {
		StyleCache result;
		synchronized (cache) {
			result = (StyleCache)cache.get(id);
			// The source is compared by reference, so an entry from a different model instance is
			// rebuilt even if that model's content is equal.
			if (result == null || result.source != model) {
				ThemeHolder theme = model.findById(id);
				if (theme == null) {
					// An unknown id falls back to the first theme, and the result is still cached
					// under the requested id: id 5 with no match stores theme 0's styles under key
					// 5.
					theme = (ThemeHolder)model.get(0);
				}
				result = new StyleCache(theme);
				result.source = model;
				cache.put(id, result);
			}
		}			
		return result;
	}

	public FormatScheme getBaseStyle() {
		return baseStyle;
	}

	public FormulaCollection getFillStyle() {
		return fillStyle;
	}

	public FontPropsCollection getLineStyle() {
		return lineStyle;
	}

	public int getBaseStyleId() {
		return baseStyle.getIndex();
	}

}
