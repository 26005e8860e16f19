/*
 * Converts fills between the pdf-side Handle classes and graphics PaintSource objects, and builds
 * gradient colour stops. toLibraryFill dispatches on the handle's type code to one private
 * converter per kind; fromLibraryFill goes the other way by runtime class and writes textures out
 * as PNG bytes. MatrixConverter carries each transform across, and PenFactory uses both directions
 * for pen brushes.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.Color;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.pdf.LinearGradientBrush;
import com.aspose.diagram.pdf.HatchBrush;
import com.aspose.diagram.pdf.GraphicShape;
import com.aspose.diagram.pdf.Handle;
import com.aspose.diagram.pdf.PdfStreamObject;
import com.aspose.diagram.pdf.PolyFillModeRecord;
import com.aspose.diagram.pdf.ShapeContext;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.PaintSource;
import com.aspose.diagram.graphics.SolidBrush;
import com.aspose.diagram.graphics.TexturePaintSpec;
import com.aspose.diagram.paint.ColorBlend;
import com.aspose.diagram.paint.FillBrush;
import com.aspose.diagram.paint.GradientParams;
import com.aspose.diagram.paint.PatternFill;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

public class ImageFactory
{

	//Convert to drawing fill
	/**
	 * The image as the given image type, or null when it is of another type.
	 */
	public static <T> T castImage(Object image, Class<T> type)
	{
		return com.aspose.diagram.runtime.system.TypeCast.as(image, type);
	}

	public static PaintSource createPaint(Handle fill)
	{
		return toLibraryFill(fill);
	}

	public static PaintSource toLibraryFill(Handle fill)
	{

		// Codes 0 to 4 pick solid, hatch, picture, linear gradient, and a shape whose style is a
		// gradient. Any other code is handled as a solid fill, and the cast throws
		// ClassCastException when the handle is not a PolyFillModeRecord.
		switch (fill.getValue())
		{
			case 0: 
				//Color fill
				return toColorFill((PolyFillModeRecord)fill);

			case 1: 
				//Pattern fill
				return toPatternFill((HatchBrush)fill);

			case 2: 
				//Texture fill
				return toPictureFill((PdfStreamObject)fill);

			case 3: 
				//Gradient fill
				return toGradientFill((LinearGradientBrush)fill);

			case 4: 
				//Path fill
				return toGradientFill((LinearGradientBrush)((ShapeContext)fill).getStyle());
		}

		//Just to ensure return not null
		return toColorFill((PolyFillModeRecord)fill);
	}

	//Convert from drawing fill
	public static Handle fromLibraryFill(PaintSource fill) throws Exception {
		// Stays null for a null fill and for classes not matched below.
		Handle result = null;
		if (fill instanceof SolidBrush)
		{
			SolidBrush solidBrush = (SolidBrush) fill;
			result = new PolyFillModeRecord(ColorConverter.fromColor(solidBrush.getColor()));
		}
		else if (fill instanceof PatternFill)
		{
			PatternFill patternFill = (PatternFill) fill;
			// PatternFill keeps its arguments crosswise: getBackground() is the colour of the set bits.
			result = new HatchBrush(patternFill.getPatternIndex(), ColorConverter.fromColor(patternFill.getBackground()), ColorConverter.fromColor(patternFill.getForeground()));
		}
		else if (fill instanceof TexturePaintSpec)
		{
			TexturePaintSpec texture = (TexturePaintSpec) fill;
			com.aspose.diagram.runtime.system.io.ByteArrayStream bais = new com.aspose.diagram.runtime.system.io.ByteArrayStream();
			// The texture image is written as PNG into a memory stream whose buffer becomes the
			// object's data.
			texture.getImage().save(bais, ImageFormat.getPng());
			result = new PdfStreamObject(bais.getBuffer());
		}
		else if (fill instanceof FillBrush)
		{
			// Not converted; the result stays null.
		}
		else if (fill instanceof com.aspose.diagram.paint.ColorFill)
		{
			// Not converted; the result stays null.
		}
		return result;
	}

	private static PaintSource toPictureFill(PdfStreamObject pdfImage)
	{
		// Any failure while decoding or setting up the texture returns null, so toLibraryFill and
		// createPaint can return null for a picture fill.
		try
		{
			ByteArrayStream baseStream = new ByteArrayStream(pdfImage.getData());
			ImageBase image = ImageBase.create(baseStream);
			TexturePaintSpec tex = new TexturePaintSpec(image, pdfImage.getClipBox());

			tex.setTransform(MatrixConverter.toLibraryMatrix(pdfImage.getDictionary()));
			tex.setAlignment(pdfImage.getFlags());

			return tex;
		}
		catch (Exception e)
		{
			return null;
		}

	}

	private static PaintSource toGradientFill(LinearGradientBrush gf)
	{
		// Wrap modes 1 to 3 set the last constructor flag; any other mode clears it.
		FillBrush gfill = new FillBrush(gf.getBounds(), gf.getStartColor().toColor(), gf.getEndColor().toColor(), (float) gf.getAngle(), gf.getWrapMode() >= 1 && gf.getWrapMode() <= 3);

		gfill.applyTransform(MatrixConverter.toLibraryMatrix(gf.getTransform()));

		if (gf.getXValues() != null)
		{
			gfill.setParams(toGradientRect(gf));
		}

		// More than two segments give explicit stops. Otherwise, when no x values set params, a
		// two-stop blend is built with the end colour at 0 and the start colour at 1; with params
		// and two or fewer segments no blend is set.
		if (gf.getSegments() != null && gf.getSegments().length > 2)
		{
			gfill.setColorBlend(toGradientStops(gf, false));
		}
		else if (gfill.getParams() == null)
		{
			ColorBlend colorBlend = new ColorBlend();

			Color[] colors = new Color[2];
			colors[0] = gf.getEndColor().toColor();
			colors[1] = gf.getStartColor().toColor();
			float[] positions = { 0.0f, 1.0f };

			colorBlend.setColors(colors);
			colorBlend.setPositions(positions);

			gfill.setColorBlend(colorBlend);
		}

		return gfill;
	}

	public static ColorBlend getColorBlend(GraphicShape gf, boolean inverse)
	{
		return toGradientStops(gf, inverse);
	}

	public static ColorBlend toGradientStops(GraphicShape gf, boolean inverse)
	{
		int gradStopsNumber = gf.getSegments().length;

		// An extra stop is added when the first offset is not exactly 0, and another when the last
		// is not exactly 1. Example: red at 0.2 and blue at 0.7 give four stops, red 0, red 0.2,
		// blue 0.7, blue 1; with inverse the order is reversed and each position p becomes 1 - p,
		// giving blue 0, blue 0.3, red 0.8, red 1. No segments give an empty blend.
		boolean beginPatch = gradStopsNumber > 0 && gf.getSegments()[0].getOffset() != 0;
		boolean endPatch = gradStopsNumber > 0 && gf.getSegments()[gradStopsNumber-1].getOffset() != 1;

		if (beginPatch)
		{
			gradStopsNumber++;
		}

		if (endPatch)
		{
			gradStopsNumber++;
		}

		Color[] colors = new Color[gradStopsNumber];
		float[] positions = new float[gradStopsNumber];

		int gradStopsNumberTmp = 0;
		if (beginPatch)
		{
			gradStopsNumberTmp++;
		}

		for (int i = 0; i < gf.getSegments().length; i++)
		{
			colors[gradStopsNumberTmp] = gf.getSegments()[i].getColor().toColor();
			positions[gradStopsNumberTmp] = gf.getSegments()[i].getOffset();

			gradStopsNumberTmp++;
		}

		if (beginPatch)
		{
			// colors[1] holds the first real stop; copying it to position 0 keeps the start a flat
			// colour.
			colors[0] = colors[1];
			positions[0] = 0;
		}

		if (endPatch)
		{
			colors[gradStopsNumber - 1] = colors[gradStopsNumber - 2];
			positions[gradStopsNumber - 1] = 1;
		}

		if (inverse)
		{
			// Swaps ends toward the middle; with an odd count the middle stop stays in place.
			for (int i = 0; i < gradStopsNumber / 2; ++i)
			{
				Color color = colors[i];
				colors[i] = colors[gradStopsNumber - 1 - i];
				colors[gradStopsNumber - 1 - i] = color;
				float position = positions[i];
				positions[i] = positions[gradStopsNumber - 1 - i];
				positions[gradStopsNumber - 1 - i] = position;
			}

			for (int i = 0; i < gradStopsNumber; i++)
			{
				positions[i] = 1f - positions[i];
			}
		}

		com.aspose.diagram.paint.ColorBlend cb = new com.aspose.diagram.paint.ColorBlend();

		cb.setColors(colors);
		cb.setPositions(positions);

		return cb;
	}

	private static com.aspose.diagram.paint.GradientParams toGradientRect(GraphicShape gf)
	{
		GradientParams gradientRect = new GradientParams();

                // The x and y arrays are passed on as given.
                gradientRect.setXs(gf.getXValues());
                gradientRect.setYs(gf.getYValues());

		return gradientRect;
	}

	private static com.aspose.diagram.graphics.PaintSource toPatternFill(HatchBrush patternFill)
	{
		// The end colour paints the set bits, as PatternFill's foreground argument does.
		return new com.aspose.diagram.paint.PatternFill(patternFill.getPosition(), patternFill.getEndColor().toColor(), patternFill.getStartColor().toColor());
	}

	private static com.aspose.diagram.graphics.PaintSource toColorFill(PolyFillModeRecord colorFill)
	{
		return new com.aspose.diagram.graphics.SolidBrush(colorFill.getMode().toColor());
	}

}
