package com.aspose.diagram.pdf;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * The ICC profile stream of the PDF/A output intent: the sRGB profile of the Java runtime, with
 * three color components.
 */
public class ColorProfile extends ContentStream
{
	public ColorProfile(RenderContext context) throws Exception
	{
		super(context);
		byte[] profile = ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData();
		writeBytes(profile, 0, profile.length);
	}

	@Override
	public void writeExtras(PdfFileWriter writer) throws Exception
	{
		writer.writeEntry("/N", 3);
	}
}
