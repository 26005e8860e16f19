package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.Encoding;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.SolidBrush;
import com.aspose.diagram.paint.Transform2D;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;
import java.util.List;

public class DrawingRecordHandler extends ContentRenderer {
    // bit 1: plain records are rendered, bit 2: EMF+ comment records are rendered
    private int flags;
    private WmfWriter context;
    private GdiShapeRenderer helper;
    // start of the current poly text record; string offsets are relative to it
    private long textRecordStart;

    public DrawingRecordHandler(WmfWriter context, GdiShapeRenderer renderer)
    {
        super(context, renderer);
        flags = ((context.getSource().isEmfPlusEnabled() && context.getSource().isEmfPlusPreferred()) ? 1 : 0) != 0 ? 2 : 1;
        this.context = context;
        helper = new GdiShapeRenderer(this.context);
    }

    @Override
    protected void renderOperator(DataBlock block)
        throws Exception
    {
        if ((flags & 1) != 1)
        {
            if (block.getType() != 70)
            {
                return;
            }
        }

        switch (block.getType())
        {
            case 2:
                drawPolyBezier(0);
                break;
            case 3:
                drawPolyBezierTo(0);
                break;
            case 4:
                drawPolyLines(0);
                break;
            case 5:
                drawPolyBezier(4);
                break;
            case 6:
                drawPolyLines(4);
                break;
            case 7:
                drawPolyFill(0);
                break;
            case 8:
                drawPolylineTo(0);
                break;
            case 9:
                setWindowExtent();
                break;
            case 10:
                setWindowOrigin();
                break;
            case 11:
                setViewportExtent();
                break;
            case 12:
                setViewportOrigin();
                break;
            case 13:
                skipPoint();
                break;
            case 15:
                setPixel();
                break;
            case 17:
                setMapMode();
                break;
            case 18:
                setBackgroundMode();
                break;
            case 19:
                setPolyFillMode();
                break;
            case 20:
                setRasterOperation();
                break;
            case 21:
                setTextSize();
                break;
            case 22:
                setTextAlign();
                break;
            case 24:
                setTextColor();
                break;
            case 25:
                setBackgroundColor();
                break;
            case 27:
                moveTo();
                break;
            case 30:
                drawLine();
                break;
            case 31:
                drawScaledPoint();
                break;
            case 32:
                applyScale();
                break;
            case 33:
                drawTextRunsBlock();
                break;
            case 34:
                finishState();
                break;
            case 35:
                setFillStyleSimple();
                break;
            case 36:
                setFillStyle();
                break;
            case 37:
                selectObject();
                break;
            case 38:
                createPen();
                break;
            case 39:
                createBrush();
                break;
            case 40:
                deleteObject();
                break;
            case 42:
                drawEllipse();
                break;
            case 43:
                drawRectangle();
                break;
            case 44:
                drawRoundRectangle();
                break;
            case 45:
                drawArcShape(0);
                break;
            case 46:
                drawChord();
                break;
            case 47:
                drawPieRecord();
                break;
            case 49:
                createPalette();
                break;
            case 54:
                lineTo();
                break;
            case 55:
                drawArcShape(4);
                break;
            case 56:
                drawPolyPolygon(0);
                break;
            case 57:
                skipWord();
                break;
            case 58:
                endGroup();
                break;
            case 59:
                beginShape();
                break;
            case 60:
                endShape();
                break;
            case 61:
                fillPath();
                break;
            case 62:
                strokePath();
                break;
            case 63:
                clipPath();
                break;
            case 64:
                closeFigure();
                break;
            case 67:
                setBkMode();
                break;
            case 70:
                handleDocumentRecord();
                break;
            case 75:
                handleSelect();
                break;
            case 76:
                drawBitmapAlt();
                break;
            case 77:
                drawBitmapEx();
                break;
            case 81:
                drawBitmapRect();
                break;
            case 82:
                createFont();
                break;
            case 83:
                drawAnsiTextRun();
                break;
            case 84:
                drawTextRun(false);
                break;
            case 85:
                drawPolyBezier(1);
                break;
            case 86:
                drawPolyBezierTo(1);
                break;
            case 87:
                drawPolyLines(1);
                break;
            case 88:
                drawPolyBezier(5);
                break;
            case 89:
                drawPolyLines(5);
                break;
            case 90:
                drawPolyFill(1);
                break;
            case 91:
                drawPolylineTo(1);
                break;
            case 92:
                drawPolyPolygon(1);
                break;
            case 93:
                createMonoBrush();
                break;
            case 94:
                createPatternBrush();
                break;
            case 95:
                createExtendedPen();
                break;
            case 96:
                drawPolyTextOut();
                break;
            case 97:
                drawWidePolyTextOut();
                break;
            case 98:
                setMiterLimit();
                break;
            case 114:
                drawImageConverted();
                break;
            case 118:
                drawObjectRecords();
                break;
            default:
                break;
        }
    }

