/*
 * Builds the default content of a new diagram, and adds helpers that copy gradient settings into a
 * fill or line section and that build a page-wide text shape. populateDefaults drives the build:
 * it names the document sheet and sets its version, then adds five style sheets and links them,
 * then 25 color entries, 23 fonts and one page. Each added object takes as its ID or IX the value
 * that its collection's add call returns. The linking step picks sheets by the numbers 0 to 4, so
 * it relies on the five sheets having just been added in that order. createPageShape reads the
 * page size, the style sheet with ID 0 and fonts by name, so it expects those to be in place.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.ColorParser;

/** 
 <p>Creates the default content of a new diagram: style sheets, color entries, fonts and a first page.</p>
*/
class DiagramTemplate {

	/** 
	 Populates default content and color entries.
	 
	 @param diagram The diagram model.
	*/
	public static void populateDefaults(Diagram diagram) {
		// Both names of the document sheet take the same constant, so NameU and Name start out
		// equal; the version is stored as a string, not a number.
		diagram.getDocumentSheet().setNameU(TheDoc);
		diagram.getDocumentSheet().setName(TheDoc);
		diagram.setVersion(m201);

		// Style sheets come first: linkStyleSheets, at the end of addStyleSheets, picks sheets by
		// the numbers 0 to 4, and createPageShape later asks for the sheet whose ID is 0.
		addStyleSheets(diagram);

		// Colors and fonts are independent of the style sheets, but each is added in a fixed list
		// order, so the IX and ID values they get depend on that order.
		addColorEntries(diagram.getColors());

		addFonts(diagram);

		// The page is added last and is named from the ID that the page collection's add call
		// returns.
		addDefaultPage(diagram);
	}

	/**
	 * Turns a gradient into a two-color pattern fill. The pattern comes from the gradient
	 * direction and the two colors from the first two gradient stops.
	 */
	public static void applyGradientToFill(Fill fill, GradientFill gradient) {
		// Only the pair "enabled is 1 and direction is default" leaves the fill untouched. Any
		// other enabled value, or a non-default direction, goes on to overwrite the pattern.
		if (gradient.getGradientEnabled().getValue() == 1 && gradient.getGradientDir().isDefault()) {
			return;
		}

		// Direction 0 selects pattern 28. Direction 3 and every other direction select 40, so a
		// direction of 1 gives the same fill pattern as 3.
		switch (gradient.getGradientDir().getValue()) {
			case 0:
				fill.getFillPattern().setValue(28);
				break;
			case 3:
				fill.getFillPattern().setValue(40);
				break;
			default:
				fill.getFillPattern().setValue(40);
				break;
		}

		// With fewer than two stops only the pattern changes, and both colors keep their earlier
		// values. With three or more stops, those after index 1 are ignored. Example: stops [red,
		// blue] give foreground red and background blue.
		if (gradient.getGradientStops().getCount() >= 2) {
			fill.getFillForegnd().setValue(gradient.getGradientStops().get(0).getColor().getValue());
			fill.getFillBkgnd().setValue(gradient.getGradientStops().get(1).getColor().getValue());
		}
	}

	/**
	 * Sets the line to pattern 1 whatever the direction, and takes the line color from the first
	 * stop. There is no early return here as in applyGradientToFill, so the pattern is written
	 * even for an enabled gradient with a default direction.
	 */
	public static void applyGradientToLine(Line line, GradientFill gradient) {
		switch (gradient.getGradientDir().getValue()) {
			case 0:
				line.getLinePattern().setValue(1);
				break;
			case 3:
				line.getLinePattern().setValue(1);
				break;
			default:
				line.getLinePattern().setValue(1);
				break;
		}

		// Two stops are required although only stop 0 is read, so a gradient with one stop leaves
		// the line color as it was.
		if (gradient.getGradientStops().getCount() >= 2) {
			line.getLineColor().setValue(gradient.getGradientStops().get(0).getColor().getValue());
		}
	}

	/**
	 * The five sheets are added in a fixed order, and they are linked only after all of them
	 * exist, because linkStyleSheets picks them by the numbers 0 to 4. In this order No Style
	 * comes first, then Text Only, None, Normal and Guide. Reordering these calls changes which
	 * sheet each link points to.
	 */
	private static void addStyleSheets(Diagram diagram) {
		addNoStyleSheet(diagram);
		addTextOnlyStyleSheet(diagram);
		addNoneStyleSheet(diagram);
		addNormalStyleSheet(diagram);
		addGuideStyleSheet(diagram);
		linkStyleSheets(diagram);

	}

