/*
 * Fills a Group's behavior settings from a binary chunk in two separate passes. readSections
 * decodes raw values: select mode from byte 0, display mode from byte 1, and four yes/no settings
 * from the low bits of byte 2. applyFormulas reads each cell's formula with readInheritedFormula,
 * using an int at offset 21 as a bit mask and a group resolved from the master or style chain as
 * the inherited source. The constructor hands the chunk data, the group's node and 25 to
 * ShapeSheetRecord. Which pass runs first is decided by that base class.
 */
package com.aspose.diagram;

class GroupFlagsReader extends ShapeSheetRecord {
  private Group shapeGroup;
  private Chunk source;
  private byte[] groupFlagsData;

  public GroupFlagsReader(BinaryDocumentReader set, Group group, Chunk chunk) throws Exception {
    super(set, chunk.getData(), group.getNode(), 25);
    shapeGroup = group;
    source = chunk;
    groupFlagsData = chunk.getData();
  }

  @Override
  protected void applyFormulas() throws Exception {
    // Each call below pairs a cell index from 0 to 5 with the matching bit 1, 2, 4, 8, 16 or 32 of
    // this int. For example, DropTarget is index 2 with mask 4.
    int flags = ByteReader.readInt(groupFlagsData, 21);

    // This is null when there is no context master shape, no master and no shape. Every call below
    // then passes null as the inherited formula.
    Group resolvedItems = createItems();

    readInheritedFormula(shapeGroup.getSelectMode().getUfe(),
        resolvedItems == null ? null : resolvedItems.getSelectMode().getUfe(),
        0, flags, 1
    );

    readInheritedFormula(shapeGroup.getDisplayMode().getUfe(),
        resolvedItems == null ? null : resolvedItems.getDisplayMode().getUfe(),
        1, flags, 2
    );

    readInheritedFormula(shapeGroup.isDropTarget().getUfe(),
        resolvedItems == null ? null : resolvedItems.isDropTarget().getUfe(),
        2, flags, 4
    );

    readInheritedFormula(shapeGroup.isSnapTarget().getUfe(),
        resolvedItems == null ? null : resolvedItems.isSnapTarget().getUfe(),
        3, flags, 8
    );

    readInheritedFormula(shapeGroup.isTextEditTarget().getUfe(),
        resolvedItems == null ? null : resolvedItems.isTextEditTarget().getUfe(),
        4, flags, 16
    );

    readInheritedFormula(shapeGroup.getDontMoveChildren().getUfe(),
        resolvedItems == null ? null : resolvedItems.getDontMoveChildren().getUfe(),
        5, flags, 32
    );
  }

  @Override
  protected void readSections() {
    initContext();
    readDisplayMode();
    readDropTarget();
    readSnapTarget();
    readTextEditTarget();
    readDontMoveChildren();
  }

  /**
   * The context master shape's own group is used when it is present and not default. Otherwise the
   * first non-default group along that master shape's fill-style chain is used. Without a context
   * master shape, the fill-style chain of the context master is searched, or else that of the
   * shape.
   */
  private Group createItems() {
    Group resolvedItem = null;
    if (getContextMasterShape() != null) {
      if (getContextMasterShape().getGroup() != null && !getContextMasterShape().getGroup().isDefault()) {
        resolvedItem = getContextMasterShape().getGroup();
      } else {
        resolvedItem = findGroup(getContextMasterShape().getFillStyle());
      }
    } else if (getShapeContext().getMaster() != null) {
      resolvedItem = findGroup(getShapeContext().getMaster().getFillStyle());
    } else if (getShapeContext().getShape() != null) {
      resolvedItem = findGroup(getShapeContext().getShape().getFillStyle());
    }

    return resolvedItem;
  }

  /**
   * Follows getFillStyle links until it finds a non-default group. If every group on the chain is
   * default, it returns the last one seen rather than null. It returns null only when the starting
   * style is null.
   */
  private Group findGroup(StyleSheet ss) {
    Group group = null;
    while (ss != null) {
      group = ss.getGroup();
      if (!group.isDefault()) {
        break;
      }
      ss = ss.getFillStyle();
    }
    return group;
  }

  private void initContext() {
    shapeGroup.getSelectMode().setValue(groupFlagsData[0] & 0xFF);
  }

  private void readDisplayMode() {
    shapeGroup.getDisplayMode().setValue(groupFlagsData[1] & 0xFF);
  }

  private void readDropTarget() {
    int flags = groupFlagsData[2] & 0xFF;
    // The setting is stored as 1 when its bit is clear and 2 when it is set. For example, byte 2 =
    // 0x05 gives DropTarget 2, SnapTarget 1, TextEditTarget 2 and DontMoveChildren 1.
    shapeGroup.isDropTarget().setValue((flags & 0x01) == 0 ? 1 : 2);
  }

  private void readSnapTarget() {
    int flags = groupFlagsData[2] & 0xFF;
    shapeGroup.isSnapTarget().setValue((flags & 0x02) == 0 ? 1 : 2);
  }

  private void readTextEditTarget() {
    int flags = groupFlagsData[2] & 0xFF;
    shapeGroup.isTextEditTarget().setValue((flags & 0x04) == 0 ? 1 : 2);
  }

  private void readDontMoveChildren() {
    int flags = groupFlagsData[2] & 0xFF;
    shapeGroup.getDontMoveChildren().setValue((flags & 0x08) == 0 ? 1 : 2);
  }
}