    private void endGroup()
        throws Exception
    {
        getCurrentFilter().readFloat();
    }

    private void drawBitmapRect()
        throws Exception
    {
        long offset = getCurrentFilter().getStream().getPosition() - 8;
        RectangleF bounds = getCurrentFilter().readRect();
        int dstX = getCurrentFilter().readInt32();
        int dstY = getCurrentFilter().readInt32();
        int srcX = getCurrentFilter().readInt32();
        int srcY = getCurrentFilter().readInt32();
        int srcWidth = getCurrentFilter().readInt32();
        int srcHeight = getCurrentFilter().readInt32();
        int imageOffset = getCurrentFilter().readInt32();
        int length = getCurrentFilter().readInt32();
        int maskOffset = getCurrentFilter().readInt32();
        int maskLength = getCurrentFilter().readInt32();
        int usage = getCurrentFilter().readInt32();
        long rasterOperation = getCurrentFilter().readInt32();
        int dstWidth = getCurrentFilter().readInt32();
        int dstHeight = getCurrentFilter().readInt32();
        RectangleF target = new RectangleF(dstX, dstY, dstWidth, dstHeight);
        if (maskLength == 0)
        {
            getOptions().fillRect(target);
            return;
        }

        byte[] bitmap = ImageUtils.buildBmpWithRange(getCurrentFilter(), offset + imageOffset, length, offset + maskOffset, maskLength);
        RectangleF source = new RectangleF(srcX, srcY, srcWidth, srcHeight);
        getOptions().drawImageInRect(source, target, bitmap);
    }

    private void drawBitmapEx()
        throws Exception
    {
        long offset = getCurrentFilter().getStream().getPosition() - 8;
        RectangleF bounds = getCurrentFilter().readRect();
        int dstX = getCurrentFilter().readInt32();
        int dstY = getCurrentFilter().readInt32();
        int dstWidth = getCurrentFilter().readInt32();
        int dstHeight = getCurrentFilter().readInt32();
        long rasterOperation = getCurrentFilter().readUInt32() & 0xFFFFFFFFL;
        int srcX = getCurrentFilter().readInt32();
        int srcY = getCurrentFilter().readInt32();
        Transform2D shaderMatrix = getCurrentFilter().readMatrix();
        Color sourceColor = getCurrentFilter().readColor();
        long usage = getCurrentFilter().readUInt32();
        long imageOffset = getCurrentFilter().readUInt32();
        long length = getCurrentFilter().readUInt32();
        long maskOffset = getCurrentFilter().readUInt32();
        long maskLength = getCurrentFilter().readUInt32();
        RectangleF target = new RectangleF(dstX, dstY, dstWidth, dstHeight);
        if ((maskLength & 0xFFFFFFFFL) == 0)
        {
            // SRCCOPY or PATCOPY without bits fills the target area
            if (rasterOperation == 13369376 || rasterOperation == 15728673)
            {
                getOptions().fillRect(target);
            }

            return;
        }

        int clipLevel = getCurrentFilter().readInt32();
        int clipmode = getCurrentFilter().readInt32();

        byte[] bitmap = ImageUtils.buildBmpWithRange(getCurrentFilter(), offset + (imageOffset & 0xFFFFFFFFL), length & 0xFFFFFFFFL,
                offset + (maskOffset & 0xFFFFFFFFL), maskLength & 0xFFFFFFFFL);
        RectangleF source = new RectangleF(srcX, srcY, clipLevel, clipmode);
        getOptions().drawImageWithEffects(source, target, shaderMatrix, sourceColor, rasterOperation, bitmap);
    }

