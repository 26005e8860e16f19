package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.AreaRegion;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

/**
 * Device-context state of a WMF playback: the window (origin and extent, mapped onto the
 * renderer's viewport by the map mode), the selected brush, pen and font, the colors and modes
 * the records set, and the clip. saveState copies it; restoreState puts the copy back.
 */
public class RenderState {
    private final MetafileRenderer renderer;

    // window origin and extent, in logical units
    private PointF position = PointF.zero();
    private PointF scale = new PointF(1f, 1f);

    // viewport extent last given with a window or viewport scale
    private PointF bounds = PointF.zero();

    // 1 = MM_TEXT (one logical unit is one device unit), 7 = MM_ISOTROPIC, 8 = MM_ANISOTROPIC
    private int mapMode = 1;

    private Mapping matrix;

    private DrawColor backgroundColor = DrawColor.ARGB_FFFFFFFF;
    private DrawColor textColor = DrawColor.ARGB_FF000000;
    private int backgroundMode;
    private int textAlign;
    private int polyFillMode;
    private int rasterOperation;
    private int charExtra;

    private TextRecord brush;
    private PathRecord pen;
    private FontRecord font = new FontRecord();

    private AreaRegion clip;

    public RenderState(MetafileRenderer renderer) {
        this.renderer = renderer;
        update();
    }

    public RenderState copy() {
        RenderState state = new RenderState(renderer);
        state.position = position;
        state.scale = scale;
        state.bounds = bounds;
        state.mapMode = mapMode;
        state.matrix = matrix;
        state.backgroundColor = backgroundColor;
        state.textColor = textColor;
        state.backgroundMode = backgroundMode;
        state.textAlign = textAlign;
        state.polyFillMode = polyFillMode;
        state.rasterOperation = rasterOperation;
        state.charExtra = charExtra;
        state.brush = brush;
        state.pen = pen;
        state.font = font;
        state.clip = clip == null ? null : clip.copy();
        return state;
    }

    /**
     * Rebuilds the logical-to-device mapping from the window and the renderer's viewport.
     */
    public void update() {
        matrix = new Mapping(position, scale, renderer.getTransform(), mapMode);
    }

    public Mapping getMatrix() {
        return matrix;
    }

    /**
     * Sets the window origin.
     */
    public void setPosition(PointF value) {
        position = value;
    }

    /**
     * Sets the window extent.
     */
    public void setScale(PointF value) {
        scale = value;
    }

    public void setBounds(PointF value) {
        bounds = value;
    }

    /**
     * Sets the map mode (META_SETMAPMODE).
     */
    public void setLineWidth(int value) {
        mapMode = value;
    }

    public void setColor(DrawColor value) {
        backgroundColor = value;
    }

    public void setTextColor(DrawColor value) {
        textColor = value;
    }

    public void setMode(int value) {
        backgroundMode = value;
    }

    /**
     * Sets the text alignment flags (META_SETTEXTALIGN).
     */
    public void setFillStyle(int value) {
        textAlign = value;
    }

    public void setFillIndex(int value) {
        polyFillMode = value;
    }

    public void setLineIndex(int value) {
        rasterOperation = value;
    }

    public void setOpacity(short value) {
        charExtra = value;
    }

    /**
     * Selects the object filed under index: a brush, a pen or a font.
     */
    public void setClipIndex(int index) {
        IndexedRecord record = renderer.getRecords().getObject(index);
        if (record instanceof TextRecord) {
            brush = (TextRecord) record;
        } else if (record instanceof PathRecord) {
            pen = (PathRecord) record;
        } else if (record instanceof FontRecord) {
            font = (FontRecord) record;
        }
    }

    /**
     * The brush of the object filed under index, or null when that object is no brush.
     */
    public Handle getBrushAt(int index) {
        IndexedRecord record = renderer.getRecords().getObject(index);
        return record instanceof TextRecord ? ((TextRecord) record).getHandle() : null;
    }

    public Handle getCurrentBrush() {
        return brush == null ? null : brush.getHandle();
    }

    public PathRecord getPen() {
        return pen;
    }

    public FontRecord getFont() {
        return font;
    }

    public AreaRegion getClip() {
        return clip;
    }

    public void setClip(AreaRegion value) {
        clip = value;
    }

    /**
     * Window-to-viewport mapping: x' = (x - window origin) * viewport extent / window extent +
     * viewport origin. Only the isotropic and anisotropic map modes use the extents.
     */
    public static class Mapping {
        private final PointF offset;
        private final PointF scale;
        private final PointF viewportOrigin;
        private final float scaleX;
        private final float scaleY;

        public Mapping(PointF windowOrigin, PointF windowExtent, RectangleF viewport, int mapMode) {
            this.offset = windowOrigin;
            this.scale = windowExtent;
            this.viewportOrigin = viewport.getLocation();
            float sx = 1f;
            float sy = 1f;
            if ((mapMode == 7 || mapMode == 8) && windowExtent.getX() != 0 && windowExtent.getY() != 0
                    && viewport.getWidth() != 0 && viewport.getHeight() != 0) {
                sx = viewport.getWidth() / windowExtent.getX();
                sy = viewport.getHeight() / windowExtent.getY();
                if (mapMode == 7) {
                    // isotropic: one scale for both axes, the smaller one
                    float s = Math.min(Math.abs(sx), Math.abs(sy));
                    sx = Math.signum(sx) * s;
                    sy = Math.signum(sy) * s;
                }
            }
            this.scaleX = sx;
            this.scaleY = sy;
        }

        /**
         * The window origin.
         */
        public PointF getOffset() {
            return offset;
        }

        /**
         * The window extent.
         */
        public PointF getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public void transformPoints(PointF[] points) {
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointF((points[i].getX() - offset.getX()) * scaleX + viewportOrigin.getX(),
                        (points[i].getY() - offset.getY()) * scaleY + viewportOrigin.getY());
            }
        }
    }
}