	/**
	 * Builds the base sheet, which Normal is linked to. Unlike the four sheets after it, it gives
	 * plain values to every section it sets, and it is the only one with page layout, print, ruler
	 * grid, image, group, protection and event values.
	 */
	private static void addNoStyleSheet(Diagram diagram) {
		// The sheet is built with the collection's context but joins the collection only at the
		// end, where the value that add returns becomes its ID.
		StyleSheet styleSheet = new StyleSheet(diagram.getStyleSheets().getContext());
		styleSheet.setName(m_No_Style);
		styleSheet.setNameU(m_No_Style);
		// All five sheets set the three StyleProp enable cells to 2.
		styleSheet.getStyleProp().getEnableFillProps().setValue(2);
		styleSheet.getStyleProp().getEnableLineProps().setValue(2);
		styleSheet.getStyleProp().getEnableTextProps().setValue(2);
		// The event cells, TheData and TheText each pair a "0" value with the No_Formula string;
		// every other cell in this sheet gets a value only.
		styleSheet.getEvent().getEventDblClick().setValue("0");
		styleSheet.getEvent().getEventDblClick().getUfe().setF(No_Formula);
		styleSheet.getEvent().getEventDrop().setValue("0");
		styleSheet.getEvent().getEventDrop().getUfe().setF(No_Formula);
		styleSheet.getEvent().getEventMultiDrop().setValue("0");
		styleSheet.getEvent().getEventMultiDrop().getUfe().setF(No_Formula);
		styleSheet.getEvent().getEventXFMod().setValue("0");
		styleSheet.getEvent().getEventXFMod().getUfe().setF(No_Formula);
		styleSheet.getEvent().getTheData().setValue("0");
		styleSheet.getEvent().getTheData().getUfe().setF(No_Formula);
		styleSheet.getEvent().getTheText().setValue("0");
		styleSheet.getEvent().getTheText().getUfe().setF(No_Formula);
		// Group, image and the layout and misc sections below hold plain values here; Guide
		// repeats the layout and misc values but adds the m_Inh formula to most of them.
		styleSheet.getGroup().getDisplayMode().setValue(2);
		styleSheet.getGroup().isSnapTarget().setValue(2);
		styleSheet.getGroup().isTextEditTarget().setValue(2);
		styleSheet.getGroup().getSelectMode().setValue(1);
		styleSheet.getImage().getBlur().setValue(0.0);
		styleSheet.getImage().getBrightness().setValue(0.5);
		styleSheet.getImage().getContrast().setValue(0.5);
		styleSheet.getImage().getDenoise().setValue(0.0);
		styleSheet.getImage().getGamma().setValue(1.0);
		styleSheet.getImage().getSharpen().setValue(0.0);
		styleSheet.getImage().getTransparency().setValue(0.0);
		styleSheet.getLayout().getConFixedCode().setValue(0);
		styleSheet.getLayout().getConLineJumpCode().setValue(0);
		styleSheet.getLayout().getConLineJumpDirX().setValue(0);
		styleSheet.getLayout().getConLineJumpDirY().setValue(0);
		styleSheet.getLayout().getConLineJumpStyle().setValue(0);
		styleSheet.getLayout().getConLineRouteExt().setValue(0);
		styleSheet.getLayout().getDisplayLevel().setValue(0);
		styleSheet.getLayout().getShapeFixedCode().setValue(0);
		styleSheet.getLayout().getShapePlaceFlip().setValue(0);
		styleSheet.getLayout().getShapePlaceStyle().setValue(0);
		styleSheet.getLayout().getShapePlowCode().setValue(0);
		styleSheet.getLayout().getShapeRouteStyle().setValue(0);
		styleSheet.getMisc().getBegTrigger().setValue(1);
		styleSheet.getMisc().getCalendar().setValue(0);
		styleSheet.getMisc().getDropOnPageScale().setValue(1.0);
		styleSheet.getMisc().getDynFeedback().setValue(0);
		styleSheet.getMisc().getEndTrigger().setValue(1);
		styleSheet.getMisc().getGlueType().setValue(0);
		// LangID 1033 also appears in this sheet's char row, in Guide's misc section and in
		// Guide's char row.
		styleSheet.getMisc().getLangID().setValue(1033);
		styleSheet.getMisc().getObjType().setValue(0);
		styleSheet.getMisc().getWalkPreference().setValue(0);
		// Page layout, print and ruler grid values are set only in this sheet; none of the other
		// four sheets touch these sections.
		styleSheet.getPageLayout().getAvenueSizeX().setValue(0.2952755905511811);
		styleSheet.getPageLayout().getAvenueSizeY().setValue(0.2952755905511811);
		styleSheet.getPageLayout().getBlockSizeX().setValue(0.19685039370078738);
		styleSheet.getPageLayout().getBlockSizeY().setValue(0.19685039370078738);
		styleSheet.getPageLayout().getLineAdjustFrom().setValue(0);
		styleSheet.getPageLayout().getLineAdjustTo().setValue(0);
		styleSheet.getPageLayout().getLineJumpCode().setValue(1);
		styleSheet.getPageLayout().getLineJumpFactorX().setValue(0.66666666666667);
		styleSheet.getPageLayout().getLineJumpFactorY().setValue(0.66666666666667);
		styleSheet.getPageLayout().getLineJumpStyle().setValue(0);
		styleSheet.getPageLayout().getLineRouteExt().setValue(0);
		styleSheet.getPageLayout().getLineToLineX().setValue(0.09842519685039369);
		styleSheet.getPageLayout().getLineToLineY().setValue(0.09842519685039369);
		styleSheet.getPageLayout().getLineToNodeX().setValue(0.09842519685039369);
		styleSheet.getPageLayout().getLineToNodeY().setValue(0.09842519685039369);
		styleSheet.getPageLayout().getPageLineJumpDirX().setValue(0);
		styleSheet.getPageLayout().getPageLineJumpDirY().setValue(0);
		styleSheet.getPageLayout().getPlaceDepth().setValue(0);
		styleSheet.getPageLayout().getPlaceFlip().setValue(0);
		styleSheet.getPageLayout().getPlaceStyle().setValue(0);
		styleSheet.getPageLayout().getRouteStyle().setValue(0);
		// The paper kind, paper source and orientation values are repeated on the default page by
		// addDefaultPage.
		styleSheet.getPrintProps().getPageBottomMargin().setValue(0.25);
		styleSheet.getPrintProps().getPageLeftMargin().setValue(0.25);
		styleSheet.getPrintProps().getPageRightMargin().setValue(0.25);
		styleSheet.getPrintProps().getPageTopMargin().setValue(0.25);
		styleSheet.getPrintProps().getPagesX().setValue(1);
		styleSheet.getPrintProps().getPagesY().setValue(1);
		styleSheet.getPrintProps().getPaperKind().setValue(9);
		styleSheet.getPrintProps().getPaperSource().setValue(7);
		styleSheet.getPrintProps().getPrintPageOrientation().setValue(1);
		styleSheet.getPrintProps().getScaleX().setValue(1.0);
		styleSheet.getPrintProps().getScaleY().setValue(1.0);
		styleSheet.getProtection().getLockBegin().setValue(1);
		styleSheet.getRulerGrid().getXGridDensity().setValue(8);
		styleSheet.getRulerGrid().getXGridOrigin().setValue(0.0);
		styleSheet.getRulerGrid().getXGridSpacing().setValue(0.0);
		styleSheet.getRulerGrid().getXRulerDensity().setValue(32);
		styleSheet.getRulerGrid().getXRulerOrigin().setValue(0.0);
		styleSheet.getRulerGrid().getYGridDensity().setValue(8);
		styleSheet.getRulerGrid().getYGridOrigin().setValue(0.0);
		styleSheet.getRulerGrid().getYGridSpacing().setValue(0.0);
		styleSheet.getRulerGrid().getYRulerDensity().setValue(32);
		styleSheet.getRulerGrid().getYRulerOrigin().setValue(0.0);
		// Text Only, None and Guide repeat these line and fill values and change only a few of
		// them, such as the patterns, the shadow transparency and the shadow scale factor.
		styleSheet.getLine().getLineWeight().setValue(0.01);
		styleSheet.getLine().getLineColor().setValue("0");
		styleSheet.getLine().getLinePattern().setValue(1);
		styleSheet.getLine().getRounding().setValue(0.0);
		styleSheet.getLine().getEndArrowSize().setValue(2);
		styleSheet.getLine().getBeginArrow().setValue(0);
		styleSheet.getLine().getEndArrow().setValue(0);
		styleSheet.getLine().getLineCap().setValue(0);
		styleSheet.getLine().getBeginArrowSize().setValue(2);
		styleSheet.getLine().getLineColorTrans().setValue(0.0);
		styleSheet.getFill().getFillForegnd().setValue("1");
		styleSheet.getFill().getFillBkgnd().setValue("0");
		styleSheet.getFill().getFillPattern().setValue(1);
		styleSheet.getFill().getShdwForegnd().setValue("0");
		styleSheet.getFill().getShdwBkgnd().setValue("1");
		styleSheet.getFill().getShdwPattern().setValue(0);
		styleSheet.getFill().getFillForegndTrans().setValue(0.0);
		styleSheet.getFill().getFillBkgndTrans().setValue(0.0);
		styleSheet.getFill().getShdwForegndTrans().setValue(0.0);
		styleSheet.getFill().getShdwBkgndTrans().setValue(0.0);
		styleSheet.getFill().getShapeShdwType().setValue(0);
		styleSheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		styleSheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		styleSheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		styleSheet.getFill().getShapeShdwScaleFactor().setValue(1.0);
		styleSheet.getTextBlock().getLeftMargin().setValue(0.0);
		styleSheet.getTextBlock().getRightMargin().setValue(0.0);
		styleSheet.getTextBlock().getTopMargin().setValue(0.0);
		styleSheet.getTextBlock().getBottomMargin().setValue(0.0);
		styleSheet.getTextBlock().getVerticalAlign().setValue(1);
		styleSheet.getTextBlock().getTextBkgnd().setValue("0");
		styleSheet.getTextBlock().getDefaultTabStop().setValue(0.5905511811023622);
		styleSheet.getTextBlock().getTextDirection().setValue(0);
		styleSheet.getTextBlock().getTextBkgndTrans().setValue(0.0);
		// The sheet gets one char row and one para row, built as standalone objects and then added
		// to the sheet's own collections.
		Char charc = new Char();
		charc.getAsianFont().setValue(0);
		charc.getCase().setValue(0);
		charc.getColorTrans().setValue(0.0);
		charc.getComplexScriptFont().setValue(0);
		charc.getComplexScriptSize().setValue(-1.0);
		charc.getLetterspace().setValue(0.0);
		// Guide's char row repeats these values except color and size; size 0.1666... here becomes
		// 0.125 there.
		charc.getFont().setValue(3);
		charc.getColor().setValue("0");
		charc.getStyle().setValue(0);
		charc.getFontScale().setValue(1.0);
		charc.getSize().setValue(0.1666666666666667);
		charc.getLangID().setValue(1033);
		// The row's IX is whatever the sheet's char collection returns from add, set after the row
		// is already in the collection.
		charc.setIX(styleSheet.getChars().add(charc));
		Para para = new Para();
		para.getBullet().setValue(0);
		para.getBulletFont().setValue("0");
		para.getBulletFontSize().setValue(-1.0);
		para.getIndFirst().setValue(0.0);
		para.getIndLeft().setValue(0.0);
		para.getIndRight().setValue(0.0);
		// The negative line spacing is repeated by Text Only's para row.
		para.getSpLine().setValue(-1.2);
		para.getHorzAlign().setValue(1);
		para.getLocalizeBulletFont().setValue(0);
		para.getSpAfter().setValue(0.0);
		para.getSpBefore().setValue(0.0);
		para.getTextPosAfterBullet().setValue(0.0);
		// Same pattern as the char row: the para row is added first, and the add result becomes
		// its IX.
		para.setIX(styleSheet.getParas().add(para));
		// The sheet joins the diagram's collection only after every section is filled, and the
		// returned value becomes its ID.
		styleSheet.setID(diagram.getStyleSheets().add(styleSheet));
	}

