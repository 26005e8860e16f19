/*
 * Moves a Misc between its XML form and the object: loadBody takes the Del attribute, then finish
 * walks the child elements and routes each known cell name to the reader for that cell's value
 * kind. On writing, beforeWrite emits Del before writeContent emits the cells in a fixed order.
 * The mapper reaches cells only through the Misc getters, so values read are stored in the live
 * objects of the Misc it was given.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes the Misc section of a shape or style sheet: its Del attribute and cells.
 */
class MiscMapper extends AbstractValueIO {
    private Misc misc;

    /**
     * The case numbers in finish() are positions here; cells are written in this order too.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("NoObjHandles", "NonPrinting", "NoCtlHandles", "NoAlignBox", "UpdateAlignBox", "HideText", "DynFeedback", "GlueType", "WalkPreference", "BegTrigger", "EndTrigger", "ObjType", "Comment", "DropOnPageScale", "LocalizeMerge", "NoLiveDynamics", "Calendar", "LangID", "ShapeKeywords");

    public MiscMapper(Misc misc, BinaryRecordBase context) throws Exception {
        super(misc.getNode(), context);
        this.misc = misc;
    }

    @Override
    protected void loadBody() {
        // A missing attribute keeps the current value.
        misc.setDel(getReader().getTriStateAttribute("Del", misc.getDel()));
    }

    @Override
    protected void finish() throws Exception {
        // The same cursor is refilled on each loop pass, and its value holds the name of the
        // current child element.
        ElementCursor cursor = new ElementCursor();
        // Children that are no cells of the row are skipped.
        while (getReader().readTextUntil(cursor, "Misc")) {
            // indexOf gives the name's position in CELL_NAMES; for example "GlueType" is at
            // position 7, so case 7 reads it as an int into misc.getGlueType(). A name outside the
            // table matches no case and the loop goes on to the next child.
            switch (CELL_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    readBoolValue(misc.getNoObjHandles());
                    break;
                case 1:
                    readBoolValue(misc.getNonPrinting());
                    break;
                case 2:
                    readBoolValue(misc.getNoCtlHandles());
                    break;
                case 3:
                    readBoolValue(misc.getNoAlignBox());
                    break;
                case 4:
                    readBoolValue(misc.getUpdateAlignBox());
                    break;
                case 5:
                    readBoolValue(misc.getHideText());
                    break;
                case 6:
                    // DynFeedback, GlueType, WalkPreference, ObjType, Calendar and LangID are read
                    // as int cells; the reader chosen for a case must match the kind of its value
                    // object.
                    readIntValue(misc.getDynFeedback());
                    break;
                case 7:
                    readIntValue(misc.getGlueType());
                    break;
                case 8:
                    readIntValue(misc.getWalkPreference());
                    break;
                case 9:
                    readBoolValue(misc.getBegTrigger());
                    break;
                case 10:
                    readBoolValue(misc.getEndTrigger());
                    break;
                case 11:
                    readIntValue(misc.getObjType());
                    break;
                case 12:
                    // Comment and ShapeKeywords are the string cells, and DropOnPageScale below is
                    // the only double cell.
                    readStrValue(misc.getComment());
                    break;
                case 13:
                    readDoubleValue(misc.getDropOnPageScale());
                    break;
                case 14:
                    readBoolValue(misc.getLocalizeMerge());
                    break;
                case 15:
                    readBoolValue(misc.getNoLiveDynamics());
                    break;
                case 16:
                    readIntValue(misc.getCalendar());
                    break;
                case 17:
                    readIntValue(misc.getLangID());
                    break;
                case 18:
                    readStrValue(misc.getShapeKeywords());
                    break;
            }
        }
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Del goes out as an attribute of the Misc element, before any cell is written as a child.
        getWriter().writeFlagAttribute("Del", misc.getDel());
    }

    @Override
    protected void writeContent() throws Exception {
        // The order here matches CELL_NAMES, so a new cell needs an entry in both places, and its
        // case number in finish must equal its position in the table.
        writeBoolElement("NoObjHandles", misc.getNoObjHandles());
        writeBoolElement("NonPrinting", misc.getNonPrinting());
        writeBoolElement("NoCtlHandles", misc.getNoCtlHandles());
        writeBoolElement("NoAlignBox", misc.getNoAlignBox());
        writeBoolElement("UpdateAlignBox", misc.getUpdateAlignBox());
        writeBoolElement("HideText", misc.getHideText());
        writeIntElement("DynFeedback", misc.getDynFeedback());
        writeIntElement("GlueType", misc.getGlueType());
        writeIntElement("WalkPreference", misc.getWalkPreference());
        writeBoolElement("BegTrigger", misc.getBegTrigger());
        writeBoolElement("EndTrigger", misc.getEndTrigger());
        writeIntElement("ObjType", misc.getObjType());
        writeStrElement("Comment", misc.getComment());
        writeDoubleElement("DropOnPageScale", misc.getDropOnPageScale());
        writeBoolElement("LocalizeMerge", misc.getLocalizeMerge());
        writeBoolElement("NoLiveDynamics", misc.getNoLiveDynamics());
        writeIntElement("Calendar", misc.getCalendar());
        writeIntElement("LangID", misc.getLangID());
        writeStrElement("ShapeKeywords", misc.getShapeKeywords());
    }
}
