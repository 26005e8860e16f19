/*
 * Flattens a path of coded segments into a list of points and derives bounds from them. Each
 * FloatSeries segment gives its code through getCount and its coordinates through getValues.
 * buildPoints turns move, line, horizontal, vertical, close and cubic codes into points and marks
 * where subpaths start; odd codes are absolute and even codes are relative to the last point.
 * Cubic curves are sampled into short chords. buildPoints must run after setSegments before
 * getPoints, getSubpathStarts, isClosed or getBounds reflect the segments.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import java.util.ArrayList;

class SvgPath extends BoundsBase {
    private ArrayList segments = new ArrayList();
    private ArrayList points = new ArrayList();
    /**
     * Point indices where each move after the first begins; the first subpath starts at index 0
     * and is not recorded.
     */
    private ArrayList subpathStarts = new ArrayList();
    /**
     * Set once any close code is seen anywhere in the path.
     */
    private boolean closed = false;
    public SvgPath(){
    }
    public void setSegments(ArrayList value){
      segments=value;
    }
    public ArrayList getPoints(){
      return points;
    }
    public ArrayList getSubpathStarts(){
      return subpathStarts;
    }
    public boolean isClosed(){
      return closed;
    }
    @Override
    public int getId() {
        return 7;
    }
    public RectangleF getBounds(){
      // An empty path gives a zero rectangle without going through applyEffects.
      if (points.size()==0)
          return new RectangleF(0.0f, 0.0f, 0.0f, 0.0f);
      float minX=((PointF) points.get(0)).getX();
      float minY=((PointF) points.get(0)).getY();
      float maxX=((PointF) points.get(0)).getX();
      float maxY=((PointF) points.get(0)).getY();
      for (int i=1;i<points.size();++i){
        minX=Math.min(minX,((PointF) points.get(i)).getX());
        minY=Math.min(minY,((PointF) points.get(i)).getY());
        maxX=Math.max(maxX,((PointF) points.get(i)).getX());
        maxY=Math.max(maxY,((PointF) points.get(i)).getY());
      }
      // Points (1,2) and (4,6) give x 1, y 2, width 3, height 4, which applyEffects may then
      // adjust.
      return applyEffects(new RectangleF(minX, minY, maxX-minX, maxY-minY));
    }
    public void buildPoints(){
      // Clearing all state lets buildPoints be called again without duplicating points.
      points.clear();
      subpathStarts.clear();
      closed=false;
      boolean start=true;
      PointF lastPoint=new PointF(0.0f,0.0f);
      PointF subpathStart=new PointF(0.0f,0.0f);
      for (FloatSeries segment:(ArrayList<FloatSeries>) segments){
        switch(segment.getCount()){
          case 1:
          case 2:{
            // Code 2 adds the values to the last point and code 1 takes them as absolute; from
            // (5,5), values (1,-1) give (6,4) for code 2 and (1,-1) for code 1.
            lastPoint=new PointF((segment.getCount()==2?lastPoint.getX():0.0f)+(Float) segment.getValues().get(0), (segment.getCount()==2?lastPoint.getY():0.0f)+(Float) segment.getValues().get(1));
            if (!start)
              subpathStarts.add(points.size());
            start=false;
            points.add(lastPoint);
            // Remembered so a later close code can return to it.
            subpathStart=lastPoint;
            break;
          }
          case 3:
          case 4:{
            lastPoint=new PointF((segment.getCount()==4?lastPoint.getX():0.0f)+(Float) segment.getValues().get(0), (segment.getCount()==4?lastPoint.getY():0.0f)+(Float) segment.getValues().get(1));
            points.add(lastPoint);
            break;
          }
          case 5:
          case 6:{
            // Horizontal segment: only X changes and Y is kept from the last point.
            lastPoint=new PointF((segment.getCount()==6?lastPoint.getX():0.0f)+(Float) segment.getValues().get(0), lastPoint.getY());
            points.add(lastPoint);
            break;
          }
          case 7:
          case 8:{
            // Vertical segment: only Y changes and X is kept.
            lastPoint=new PointF(lastPoint.getX(), (segment.getCount()==8?lastPoint.getY():0.0f)+(Float) segment.getValues().get(0));
            points.add(lastPoint);
            break;
          }
          case 9:
          case 10:{
            closed=true;
            // Close appends the subpath's start point and moves the last point there, so a
            // following relative segment is measured from it.
            lastPoint=new PointF(subpathStart.getX(), subpathStart.getY());
            points.add(lastPoint);
            break;
          }
          case 11:
          case 12:{
            // Cubic curve with absolute (11) or relative (12) coordinates
            float controlPoint1X, controlPoint1Y;
            float controlPoint2X, controlPoint2Y;
            float nextPointX, nextPointY;
            if (segment.getCount()==11){
              controlPoint1X=(Float) segment.getValues().get(0);
              controlPoint1Y=(Float) segment.getValues().get(1);
              controlPoint2X=(Float) segment.getValues().get(2);
              controlPoint2Y=(Float) segment.getValues().get(3);
              nextPointX=(Float) segment.getValues().get(4);
              nextPointY=(Float) segment.getValues().get(5);
            }else{
              // For code 12 all three pairs are offsets from the curve's start point, not from the
              // previous control point.
              controlPoint1X=lastPoint.getX()+(Float) segment.getValues().get(0);
              controlPoint1Y=lastPoint.getY()+(Float) segment.getValues().get(1);
              controlPoint2X=lastPoint.getX()+(Float) segment.getValues().get(2);
              controlPoint2Y=lastPoint.getY()+(Float) segment.getValues().get(3);
              nextPointX=lastPoint.getX()+(Float) segment.getValues().get(4);
              nextPointY=lastPoint.getY()+(Float) segment.getValues().get(5);
            }
            PointF p0=lastPoint;
            PointF p1=new PointF(controlPoint1X, controlPoint1Y);
            PointF p2=new PointF(controlPoint2X, controlPoint2Y);
            PointF p3=new PointF(nextPointX,nextPointY);
            // p0 is not appended again because it is already the last point in the list.
            addBezierSegments(p0, p1, p2, p3);
            lastPoint=p3;
            break;
          }
          // Unknown codes add nothing and leave the last point unchanged.
          default:{
            break;
          }
        }
      }
    }

    private void addBezierSegments(PointF p0, PointF p1, PointF p2, PointF p3) {
        // Estimate curve length.
        float len = (distance(p0, p3) + (distance(p0, p1) + 
            distance(p1, p2) + 
            distance(p2, p3))) / 2.0f;
        
        // One step per unit of length, clamped to 8..200, so the example above gets 30 samples.
        int nsteps = (int)(len / 1.0f);
        if (nsteps < 8) nsteps = 8;
        if (nsteps > 200) nsteps = 200;
        
        float dt = 1.0f / nsteps;
        // Calculate intermediate points
        for (int i = 1; i <= nsteps; i++) {
            float t = i * dt;
            PointF nextPoint = evaluateBezier(p0, p1, p2, p3, t);
            points.add(nextPoint);
        }
    }    
    
    private PointF evaluateBezier(PointF p0, PointF p1, PointF p2, PointF p3, float t) {
        float mt = 1.0f - t;
        // Cubic Bernstein weights; at t = 0.5 they are 0.125, 0.375, 0.375, 0.125, which sum to 1.
        float k0 = mt * mt * mt;
        float k1 = 3.0f * (mt * mt) * t;
        float k2 = 3.0f * mt * (t * t);
        float k3 = t * t * t;
        float x = k0 * p0.getX() + k1 * p1.getX() + k2 * p2.getX() + k3 * p3.getX();
        float y = k0 * p0.getY() + k1 * p1.getY() + k2 * p2.getY() + k3 * p3.getY();
        return new PointF(x, y);
    }
    
    private float distance(PointF p0, PointF p1) {
        float dx = p0.getX() - p1.getX();
        float dy = p0.getY() - p1.getY();
        return (float)Math.sqrt(dx * dx + dy * dy);
    }    
}