	/**
	 * Repeats No Style's fill, line, text block and para values but pairs most of the fill, line
	 * and para cells with the m_Inh formula. It adds no char row and sets no event, layout, misc,
	 * print or ruler sections.
	 */
	private static void addTextOnlyStyleSheet(Diagram diagram) {
		StyleSheet styleSheet = new StyleSheet(diagram.getStyleSheets().getContext());
		styleSheet.setName(m_Text_Only);
		styleSheet.setNameU(m_Text_Only);
		styleSheet.getStyleProp().getEnableFillProps().setValue(2);
		styleSheet.getStyleProp().getEnableLineProps().setValue(2);
		styleSheet.getStyleProp().getEnableTextProps().setValue(2);
		styleSheet.getFill().getFillForegnd().setValue("1");
		styleSheet.getFill().getFillForegnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillBkgnd().setValue("0");
		styleSheet.getFill().getFillBkgnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillPattern().setValue(1);
		styleSheet.getFill().getFillPattern().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwForegnd().setValue("0");
		styleSheet.getFill().getShdwForegnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwBkgnd().setValue("1");
		styleSheet.getFill().getShdwBkgnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwPattern().setValue(0);
		styleSheet.getFill().getShdwPattern().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillForegndTrans().setValue(0.0);
		styleSheet.getFill().getFillForegndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillBkgndTrans().setValue(0.0);
		styleSheet.getFill().getFillBkgndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwForegndTrans().setValue(0.0);
		styleSheet.getFill().getShdwForegndTrans().getUfe().setF(m_Inh);
		// Differs from No Style here: ShdwBkgndTrans is 1.0 and, a few lines below,
		// ShapeShdwScaleFactor is 0.0.
		styleSheet.getFill().getShdwBkgndTrans().setValue(1.0);
		styleSheet.getFill().getShdwBkgndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwType().setValue(0);
		styleSheet.getFill().getShapeShdwType().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		styleSheet.getFill().getShapeShdwOffsetX().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		styleSheet.getFill().getShapeShdwOffsetY().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		styleSheet.getFill().getShapeShdwObliqueAngle().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwScaleFactor().setValue(0.0);
		styleSheet.getFill().getShapeShdwScaleFactor().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineWeight().setValue(0.01);
		styleSheet.getLine().getLineWeight().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineColor().setValue("0");
		styleSheet.getLine().getLineColor().getUfe().setF(m_Inh);
		styleSheet.getLine().getLinePattern().setValue(1);
		styleSheet.getLine().getLinePattern().getUfe().setF(m_Inh);
		styleSheet.getLine().getRounding().setValue(0.0);
		styleSheet.getLine().getRounding().getUfe().setF(m_Inh);
		styleSheet.getLine().getEndArrowSize().setValue(2);
		styleSheet.getLine().getEndArrowSize().getUfe().setF(m_Inh);
		styleSheet.getLine().getBeginArrow().setValue(0);
		styleSheet.getLine().getBeginArrow().getUfe().setF(m_Inh);
		styleSheet.getLine().getEndArrow().setValue(0);
		styleSheet.getLine().getEndArrow().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineCap().setValue(0);
		styleSheet.getLine().getLineCap().getUfe().setF(m_Inh);
		styleSheet.getLine().getBeginArrowSize().setValue(2);
		styleSheet.getLine().getBeginArrowSize().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineColorTrans().setValue(0.0);
		styleSheet.getLine().getLineColorTrans().getUfe().setF(m_Inh);
		// The margins, vertical align, text background, direction and background transparency get
		// values without a formula; only DefaultTabStop in this section gets m_Inh.
		styleSheet.getTextBlock().getLeftMargin().setValue(0.0);
		styleSheet.getTextBlock().getRightMargin().setValue(0.0);
		styleSheet.getTextBlock().getTopMargin().setValue(0.0);
		styleSheet.getTextBlock().getBottomMargin().setValue(0.0);
		// Vertical align 0 here, and horizontal align 0 in the para row, against 1 in No Style.
		styleSheet.getTextBlock().getVerticalAlign().setValue(0);
		styleSheet.getTextBlock().getTextBkgnd().setValue("0");
		styleSheet.getTextBlock().getDefaultTabStop().setValue(0.590551181102362);
		styleSheet.getTextBlock().getDefaultTabStop().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getTextDirection().setValue(0);
		styleSheet.getTextBlock().getTextBkgndTrans().setValue(0.0);
		Para para = new Para();
		para.getBullet().setValue(0);
		para.getBullet().getUfe().setF(m_Inh);
		para.getBulletFont().setValue("0");
		para.getBulletFont().getUfe().setF(m_Inh);
		para.getBulletFontSize().setValue(-1.0);
		para.getBulletFontSize().getUfe().setF(m_Inh);
		para.getIndFirst().setValue(0.0);
		para.getIndFirst().getUfe().setF(m_Inh);
		para.getIndLeft().setValue(0.0);
		para.getIndLeft().getUfe().setF(m_Inh);
		para.getIndRight().setValue(0.0);
		para.getIndRight().getUfe().setF(m_Inh);
		para.getSpLine().setValue(-1.2);
		para.getSpLine().getUfe().setF(m_Inh);
		// HorzAlign and LocalizeBulletFont are the only para cells left without m_Inh.
		para.getHorzAlign().setValue(0);
		para.getLocalizeBulletFont().setValue(0);
		para.getSpAfter().setValue(0.0);
		para.getSpAfter().getUfe().setF(m_Inh);
		para.getSpBefore().setValue(0.0);
		para.getSpBefore().getUfe().setF(m_Inh);
		para.getTextPosAfterBullet().setValue(0.0);
		para.getTextPosAfterBullet().getUfe().setF(m_Inh);
		para.setIX(styleSheet.getParas().add(para));
		styleSheet.setID(diagram.getStyleSheets().add(styleSheet));
	}

