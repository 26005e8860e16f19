/*
 * Reads and writes the lock cells of a Protection object held by a node. init registers, for each
 * of 17 lock names, an element name paired with two handlers named by strings. finish walks the
 * child elements and routes each name through a static lookup to one of 20 read methods.
 * writeContent emits the same 17 names in the same fixed order. The Del attribute is handled
 * separately, by loadBody and beforeWrite. LockFromGroupFormat, LockThemeColors and
 * LockThemeEffects are read in finish but are neither registered in init nor written by
 * writeContent.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ProtectionSection extends AbstractValueIO
{
    /**
     * The Protection whose cells every read and sync method touches; it also supplies the node
     * passed to the base class.
     */
    private Protection protection;
    /**
     * Static and shared by all instances; finish switches on the index it returns for an element
     * name.
     */
    private static final PerfectHashIndex lockNames;
    
    public ProtectionSection(final Protection protection, final BinaryRecordBase readerContext) throws Exception {
        super(protection.getNode(), readerContext);
        this.protection = protection;
    }
    
    @Override
    protected void init() throws Exception {
        // Each registration pairs an element name with two ElementHandler entries on this object,
        // one named Read... and one named Sync...; only the 17 names that writeContent writes are
        // registered, in the same order.
        getHandlers().register("LockWidth", new ElementHandler[] { new ElementHandler(this, "ReadLockWidth"), new ElementHandler(this, "SyncLockWidth") });
        getHandlers().register("LockHeight", new ElementHandler[] { new ElementHandler(this, "ReadLockHeight"), new ElementHandler(this, "SyncLockHeight") });
        getHandlers().register("LockMoveX", new ElementHandler[] { new ElementHandler(this, "ReadLockMoveX"), new ElementHandler(this, "SyncLockMoveX") });
        getHandlers().register("LockMoveY", new ElementHandler[] { new ElementHandler(this, "ReadLockMoveY"), new ElementHandler(this, "SyncLockMoveY") });
        getHandlers().register("LockAspect", new ElementHandler[] { new ElementHandler(this, "ReadLockAspect"), new ElementHandler(this, "SyncLockAspect") });
        getHandlers().register("LockDelete", new ElementHandler[] { new ElementHandler(this, "ReadLockDelete"), new ElementHandler(this, "SyncLockDelete") });
        getHandlers().register("LockBegin", new ElementHandler[] { new ElementHandler(this, "ReadLockBegin"), new ElementHandler(this, "SyncLockBegin") });
        getHandlers().register("LockEnd", new ElementHandler[] { new ElementHandler(this, "ReadLockEnd"), new ElementHandler(this, "SyncLockEnd") });
        getHandlers().register("LockRotate", new ElementHandler[] { new ElementHandler(this, "ReadLockRotate"), new ElementHandler(this, "SyncLockRotate") });
        getHandlers().register("LockCrop", new ElementHandler[] { new ElementHandler(this, "ReadLockCrop"), new ElementHandler(this, "SyncLockCrop") });
        getHandlers().register("LockVtxEdit", new ElementHandler[] { new ElementHandler(this, "ReadLockVtxEdit"), new ElementHandler(this, "SyncLockVtxEdit") });
        getHandlers().register("LockTextEdit", new ElementHandler[] { new ElementHandler(this, "ReadLockTextEdit"), new ElementHandler(this, "SyncLockTextEdit") });
        getHandlers().register("LockFormat", new ElementHandler[] { new ElementHandler(this, "ReadLockFormat"), new ElementHandler(this, "SyncLockFormat") });
        getHandlers().register("LockGroup", new ElementHandler[] { new ElementHandler(this, "ReadLockGroup"), new ElementHandler(this, "SyncLockGroup") });
        getHandlers().register("LockCalcWH", new ElementHandler[] { new ElementHandler(this, "ReadLockCalcWH"), new ElementHandler(this, "SyncLockCalcWH") });
        getHandlers().register("LockSelect", new ElementHandler[] { new ElementHandler(this, "ReadLockSelect"), new ElementHandler(this, "SyncLockSelect") });
        getHandlers().register("LockCustProp", new ElementHandler[] { new ElementHandler(this, "ReadLockCustProp"), new ElementHandler(this, "SyncLockCustProp") });
    }
    
    @Override
    protected void finish() throws Exception {
        final ElementCursor elementCursor = new ElementCursor();
        // Loops while readTextUntil, given the cursor and "Protection", returns true; each pass
        // takes the element name from the cursor.
        while (getReader().readTextUntil(elementCursor, "Protection")) {
            // Case numbers follow the order of the names given to lockNames in the static block,
            // so a new name must go at the same position in both places. Any index outside 0-19
            // matches no case, and that element is passed over.
            switch (ProtectionSection.lockNames.indexOf(elementCursor.getValue())) {
                case 0: {
                    this.readLockWidth();
                    continue;
                }
                case 1: {
                    this.readLockHeight();
                    continue;
                }
                case 2: {
                    this.readLockMoveX();
                    continue;
                }
                case 3: {
                    this.readLockMoveY();
                    continue;
                }
                case 4: {
                    this.readLockAspect();
                    continue;
                }
                case 5: {
                    this.readLockDelete();
                    continue;
                }
                case 6: {
                    this.readLockBegin();
                    continue;
                }
                case 7: {
                    this.readLockEnd();
                    continue;
                }
                case 8: {
                    this.readLockRotate();
                    continue;
                }
                case 9: {
                    this.readLockCrop();
                    continue;
                }
                case 10: {
                    this.readLockVtxEdit();
                    continue;
                }
                case 11: {
                    this.readLockTextEdit();
                    continue;
                }
                case 12: {
                    this.readLockFormat();
                    continue;
                }
                case 13: {
                    this.readLockGroup();
                    continue;
                }
                case 14: {
                    this.readLockCalcWH();
                    continue;
                }
                case 15: {
                    this.readLockSelect();
                    continue;
                }
                case 16: {
                    this.readLockCustProp();
                    continue;
                }
                // Cases 17-19 read cells that writeContent never writes.
                case 17: {
                    this.readLockFromGroupFormat();
                    continue;
                }
                case 18: {
                    this.readLockThemeColors();
                    continue;
                }
                case 19: {
                    this.readLockThemeEffects();
                    continue;
                }
            }
        }
    }
    
    @Override
    protected void writeContent() throws Exception {
        // Each call writes its element under the string it is given, so the order of these calls
        // is the output order.
        this.syncLockWidth("LockWidth");
        this.syncLockHeight("LockHeight");
        this.syncLockMoveX("LockMoveX");
        this.syncLockMoveY("LockMoveY");
        this.syncLockAspect("LockAspect");
        this.syncLockDelete("LockDelete");
        this.syncLockBegin("LockBegin");
        this.syncLockEnd("LockEnd");
        this.syncLockRotate("LockRotate");
        this.syncLockCrop("LockCrop");
        this.syncLockVtxEdit("LockVtxEdit");
        this.syncLockTextEdit("LockTextEdit");
        this.syncLockFormat("LockFormat");
        this.syncLockGroup("LockGroup");
        this.syncLockCalcWH("LockCalcWH");
        this.syncLockSelect("LockSelect");
        this.syncLockCustProp("LockCustProp");
    }
    
    @Override
    protected void loadBody() {
        this.protection.setDel(getReader().getTriStateAttribute("Del", this.protection.getDel()));
    }
    
    @Override
    protected void beforeWrite() throws Exception {
        // Del is written as a flag attribute from the same Protection value that loadBody fills.
        getWriter().writeFlagAttribute("Del", this.protection.getDel());
    }
    
    /**
     * In this class, reached only from finish, case 17.
     */
    public void readLockFromGroupFormat() throws Exception {
        this.readBoolValue(this.protection.getLockFromGroupFormat());
    }
    
    /**
     * In this class, reached only from finish, case 18.
     */
    public void readLockThemeColors() throws Exception {
        this.readBoolValue(this.protection.getLockThemeColors());
    }
    
    /**
     * In this class, reached only from finish, case 19.
     */
    public void readLockThemeEffects() throws Exception {
        this.readBoolValue(this.protection.getLockThemeEffects());
    }
    
    /**
     * Called by finish for case 0, and named ReadLockWidth in init's registration.
     */
    public void readLockWidth() throws Exception {
        this.readBoolValue(this.protection.getLockWidth());
    }
    
    /**
     * Called by finish for case 1; named ReadLockHeight in init.
     */
    public void readLockHeight() throws Exception {
        this.readBoolValue(this.protection.getLockHeight());
    }
    
    /**
     * Called by finish for case 2; named ReadLockMoveX in init.
     */
    public void readLockMoveX() throws Exception {
        this.readBoolValue(this.protection.getLockMoveX());
    }
    
    /**
     * Called by finish for case 3; named ReadLockMoveY in init.
     */
    public void readLockMoveY() throws Exception {
        this.readBoolValue(this.protection.getLockMoveY());
    }
    
    /**
     * Called by finish for case 4; named ReadLockAspect in init.
     */
    public void readLockAspect() throws Exception {
        this.readBoolValue(this.protection.getLockAspect());
    }
    
    /**
     * Called by finish for case 5; named ReadLockDelete in init.
     */
    public void readLockDelete() throws Exception {
        this.readBoolValue(this.protection.getLockDelete());
    }
    
    /**
     * Called by finish for case 6; named ReadLockBegin in init.
     */
    public void readLockBegin() throws Exception {
        this.readBoolValue(this.protection.getLockBegin());
    }
    
    /**
     * Called by finish for case 7; named ReadLockEnd in init.
     */
    public void readLockEnd() throws Exception {
        this.readBoolValue(this.protection.getLockEnd());
    }
    
    /**
     * Called by finish for case 8; named ReadLockRotate in init.
     */
    public void readLockRotate() throws Exception {
        this.readBoolValue(this.protection.getLockRotate());
    }
    
    /**
     * Called by finish for case 9; named ReadLockCrop in init.
     */
    public void readLockCrop() throws Exception {
        this.readBoolValue(this.protection.getLockCrop());
    }
    
    /**
     * Called by finish for case 10; named ReadLockVtxEdit in init.
     */
    public void readLockVtxEdit() throws Exception {
        this.readBoolValue(this.protection.getLockVtxEdit());
    }
    
    /**
     * Called by finish for case 11; named ReadLockTextEdit in init.
     */
    public void readLockTextEdit() throws Exception {
        this.readBoolValue(this.protection.getLockTextEdit());
    }
    
    /**
     * Called by finish for case 12; named ReadLockFormat in init.
     */
    public void readLockFormat() throws Exception {
        this.readBoolValue(this.protection.getLockFormat());
    }
    
    /**
     * Called by finish for case 13; named ReadLockGroup in init.
     */
    public void readLockGroup() throws Exception {
        this.readBoolValue(this.protection.getLockGroup());
    }
    
    /**
     * Called by finish for case 14; named ReadLockCalcWH in init.
     */
    public void readLockCalcWH() throws Exception {
        this.readBoolValue(this.protection.getLockCalcWH());
    }
    
    /**
     * Called by finish for case 15; named ReadLockSelect in init.
     */
    public void readLockSelect() throws Exception {
        this.readBoolValue(this.protection.getLockSelect());
    }
    
    /**
     * Called by finish for case 16; named ReadLockCustProp in init.
     */
    public void readLockCustProp() throws Exception {
        this.readBoolValue(this.protection.getLockCustProp());
    }
    
    /**
     * Writes the LockWidth cell under the element name s; writeContent passes "LockWidth", and
     * init names this SyncLockWidth.
     */
    public void syncLockWidth(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockWidth());
    }
    
    /**
     * Writes the LockHeight cell under name s; writeContent passes "LockHeight".
     */
    public void syncLockHeight(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockHeight());
    }
    
    /**
     * Writes the LockMoveX cell under name s; writeContent passes "LockMoveX".
     */
    public void syncLockMoveX(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockMoveX());
    }
    
    /**
     * Writes the LockMoveY cell under name s; writeContent passes "LockMoveY".
     */
    public void syncLockMoveY(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockMoveY());
    }
    
    /**
     * Writes the LockAspect cell under name s; writeContent passes "LockAspect".
     */
    public void syncLockAspect(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockAspect());
    }
    
    /**
     * Writes the LockDelete cell under name s; writeContent passes "LockDelete".
     */
    public void syncLockDelete(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockDelete());
    }
    
    /**
     * Writes the LockBegin cell under name s; writeContent passes "LockBegin".
     */
    public void syncLockBegin(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockBegin());
    }
    
    /**
     * Writes the LockEnd cell under name s; writeContent passes "LockEnd".
     */
    public void syncLockEnd(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockEnd());
    }
    
    /**
     * Writes the LockRotate cell under name s; writeContent passes "LockRotate".
     */
    public void syncLockRotate(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockRotate());
    }
    
    /**
     * Writes the LockCrop cell under name s; writeContent passes "LockCrop".
     */
    public void syncLockCrop(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockCrop());
    }
    
    /**
     * Writes the LockVtxEdit cell under name s; writeContent passes "LockVtxEdit".
     */
    public void syncLockVtxEdit(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockVtxEdit());
    }
    
    /**
     * Writes the LockTextEdit cell under name s; writeContent passes "LockTextEdit".
     */
    public void syncLockTextEdit(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockTextEdit());
    }
    
    /**
     * Writes the LockFormat cell under name s; writeContent passes "LockFormat".
     */
    public void syncLockFormat(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockFormat());
    }
    
    /**
     * Writes the LockGroup cell under name s; writeContent passes "LockGroup".
     */
    public void syncLockGroup(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockGroup());
    }
    
    /**
     * Writes the LockCalcWH cell under name s; writeContent passes "LockCalcWH".
     */
    public void syncLockCalcWH(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockCalcWH());
    }
    
    /**
     * Writes the LockSelect cell under name s; writeContent passes "LockSelect".
     */
    public void syncLockSelect(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockSelect());
    }
    
    /**
     * Writes the LockCustProp cell under name s; writeContent passes "LockCustProp".
     */
    public void syncLockCustProp(final String s) throws Exception {
        this.writeBoolElement(s, this.protection.getLockCustProp());
    }
    
    static {
        // Twenty names: the first 17 match init and writeContent in order, and the last three are
        // handled only in finish.
        lockNames = new PerfectHashIndex("LockWidth", "LockHeight", "LockMoveX", "LockMoveY", "LockAspect", "LockDelete", "LockBegin", "LockEnd", "LockRotate", "LockCrop", "LockVtxEdit", "LockTextEdit", "LockFormat", "LockGroup", "LockCalcWH", "LockSelect", "LockCustProp", "LockFromGroupFormat", "LockThemeColors", "LockThemeEffects");
    }
}
