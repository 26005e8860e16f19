/*
 * Holds the drawing state for metafile output: a transform rectangle, a state context, the current
 * position and font, and an object handle table. The constructor fixes the object mode from the
 * render options: with the object cache on, the table gets 20 stock objects and a HashMap cache is
 * created; otherwise getObjectCache returns null and the table is filled with one null slot per
 * record so later objects reuse those slots. saveState and restoreState share one stack and must
 * be called in matched pairs.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

import java.util.HashMap;
import java.util.Stack;

public class WmfWriter {
  private final RenderOptions source;
  private StateContext context;
  private final Stack stateStack;

  private final ObjectHandleTable objectTable;

  // cache of previously built objects
  private final HashMap objectCache;

  private ReadBuffer font = null;

  private RectangleF transform;

  private PointF position;



  public WmfWriter(RenderOptions source) throws Exception {
    this.source = source;
    this.context = new StateContext(this);
    this.transform = CanvasDefaults.defaultRect();
    this.stateStack = new Stack();

    if (this.source.usesObjectCache()) {
      this.objectTable = new ObjectHandleTable(true);
      writeDefaults();
      this.objectCache = new HashMap();
    }
    else {
      this.objectCache = null;
      this.objectTable = new ObjectHandleTable(false);
      writeEmptySlots();
    }
  }

  /// <summary>Keeping track of state changes. </summary>
  public void saveState() {
    this.stateStack.push(this.transform);
    // The transform is copied before it can change, because translate and applyTransform offset
    // the rectangle in place and would otherwise alter the pushed instance.
    this.transform = new RectangleF(transform.getLeft(), transform.getTop(), transform.getRight() - transform.getLeft(), transform.getBottom() - transform.getTop());
    this.stateStack.push(context);
    this.context = this.context.copy();
  }

  /// <summary>Restore saved states. </summary>
  public void restoreState() {
    // Pops in reverse push order, context then transform; a call without a matching saveState
    // empties the stack and Stack.pop throws EmptyStackException.
    this.context = (StateContext)this.stateStack.pop();
    this.transform = (RectangleF)this.stateStack.pop();
  }

  public void translate(PointF point2) {
    transform.offset(point2.getX(), point2.getY());
  }

  public void applyTransform(PointF value) {
    transform.offset(value.getX(), value.getY());
  }

  /**
   * The transform starts as the picture bounds of the header; a Windows metafile (no header)
   * keeps the default.
   */
  public void applyHeader(EmfHeader header) {
    if (header != null)
      transform = header.getBounds();
  }
  public RenderOptions getSource() { return source; }
  public StateContext getContext() { return context; }
  public RectangleF getTransform() { return transform; }
  public void setTransform(RectangleF value) {
    transform = value;
  }
  public PointF getPosition() { return position; }
  public void setPosition(PointF value) {
    position = value;
  }
  public ObjectHandleTable getObjectTable() { return objectTable;  }
  public HashMap getObjectCache() { return objectCache; }
  public ReadBuffer getFont() { return font; }
  public void setFont(ReadBuffer value) {
    font = value;
  }

  private void writeBrushColor(Color color) throws Exception {
    PaintSource brush = new PaintSource();

    // Empty colors are recorded by kind or mode rather than as a color value, 1 for a brush here
    // and 5 for text in writeTextColor.
    if (color.isEmpty())
      brush.setPaintKind(1);
    else
      brush.setForeground(color);

    objectTable.addObject(brush);
  }

  private void writeTextColor(Color color) throws Exception {
    TextColorRecord textColor = new TextColorRecord();

    if (color.isEmpty())
      textColor.setMode(5);
    else
      textColor.setColor(color);

    objectTable.addObject(textColor);
  }

  private void writeFontName(String name) throws Exception {
    FontInfo fontInfo = new FontInfo();
    fontInfo.setFaceName(name);
    objectTable.addObject(fontInfo);
  }

  private void writeNoOp() throws Exception {
    NumericEntry nopRec = new NumericEntry();
    objectTable.addObject(nopRec);
  }

  /**
   * Exactly 20 objects are added, matching the 20 stock handles the handle-mode table assigns, so
   * they receive 0x80000000 through 0x80000013 in the order listed.
   */
  private void writeDefaults() throws Exception {
    // 0
    writeBrushColor(Color.getWhite());
    // 1
    writeBrushColor(Color.fromArgb(192, 192, 192));
    // 2
    writeBrushColor(Color.fromArgb(128, 128, 128));
    // 3
    writeBrushColor(Color.fromArgb(64, 64, 64));
    // 4
    writeBrushColor(Color.getBlack());
    // 5
    writeBrushColor(Color.getEmpty());

    // 6-9 
    writeTextColor(Color.getWhite());
    writeTextColor(Color.getBlack());
    writeTextColor(Color.getEmpty());
    writeTextColor(Color.getEmpty());

    // 10-14
    writeFontName("MS Sans Serif");
    writeFontName("Courier");
    writeFontName("MS Sans Serif");
    writeFontName("Tahoma");
    writeFontName("MS Sans Serif");

    // 15
    RecordTable objectTypes = new RecordTable();
    objectTable.addObject(objectTypes);

    // 16-19
    writeFontName("MS Sans Serif");
    writeFontName("MS Sans Serif");
    writeNoOp();
    writeNoOp();
  }

  private void writeEmptySlots() throws Exception {
    // Each null takes the next sequential handle, so a record count of 3 gives slots 0, 1 and 2,
    // which findFreeSlot later hands out to non-null objects.
    for (long i = 0; ( i &  0xFFFFffffL ) < source.getRecordCount(); i++)
      objectTable.addObject(null);
  }
}