	/**
	 * Sets the same fill and line values as Text Only, except that FillPattern and LinePattern are
	 * 0. Those two are the only fill or line cells without m_Inh. No text block, para or char
	 * values are set.
	 */
	private static void addNoneStyleSheet(Diagram diagram) {
		StyleSheet styleSheet = new StyleSheet(diagram.getStyleSheets().getContext());
		styleSheet.setName(m_None);
		styleSheet.setNameU(m_None);
		styleSheet.getStyleProp().getEnableFillProps().setValue(2);
		styleSheet.getStyleProp().getEnableLineProps().setValue(2);
		styleSheet.getStyleProp().getEnableTextProps().setValue(2);
		styleSheet.getFill().getFillForegnd().setValue("1");
		styleSheet.getFill().getFillForegnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillBkgnd().setValue("0");
		styleSheet.getFill().getFillBkgnd().getUfe().setF(m_Inh);
		// A fill pattern of 0 without a formula is what separates this sheet's fill from Text
		// Only's pattern 1 with m_Inh.
		styleSheet.getFill().getFillPattern().setValue(0);
		styleSheet.getFill().getShdwForegnd().setValue("0");
		styleSheet.getFill().getShdwForegnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwBkgnd().setValue("1");
		styleSheet.getFill().getShdwBkgnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwPattern().setValue(0);
		styleSheet.getFill().getShdwPattern().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillForegndTrans().setValue(0.0);
		styleSheet.getFill().getFillForegndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillBkgndTrans().setValue(0.0);
		styleSheet.getFill().getFillBkgndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwForegndTrans().setValue(0.0);
		styleSheet.getFill().getShdwForegndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwBkgndTrans().setValue(1.0);
		styleSheet.getFill().getShdwBkgndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwType().setValue(0);
		styleSheet.getFill().getShapeShdwType().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		styleSheet.getFill().getShapeShdwOffsetX().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		styleSheet.getFill().getShapeShdwOffsetY().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		styleSheet.getFill().getShapeShdwObliqueAngle().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwScaleFactor().setValue(0.0);
		styleSheet.getFill().getShapeShdwScaleFactor().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineWeight().setValue(0.01);
		styleSheet.getLine().getLineWeight().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineColor().setValue("0");
		styleSheet.getLine().getLineColor().getUfe().setF(m_Inh);
		// As with the fill pattern, the line pattern is 0 and carries no formula.
		styleSheet.getLine().getLinePattern().setValue(0);
		styleSheet.getLine().getRounding().setValue(0.0);
		styleSheet.getLine().getRounding().getUfe().setF(m_Inh);
		styleSheet.getLine().getEndArrowSize().setValue(2);
		styleSheet.getLine().getEndArrowSize().getUfe().setF(m_Inh);
		styleSheet.getLine().getBeginArrow().setValue(0);
		styleSheet.getLine().getBeginArrow().getUfe().setF(m_Inh);
		styleSheet.getLine().getEndArrow().setValue(0);
		styleSheet.getLine().getEndArrow().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineCap().setValue(0);
		styleSheet.getLine().getLineCap().getUfe().setF(m_Inh);
		styleSheet.getLine().getBeginArrowSize().setValue(2);
		styleSheet.getLine().getBeginArrowSize().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineColorTrans().setValue(0.0);
		styleSheet.getLine().getLineColorTrans().getUfe().setF(m_Inh);
		styleSheet.setID(diagram.getStyleSheets().add(styleSheet));
	}

