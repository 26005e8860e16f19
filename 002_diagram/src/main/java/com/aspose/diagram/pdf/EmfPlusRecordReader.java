/*
 * Parses a block of EMF+ records from a ShapeReader and turns them into drawing calls on a
 * GdiShapeRenderer and into entries in an object table reached through the WmfWriter. readRecords
 * reads the block size and then loops over records. For each record it peeks the type and size,
 * rewinds to the flags field and dispatches to one read method, which consumes the header and
 * payload; afterwards it seeks to the record's declared end whatever the handler consumed. Object
 * records decode brushes, pens, paths, fonts, images and similar values into the table under an
 * 8-bit id, and later drawing records look them up by that id, so an object must be defined before
 * the records that use it. Transform, save and restore records edit the matrix of the renderer's
 * current group or push and pop groups, and objects split over several records are gathered in a
 * buffer on the WmfWriter and parsed only once complete.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.Encoding;
import com.aspose.diagram.GraphicsPathConverter;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.LineEndRenderer;
import com.aspose.diagram.codec.ImageFactory;
import com.aspose.diagram.codec.ColorConverter;
import com.aspose.diagram.codec.MatrixConverter;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.graphics.AreaRegion;
import com.aspose.diagram.graphics.FontDescriptor;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.PaintSource;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.ScanState;
import com.aspose.diagram.graphics.SolidBrush;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.paint.ColorBlend;
import com.aspose.diagram.paint.ControlPoint;
import com.aspose.diagram.paint.GradientParams;
import com.aspose.diagram.paint.PathBase;
import com.aspose.diagram.paint.PathBuilder;
import com.aspose.diagram.paint.Transform2D;

import java.util.HashMap;

/**
 * One instance reads the records of one block through readRecords, working on the stream, canvas
 * and writer given to the constructor; m_stream is replaced for a while whenever a split object is
 * parsed.
 */
public class EmfPlusRecordReader
{
	/**
	 * Both status flags start false until readRecords handles a GetDC or end-of-file record.
	 */
	public EmfPlusRecordReader(WmfWriter metafile, ShapeReader stream, GdiShapeRenderer canvas)
	{
		m_metafile = metafile;
		m_stream = stream;
		m_canvas = canvas;
		m_dcRequested = false;
		m_endOfFile = false;
	}

	/**
	 * Returns the WmfWriter's object cache, which object records fill and drawing records read
	 * back; ids are taken as flags & 0xff, so keys range from 0 to 255.
	 */
	public HashMap getObjects()
	{
		return m_metafile.getObjectCache();
	}

	private WmfWriter m_metafile;
	private GdiShapeRenderer m_canvas;
	private ShapeReader m_stream;

	public ShapeReader getStream()
	{
		return m_stream;
	}

	/**
	 * Cleared before each record is dispatched and set only by readGetDc, so after readRecords it
	 * is true only when the last record handled was type 16388.
	 */
	private boolean m_dcRequested;

	public boolean isDcRequested()
	{
		return m_dcRequested;
	}

	/**
	 * Set by readEndOfFile; the loop in readRecords does not test it and runs until the block's
	 * end position.
	 */
	private boolean m_endOfFile;

	public boolean isEndOfFile()
	{
		return m_endOfFile;
	}

	/**
	 * Holds the current group's matrix as last fetched by readMultiplyTransform; no other method
	 * reads or writes this field.
	 */
	private AffineMatrix m_transformHandler;

	/**
	 * Expects the stream to sit on a 32-bit size followed by a 32-bit signature; each record then
	 * starts with a 16-bit type, 16-bit flags and a 32-bit size, and is handed to exactly one read
	 * method.
	 */
	public void readRecords() throws Exception
	{
		long size = getStream().readUInt32();

		int signature = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		// The end is measured from the start of the signature field: with size 100 read at
		// position 0, the signature ends at 8 and the loop stops at 8 + 100 - 4 = 104.
		long endPosition = getStream().getBaseStream().getPosition() + (size & 0xFFFFFFFFL) - 4L;

		while (getStream().getBaseStream().getPosition() < endPosition)
		{
			long recordStart = getStream().getBaseStream().getPosition();
			// The type is masked to 16 bits so it compares as unsigned with the case values, which
			// lie between 16385 and 16442.
			int recordType = getStream().readUInt16() & 0xFFFF;

			// flags
			getStream().readUInt16();

			long recordSize = getStream().readUInt32();

			// step back to the flags field; each handler reads the record header itself
			getStream().getBaseStream().setPosition(getStream().getBaseStream().getPosition() - 6L);
			// Reset here so the flag describes only the record about to be handled.
			m_dcRequested = false;
			switch (recordType)
			{
				case 16385:
				{
					readHeader();
					break;
				}
				case 16386:
				{
					readEndOfFile();
					break;
				}
				case 16387:
				{
					reportUnsupported(StringHelper.valueOf(recordType));
					break;
				}
				case 16388:
				{
					readGetDc();
					break;
				}
				case 16389:
				case 16390:
				case 16391:
				case 16439:
				{
					reportUnsupported(StringHelper.valueOf(recordType));
					break;
				}
				case 16392:
				{
					readObjectRecord();
					break;
				}
				case 16393:
				{
					readClear();
					break;
				}
				case 16394:
				{
					readFillRects();
					break;
				}
				case 16395:
				{
					readDrawRects();
					break;
				}
				case 16396:
				{
					readFillPolygon();
					break;
				}
				case 16397:
				{
					readDrawLines();
					break;
				}
				case 16398:
				{
					readFillEllipse();
					break;
				}
				case 16399:
				{
					readDrawEllipse();
					break;
				}
				case 16400:
				{
					readFillPie();
					break;
				}
				case 16401:
				{
					readDrawPie();
					break;
				}
				case 16402:
				{
					readDrawArc();
					break;
				}
				case 16403:
				{
					readFillRegion();
					break;
				}
				case 16404:
				{
					readFillPath();
					break;
				}
				case 16405:
				{
					readDrawPath();
					break;
				}
				case 16406:
				{
					readFillClosedCurve();
					break;
				}
				case 16407:
				{
					readDrawClosedCurve();
					break;
				}
				case 16408:
				{
					readDrawCurve();
					break;
				}
				case 16409:
				{
					readDrawBeziers();
					break;
				}
				case 16410:
				{
					readDrawImage();
					break;
				}
				case 16411:
				{
					readDrawImagePoints();
					break;
				}
				case 16412:
				{
					readDrawString();
					break;
				}
				case 16413:
				case 16414:
				case 16415:
				case 16416:
				case 16417:
				case 16418:
				case 16419:
				case 16420:
				{
					// rendering hints are ignored
					break;
				}
				case 16421:
				{
					readSave();
					break;
				}
				case 16422:
				{
					readRestore();
					break;
				}
				case 16423:
				{
					reportUnsupported(StringHelper.valueOf(recordType));
					break;
				}
				case 16424:
				{
					reportUnsupported(StringHelper.valueOf(recordType));
					break;
				}
				// Besides reporting the record, this replaces the current group's matrix with a
				// new one scaled by 4/3 on both axes, the inverse of the 72/96 factor that
				// readSetWorldTransform applies to offsets.
				case 16425:
				{
					reportUnsupported(StringHelper.valueOf(recordType));
					m_canvas.getCurrentGroup().setLineStyle(new AffineMatrix());
					m_canvas.getCurrentGroup().getLineStyle().scale(4f / 3f, 4f / 3f);
					break;
				}
				case 16426:
				{
					readSetWorldTransform();
					break;
				}
				case 16427:
				{
					readResetTransform();
					break;
				}
				case 16428:
				{
					readMultiplyTransform();
					break;
				}
				case 16429:
				{
					readTranslateTransform();
					break;
				}
				case 16430:
				{
					readScaleTransform();
					break;
				}
				case 16431:
				{
					readRotateTransform();
					break;
				}
				case 16432:
				{
					readSetPageTransform();
					break;
				}
				case 16433:
				{
					readResetClip();
					break;
				}
				case 16434:
				{
					readSetClipRect();
					break;
				}
				case 16435:
				{
					readSetClipPath();
					break;
				}
				case 16436:
				{
					readSetClipRegion();
					break;
				}
				case 16437:
				{
					readOffsetClip();
					break;
				}
				case 16438:
				{
					readDrawDriverString();
					break;
				}
				case 16440:
				{
					readSerializableObject();
					break;
				}
				case 16441:
				case 16442:
				{
					reportUnsupported(StringHelper.valueOf(recordType));
					break;
				}
				default:
				{
					reportUnsupported(StringHelper.valueOf(recordType));
					break;
				}
			}

			// Seeking to recordStart plus the declared size keeps the loop aligned even when a
			// handler reads fewer or more bytes than the record holds; a record at 200 with size
			// 28 makes the next one start at 228.
			getStream().getBaseStream().setPosition(recordStart + (recordSize & 0xFFFFFFFFL));
		}

	}

