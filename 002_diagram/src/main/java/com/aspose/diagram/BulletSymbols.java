package com.aspose.diagram;

/**
 *   Utility to convert VISIO bullets to unicode symbols.
 */
class BulletSymbols {

	// ---- Methods
	
	static String getBulletSymbol(final Para para) {
		// Bullet values 1 to 7 map to a symbol. Any other value, including 0, falls through to an
		// empty string.
		switch (para.getBullet().getValue()) {
			case 1: return "\u25CF"; // FILLED CIRCLE
			case 2: return "\u25CB"; // unfilled circle
			case 3: return "\u25FE"; // SOLID SQUARE
			case 4: return "\u2751"; // shadowed square
			case 5: return "\u2756"; // four diamonds
			case 6: return "\u2B9A"; // arrowhead
			case 7: return "\u2714"; // check
		}
		return "";
	}
}
