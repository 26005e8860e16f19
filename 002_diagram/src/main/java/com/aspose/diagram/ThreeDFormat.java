package com.aspose.diagram;

import java.util.Objects;

/** The Aspose.Diagram.ThreeDFormat object is the 3D formatting of a shape.*/
public class ThreeDFormat implements Cloneable {
  
    /**
     * Every attribute below starts from a fixed default object, so no getter returns null until a
     * setter is handed null.
     */
    private PathNode formatStore;
    /**
     * Every DoubleValue field starts from the same pair, the lowest finite double and
     * Integer.MIN_VALUE. Code that reads these fields sees that pair until a setter replaces the
     * object.
     */
    private DoubleValue bevelBottomHeight = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * Both bevel types start from Integer.MIN_VALUE, the same second argument the DoubleValue
     * fields use.
     */
    private BevelType bevelBottomType = new BevelType(Integer.MIN_VALUE);
    private DoubleValue bevelBottomWidth = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * Both colour fields start with an empty string and Integer.MIN_VALUE.
     */
    private ColorValue bevelContourColor = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue bevelContourSize = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ColorValue bevelDepthColor = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue bevelDepthSize = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue bevelLightingAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * Unlike the bevel types, the lighting, material and rotation types start from a fixed code
     * rather than Integer.MIN_VALUE.
     */
    private BevelLightingType bevelLightingType = new BevelLightingType(27);
    private BevelMaterialType bevelMaterialType = new BevelMaterialType(15);
    private DoubleValue bevelTopHeight = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private BevelType bevelTopType = new BevelType(Integer.MIN_VALUE);
    private DoubleValue bevelTopWidth = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue distanceFromGround = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue perspective = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private RotationType rotationType = new RotationType(7);
    private DoubleValue rotationXAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue rotationYAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue rotationZAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * The flag starts from 0 with Integer.MIN_VALUE as its second argument, like the other
     * attributes.
     */
    private BoolValue keepTextFlat = new BoolValue(0, Integer.MIN_VALUE);
  
    /**
     * The owner is stored as given and is not read anywhere in this class.
     */
    private Object owner;
  
  
    /**
         Init new one attribute group owned by the given object.
    */	
    ThreeDFormat(Object ownerNode) {
      // A null owner is accepted without a check.
      this.owner = ownerNode;
    }
  
    PathNode getFormatStore() {
      return formatStore;
    }
    
    /**
         Returns the height of the bottom bevel, in points.
    */
    public DoubleValue getBevelBottomHeight() {
      // Each getter returns the held object itself, so changing the returned value changes this
      // format directly.
      return bevelBottomHeight;
    }
    
    /**
         Set the height of the bottom bevel, in points.
    */
    public void setBevelBottomHeight(DoubleValue value) {
      // Each setter stores the reference as passed. There is no copy and no null check, so a later
      // change by the caller shows up here, and a null makes the getter return null.
      this.bevelBottomHeight = value;
    }
    
    /**
         Returns the type of bottom bevel for this shape.
    */
    public BevelType getBevelBottomType() {
      return bevelBottomType;
    }
    
    /**
         Set the type of bottom bevel for this shape.
    */
    public void setBevelBottomType(BevelType value) {
      this.bevelBottomType = value;
    }
    
    /**
         Returns the width of the bottom bevel, in points.
    */
    public DoubleValue getBevelBottomWidth() {
      return bevelBottomWidth;
    }
    
    /**
         Set the width of the bottom bevel, in points.
    */
    public void setBevelBottomWidth(DoubleValue value) {
      this.bevelBottomWidth = value;
    }
    
    /**
         Returns the color of the bevel contour.
    */
    public ColorValue getBevelContourColor() {
      return bevelContourColor;
    }
    
    /**
         Set the color of the bevel contour.
    */
    public void setBevelContourColor(ColorValue value) {
      this.bevelContourColor = value;
    }
    
    /**
         Returns the size of the bevel contour, in points.
    */
    public DoubleValue getBevelContourSize() {
      return bevelContourSize;
    }
    
    /**
         Set the size of the bevel contour, in points.
    */
    public void setBevelContourSize(DoubleValue value) {
      this.bevelContourSize = value;
    }
    
    /**
         Returns the color of the bevel depth.
    */
    public ColorValue getBevelDepthColor() {
      return bevelDepthColor;
    }
    