    private void drawBitmapAlt()
        throws Exception
    {
        drawBitmapEx();
    }

    private void drawImageConverted()
        throws Exception
    {
        long offset = getCurrentFilter().getStream().getPosition() - 8;
        RectangleF bounds = getCurrentFilter().readRect();
        int dstX = getCurrentFilter().readInt32();
        int dstY = getCurrentFilter().readInt32();
        int dstWidth = getCurrentFilter().readInt32();
        int dstHeight = getCurrentFilter().readInt32();
        int bpp = getCurrentFilter().readByte() & 0xFF;
        int colorType = getCurrentFilter().readByte() & 0xFF;
        int compression = getCurrentFilter().readByte() & 0xFF;
        int imageFlags = getCurrentFilter().readByte() & 0xFF;
        int srcX = getCurrentFilter().readInt32();
        int srcY = getCurrentFilter().readInt32();
        Transform2D shaderMatrix = getCurrentFilter().readMatrix();
        Color shaderColor = getCurrentFilter().readColor();
        long usage = getCurrentFilter().readUInt32();
        long imageOffset = getCurrentFilter().readUInt32();
        long length = getCurrentFilter().readUInt32();
        long maskOffset = getCurrentFilter().readUInt32();
        long maskLength = getCurrentFilter().readUInt32();
        RectangleF target = new RectangleF(dstX, dstY, dstWidth, dstHeight);
        if ((maskLength & 0xFFFFFFFFL) == 0)
        {
            getOptions().fillRect(target);
            return;
        }

        int clipLevel = getCurrentFilter().readInt32();
        int clipmode = getCurrentFilter().readInt32();

        byte[] bitmap = ImageUtils.buildBmpWithRange(getCurrentFilter(), offset + (imageOffset & 0xFFFFFFFFL), length & 0xFFFFFFFFL,
                offset + (maskOffset & 0xFFFFFFFFL), maskLength & 0xFFFFFFFFL);
        if (imageFlags == 1)
        {
            // the pixel data with alpha sits at the end of the bitmap bytes, bottom-up in BGRA order
            byte[] rgbBits = new byte[(int)(maskLength & 0xFFFFFFFFL)];
            int start = bitmap.length - (int)(maskLength & 0xFFFFFFFFL);
            for (int i = start; i < bitmap.length; i++)
            {
                rgbBits[i - start] = bitmap[i];
            }

            RasterImage bitmapSource = (RasterImage)ImageBase.create(new ByteArrayStream(bitmap));
            try
            {
                RasterImage frame = new RasterImage(bitmapSource.getWidth(), bitmapSource.getHeight());
                try
                {
                    int width = frame.getWidth();
                    int height = frame.getHeight();
                    int localPos = 0;
                    for (int localY = height - 1; localY >= 0; localY--)
                    {
                        for (int localX = 0; localX < width; localX++)
                        {
                            int blue = rgbBits[localPos++] & 0xFF;
                            int green = rgbBits[localPos++] & 0xFF;
                            int red = rgbBits[localPos++] & 0xFF;
                            int alpha = rgbBits[localPos++] & 0xFF;
                            Color c = Color.fromArgb(alpha, red, green, blue);
                            frame.setPixel(localX, localY, c);
                        }
                    }

                    ByteArrayStream s = new ByteArrayStream();
                    frame.save(s, ImageFormat.getPng());
                    bitmap = s.toArray();
                }
                finally
                {
                    if (frame != null)
                        frame.releaseImage();
                }
            }
            finally
            {
                if (bitmapSource != null)
                    bitmapSource.releaseImage();
            }
        }
        RectangleF source = new RectangleF(srcX, srcY, clipLevel, clipmode);
        getOptions().drawImageInRect(source, target, bitmap);
    }