	/**
	 * Sets only the style property switches and the text block. Through linkStyleSheets, Text
	 * Only, None and Guide point to this sheet, and it points to No Style.
	 */
	private static void addNormalStyleSheet(Diagram diagram) {
		StyleSheet styleSheet = new StyleSheet(diagram.getStyleSheets().getContext());
		styleSheet.setName(m_Normal);
		styleSheet.setNameU(m_Normal);
		styleSheet.getStyleProp().getEnableFillProps().setValue(2);
		styleSheet.getStyleProp().getEnableLineProps().setValue(2);
		styleSheet.getStyleProp().getEnableTextProps().setValue(2);
		// Each of the four margins takes a unit code of 50 and no formula, while every other text
		// block cell below is paired with m_Inh.
		styleSheet.getTextBlock().getLeftMargin().setValue(0.05555555555555555);
		styleSheet.getTextBlock().getLeftMargin().getUfe().setUnit(50);
		styleSheet.getTextBlock().getRightMargin().setValue(0.05555555555555555);
		styleSheet.getTextBlock().getRightMargin().getUfe().setUnit(50);
		styleSheet.getTextBlock().getTopMargin().setValue(0.05555555555555555);
		styleSheet.getTextBlock().getTopMargin().getUfe().setUnit(50);
		styleSheet.getTextBlock().getBottomMargin().setValue(0.05555555555555555);
		styleSheet.getTextBlock().getBottomMargin().getUfe().setUnit(50);
		styleSheet.getTextBlock().getVerticalAlign().setValue(1);
		styleSheet.getTextBlock().getVerticalAlign().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getTextBkgnd().setValue("0");
		styleSheet.getTextBlock().getTextBkgnd().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getDefaultTabStop().setValue(0.590551181102362);
		styleSheet.getTextBlock().getDefaultTabStop().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getTextDirection().setValue(0);
		styleSheet.getTextBlock().getTextDirection().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getTextBkgndTrans().setValue(0.0);
		styleSheet.getTextBlock().getTextBkgndTrans().getUfe().setF(m_Inh);
		styleSheet.setID(diagram.getStyleSheets().add(styleSheet));
	}

