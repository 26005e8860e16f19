package com.aspose.diagram.paint;

import com.aspose.diagram.graphics.PointF;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Represents a 3x3 matrix that represents geometric transform.
 */
public class Transform2D implements java.lang.Cloneable {
    private static Transform2D identity = new Transform2D();
    private AffineTransform transform;

    /**
     * Creates identity matrix.
     */
    public Transform2D() {
        transform = new AffineTransform();
    }

    /**
     * Creates a matrix wrapping the specified transform.
     */
    public Transform2D(AffineTransform transform) {
        // Keeps the given object, not a copy, so later changes to it alter this matrix.
        this.transform = transform;
    }

    /**
     * The arguments follow AffineTransform order: m12 is the Y shear and m21 the X shear.
     * getMatrix returns them in this same order.
     */
    public Transform2D(float m11, float m12, float m21, float m22, float dx, float dy) {
        this(new AffineTransform(m11, m12, m21, m22, dx, dy));
    }

    /**
     * Copies matrix.
     * 
     * @param transform
     *            Transform object to copy to.
     */
    public void copyTransformTo(Transform2D transform) {
        // Overwrites the target's matrix in place; this matrix stays unchanged.
        transform.getTransform().setTransform(getTransform());
    }

    public AffineTransform getTransform() {
        return transform;
    }

    /**
     * Does nothing.
     */
    public void reset() {
    }

    /**
     * Creates a copy of current Matrix.
     * 
     * @return Copy of current Matrix.
     */
    public Transform2D copy() {
        return new Transform2D((AffineTransform) transform.clone());
    }

    /**
     * Gets a bool value indicating whether matrix is identity.
     */
    public boolean isIdentity() {
        return transform.isIdentity();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash code both follow the wrapped AffineTransform, which keeps them
        // consistent.
        if (obj instanceof Transform2D) {
            Transform2D other = (Transform2D) obj;
            return transform.equals(other.transform);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transform.hashCode();
    }

    /**
     * Rotates the transform by the given angle.
     * 
     * @param angle
     *            Angle of rotation in degrees.
     */
    public void rotate(float angle) {
        // Degrees are converted to radians. The rotation acts on points before the existing
        // transform does.
        transform.rotate(Math.toRadians(angle));
    }

    /**
     * Rotates the transform by the given angle about the given point.
     * 
     * @param angle
     *            Angle of rotation in degrees.
     * @param point
     *            Center of rotation.
     */
    public void rotateAbout(float angle, PointF point) {
        transform.rotate(Math.toRadians(angle), point.getX(), point.getY());
    }

    /**
     * Appends specified transformation to the current transform.
     * 
     * @param transform
     *            Transformation to append.
     */
    public void append(Transform2D transform) {
        // Uses order 0, so the appended transform acts on points before this one.
        combine(transform, 0);
    }

    /**
     * Combines the transform with specified transformation.
     * 
     * @param transform
     *            Transformation to combine with.
     * @param order
     *            0 to concatenate, any other value to pre-concatenate.
     */
   public void combine(Transform2D transform, int order) {
        combineTransform(transform.transform, order);
    }

    /**
     * Appends specified scaling transform.
     * 
     * @param sx
     *            Scale factor in X dimension.
     * @param sy
     *            Scale factor in Y dimension.
     */
    public void scale(float sx, float sy) {
        transform.scale(sx, sy);
    }

    /**
     * Applies the transform matrix to an array of points.
     * 
     * @param points
     *            Points to transform.
     */
    public void transformPoints(PointF[] points) {
        // One scratch point is reused for every element. Results overwrite the given points in
        // place, narrowed to float.
        Point2D.Float p = new Point2D.Float();
        for (int i = 0; i < points.length; ++i) {
            p.setLocation(points[i].getX(), points[i].getY());
            transform.transform(p, p);
            points[i].setX((float) p.getX());
            points[i].setY((float) p.getY());
        }
    }

    /**
     * Appends specified translating transform.
     * 
     * @param tx
     *            Translation distance in X dimension.
     * @param ty
     *            Translation distance in Y dimension.
     */
    public void translate(float tx, float ty) {
        this.transform.translate(tx, ty);
    }

    /**
     * Appends a shear transformation to the current transform.
     * 
     * @param shx
     *            Horizontal shear factor.
     * @param shy
     *            Vertical shear factor.
     */
    public void shear(float shx, float shy) {
        transform.shear(shx, shy);
    }

    /**
     * 3x2 Array that represents matrix.
     * @return Array of matrix elements.
     */
    public float[] getMatrix() {
        // The order matches the six-argument constructor, so passing these values back rebuilds
        // the matrix up to float rounding.
        return new float[] { (float) transform.getScaleX(), (float) transform.getShearY(),
                (float) transform.getShearX(), (float) transform.getScaleY(), (float) transform.getTranslateX(),
                (float) transform.getTranslateY() };
    }

    private void combineTransform(AffineTransform transform, int order) {
        concatenateInOrder(this.transform, transform, order);
    }

    private static void concatenateInOrder(AffineTransform t1, AffineTransform t2, int order) {
        // Order 0 applies the argument to points first. With this = translate(10,0) and an
        // argument scaling by 2, point (1,0) becomes (12,0). Any other order applies the argument
        // last, giving (22,0).
        if (order == 0) {
            t1.concatenate(t2);
        } else {
            t1.preConcatenate(t2);
        }
    }
}
