package com.aspose.diagram;

class PageSettingsWriter
{
	private PageProps pageProps;
	private XmlWriter writer;

	PageSettingsWriter(PageProps pageProps, XmlWriter writer)
	{
		this.pageProps = pageProps;
		this.writer = writer;
	}

	// <summary>
	/// Writes all props present in the page
	/// </summary>
	void writePageProps() throws Exception
	{
		writePageWidth();
		writePageHeight();

		writeShdwOffsetX();
		writeShdwOffsetY();

		writePageScale();
		writeDrawingScale();
		writeDrawingSizeType();

		writeDrawingResizeType();
		writeDrawingScaleType();

		writeShdwType();
		writeInhibitSnap();
		writeUIVisibility();
		writeShdwObliqueAngle();
		writeShdwScaleFactor();
	}

	// <summary>
	/// Writes PageWidth property
	/// </summary>
	private void writePageWidth() throws Exception
	{
		writer.writeDoubleCell("PageWidth", pageProps.getPageWidth());
	}

	// <summary>
	/// Writes PageHeight property
	/// </summary>
	private void writePageHeight() throws Exception
	{
		writer.writeDoubleCell("PageHeight", pageProps.getPageHeight());
	}

	// <summary>
	/// Writes offset part of ShapeShadowProp - OffsetX
	/// </summary>
	private void writeShdwOffsetX() throws Exception
	{
		writer.writeDoubleCell("ShdwOffsetX", pageProps.getShdwOffsetX());
	}

	// <summary>
	/// Writes offest part of ShapeShadowProp - OffsetY
	/// </summary>
	private void writeShdwOffsetY() throws Exception
	{
		writer.writeDoubleCell("ShdwOffsetY", pageProps.getShdwOffsetY());
	}

	// <summary>
	/// Writes PageScale property
	/// </summary>
	private void writePageScale() throws Exception
	{
		writer.writeDoubleCell("PageScale", pageProps.getPageScale());
	}

	// <summary>
	/// Writes DrawingScale property
	/// </summary>
	private void writeDrawingScale() throws Exception
	{
		writer.writeDoubleCell("DrawingScale", pageProps.getDrawingScale());
	}

	// <summary>
	/// Writes DrawingSizeTyp property
	/// </summary>
	private void writeDrawingSizeType() throws Exception
	{
		writer.writeIntCell("DrawingSizeType", pageProps.getDrawingSizeType().getUfe(), pageProps.getDrawingSizeType().getValue());
	}

	// <summary>
	/// Writes DrawingResizeType property
	/// </summary>
	private void writeDrawingResizeType() throws Exception
	{
		writer.writeIntCell("DrawingResizeType", pageProps.getDrawingResizeType().getUfe(), pageProps.getDrawingResizeType().getValue());
	}

	// <summary>
	/// Writes DrawingScaleType property
	/// </summary>
	private void writeDrawingScaleType() throws Exception
	{
		writer.writeIntCell("DrawingScaleType", pageProps.getDrawingScaleType().getUfe(), pageProps.getDrawingScaleType().getValue());
	}

	// <summary>
	/// Writes ShdwType property
	/// </summary>
	private void writeShdwType() throws Exception
	{
		writer.writeIntCell("ShdwType", pageProps.getShdwType().getUfe(), pageProps.getShdwType().getValue());
	}

	// <summary>
	/// Writes InhibitSnap part of ShapeBehaviorProps - InhibitSnap
	/// </summary>
	private void writeInhibitSnap() throws Exception
	{
		writer.writeBoolCell("InhibitSnap", pageProps.getInhibitSnap());
	}

	// <summary>
	/// Writes UIVisbility part of ShapeBehaviorProps - UIVisibility
	/// </summary>
	private void writeUIVisibility() throws Exception
	{
		writer.writeIntCell("UIVisibility", pageProps.getUIVisibility().getUfe(), pageProps.getUIVisibility().getValue());
	}

	// <summary>
	/// Writes ShdwObliqueAngle property
	/// </summary>
	private void writeShdwObliqueAngle() throws Exception
	{
		writer.writeDoubleCell("ShdwObliqueAngle", pageProps.getShdwObliqueAngle());
	}

	// <summary>
	/// Writes ShdwScaleFactor property
	/// </summary>
	private void writeShdwScaleFactor() throws Exception
	{
		writer.writeDoubleCell("ShdwScaleFactor", pageProps.getShdwScaleFactor());
	}
}