	/**
	 * Fills line, fill, layout, misc, text block and char values, mostly with m_Inh. Some cells
	 * keep values without a formula: line weight, color and pattern, fill pattern, the three
	 * permeability cells, NonPrinting, top and bottom margins, vertical align, and char color and
	 * size.
	 */
	private static void addGuideStyleSheet(Diagram diagram) {
		StyleSheet styleSheet = new StyleSheet(diagram.getStyleSheets().getContext());
		styleSheet.setName(m_Guide);
		styleSheet.setNameU(m_Guide);
		styleSheet.getStyleProp().getEnableFillProps().setValue(2);
		styleSheet.getStyleProp().getEnableLineProps().setValue(2);
		styleSheet.getStyleProp().getEnableTextProps().setValue(2);
		// Weight 0.0 gets unit code 50, like Normal's margins. The color is a hex string, where
		// the other sheets write "0".
		styleSheet.getLine().getLineWeight().setValue(0.0);
		styleSheet.getLine().getLineWeight().getUfe().setUnit(50);
		styleSheet.getLine().getLineColor().setValue("#7f7f7f");
		styleSheet.getLine().getLinePattern().setValue(23);
		styleSheet.getLine().getRounding().setValue(0.0);
		styleSheet.getLine().getRounding().getUfe().setF(m_Inh);
		styleSheet.getLine().getEndArrowSize().setValue(2);
		styleSheet.getLine().getEndArrowSize().getUfe().setF(m_Inh);
		styleSheet.getLine().getBeginArrow().setValue(0);
		styleSheet.getLine().getBeginArrow().getUfe().setF(m_Inh);
		styleSheet.getLine().getEndArrow().setValue(0);
		styleSheet.getLine().getEndArrow().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineCap().setValue(0);
		styleSheet.getLine().getLineCap().getUfe().setF(m_Inh);
		styleSheet.getLine().getBeginArrowSize().setValue(2);
		styleSheet.getLine().getBeginArrowSize().getUfe().setF(m_Inh);
		styleSheet.getLine().getLineColorTrans().setValue(0.0);
		styleSheet.getLine().getLineColorTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillForegnd().setValue("1");
		styleSheet.getFill().getFillForegnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillBkgnd().setValue("0");
		styleSheet.getFill().getFillBkgnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillPattern().setValue(0);
		styleSheet.getFill().getShdwForegnd().setValue("0");
		styleSheet.getFill().getShdwForegnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwBkgnd().setValue("1");
		styleSheet.getFill().getShdwBkgnd().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwPattern().setValue(0);
		styleSheet.getFill().getShdwPattern().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillForegndTrans().setValue(0.0);
		styleSheet.getFill().getFillForegndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getFillBkgndTrans().setValue(0.0);
		styleSheet.getFill().getFillBkgndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwForegndTrans().setValue(0.0);
		styleSheet.getFill().getShdwForegndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShdwBkgndTrans().setValue(1.0);
		styleSheet.getFill().getShdwBkgndTrans().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwType().setValue(0);
		styleSheet.getFill().getShapeShdwType().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		styleSheet.getFill().getShapeShdwOffsetX().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		styleSheet.getFill().getShapeShdwOffsetY().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		styleSheet.getFill().getShapeShdwObliqueAngle().getUfe().setF(m_Inh);
		styleSheet.getFill().getShapeShdwScaleFactor().setValue(0.0);
		styleSheet.getFill().getShapeShdwScaleFactor().getUfe().setF(m_Inh);
		styleSheet.getLayout().getConFixedCode().setValue(0);
		styleSheet.getLayout().getConFixedCode().getUfe().setF(m_Inh);
		styleSheet.getLayout().getConLineJumpCode().setValue(0);
		styleSheet.getLayout().getConLineJumpCode().getUfe().setF(m_Inh);
		styleSheet.getLayout().getConLineJumpDirX().setValue(0);
		styleSheet.getLayout().getConLineJumpDirX().getUfe().setF(m_Inh);
		styleSheet.getLayout().getConLineJumpDirY().setValue(0);
		styleSheet.getLayout().getConLineJumpDirY().getUfe().setF(m_Inh);
		styleSheet.getLayout().getConLineJumpStyle().setValue(0);
		styleSheet.getLayout().getConLineJumpStyle().getUfe().setF(m_Inh);
		styleSheet.getLayout().getConLineRouteExt().setValue(0);
		styleSheet.getLayout().getConLineRouteExt().getUfe().setF(m_Inh);
		styleSheet.getLayout().getDisplayLevel().setValue(0);
		styleSheet.getLayout().getDisplayLevel().getUfe().setF(m_Inh);
		styleSheet.getLayout().getShapeFixedCode().setValue(0);
		styleSheet.getLayout().getShapeFixedCode().getUfe().setF(m_Inh);
		// The three permeability cells are set to 2, a value the other sheets never give them, and
		// carry no formula.
		styleSheet.getLayout().getShapePermeablePlace().setValue(2);
		styleSheet.getLayout().getShapePermeableX().setValue(2);
		styleSheet.getLayout().getShapePermeableY().setValue(2);
		styleSheet.getLayout().getShapePlaceFlip().setValue(0);
		styleSheet.getLayout().getShapePlaceFlip().getUfe().setF(m_Inh);
		styleSheet.getLayout().getShapePlaceStyle().setValue(0);
		styleSheet.getLayout().getShapePlaceStyle().getUfe().setF(m_Inh);
		styleSheet.getLayout().getShapePlowCode().setValue(0);
		styleSheet.getLayout().getShapePlowCode().getUfe().setF(m_Inh);
		styleSheet.getLayout().getShapeRouteStyle().setValue(0);
		styleSheet.getLayout().getShapeRouteStyle().getUfe().setF(m_Inh);
		// BegTrigger and EndTrigger take No_Formula instead of m_Inh, as No Style's event cells
		// do.
		styleSheet.getMisc().getBegTrigger().setValue(1);
		styleSheet.getMisc().getBegTrigger().getUfe().setF(No_Formula);
		styleSheet.getMisc().getCalendar().setValue(0);
		styleSheet.getMisc().getCalendar().getUfe().setF(m_Inh);
		styleSheet.getMisc().getDropOnPageScale().setValue(1.0);
		styleSheet.getMisc().getDropOnPageScale().getUfe().setF(m_Inh);
		styleSheet.getMisc().getDynFeedback().setValue(0);
		styleSheet.getMisc().getDynFeedback().getUfe().setF(m_Inh);
		styleSheet.getMisc().getEndTrigger().setValue(1);
		styleSheet.getMisc().getEndTrigger().getUfe().setF(No_Formula);
		styleSheet.getMisc().getGlueType().setValue(0);
		styleSheet.getMisc().getGlueType().getUfe().setF(m_Inh);
		styleSheet.getMisc().getLangID().setValue(1033);
		styleSheet.getMisc().getLangID().getUfe().setF(m_Inh);
		// NonPrinting is set only in this sheet and carries no formula.
		styleSheet.getMisc().getNonPrinting().setValue(2);
		styleSheet.getMisc().getObjType().setValue(0);
		styleSheet.getMisc().getObjType().getUfe().setF(m_Inh);
		styleSheet.getMisc().getWalkPreference().setValue(0);
		styleSheet.getMisc().getWalkPreference().getUfe().setF(m_Inh);
		// Left and right margins repeat Normal's value and unit and add m_Inh. Top and bottom drop
		// to 0.0 and vertical align becomes 2, all three without a formula.
		styleSheet.getTextBlock().getLeftMargin().setValue(0.05555555555555555);
		styleSheet.getTextBlock().getLeftMargin().getUfe().setUnit(50);
		styleSheet.getTextBlock().getLeftMargin().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getRightMargin().setValue(0.05555555555555555);
		styleSheet.getTextBlock().getRightMargin().getUfe().setUnit(50);
		styleSheet.getTextBlock().getRightMargin().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getTopMargin().setValue(0.0);
		styleSheet.getTextBlock().getBottomMargin().setValue(0.0);
		styleSheet.getTextBlock().getVerticalAlign().setValue(2);
		styleSheet.getTextBlock().getTextBkgnd().setValue("0");
		styleSheet.getTextBlock().getTextBkgnd().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getDefaultTabStop().setValue(0.5905511811023622);
		styleSheet.getTextBlock().getDefaultTabStop().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getTextDirection().setValue(0);
		styleSheet.getTextBlock().getTextDirection().getUfe().setF(m_Inh);
		styleSheet.getTextBlock().getTextBkgndTrans().setValue(0.0);
		styleSheet.getTextBlock().getTextBkgndTrans().getUfe().setF(m_Inh);
		// The char row keeps No Style's values except color, which becomes a hex blue, and size
		// 0.125; those two cells have no m_Inh, while the rest do.
		Char charc = new Char();
		charc.getAsianFont().setValue(0);
		charc.getAsianFont().getUfe().setF(m_Inh);
		charc.getCase().setValue(0);
		charc.getCase().getUfe().setF(m_Inh);
		charc.getFont().setValue(3);
		charc.getFont().getUfe().setF(m_Inh);
		charc.getColor().setValue("#0000ff");
		charc.getColorTrans().setValue(0.0);
		charc.getColorTrans().getUfe().setF(m_Inh);
		charc.getComplexScriptFont().setValue(0);
		charc.getComplexScriptFont().getUfe().setF(m_Inh);
		charc.getComplexScriptSize().setValue(-1.0);
		charc.getComplexScriptSize().getUfe().setF(m_Inh);
		charc.getLetterspace().setValue(0.0);
		charc.getLetterspace().getUfe().setF(m_Inh);
		charc.getStyle().setValue(0);
		charc.getStyle().getUfe().setF(m_Inh);
		charc.getFontScale().setValue(1.0);
		charc.getFontScale().getUfe().setF(m_Inh);
		charc.getSize().setValue(0.125);
		charc.getLangID().setValue(1033);
		charc.getLangID().getUfe().setF(m_Inh);
		charc.setIX(styleSheet.getChars().add(charc));
		styleSheet.setID(diagram.getStyleSheets().add(styleSheet));
	}

	/**
	 * Points the fill, line and text styles of sheets 1, 2 and 4 at sheet 3, and those of sheet 3
	 * at sheet 0; sheet 0 gets no links. With the order in addStyleSheets, Text Only, None and
	 * Guide point to Normal, and Normal points to No Style. Inserting or removing a sheet in
	 * addStyleSheets shifts these links.
	 */
	private static void linkStyleSheets(Diagram diagram) {
		diagram.getStyleSheets().get(1).setFillStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(1).setTextStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(1).setLineStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(2).setFillStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(2).setLineStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(2).setTextStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(3).setFillStyle(diagram.getStyleSheets().get(0));
		diagram.getStyleSheets().get(3).setLineStyle(diagram.getStyleSheets().get(0));
		diagram.getStyleSheets().get(3).setTextStyle(diagram.getStyleSheets().get(0));
		diagram.getStyleSheets().get(4).setFillStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(4).setLineStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(4).setTextStyle(diagram.getStyleSheets().get(3));
	}

