package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

/**
 * A 3x2 affine matrix [m11 m12; m21 m22; dx dy] that maps a point (x, y) to
 * (x*m11 + y*m21 + dx, x*m12 + y*m22 + dy). Order 0 puts a new transform before this one
 * (prepend), order 1 after it (append).
 */
public class AffineMatrix
{
    private float m11;
    private float m12;
    private float m21;
    private float m22;
    private float dx;
    private float dy;

    /** The identity matrix. */
    public AffineMatrix()
    {
        this(1, 0, 0, 1, 0, 0);
    }

    public AffineMatrix(float m11, float m12, float m21, float m22, float dx, float dy)
    {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.dx = dx;
        this.dy = dy;
    }

    public float getM11()
    {
        return m11;
    }

    public float getM12()
    {
        return m12;
    }

    public float getM21()
    {
        return m21;
    }

    public float getM22()
    {
        return m22;
    }

    public float getDx()
    {
        return dx;
    }

    public float getDy()
    {
        return dy;
    }

    /** m11, m12, m21, m22, dx, dy. */
    public float[] getElements()
    {
        return new float[] { m11, m12, m21, m22, dx, dy };
    }

    public boolean isIdentity()
    {
        return m11 == 1 && m12 == 0 && m21 == 0 && m22 == 1 && dx == 0 && dy == 0;
    }

    public boolean isInvertible()
    {
        return m11 * m22 - m12 * m21 != 0;
    }

    public void reset()
    {
        set(1, 0, 0, 1, 0, 0);
    }

    private void set(float a, float b, float c, float d, float e, float f)
    {
        m11 = a;
        m12 = b;
        m21 = c;
        m22 = d;
        dx = e;
        dy = f;
    }

    /** Multiplies this by m; m is applied first (prepended). */
    public void multiply(AffineMatrix m)
    {
        multiply(m, 0);
    }

    /**
     * Multiplies this by m. Order 0: m is applied before this matrix; order 1: after it.
     */
    public void multiply(AffineMatrix m, int order)
    {
        AffineMatrix first = order == 0 ? m : this;
        AffineMatrix second = order == 0 ? this : m;
        float a = first.m11 * second.m11 + first.m12 * second.m21;
        float b = first.m11 * second.m12 + first.m12 * second.m22;
        float c = first.m21 * second.m11 + first.m22 * second.m21;
        float d = first.m21 * second.m12 + first.m22 * second.m22;
        float e = first.dx * second.m11 + first.dy * second.m21 + second.dx;
        float f = first.dx * second.m12 + first.dy * second.m22 + second.dy;
        set(a, b, c, d, e, f);
    }

    public void translate(float x, float y)
    {
        translate(x, y, 0);
    }

    public void translate(float x, float y, int order)
    {
        multiply(new AffineMatrix(1, 0, 0, 1, x, y), order);
    }

    public void scale(float sx, float sy)
    {
        scale(sx, sy, 0);
    }

    public void scale(float sx, float sy, int order)
    {
        multiply(new AffineMatrix(sx, 0, 0, sy, 0, 0), order);
    }

    /** Rotates by angle degrees. */
    public void rotate(float angle)
    {
        rotate(angle, 0);
    }

    public void rotate(float angle, int order)
    {
        double r = Math.toRadians(angle);
        float cos = (float) Math.cos(r);
        float sin = (float) Math.sin(r);
        multiply(new AffineMatrix(cos, sin, -sin, cos, 0, 0), order);
    }

    /** Rotates by angle degrees about the point; the rotation acts before this matrix. */
    public void rotateAbout(float angle, PointF point)
    {
        translate(point.getX(), point.getY());
        rotate(angle);
        translate(-point.getX(), -point.getY());
    }

    public void shear(float shx, float shy)
    {
        multiply(new AffineMatrix(1, shy, shx, 1, 0, 0), 0);
    }

    /** Makes this matrix its inverse; a matrix that has none is left as it is. */
    public void invert()
    {
        float det = m11 * m22 - m12 * m21;
        if (det == 0)
            return;
        float a = m22 / det;
        float b = -m12 / det;
        float c = -m21 / det;
        float d = m11 / det;
        float e = -(dx * a + dy * c);
        float f = -(dx * b + dy * d);
        set(a, b, c, d, e, f);
    }

    /** The image of the point. */
    public PointF transform(PointF p)
    {
        return new PointF(p.getX() * m11 + p.getY() * m21 + dx, p.getX() * m12 + p.getY() * m22 + dy);
    }

    /** Maps each point in place. */
    public void transform(PointF[] points)
    {
        for (int i = 0; i < points.length; i++) {
            PointF p = transform(points[i]);
            points[i].setX(p.getX());
            points[i].setY(p.getY());
        }
    }

    public void rotateAt(float angle, PointF point)
    {
        rotateAbout(angle, point);
    }

    /** Rotates by angle degrees about the point; order 0: before this matrix, 1: after it. */
    public void rotateAt(float angle, PointF point, int order)
    {
        AffineMatrix r = new AffineMatrix();
        r.rotateAbout(angle, point);
        multiply(r, order);
    }

    /** The bounding box of the rectangle's four transformed corners. */
    public RectangleF transformRect(RectangleF rect)
    {
        PointF[] corners = {
            new PointF(rect.getLeft(), rect.getTop()), new PointF(rect.getRight(), rect.getTop()),
            new PointF(rect.getLeft(), rect.getBottom()), new PointF(rect.getRight(), rect.getBottom())
        };
        transform(corners);
        float minX = corners[0].getX(), maxX = minX, minY = corners[0].getY(), maxY = minY;
        for (PointF p : corners) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minY = Math.min(minY, p.getY());
            maxY = Math.max(maxY, p.getY());
        }
        return RectangleF.fromLTRB(minX, minY, maxX, maxY);
    }

    public PointF transformPoint(PointF p)
    {
        return transform(p);
    }

    public void transformPoints(PointF[] points)
    {
        transform(points);
    }

    /** Multiplies this by m; m acts first (order 0). */
    public void append(AffineMatrix m)
    {
        multiply(m, 0);
    }

    /** Multiplies this by m with the given order (0: m acts first, 1: m acts after this). */
    public void append(AffineMatrix m, int order)
    {
        multiply(m, order);
    }

    /** Puts m before this matrix, as a content stream's "cm" operator does. */
    public void concat(AffineMatrix m)
    {
        multiply(m, 0);
    }

    public float getVerticalOffset()
    {
        return dy;
    }

    public AffineMatrix copy()
    {
        return new AffineMatrix(m11, m12, m21, m22, dx, dy);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof AffineMatrix))
            return false;
        AffineMatrix m = (AffineMatrix) obj;
        return m11 == m.m11 && m12 == m.m12 && m21 == m.m21 && m22 == m.m22 && dx == m.dx && dy == m.dy;
    }

    @Override
    public int hashCode()
    {
        return java.util.Arrays.hashCode(getElements());
    }
}
