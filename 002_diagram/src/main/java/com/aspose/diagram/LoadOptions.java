package com.aspose.diagram;

/**
 * Options for opening a diagram: the format to read, what to read, and the monitor that can stop it.
 */
public class LoadOptions {
    private int loadFormat = 0;
    private LoadFilter loadFilter = new LoadFilter();
    private AbstractInterruptMonitor interruptMonitor = null;
    private IndividualFontConfigs fontConfigs = null;
    private java.util.ArrayList pages = new java.util.ArrayList();

    public LoadOptions() {
    }

    public LoadOptions(int loadFormat) {
        this.loadFormat = loadFormat;
    }

    /**
     * The format to read, as DiagramFormatDispatcher.loadFileWithFormat takes it: 0 VDX/XML, 1 VSD, 7 VSDX, 13 HTML, 14 Mermaid, 15 SVG.
     */
    public int getLoadFormat() {
        return loadFormat;
    }

    public void setLoadFormat(int value) {
        loadFormat = value;
    }

    /**
     * Which parts of the document to read.
     */
    public LoadFilter getLoadFilter() {
        return loadFilter;
    }

    public void setLoadFilter(LoadFilter value) {
        loadFilter = value;
    }

    /**
     * Can stop the loading; null lets it run to the end.
     */
    public AbstractInterruptMonitor getInterruptMonitor() {
        return interruptMonitor;
    }

    public void setInterruptMonitor(AbstractInterruptMonitor value) {
        interruptMonitor = value;
    }

    /**
     * The fonts for this document only; null uses the fonts set for the whole process.
     */
    public IndividualFontConfigs getFontConfigs() {
        return fontConfigs;
    }

    public void setFontConfigs(IndividualFontConfigs value) {
        fontConfigs = value;
    }

    /**
     * The indexes of the pages to read; empty reads all pages.
     */
    public java.util.ArrayList getPages() {
        return pages;
    }

    public void setPages(java.util.ArrayList value) {
        pages = value;
    }
}
