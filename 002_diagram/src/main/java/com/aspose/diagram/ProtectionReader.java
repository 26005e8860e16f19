/*
 * Loads the lock cells of one Protection while a sheet is read: CELL_NAMES gives each of twenty
 * names an index, and readElement switches on that index to call the inherited loadCell on the
 * matching getter. BaseReader gets the Protection's node. Del is not among the names, so it is not
 * set here.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads the Protection cells of a shape sheet. The sheet reader offers it the name of every cell
 * it meets; the lock cells are loaded and other names are passed over.
 */
class ProtectionReader extends BaseReader {
    /**
     * The target section; its getters return live BoolValues, so loadCell fills the section in
     * place.
     */
    private Protection protection;

    /**
     * The position of each name is its case label below, e.g. LockWidth is 0 and LockThemeEffects
     * is 19; reordering or inserting a name means renumbering the cases.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("LockWidth", "LockHeight", "LockMoveX", "LockMoveY", "LockAspect", "LockDelete", "LockBegin", "LockEnd", "LockRotate", "LockCrop", "LockVtxEdit", "LockTextEdit", "LockFormat", "LockGroup", "LockCalcWH", "LockSelect", "LockCustProp", "LockFromGroupFormat", "LockThemeColors", "LockThemeEffects");

    public ProtectionReader(Protection protection, ReaderContext context) {
        super(protection.getNode(), context);
        this.protection = protection;
    }

    public void readElement(String name) {
        // An index outside 0 to 19 matches no case, so that element is left unread.
        switch (CELL_NAMES.indexOf(name)) {
            case 0:
                loadCell(protection.getLockWidth());
                break;
            case 1:
                loadCell(protection.getLockHeight());
                break;
            case 2:
                loadCell(protection.getLockMoveX());
                break;
            case 3:
                loadCell(protection.getLockMoveY());
                break;
            case 4:
                loadCell(protection.getLockAspect());
                break;
            case 5:
                loadCell(protection.getLockDelete());
                break;
            case 6:
                loadCell(protection.getLockBegin());
                break;
            case 7:
                loadCell(protection.getLockEnd());
                break;
            case 8:
                loadCell(protection.getLockRotate());
                break;
            case 9:
                loadCell(protection.getLockCrop());
                break;
            case 10:
                loadCell(protection.getLockVtxEdit());
                break;
            case 11:
                loadCell(protection.getLockTextEdit());
                break;
            case 12:
                loadCell(protection.getLockFormat());
                break;
            case 13:
                loadCell(protection.getLockGroup());
                break;
            case 14:
                loadCell(protection.getLockCalcWH());
                break;
            case 15:
                loadCell(protection.getLockSelect());
                break;
            case 16:
                loadCell(protection.getLockCustProp());
                break;
            case 17:
                loadCell(protection.getLockFromGroupFormat());
                break;
            case 18:
                loadCell(protection.getLockThemeColors());
                break;
            case 19:
                loadCell(protection.getLockThemeEffects());
                break;
        }
    }
}