    private void setTextSize()
        throws Exception
    {
        getWriter().setStretchMode(getCurrentFilter().readInt32());
    }

    private void setFillStyle()
        throws Exception
    {
        Transform2D textureMatrix = getCurrentFilter().readMatrix();
        int index = getCurrentFilter().readInt32();
        getWriter().modifyWorldTransform(textureMatrix, index);
        getOptions().ensureStartPoint();
    }

    private void setFillStyleSimple()
        throws Exception
    {
        Transform2D textureMatrix = getCurrentFilter().readMatrix();
        getWriter().setWorldTransform(textureMatrix);
        getOptions().ensureStartPoint();
    }

    private void beginShape()
    {
        getOptions().beginPath();
    }

    private void endShape()
        throws Exception
    {
        getOptions().endPath();
    }

    private void fillPath()
        throws Exception
    {
        getOptions().finishStroke();
    }

    private void strokePath()
        throws Exception
    {
        getOptions().applyFillStyle();
    }

    private void closeFigure()
        throws Exception
    {
        getOptions().applyLineStyle();
    }

    private void clipPath()
        throws Exception
    {
        getOptions().applyFillAndLine();
    }

    private void setMiterLimit()
        throws Exception
    {
        getWriter().setIcmMode(getCurrentFilter().readInt32());
    }

    private void handleSelect()
        throws Exception
    {
        int level = getCurrentFilter().readInt32();
        int bkId = getCurrentFilter().readInt32();
        switch (bkId)
        {
            case 5:
                getOptions().endLayer(5);
                break;
        }
    }

    private void drawLine()
        throws Exception
    {
        RectangleF p = getCurrentFilter().readRect();
        PointF[] line = new PointF[2];
        line[0] = p.getLocation();
        line[1] = p.getLocation();
        line[1].setX(line[1].getX() + p.getWidth());
        line[1].setY(line[1].getY() + p.getHeight());
        getWriter().getWorldTransform().transformPoints(line);
        RectangleF extents = new RectangleF(line[0], new PointF(line[1].getX() - line[0].getX(), line[1].getY() - line[0].getY()));
        getOptions().beginShapeGroup(extents);
    }

    private void setBkMode()
        throws Exception
    {
        int i = getCurrentFilter().readInt32();
        getOptions().endLayer(i);
    }

    private void drawTextRunsBlock()
    {
        getOptions().saveGroup();
        saveState();
    }

    private void finishState()
    {
        restoreState();
        getOptions().popGroup();
    }

    private void setMapMode()
        throws Exception
    {
        getWriter().setMapMode(getCurrentFilter().readInt32());
        getWriter().updateMapping();
    }

    private void skipWord()
        throws Exception
    {
        getCurrentFilter().readInt32();
    }

    private void setPolyFillMode()
        throws Exception
    {
        getWriter().setPolyFillMode((int)(getCurrentFilter().readUInt32() & 0xFFFFFFFFL));
    }

    private void setWindowOrigin()
        throws Exception
    {
        getWriter().setWindowOrigin(getCurrentFilter().readPoint());
        getWriter().updateMapping();
    }

    private void setWindowExtent()
        throws Exception
    {
        PointF dest = getCurrentFilter().readSize();
        getWriter().setWindowExtent(dest);
        getWriter().updateMapping();
    }

    private PointF scalePoint(PointF dest)
        throws Exception
    {
        int xNum = getCurrentFilter().readInt32();
        int xDen = getCurrentFilter().readInt32();
        int yNum = getCurrentFilter().readInt32();
        int yDen = getCurrentFilter().readInt32();
        if (xDen == 0 || yDen == 0)
        {
            throw new Exception("Invalid scale values.");
        }

        return new PointF(dest.getX() * xNum / xDen, dest.getY() * yNum / yDen);
    }

    private void applyScale()
        throws Exception
    {
        PointF dest = scalePoint(getWriter().getWindow().getExtent());
        getWriter().getWindowTransform().scale(dest.getX() / getWriter().getWindow().getExtent().getX(), dest.getY() / getWriter().getWindow().getExtent().getY());
    }

