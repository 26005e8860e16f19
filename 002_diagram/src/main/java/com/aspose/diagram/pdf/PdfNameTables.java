/*
 * Maps integer codes to PDF name strings for four kinds of value: page boxes, page modes, page
 * layouts and form field types. The tables are filled once by the static initializer, and each
 * getter looks its key up in one table through MapUtils.lookup.
 */
package com.aspose.diagram.pdf;

import java.util.HashMap;

public class PdfNameTables {
	static private HashMap boxNames = new HashMap();
	static private HashMap pageModeNames = new HashMap();
	static private HashMap pageLayoutNames = new HashMap();
	static private HashMap fieldTypeNames = new HashMap();

	static {
		initBoxNames();
		initPageModeNames();
		initPageLayoutNames();
		initFieldTypeNames();
	}

	static public String getBoxName(int key) {
		return (String)MapUtils.lookup(boxNames, key);
	}

	static public String getPageModeName(int key) {
		return (String)MapUtils.lookup(pageModeNames, key);
	}

	static public String getPageLayoutName(int key) {
		return (String)MapUtils.lookup(pageLayoutNames, key);
	}

	static public String getFieldTypeName(int key) {
		return (String)MapUtils.lookup(fieldTypeNames, key);
	}

	private static void initBoxNames() {
		// Pairs alternate key and name. Here 3 maps to /TrimBox and 4 to /ArtBox.
		MapUtils.putAllPairs(new Object[]{0,"/MediaBox",1,"/CropBox",2,"/BleedBox",4,"/ArtBox",3,"/TrimBox"}, boxNames, null);
	}

	private static void initPageModeNames() {
		MapUtils.putAllPairs(new Object[]{3,"/FullScreen",0,"/UseNone",4,"/UseOC",1,"/UseOutlines",2,"/UseThumbs"}, pageModeNames, null);
	}

	private static void initPageLayoutNames() {
		// Layout codes run from 0 (/SinglePage) to 5 (/TwoPageRight).
		MapUtils.putAllPairs(new Object[]{1,"/OneColumn",0,"/SinglePage",2,"/TwoColumnLeft",3,"/TwoColumnRight",4,"/TwoPageLeft",5,"/TwoPageRight"}, pageLayoutNames, null);
	}

	private static void initFieldTypeNames() {
		// WidgetAnnotation writes the name for its getFieldType code from this table as /FT.
		MapUtils.putAllPairs(new Object[]{0,"/Btn",2,"/Ch",3,"/Sig",1,"/Tx"}, fieldTypeNames, null);
	}
}