    /**
         Set the color of the bevel depth.
    */
    public void setBevelDepthColor(ColorValue value) {
      this.bevelDepthColor = value;
    }
    
    /**
         Returns the depth of the bevel, in points.
    */
    public DoubleValue getBevelDepthSize() {
      return bevelDepthSize;
    }
    
    /**
         Set the depth of the bevel, in points.
    */
    public void setBevelDepthSize(DoubleValue value) {
      this.bevelDepthSize = value;
    }
    
    /**
         Returns the angle of the lighting for the bevel, in degrees.
    */
    public DoubleValue getBevelLightingAngle() {
      return bevelLightingAngle;
    }
    
    /**
         Set the angle of the lighting for the bevel, in degrees.
    */
    public void setBevelLightingAngle(DoubleValue value) {
      this.bevelLightingAngle = value;
    }
    
    /**
         Returns the lighting type of the bevel.
    */
    public BevelLightingType getBevelLightingType() {
      return bevelLightingType;
    }
    
    /**
         Set the lighting type of the bevel.
    */
    public void setBevelLightingType(BevelLightingType value) {
      this.bevelLightingType = value;
    }
    
    /**
         Returns the material type of the bevel.
    */
    public BevelMaterialType getBevelMaterialType() {
      return bevelMaterialType;
    }
    
    /**
         Set the material type of the bevel.
    */
    public void setBevelMaterialType(BevelMaterialType value) {
      this.bevelMaterialType = value;
    }
    
    /**
         Returns the height of the top bevel, in points.
    */
    public DoubleValue getBevelTopHeight() {
      return bevelTopHeight;
    }
    
    /**
         Set the height of the top bevel, in points.
    */
    public void setBevelTopHeight(DoubleValue value) {
      this.bevelTopHeight = value;
    }
    
    /**
         Returns the width of the top bevel, in points.
    */
    public DoubleValue getBevelTopWidth() {
      return bevelTopWidth;
    }
    
    /**
         Set the width of the top bevel, in points.
    */
    public void setBevelTopWidth(DoubleValue value) {
      this.bevelTopWidth = value;
    }
    
    /**
         Returns the type of the top bevel.
    */
    public BevelType getBevelTopType() {
      return bevelTopType;
    }
    
    /**
         Set the type of the top bevel.
    */
    public void setBevelTopType(BevelType value) {
      this.bevelTopType = value;
    }
    
    /**
         Returns the distance of the top bevel from the ground in the z direction.
    */
    public DoubleValue getDistanceFromGround() {
      return distanceFromGround;
    }
    
    /**
         Set the distance of the top bevel from the ground in the z direction.
    */
    public void setDistanceFromGround(DoubleValue value) {
      this.distanceFromGround = value;
    }
    
    /**
         Returns the perspective.
    */
    public DoubleValue getPerspective() {
      return perspective;
    }
    
    /**
         Set the perspective.
    */
    public void setPerspective(DoubleValue value) {
      this.perspective = value;
    }
    
    /**
         Returns the type of rotation to be performed in the x, y, and z axes.
    */
    public RotationType getRotationType() {
      return rotationType;
    }
    
    /**
         Sets the type of rotation to be performed in the x, y, and z axes.
    */
    public void setRotationType(RotationType value) {
      this.rotationType = value;
    }
    
    /**
         Returns the angle of rotation of the shape, in degrees, around the x axis.
    */
    public DoubleValue getRotationXAngle() {
      return rotationXAngle;
    }
    
    /**
         Set the angle of rotation of the shape, in degrees, around the x axis.
    */
    public void setRotationXAngle(DoubleValue value) {
      this.rotationXAngle = value;
    }
    
    /**
         Returns the angle of rotation of the shape, in degrees, around the y axis.
    */
    public DoubleValue getRotationYAngle() {
      return rotationYAngle;
    }
    
    /**
         Set the angle of rotation of the shape, in degrees, around the y axis.
    */
    public void setRotationYAngle(DoubleValue value) {
      this.rotationYAngle = value;
    }
    
    /**
         Returns the angle of rotation of the shape, in degrees, around the z axis.
    */
    public DoubleValue getRotationZAngle() {
      return rotationZAngle;
    }
    
    /**
         Set the angle of rotation of the shape, in degrees, around the z axis.
    */
    public void setRotationZAngle(DoubleValue value) {
      this.rotationZAngle = value;
    }
    