	/** 
	 add color entries to color entries collection
	 
	 @param colorEntries The color entries.
	*/
	public static void addColorEntries(ColorEntryCollection colorEntries) {
		// The 25 colors are added one by one in array order. Each entry's IX is whatever add
		// returns, so moving a color in the array changes the order of the add calls and the IX
		// paired with it.
		String[] colInitial = new String[] { m000000, mFFFFFF, mFF0000, m00FF00, m0000FF, mFFFF00, mFF00FF, m00FFFF,
				m800000, m008000, m000080, m808000, m800080, m008080, mC0C0C0, mE6E6E6, mCDCDCD, mB3B3B3, m9A9A9A,
				m808080, m666666, m4D4D4D, m333333, m1A1A1A, m7F7F7F };
		// Each entry is built with the collection's context; ColorParser.parse turns the "#RRGGBB"
		// string into the stored color before the entry is added.
		ColorEntry colorEntry = null;
		for (String item : colInitial) {
			colorEntry = new ColorEntry(colorEntries.getContext());
			colorEntry.setColor(ColorParser.parse(item));
			colorEntry.setIX(colorEntries.add(colorEntry));
		}
	}

	/** 
	 create font entries to the font collection
	 
	 @param diagram The diagram
	*/
	public static void addFonts(Diagram diagram) {
		// Twenty-three names, the last being DefaultFont, are added in list order. Each Font's ID
		// is what add returns, and createPageShape looks fonts up by name to read back those IDs.
		// Of the two names it searches for, this list holds the second but not the first.
		String[] fontsInitial = new String[] { "Arial Unicode MS", "Symbol", "Wingdings", "Arial", "SimSun", "PMingLiU",
				"MS PGothic", "Dotum", "Sylfaen", "Estrangelo Edessa", "Vrinda", "Shruti", "Mangal", "Tunga", "Sendnya",
				"Raavi", "Dhenu", "Latha", "Gautami", "Cordia New", "MS Farsi", "Gulim", DefaultFont };
		// The loop reuses one variable; each pass makes a new Font with the collection's context,
		// names it, then stores the add result as its ID.
		Font font = null;
		for (String item : fontsInitial) {
			font = new Font(diagram.getFonts().getContext());
			font.setName(item);
			font.setID(diagram.getFonts().add(font));
		}
	}

	/** 
	 Adds default page entry.
	 
	 @param diagram the diagram.
	*/
	public static void addDefaultPage(Diagram diagram) {
		// The page is added before it is named, because the name is built from the ID that add
		// returns: an ID of 0 gives NameU "Page-0", and Name copies NameU.
		Page page = new Page(diagram.getPages().getContext());
		page.setID(diagram.getPages().add(page));
		page.setNameU(AFV_Page + page.getID());
		page.setName(page.getNameU());
		// Width and height match configurePageSheet. PrintGrid 1 is set only here, while paper
		// kind, source and orientation repeat No Style's print values.
		page.getPageSheet().getPageProps().getPageWidth().setValue(8.26771653543307);
		page.getPageSheet().getPageProps().getPageHeight().setValue(11.69291338582677);
		page.getPageSheet().getPrintProps().getPaperKind().setValue(9);
		page.getPageSheet().getPrintProps().getPaperSource().setValue(7);
		page.getPageSheet().getPrintProps().getPrintGrid().setValue(1);
		page.getPageSheet().getPrintProps().getPrintPageOrientation().setValue(1);
	}

	/**
	 * Writes the same page width and height as addDefaultPage, plus drawing scale and page scale
	 * set to equal values; paper and print settings are left as they were.
	 */
	public static void configurePageSheet(Page page) {
		page.getPageSheet().getPageProps().getPageWidth().setValue(8.26771653543307);
		page.getPageSheet().getPageProps().getPageHeight().setValue(11.69291338582677);
		page.getPageSheet().getPageProps().getDrawingScale().setValue(0.03937007874015748);
		page.getPageSheet().getPageProps().getPageScale().setValue(0.03937007874015748);
	}

