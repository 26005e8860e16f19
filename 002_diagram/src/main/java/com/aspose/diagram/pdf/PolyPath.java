/*
 * Keeps an ordered list of points that a painter visitor renders, a matrix rewrites in place, and
 * onBegin folds into a running bounding box. copy builds new PointF objects so transforming a copy
 * leaves the original untouched, while the PointF[] constructor stores the caller's own objects.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF;

import java.util.ArrayList;

/// <summary>
/// Path element made of a list of points.
/// </summary>
public class PolyPath extends Painter implements ResourceVisitor, Copyable {
  private final DrawColor fillMode;

  private final ArrayList points = new ArrayList();

  public PolyPath() {
    fillMode = DrawColor.ARGB_FF000000;
  }

  public PolyPath(DrawColor fillMode) {
    this.fillMode = fillMode;
  }

  public PolyPath(float[] points) {
    // Values are taken as x,y pairs; an odd trailing value is ignored, e.g. five floats yield two
    // points.
    for (int i = 0, len = points.length / 2; i < len; i++) {
      CollectionUtils.addAndGetIndex(this.points, new PointF(points[i * 2], points[i * 2 + 1]));
    }

    fillMode = DrawColor.ARGB_FF000000;
  }

  public PolyPath(PointF[] points) {
    for (PointF p : points) {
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
    PointF[] temp = new PointF[points.size()];

    for (int i = 0; i < points.size(); i++)
      temp[i] = (PointF)points.get(i);

    // The points are copied into an array for the matrix, and the array entries are set back at
    // the same indexes afterwards.
    matrix.transform(temp);

    for (int i = 0; i < temp.length; i++)
      points.set(i, temp[i]);
  }

  @Override
  public Painter copy() {
    PolyPath copy = new PolyPath(this.fillMode);
    for (int i = 0; i < points.size(); i++) {
      PointF x = (PointF)points.get(i);
      CollectionUtils.addAndGetIndex(copy.points, new PointF(x.getX(), x.getY()));
    }
    return copy;
  }

  @Override
  public void onBegin(PointF[] mins, PointF[] maxs, AffineMatrix transform) {
    super.onBegin(mins, maxs, transform);

    if (transform == null)
      transform = new AffineMatrix();

    // Only mins[0] and maxs[0] are widened; they must already hold starting extremes, since each
    // transformed point can only lower the minimum or raise the maximum.
    for (PointF x : (ArrayList<PointF>) getPoints()) {
      mins[0].setX(Math.min(mins[0].getX(), transform.transform(x).getX()));
      mins[0].setY(Math.min(mins[0].getY(), transform.transform(x).getY()));
      maxs[0].setX(Math.max(maxs[0].getX(), transform.transform(x).getX()));
      maxs[0].setY(Math.max(maxs[0].getY(), transform.transform(x).getY()));
    }
  }
}
