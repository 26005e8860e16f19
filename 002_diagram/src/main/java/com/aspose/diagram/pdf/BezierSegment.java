/*
 * Turns a quadratic Bezier segment (start, control, end) into the equivalent cubic segment. It
 * keeps the two end points and derives two cubic control points from the single quadratic one. The
 * no-argument constructor leaves all four points null until the setters fill them.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;

public class BezierSegment {
    /**
     * Weighted average that lies two thirds of the way from start toward ctrl, e.g. start 0 and
     * ctrl 3 give (0 + 6) / 3 = 2.
     */
    private static float computeControl(float start, float ctrl) {
        return (start + 2 * ctrl) / 3;
    }

    
    private PointF start, control1, control2, end;

    /**
     * @param start  decomposed quadratic segment start point
     * @param ctrl   decomposed quadratic segment control point
     * @param end    decomposed quadratic segment end point
     */
    public BezierSegment(PointF start, PointF ctrl, PointF end) {
        this.start    = start;
        // The first cubic control is pulled from the start point toward the shared quadratic
        // control, one coordinate at a time.
        this.control1 = new PointF(computeControl(start.getX(), ctrl.getX()),
                                  computeControl(start.getY(), ctrl.getY()));
        // The second cubic control is derived from the end point toward the same quadratic
        // control, so both controls lean on ctrl.
        this.control2 = new PointF(computeControl(end.getX(), ctrl.getX()),
                                  computeControl(end.getY(), ctrl.getY()));
        this.end      = end;
    }


    public BezierSegment() {
    }


    public PointF getStart() {
        return start;
    }

    
    public void setStart(PointF start) {
        this.start = start;
    }

    
    public PointF getControl1() {
        return control1;
    }

    
    public void setControl1(PointF control1) {
        this.control1 = control1;
    }

    
    public PointF getControl2() {
        return control2;
    }

    
    public void setControl2(PointF control2) {
        this.control2 = control2;
    }

    
    public PointF getEnd() {
        return end;
    }

    
    public void setEnd(PointF end) {
        this.end = end;
    }

}
