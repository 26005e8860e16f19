/*
 * Holds a shape's geometry sections and estimates the shape's center. Each section is a
 * LayoutState whose entries are PointD values. getCenter returns the midpoint of the axis-aligned
 * box around every entry of every section, which is not a centroid.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A collection of Geometry element geometry data.
 */
 class GeometryCollection {
  private SheetData owner;
  private ArrayList sections=new ArrayList();
  public SheetData getOwner() {
    return owner;
  }
  public void setOwner(SheetData value) {
    owner = value;
  }
  public ArrayList getSections() {
    return sections;
  }
  
  public void setSections(ArrayList value) {
    sections = value;
  }
  /**
   * Approximately finds shape center
   * 
   */
   public PointD getCenter(){
    PointD result=new PointD(0,0);
    double sumX=0.0;
    double sumY=0.0;
    // With no sections the result stays (0,0); otherwise the first section must have at least one
    // entry, because its first point seeds the extremes.
    if(sections.size()>=1)
    {
      double minX=((PointD)((LayoutState)sections.get(0)).getEntries().get(0)).getX();
      double maxX=((PointD)((LayoutState)sections.get(0)).getEntries().get(0)).getX();
      double minY=((PointD)((LayoutState)sections.get(0)).getEntries().get(0)).getY();
      double maxY=((PointD)((LayoutState)sections.get(0)).getEntries().get(0)).getY();
      for(LayoutState tag:(ArrayList<LayoutState>)sections){
        for(int i=0;i<tag.getEntries().size();i++){
          PointD point=((PointD)tag.getEntries().get(i));
          if(point.getX()<minX){
            minX=point.getX();
          }
          if(point.getX()>maxX){
            maxX=point.getX();
          }
          if(point.getY()<minY){
            minY=point.getY();
          }
          if(point.getY()>maxY){
            maxY=point.getY();
          }
        }
      }
      // The box midpoint, for example points (0,0), (4,2) and (1,1) give (2,1).
      result=new PointD((minX+maxX)/2.0, (minY+maxY)/2.0);
    }
    return result;
  }
 }