    private void skipPoint()
        throws Exception
    {
        PointF dest = getCurrentFilter().readPoint();
    }

    private void setViewportOrigin()
        throws Exception
    {
        getWriter().setViewportOrigin(getCurrentFilter().readPoint());
        getWriter().updateMapping();
    }

    private void setViewportExtent()
        throws Exception
    {
        PointF dest = getCurrentFilter().readSize();
        getWriter().setViewportExtent(dest);
        getWriter().setViewportExtent(dest);
        getWriter().updateMapping();
    }

    private void drawScaledPoint()
        throws Exception
    {
        PointF dest = scalePoint(getWriter().getViewport().getExtent());
        getWriter().setViewportExtent(dest);
        getWriter().updateMapping();
    }

    private void setTextAlign()
        throws Exception
    {
        getWriter().setTextAlign((int)(getCurrentFilter().readUInt32() & 0xFFFFFFFFL));
    }

    private void setTextColor()
        throws Exception
    {
        getWriter().setTextColor(getCurrentFilter().readColor());
    }

    private void setBackgroundMode()
        throws Exception
    {
        getWriter().setBackgroundMode(getCurrentFilter().readInt32());
    }

    private void setBackgroundColor()
        throws Exception
    {
        getWriter().setBackgroundColor(getCurrentFilter().readColor());
    }

    private void setRasterOperation()
        throws Exception
    {
        getWriter().setRasterOperation(getCurrentFilter().readInt32());
    }

    private void drawAnsiTextRun()
        throws Exception
    {
        drawTextRun(true);
    }

    private void drawPolyTextEntry()
        throws Exception
    {
        PointF dest = getCurrentFilter().readPoint();
        int length = getCurrentFilter().readInt32();
        int options = getCurrentFilter().readInt32();
        int charSet = getCurrentFilter().readInt32();
        RectangleF clip = getCurrentFilter().readRect();
        if (charSet == 2)
        {
            SolidBrush brush = new SolidBrush(Color.fromArgb(255, getWriter().getTextColor().getR() & 0xFF,
                    getWriter().getTextColor().getG() & 0xFF,
                    getWriter().getTextColor().getB() & 0xFF));
            if (brush != null)
            {
                brush.release();
            }
        }
        int size = getCurrentFilter().readInt32();
        long next = getCurrentFilter().getStream().getPosition();
        getCurrentFilter().getStream().setPosition(textRecordStart + options);
        String text = getCurrentFilter().readUnicodeString(length);
        getCurrentFilter().getStream().setPosition(next);
        if (length == 0)
        {
            return;
        }

        getOptions().drawText(dest, text);
    }

    private void drawExtTextOut(int offset, boolean ansi)
        throws Exception
    {
        PointF location = getCurrentFilter().readPoint();
        offset += 8;
        int length = getCurrentFilter().readInt32();
        offset += 4;
        int options = getCurrentFilter().readInt32();
        offset += 4;
        int charSet = getCurrentFilter().readInt32();
        offset += 4;
        RectangleF clip = getCurrentFilter().readRect();
        offset += 16;
        if (charSet == 2)
        {
            SolidBrush brush = new SolidBrush(Color.fromArgb(255, getWriter().getTextColor().getR() & 0xFF,
                    getWriter().getTextColor().getG() & 0xFF,
                    getWriter().getTextColor().getB() & 0xFF));
            if (brush != null)
            {
                brush.release();
            }
        }
        int size = getCurrentFilter().readInt32();
        offset += 4;
        String text;
        if (ansi)
        {
            text = com.aspose.diagram.CharRepeater.trimEnd(Encoding.getEncoding(1252).getString(getCurrentFilter().readBytes(length)), '\u0000');
        }
        else if ("Symbol".equals(getWriter().getFont().getFamilyName()))
        {
            text = getCurrentFilter().readUnicodeStringStripped(length);
        }
        else
        {
            text = getCurrentFilter().readUnicodeString(length);
        }

        offset += ansi ? length : length * 2;
        if (length == 0)
        {
            return;
        }

        try
        {
            int padding = size - offset;
            if (size >= offset)
            {
                if ((charSet & 0x2080) == 0)
                {
                    getCurrentFilter().skip(padding);
                    getWriter().setCharSpacing(new long[length]);
                    for (int i = 0; i < length; i++)
                    {
                        getWriter().getCharSpacing()[i] = getCurrentFilter().readUInt32();
                    }
                }
            }
        }
        catch (Exception e)
        {
            getWriter().setCharSpacing((long[])null);
        }
        getOptions().drawText(location, text);
    }