	/**
	 * After a skipped 4-byte field, a 32-bit type selects the form: 0 builds a PolyFillModeRecord
	 * from one color, 1 a HatchBrush from a style and two colors, 2 an image brush, 3 a linear
	 * gradient and 4 a path gradient. Any other type returns null, which readObjectRecord still
	 * stores under the object's id.
	 */
	private Handle readBrush(int recordSize) throws Exception
	{
		Handle brush = null;
		getStream().readBytes(4);

		int brushType = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		// The 8 bytes just consumed are taken off the size so readImageObject receives only the
		// payload length.
		recordSize -= 8;

		switch (brushType)
		{
			case 0:
			{
				Color solidColor = getStream().readColor8();
				brush = new PolyFillModeRecord(ColorConverter.fromColor(solidColor));

				break;
			}
			case 1:
			{
				int hatchStyle = (int)(getStream().readUInt32() & 0xFFFFFFFFL);
				Color foreColor = getStream().readColor8();
				Color backColor = getStream().readColor8();
				brush = new HatchBrush(hatchStyle, ColorConverter.fromColor(foreColor), ColorConverter.fromColor(backColor));

				break;
			}
			case 2:
			{
				brush = readImageObject(recordSize);
				break;
			}
			case 3:
			{
				brush = readLinearBrush();
				break;
			}
			case 4:
			{
				brush = readPathGradientBrush();
				break;
			}
			default:
			{
				break;
			}
		}

		return brush;
	}

	/**
	 * Serves pen arrow caps and object type 9: after a skipped 4-byte field, a type of 1 is parsed
	 * by readLinearGradient and every other value by readPath.
	 */
	private PathBase readFillOrPathRecord() throws Exception
	{
		PathBase pathBase = null;
		getStream().readBytes(4);

		int pathType = getStream().readInt32();

		if (pathType == 1)
		{
			pathBase = readLinearGradient();
		}
		else
		{
			pathBase = readPath();
		}

		return pathBase;
	}

	/**
	 * Reads size, unit, style flags, a reserved field and a character count, then the family name;
	 * the FontDescriptor is built from name, size, style flags and unit in that order.
	 */
	private FontDescriptor readFont() throws Exception
	{
		getStream().readBytes(4);
		float emSize = getStream().readSingle();

		int sizeUnit = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int styleFlags = getStream().readInt32();

		// reserved
		getStream().readUInt32();

		long length = getStream().readUInt32();

		// The count is in characters of two bytes each, so a count of 5 reads 10 bytes; it is
		// masked to unsigned and multiplied as a long before the cast.
		String str = Encoding.getUnicode().getString(getStream().readBytes((int)(2L * (length & 0xFFFFFFFFL))));

		return new FontDescriptor(str, emSize, styleFlags, sizeUnit);
	}

	/**
	 * Returns image bytes for object type 5 and for image brushes: type 2 goes to
	 * readCompressedImage, type 1 to readBitmap, and other types give null. recordSize loses the 8
	 * header bytes first so the callees see the payload length.
	 */
	private byte[] readImageData(int recordSize) throws Exception
	{
		getStream().readBytes(4);

		int imageType = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		recordSize -= 8;

		byte[] imageBytes = null;
		if (imageType == 2)
		{
			imageBytes = readCompressedImage(recordSize);
		}
		else if (imageType == 1)
		{
			imageBytes = readBitmap(recordSize);
		}

		return imageBytes;
	}

	/**
	 * Consumes the attribute fields and returns null, so the table entry for this id is null;
	 * drawing records that carry an attributes id read past it without a lookup.
	 */
	private Object readImageAttributes() throws Exception
	{
		getStream().readBytes(4);
		getStream().readBytes(4);

		int objectId = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		getStream().readColor8();
		getStream().readInt32();
		getStream().readBytes(4);
		return null;
	}

	/**
	 * Reads a point count and 16-bit flags plus a skipped 16-bit field, then all points, then one
	 * type byte per point. Bit 0x0800 selects the compressed point and type encoding and bit
	 * 0x4000 high precision; both are passed to readPoints.
	 */
	private PathBuilder readPathData() throws Exception
	{
		getStream().readBytes(4);

		int pointCount = getStream().readInt32();

		int flags = getStream().readUInt16() & 0xFFFF;

		getStream().readInt16();

		boolean isCompressed = ((flags & 0xFFFF & 0x0800) >> 11) > 0;
		boolean isHighPrecision = ((flags & 0xFFFF & 0x4000) >> 14) > 0;

		PointF[] pts = getStream().readPoints(isCompressed, isHighPrecision, pointCount);

		// One type is produced for each of the pointCount points, and PathBuilder receives points
		// and types side by side.
		byte[] types = new byte[pointCount];

		for (int k = 0; k < pointCount; k++)
		{
			if (isCompressed)
			{
				types[k] = (byte)readRlePathPointType();
			}
			else
			{
				types[k] = (byte)readPathPointType();
			}
		}

		return new PathBuilder(pts, types);
	}

	/**
	 * Reads a pen whose optional fields appear in the stream in the order of their penConfig bits,
	 * from 0x1 up to 0x1000. A field is present only when its bit is set, so dropping or
	 * reordering one read would shift every later field and the brush that follows them.
	 */
	private Pen readPen(int recordSize) throws Exception
	{
		long posStart = getStream().getBaseStream().getPosition();
		getStream().readBytes(4);
		getStream().readBytes(4);

		int penConfig = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int penUnit = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		float penWidth = getStream().readSingle();

		if ((penConfig & 0x1) == 1)
		{
			// the pen transform is read but not used
			getStream().readMatrix2();
		}

		int startCap = 0;
		if ((penConfig & 0x2) == 2)
		{
			startCap = getStream().readInt32();
		}

		int endCap = 0;
		if ((penConfig & 0x4) == 4)
		{
			endCap = getStream().readInt32();
		}

		int joinStyle = 0;
		if ((penConfig & 0x8) == 8)
		{
			joinStyle = getStream().readInt32();
		}

		float miterLimit = -1f;
		if ((penConfig & 0x10) == 16)
		{
			miterLimit = getStream().readSingle();
		}

		int dashStyle = 0;
		if ((penConfig & 0x20) == 32)
		{
			dashStyle = getStream().readInt32();
		}

		int dashCap = 0;
		if ((penConfig & 0x40) == 64)
		{
			dashCap = getStream().readInt32();
		}

		float dashOffset = 0f;
		if ((penConfig & 0x80) == 128)
		{
			dashOffset = getStream().readSingle();
		}

		float[] dashPattern = null;
		if ((penConfig & 0x100) == 256)
		{
			// Dash pattern and compound array are each a 32-bit count followed by that many
			// floats; a count of 3 reads 12 more bytes.
			int count = getStream().readInt32();
			dashPattern = new float[count];

			for (int k = 0; k < count; k++)
			{
				dashPattern[k] = getStream().readSingle();
			}
		}

		if ((penConfig & 0x200) == 512)
		{
			// pen alignment
			getStream().readInt32();
		}

		float[] compoundArray = null;
		if ((penConfig & 0x400) == 1024)
		{
			int count = getStream().readInt32();
			compoundArray = new float[count];

			for (int k = 0; k < count; k++)
			{
				compoundArray[k] = getStream().readSingle();
			}
		}

		PathBase startArrow = null;
		if ((penConfig & 0x800) == 2048)
		{
			// A 32-bit field precedes each arrow cap and is read past before readFillOrPathRecord
			// parses the cap.
			getStream().readInt32();
			startArrow = readFillOrPathRecord();
		}

		PathBase endArrow = null;
		if ((penConfig & 0x1000) == 4096)
		{
			getStream().readInt32();
			endArrow = readFillOrPathRecord();
		}

		// The brush gets what is left of recordSize after the bytes read since posStart: for
		// recordSize 60 with 28 bytes read so far, readBrush is given 32.
		Handle pfd2 = readBrush(recordSize - (int)(getStream().getBaseStream().getPosition() - posStart));

		// The stored width is divided by 72, so 144 becomes 2.
		Pen pen = new Pen(pfd2, penWidth / 72f);
		// Setters run only for fields whose bit was set, leaving the Pen's own defaults for the
		// rest.
		if ((penConfig & 0x2) == 2)
		{
			pen.setStartCap(startCap);
		}
		if ((penConfig & 0x4) == 4)
		{
			pen.setEndCap(endCap);
		}
		if ((penConfig & 0x8) == 8)
		{
			pen.setLineJoin(joinStyle);
		}
		if ((penConfig & 0x10) == 16)
		{
			pen.setMiterLimit(miterLimit);
		}
		if ((penConfig & 0x20) == 32)
		{
			pen.setDashStyle(dashStyle);
		}
		if ((penConfig & 0x40) == 64)
		{
			pen.setDashCap(dashCap);
		}
		if ((penConfig & 0x80) == 128)
		{
			pen.setDashOffset(dashOffset);
		}
		if ((penConfig & 0x100) == 256)
		{
			pen.setDashPattern(dashPattern);
		}
		if ((penConfig & 0x400) == 1024)
		{
			pen.setCompoundArray(compoundArray);
		}
		if ((penConfig & 0x800) == 2048)
		{
			pen.setStartArrow(startArrow);
		}
		if ((penConfig & 0x1000) == 4096)
		{
			pen.setEndArrow(endArrow);
		}
		return pen;
	}

