/*
 * Plays a metafile onto a PathVisitor canvas, with subclasses supplying the record handling in
 * renderContent. render stores the metafile and canvas and builds the object table according to
 * the metafile type. Types 1 and 2 get one empty slot per page, and types 3 to 5 get a preset
 * table of colour, text-colour, font and reset records. It then creates a fresh render state and
 * state stack, resets the transform and begins the canvas. After renderContent runs, the callback
 * is enabled according to the complete flag. The protected helpers change the shared state, the
 * transform or the canvas, and several of them call update() so the state recomputes. saveState
 * and restoreState move state and transform as a pair.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import java.util.Stack;

/**
 * Renders a metafile.
 */
public abstract class MetafileRenderer {
    private MetafileReader metafile;
    protected PathVisitor canvas;
    private RenderState state;
    /**
     * Holds transform and state pushed as pairs; restoreState pops them in the reverse order they
     * were pushed.
     */
    private Stack stateStack;
    private WmfObjectTable records;
    /**
     * X and Y hold the offset and width and height hold the scale, not a rectangle extent;
     * setOffset and setScale each replace one half.
     */
    private RectangleF transform = RectangleF.empty();
    private PointF origin = PointF.zero();

    /**
     * Subclasses set this during renderContent; render passes it to the callback afterwards.
     */
    protected boolean complete;

    public void render(MetafileReader metafile, PathVisitor canvas, RenderCallback callback) throws Exception {
        this.metafile = metafile;
        this.canvas = canvas;
        // An unknown type throws before any state is created or the canvas is touched.
        switch (this.metafile.getType()) {
            case 1:
            case 2:
                records = new WmfObjectTable(false);
                addNullRecords();
                break;
            case 3:
            case 4:
            case 5:
                records = new WmfObjectTable(true);
                initHeader();
                break;
            default:
                throw new IllegalStateException("Unknown metafile type.");
        }

        state = new RenderState(this);
        stateStack = new Stack();
        // Reset on each render, so an offset or scale from an earlier run does not carry over.
        transform = new RectangleF(PointF.zero(), MetafileReader.DEFAULT_SIZE);

        // render accepts a null canvas, but saveState, restoreState and the drawing helpers call
        // canvas directly and need it set.
        if (this.canvas != null) {
            this.canvas.begin();
        }

        renderContent();
        // Call back
        callback.setEnabled(this.isComplete());
    }

    private void addNullRecords() {
        // The counter is compared unsigned against the page count, adding one null slot per page:
        // a page count of 3 adds three nulls.
        for (long i = 0; (i & 0xFFFFFFFFL) < metafile.getPageCount(); i++) {
            records.add(null);
        }
    }

    protected abstract void renderContent() throws Exception;

    /**
     * The transform and state are pushed, and work continues on the object returned by
     * state.copy() while the previous state sits on the stack; canvas.end() is then called.
     */
    public void saveState() {
        // Store current state
        stateStack.push(transform);
        stateStack.push(state);

        // Clone new state
        state = state.copy();
        canvas.end();
    }

    /**
     * Must follow a matching saveState; popping an empty java.util.Stack throws
     * EmptyStackException. The state comes off first because it was pushed last.
     */
    public void restoreState() {
        canvas.reset();

        // Restore previous state
        state = (RenderState)stateStack.pop();
        transform = (RectangleF)stateStack.pop();
    }

    /**
     * Keeps the current scale and replaces only the offset half of the transform.
     */
    public void setOffset(PointF offset) {
        transform = new RectangleF(offset.getX(), offset.getY(), transform.getWidth(), transform.getHeight());
    }

    public void setScale(PointF scale) {
        transform = new RectangleF(transform.getX(), transform.getY(), scale.getX(), scale.getY());
    }

    /**
     * The colour equal to ARGB_00000000 is stored as style 1 with no colour; any other colour is
     * stored on the record.
     */
    private void addColorRecord(DrawColor color) {
        TextRecord textRecord = new TextRecord();
        if (DrawColor.isSameColor(color, DrawColor.ARGB_00000000)) {
            textRecord.setStyle(1);
        } else {
            textRecord.setColor(color);
        }
        // Add record
        records.add(textRecord);
    }

    /**
     * The same rule as addColorRecord, but the ARGB_00000000 colour becomes style 5 on a path
     * record.
     */
    private void addTextColorRecord(DrawColor color) {
        PathRecord pathRecord = new PathRecord();
        if (DrawColor.isSameColor(color, DrawColor.ARGB_00000000)) {
            pathRecord.setStyle(5);
        } else {
            pathRecord.setColor(color);
        }
        // Add record
        records.add(pathRecord);
    }

    private void addFontRecord(String faceName) {
        FontRecord fontRecord = new FontRecord();
        fontRecord.setFaceName(faceName);
        // Add record
        records.add(fontRecord);
    }

