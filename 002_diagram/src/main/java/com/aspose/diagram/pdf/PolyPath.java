package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF2;

import java.util.ArrayList;

/// <summary>
/// Path element made of a list of points.
/// </summary>
public class PolyPath extends Painter implements ResourceVisitor, Copyable {
  /**
   * When no fill mode is given, ARGB_FF000000 is used.
   */
  private final DrawColor fillMode;

  private final ArrayList points = new ArrayList();

  public PolyPath() {
    fillMode = DrawColor.ARGB_FF000000;
  }

  public PolyPath(DrawColor fillMode) {
    this.fillMode = fillMode;
  }

  public PolyPath(float[] points) {
    // Values are read as x,y pairs. A trailing odd value is dropped, e.g. 5 values give 2 points.
    for (int i = 0, len = points.length / 2; i < len; i++) {
      CollectionUtils.addAndGetIndex(this.points, new PointF2(points[i * 2], points[i * 2 + 1]));
    }

    fillMode = DrawColor.ARGB_FF000000;
  }

  public PolyPath(PointF2[] points) {
    for (PointF2 p : points) {
      CollectionUtils.addAndGetIndex(this.points, p);
    }

    fillMode = DrawColor.ARGB_FF000000;
  }

  public ArrayList getPoints() { return points; }

  @Override
  public void paint(ShapeVisitor visitor) throws Exception {
    visitor.visitPolyPath(this);
  }

  @Override
  public void visit(AffineMatrix matrix) {
    // Points are copied to an array for the matrix. The transformed entries then replace the
    // stored ones.
    PointF2[] temp = new PointF2[points.size()];

    for (int i = 0; i < points.size(); i++)
      temp[i] = (PointF2)points.get(i);

    matrix.transform(temp);

    for (int i = 0; i < temp.length; i++)
      points.set(i, temp[i]);
  }

  @Override
  public Painter copy() {
    // Points are copied one by one, so transforming the copy leaves this path unchanged.
    PolyPath copy = new PolyPath(this.fillMode);
    for (int i = 0; i < points.size(); i++) {
      PointF2 x = (PointF2)points.get(i);
      CollectionUtils.addAndGetIndex(copy.points, new PointF2(x.getX(), x.getY()));
    }
    return copy;
  }

  @Override
  public void onBegin(PointF2[] mins, PointF2[] maxs, AffineMatrix transform) {
    super.onBegin(mins, maxs, transform);

    // A default AffineMatrix is used when no transform is given.
    if (transform == null)
      transform = new AffineMatrix();

    // Widens mins[0] and maxs[0] to cover each transformed point. Both must be non-null, and they
    // stay unchanged when there are no points.
    for (PointF2 x : (ArrayList<PointF2>) getPoints()) {
      mins[0].setX(Math.min(mins[0].getX(), transform.transform(x).getX()));
      mins[0].setY(Math.min(mins[0].getY(), transform.transform(x).getY()));
      maxs[0].setX(Math.max(maxs[0].getX(), transform.transform(x).getX()));
      maxs[0].setY(Math.max(maxs[0].getY(), transform.transform(x).getY()));
    }
  }
}