	/**
	 * Reads past two 32-bit fields, reports the region and returns null, so regions are stored as
	 * null in the object table.
	 */
	private AreaRegion readRegion() throws Exception
	{
		getStream().readBytes(4);
		getStream().readInt32();
		reportUnsupported("EmfPlusRegionObject");
		return null;
	}

	/**
	 * Reads the format flags, skips 4 bytes and stores the next two unsigned 32-bit values as the
	 * ScanState's X and Y.
	 */
	private ScanState readStringFormat() throws Exception
	{
		getStream().readBytes(4);

		int formatFlags = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		getStream().readBytes(4);

		int x = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int y = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		ScanState scanState = new ScanState(formatFlags);
		scanState.setX(x);
		scanState.setY(y);

		return scanState;
	}

	/**
	 * Reads width, height, stride, pixel format and type, and subtracts their 20 bytes from
	 * recordSize. Type 0 decodes raw pixels into PNG bytes, type 1 returns the remaining payload
	 * as it stands, and any other type gives null.
	 */
	private byte[] readBitmap(int recordSize) throws Exception
	{
		int width = getStream().readInt32();

		int height = getStream().readInt32();

		int stride = getStream().readInt32();

		int pixelFormat = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int type = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		recordSize -= 20;

		byte[] imageBytes = null;
		if (type == 0)
		{
			reportUnsupported("EmfPlusBitmapData");

			// Bits 8 to 15 of the pixel format are treated as bits per pixel to get the packed row
			// width: 24 with width 10 gives 30 bytes.
			long bytesPerRow = (long)((pixelFormat & 0xff00) >> 8) * width / 8;
			// Pixels are decoded only if both sizes are positive, each stored row can hold the
			// packed row, and all rows fit in the payload; stride * height is computed as a long.
			// For width 10 at 24 bits, stride 32 and height 5 need 160 bytes.
			if (width > 0 && height > 0 && stride >= bytesPerRow && (long)stride * height <= recordSize)
			{
				imageBytes = decodePixels(width, height, stride, pixelFormat);
			}
		}
		else if (type == 1)
		{
			// encoded image
			imageBytes = getStream().readBytes(recordSize);
		}

		return imageBytes;
	}

	/**
	 * Reads the optional palette, copies the rows into a packed buffer, converts each pixel into a
	 * RasterImage according to the pixel format, and returns the image encoded as PNG.
	 */
	private byte[] decodePixels(int width, int height, int stride, int pixelFormat) throws Exception
	{
		// When bit 0x10000 is set, palette flags, a count and that many colors lie before the
		// pixel rows and must be consumed to reach them.
		if ((pixelFormat & 0x10000) > 0)
		{
			// the palette is read but not used
			int paletteFlags = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

			int paletteCount = getStream().readInt32();

			Color[] palette = new Color[paletteCount];

			for (int k = 0; k < paletteCount; k++)
			{
				palette[k] = getStream().readColor8();
			}
		}

		int bytesPerRow = (int)((long)((pixelFormat & 0xff00) >> 8) * width / 8);

		// Padding is the stored row size minus the packed row size; with stride 32 and 30 bytes
		// per row, 2 bytes are passed over after each row.
		int padding = stride - bytesPerRow;

		// The buffer holds rows without padding, height * bytesPerRow bytes, so the loops below
		// can walk it with one running index.
		byte[] buffer = new byte[height * bytesPerRow];

		// rows are stored bottom-up
		for (int i = height - 1; i >= 0; i--)
		{
			getStream().read(buffer, i * bytesPerRow, bytesPerRow);
			// The seek by padding moves past the row's filler bytes so the next read starts on the
			// next stored row.
			getStream().getBaseStream().seek(padding, 1);
		}

		// The raster is created with the same format code as the four-byte alpha case below,
		// whatever pixelFormat is.
		RasterImage rawImage = new RasterImage(width, height, 2498570);

		try
		{
			int index = 0;

			// Each case reads bytes from the buffer and passes them to Color.fromArgb in reverse
			// read order; the cases differ in bytes per pixel and in whether a fourth byte is
			// used.
			switch (pixelFormat)
			{
				case 137224:
				{
					for (int cy = 0; cy < height; cy++)
					{
						for (int cx = 0; cx < width; cx++)
						{
							int b = buffer[index++] & 0xff;
							int g = buffer[index++] & 0xff;
							rawImage.setPixel(cx, cy, Color.fromArgb(buffer[index++] & 0xff, g, b));
						}
					}
				}
				break;
				// Four bytes per pixel; the fourth is stepped over so index stays on the next
				// pixel.
				case 139273:
				{
					for (int cy = 0; cy < height; cy++)
					{
						for (int cx = 0; cx < width; cx++)
						{
							int b = buffer[index++] & 0xff;
							int g = buffer[index++] & 0xff;
							int r = buffer[index++] & 0xff;
							index++;
							rawImage.setPixel(cx, cy, Color.fromArgb(r, g, b));
						}
					}
				}
				break;
				// Four bytes per pixel; the fourth byte read becomes the first argument, ahead of
				// the other three.
				case 2498570:
				{
					for (int cy = 0; cy < height; cy++)
					{
						for (int cx = 0; cx < width; cx++)
						{
							int b = buffer[index++] & 0xff;
							int g = buffer[index++] & 0xff;
							int r = buffer[index++] & 0xff;
							rawImage.setPixel(cx, cy, Color.fromArgb(buffer[index++] & 0xff, r, g, b));
						}
					}
				}
				break;
				// For an unlisted format no pixel is set, yet the image is still encoded and
				// returned below.
				default:
				{
					reportUnsupported("EmfPlusBitmapData: " + pixelFormat);
					break;
				}
			}

			// Encoding to PNG gives bytes that can be stored in the object table and later passed
			// to drawEmbeddedImage like any other image.
			ByteArrayStream joutStream = new ByteArrayStream();
			rawImage.save(joutStream, ImageFormat.getPng());

			return joutStream.toArray();
		}
		finally
		{
			if (rawImage != null)
				rawImage.releaseImage();
		}
	}

	/**
	 * Reads a count, then count positions followed by count colors, so both arrays have the same
	 * length.
	 */
	private ColorBlend readColorBlend() throws Exception
	{
		int count = getStream().readInt32();

		float[] positions = getStream().readFloatArray(count);
		Color[] colors = new Color[count];

		for (int k = 0; k < count; k++)
		{
			colors[k] = getStream().readColor8();
		}

		ColorBlend lsc = new ColorBlend();
		lsc.setPositions(positions);
		lsc.setColors(colors);

		return lsc;
	}

