/*
 * Reads and writes one Para's properties: indents, line and paragraph spacing, horizontal
 * alignment, bullet settings and flags. On load, loadBody first takes IX and Del from the
 * attributes, then finish walks the child cells up to the end of the Para element and sends each
 * to its loader by name. On save, beforeWrite writes IX and Del, then writeContent emits all
 * fourteen cells in the order of the name table. init registers a loader and a saver under each of
 * those same names.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ParaPropertiesHandler extends AbstractValueIO {
	
	// ---- Fields
	
	private Para para;
	
	/**
	 * A name's position in this table is its case number in finish, from IndFirst at 0 to Flags at
	 * 13, so inserting or reordering a name shifts every later case and sends cells to the wrong
	 * loader.
	 */
	private static final PerfectHashIndex propertyNames = new PerfectHashIndex(
		"IndFirst",
		"IndLeft",
		"IndRight",
		"SpLine",
		"SpBefore",
		"SpAfter",
		"HorzAlign",
		"Bullet",
		"BulletStr",
		"BulletFont",
		"LocalizeBulletFont",
		"BulletFontSize",
		"TextPosAfterBullet",
		"Flags"
	);

	// ---- Methods

	public ParaPropertiesHandler(Para para, BinaryRecordBase context)
		throws Exception { 
		super(para.getNode(), context);
		this.para = para; 
	}

	/**
	 * Each registration pairs a loader, listed first, with a saver under the cell name used in the
	 * document.
	 */
	@Override protected void init() throws Exception { 
		getHandlers().register("IndFirst", new ElementHandler[] {
			new ElementHandler(this, "LoadIndFirst"),
			new ElementHandler(this, "SaveIndFirst") });

		getHandlers().register("IndLeft", new ElementHandler[] {
			new ElementHandler(this, "LoadIndLeft"),
			new ElementHandler(this, "SaveIndLeft") });

		getHandlers().register("IndRight", new ElementHandler[] {
			new ElementHandler(this, "LoadIndRight"),
			new ElementHandler(this, "SaveIndRight") });

		getHandlers().register("SpLine", new ElementHandler[] {
			new ElementHandler(this, "LoadSpLine"),
			new ElementHandler(this, "SaveSpLine") });

		getHandlers().register("SpBefore", new ElementHandler[] {
			new ElementHandler(this, "LoadSpBefore"),
			new ElementHandler(this, "SaveSpBefore") });

		getHandlers().register("SpAfter", new ElementHandler[] {
			new ElementHandler(this, "LoadSpAfter"),
			new ElementHandler(this, "SaveSpAfter") });

		getHandlers().register("HorzAlign", new ElementHandler[] {
			new ElementHandler(this, "LoadHorzAlign"),
			new ElementHandler(this, "SaveHorzAlign") });

		getHandlers().register("Bullet", new ElementHandler[] {
			new ElementHandler(this, "LoadBullet"),
			new ElementHandler(this, "SaveBullet") });

		getHandlers().register("BulletStr", new ElementHandler[] {
			new ElementHandler(this, "LoadBulletStr"),
			new ElementHandler(this, "SaveBulletStr") });

		getHandlers().register("BulletFont", new ElementHandler[] {
			new ElementHandler(this, "LoadBulletFont"),
			new ElementHandler(this, "SaveBulletFont") });

		getHandlers().register("LocalizeBulletFont", new ElementHandler[] {
			new ElementHandler(this, "LoadLocalizeBulletFont"),
			new ElementHandler(this, "SaveLocalizeBulletFont") });

		getHandlers().register("BulletFontSize", new ElementHandler[] {
			new ElementHandler(this, "LoadBulletFontSize"),
			new ElementHandler(this, "SaveBulletFontSize") });

		getHandlers().register("TextPosAfterBullet", new ElementHandler[] { 
			new ElementHandler(this, "LoadTextPosAfterBullet"),
			new ElementHandler(this, "SaveTextPosAfterBullet") });

		getHandlers().register("Flags", new ElementHandler[] { 
			new ElementHandler(this, "LoadFlags"),
			new ElementHandler(this, "SaveFlags") });
	}

	@Override protected void finish() throws Exception { 
		final ElementCursor cursor = new ElementCursor();

		while (getReader().readTextUntil(cursor, "Para")) {
			// A name whose index falls outside 0 to 13 matches no case, so that cell is passed
			// over and reading goes on with the next one.
			switch (propertyNames.indexOf(cursor.getValue())) {
				case 0: loadIndFirst();
					break;
				case 1: loadIndLeft();
					break;
				case 2: loadIndRight();
					break;
				case 3: loadSpLine();
					break;
				case 4: loadSpBefore();
					break;
				case 5: loadSpAfter();
					break;
				case 6: loadHorzAlign();
					break;
				case 7: loadBullet();
					break;
				case 8: loadBulletStr();
					break;
				case 9: loadBulletFont();
					break;
				case 10: loadLocalizeBulletFont();
					break;
				case 11: loadBulletFontSize();
					break;
				case 12: loadTextPosAfterBullet();
					break;
				case 13: loadFlags();
					break;
			}
		}
	}

	@Override protected void writeContent() throws Exception {
		// The written order follows the table order, and each saver receives the element name it
		// writes as its argument.
		saveIndFirst("IndFirst");
		saveIndLeft("IndLeft");
		saveIndRight("IndRight");
		saveSpLine("SpLine");
		saveSpBefore("SpBefore");
		saveSpAfter("SpAfter");
		saveHorzAlign("HorzAlign");
		saveBullet("Bullet");
		saveBulletStr("BulletStr");
		saveBulletFont("BulletFont");
		saveLocalizeBulletFont("LocalizeBulletFont");
		saveBulletFontSize("BulletFontSize");
		saveTextPosAfterBullet("TextPosAfterBullet");
		saveFlags("Flags");
	}

	@Override protected void loadBody() {
		// The current IX and Del serve as defaults, so an attribute missing from the element keeps
		// the value the Para already holds.
		para.setIX(getReader().getIntAttribute("IX", para.getIX()));
		para.setDel(getReader().getTriStateAttribute("Del", para.getDel()));
	}

	@Override protected void beforeWrite() throws Exception {
		// Del goes through the flag writer, while loadBody reads it back as a tri-state.
		getWriter().writeIntAttribute("IX", para.getIX());
		getWriter().writeFlagAttribute("Del", para.getDel());
	}

	public void loadIndFirst() throws Exception{
		readDoubleValue(para.getIndFirst());
	}

	public void loadIndLeft() throws Exception{
		readDoubleValue(para.getIndLeft());
	}

	public void loadIndRight() throws Exception{
		readDoubleValue(para.getIndRight());
	}

	public void loadSpLine() throws Exception{
		readDoubleValue(para.getSpLine());
	}

	public void loadSpBefore() throws Exception{
		readDoubleValue(para.getSpBefore());
	}

	public void loadSpAfter() throws Exception{
		readDoubleValue(para.getSpAfter());
	}

	public void loadHorzAlign() throws Exception{
		// The unit, formula and error part is read before the integer value, and saveHorzAlign
		// writes the two together, so both sides must keep this pairing.
		readUnitFormulaErr(para.getHorzAlign().getUfe());
		para.getHorzAlign().setValue(getReader().readIntValue());
	}

	public void loadBullet() throws Exception{
		// BulletSymbols.getBulletSymbol maps this integer to a symbol for 1 to 7; any other value,
		// 0 included, gives an empty string.
		readUnitFormulaErr(para.getBullet().getUfe());
		para.getBullet().setValue(getReader().readIntValue());
	}

	public void loadBulletStr() throws Exception{
		readStrValue(para.getBulletStr());
	}

	public void loadBulletFont() throws Exception{
		// The bullet font uses the second string reader, while BulletStr uses the first;
		// saveBulletFont matches it with writeStr2Element.
		readStr2Value(para.getBulletFont());
	}

	public void loadLocalizeBulletFont() throws Exception{
		readUnitFormulaErr(para.getLocalizeBulletFont().getUfe());
		para.getLocalizeBulletFont().setValue(getReader().readIntValue());
	}

	public void loadBulletFontSize() throws Exception{
		readDoubleValue(para.getBulletFontSize());
	}

	public void loadTextPosAfterBullet() throws Exception{
		readDoubleValue(para.getTextPosAfterBullet());
	}

	public void loadFlags() throws Exception{
		// Flags is read as a plain integer value rather than as a double, a string or a
		// unit-formula pair followed by an integer.
		readIntValue(para.getFlags());
	}

	public void saveIndFirst(String sType) throws Exception{
		// Each saver writes under the name it is given, so calling it with another name writes the
		// same value under that name.
		writeDoubleElement(sType, para.getIndFirst());
	}

	public void saveIndLeft(String sType) throws Exception{
		writeDoubleElement(sType, para.getIndLeft());
	}

	public void saveIndRight(String sType) throws Exception{
		writeDoubleElement(sType, para.getIndRight());
	}

	public void saveSpLine(String sType) throws Exception{
		writeDoubleElement(sType, para.getSpLine());
	}

	public void saveSpBefore(String sType) throws Exception{
		writeDoubleElement(sType, para.getSpBefore());
	}

	public void saveSpAfter(String sType) throws Exception{
		writeDoubleElement(sType, para.getSpAfter());
	}

	public void saveHorzAlign(String sType) throws Exception{
		// The unit, formula and error record and the integer value are written as one element, the
		// counterpart of the two-step read in loadHorzAlign.
		writeUnitFormulaErrElement(sType,
								   para.getHorzAlign().getUfe(),
								   para.getHorzAlign().getValue());
	}

	public void saveBullet(String sType) throws Exception{
		writeUnitFormulaErrElement(sType,
								   para.getBullet().getUfe(),
								   para.getBullet().getValue());
	}

	public void saveBulletStr(String sType) throws Exception{
		writeStrElement(sType, para.getBulletStr());
	}

	public void saveBulletFont(String sType) throws Exception	{ 
		writeStr2Element(sType, para.getBulletFont());
	}

	public void saveLocalizeBulletFont(String sType) throws Exception{
		writeUnitFormulaErrElement(sType,
								   para.getLocalizeBulletFont().getUfe(),
								   para.getLocalizeBulletFont().getValue());
	}

	public void saveBulletFontSize(String sType) throws Exception	{ 
		writeDoubleElement(sType, para.getBulletFontSize());
	}

	public void saveTextPosAfterBullet(String sType) throws Exception	{ 
		writeDoubleElement(sType, para.getTextPosAfterBullet());
	}

	public void saveFlags(String sType) throws Exception	{ 
		writeIntElement(sType, para.getFlags());
	}
}