    private void drawTextRun(boolean ansi)
        throws Exception
    {
        int offset = 8;
        RectangleF bb = getCurrentFilter().readRect();
        offset += 16;
        int graphicsMode = getCurrentFilter().readInt32();
        offset += 4;
        float xMultiplier = getCurrentFilter().readFloat();
        offset += 4;
        float yMultiplier = getCurrentFilter().readFloat();
        offset += 4;
        saveState();
        if (graphicsMode == 1)
        {
            getWriter().setScaleX(xMultiplier == 0 ? 1 : xMultiplier);
            getWriter().setScaleY(yMultiplier == 0 ? 1 : yMultiplier);
        }

        drawExtTextOut(offset, ansi);
        restoreState();
    }

    private void drawWidePolyTextOut()
        throws Exception
    {
        drawPolyTextOut();
    }

    private void drawPolyTextOut()
        throws Exception
    {
        textRecordStart = getCurrentFilter().getStream().getPosition() - 8;
        RectangleF bb = getCurrentFilter().readRect();
        int gridOffset = getCurrentFilter().readInt32();
        float xMultiplier = getCurrentFilter().readFloat();
        float yMultiplier = getCurrentFilter().readFloat();
        int length = getCurrentFilter().readInt32();
        for (int i = 0; i < length; i++)
        {
            drawPolyTextEntry();
        }
    }