	/**
	 * Reads a count, then count positions and count factors; positions go to setXs and factors to
	 * setYs.
	 */
	private GradientParams readFloatBlend() throws Exception
	{
		int count = getStream().readInt32();

		float[] positions = getStream().readFloatArray(count);

		float[] factors = getStream().readFloatArray(count);

		GradientParams fb = new GradientParams();
		fb.setXs(positions);
		fb.setYs(factors);

		return fb;
	}

	/**
	 * Parses the layout chosen when readFillOrPathRecord reads type 1: width, height, inset, a
	 * filled flag where any non-zero value means true, two caps and a join, then two floats and 16
	 * bytes that are passed over.
	 */
	private ControlPoint readLinearGradient() throws Exception
	{
		float width = getStream().readSingle();
		float height = getStream().readSingle();
		float middleInset = getStream().readSingle();

		boolean isFilled = getStream().readInt32() != 0;

		int startCap = (int)(getStream().readUInt32() & 0xFFFFFFFFL);
		int endCap = getStream().readInt32();

		int lineJoin = getStream().readInt32();

		// miter limit and width scale
		getStream().readSingle();
		getStream().readSingle();

		// fill and line hot spots
		getStream().readBytes(8);
		getStream().readBytes(8);

		ControlPoint lgb = new ControlPoint(width, height);
		lgb.setSmooth(isFilled);
		lgb.setWeight(middleInset);
		lgb.setSize(startCap, endCap);
		lgb.setStyle(lineJoin);

		return lgb;
	}

	/**
	 * Parses the other layout of readFillOrPathRecord: flags, base cap, caps and join around
	 * skipped fields, then an optional fill path (flag bit 1) and an optional line path (bit 2),
	 * each preceded by its byte length; either may stay null in the PathSegment.
	 */
	private PathBase readPath() throws Exception
	{
		int flags = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int baseCap = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		// base inset
		getStream().readSingle();

		int startCap = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int endCap = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int lineJoin = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		// miter limit and width scale
		getStream().readSingle();
		getStream().readSingle();

		getStream().readBytes(8);
		getStream().readBytes(8);

		PathBuilder fillPath = null;
		if ((flags & 1) == 1)
		{
			int fillCount = getStream().readInt32();

			long fillStart = getStream().getBaseStream().getPosition();
			fillPath = readPathData();

			// Seeking to the start plus the declared length leaves the stream right after the path
			// data even if readPathData consumed a different amount; a length of 40 at position
			// 300 continues at 340.
			getStream().getBaseStream().setPosition(fillStart + fillCount);
		}
		PathBuilder linePath = null;
		if ((flags & 2) == 2)
		{
			int strokeCount = getStream().readInt32();

			long strokeStart = getStream().getBaseStream().getPosition();
			linePath = readPathData();

			getStream().getBaseStream().setPosition(strokeStart + strokeCount);
		}

		PathSegment ps = new PathSegment(fillPath, linePath, baseCap);
		ps.setSize(startCap, endCap);
		ps.setStyle(lineJoin);

		return ps;
	}

	/**
	 * Skips one 32-bit value and returns the two floats after it; only the path gradient brush
	 * calls it, for flag 0x40.
	 */
	private PointF readPointF() throws Exception
	{
		getStream().readInt32();

		float x = getStream().readSingle();
		float y = getStream().readSingle();
		return new PointF(x, y);
	}

	/**
	 * Reads flags, wrap mode, bounds and two colors, skips 8 reserved bytes, then the optional
	 * parts in flag order: matrix (bit 2), color blend (bit 4) and two float blends (bits 8 and
	 * 0x10). Each part must be read when its bit is set so the next one starts in the right place.
	 */
	private LinearGradientBrush readLinearBrush() throws Exception
	{
		int brushData = getStream().readInt32();

		int brushWrapMode = getStream().readInt32();

		RectangleF bounds = getStream().readFloatRect();

		Color color1 = getStream().readColor8();
		Color color2 = getStream().readColor8();

		// Reserved1
		getStream().readBytes(4);

		// Reserved 2
		getStream().readBytes(4);

		Transform2D transform = null;
		if ((brushData & 2) > 0)
		{
			transform = getStream().readMatrix2();
		}

		ColorBlend colorBlend = null;

		if ((brushData & 4) == 4)
		{
			colorBlend = readColorBlend();
		}

		if ((brushData & 8) == 8)
		{
			readFloatBlend();
		}

		if ((brushData & 0x10) == 16)
		{
			readFloatBlend();
		}

		LinearGradientBrush lgb = new LinearGradientBrush(bounds, ColorConverter.fromColor(color1),
			ColorConverter.fromColor(color2));
		lgb.setWrapMode(brushWrapMode);
		// Only a matrix read from the stream is converted and set; without bit 2 the brush keeps
		// the transform it was built with.
		if (transform != null)
		{
			lgb.setTransform(MatrixConverter.toAffineMatrix(transform));
		}

		if (colorBlend == null)
		{
			ColorBlend defaultBlend = new ColorBlend();
			defaultBlend.setColors(new Color[] {color1, color2});
			defaultBlend.setPositions(new float[] {0f, 1f});
		}

		// When the brush exposes segments, entry 0 is set to the second color at position 0 and
		// entry 1 to the first color at position 1, so the array needs at least two entries.
		if (lgb.getSegments() != null)
		{
			lgb.getSegments()[0] = new GradientStop(DrawColor.fromColor(color2), 0f);
			lgb.getSegments()[1] = new GradientStop(DrawColor.fromColor(color1), 1f);
		}

		return lgb;
	}

	/**
	 * Reads a 32-bit width and height, takes their 8 bytes off recordSize and returns the rest of
	 * the payload as raw bytes.
	 */
	private byte[] readCompressedImage(int recordSize) throws Exception
	{
		long width = getStream().readUInt32();

		long height = getStream().readUInt32();

		recordSize -= 8;

		byte[] imageBytes = getStream().readBytes(recordSize);

		// placeable metafile header: drop the two bytes following the first 22
		if (imageBytes != null && imageBytes.length >= 24
			&& (imageBytes[0] & 0xff) == 0xd7 && (imageBytes[1] & 0xff) == 0xcd && (imageBytes[2] & 0xff) == 0xc6
			&& (imageBytes[3] & 0xff) == 0x9a && imageBytes[22] == 0 && imageBytes[23] == 0)
		{
			// The copy keeps bytes 0 to 21 and everything from index 24 on, dropping indices 22
			// and 23: a 100-byte buffer yields 22 + 76 = 98 bytes.
			ByteArrayStream outStream = new ByteArrayStream();
			outStream.write(imageBytes, 0, 22);
			outStream.write(imageBytes, 24, imageBytes.length - 22 - 2);
			outStream.flush();
			imageBytes = outStream.toArray();
		}

		return imageBytes;
	}

	/**
	 * Reads a path gradient brush: flags are kept, wrap mode and center color are read past, the
	 * center point and surround colors are read, then the boundary and the optional matrix, color
	 * blend, float blend and point in flag order. Only the boundary and the center point reach the
	 * ShapeContext.
	 */
	private ShapeContext readPathGradientBrush() throws Exception
	{
		int brushData = getStream().readInt32();

		// wrap mode
		getStream().readInt32();

		// center color
		getStream().readColor8();

		PointF centerPoint = getStream().readPoint();

		int colorCount = getStream().readInt32();

		Color[] colors = new Color[colorCount];

		for (int k = 0; k < colorCount; k++)
		{
			colors[k] = getStream().readColor8();
		}

		GeometryList path = new GeometryList();
		// Bit 1 means the boundary is a length-prefixed path, parsed by readPathData and realigned
		// by that length; otherwise it is a count of plain points joined into a closed polyline.
		if ((brushData & 1) == 1)
		{
			int boundarySize = getStream().readInt32();
			long boundaryStart = getStream().getBaseStream().getPosition();
			path = GraphicsPathConverter.toApsPath(readPathData());
			getStream().getBaseStream().setPosition(boundaryStart + boundarySize);
		}
		else
		{
			int boundaryCount = getStream().readInt32();
			PathBuilder boundary = new PathBuilder();
			boundary.addPolyline(getStream().readPoints(false, false, boundaryCount));
			boundary.closeFigure();
			path = GraphicsPathConverter.toApsPath(boundary);
		}

		if ((brushData & 2) == 2)
		{
			getStream().readMatrix2();
		}

		ColorBlend colorBlend = null;

		if ((brushData & 4) == 4)
		{
			colorBlend = readColorBlend();
		}

		if ((brushData & 8) == 8)
		{
			readFloatBlend();
		}

		if ((brushData & 0x40) == 64)
		{
			readPointF();
		}

		return new ShapeContext(path, centerPoint);
	}

