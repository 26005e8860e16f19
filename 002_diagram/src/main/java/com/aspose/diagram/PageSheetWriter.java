/*
 * Fills PageProps from the fixed-offset bytes of a chunk. readSections reads each field in
 * ascending offset, and applyFormulas attaches formulas to the same fields. The formula indices
 * run 0 to 7 and then 26 and 34 to 38, so they are not contiguous.
 */
package com.aspose.diagram;

class PageSheetWriter extends ShapeSheetRecord
	{
		private PageProps pageProps;
		private byte[] pageSheetData;

		public PageSheetWriter(BinaryDocumentReader doc, PageProps pageProps, Chunk chunk) throws Exception
		{
			super(doc, chunk.getData(), pageProps.getNode(), 132);
			this.pageProps = pageProps;
			pageSheetData = chunk.getData();
		}

		@Override
		protected void applyFormulas() throws Exception
		{
			readFormula(pageProps.getPageWidth().getUfe(), 0);
			readFormula(pageProps.getPageHeight().getUfe(), 1);
			readFormula(pageProps.getShdwOffsetX().getUfe(), 2);
			readFormula(pageProps.getShdwOffsetY().getUfe(), 3);
			readFormula(pageProps.getPageScale().getUfe(), 4);
			readFormula(pageProps.getDrawingScale().getUfe(), 5);
			readFormula(pageProps.getDrawingSizeType().getUfe(), 6);
			readFormula(pageProps.getDrawingScaleType().getUfe(), 7);
			readFormula(pageProps.getInhibitSnap().getUfe(), 26);
			readFormula(pageProps.getUIVisibility().getUfe(), 34);
			readFormula(pageProps.getShdwType().getUfe(), 35);
			readFormula(pageProps.getShdwObliqueAngle().getUfe(), 36);
			readFormula(pageProps.getShdwScaleFactor().getUfe(), 37);
			readFormula(pageProps.getDrawingResizeType().getUfe(), 38);
		}

		@Override
		protected void readSections() throws Exception
		{
			createItems();
			initContext();
			writeShdwOffsetX();
			writeShdwOffsetY();
			writePageScale();
			writeDrawingScale();
			writeDrawingSizeType();
			writeDrawingScaleType();
			writeInhibitSnap();
			writeUIVisibility();
			writeShdwType();
			writeShdwObliqueAngle();
			writeShdwScaleFactor();
			writeDrawingResizeType();
		}

		/**
		 * Each double that has a unit byte takes nine bytes, with the unit first. PageWidth sits
		 * at 0/1 and PageHeight at 9/10, ShdwOffsetX at 18/19, and so on up to DrawingScale at
		 * 45/46, whose value ends at 54.
		 */
		private void createItems() throws Exception
		{
			readUnit(pageProps.getPageWidth().getUfe(), 0);
			readDouble(pageProps.getPageWidth(), 1);
		}

		private void initContext() throws Exception
		{
			readUnit(pageProps.getPageHeight().getUfe(), 9);
			readDouble(pageProps.getPageHeight(), 10);
		}

		private void writeShdwOffsetX() throws Exception
		{
			readUnit(pageProps.getShdwOffsetX().getUfe(), 18);
			readDouble(pageProps.getShdwOffsetX(), 19);
		}

		private void writeShdwOffsetY() throws Exception
		{
			readUnit(pageProps.getShdwOffsetY().getUfe(), 27);
			readDouble(pageProps.getShdwOffsetY(), 28);
		}

		private void writePageScale() throws Exception
		{
			readUnit(pageProps.getPageScale().getUfe(), 36);
			readDouble(pageProps.getPageScale(), 37);
		}

		private void writeDrawingScale() throws Exception
		{
			readUnit(pageProps.getDrawingScale().getUfe(), 45);
			readDouble(pageProps.getDrawingScale(), 46);
		}

		/**
		 * The single-byte fields are masked with 0xFF so they read as 0 to 255. A stored byte 0xC8
		 * gives 200, not -56.
		 */
		private void writeDrawingSizeType()
		{
			pageProps.getDrawingSizeType().setValue(pageSheetData[54] & 0xFF);
		}

		private void writeDrawingScaleType()
		{
			pageProps.getDrawingScaleType().setValue(pageSheetData[55] & 0xFF);
		}

		/**
		 * Nothing in this class reads bytes 56 to 73, so InhibitSnap at 74 comes after a gap
		 * following the two type bytes at 54 and 55.
		 */
		private void writeInhibitSnap()
		{
			readBool(pageProps.getInhibitSnap(), 74);
		}

		private void writeUIVisibility()
		{
			pageProps.getUIVisibility().setValue(pageSheetData[75] & 0xFF);
		}

		private void writeShdwType()
		{
			pageProps.getShdwType().setValue(pageSheetData[76] & 0xFF);
		}

		private void writeShdwObliqueAngle() throws Exception
		{
			readUnit(pageProps.getShdwObliqueAngle().getUfe(), 77);
			readDouble(pageProps.getShdwObliqueAngle(), 78);
		}

		/**
		 * ShdwScaleFactor has no unit byte, unlike ShdwObliqueAngle before it. Its double starts
		 * at 86 and runs up to the DrawingResizeType byte at 94.
		 */
		private void writeShdwScaleFactor() throws Exception
		{
			readDouble(pageProps.getShdwScaleFactor(), 86);
		}

		private void writeDrawingResizeType()
		{
			pageProps.getDrawingResizeType().setValue(pageSheetData[94] & 0xFF);
		}
	}