	/**
	 * Builds a band that spans the page width, carries the diagram's embedded text as both its
	 * name and its text, and has a closed rectangular geometry. It uses the page's shape context
	 * and the next free shape ID, but does not add the shape to the page; adding it is left to the
	 * caller, which receives it as the return value.
	 */
	public static Shape createPageShape(Page page, Diagram diagram) {
		final String m_calibiri = "Calibri";

		// 1 create new shape
		Shape shape = new Shape(page.getShapes().getContext());
		shape.setDiagram(diagram);
		shape.setType(1);
		// NameU and the text run at the end both come from getEmbeddedText, so the shape's name
		// equals its text.
		shape.setNameU(diagram.getEmbeddedText());
		// The ID is one above the page's current highest shape ID, for example 8 when the highest
		// is 7.
		shape.setID(page.getShapes().getMaxShapeID() + 1L);

		// 2 set xForm
		shape.getXForm().getPinX().setValue(page.getPageSheet().getPageProps().getPageWidth().getValue() / 2);
		shape.getXForm().getPinY().setValue(page.getPageSheet().getPageProps().getPageHeight().getValue() / 2);
		shape.getXForm().getWidth().setValue(page.getPageSheet().getPageProps().getPageWidth().getValue());
		shape.getXForm().getHeight().setValue(page.getPageSheet().getPageProps().getPageHeight().getValue() / 12);
		shape.getXForm().getLocPinX().setValue(page.getPageSheet().getPageProps().getPageWidth().getValue() / 2);
		shape.getXForm().getLocPinY().setValue(page.getPageSheet().getPageProps().getPageHeight().getValue() / 24);
		shape.getXForm().getAngle().setValue(0.0);
		shape.getXForm().getFlipX().setValue(1);
		shape.getXForm().getFlipY().setValue(1);
		shape.getXForm().getResizeMode().setValue(0);

		// 3 set Fill
		shape.getFill().getFillForegnd().setValue("#ffffff");
		shape.getFill().getFillBkgnd().setValue("#000000");
		shape.getFill().getFillPattern().setValue(1);
		shape.getFill().getShdwForegnd().setValue("#000000");
		shape.getFill().getShdwBkgnd().setValue("#ffffff");
		shape.getFill().getShdwPattern().setValue(0);
		// Both fill colors get transparency 1.0, while the shadow transparencies stay 0.0.
		shape.getFill().getFillForegndTrans().setValue(1.0);
		shape.getFill().getFillBkgndTrans().setValue(1.0);
		shape.getFill().getShdwForegndTrans().setValue(0.0);
		shape.getFill().getShdwBkgndTrans().setValue(0.0);
		shape.getFill().getShapeShdwType().setValue(0);
		shape.getFill().getShapeShdwOffsetX().setValue(0.0);
		shape.getFill().getShapeShdwOffsetY().setValue(0.0);
		shape.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		shape.getFill().getShapeShdwScaleFactor().setValue(1.0);

		// 4 set Line
		shape.getLine().getLineWeight().setValue(0.01041666666666667);
		shape.getLine().getLineColor().setValue("#000000");
		// Line pattern 0, with weight 0.0104 rather than the 0.01 used by the style sheets.
		shape.getLine().getLinePattern().setValue(0);
		shape.getLine().getRounding().setValue(0.0);
		shape.getLine().getEndArrowSize().setValue(2);
		shape.getLine().getBeginArrow().setValue(0);
		shape.getLine().getEndArrow().setValue(0);
		shape.getLine().getLineCap().setValue(0);
		shape.getLine().getBeginArrowSize().setValue(2);
		shape.getLine().getLineColorTrans().setValue(0.0);

		// 5 set StyleSheets
		shape.setTextStyle(diagram.getStyleSheets().getByID(0));
		// All three styles use the sheet whose ID is 0, found by ID rather than by position as in
		// linkStyleSheets; which sheet that is depends on the IDs the style sheet collection
		// handed out.
		shape.setLineStyle(diagram.getStyleSheets().getByID(0));
		shape.setFillStyle(diagram.getStyleSheets().getByID(0));

		// 6 char, falling back from Calibri to Arial to font 1
		Char chart = new Char(shape.getContext());
		// The char row is added to the shape before its cells are filled, and its IX is set to 0
		// directly rather than taken from add's return as in the template's style sheets.
		shape.getChars().add(chart);
		chart.setIX(0);
		Font font = diagram.getFonts().findByName(m_calibiri);
		if (font == null) {
			Font fontArial = diagram.getFonts().findByName("Arial");
			if (fontArial == null) {
				chart.getFont().setValue(1);
			} else {
				chart.getFont().setValue(fontArial.getID());
			}
		} else {
			chart.getFont().setValue(font.getID());
		}
		// FontName keeps the first searched name whichever branch chose the ID. When the first
		// lookup fails, as it does for a diagram whose fonts come only from addFonts, the font ID
		// and the font name refer to different fonts.
		chart.getFontName().setValue(m_calibiri);
		chart.getColor().setValue("#a5a5a5");
		chart.getSize().setValue(0.250);

		// 7 geom
		Geom geom1 = new Geom();
		// A single geometry section with IX 0 and all four No* cells at 0; its five coordinate
		// rows are numbered 1 to 5 by hand.
		geom1.getNoFill().setValue(0);
		geom1.getNoLine().setValue(0);
		geom1.getNoShow().setValue(0);
		geom1.getNoSnap().setValue(0);
		geom1.setIX(0);
		shape.getGeoms().add(geom1);
		// move to
		MoveTo moveTo1 = new MoveTo();
		// The path traces the band's own box: (0,0), (W,0), (W,H), (0,H) and back to (0,0),
		// closing the rectangle. With W 8.2677 and H 0.9744 those are the corner values.
		moveTo1.setIX(1);
		moveTo1.getX().setValue(0.0);
		moveTo1.getY().setValue(0.0);
		geom1.getCoordinateCol().add(moveTo1);

		// Line to
		LineTo lineTo1 = new LineTo();
		lineTo1.setIX(2);
		// Width and height are read back from the XForm set earlier, so the XForm step must run
		// before the geometry, or these rows would take whatever size the shape held before.
		lineTo1.getX().setValue(shape.getXForm().getWidth().getValue());
		lineTo1.getY().setValue(0.0);
		geom1.getCoordinateCol().add(lineTo1);

		LineTo lineTo2 = new LineTo();
		lineTo2.setIX(3);
		lineTo2.getX().setValue(shape.getXForm().getWidth().getValue());
		lineTo2.getY().setValue(shape.getXForm().getHeight().getValue());
		geom1.getCoordinateCol().add(lineTo2);

		LineTo lineTo3 = new LineTo();
		lineTo3.setIX(4);
		lineTo3.getX().setValue(0.0);
		lineTo3.getY().setValue(shape.getXForm().getHeight().getValue());
		geom1.getCoordinateCol().add(lineTo3);

		LineTo lineTo4 = new LineTo();
		lineTo4.setIX(5);
		lineTo4.getX().setValue(0.0);
		lineTo4.getY().setValue(0.0);
		geom1.getCoordinateCol().add(lineTo4);
		// text
		shape.getText().getValue().add(new Cp(0));
		// The text gets a Cp(0) entry before the Txt, using the same 0 the char row was given as
		// its IX; the string is fetched again, so it matches NameU only if getEmbeddedText returns
		// the same value on both calls.
		String key = diagram.getEmbeddedText();
		shape.getText().getValue().add(new Txt(key));
		// The shape is returned without being added to page.getShapes().
		return shape;
	}

	/**
	 * Names of the five style sheets, each written to both Name and NameU.
	 */
	private static final String m_No_Style = "No Style";
	private static final String m_Text_Only = "Text Only";
	private static final String m_None = "None";
	private static final String m_Normal = "Normal";
	private static final String m_Guide = "Guide";
	/**
	 * Formula string written into cells of the four sheets that follow No Style.
	 */
	private static final String m_Inh = "Inh";
	/**
	 * Hex colors read only by addColorEntries, declared in the same order as its array lists them.
	 */
	private static final String m000000 = "#000000";
	private static final String mFFFFFF = "#FFFFFF";
	private static final String mFF0000 = "#FF0000";
	private static final String m00FF00 = "#00FF00";
	private static final String m0000FF = "#0000FF";
	private static final String mFFFF00 = "#FFFF00";
	private static final String mFF00FF = "#FF00FF";
	private static final String m00FFFF = "#00FFFF";
	private static final String m800000 = "#800000";
	private static final String m008000 = "#008000";
	private static final String m000080 = "#000080";
	private static final String m808000 = "#808000";
	private static final String m800080 = "#800080";
	private static final String m008080 = "#008080";
	private static final String mC0C0C0 = "#C0C0C0";
	private static final String mE6E6E6 = "#E6E6E6";
	private static final String mCDCDCD = "#CDCDCD";
	private static final String mB3B3B3 = "#B3B3B3";
	private static final String m9A9A9A = "#9A9A9A";
	private static final String m808080 = "#808080";
	private static final String m666666 = "#666666";
	private static final String m4D4D4D = "#4D4D4D";
	private static final String m333333 = "#333333";
	private static final String m1A1A1A = "#1A1A1A";
	private static final String m7F7F7F = "#7F7F7F";
	/**
	 * Prefix joined to the page ID to form the default page name.
	 */
	private static final String AFV_Page = "Page-";
	/**
	 * Formula string for No Style's event cells and Guide's trigger cells.
	 */
	private static final String No_Formula = "No Formula";
	/**
	 * Written as both names of the document sheet.
	 */
	private static final String TheDoc = "TheDoc";
	/**
	 * Stored as the diagram version by populateDefaults, as a string.
	 */
	private static final String m201 = "201";
	/**
	 * Last entry of the font list in addFonts.
	 */
	private static final String DefaultFont = "Times New Roman";
}