	/**
	 * Maps one type byte: the low nibble keeps 0, 1 and 3 and turns any other value into 0, and
	 * bit 0x80 of the byte is carried over. For example 0x83 gives 0x83, 0x25 gives 0 and 0x82
	 * gives 0x80.
	 */
	private int readPathPointType() throws Exception
	{
		byte value = getStream().readByte();
		int flags = (value & 0xff & 0xf0) >> 4;
		int token = value & 0xff & 0x0f;
		int pointType;
		if (token == 0)
		{
			pointType = 0;
		}
		else if (token == 1)
		{
			pointType = 1;
		}
		else if (token == 3)
		{
			pointType = 3;
		}
		else
		{
			pointType = 0;
		}

		// close-subpath marker
		if ((flags & 0x8) == 0x8)
		{
			pointType |= 0x80;
		}

		return pointType;
	}

	/**
	 * Reads one byte and splits out its bit 0x80 and low six bits, then reads a second byte
	 * through readPathPointType and returns only that result; each call consumes two bytes and
	 * gives one type.
	 */
	private int readRlePathPointType() throws Exception
	{
		reportUnsupported("EmfPlusPathPointTypeRLE");

		byte value = getStream().readByte();
		int flags = ((value & 0xff & 0x80) >> 7) > 0 ? 1 : 0;
		int num = value & 0xff & 0x3f;

		return readPathPointType();
	}

	/**
	 * Reads flags and wrap mode, an optional 24-byte matrix when bit 2 is set, then the image
	 * data. recordSize is reduced by what was read so readImageData gets the remaining length, and
	 * an object is returned even when no image data was read.
	 */
	private PdfStreamObject readImageObject(int recordSize) throws Exception
	{
		int brushFlags = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int wrapMode = getStream().readInt32();

		recordSize -= 8;

		Transform2D imageTransform = null;

		if ((brushFlags & 2) == 2)
		{
			imageTransform = getStream().readMatrix2();

			recordSize -= 24;
		}

		byte[] imageData = null;
		// Image data is read only when more than 16 bytes remain: a size of 100 with a matrix
		// leaves 100 - 8 - 24 = 68 for readImageData, while 16 or fewer leave imageData null.
		if (recordSize > 16)
		{
			imageData = readImageData(recordSize);
		}

		PdfStreamObject object = new PdfStreamObject(imageData, wrapMode);

		if (imageTransform != null)
		{
			object.setDictionary(MatrixConverter.toAffineMatrix(imageTransform));
		}

		return object;
	}

	/**
	 * Reads the flags and the two size fields every handler reads first, then the x and y offsets,
	 * and reports the record; the canvas clip is not changed.
	 */
	private void readOffsetClip() throws Exception
	{
		getStream().readUInt16();
		getStream().readInt32();
		getStream().readInt32();

		float dx = getStream().readSingle();
		float dy = getStream().readSingle();

		reportUnsupported("EmfPlusOffsetClip");
	}

	/**
	 * Consumes only the flags and two size fields.
	 */
	private void readResetClip() throws Exception
	{
		getStream().readUInt16();
		getStream().readInt32();
		getStream().readInt32();
	}

	/**
	 * Flag bits 8 to 11 hold the combine mode and the low byte the id of the path looked up in the
	 * object table; flags 0x0305 give mode 3 and id 5.
	 */
	private void readSetClipPath() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;
		int combineMode = (flags & 0xffff & 0x0f00) >> 8;

		int objectId = flags & 0xffff & 0xff;

		getStream().readInt32();
		getStream().readInt32();

