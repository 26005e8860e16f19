/*
 * Writes a Protection's lock cells through XmlWriter.writeBoolCell, with one method per cell that
 * gives the cell name and the live BoolValue. writeProtection calls seventeen of them; del,
 * LockFromGroupFormat, LockThemeColors and LockThemeEffects have no method here. Whether a default
 * cell produces output is left to writeBoolCell.
 */
package com.aspose.diagram;

/**
 * Writes Protection cells
 * 
 */
class ProtectionXmlWriter {
  /**
   * Both fields are set once by the constructor; the XmlWriter belongs to the caller, and output
   * goes wherever it writes.
   */
  private Protection protection;
  private XmlWriter writer;
  ProtectionXmlWriter(Protection props,XmlWriter writer){
    protection=props;
    this.writer=writer;
  }
  
  /**
   * Writes all protection attributes
   * 
   */
  void writeProtection() throws Exception{
    // Writes one boolean cell per lock in this fixed order, which sets the order of the cells in
    // the output. Each cell writer can also be called on its own.
    writeLockWidth();
    writeLockHeight();
    writeLockMoveX();
    writeLockMoveY();
    writeLockAspect();
    writeLockDelete();
    writeLockBegin();
    writeLockEnd();
    writeLockRotate();
    writeLockCrop();
    writeLockVtxEdit();
    writeLockTextEdit();
    writeLockFormat();
    writeLockGroup();
    writeLockCalcWH();
    writeLockSelect();
    writeLockCustProp();
  }
  /**
   * The names written here are the same strings ProtectionReader looks up, so a written cell reads
   * back into the same getter.
   */
  void writeLockWidth() throws Exception{
    writer.writeBoolCell("LockWidth",protection.getLockWidth());
  }
  void writeLockHeight() throws Exception{
    writer.writeBoolCell("LockHeight",protection.getLockHeight());
  }
  void writeLockMoveX() throws Exception{
    writer.writeBoolCell("LockMoveX",protection.getLockMoveX());
  }
  void writeLockMoveY() throws Exception{
    writer.writeBoolCell("LockMoveY",protection.getLockMoveY());
  }
  void writeLockAspect() throws Exception{
    writer.writeBoolCell("LockAspect",protection.getLockAspect());
  }
  void writeLockDelete() throws Exception{
    writer.writeBoolCell("LockDelete",protection.getLockDelete());
  }
  void writeLockBegin() throws Exception{
    writer.writeBoolCell("LockBegin",protection.getLockBegin());
  }
  void writeLockEnd() throws Exception{
    writer.writeBoolCell("LockEnd",protection.getLockEnd());
  }
  void writeLockRotate() throws Exception{
    writer.writeBoolCell("LockRotate",protection.getLockRotate());
  }
  void writeLockCrop() throws Exception{
    writer.writeBoolCell("LockCrop",protection.getLockCrop());
  }
  void writeLockVtxEdit() throws Exception{
    writer.writeBoolCell("LockVtxEdit",protection.getLockVtxEdit());
  }
  void writeLockTextEdit() throws Exception{
    writer.writeBoolCell("LockTextEdit",protection.getLockTextEdit());
  }
  void writeLockFormat() throws Exception{
    writer.writeBoolCell("LockFormat",protection.getLockFormat());
  }
  void writeLockGroup() throws Exception{
    writer.writeBoolCell("LockGroup",protection.getLockGroup());
  }
  void writeLockCalcWH() throws Exception{
    writer.writeBoolCell("LockCalcWH",protection.getLockCalcWH());
  }
  void writeLockSelect() throws Exception{
    writer.writeBoolCell("LockSelect",protection.getLockSelect());
  }
  void writeLockCustProp() throws Exception{
    writer.writeBoolCell("LockCustProp",protection.getLockCustProp());
  }
}
