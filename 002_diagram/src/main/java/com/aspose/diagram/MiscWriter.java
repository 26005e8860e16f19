/*
 * Writes each cell of a Misc section to an XmlWriter, one cell per call, in the fixed order set by
 * writeAll. Boolean, string and double cells pass the stored value directly. Most integer cells
 * pass both the getUfe holder and the current value.
 */
package com.aspose.diagram;

class MiscWriter {
    private Misc misc;
    private XmlWriter writer;
    MiscWriter(Misc value, XmlWriter writer) {
        this.misc = value;
        this.writer = writer;
    }
    /**
     * Output order follows these calls, not the declaration order below; for example, IsDropSource
     * is written before ReplaceLockShapeData.
     */
    void writeAll() throws Exception {
        writeNoObjHandles();
        writeNonPrinting();
        writeNoCtlHandles();
        writeNoAlignBox();
        writeUpdateAlignBox();
        writeHideText();
        writeDynFeedback();
        writeGlueType();
        writeWalkPreference();
        writeBegTrigger();
        writeEndTrigger();
        writeObjType();
        writeComment();
        writeIsDropSource();
        writeReplaceLockShapeData();
        writeNoLiveDynamics();
        writeLocalizeMerge();
        writeCalendar();
        writeLangID();
        writeShapeKeywords();
        writeDropOnPageScale();
    }

    void writeNoObjHandles() throws Exception {
        // Each call writes one named cell and keeps no state, so calling writeAll twice writes
        // every cell twice.
        writer.writeBoolCell("NoObjHandles", misc.getNoObjHandles());
    }
    void writeNonPrinting() throws Exception {
        writer.writeBoolCell("NonPrinting", this.misc.getNonPrinting());
    }
    void writeNoCtlHandles() throws Exception {
        writer.writeBoolCell("NoCtlHandles", this.misc.getNoCtlHandles());
    }
    void writeNoAlignBox() throws Exception {
        writer.writeBoolCell("NoAlignBox", this.misc.getNoAlignBox());
    }
    void writeUpdateAlignBox() throws Exception {
        writer.writeBoolCell("UpdateAlignBox", this.misc.getUpdateAlignBox());
    }
    void writeHideText() throws Exception {
        writer.writeBoolCell("HideText", this.misc.getHideText());
    }
    void writeDynFeedback() throws Exception {
        // Integer cells hand over the getUfe holder and getValue as separate arguments.
        writer.writeIntCell("DynFeedback", this.misc.getDynFeedback().getUfe(), this.misc.getDynFeedback().getValue());
    }
    void writeGlueType() throws Exception {
        writer.writeIntCell("GlueType", this.misc.getGlueType().getUfe(), this.misc.getGlueType().getValue());
    }
    void writeWalkPreference() throws Exception {
        writer.writeIntCell("WalkPreference", this.misc.getWalkPreference().getUfe(), this.misc.getWalkPreference().getValue());
    }
    void writeBegTrigger() throws Exception {
        writer.writeBoolCell("BegTrigger",  this.misc.getBegTrigger());
    }
    void writeEndTrigger() throws Exception {
        writer.writeBoolCell("EndTrigger", this.misc.getEndTrigger());
    }
    void writeObjType() throws Exception {
        writer.writeIntCell("ObjType", this.misc.getObjType().getUfe(), this.misc.getObjType().getValue());
    }
    void writeComment() throws Exception {
        // Comment and ShapeKeywords are passed exactly as Misc returns them, with no formatting
        // here.
        writer.writeStrCell("Comment", this.misc.getComment());
    }
    void writeReplaceLockShapeData() throws Exception {
        writer.writeBoolCell("ReplaceLockShapeData", this.misc.isReplaceLockShapeData());
    }
    void writeIsDropSource() throws Exception {
        writer.writeBoolCell("IsDropSource", this.misc.isDropSource());
    }
    void writeNoLiveDynamics() throws Exception {
        writer.writeBoolCell("NoLiveDynamics", this.misc.getNoLiveDynamics());
    }
    void writeLocalizeMerge() throws Exception {
        writer.writeBoolCell("LocalizeMerge", this.misc.getLocalizeMerge());
    }
    void writeCalendar() throws Exception {
        writer.writeIntCell("Calendar", this.misc.getCalendar().getUfe(), this.misc.getCalendar().getValue());
    }
    void writeLangID() throws Exception {
        // LangID goes through writeIntValueCell with the value alone and no formula holder, unlike
        // the other integer cells.
        writer.writeIntValueCell("LangID", this.misc.getLangID());
    }
    void writeShapeKeywords() throws Exception {
        writer.writeStrCell("ShapeKeywords", this.misc.getShapeKeywords());
    }
    void writeDropOnPageScale() throws Exception {
        // This is the only double-valued cell in this section.
        writer.writeDoubleCell("DropOnPageScale", this.misc.getDropOnPageScale());
    }
}