    /**
         Mirrors the text along the z axis.
         <p><b>True</b> means do not mirror the text.</p>
    */
    public BoolValue getKeepTextFlat() {
      return keepTextFlat;
    }
    
    /**
         Set the Mirrors text along the z axis.
    */
    public void setKeepTextFlat(BoolValue value) {
      this.keepTextFlat = value;
    }

    /**
         Returns a copy of the format with copies of its attributes.
    */
    public Object deepClone() throws Exception {
      ThreeDFormat clone = (ThreeDFormat) clone();
      clone.bevelBottomHeight = (DoubleValue) bevelBottomHeight.deepClone();
      clone.bevelBottomType = (BevelType) bevelBottomType.deepClone();
      clone.bevelBottomWidth = (DoubleValue) bevelBottomWidth.deepClone();
      clone.bevelContourColor = (ColorValue) bevelContourColor.deepClone();
      clone.bevelContourSize = (DoubleValue) bevelContourSize.deepClone();
      clone.bevelDepthColor = (ColorValue) bevelDepthColor.deepClone();
      clone.bevelDepthSize = (DoubleValue) bevelDepthSize.deepClone();
      clone.bevelLightingAngle = (DoubleValue) bevelLightingAngle.deepClone();
      clone.bevelLightingType = (BevelLightingType) bevelLightingType.deepClone();
      clone.bevelMaterialType = (BevelMaterialType) bevelMaterialType.deepClone();
      clone.bevelTopHeight = (DoubleValue) bevelTopHeight.deepClone();
      clone.bevelTopType = (BevelType) bevelTopType.deepClone();
      clone.bevelTopWidth = (DoubleValue) bevelTopWidth.deepClone();
      clone.distanceFromGround = (DoubleValue) distanceFromGround.deepClone();
      clone.perspective = (DoubleValue) perspective.deepClone();
      clone.rotationType = (RotationType) rotationType.deepClone();
      clone.rotationXAngle = (DoubleValue) rotationXAngle.deepClone();
      clone.rotationYAngle = (DoubleValue) rotationYAngle.deepClone();
      clone.rotationZAngle = (DoubleValue) rotationZAngle.deepClone();
      clone.keepTextFlat = (BoolValue) keepTextFlat.deepClone();
      return clone;
    }

  /**
     * Override equals method.
     * Returns true only for another ThreeDFormat whose 3D attributes are all equal.
     * @return true if the other parameter is a ThreeDFormat with equal attributes; otherwise, false.
     *
     */
  @Override
  public boolean equals(Object obj) {
    // Null and objects of other types are rejected before the cast.
    if (!(obj instanceof ThreeDFormat)) {
      return false;
    }
    ThreeDFormat objAsPart = (ThreeDFormat)obj;
    return bevelBottomHeight.getValue() == objAsPart.bevelBottomHeight.getValue()
        && bevelBottomType.getValue() == objAsPart.bevelBottomType.getValue()
        && bevelBottomWidth.getValue() == objAsPart.bevelBottomWidth.getValue()
        && Objects.equals(bevelContourColor.getValue(), objAsPart.bevelContourColor.getValue())
        && bevelContourSize.getValue() == objAsPart.bevelContourSize.getValue()
        && Objects.equals(bevelDepthColor.getValue(), objAsPart.bevelDepthColor.getValue())
        && bevelDepthSize.getValue() == objAsPart.bevelDepthSize.getValue()
        && bevelLightingAngle.getValue() == objAsPart.bevelLightingAngle.getValue()
        && bevelLightingType.getValue() == objAsPart.bevelLightingType.getValue()
        && bevelMaterialType.getValue() == objAsPart.bevelMaterialType.getValue()
        && bevelTopHeight.getValue() == objAsPart.bevelTopHeight.getValue()
        && bevelTopType.getValue() == objAsPart.bevelTopType.getValue()
        && bevelTopWidth.getValue() == objAsPart.bevelTopWidth.getValue()
        && distanceFromGround.getValue() == objAsPart.distanceFromGround.getValue()
        && perspective.getValue() == objAsPart.perspective.getValue()
        && rotationType.getValue() == objAsPart.rotationType.getValue()
        && rotationXAngle.getValue() == objAsPart.rotationXAngle.getValue()
        && rotationYAngle.getValue() == objAsPart.rotationYAngle.getValue()
        && rotationZAngle.getValue() == objAsPart.rotationZAngle.getValue()
        && keepTextFlat.getValue() == objAsPart.keepTextFlat.getValue();
  }
  
}
