/*
 * Holds a set of theme-related cells and reports whether they all still have their initial values.
 * Every cell is built with Integer.MIN_VALUE as its second constructor argument. isDefault
 * requires flags to be 0 and every cell to report default. The constructor wraps the given parent
 * in a DefaultingProps node whose isValid returns isDefault, so the node tracks the cell values.
 * deepClone copies the object with Object.clone and passes the copy to ReflectiveDeepCloner.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.DeepCloneable;

class ThemeProps implements DeepCloneable, Cloneable {
    /**
     * This is part of the isDefault test, and any nonzero value makes the whole set non-default.
     */
    private int flags = 0;
    /**
     * This holds the wrapper node built in the constructor, not the parent passed in, and
     * getPropsOwner returns it.
     */
    private PathNode propsOwner;
    /**
     * Each cell is a separate mutable object that its getter returns directly, so changing a
     * returned cell changes this instance.
     */
    private IntValue fillColor = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue lineColor = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue linePattern = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue fillPattern = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue textColor = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue bevelDepth = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue lightAngle = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue textPattern = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue shadowColor = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue shadowPattern = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue shadowOffsetX = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue shadowOffsetY = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue glowColor = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue glowRadius = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue reflectionAlpha = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue reflectionOffset = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue bevelSize = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue lightIntensity = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Boolean cells start with 0 as their first constructor argument.
     */
    private BoolValue shadowEnabled = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue shadowType = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * -1.7976931348623157E308 is -Double.MAX_VALUE, the most negative finite double.
     */
    private DoubleValue shadowScale = new DoubleValue(-1.7976931348623157E308, Integer.MIN_VALUE);
    private BoolValue lightingEnabled = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue reflectionEnabled = new BoolValue(0, Integer.MIN_VALUE);

    ThemeProps(PathNode propsOwner) {
        // Field initializers have already run here, so every cell exists when the wrapper later
        // calls isDefault. The node is named by getTypeName, which gives "ThemeProps".
        this.propsOwner = new DefaultingProps(this, propsOwner);
    }

    PathNode getPropsOwner() {
        return propsOwner;
    }

    String getTypeName() {
        return "ThemeProps";
    }

    /**
     * The check stops at the first non-default part, so a nonzero flags value skips all the cell
     * checks.
     */
    boolean isDefault() {
        // Flags and every cell count here, including lightIntensity, shadowEnabled, shadowType,
        // shadowScale, lightingEnabled and reflectionEnabled.
        return flags == 0 && fillColor.isDefault() && lineColor.isDefault() && linePattern.isDefault() && fillPattern.isDefault() && textColor.isDefault() && textPattern.isDefault() && shadowColor.isDefault() && shadowPattern.isDefault() && shadowOffsetX.isDefault() && shadowOffsetY.isDefault() && glowColor.isDefault() && glowRadius.isDefault() && reflectionAlpha.isDefault() && reflectionOffset.isDefault() && bevelSize.isDefault() && bevelDepth.isDefault() && lightAngle.isDefault()
                && lightIntensity.isDefault() && shadowEnabled.isDefault() && shadowType.isDefault() && shadowScale.isDefault() && lightingEnabled.isDefault() && reflectionEnabled.isDefault();
    }

    /**
     * The ThemeIndex cell
     */
    public IntValue getFillColor() {
        return fillColor;
    }

    public void setFillColor(IntValue value) {
        // The given object is stored as is, not copied, so from then on it is shared with the
        // caller.
        fillColor = value;
    }

    /**
     * The ColorSchemeIndex cell
     */
    public IntValue getLineColor() {
        return lineColor;
    }

    public void setLineColor(IntValue value) {
        lineColor = value;
    }

    /**
     * The ConnectorSchemeIndex cell
     */
    public IntValue getFillPattern() {
        return fillPattern;
    }

    public void setFillPattern(IntValue value) {
        fillPattern = value;
    }

    /**
     * The EffectSchemeIndex cell
     */
    public IntValue getLinePattern() {
        return linePattern;
    }

    public void setLinePattern(IntValue value) {
        linePattern = value;
    }

    /**
     * The FontSchemeIndex cell
     */
    public IntValue getTextColor() {
        return textColor;
    }

    public void setTextColor(IntValue value) {
        textColor = value;
    }

    /**
     * The QuickStyleLineColor cell
     */
    public IntValue getTextPattern() {
        return textPattern;
    }

    public void setTextPattern(IntValue value) {
        textPattern = value;
    }

    /**
     * The QuickStyleFillColor cell
     */
    public IntValue getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(IntValue value) {
        shadowColor = value;
    }

    /**
     * The QuickStyleShadowColor cell
     */
    public IntValue getShadowPattern() {
        return shadowPattern;
    }

    public void setShadowPattern(IntValue value) {
        shadowPattern = value;
    }

    /**
     * The QuickStyleFontColor cell
     */
    public IntValue getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(IntValue value) {
        shadowOffsetX = value;
    }

    /**
     * The QuickStyleLineMatrix cell
     */
    public IntValue getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(IntValue value) {
        shadowOffsetY = value;
    }

    /**
     * The QuickStyleFillMatrix cell
     */
    public IntValue getGlowColor() {
        return glowColor;
    }

    public void setGlowColor(IntValue value) {
        glowColor = value;
    }

    /**
     * The QuickStyleEffectsMatrix cell
     */
    public IntValue getGlowRadius() {
        return glowRadius;
    }

    public void setGlowRadius(IntValue value) {
        glowRadius = value;
    }

    /**
     * The QuickStyleFontMatrix cell
     */
    public IntValue getReflectionAlpha() {
        return reflectionAlpha;
    }

    public void setReflectionAlpha(IntValue value) {
        reflectionAlpha = value;
    }

    /**
     * The QuickStyleType cell
     */
    public IntValue getReflectionOffset() {
        return reflectionOffset;
    }

    public void setReflectionOffset(IntValue value) {
        reflectionOffset = value;
    }

    /**
     * The QuickStyleVariation cell
     */
    public IntValue getBevelSize() {
        return bevelSize;
    }

    public void setBevelSize(IntValue value) {
        bevelSize = value;
    }

    /**
     * The VariationColorIndex cell
     */
    public IntValue getBevelDepth() {
        return bevelDepth;
    }

    public void setBevelDepth(IntValue value) {
        bevelDepth = value;
    }

    /**
     * The VariationStyleIndex cell
     */
    public IntValue getLightAngle() {
        return lightAngle;
    }

    public void setLightAngle(IntValue value) {
        lightAngle = value;
    }

    /**
     * The SketchSeed cell
     */
    public IntValue getLightIntensity() {
        // The cells from here on have getters only: they can be changed through the returned
        // objects but not replaced.
        return lightIntensity;
    }

    /**
     * The SketchEnabled cell
     */
    public BoolValue getShadowEnabled() {
        return shadowEnabled;
    }

    /**
     * The SketchAmount cell
     */
    public IntValue getShadowType() {
        return shadowType;
    }

    /**
     * The SketchLineWeight cell
     */
    public DoubleValue getShadowScale() {
        return shadowScale;
    }

    /**
     * The SketchLineChange cell
     */
    public BoolValue getLightingEnabled() {
        return lightingEnabled;
    }

    /**
     * The SketchFillChange cell
     */
    public BoolValue getReflectionEnabled() {
        return reflectionEnabled;
    }


    @Override
    public Object deepClone() throws Exception {
        // Object.clone gives a field-by-field copy in which every cell and propsOwner are the same
        // objects as in this instance. At that point the copied propsOwner is still the
        // DefaultingProps that refers to this ThemeProps. The copy is then passed to
        // deepCloneFields and returned.
        Object clone = cloneInstance();
        ReflectiveDeepCloner.deepCloneFields(clone);
        return clone;
    }


    protected Object cloneInstance() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            // Because the class implements Cloneable, Object.clone does not throw this; the catch
            // only turns the checked exception into an unchecked one.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Inner PathNode whose validity is tied to the owning ThemeProps, to which it keeps its own
     * reference in themeProps.
     */
    class DefaultingProps extends PathNode {
        private ThemeProps themeProps;

        DefaultingProps(ThemeProps themeProps, PathNode parent) {
            super(themeProps.getTypeName(), parent);
            this.themeProps = themeProps;
        }

        @Override
        boolean isValid() {
            // Returns true only while every cell is default and flags is 0, so changing any of
            // them makes the node report false.
            return themeProps.isDefault();
        }
    }
}