    private void drawRectangle()
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        getOptions().drawRect(bb);
    }

    private void drawRoundRectangle()
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        PointF middlePoint = getCurrentFilter().readSize();
        getOptions().drawImageRect(bb, middlePoint);
    }

    private void moveTo()
        throws Exception
    {
        getOptions().finishFill();
        PointF location = getCurrentFilter().readPoint();
        setPosition(location);
    }

    private void lineTo()
        throws Exception
    {
        PointF location = getCurrentFilter().readPoint();
        getOptions().lineTo(location);
        setPosition(location);
    }

    private void setPixel()
        throws Exception
    {
        PointF location = getCurrentFilter().readPoint();
        Color color = getCurrentFilter().readColor();
        getOptions().drawLine(location, color);
    }

    private PointF[] prependCurrentPosition(PointF[] p)
    {
        PointF[] points = new PointF[p.length + 1];
        points[0] = getPosition();
        System.arraycopy(p, 0, points, 1, p.length);
        return points;
    }

    private void drawPolyLines(int flags)
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();

        PointF[] points;
        if (isCompact(flags))
        {
            points = getCurrentFilter().readShortPointArray();
        }
        else
        {
            points = getCurrentFilter().readPointArray();
        }

        if (points.length < 1)
            return;
        if (startsAtCurrentPosition(flags))
        {
            PointF[] pathPoints = prependCurrentPosition(points);
            getOptions().drawPolyline(pathPoints);
            setPosition(pathPoints[pathPoints.length - 1]);
        }
        else
        {
            getOptions().drawPolyline(points);
        }
    }

    private void drawPolyBezier(int flags)
        throws Exception
    {
        getOptions().setBounds(getCurrentFilter().readRect());
        PointF[] points;
        if (isCompact(flags))
        {
            points = getCurrentFilter().readShortPointArray();
        }
        else
        {
            points = getCurrentFilter().readPointArray();
        }

        if (points.length < 1)
            return;
        if (startsAtCurrentPosition(flags))
        {
            PointF[] pathPoints = prependCurrentPosition(points);
            getOptions().drawPolylinePath(pathPoints);
            setPosition(pathPoints[pathPoints.length - 1]);
        }
        else
        {
            getOptions().drawPolylinePath(points);
        }
    }

    private void drawPolyFill(int flags)
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        if (isCompact(flags))
        {
            getOptions().drawPolyPolylines(getCurrentFilter().readShortPointArrays());
        }
        else
        {
            getOptions().drawPolyPolylines(getCurrentFilter().readPointArrays());
        }
    }

    private void drawPolyBezierTo(int flags)
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        if (isCompact(flags))
        {
            getOptions().drawPolygon(getCurrentFilter().readShortPointArray());
        }
        else
        {
            getOptions().drawPolygon(getCurrentFilter().readPointArray());
        }
    }

    private void drawPolylineTo(int flags)
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        if (isCompact(flags))
        {
            getOptions().fillPolyPolygon(getCurrentFilter().readShortPointArrays());
        }
        else
        {
            getOptions().fillPolyPolygon(getCurrentFilter().readPointArrays());
        }
    }

    private void drawPolyPolygon(int flags)
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        int numberPolygons = getCurrentFilter().readInt32();
        PointF[] polygons;
        if (isCompact(flags))
        {
            polygons = getCurrentFilter().readShortPointArray(numberPolygons);
        }
        else
        {
            polygons = getCurrentFilter().readPointArray(numberPolygons);
        }

        int[] types = getCurrentFilter().readByteArray(numberPolygons);
        int pos = 0;
        do
        {
            if ((types[pos] & 6) == 6)
            {
                setPosition(polygons[pos]);
                pos++;
            }

            if (pos < numberPolygons && (types[pos] & 2) == 2)
            {
                getOptions().lineTo(polygons[pos]);
                setPosition(polygons[pos]);
                if ((types[pos] & 1) == 1)
                    break;
                pos++;
            }

            if (pos < numberPolygons && (types[pos] & 4) == 4)
            {
                PointF[] curvePoints = new PointF[4];
                curvePoints[0] = getPosition();
                pos++;
                curvePoints[1] = polygons[pos];
                pos++;
                curvePoints[2] = polygons[pos];
                pos++;
                curvePoints[3] = polygons[pos];
                getOptions().drawPolylinePath(curvePoints);
                setPosition(polygons[pos]);
                if ((types[pos] & 1) == 1)
                    break;
            }
        }
        while (pos < numberPolygons);
    }

    private void drawArcShape(int flags)
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        PointF startPoint = getCurrentFilter().readPoint();
        PointF endPoint = getCurrentFilter().readPoint();
        getOptions().drawArc(bb, startPoint, endPoint);
        if ((flags & 4) == 4)
        {
            setPosition(endPoint);
        }
    }

    private void drawEllipse()
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        RectangleF bb1 = new RectangleF(bb.getX(), bb.getY(), Math.abs(bb.getWidth()), Math.abs(bb.getHeight()));
        getOptions().drawEllipse(bb1);
    }

    private void drawChord()
        throws Exception
    {
        RectangleF bb1 = getCurrentFilter().readRect();
        PointF startpoint2 = getCurrentFilter().readPoint();
        PointF endpoint2 = getCurrentFilter().readPoint();
        getOptions().fillArc(bb1, startpoint2, endpoint2);
    }

    private void drawPieRecord()
        throws Exception
    {
        RectangleF bb1 = getCurrentFilter().readRect();
        PointF startPoint = getCurrentFilter().readPoint();
        PointF endPoint = getCurrentFilter().readPoint();
        getOptions().drawPie(bb1, startPoint, endPoint);
    }

    private void createBrush()
        throws Exception
    {
        PaintSource tmp = new PaintSource();
        tmp.readHeaderData(getCurrentFilter());
        writeOperand(tmp);
    }

    private void createPatternBrush()
        throws Exception
    {
        PaintSource tmp = new PaintSource();
        tmp.readBitmapData(getCurrentFilter());
        writeOperand(tmp);
    }

    private void createMonoBrush()
        throws Exception
    {
        createPatternBrush();
    }

    private void createFont()
        throws Exception
    {
        FontInfo font = new FontInfo();
        font.readFromStream(getCurrentFilter());
        writeOperand(font);
    }

    private void createPen()
        throws Exception
    {
        TextColorRecord tmp = new TextColorRecord();
        tmp.read(getCurrentFilter());
        writeOperand(tmp);
    }

    private void createExtendedPen()
        throws Exception
    {
        TextColorRecord tmp = new TextColorRecord();
        tmp.readExtended(getCurrentFilter());
        writeOperand(tmp);
    }

    private void createPalette()
        throws Exception
    {
        RecordTable tmp = new RecordTable();
        tmp.read(getCurrentFilter());
        writeOperand(tmp);
    }

    private void selectObject()
        throws Exception
    {
        getWriter().selectObject(getCurrentFilter().readUInt32());
    }

    private void deleteObject()
        throws Exception
    {
        writeInteger(getCurrentFilter().readUInt32());
    }

    private void drawObjectRecords()
        throws Exception
    {
        RectangleF bb = getCurrentFilter().readRect();
        int vertexCount = getCurrentFilter().readInt32();
        int shadeCount = getCurrentFilter().readInt32();
        int type = getCurrentFilter().readInt32();
        if (vertexCount < 0 || shadeCount < 0)
        {
            throw new Exception("Invalid gradient record counts.");
        }

        // entries are collected as they are read, so the counts never size an allocation up front
        List<ColorRecord> vertices = new ArrayList<ColorRecord>();
        for (int i = 0; i < vertexCount; i++)
        {
            vertices.add(new ColorRecord(getCurrentFilter()));
        }

        ColorRecord[] list = vertices.toArray(new ColorRecord[0]);

        List<PathHandler> shadeList = new ArrayList<PathHandler>();
        for (int i = 0; i < shadeCount; i++)
        {
            if (type == 2)
            {
                shadeList.add(new TriangleFill(getCurrentFilter(), getOptions()));
            }
            else
            {
                shadeList.add(new HandleRecord(getCurrentFilter(), getOptions()));
            }
        }

        for (PathHandler colorBase : shadeList)
        {
            colorBase.write(list);
        }
    }

    // bit 1 selects the 16-bit point variants of a record
    private static boolean isCompact(int flags)
    {
        return (flags & 1) == 1;
    }

    // bit 4 marks records whose points continue from the current position
    private static boolean startsAtCurrentPosition(int flags)
    {
        return (flags & 4) == 4;
    }

    private void handleDocumentRecord()
        throws Exception
    {
        long identifier = getCurrentFilter().readUInt32();
        int signature = (int)(getCurrentFilter().readUInt32() & 0xFFFFFFFFL);
        long offset = getCurrentFilter().getStream().getPosition() - 8;
        getCurrentFilter().getStream().setPosition(offset);
        switch (signature)
        {
            // EMF+ comment record signature
            case 726027589:
                if ((flags & 2) != 2)
                    return;
                EmfPlusRecordReader reader = new EmfPlusRecordReader(getContext(), (ShapeReader)getCurrentFilter(), helper);
                reader.readRecords();
                if (reader.isDcRequested())
                {
                    flags |= 1;
                }
                else
                {
                    flags &= ~1;
                }

                if (reader.isEndOfFile() || reader.isDcRequested())
                {
                    ShapeContent content = new ShapeContent();
                    content.setLineStyle(new AffineMatrix());
                    content.getLineStyle().scale(1.3333334f, 1.3333334f);
                    helper.getCurrentGroup().setLineStyle(new AffineMatrix());
                    content.addChild(helper.getCurrentGroup());
                    if (helper.getBackgroundGroup().getChildren().size() > 0)
                    {
                        content.addChild(helper.getBackgroundGroup());
                    }

                    getOptions().getBackgroundGroup().addChild(content);
                    helper.setCurrentGroup(new ShapeContent());
                    helper.getCurrentGroup().setLineStyle(new AffineMatrix());
                }
                break;
            default:

        }
    }
}
