/*
 * Holds relationship details for one shape's ActiveX control and loads the control lazily. getData
 * returns null for ctrlProp relationships or when no control could be loaded.
 */
package com.aspose.diagram;

class ShapeActiveXData extends RefEntry
{
  ShapeActiveXData(Shape shape, boolean doc)
  {
    super(doc);
    guid = null;
    relType = null;
    contentType = null;
    partName = null;
    targetName = null;
    control = null;
    // index starts at 1; the string fields and control start null until a loader fills them.
    index = 1;
    this.shape = null;
    this.shape = shape;
  }

  boolean isCtrlPropRelation()
  {
    return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/ctrlProp".equals(relType);
  }

  byte[] getData(Shape shape, Diagram doc) throws Exception
  {
    if (isCtrlPropRelation())
      return null;
    if (control == null)
    {
      ActiveXDataLoader.loadControl(this, shape, doc);
    }
    if (control != null)
      return control.getData();
    else
      return null;
  }

  ActiveXControl loadControl(Shape shape, Diagram doc) throws Exception
  {
    new ActiveXDataLoader().readControl(this, shape, doc);
    return control;
  }

  String guid;
  String relType;
  String contentType;
  String partName;
  String targetName;
  ActiveXControl control;
  int index;
  Shape shape;
}