		PathBuilder pathBuilder = (PathBuilder)getObjects().get(objectId);
	}

	/**
	 * The combine mode comes from flag bits 8 to 11; the two size fields and the float clip
	 * rectangle follow.
	 */
	private void readSetClipRect() throws Exception
	{
		int combineMode = (getStream().readUInt16() & 0xffff & 0xffff & 0x0f00) >> 8;

		getStream().readInt32();
		getStream().readInt32();
		getStream().readFloatRect();
	}

	/**
	 * Same flag layout as readSetClipPath, with the low byte naming a region in the object table.
	 */
	private void readSetClipRegion() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;
		int combineMode = (flags & 0xffff & 0x0f00) >> 8;

		int objectId = flags & 0xffff & 0xff;

		getStream().readInt32();
		getStream().readInt32();

		if ((AreaRegion)getObjects().get(objectId) == null)
		{
			new AreaRegion();
		}
	}

	/**
	 * The read length does not affect where the next record starts, because readRecords seeks to
	 * the declared record end afterwards.
	 */
	private void readEndOfFile() throws Exception
	{
		getStream().readBytes(12);

		m_endOfFile = true;
	}

	/**
	 * Reads the flags, whose bit 0x01 goes into dualMode, the four header fields and the two dpi
	 * values; nothing read here changes the reader or the canvas.
	 */
	private void readHeader() throws Exception
	{
		int dualMode = (getStream().readUInt16() & 0xffff & 0x01) == 1 ? 1 : 0;

		// size, data size, version and EMF+ flags
		getStream().readUInt32();
		getStream().readUInt32();
		getStream().readUInt32();
		getStream().readUInt32();

		// logical dpi
		getStream().readInt32();
		getStream().readInt32();
	}

	/**
	 * Marks the current record as a GetDC request; readRecords clears the flag again before the
	 * next record.
	 */
	private void readGetDc() throws Exception
	{
		getStream().readBytes(12);

		m_dcRequested = true;
	}

	/**
	 * Fills the metafile source bounds with the clear color read after the flags and size fields.
	 */
	private void readClear() throws Exception
	{
		getStream().readUInt16();
		getStream().readUInt32();
		getStream().readUInt32();

		Color backGroundColor = getStream().readColor8();

		try
		{
			RectangleF bounds = m_metafile.getSource().getBounds();
			// Each coordinate is multiplied by 72 and divided by the matching dpi: x = 192 at 96
			// dpi becomes 144.
			RectangleF r1 = new RectangleF(bounds.getX() * 72f / m_metafile.getSource().getDpiX(),
				bounds.getY() * 72f / m_metafile.getSource().getDpiY(), bounds.getWidth() * 72f / m_metafile.getSource().getDpiX(),
				bounds.getHeight() * 72f / m_metafile.getSource().getDpiY());
			PolyFillModeRecord br = new PolyFillModeRecord(DrawColor.fromColor(backGroundColor));
			m_canvas.drawRectStyled(r1, br);
		}
		catch (Exception e)
		{
			// failures while clearing the page are ignored
		}
	}

	/**
	 * Reads the start and sweep angles and a rectangle whose encoding depends on flag bit 0x4000,
	 * and passes them to drawRoundedRect; the low flag byte is the pen id looked up in the table.
	 */
	private void readDrawArc() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		float startAngle = getStream().readSingle();

		float sweepAngle = getStream().readSingle();

		RectangleF rect = getStream().readRect(isHighPrecision);

		Pen pen = (Pen)getObjects().get(id);

		m_canvas.drawRoundedRect(rect, startAngle, sweepAngle);
	}

	/**
	 * Reads the pen id, the compression and precision bits and a point count, then the points.
	 */
	private void readDrawBeziers() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		boolean isCompressed = ((flags & 0xffff & 0x0800) >> 11) > 0;

		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		long pointCount = getStream().readUInt32();

		getStream().readPoints(isCompressed, isHighPrecision, (int)(pointCount & 0xFFFFFFFFL));
	}

	/**
	 * Same layout as readDrawBeziers with a tension float before the point count.
	 */
	private void readDrawClosedCurve() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		boolean isCompressed = ((flags & 0xffff & 0x0800) >> 11) > 0;

		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		// tension
		getStream().readSingle();

		long pointCount = getStream().readUInt32();

		getStream().readPoints(isCompressed, isHighPrecision, (int)(pointCount & 0xFFFFFFFFL));
	}

	/**
	 * Points are read uncompressed whatever the flags hold, and the tension goes with them to
	 * drawPolylineScaled; the offset and segment count in between are read past.
	 */
	private void readDrawCurve() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		float tension = getStream().readSingle();

		// offset and segment count
		getStream().readUInt32();
		getStream().readUInt32();

		long pointCount = getStream().readUInt32();

		PointF[] points = getStream().readPoints(false, isHighPrecision, (int)(pointCount & 0xFFFFFFFFL));

		m_canvas.drawPolylineScaled(points, tension);
	}

	/**
	 * The low flag byte selects a FontDescriptor that must already be in the table, and bit 15
	 * chooses an inline color or a brush id. Then come options, a matrix flag, a glyph count, the
	 * glyphs, one position per glyph and the optional matrix, in that order.
	 */
	private void readDrawDriverString() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff) >> 15) > 0;

		FontDescriptor fd = (FontDescriptor)getObjects().get(flags & 0xffff & 0xff);

		// The font size is divided by 96 before the metrics are built; a size of 48 becomes 0.5.
		TextFont buildFont = FontFactory.getInstance().createMetrics(fd.getFamilyName(), fd.getSize() / 96f, 0);
		m_canvas.getDocument().setFont(buildFont);
		m_canvas.getDocument().setTextAlign(24);

		getStream().readUInt32();
		getStream().readUInt32();

		if (hasSolidColor)
		{
			new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();
			PaintSource brush = (PaintSource)getObjects().get(brushId);
		}

		int options = (int)(getStream().readUInt32() & 0xFFFFFFFFL);

		int matrixPresent = getStream().readInt32();

		int length = getStream().readInt32();

		String str;
		// Option bit 1 means the values are read as two-byte characters; otherwise the font is
		// loaded by family name and style flags so its glyph table can be searched.
		if ((options & 1) == 1)
		{
			byte[] strBuffer = getStream().readBytes(length * 2);
			str = Encoding.getUnicode().getString(strBuffer);
		}
		else
		{
			// the values are glyph indices; map them back to characters
			com.aspose.diagram.pdf.FontDescriptor font = FontFactory.getInstance().tryLoadFont(fd.getFamilyName(), fd.getStyleFlags());
			StringBuilder gtext = new StringBuilder();
			for (int i = 0; i < length; i++)
			{
				short glyphIndex = getStream().readInt16();
				gtext.append((char)font.getGlyphTable().findGlyphById(glyphIndex).getCode());
			}

			str = StringHelper.valueOf(gtext);
		}

		// One position per glyph is read, uncompressed and at normal precision, so length also
		// sets how many points follow.
		PointF[] points = getStream().readPoints(false, false, length);
		Transform2D worldtransform = null;
		// A matrix follows only when matrixPresent is exactly 1.
		if (matrixPresent == 1)
		{
			worldtransform = getStream().readMatrix2();
		}

		if (worldtransform != null && !worldtransform.isIdentity())
		{
			// the glyphs are drawn in a group that carries their transform
			m_canvas.pushGroup();
			m_canvas.getCurrentGroup().setLineStyle(MatrixConverter.toAffineMatrix(worldtransform));
		}

		// With option bit 0x04 the whole string is drawn once at the first position; otherwise
		// each character is drawn at its own position. Positions are divided by 96: (192, 48)
		// becomes (2, 0.5).
		if ((options & 0x04) == 0x04)
		{
			m_canvas.getDocument().setFormatFlags(1);
			m_canvas.drawText(new PointF(points[0].getX() / 96f, points[0].getY() / 96f), str);
		}
		else
		{
			for (int i = 0; i < length; i++)
			{
				String s = Character.toString(str.charAt(i));
				PointF p2 = new PointF(points[i].getX() / 96f, points[i].getY() / 96f);
				m_canvas.getDocument().setFormatFlags(1);
				m_canvas.drawText(p2, s);
			}
		}

		// The pop uses the same test as the push above, so each pushed group is popped, and an
		// absent or identity matrix pushes and pops nothing.
		if (worldtransform != null && !worldtransform.isIdentity())
		{
			m_canvas.popGroupReset();
		}
	}

	/**
	 * Reads the rectangle at the precision selected by bit 0x4000 and hands it to drawEllipse; the
	 * low flag byte is the pen id.
	 */
	private void readDrawEllipse() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		RectangleF rect = getStream().readRect(isHighPrecision);

		m_canvas.drawEllipse(rect);
	}

	/**
	 * The low flag byte is the id of image bytes stored by an earlier object record; the source
	 * rectangle is always floats while the destination follows the precision bit, and
	 * drawEmbeddedImage receives the destination before the source.
	 */
	private void readDrawImage() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		// image attributes id and source unit
		getStream().readInt32();
		getStream().readInt32();

		RectangleF r1 = getStream().readFloatRect();

		RectangleF r2 = getStream().readRect(isHighPrecision);

		byte[] buffer = (byte[])getObjects().get(id);

		m_canvas.drawEmbeddedImage(buffer, r2, r1);
	}

	/**
	 * Reads flags, four 32-bit fields, a float source rectangle and the destination points, then
	 * draws the image bytes stored under the low flag byte; the compression and precision bits
	 * select the point encoding.
	 */
	private void readDrawImagePoints() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int isRelative = ((flags & 0xffff & 0x2000) >> 13) > 0 ? 1 : 0;
		boolean isCompressed = ((flags & 0xffff & 0x0800) >> 11) > 0;

		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();
		getStream().readUInt32();
		getStream().readInt32();

		RectangleF srcRect = getStream().readFloatRect();

		long pointCount = getStream().readUInt32();

		// Only the first three points are used, turned into an axis-aligned rectangle: (10,20),
		// (110,20) and (10,70) give x 10, y 20, width 100, height 50, and any slant of the
		// parallelogram is dropped.
		PointF[] points = getStream().readPoints(isCompressed, isHighPrecision, (int)(pointCount & 0xFFFFFFFFL));

		// destination parallelogram: upper-left, upper-right, lower-left
		RectangleF destRect = new RectangleF(points[0].getX(), points[0].getY(), points[1].getX() - points[0].getX(),
			points[2].getY() - points[0].getY());

		byte[] buffer = (byte[])getObjects().get(id);

		ImageBase image = ImageBase.create(new ByteArrayStream(buffer));
		try
		{
			// For format codes 1 and 2 from ImageUtils the source rectangle is moved to the origin
			// with its size kept: (5, 5, 40, 30) becomes (0, 0, 40, 30).
			int imageType = ImageUtils.getFormatCodeFromBytes(buffer);
			if (imageType == 1 || imageType == 2)
			{
				srcRect = new RectangleF(0f, 0f, srcRect.getWidth(), srcRect.getHeight());
			}
		}
		finally
		{
			if (image != null)
			{
				image.releaseImage();
			}
		}

		m_canvas.drawEmbeddedImage(buffer, destRect, srcRect);
	}

	/**
	 * Reads the pen id and the closed (0x2000), compressed and precision bits, then the points;
	 * the canvas strokes the points as read.
	 */
	private void readDrawLines() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int isClosed = ((flags & 0xffff & 0x2000) >> 13) > 0 ? 1 : 0;
		boolean isCompressed = ((flags & 0xffff & 0x0800) >> 11) > 0;

		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		long pointCount = getStream().readUInt32();

		PointF[] points = getStream().readPoints(isCompressed, isHighPrecision, (int)(pointCount & 0xFFFFFFFFL));

		PathBuilder path = new PathBuilder();
		path.addPolyline(points);
		if (isClosed != 0)
		{
			path.closeFigure();
		}

		Pen pen = (Pen)getObjects().get(id);

		m_canvas.strokePolyline(points);
	}

	/**
	 * The low flag byte is the path id, and the pen id follows the size fields. The stored path is
	 * converted, given the current group's matrix and the pen, and appended to the current group.
	 */
	private void readDrawPath() throws Exception
	{
		int pathId = getStream().readUInt16() & 0xffff & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		int penId = getStream().readInt32();

		PathBuilder path = (PathBuilder)getObjects().get(pathId);
		Pen pen = (Pen)getObjects().get(penId);

		GeometryList shape = GraphicsPathConverter.toApsPath(path);
		shape.setTransform(m_canvas.getCurrentGroup().getLineStyle());

		shape.setPen(pen);
		// custom line caps (255) are drawn separately at the path end
		if (pen != null && (pen.getStartCap() == 255 || pen.getEndCap() == 255))
		{
			// The custom cap outline is drawn at the path's last point, so a path with no points
			// gets none.
			PointF[] points = path.getPoints();
			if (points.length >= 1)
			{
				LineEndRenderer.drawRotatedOutline(shape, points[points.length - 1], false, 1.0F, pen);
			}
		}

		m_canvas.getCurrentGroup().addChild(shape);
	}

	/**
	 * Reads the pen id, angles and rectangle and passes them to drawRoundedRectFill.
	 */
	private void readDrawPie() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		float startAngle = getStream().readSingle();

		float sweepAngle = getStream().readSingle();

		RectangleF rect = getStream().readRect(isHighPrecision);

		m_canvas.drawRoundedRectFill(rect, startAngle, sweepAngle);
	}

	/**
	 * Reads the rectangle count and each rectangle at the chosen precision, and draws them one at
	 * a time.
	 */
	private void readDrawRects() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		long rectCount = getStream().readUInt32();

		RectangleF[] rects = getStream().readRects(isHighPrecision, (int)(rectCount & 0xFFFFFFFFL));

		for (int i = 0; i < rects.length; i++)
		{
			m_canvas.drawRect(rects[i]);
		}
	}

	/**
	 * Reads the font id from the low flag byte, a color or brush id chosen by bit 15, the string
	 * format id, the character count, the layout rectangle and two bytes per character of text,
	 * consuming the whole record body.
	 */
	private void readDrawString() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff) >> 15) > 0;

		FontDescriptor fd = (FontDescriptor)getObjects().get(flags & 0xffff & 0xff);

		getStream().readUInt32();
		getStream().readUInt32();

		if (hasSolidColor)
		{
			new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();
			PaintSource brush = (PaintSource)getObjects().get(brushId);
		}

		int formatId = getStream().readInt32();

		ScanState format = (ScanState)getObjects().get(formatId);

		long length = getStream().readUInt32();

		// layout rectangle
		getStream().readFloatRect();

		Encoding.getUnicode().getString(getStream().readBytes((int)(2L * (length & 0xFFFFFFFFL))));
	}

	/**
	 * Reads the brush, tension, count and points; bit 0x2000 sets fillMode to 1, otherwise 0,
	 * before the record is reported.
	 */
	private void readFillClosedCurve() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff & 0x8000) >> 15) > 0;
		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		int isWinding = ((flags & 0xffff & 0x2000) >> 13) > 0 ? 1 : 0;
		boolean isCompressed = ((flags & 0xffff & 0x0800) >> 11) > 0;

		getStream().readUInt32();
		getStream().readUInt32();

		if (hasSolidColor)
		{
			new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();

			PaintSource brush = (PaintSource)getObjects().get(brushId);
		}

		float tension = getStream().readSingle();

		long count = getStream().readUInt32();

		getStream().readPoints(isCompressed, isHighPrecision, (int)(count & 0xFFFFFFFFL));

		int fillMode = isWinding != 0 ? 1 : 0;

		reportUnsupported("EmfPlusFillClosedCurve");
	}

	/**
	 * Bit 15 means a color is stored in place of a brush id; either way it precedes the rectangle,
	 * which is passed to fillEllipse.
	 */
	private void readFillEllipse() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff & 0x8000) >> 15) > 0;
		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;

		getStream().readUInt32();
		getStream().readUInt32();

		if (hasSolidColor)
		{
			new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();

			PaintSource brush = (PaintSource)getObjects().get(brushId);
		}

		RectangleF rect = getStream().readRect(isHighPrecision);

		m_canvas.fillEllipse(rect);
	}

	/**
	 * Bit 15 selects an inline color or a brush id, and the low byte is the id of the stored path.
	 * The converted shape takes a copy of the group's matrix when there is one, gets the converted
	 * brush and is appended to the current group.
	 */
	private void readFillPath() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff & 0x8000) >> 15) > 0;
		int pathId = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		PaintSource brush;
		if (hasSolidColor)
		{
			brush = new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();

			brush = (PaintSource)getObjects().get(brushId);
		}

		GeometryList shape = GraphicsPathConverter.toApsPath((PathBuilder)getObjects().get(pathId));
		if (m_canvas.getCurrentGroup().getLineStyle() != null)
		{
			shape.setTransform(m_canvas.getCurrentGroup().getLineStyle().copy());
		}

		shape.setBrush(ImageFactory.fromLibraryFill(brush));
		m_canvas.getCurrentGroup().addChild(shape);
	}

	private void readFillPie() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff & 0x8000) >> 15) > 0;
		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;

		getStream().readUInt32();
		getStream().readUInt32();

		if (hasSolidColor)
		{
			new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();

			PaintSource brush = (PaintSource)getObjects().get(brushId);
		}

		float startAngle = getStream().readSingle();

		float sweepAngle = getStream().readSingle();

		RectangleF rect = getStream().readRect(isHighPrecision);

		m_canvas.fillRoundedRect(rect, startAngle, sweepAngle);
	}

	private void readFillPolygon() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff & 0x8000) >> 15) > 0;
		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;
		boolean isCompressed = ((flags & 0xffff & 0x0800) >> 11) > 0;

		getStream().readUInt32();
		getStream().readUInt32();

		if (hasSolidColor)
		{
			new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();

			PaintSource brush2 = (PaintSource)getObjects().get(brushId);
		}

		long count = getStream().readUInt32();

		PointF[] points = getStream().readPoints(isCompressed, isHighPrecision, (int)(count & 0xFFFFFFFFL));

		m_canvas.fillPolygon(points);
	}

	/**
	 * Each rectangle becomes its own shape with the resolved brush and a copy of the current
	 * group's matrix, appended to that group.
	 */
	private void readFillRects() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff & 0x8000) >> 15) > 0;
		boolean isHighPrecision = ((flags & 0xffff & 0x4000) >> 14) > 0;

		getStream().readUInt32();
		getStream().readUInt32();

		PaintSource brush;
		if (hasSolidColor)
		{
			brush = new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();

			brush = (PaintSource)getObjects().get(brushId);
		}

		long rectCount = getStream().readUInt32();

		for (RectangleF rect : getStream().readRects(isHighPrecision, (int)(rectCount & 0xFFFFFFFFL)))
		{
			// Coordinates are divided by 96: (96, 192, 48, 96) becomes (1, 2, 0.5, 1).
			GeometryList shape = GeometryList.fromRect(new RectangleF(rect.getX() / 96f, rect.getY() / 96f,
				rect.getWidth() / 96f, rect.getHeight() / 96f));
			shape.setTransform(m_canvas.getCurrentGroup().getLineStyle().copy());
			shape.setBrush(ImageFactory.fromLibraryFill(brush));
			m_canvas.getCurrentGroup().addChild(shape);
		}
	}

	/**
	 * Reads the brush and looks up the region under the low flag byte; readRegion stores regions
	 * as null, and the record is reported.
	 */
	private void readFillRegion() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;

		boolean hasSolidColor = ((flags & 0xffff & 0x8000) >> 15) > 0;

		int id = flags & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		if (hasSolidColor)
		{
			new SolidBrush(getStream().readColor8());
		}
		else
		{
			int brushId = getStream().readInt32();

			PaintSource brush = (PaintSource)getObjects().get(brushId);
		}

		AreaRegion region = (AreaRegion)getObjects().get(id);

		reportUnsupported("EmfPlusFillRegion");
	}

	/**
	 * Stores the decoded object under the low flag byte, while bits 8 to 14 give the object type:
	 * flags 0x0203 store a pen under id 3. Bit 15 marks an object split across records, whose
	 * parts are appended to the buffer held by m_metafile.getFont() until it is full.
	 */
	private void readObjectRecord() throws Exception
	{
		int flags = getStream().readUInt16() & 0xffff;
		boolean isContinued = ((flags & 0xffff) >> 15) > 0;

		int objectid = flags & 0xffff & 0xff;

		int objectType = ((flags & 0xffff) >> 8) & 0x7f;

		// record size
		getStream().readUInt32();

		int dataSize;
		if (isContinued)
		{
			// the object is split over several records; collect the parts first
			int chunkSize = getStream().readInt32();

			// For a split object the first value is this part's data size and the second the total
			// size, which sizes the buffer on the first part and is later passed to the object
			// reader as its size.
			dataSize = getStream().readInt32();

			// The 4 bytes of the total-size field count toward this part's data size, so they are
			// removed before the rest is appended.
			chunkSize -= 4;
			if (m_metafile.getFont() == null)
			{
				m_metafile.setFont(new ReadBuffer(dataSize));
			}

			// While readFrom returns false the object is incomplete, so nothing is stored and the
			// record ends here; readRecords still seeks to its end.
			if (!m_metafile.getFont().readFrom(chunkSize, new BinaryReader(new BigEndianReader(getStream().getBaseStream()))))
			{
				return;
			}
		}
		else
		{
			dataSize = getStream().readInt32();
		}

		ShapeReader currentStream = getStream();

		// Once the buffer is full, m_stream is swapped for a reader over the assembled bytes so
		// the readers below parse the whole object as one; the original stream is kept in
		// currentStream.
		if (m_metafile.getFont() != null && m_metafile.getFont().isFull())
		{
			ByteArrayStream ms = new ByteArrayStream(m_metafile.getFont().getBuffer());
			m_stream = new ShapeReader(ms);
		}

		Object value = null;
		switch (objectType)
		{
			case 1:
			{
				value = readBrush(dataSize);
				break;
			}
			case 2:
			{
				value = readPen(dataSize);
				break;
			}
			case 3:
			{
				value = readPathData();
				break;
			}
			case 4:
			{
				value = readRegion();
				break;
			}
			case 5:
			{
				value = readImageData(dataSize);
				break;
			}
			case 6:
			{
				value = readFont();
				break;
			}
			case 7:
			{
				value = readStringFormat();
				break;
			}
			case 8:
			{
				value = readImageAttributes();
				break;
			}
			case 9:
			{
				value = readFillOrPathRecord();
				break;
			}
			default:
			{
				break;
			}
		}

		// The entry is written even when the value is null, replacing any earlier object with the
		// same id; unknown types store null.
		getObjects().put(objectid, value);

		// restore the record stream
		if (m_metafile.getFont() != null && m_metafile.getFont().isFull())
		{
			// The original stream must be back before readRecords seeks to the record end, and
			// clearing the buffer lets the next split object start a fresh one.
			m_stream = currentStream;
			m_metafile.setFont((ReadBuffer)null);
		}
	}

	/**
	 * Reports the record; its body is passed over by the seek in readRecords.
	 */
	private void readSerializableObject()
	{
		reportUnsupported("EmfPlusSerializableObject");
	}

	/**
	 * Consumes flags, sizes and one more 32-bit field, then pops the current group; readSave
	 * pushes the matching one.
	 */
	private void readRestore() throws Exception
	{
		getStream().readUInt16();
		getStream().readInt32();
		getStream().readInt32();
		getStream().readInt32();
		m_canvas.popGroupReset();
	}

	/**
	 * Consumes the same fields as readRestore and pushes a group on the canvas.
	 */
	private void readSave() throws Exception
	{
		getStream().readUInt16();
		getStream().readInt32();
		getStream().readInt32();
		getStream().readInt32();
		m_canvas.pushGroup();
	}

	/**
	 * Bit 0x2000 sets order to 1, else 0; the converted matrix is multiplied into the current
	 * group's matrix in place, and nothing happens when that group has no matrix.
	 */
	private void readMultiplyTransform() throws Exception
	{
		int order = ((getStream().readUInt16() & 0xffff & 0xffff & 0x2000) >> 13) > 0 ? 1 : 0;

		getStream().readInt32();
		getStream().readInt32();

		AffineMatrix transform = MatrixConverter.toAffineMatrix(getStream().readMatrix2());

		// The fetched matrix is kept in m_transformHandler before it is multiplied.
		m_transformHandler = m_canvas.getCurrentGroup().getLineStyle();
		if (m_transformHandler != null)
		{
			m_transformHandler.multiply(transform, order);
		}
	}

	/**
	 * Gives the current group a new AffineMatrix from its no-argument constructor.
	 */
	private void readResetTransform() throws Exception
	{
		getStream().readUInt16();
		getStream().readInt32();
		getStream().readInt32();
		m_canvas.getCurrentGroup().setLineStyle(new AffineMatrix());
	}

	/**
	 * Rotates the current group's matrix in place by the angle, with the order from flag bit
	 * 0x2000; the group must already have a matrix.
	 */
	private void readRotateTransform() throws Exception
	{
		int order = ((getStream().readUInt16() & 0xffff & 0xffff & 0x2000) >> 13) > 0 ? 1 : 0;

		getStream().readInt32();
		getStream().readInt32();

		float angle = getStream().readSingle();

		m_canvas.getCurrentGroup().getLineStyle().rotate(angle, order);
	}

	/**
	 * Scales the current group's matrix in place by the two factors, with the order from flag bit
	 * 0x2000.
	 */
	private void readScaleTransform() throws Exception
	{
		int order = ((getStream().readUInt16() & 0xffff & 0xffff & 0x2000) >> 13) > 0 ? 1 : 0;

		getStream().readInt32();
		getStream().readInt32();

		float scaleX = getStream().readSingle();

		float scaleY = getStream().readSingle();

		m_canvas.getCurrentGroup().getLineStyle().scale(scaleX, scaleY, order);
	}

	/**
	 * The matrix is applied in two forms that share the first four elements and scale the offsets
	 * differently.
	 */
	private void readSetWorldTransform() throws Exception
	{
		getStream().readUInt16();
		getStream().readInt32();
		getStream().readInt32();
		Transform2D transform = getStream().readMatrix2();
		MatrixConverter.toAffineMatrix(transform);

		// offsets are converted from 96 dpi to points for the drawing and to inches for the text state
		m_canvas.getCurrentGroup().setLineStyle(new AffineMatrix(transform.getMatrix()[0], transform.getMatrix()[1],
			transform.getMatrix()[2], transform.getMatrix()[3], transform.getMatrix()[4] / 96f * 72f,
			transform.getMatrix()[5] / 96f * 72f));

		// For the document the offsets are only divided by 96: an offset of 96 becomes 72 on the
		// group's matrix and 1 here.
		Transform2D res = new Transform2D(transform.getMatrix()[0], transform.getMatrix()[1], transform.getMatrix()[2],
			transform.getMatrix()[3], transform.getMatrix()[4] / 96f, transform.getMatrix()[5] / 96f);
		m_canvas.getDocument().setWorldTransform(res);
	}

	/**
	 * Translates the current group's matrix in place, with the order from flag bit 0x2000.
	 */
	private void readTranslateTransform() throws Exception
	{
		int order = ((getStream().readUInt16() & 0xffff & 0xffff & 0x2000) >> 13) > 0 ? 1 : 0;

		getStream().readInt32();
		getStream().readInt32();

		float translateX = getStream().readSingle();

		float translateY = getStream().readSingle();

		m_canvas.getCurrentGroup().getLineStyle().translate(translateX, translateY, order);
	}

	/**
	 * Reads the page unit from the low flag byte, the two size fields and the page scale; none of
	 * them alter the canvas or its matrices.
	 */
	private void readSetPageTransform() throws Exception
	{
		int pageUnit = getStream().readUInt16() & 0xffff & 0xff;

		getStream().readUInt32();
		getStream().readUInt32();

		// page scale
		getStream().readSingle();
	}

	/**
	 * Every handler and the dispatch default call this with a record type or name and then go on
	 * parsing.
	 */
	public static void reportUnsupported(String tx)
	{
		// unsupported constructs are silently ignored
	}
}
