/*
 * Holds document-wide settings as plain values, with getters and setters that do no checks: style
 * IDs for new shapes, the first page, glue and snap values, snap angles, tri-state grid and
 * protection flags, custom file names and a raw toolbar blob. DocumentSettingsBinaryReader fills
 * these fields from a binary record, and DocumentSettingsSerializer reads and writes them as XML.
 * Both go through the accessors, and both add to the list returned by getSnapAngles in place. The
 * context node places the settings in the path tree under the parent given to the constructor.
 */
package com.aspose.diagram;

/**
 * The settings of the document: default styles, snapping and gluing, and protection.
 */
public class DocumentSettings {
    /**
     * Set once by the constructor and never replaced, so getContext always hands out this same
     * node.
     */
    private PathNode context;
    private int defaultLineStyle = 0;
    private int defaultFillStyle = 0;
    private int defaultTextStyle = 0;
    private int defaultGuideStyle = 0;
    private int topPage = 0;
    /**
     * The glue and snap values start at Integer.MIN_VALUE, unlike the zero defaults around them,
     * and the XML writer emits whatever value they hold.
     */
    private int glueSettings = Integer.MIN_VALUE;
    private int snapSettings = Integer.MIN_VALUE;
    private int snapExtensions = Integer.MIN_VALUE;
    /**
     * A raw list of boxed Double values. The getter returns this live list, so callers that add to
     * it change the settings directly. Nothing clears it before a read, so reading twice doubles
     * the entries.
     */
    private java.util.ArrayList snapAngles = new java.util.ArrayList();
    private int dynamicGridEnabled = 0;
    private int protectStyles = 0;
    private int protectShapes = 0;
    private int protectMasters = 0;
    private int protectBkgnds = 0;
    private String customMenusFile = "";
    private String customToolbarsFile = "";
    /**
     * Null until set, while customMenusFile and customToolbarsFile start as empty strings.
     */
    private byte[] attachedToolbars = null;

    public DocumentSettings(PathNode parent) {
        // An anonymous PathNode subclass whose isValid always returns false.
        context = new PathNode("DocumentSettings", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    /**
     * The ID of the style that new shapes take their line format from.
     */
    public int getDefaultLineStyle() {
        return defaultLineStyle;
    }

    public void setDefaultLineStyle(int value) {
        defaultLineStyle = value;
    }

    public int getDefaultFillStyle() {
        return defaultFillStyle;
    }

    public void setDefaultFillStyle(int value) {
        defaultFillStyle = value;
    }

    public int getDefaultTextStyle() {
        return defaultTextStyle;
    }

    public void setDefaultTextStyle(int value) {
        defaultTextStyle = value;
    }

    public int getDefaultGuideStyle() {
        return defaultGuideStyle;
    }

    public void setDefaultGuideStyle(int value) {
        defaultGuideStyle = value;
    }

    /**
     * The ID of the page shown first.
     */
    public int getTopPage() {
        return topPage;
    }

    public void setTopPage(int value) {
        topPage = value;
    }

    public int getGlueSettings() {
        return glueSettings;
    }

    public void setGlueSettings(int value) {
        glueSettings = value;
    }

    public int getSnapSettings() {
        return snapSettings;
    }

    public void setSnapSettings(int value) {
        snapSettings = value;
    }

    public int getSnapExtensions() {
        return snapExtensions;
    }

    public void setSnapExtensions(int value) {
        snapExtensions = value;
    }

    /**
     * The angles, in degrees, that lines snap to.
     */
    public java.util.ArrayList getSnapAngles() {
        return snapAngles;
    }

    public void setSnapAngles(java.util.ArrayList value) {
        snapAngles = value;
    }

    /**
     * 0 not set, 1 false, 2 true; the same for the protections below.
     */
    public int getDynamicGridEnabled() {
        return dynamicGridEnabled;
    }

    public void setDynamicGridEnabled(int value) {
        dynamicGridEnabled = value;
    }

    public int getProtectStyles() {
        return protectStyles;
    }

    public void setProtectStyles(int value) {
        protectStyles = value;
    }

    public int getProtectShapes() {
        return protectShapes;
    }

    public void setProtectShapes(int value) {
        protectShapes = value;
    }

    public int getProtectMasters() {
        return protectMasters;
    }

    public void setProtectMasters(int value) {
        protectMasters = value;
    }

    public int getProtectBkgnds() {
        return protectBkgnds;
    }

    public void setProtectBkgnds(int value) {
        protectBkgnds = value;
    }

    public String getCustomMenusFile() {
        return customMenusFile;
    }

    public void setCustomMenusFile(String value) {
        customMenusFile = value;
    }

    public String getCustomToolbarsFile() {
        return customToolbarsFile;
    }

    public void setCustomToolbarsFile(String value) {
        customToolbarsFile = value;
    }

    public byte[] getAttachedToolbars() {
        return attachedToolbars;
    }

    public void setAttachedToolbars(byte[] value) {
        attachedToolbars = value;
    }
}
