/*
 * Holds one window's settings as independent fields, each read and written through a plain getter
 * and setter with no checks or links between fields. Most numeric fields start at a sentinel
 * meaning unset rather than at zero, strings start empty, and the page and master start null. The
 * constructor only builds the window's PathNode under the given parent. getSnapAngles hands out
 * the stored list itself, so callers change the angles in place.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A window of the document as it was last shown: which page or master, where, at what scale,
 * and what it showed.
 */
public class Window {
    /**
     * Created once in the constructor and never replaced; getNode returns this same instance.
     */
    private PathNode node;
    /**
     * Integer.MIN_VALUE marks an unset int here and in windowType, windowState, container,
     * containerType, sheet, parentWindow, stencilGroupPos and the glue, snap and snap extension
     * settings.
     */
    private int id = Integer.MIN_VALUE;
    private int windowType = Integer.MIN_VALUE;
    private int windowState = Integer.MIN_VALUE;
    /**
     * -Double.MAX_VALUE marks an unset double for the window's left, top, width and height and for
     * the view scale, view centre and tab splitter position.
     */
    private double windowLeft = -Double.MAX_VALUE;
    private double windowTop = -Double.MAX_VALUE;
    private double windowWidth = -Double.MAX_VALUE;
    private double windowHeight = -Double.MAX_VALUE;
    private int container = Integer.MIN_VALUE;
    private int containerType = Integer.MIN_VALUE;
    private int sheet = Integer.MIN_VALUE;
    private int parentWindow = Integer.MIN_VALUE;
    /**
     * Unlike the other ints, readOnly and the show and dynamic grid flags start at 0 rather than a
     * sentinel, so an unset flag reads the same as one stored as 0.
     */
    private int readOnly = 0;
    /**
     * Strings start empty rather than null, so getDocument and getStencilGroup return null only if
     * a caller has set null.
     */
    private String document = "";
    private double viewScale = -Double.MAX_VALUE;
    private double viewCenterX = -Double.MAX_VALUE;
    private double viewCenterY = -Double.MAX_VALUE;
    private double tabSplitterPos = -Double.MAX_VALUE;
    private String stencilGroup = "";
    private int stencilGroupPos = Integer.MIN_VALUE;
    private int showRulers = 0;
    private int showGrid = 0;
    private int showPageBreaks = 0;
    private int showGuides = 0;
    private int showConnectionPoints = 0;
    private int dynamicGridEnabled = 0;
    private int glueSettings = Integer.MIN_VALUE;
    private int snapSettings = Integer.MIN_VALUE;
    private int snapExtensions = Integer.MIN_VALUE;
    /**
     * Null until set; a window may hold a page, a master, both or neither, since nothing here ties
     * them together.
     */
    private Page page = null;
    private Master master = null;
    /**
     * Raw list with no element type; getSnapAngles returns this instance itself.
     */
    private ArrayList snapAngles = new ArrayList();

    public Window(PathNode parent) {
        // Anonymous PathNode named Window under parent, whose isValid override always returns
        // false.
        node = new PathNode("Window", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getNode() {
        return node;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public int getWindowType() {
        return windowType;
    }

    public void setWindowType(int value) {
        windowType = value;
    }

    public int getWindowState() {
        return windowState;
    }

    public void setWindowState(int value) {
        windowState = value;
    }

    public double getWindowLeft() {
        return windowLeft;
    }

    /**
     * Setters store the value as given with no range check; passing the sentinel, such as
     * -Double.MAX_VALUE here, makes the field read as unset again.
     */
    public void setWindowLeft(double value) {
        windowLeft = value;
    }

    public double getWindowTop() {
        return windowTop;
    }

    public void setWindowTop(double value) {
        windowTop = value;
    }

    public double getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(double value) {
        windowWidth = value;
    }

    public double getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(double value) {
        windowHeight = value;
    }

    public int getContainer() {
        return container;
    }

    public void setContainer(int value) {
        container = value;
    }

    public int getContainerType() {
        return containerType;
    }

    public void setContainerType(int value) {
        containerType = value;
    }

    public int getSheet() {
        return sheet;
    }

    public void setSheet(int value) {
        sheet = value;
    }

    public int getParentWindow() {
        return parentWindow;
    }

    public void setParentWindow(int value) {
        parentWindow = value;
    }

    public int getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(int value) {
        readOnly = value;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String value) {
        document = value;
    }

    public double getViewScale() {
        return viewScale;
    }

    public void setViewScale(double value) {
        viewScale = value;
    }

    public double getViewCenterX() {
        return viewCenterX;
    }

    public void setViewCenterX(double value) {
        viewCenterX = value;
    }

    public double getViewCenterY() {
        return viewCenterY;
    }

    public void setViewCenterY(double value) {
        viewCenterY = value;
    }

    public double getTabSplitterPos() {
        return tabSplitterPos;
    }

    public void setTabSplitterPos(double value) {
        tabSplitterPos = value;
    }

    public String getStencilGroup() {
        return stencilGroup;
    }

    public void setStencilGroup(String value) {
        stencilGroup = value;
    }

    public int getStencilGroupPos() {
        return stencilGroupPos;
    }

    public void setStencilGroupPos(int value) {
        stencilGroupPos = value;
    }

    public int getShowRulers() {
        return showRulers;
    }

    public void setShowRulers(int value) {
        showRulers = value;
    }

    public int getShowGrid() {
        return showGrid;
    }

    public void setShowGrid(int value) {
        showGrid = value;
    }

    public int getShowPageBreaks() {
        return showPageBreaks;
    }

    public void setShowPageBreaks(int value) {
        showPageBreaks = value;
    }

    public int getShowGuides() {
        return showGuides;
    }

    public void setShowGuides(int value) {
        showGuides = value;
    }

    public int getShowConnectionPoints() {
        return showConnectionPoints;
    }

    public void setShowConnectionPoints(int value) {
        showConnectionPoints = value;
    }

    public int getDynamicGridEnabled() {
        return dynamicGridEnabled;
    }

    public void setDynamicGridEnabled(int value) {
        dynamicGridEnabled = value;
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

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        page = value;
    }

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master value) {
        master = value;
    }

    /**
     * The stencil group as stored in a binary file: a number.
     */
    public void setStencilGroup(int value) {
        // Writes the decimal text of value into the same field the String setter uses, so
        // setStencilGroup(12) followed by getStencilGroup() gives "12".
        stencilGroup = String.valueOf(value);
    }

    /**
     * The angles, in degrees, that lines snap to.
     */
    public ArrayList getSnapAngles() {
        // Not a copy: adding to or clearing the returned list changes this window's snap angles
        // directly.
        return snapAngles;
    }
}