    private void addResetRecord() {
        PdfIntegerObject resetRecord = new PdfIntegerObject();
        // Add record
        records.add(resetRecord);
    }

    /**
     * Adds twenty entries in a fixed order: six colour records (the last transparent), four
     * text-colour records, five font records, a counter, two more font records and two reset
     * records.
     */
    private void initHeader() {
        // Add Color Record 0~3
        addColorRecord(DrawColor.ARGB_FFFFFFFF);
        addColorRecord(new DrawColor(192, 192, 192));
        addColorRecord(DrawColor.ARGB_FF808080);
        addColorRecord(new DrawColor(64, 64, 64));
        // Add color record 4
        addColorRecord(DrawColor.ARGB_FF000000);
        // Add color record 5
        addColorRecord(DrawColor.ARGB_00000000);
        // Add records 6~9
        addTextColorRecord(DrawColor.ARGB_FFFFFFFF);
        addTextColorRecord(DrawColor.ARGB_FF000000);
        addTextColorRecord(DrawColor.ARGB_00000000);
        addTextColorRecord(DrawColor.ARGB_00000000);

        // Add font record
        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Courier New");
        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Tahoma");
        addFontRecord("Microsoft Sans Serif");
        records.add(new IntCounter());
        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Microsoft Sans Serif");
        addResetRecord();
        addResetRecord();
    }

    public MetafileReader getMetafile() {
        return metafile;
    }

    public RenderState getState() {
        return state;
    }

    public RectangleF getTransform() {
        return transform;
    }

    /**
     * The rectangle is mapped through the current state's matrix before it reaches the canvas, as
     * fillRect below also does.
     */
    protected void clipRect(RectangleF rect) {
        canvas.beginFigure(mapRect(rect));
    }

    protected void fillRect(RectangleF rect) {
        canvas.endFigure(mapRect(rect));
    }

    /**
     * The clip moves by delta scaled by the matrix's X and Y scale: delta (10,5) with scales 2 and
     * 3 moves it by (20,15). Without a clip, nothing happens.
     */
    protected void moveBy(PointF delta) {
        if (getState().getClip() != null) {
            getState().getClip().translate(delta.getX() * getState().getMatrix().getScaleX(), delta.getY() * getState().getMatrix().getScaleY());
        }
    }

    protected void setColor(DrawColor color) {
        getState().setColor(color);
    }

    /**
     * Stores the width and then calls update() so the state recomputes; setColor, setTextColor,
     * setMode and the other plain setters only store their value.
     */
    protected void setLineWidth(int i) {
        getState().setLineWidth(i);
        getState().update();
    }

    protected void setTextColor(DrawColor color) {
        getState().setTextColor(color);
    }

    protected void moveTo(PointF point) {
        getState().setPosition(point);
        getState().update();
    }

    protected void scaleBy(PointF scale) {
        getState().setScale(scale);
        getState().update();
    }

    /**
     * Unlike setOffset, this also refreshes the state after changing the renderer's transform.
     */
    protected void applyOffset(PointF offset) {
        setOffset(offset);
        getState().update();
    }

    protected void applyScale(PointF scale) {
        setScale(scale);
        getState().update();
    }

    protected void addRecord(IndexedRecord record) {
        getRecords().add(record);
    }

    protected void setMode(int i) {
        getState().setMode(i);
    }

    protected void addObjectRecord(int i) {
        getRecords().remove(i);
    }

    protected void setFillStyle(int i) {
        getState().setFillStyle(i);
    }

    protected void setClipIndex(int i) {
        getState().setClipIndex(i);
    }

    /**
     * Records the point as the new origin and turns canvas antialiasing off.
     */
    protected void endPath(PointF point) {
        setOrigin(point);
        canvas.setAntialias(false);
    }

    protected void beginPath(PointF point) {
        canvas.moveTo(point);
        setOrigin(point);
    }

    protected void drawRect(RectangleF rect) {
        canvas.strokeRegion(rect);
    }

    /**
     * The same point becomes both the transform's scale half and the state's bounds before the
     * state is updated.
     */
    protected void applyBounds(PointF bounds) {
        PointF size = bounds;
        setScale(size);
        getState().setBounds(size);
        getState().update();
    }

    public PointF getOrigin() {
        return origin;
    }

    public void setOrigin(PointF origin) {
        this.origin = origin;
    }

    public WmfObjectTable getRecords() {
        return records;
    }

    /**
     * Transforms a rectangle by the current state's matrix
     */
    private RectangleF mapRect(RectangleF rect) {
        // Only the top-left and bottom-right corners are transformed, and the result is rebuilt
        // from them. For example, (0,0,10,20) under a 2x scale gives corners (0,0) and (20,40).
        PointF[] points = {
                new PointF(rect.getX(), rect.getY()),
                new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()),
        };

        // Converts coordinates
        getState().getMatrix().transformPoints(points);
        return RectangleF.fromLTRB(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
    }

    public boolean isComplete() {
        return complete;
    }
}
