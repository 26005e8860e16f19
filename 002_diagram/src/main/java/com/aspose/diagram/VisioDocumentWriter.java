/*
 * Serializes a Diagram into a compound file that holds one chunked document stream, compressed
 * with LzssCodec, and, when document settings exist, summary information. write first prepares the
 * model. It fills a shared string table with the names of the document sheet, style sheets,
 * masters, pages, shapes and their rows, and turns page connects into connector trigger formulas.
 * It then compiles every non-default cell formula into byte entries, under a formula context built
 * for each sheet. Next it builds a tree of RecordEntry chunks under a root pointer table of 21
 * entries, lays out their positions after a 128-byte file header, and writes header and tree into
 * an in-memory stream that becomes part of the compound root. The chunk writers read the formula
 * lists, name indices and strings set during preparation, so preparation must finish before
 * packaging starts.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Extends StreamLoader and supplies its write. One instance holds per-save state (string table,
 * formula context, packager), and each write rebuilds that state in prepareDocument and
 * writePackage.
 */
class VisioDocumentWriter extends StreamLoader
{
	/**
	 * The model being saved. Preparation writes name indices, formula lists, trigger formulas,
	 * glue types and visibility back into it, so a save changes the diagram itself.
	 */
	private Diagram diagram;

	private BiffRecordCollection sheetState = new BiffRecordCollection();
	/**
	 * Compound-file writer created by writePackage with the class ID chosen from fileVersion.
	 * writeDocumentProps adds to its root, so it must exist before that call.
	 */
	private CompoundStreamWriter packager;
	/**
	 * Destination of the finished compound file. The document stream itself is first built in a
	 * separate in-memory stream.
	 */
	private DiagramModel output;
	/**
	 * Only compared with 24 in writePackage to pick alternateClsid; any other value gives
	 * primaryClsid.
	 */
	private int fileVersion;

	/**
	 * Class ID of the compound root for every fileVersion except 24.
	 */
	static final RecordSource primaryClsid = new RecordSource("00021a14-0000-0000-c000-000000000046");
	/**
	 * Class ID of the compound root when fileVersion is 24.
	 */
	static final RecordSource alternateClsid = new RecordSource("00021a13-0000-0000-c000-000000000046");

	/**
	 * Shared string table, recreated at the start of each prepareDocument. addOrIndex results are
	 * stored in the nameIndex and nameUIndex fields, the expression factory resolves names through
	 * it, and buildTrailerChunk writes its strings.
	 */
	StringTable globalExpData;

	/**
	 * Holds the current ShapeContext and the global string data. Both are replaced during
	 * preparation, so a formula must be compiled only after setGlobalExpData and after
	 * buildFormulaContext has run for its sheet.
	 */
	private ExpressionItemFactory expressionFactory;
	/**
	 * Parses formula text into DataNode trees through expressionFactory. The same instance is
	 * passed to the style sheet, document sheet, master and page writers.
	 */
	private FormulaCompiler formulaParser;
	/**
	 * Context of the sheet being compiled, set by buildFormulaContext. appendFormula and
	 * findShapeById read it to find shapes in the current page or master.
	 */
	private ShapeContext currentContext;

	/**
	 * Only records its arguments and sets up defaults; nothing is written until write is called.
	 */
	public VisioDocumentWriter(Diagram diagram, DiagramModel model, int version)
	{
		this.diagram = diagram;
		this.fileVersion = version;
		this.output = model;

		// An empty color table is filled from DiagramTemplate, so the colors chunk is never built
		// from an empty table.
		if (this.diagram.getColors().getCount() == 0)
			DiagramTemplate.addColorEntries(this.diagram.getColors());

		// The version string is set to 15 whatever version was passed; the version argument only
		// steers the class ID choice.
		this.diagram.setVersion("15");

		// The factory is built for 15 as well. formulaParser shares this factory, so contexts set
		// on it apply to every parse.
		expressionFactory = new ExpressionItemFactory(15);
		formulaParser = new FormulaCompiler(expressionFactory);
	}

	public void begin()
	{
	}

	@Override
	public void write() throws Exception
	{
		// Preparation runs first because the chunk writers read the formula lists, name indices
		// and string table it produces.
		prepareDocument();

		// The document stream is assembled in this in-memory stream, which writePackage then adds
		// to the compound root before writing the package to output.
		ByteArrayStream stream = new ByteArrayStream();
		writePackage(stream);
		// Closed only after packager.write has consumed it inside writePackage.
		stream.close();

		stream = null;
	}

	private void prepareDocument() throws Exception
	{
		// A fresh table for each save, so strings from an earlier write are not kept in it.
		globalExpData = new StringTable(diagram);

		// Names are added in a fixed order: document sheet, style sheets, masters with their
		// shapes, then pages with theirs. addOrIndex gives each string its index in the table.
		assignDocumentNames();
		assignStyleSheetNames();
		assignMasterNames();
		visitAllShapes();
		assignDocumentNames();
		assignPageNames();

		// The factory gets the table only after all names are in it, so name lookups during
		// compilation can see every page, master and shape name.
		expressionFactory.setGlobalExpData(globalExpData);

		// Style sheets are compiled with no cell value records (pt is null), so only their formula
		// byte lists are set.
		normalizeStyleSheets();

		// Connect conversion must come before compileAllShapes, which compiles the new BegTrigger
		// and EndTrigger formulas as Misc fields 11 and 12.
		for (Page pg : diagram.getPages())
			writeConnectsAsTriggers(pg);

		// Caches are cleared over every shape tree before any formula is compiled.
		prepareShapes();

		// Masters are compiled before pages. Each sheet is compiled under a context built from its
		// own parent chain.
		compileAllShapes();
	}

	private void normalizeStyleSheets() throws Exception
	{
		// Every style sheet is handled here, including the first four that assignStyleSheetNames
		// skips.
		for (int i = 0; i < diagram.getStyleSheets().getCount(); i++)
		{
			StyleSheet ss = diagram.getStyleSheets().get(i);

			// prepare is called before any of the sheet's sections is read.
			ss.prepare();

			// A section still at its defaults keeps whatever formula list it already had; only
			// non-default sections are recompiled.
			if (ss.getLine().isDefault() == false)
				ss.getLine().formulas = lineFormulas(ss.getLine(), null);

			if (ss.getFill().isDefault() == false)
				ss.getFill().formulas = fillFormulas(ss.getFill(), null);

			if (ss.getTextBlock().isDefault() == false)
				ss.getTextBlock().formulas = textBlockFormulas(ss.getTextBlock(), null);

			if (ss.getProtection().isDefault() == false)
				ss.getProtection().formulas = protectionFormulas(ss.getProtection(), null);

			if (ss.getMisc().isDefault() == false)
				ss.getMisc().formulas = miscFormulas(ss.getMisc(), null);

			if (ss.getEvent().isDefault() == false)
				ss.getEvent().formulas = eventFormulas(ss.getEvent(), null);

			if (ss.getGroup().isDefault() == false)
				ss.getGroup().formulas = groupFormulas(ss.getGroup(), null);

			if (ss.getLayout().isDefault() == false)
				ss.getLayout().formulas = layoutFormulas(ss.getLayout(), null);

			// Character and paragraph rows are compiled whenever present, with no default check.
			if (ss.getChars().getCount() > 0)
			{
				for (Char ch : ss.getChars())
				{
					ch.formulas = charFormulas(ch, null);
				}
			}

			if (ss.getParas().getCount() > 0)
			{
				for (Para pa : ss.getParas())
				{
					pa.formulas = paraFormulas(pa, null);
				}
			}
		}
	}

	/**
	 * The binary format has no list of connects: the reader rebuilds a page's connects from the
	 * Misc section of each connector (ShapeChunkReader.readConnectsFromBytes), whose BegTrigger and
	 * EndTrigger formulas refer to the shapes its ends are glued to, with a GlueType other than
	 * 0. So a connect of a BeginX or EndX to a whole shape (its PinX) becomes that trigger
	 * formula, unless the cell has one, and the connector gets walking glue (2) unless it has a
	 * glue type. These are the connector's own cells, so the diagram keeps them after the save.
	 */
	private void writeConnectsAsTriggers(Page page)
	{
		for (Connect connect : page.getConnects())
		{
			Shape shape = page.getShapes().getShape(connect.getFromSheet());
			if (shape == null || shape.getMisc() == null || !"PinX".equals(connect.getToCell()))
				continue;

			BoolValue trigger = null;
			if ("BeginX".equals(connect.getFromCell()))
				trigger = shape.getMisc().getBegTrigger();
			else if ("EndX".equals(connect.getFromCell()))
				trigger = shape.getMisc().getEndTrigger();
			// An existing non-empty formula wins, so a second conversion does not overwrite it. A
			// connect from a cell other than BeginX or EndX leaves trigger null and is skipped.
			if (trigger == null || (trigger.getUfe().getF() != null && trigger.getUfe().getF().length() > 0))
				continue;

			// Example: a connect from BeginX to PinX of sheet 7 sets BegTrigger to
			// _XFTRIGGER(Sheet.7!EventXFMod).
			trigger.getUfe().setF("_XFTRIGGER(Sheet." + connect.getToSheet() + "!EventXFMod)");
			// A glue type of zero or below counts as unset; a positive value is kept.
			if (shape.getMisc().getGlueType().getValue() <= 0)
				shape.getMisc().getGlueType().setValue(2);
		}
	}

	private void prepareShapes()
	{
		// Clears caches on master shapes, then on page shapes, recursing into groups. Page sheets
		// are not touched here.
		if (diagram.getMasters().getCount() > 0)
		{
			for (Master msr : diagram.getMasters())
			{
				if (msr.getShapes().getCount() > 0)
				{
					Iterator iterator = msr.getShapes().iterator();
					while (iterator.hasNext())
					{
						prepareShape((Shape)iterator.next());
					}
				}
			}
		}

		if (diagram.getPages().getCount() > 0)
		{
			for (Page pg : diagram.getPages())
			{
				if (pg.getShapes().getCount() > 0)
				{
					Iterator iterator = pg.getShapes().iterator();
					while (iterator.hasNext())
					{
						prepareShape((Shape)iterator.next());
					}
				}
			}
		}
	}

	private void prepareShape(Shape shp)
	{
		// A shape's cache is cleared before its children's, depth first.
		shp.clearCaches();

		if (shp.getShapes() != null && shp.getShapes().getCount() > 0)
		{
			Iterator iterator = shp.getShapes().iterator();
			while (iterator.hasNext())
			{
				prepareShape((Shape)iterator.next());
			}
		}
	}

	private void compileAllShapes() throws Exception
	{
		if (diagram.getMasters().getCount() > 0)
		{
			for (Master msr : diagram.getMasters())
			{
				// The master's page sheet is compiled before its shapes. compilePageSheetFormulas
				// builds the page-sheet context, which each shape then replaces with its own.
				compilePageSheetFormulas(msr.getPageSheet());
				if (msr.getShapes().getCount() > 0)
				{
					Iterator iterator = msr.getShapes().iterator();
					while (iterator.hasNext())
					{
						compileShapeFormulas((Shape)iterator.next());
					}
				}
			}
		}

		if (diagram.getPages().getCount() > 0)
		{
			for (Page pg : diagram.getPages())
			{
				compilePageSheetFormulas(pg.getPageSheet());
				if (pg.getShapes().getCount() > 0)
				{
					Iterator iterator = pg.getShapes().iterator();
					while (iterator.hasNext())
					{
						compileShapeFormulas((Shape)iterator.next());
					}
				}
			}
		}
	}

	private void compileShapeFormulas(Shape shp) throws Exception
	{
		// Each section below is tested on the shape's own cells (getXForm, getLine and so on), but
		// its formula list is stored on the matching getCached* section.
		shp.clearCaches();

		// The context must exist before any appendFormula call. Sheet references in this shape's
		// formulas, and the trigger handling in appendFormula, resolve through it.
		buildFormulaContext(shp);

		// pt is the cell value record of the section or row being compiled. appendFormula writes
		// each parsed formula into it at the field's index, and it is replaced for each section or
		// row.
		CellValue pt = null;

		if (shp.getXForm() != null && shp.getXForm().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeOneRecord(shp);
			shp.getCachedXForm().formulas = xFormFormulas(shp.getCachedXForm(), pt);
		}

		if (shp.getEvent() != null && shp.getEvent().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeFiveRecord(shp);
			shp.getCachedEvent().formulas = eventFormulas(shp.getCachedEvent(), pt);
		}

		if (shp.getXForm1D() != null && shp.getXForm1D().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeFourRecord(shp);
			shp.getCachedXForm1D().formulas = xForm1DFormulas(shp.getCachedXForm1D(), pt);
		}

		if (shp.getLine() != null && shp.getLine().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeTwoRecord(shp);
			shp.getCachedLine().formulas = lineFormulas(shp.getCachedLine(), pt);
		}

		if (shp.getFill() != null && shp.getFill().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeThreeRecord(shp);
			shp.getCachedFill().formulas = fillFormulas(shp.getCachedFill(), pt);
		}

		if (shp.getTextXForm() != null && shp.getTextXForm().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeTwelveRecord(shp);
			shp.getCachedTextXForm().formulas = textXFormFormulas(shp.getCachedTextXForm(), pt);
		}

		if (shp.getTextBlock() != null && shp.getTextBlock().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeElevenRecord(shp);
			shp.getCachedTextBlock().formulas = textBlockFormulas(shp.getCachedTextBlock(), pt);
		}

		if (shp.getGroup() != null && shp.getGroup().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeTwentyTwoRecord(shp);
			shp.getCachedGroup().formulas = groupFormulas(shp.getCachedGroup(), pt);
		}

		if (shp.getMisc() != null && shp.getMisc().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeSeventeenRecord(shp);
			shp.getCachedMisc().formulas = miscFormulas(shp.getCachedMisc(), pt);
		}

		if (shp.getProtection() != null && shp.getProtection().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeFifteenRecord(shp);
			shp.getCachedProtection().formulas = protectionFormulas(shp.getCachedProtection(), pt);
		}

		if (shp.getLayout() != null && shp.getLayout().isDefault() == false)
		{
			pt = ListToBytesConverter.createTypeTwentyThreeRecord(shp);
			shp.getCachedLayout().formulas = layoutFormulas(shp.getCachedLayout(), pt);
		}

		// A row whose nameIndex is still -1 gets no cell value record, only its formula byte list.
		// The same rule holds for users, props, actions and hyperlinks below.
		if (shp.getControls() != null && shp.getControls().getCount() > 0)
		{
			for (Control ctr : shp.getCachedControls())
			{
				pt = null;
				if (ctr.nameIndex != -1)
					pt = ListToBytesConverter.createControlRecord(shp, ctr);

				ctr.formulas = controlFormulas(ctr, pt);
			}
		}

		// Geometry uses one indexed record per row: row 0 holds the section's own cells and
		// coordinate j uses row j+1. Example: the third coordinate of the second section gets
		// createIndexedRecord(shp, 1, 3).
		GeomCollection gmc = shp.getCachedGeoms();
		if (shp.getGeoms() != null && gmc.getCount() > 0)
		{
			pt = null;
			for (int i = 0; i < gmc.getCount(); i++)
			{
				Geom gmo = gmc.get(i);
				pt = ListToBytesConverter.createIndexedRecord(shp, i, 0);
				gmo.formulas = geomFormulas(gmo, pt);

				for (int j = 0; j< gmo.getCoordinateCol().getCount(); j++)
				{
					pt = ListToBytesConverter.createIndexedRecord(shp, i, j+1);

					Coordinate cd = gmo.getCoordinateCol().get(j);
					// The tests run in this order and the first match picks the compiler. A
					// coordinate of a type not listed keeps its formulas unchanged.
					if (cd instanceof MoveTo)
						cd.formulas = moveToFormulas((MoveTo)cd, pt);
					else if (cd instanceof RelMoveTo)
						cd.formulas = relMoveToFormulas((RelMoveTo)cd, pt);
					else if (cd instanceof LineTo)
						cd.formulas = lineToFormulas((LineTo)cd, pt);
					else if (cd instanceof RelLineTo)
						cd.formulas = relLineToFormulas((RelLineTo)cd, pt);
					else if (cd instanceof ArcTo)
						cd.formulas = arcToFormulas((ArcTo)cd, pt);
					else if (cd instanceof InfiniteLine)
						cd.formulas = infiniteLineFormulas((InfiniteLine)cd, pt);
					else if (cd instanceof Ellipse)
						cd.formulas = ellipseFormulas((Ellipse)cd, pt);
					else if (cd instanceof EllipticalArcTo)
						cd.formulas = ellipticalArcToFormulas((EllipticalArcTo)cd, pt);
					else if (cd instanceof RelEllipticalArcTo)
						cd.formulas = relEllipticalArcToFormulas((RelEllipticalArcTo)cd, pt);
					else if (cd instanceof SplineStart)
						cd.formulas = splineStartFormulas((SplineStart)cd, pt);
					else if (cd instanceof SplineKnot)
						cd.formulas = splineKnotFormulas((SplineKnot)cd, pt);
					else if (cd instanceof PolylineTo)
						cd.formulas = polylineToFormulas((PolylineTo)cd, pt);
					else if (cd instanceof NURBSTo)
						cd.formulas = nurbsToFormulas((NURBSTo)cd, pt);
				}
			}
		}

		// Paragraph, character, scratch, connection and field rows get a record keyed by their
		// position i in the cached collection, so reordering that collection changes which record
		// each row fills.
		if (shp.getParas() != null && shp.getParas().getCount() > 0)
		{
			ParaCollection pgc = shp.getCachedParas();
			for (int i = 0; i < pgc.getCount(); i++)
			{
				Para pa = pgc.get(i);
				pa.formulas = paraFormulas(pa, ListToBytesConverter.createTypeFourRecordWithValue(shp, i));
			}
		}

		if (shp.getChars() != null && shp.getChars().getCount() > 0)
		{
			CharCollection chc = shp.getCachedChars();
			for (int i = 0; i < chc.getCount(); i++)
			{
				Char ch = chc.get(i);
				ch.formulas = charFormulas(ch, ListToBytesConverter.createTypeThreeRecordWithValue(shp, i));
			}
		}

		if (shp.getUsers() != null && shp.getUsers().getCount() > 0)
		{
			for (User um : shp.getCachedUsers())
			{
				pt = null;
				if (um.nameIndex != -1)
					pt = ListToBytesConverter.createUserRecord(shp, um);

				um.formulas = userFormulas(um, pt);
			}
		}

		if (shp.getProps() != null && shp.getProps().getCount() > 0)
		{
			for (Prop pm : shp.getCachedProps())
			{
				pt = null;
				if (pm.nameIndex != -1)
					pt = ListToBytesConverter.createPropRecord(shp, pm);

				pm.formulas = propFormulas(pm, pt);
			}
		}

		if (shp.getActs() != null && shp.getActs().getCount() > 0)
		{
			for (Act am : shp.getCachedActs())
			{
				pt = null;
				if (am.nameIndex != -1)
					pt = ListToBytesConverter.createActRecord(shp, am);

				am.formulas = actFormulas(am, pt);
			}
		}

		if (shp.getHyperlinks() != null && shp.getHyperlinks().getCount() > 0)
		{
			for (Hyperlink hm : shp.getCachedHyperlinks())
			{
				pt = null;
				if (hm.nameIndex != -1)
					pt = ListToBytesConverter.createHyperlinkRecord(shp, hm);

				hm.formulas = hyperlinkFormulas(hm, pt);
			}
		}

		if (shp.getScratchs() != null && shp.getScratchs().getCount() > 0)
		{
			ScratchCollection smc = shp.getCachedScratchs();
			for (int i = 0; i < smc.getCount(); i++)
			{
				Scratch sm = smc.get(i);
				sm.formulas = scratchFormulas(sm, ListToBytesConverter.createTypeSevenRecordWithValue(shp, i));
			}
		}

		if (shp.getConnections() != null && shp.getConnections().getCount() > 0)
		{
			ConnectionCollection clc = shp.getCachedConnections();
			for (int i = 0; i < clc.getCount(); i++)
			{
				Connection cn = clc.get(i);
				cn.formulas = connectionFormulas(cn, ListToBytesConverter.createTypeSevenRecordWithValue(shp, i));
			}
		}

		if (shp.getFields() != null && shp.getFields().getCount() > 0)
		{
			FieldCollection flc = shp.getCachedFields();
			for (int i = 0; i < flc.getCount(); i++)
			{
				Field fl = flc.get(i);
				fl.formulas = fieldFormulas(fl, ListToBytesConverter.createTypeEightRecordWithValue(shp, i));
			}
		}

		// Children are compiled after all of the parent's rows. Each child rebuilds the context,
		// so currentContext refers to the last compiled shape once this returns.
		if (shp.getShapes() != null && shp.getShapes().getCount() > 0)
		{
			Iterator iterator = shp.getShapes().iterator();
			while (iterator.hasNext())
			{
				compileShapeFormulas((Shape)iterator.next());
			}
		}
	}

	/**
	 * A page sheet's rows are compiled as a shape's are, with no cell value records (as the style
	 * sheets' sections), so that PageSheetRecordWriter writes their formulas.
	 */
	private void compilePageSheetFormulas(PageSheet ps) throws Exception
	{
		// The context comes from the page sheet's parent chain, so formulas in its rows resolve
		// against whatever page, master and diagram that chain holds.
		buildFormulaContext(ps.getContext());

		// pt is null for every row here, so these rows only get formula byte lists, and
		// appendFormula's trigger handling never runs for page sheets.
		for (User um : ps.getUsers())
			um.formulas = userFormulas(um, null);

		for (Prop pm : ps.getProps())
			pm.formulas = propFormulas(pm, null);

		for (Act am : ps.getActs())
			am.formulas = actFormulas(am, null);

		for (Hyperlink hm : ps.getHyperlinks())
			hm.formulas = hyperlinkFormulas(hm, null);

		for (Scratch sm : ps.getScratchs())
			sm.formulas = scratchFormulas(sm, null);

		for (Connection cn : ps.getConnections())
			cn.formulas = connectionFormulas(cn, null);
	}

	private ArrayList userFormulas(User us, CellValue pt) throws Exception
	{
		// Every *Formulas method has this shape: one appendFormula call per compiled cell, in
		// ascending field order, each adding at most one packed entry. A missing, empty, No
		// Formula or Inh formula adds nothing, so list positions need not match field numbers; the
		// field is kept in byte 5 of each entry.
		ArrayList list = new ArrayList();

		// Only the value cell is compiled, as field 0; the list stays empty when it has no
		// formula.
		appendFormula(pt, list, us.getValue().getUfev().getF(), 0);

		return list;
	}

	/**
	 * The string cells (prompt, label, format, sort key) are written as text entries 1 to 4 by
	 * ShapeRecordEncoder.buildPropRecord, so only the value and the number cells are compiled.
	 */
	private ArrayList propFormulas(Prop pm, CellValue pt) throws Exception
	{
		ArrayList list = new ArrayList();

		appendFormula(pt, list, pm.getValue().getUfev().getF(), 0);
		appendFormula(pt, list, pm.getType().getUfe().getF(), 5);
		appendFormula(pt, list, pm.getVerify().getUfe().getF(), 6);
		appendFormula(pt, list, pm.getInvisible().getUfe().getF(), 7);
		appendFormula(pt, list, pm.getLangID().getUfe().getF(), 14);
		appendFormula(pt, list, pm.getCalendar().getUfe().getF(), 15);

		return list;
	}

	private ArrayList actFormulas(Act am, CellValue pt) throws Exception
	{
		// Fields 1 and 2 are not compiled, and 10 to 13 are skipped between FlyoutChild and
		// TagName.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, am.getMenu().getUfev().getF(), 0);
		appendFormula(pt, list, am.getAction().getUfe().getF(), 3);
		appendFormula(pt, list, am.getChecked().getUfe().getF(), 4);
		appendFormula(pt, list, am.getDisabled().getUfe().getF(), 5);
		appendFormula(pt, list, am.getReadOnly().getUfe().getF(), 6);
		appendFormula(pt, list, am.getInvisible().getUfe().getF(), 7);
		appendFormula(pt, list, am.getBeginGroup().getUfe().getF(), 8);
		appendFormula(pt, list, am.getFlyoutChild().getUfe().getF(), 9);
		// A string cell read back from VSD holds its text as a formula (ActRow reads entries 0 and
		// 14 to 16 with readFormulaV), so it is compiled as hyperlinkFormulas compiles its strings.
		appendFormula(pt, list, am.getTagName().getUfev().getF(), 14);
		appendFormula(pt, list, am.getButtonFace().getUfev().getF(), 15);
		appendFormula(pt, list, am.getSortKey().getUfev().getF(), 16);

		return list;
	}

	private ArrayList hyperlinkFormulas(Hyperlink hm, CellValue pt) throws Exception
	{
		// Fields 0 to 4 and 15 are read through getUfev, the rest through getUfe. Field 6 and
		// fields 9 to 14 are not compiled.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, hm.getDescription().getUfev().getF(), 0);
		appendFormula(pt, list, hm.getAddress().getUfev().getF(), 1);
		appendFormula(pt, list, hm.getSubAddress().getUfev().getF(), 2);
		appendFormula(pt, list, hm.getExtraInfo().getUfev().getF(), 3);
		appendFormula(pt, list, hm.getFrame().getUfev().getF(), 4);
		appendFormula(pt, list, hm.getNewWindow().getUfe().getF(), 5);
		appendFormula(pt, list, hm.getDefault().getUfe().getF(), 7);
		appendFormula(pt, list, hm.getInvisible().getUfe().getF(), 8);
		appendFormula(pt, list, hm.getSortKey().getUfev().getF(), 15);

		return list;
	}

	private ArrayList fieldFormulas(Field fl, CellValue pt) throws Exception
	{
		// Fields 8 and 9 are not compiled; ObjectKind goes to 10.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, fl.getValue().getUfev().getF(), 0);
		appendFormula(pt, list, fl.getEditMode().getUfe().getF(), 1);
		appendFormula(pt, list, fl.getFormat().getUfev().getF(), 2);
		appendFormula(pt, list, fl.getType().getUfe().getF(), 3);
		appendFormula(pt, list, fl.getUICat().getUfe().getF(), 4);
		appendFormula(pt, list, fl.getUICod().getUfe().getF(), 5);
		appendFormula(pt, list, fl.getUIFmt().getUfe().getF(), 6);
		appendFormula(pt, list, fl.getCalendar().getUfe().getF(), 7);
		appendFormula(pt, list, fl.getObjectKind().getUfe().getF(), 10);

		return list;
	}

	private ArrayList scratchFormulas(Scratch sm, CellValue pt) throws Exception
	{
		// X and Y are read through getUfe and A to D through getUfev, at fields 0 to 5.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, sm.getX().getUfe().getF(), 0);
		appendFormula(pt, list, sm.getY().getUfe().getF(), 1);
		appendFormula(pt, list, sm.getA().getUfev().getF(), 2);
		appendFormula(pt, list, sm.getB().getUfev().getF(), 3);
		appendFormula(pt, list, sm.getC().getUfev().getF(), 4);
		appendFormula(pt, list, sm.getD().getUfev().getF(), 5);

		return list;
	}

	private ArrayList connectionFormulas(Connection cn, CellValue pt) throws Exception
	{
		// Seven consecutive fields, 0 to 6, all read through getUfe.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cn.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cn.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cn.getDirX().getUfe().getF(), 2);
		appendFormula(pt, list, cn.getDirY().getUfe().getF(), 3);
		appendFormula(pt, list, cn.getType().getUfe().getF(), 4);
		appendFormula(pt, list, cn.getAutoGen().getUfe().getF(), 5);
		appendFormula(pt, list, cn.getPrompt().getUfe().getF(), 6);

		return list;
	}

	private ArrayList charFormulas(Char ch, CellValue pt) throws Exception
	{
		// Field 12 and fields 18 to 50, 55 and 56 are not compiled. The font cells jump to 51 to
		// 54 and LangID to 57, the largest field in this file; packFormulaBytes stores a field in
		// one byte.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, ch.getFont().getUfe().getF(), 0);
		appendFormula(pt, list, ch.getColor().getUfe().getF(), 1);
		appendFormula(pt, list, ch.getStyle().getUfe().getF(), 2);
		appendFormula(pt, list, ch.getCase().getUfe().getF(), 3);
		appendFormula(pt, list, ch.getPos().getUfe().getF(), 4);
		appendFormula(pt, list, ch.getFontScale().getUfe().getF(), 5);
		appendFormula(pt, list, ch.getLocale().getUfe().getF(), 6);
		appendFormula(pt, list, ch.getSize().getUfe().getF(), 7);
		appendFormula(pt, list, ch.getDblUnderline().getUfe().getF(), 8);
		appendFormula(pt, list, ch.getOverline().getUfe().getF(), 9);
		appendFormula(pt, list, ch.getStrikethru().getUfe().getF(), 10);
		appendFormula(pt, list, ch.getHighlight().getUfe().getF(), 11);
		appendFormula(pt, list, ch.getDoubleStrikethrough().getUfe().getF(), 13);
		appendFormula(pt, list, ch.getRTLText().getUfe().getF(), 14);
		appendFormula(pt, list, ch.getUseVertical().getUfe().getF(), 15);
		appendFormula(pt, list, ch.getLetterspace().getUfe().getF(), 16);
		appendFormula(pt, list, ch.getColorTrans().getUfe().getF(), 17);
		appendFormula(pt, list, ch.getAsianFont().getUfe().getF(), 51);
		appendFormula(pt, list, ch.getComplexScriptFont().getUfe().getF(), 52);
		appendFormula(pt, list, ch.getLocalizeFont().getUfe().getF(), 53);
		appendFormula(pt, list, ch.getComplexScriptSize().getUfe().getF(), 54);
		appendFormula(pt, list, ch.getLangID().getUfe().getF(), 57);

		return list;
	}

	private ArrayList paraFormulas(Para pa, CellValue pt) throws Exception
	{
		// Fourteen consecutive fields, 0 to 13.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, pa.getIndFirst().getUfe().getF(), 0);
		appendFormula(pt, list, pa.getIndLeft().getUfe().getF(), 1);
		appendFormula(pt, list, pa.getIndRight().getUfe().getF(), 2);
		appendFormula(pt, list, pa.getSpLine().getUfe().getF(), 3);
		appendFormula(pt, list, pa.getSpBefore().getUfe().getF(), 4);
		appendFormula(pt, list, pa.getSpAfter().getUfe().getF(), 5);
		appendFormula(pt, list, pa.getHorzAlign().getUfe().getF(), 6);
		appendFormula(pt, list, pa.getBullet().getUfe().getF(), 7);
		appendFormula(pt, list, pa.getBulletStr().getUfe().getF(), 8);
		appendFormula(pt, list, pa.getBulletFont().getUfe().getF(), 9);
		appendFormula(pt, list, pa.getLocalizeBulletFont().getUfe().getF(), 10);
		appendFormula(pt, list, pa.getBulletFontSize().getUfe().getF(), 11);
		appendFormula(pt, list, pa.getTextPosAfterBullet().getUfe().getF(), 12);
		appendFormula(pt, list, pa.getFlags().getUfe().getF(), 13);

		return list;
	}

	private ArrayList nurbsToFormulas(NURBSTo cd, CellValue pt) throws Exception
	{
		// Seven fields, 0 to 6: X, Y, then A to E.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);
		appendFormula(pt, list, cd.getB().getUfe().getF(), 3);
		appendFormula(pt, list, cd.getC().getUfe().getF(), 4);
		appendFormula(pt, list, cd.getD().getUfe().getF(), 5);
		appendFormula(pt, list, cd.getE().getUfe().getF(), 6);

		return list;
	}

	private ArrayList polylineToFormulas(PolylineTo cd, CellValue pt) throws Exception
	{
		// Only X, Y and A, at fields 0 to 2.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);

		return list;
	}

	private ArrayList splineKnotFormulas(SplineKnot cd, CellValue pt) throws Exception
	{
		// The same three fields as polylineToFormulas.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);

		return list;
	}

	private ArrayList splineStartFormulas(SplineStart cd, CellValue pt) throws Exception
	{
		// Six fields, 0 to 5: X, Y, then A to D.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);
		appendFormula(pt, list, cd.getB().getUfe().getF(), 3);
		appendFormula(pt, list, cd.getC().getUfe().getF(), 4);
		appendFormula(pt, list, cd.getD().getUfe().getF(), 5);

		return list;
	}

	private ArrayList relEllipticalArcToFormulas(RelEllipticalArcTo cd, CellValue pt) throws Exception
	{
		// The same six fields as splineStartFormulas.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);
		appendFormula(pt, list, cd.getB().getUfe().getF(), 3);
		appendFormula(pt, list, cd.getC().getUfe().getF(), 4);
		appendFormula(pt, list, cd.getD().getUfe().getF(), 5);

		return list;
	}

	private ArrayList ellipticalArcToFormulas(EllipticalArcTo cd, CellValue pt) throws Exception
	{
		// The same six fields as splineStartFormulas.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);
		appendFormula(pt, list, cd.getB().getUfe().getF(), 3);
		appendFormula(pt, list, cd.getC().getUfe().getF(), 4);
		appendFormula(pt, list, cd.getD().getUfe().getF(), 5);

		return list;
	}

	private ArrayList ellipseFormulas(Ellipse cd, CellValue pt) throws Exception
	{
		// The same six fields as splineStartFormulas.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);
		appendFormula(pt, list, cd.getB().getUfe().getF(), 3);
		appendFormula(pt, list, cd.getC().getUfe().getF(), 4);
		appendFormula(pt, list, cd.getD().getUfe().getF(), 5);

		return list;
	}

	private ArrayList infiniteLineFormulas(InfiniteLine cd, CellValue pt) throws Exception
	{
		// Fields 0 to 2, as in polylineToFormulas.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);

		return list;
	}

	private ArrayList arcToFormulas(ArcTo cd, CellValue pt) throws Exception
	{
		// Fields 0 to 2, as in polylineToFormulas.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);
		appendFormula(pt, list, cd.getA().getUfe().getF(), 2);

		return list;
	}

	private ArrayList relLineToFormulas(RelLineTo cd, CellValue pt) throws Exception
	{
		// Only X and Y, at fields 0 and 1.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);

		return list;
	}

	private ArrayList lineToFormulas(LineTo cd, CellValue pt) throws Exception
	{
		// Only X and Y, at fields 0 and 1.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);

		return list;
	}

	private ArrayList relMoveToFormulas(RelMoveTo cd, CellValue pt) throws Exception
	{
		// Only X and Y, at fields 0 and 1.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);

		return list;
	}

	private ArrayList moveToFormulas(MoveTo cd, CellValue pt) throws Exception
	{
		// Only X and Y, at fields 0 and 1.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, cd.getX().getUfe().getF(), 0);
		appendFormula(pt, list, cd.getY().getUfe().getF(), 1);

		return list;
	}

	private ArrayList geomFormulas(Geom gm, CellValue pt) throws Exception
	{
		// Field 4 is not compiled; NoQuickDrag goes to 5.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, gm.getNoFill().getUfe().getF(), 0);
		appendFormula(pt, list, gm.getNoLine().getUfe().getF(), 1);
		appendFormula(pt, list, gm.getNoShow().getUfe().getF(), 2);
		appendFormula(pt, list, gm.getNoSnap().getUfe().getF(), 3);
		appendFormula(pt, list, gm.getNoQuickDrag().getUfe().getF(), 5);

		return list;
	}

	private ArrayList controlFormulas(Control ctr, CellValue pt) throws Exception
	{
		// Seven consecutive fields, 0 to 6, ending with CanGlue.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, ctr.getX().getUfe().getF(), 0);
		appendFormula(pt, list, ctr.getY().getUfe().getF(), 1);
		appendFormula(pt, list, ctr.getXDyn().getUfe().getF(), 2);
		appendFormula(pt, list, ctr.getYDyn().getUfe().getF(), 3);
		appendFormula(pt, list, ctr.getXCon().getUfe().getF(), 4);
		appendFormula(pt, list, ctr.getYCon().getUfe().getF(), 5);
		appendFormula(pt, list, ctr.canGlue().getUfe().getF(), 6);

		return list;
	}

	private ArrayList layoutFormulas(Layout lm, CellValue pt) throws Exception
	{
		// Fields 4 to 7 and 15 are not compiled.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, lm.getShapePermeableX().getUfe().getF(), 0);
		appendFormula(pt, list, lm.getShapePermeableY().getUfe().getF(), 1);
		appendFormula(pt, list, lm.getShapePermeablePlace().getUfe().getF(), 2);
		appendFormula(pt, list, lm.getRelationships().getUfe().getF(), 3);
		appendFormula(pt, list, lm.getShapeFixedCode().getUfe().getF(), 8);
		appendFormula(pt, list, lm.getShapePlowCode().getUfe().getF(), 9);
		appendFormula(pt, list, lm.getShapeRouteStyle().getUfe().getF(), 10);
		appendFormula(pt, list, lm.getShapePlaceStyle().getUfe().getF(), 11);
		appendFormula(pt, list, lm.getConFixedCode().getUfe().getF(), 12);
		appendFormula(pt, list, lm.getConLineJumpCode().getUfe().getF(), 13);
		appendFormula(pt, list, lm.getConLineJumpStyle().getUfe().getF(), 14);
		appendFormula(pt, list, lm.getConLineJumpDirX().getUfe().getF(), 16);
		appendFormula(pt, list, lm.getConLineJumpDirY().getUfe().getF(), 17);
		appendFormula(pt, list, lm.getShapePlaceFlip().getUfe().getF(), 18);
		appendFormula(pt, list, lm.getConLineRouteExt().getUfe().getF(), 19);
		appendFormula(pt, list, lm.getShapeSplit().getUfe().getF(), 20);
		appendFormula(pt, list, lm.getShapeSplittable().getUfe().getF(), 21);
		appendFormula(pt, list, lm.getDisplayLevel().getUfe().getF(), 22);

		return list;
	}

	private ArrayList protectionFormulas(Protection pm, CellValue pt) throws Exception
	{
		// Twenty consecutive fields, 0 to 19.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, pm.getLockWidth().getUfe().getF(), 0);
		appendFormula(pt, list, pm.getLockHeight().getUfe().getF(), 1);
		appendFormula(pt, list, pm.getLockMoveX().getUfe().getF(), 2);
		appendFormula(pt, list, pm.getLockMoveY().getUfe().getF(), 3);
		appendFormula(pt, list, pm.getLockAspect().getUfe().getF(), 4);
		appendFormula(pt, list, pm.getLockDelete().getUfe().getF(), 5);
		appendFormula(pt, list, pm.getLockBegin().getUfe().getF(), 6);
		appendFormula(pt, list, pm.getLockEnd().getUfe().getF(), 7);
		appendFormula(pt, list, pm.getLockRotate().getUfe().getF(), 8);
		appendFormula(pt, list, pm.getLockCrop().getUfe().getF(), 9);
		appendFormula(pt, list, pm.getLockVtxEdit().getUfe().getF(), 10);
		appendFormula(pt, list, pm.getLockTextEdit().getUfe().getF(), 11);
		appendFormula(pt, list, pm.getLockFormat().getUfe().getF(), 12);
		appendFormula(pt, list, pm.getLockGroup().getUfe().getF(), 13);
		appendFormula(pt, list, pm.getLockCalcWH().getUfe().getF(), 14);
		appendFormula(pt, list, pm.getLockSelect().getUfe().getF(), 15);
		appendFormula(pt, list, pm.getLockCustProp().getUfe().getF(), 16);
		appendFormula(pt, list, pm.getLockFromGroupFormat().getUfe().getF(), 17);
		appendFormula(pt, list, pm.getLockThemeColors().getUfe().getF(), 18);
		appendFormula(pt, list, pm.getLockThemeEffects().getUfe().getF(), 19);

		return list;
	}

	private ArrayList miscFormulas(Misc ms, CellValue pt) throws Exception
	{
		// Fields 6, 7, 14, 15 and 20 to 24 are not compiled. BegTrigger and EndTrigger, at 11 and
		// 12, pick up the formulas set by writeConnectsAsTriggers. GlueType, at 9, compiles only
		// its formula, not the value set there.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, ms.getNoObjHandles().getUfe().getF(), 0);
		appendFormula(pt, list, ms.getNonPrinting().getUfe().getF(), 1);
		appendFormula(pt, list, ms.getNoCtlHandles().getUfe().getF(), 2);
		appendFormula(pt, list, ms.getNoAlignBox().getUfe().getF(), 3);
		appendFormula(pt, list, ms.getUpdateAlignBox().getUfe().getF(), 4);
		appendFormula(pt, list, ms.getHideText().getUfe().getF(), 5);
		appendFormula(pt, list, ms.getDynFeedback().getUfe().getF(), 8);
		appendFormula(pt, list, ms.getGlueType().getUfe().getF(), 9);
		appendFormula(pt, list, ms.getWalkPreference().getUfe().getF(), 10);
		appendFormula(pt, list, ms.getBegTrigger().getUfe().getF(), 11);
		appendFormula(pt, list, ms.getEndTrigger().getUfe().getF(), 12);
		appendFormula(pt, list, ms.getObjType().getUfe().getF(), 13);
		appendFormula(pt, list, ms.getComment().getUfe().getF(), 16);
		appendFormula(pt, list, ms.isDropSource().getUfe().getF(), 17);
		appendFormula(pt, list, ms.getNoLiveDynamics().getUfe().getF(), 18);
		appendFormula(pt, list, ms.getLocalizeMerge().getUfe().getF(), 19);
		appendFormula(pt, list, ms.getCalendar().getUfe().getF(), 25);
		appendFormula(pt, list, ms.getLangID().getUfe().getF(), 26);
		appendFormula(pt, list, ms.getShapeKeywords().getUfe().getF(), 27);
		appendFormula(pt, list, ms.getDropOnPageScale().getUfe().getF(), 28);

		return list;
	}

	private ArrayList groupFormulas(Group gp, CellValue pt) throws Exception
	{
		// Six consecutive fields, 0 to 5.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, gp.getSelectMode().getUfe().getF(), 0);
		appendFormula(pt, list, gp.getDisplayMode().getUfe().getF(), 1);
		appendFormula(pt, list, gp.isDropTarget().getUfe().getF(), 2);
		appendFormula(pt, list, gp.isSnapTarget().getUfe().getF(), 3);
		appendFormula(pt, list, gp.isTextEditTarget().getUfe().getF(), 4);
		appendFormula(pt, list, gp.getDontMoveChildren().getUfe().getF(), 5);

		return list;
	}

	private ArrayList textBlockFormulas(TextBlock tm, CellValue pt) throws Exception
	{
		// Fields 7 to 9 are not compiled.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, tm.getLeftMargin().getUfe().getF(), 0);
		appendFormula(pt, list, tm.getRightMargin().getUfe().getF(), 1);
		appendFormula(pt, list, tm.getTopMargin().getUfe().getF(), 2);
		appendFormula(pt, list, tm.getBottomMargin().getUfe().getF(), 3);
		appendFormula(pt, list, tm.getVerticalAlign().getUfe().getF(), 4);
		appendFormula(pt, list, tm.getTextBkgnd().getUfe().getF(), 5);
		appendFormula(pt, list, tm.getDefaultTabStop().getUfe().getF(), 6);
		appendFormula(pt, list, tm.getTextDirection().getUfe().getF(), 10);
		appendFormula(pt, list, tm.getTextBkgndTrans().getUfe().getF(), 11);

		return list;
	}

	private ArrayList textXFormFormulas(TextXForm tm, CellValue pt) throws Exception
	{
		// Seven consecutive fields, 0 to 6.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, tm.getTxtPinX().getUfe().getF(), 0);
		appendFormula(pt, list, tm.getTxtPinY().getUfe().getF(), 1);
		appendFormula(pt, list, tm.getTxtWidth().getUfe().getF(), 2);
		appendFormula(pt, list, tm.getTxtHeight().getUfe().getF(), 3);
		appendFormula(pt, list, tm.getTxtLocPinX().getUfe().getF(), 4);
		appendFormula(pt, list, tm.getTxtLocPinY().getUfe().getF(), 5);
		appendFormula(pt, list, tm.getTxtAngle().getUfe().getF(), 6);

		return list;
	}

	private ArrayList fillFormulas(Fill fi, CellValue pt) throws Exception
	{
		// Fifteen consecutive fields, 0 to 14.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, fi.getFillForegnd().getUfe().getF(), 0);
		appendFormula(pt, list, fi.getFillBkgnd().getUfe().getF(), 1);
		appendFormula(pt, list, fi.getFillPattern().getUfe().getF(), 2);
		appendFormula(pt, list, fi.getShdwForegnd().getUfe().getF(), 3);
		appendFormula(pt, list, fi.getShdwBkgnd().getUfe().getF(), 4);
		appendFormula(pt, list, fi.getShdwPattern().getUfe().getF(), 5);
		appendFormula(pt, list, fi.getFillForegndTrans().getUfe().getF(), 6);
		appendFormula(pt, list, fi.getFillBkgndTrans().getUfe().getF(), 7);
		appendFormula(pt, list, fi.getShdwForegndTrans().getUfe().getF(), 8);
		appendFormula(pt, list, fi.getShdwBkgndTrans().getUfe().getF(), 9);
		appendFormula(pt, list, fi.getShapeShdwType().getUfe().getF(), 10);
		appendFormula(pt, list, fi.getShapeShdwOffsetX().getUfe().getF(), 11);
		appendFormula(pt, list, fi.getShapeShdwOffsetY().getUfe().getF(), 12);
		appendFormula(pt, list, fi.getShapeShdwObliqueAngle().getUfe().getF(), 13);
		appendFormula(pt, list, fi.getShapeShdwScaleFactor().getUfe().getF(), 14);

		return list;
	}

	private ArrayList lineFormulas(Line ln, CellValue pt) throws Exception
	{
		// Ten fields, 0 to 9. EndArrowSize sits at 4 and BeginArrowSize at 8, so the field
		// numbers, not the cell names, fix the positions.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, ln.getLineWeight().getUfe().getF(), 0);
		appendFormula(pt, list, ln.getLineColor().getUfe().getF(), 1);
		appendFormula(pt, list, ln.getLinePattern().getUfe().getF(), 2);
		appendFormula(pt, list, ln.getRounding().getUfe().getF(), 3);
		appendFormula(pt, list, ln.getEndArrowSize().getUfe().getF(), 4);
		appendFormula(pt, list, ln.getBeginArrow().getUfe().getF(), 5);
		appendFormula(pt, list, ln.getEndArrow().getUfe().getF(), 6);
		appendFormula(pt, list, ln.getLineCap().getUfe().getF(), 7);
		appendFormula(pt, list, ln.getBeginArrowSize().getUfe().getF(), 8);
		appendFormula(pt, list, ln.getLineColorTrans().getUfe().getF(), 9);

		return list;
	}

	private ArrayList xForm1DFormulas(XForm1D x1, CellValue pt) throws Exception
	{
		// Four fields, 0 to 3.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, x1.getBeginX().getUfe().getF(), 0);
		appendFormula(pt, list, x1.getBeginY().getUfe().getF(), 1);
		appendFormula(pt, list, x1.getEndX().getUfe().getF(), 2);
		appendFormula(pt, list, x1.getEndY().getUfe().getF(), 3);

		return list;
	}

	private ArrayList eventFormulas(Event ev, CellValue pt) throws Exception
	{
		// Fields 5 to 21 are not compiled; EventMultiDrop goes to 22.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, ev.getTheData().getUfe().getF(), 0);
		appendFormula(pt, list, ev.getTheText().getUfe().getF(), 1);
		appendFormula(pt, list, ev.getEventDblClick().getUfe().getF(), 2);
		appendFormula(pt, list, ev.getEventXFMod().getUfe().getF(), 3);
		appendFormula(pt, list, ev.getEventDrop().getUfe().getF(), 4);
		appendFormula(pt, list, ev.getEventMultiDrop().getUfe().getF(), 22);

		return list;
	}

	private ArrayList xFormFormulas(XForm xf, CellValue pt) throws Exception
	{
		// Ten consecutive fields, 0 to 9.
		ArrayList list = new ArrayList();

		appendFormula(pt, list, xf.getPinX().getUfe().getF(), 0);
		appendFormula(pt, list, xf.getPinY().getUfe().getF(), 1);
		appendFormula(pt, list, xf.getWidth().getUfe().getF(), 2);
		appendFormula(pt, list, xf.getHeight().getUfe().getF(), 3);
		appendFormula(pt, list, xf.getLocPinX().getUfe().getF(), 4);
		appendFormula(pt, list, xf.getLocPinY().getUfe().getF(), 5);
		appendFormula(pt, list, xf.getAngle().getUfe().getF(), 6);
		appendFormula(pt, list, xf.getFlipX().getUfe().getF(), 7);
		appendFormula(pt, list, xf.getFlipY().getUfe().getF(), 8);
		appendFormula(pt, list, xf.getResizeMode().getUfe().getF(), 9);

		return list;
	}

	private void appendFormula(CellValue pt, ArrayList list, String formula, int field) throws Exception
	{
		// Null or empty text, and the literal markers No Formula and Inh, add no entry and leave
		// pt untouched.
		if (formula == null || formula.length() <= 0)
			return;

		if (formula.equals("No Formula"))
			return;

		if (formula.equals("Inh"))
			return;

		try
		{
			// Any exception from here on, from parsing, packing or the record updates, is caught
			// below and dropped. A formula that fails to parse has no entry; one that fails after
			// the add keeps its entry.
			DataNode res = formulaParser.parse(formula);
			// The packed entry goes to the end of the list; the returned index is not used.
			CollectionUtils.addAndGetIndex(list, packFormulaBytes(res.collectBytes(), field));

			if (pt != null)
			{
				// pt is shared by all fields of one row, so its index is set before each write to
				// mark which cell the parsed result fills.
				pt.setIndex(field);
				res.writeTo(pt);

				// With kind 4 and a formula of the shape getShapeIdFromFormula accepts, a deep
				// copy of the record, switched to kind 3, is applied to the cached Event section
				// of the referenced shape (found through findShapeById) and of the shape being
				// compiled.
				if (pt.getKind() == 4)
				{
					int id = getShapeIdFromFormula(res);
					if (id != -1)
					{
						Shape fmp = findShapeById(id);
						if (fmp != null)
						{
							// setKind changes pt itself, so later fields of the same row no longer
							// pass the kind-4 test.
							pt.setKind(3);
							fmp.getCachedEvent().applyCellValue((CellValue)pt.deepClone());
						}

						// This runs whether or not the referenced shape was found.
						Shape movingShape = currentContext.getShape();
						if (movingShape != null)
						{
							pt.setKind(3);
							movingShape.getCachedEvent().applyCellValue((CellValue)pt.deepClone());
						}
					}
				}
			}
		}
		catch(Exception nx)
		{ }
	}

	private byte[] packFormulaBytes(ArrayList list, int index)
	{
		// Seven bytes of framing: a 4-byte total length, a marker byte 2, the field index and a
		// closing 0xFE. Example: parts of 3 and 5 bytes give len 15, with the length in bytes 0 to
		// 3, 2 at 4, the field at 5, the parts at 6 to 13 and 0xFE at 14.
		int len = 7;

		// list must hold only byte arrays; anything else fails this cast, and appendFormula
		// catches the exception.
		for (byte[] bytes : (ArrayList<byte[]>)list)
			len += bytes.length;

		byte[] data = new byte[len];
		// The length counts the whole entry, its own four bytes included.
		System.arraycopy(ByteConverter.toBytes(len), 0, data, 0, 4);
		data[4] = 2;
		// The cast keeps only the low 8 bits of the field number.
		data[5] = (byte)index;
		data[len-1] = (byte)0xFE;

		int offset = 6;
		for (byte[] bytes : (ArrayList<byte[]>)list)
		{
			System.arraycopy(bytes, 0, data, offset, bytes.length);
			offset += bytes.length;
		}

		return data;
	}

	/**
	 * Returns the index of the first reference only for the exact shape PARFunction -> one
	 * PNTFunction -> two SheetRefFields that both point at ConnectionFormulaField. Any other shape
	 * of tree gives -1, which appendFormula treats as no reference.
	 */
	private int getShapeIdFromFormula(DataNode res)
	{
		int result = -1;

		if (res.getValue() == null)
			return result;

		if (res.getValue() instanceof PARFunction == false)
			return result;

		if (res.getChildren() == null || res.getChildren().size() != 1)
			return result;

		DataNode fld = (DataNode)res.getChildren().get(0);
		if (fld.getValue() != null && (fld.getValue() instanceof PNTFunction) && fld.getChildren() != null && fld.getChildren().size() == 2)
		{
			DataNode fl1 = (DataNode)fld.getChildren().get(0);
			DataNode fl2 = (DataNode)fld.getChildren().get(1);

			if (isReferenceFormula(fl1) && isReferenceFormula(fl2))
			{
				SheetRefField ref = (SheetRefField)fl1.getValue();
				// Only the first reference's index is returned; the second is checked only for its
				// kind.
				result = ref.getIndex();
			}
		}

		return result;
	}

	private boolean isReferenceFormula(DataNode node)
	{
		// True only for a SheetRefField whose field reference is a ConnectionFormulaField; a null
		// node value or any other type gives false.
		boolean result = false;

		if (node.getValue() == null)
			return result;

		if (node.getValue() instanceof SheetRefField == false)
			return result;

		SheetRefField ref = (SheetRefField)node.getValue();
		if (ref.getFieldRef() instanceof ConnectionFormulaField == false)
			return result;

		return true;
	}

	private void buildFormulaContext(Shape shp)
	{
		buildFormulaContext(shp.getContext());
	}

	private void buildFormulaContext(PathNode node)
	{
		// A fresh context for each sheet, so nothing from the previous sheet carries over.
		ShapeContext ctx = new ShapeContext();

		while (node != null)
		{
			if (node instanceof Shape.ShapeContext)
			{
				// Only the first shape context met is kept, which is the innermost one: for a
				// shape inside a group the child, not the group, becomes the context shape.
				if (ctx.getShape() == null)
					ctx.setShape(TypeCast.cast_same(node, Shape.ShapeContext.class).getOwnerShape());
			}

			// The other kinds are overwritten on every match, so if the chain holds several of one
			// kind, the outermost wins.
			if (node instanceof PageSheet.PageSheetContext)
				ctx.setPageSheet(TypeCast.cast_same(node, PageSheet.PageSheetContext.class).getPageSheet());

			if (node instanceof Diagram.DiagramContext)
				ctx.setDiagram(TypeCast.cast_same(node, Diagram.DiagramContext.class).getDiagram());

			if (node instanceof StyleSheet.StyleSheetContext)
				ctx.setStyleSheet(TypeCast.cast_same(node, StyleSheet.StyleSheetContext.class).getStyleSheet());

			if (node instanceof Page.PageContext)
				ctx.setPage(TypeCast.cast_same(node, Page.PageContext.class).getPage());

			if (node instanceof Master.MasterContext)
				ctx.setMaster(TypeCast.cast_same(node, Master.MasterContext.class).getMaster());

			node = node.getParent();
		}

		// The factory and currentContext get the same object, which keeps parsing and trigger
		// lookup in step.
		expressionFactory.setContext(ctx);
		currentContext = ctx;
	}

	public Shape findShapeById(int id)
	{
		Shape result = null;

		// With no context the result is null. An id of -1 means the shape being compiled. A page
		// in the context takes precedence over a master, and only that collection's getShape is
		// searched.
		if (currentContext != null)
		{
			if (id == -1)
			{
				result = currentContext.getShape();
			}
			else if (currentContext.getPage() != null)
				result = currentContext.getPage().getShapes().getShape(id);
			else if (currentContext.getMaster() != null)
				result = currentContext.getMaster().getShapes().getShape(id);
		}

		return result;
	}

	private void assignDocumentNames()
	{
		DocumentSheet ds = diagram.getDocumentSheet();

		// A missing or empty name and universal name each fall back to TheDoc, so both document
		// sheet indices are set on every call.
		if (ds.getName() != null && ds.getName().length() > 0)
		{
			ds.nameIndex = globalExpData.addOrIndex(ds.getName());
		}
		else
			ds.nameIndex = globalExpData.addOrIndex("TheDoc");

		if (ds.getNameU() != null && ds.getNameU().length() > 0)
		{
			ds.nameUIndex = globalExpData.addOrIndex(ds.getNameU());
		}
		else
			ds.nameUIndex = globalExpData.addOrIndex("TheDoc");

		// The gesture format shape comes from ShapeRecordEncoder, not from the diagram; its
		// indices are set only for names it has.
		Shape gfs = ShapeRecordEncoder.getGestureFormatShape();
		if (gfs.getName() != null && gfs.getName().length() > 0)
		{
			gfs.nameIndex = globalExpData.addOrIndex(gfs.getName());
		}
		if (gfs.getNameU() != null && gfs.getNameU().length() > 0)
		{
			gfs.nameUIndex = globalExpData.addOrIndex(gfs.getNameU());
		}

		if (ds.getUsers().getCount() > 0)
		{
			for (User um : ds.getUsers())
			{
				if (um.getName() != null && um.getName().length() > 0)
				{
					um.nameIndex = globalExpData.addOrIndex(um.getName());
				}

				if (um.getNameU() != null && um.getNameU().length() > 0)
				{
					um.nameUIndex = globalExpData.addOrIndex(um.getNameU());
				}

				// The rule used throughout: a row with no universal name reuses the local name's
				// index, and one with neither name keeps whatever nameIndex already holds.
				if (um.nameUIndex < 0)
					um.nameUIndex = um.nameIndex;
			}
		}
	}

	private void assignMasterNames()
	{
		if (diagram.getMasters().getCount() > 0)
		{
			for (Master mr : diagram.getMasters())
			{
				if (mr.getName() != null && mr.getName().length() > 0)
				{
					mr.nameIndex = globalExpData.addOrIndex(mr.getName());
				}

				if (mr.getNameU() != null && mr.getNameU().length() > 0)
				{
					mr.nameUIndex = globalExpData.addOrIndex(mr.getNameU());
				}

				if (mr.nameUIndex < 0)
					mr.nameUIndex = mr.nameIndex;

				// The master's page sheet users are named here; assignPageSheetNames names its
				// props, actions and hyperlinks.
				if (mr.getPageSheet().getUsers().getCount() > 0)
				{
					for (User um : mr.getPageSheet().getUsers())
					{
						if (um.getName() != null && um.getName().length() > 0)
						{
							um.nameIndex = globalExpData.addOrIndex(um.getName());
						}

						if (um.getNameU() != null && um.getNameU().length() > 0)
						{
							um.nameUIndex = globalExpData.addOrIndex(um.getNameU());
						}

						if (um.nameUIndex < 0)
							um.nameUIndex = um.nameIndex;
					}
				}

				assignPageSheetNames(mr.getPageSheet());

				// Master shapes are named after the master itself, and assignShapeNames recurses
				// through groups.
				if (mr.getShapes().getCount() > 0)
				{
					Iterator iterator = mr.getShapes().iterator();
					while (iterator.hasNext())
					{
						assignShapeNames((Shape)iterator.next());
					}
				}
			}
		}
	}

	private void assignStyleSheetNames()
	{
		// Style sheets at positions 0 to 3 are never named here; with four or fewer, nothing
		// happens.
		if (diagram.getStyleSheets().getCount() > 4)
		{
			for (int i = 4; i < diagram.getStyleSheets().getCount(); i++)
			{
				StyleSheet ss = diagram.getStyleSheets().get(i);

				if (ss.getName() != null && ss.getName().length() > 0)
				{
					ss.nameIndex = globalExpData.addOrIndex(ss.getName());
				}

				if (ss.getNameU() != null && ss.getNameU().length() > 0)
				{
					ss.nameUIndex = globalExpData.addOrIndex(ss.getNameU());
				}

				if (ss.nameUIndex < 0)
					ss.nameUIndex = ss.nameIndex;
			}
		}
	}

	private void assignPageNames()
	{
		if (diagram.getPages().getCount() > 0)
		{
			for (Page pg : diagram.getPages())
			{
				if (pg.getName() != null && pg.getName().length() > 0)
				{
					pg.nameIndex = globalExpData.addOrIndex(pg.getName());
				}

				if (pg.getNameU() != null && pg.getNameU().length() > 0)
				{
					pg.nameUIndex = globalExpData.addOrIndex(pg.getNameU());
				}

				// Pages fall back both ways: a missing universal name takes the local index and
				// the reverse, so a page with only one name gets the same index in both fields.
				if (pg.nameUIndex < 0)
					pg.nameUIndex = pg.nameIndex;

				if (pg.nameIndex < 0 && pg.nameUIndex >= 0)
					pg.nameIndex = pg.nameUIndex;

				// The page sheet's users are named as a shape's are, so that PageSheetRecordWriter writes
				// their name lists.
				for (User um : pg.getPageSheet().getUsers())
				{
					if (um.getName() != null && um.getName().length() > 0)
						um.nameIndex = globalExpData.addOrIndex(um.getName());
					if (um.getNameU() != null && um.getNameU().length() > 0)
						um.nameUIndex = globalExpData.addOrIndex(um.getNameU());
					if (um.nameUIndex < 0)
						um.nameUIndex = um.nameIndex;
				}

				assignPageSheetNames(pg.getPageSheet());

				// Page shapes are named after the page sheet rows, in collection order.
				if (pg.getShapes().getCount() > 0)
				{
					Iterator iterator = pg.getShapes().iterator();
					while (iterator.hasNext())
					{
						assignShapeNames((Shape)iterator.next());
					}
				}
			}
		}
	}

	/**
	 * A page sheet's props, actions and hyperlinks, of a page or a master, are named as a shape's
	 * are, so that PageSheetRecordWriter writes their name lists.
	 */
	private void assignPageSheetNames(PageSheet ps)
	{
		for (Prop pm : ps.getProps())
		{
			if (pm.getName() != null && pm.getName().length() > 0)
				pm.nameIndex = globalExpData.addOrIndex(pm.getName());
			if (pm.getNameU() != null && pm.getNameU().length() > 0)
				pm.nameUIndex = globalExpData.addOrIndex(pm.getNameU());
			if (pm.nameUIndex < 0)
				pm.nameUIndex = pm.nameIndex;
		}

		for (Act am : ps.getActs())
		{
			if (am.getName() != null && am.getName().length() > 0)
				am.nameIndex = globalExpData.addOrIndex(am.getName());
			if (am.getNameU() != null && am.getNameU().length() > 0)
				am.nameUIndex = globalExpData.addOrIndex(am.getNameU());
			if (am.nameUIndex < 0)
				am.nameUIndex = am.nameIndex;
		}

		for (Hyperlink hm : ps.getHyperlinks())
		{
			if (hm.getName() != null && hm.getName().length() > 0)
				hm.nameIndex = globalExpData.addOrIndex(hm.getName());
			if (hm.getNameU() != null && hm.getNameU().length() > 0)
				hm.nameUIndex = globalExpData.addOrIndex(hm.getNameU());
			if (hm.nameUIndex < 0)
				hm.nameUIndex = hm.nameIndex;
		}
	}

	private void assignShapeNames(Shape sh)
	{
		if (sh.getName() != null && sh.getName().length() > 0)
		{
			sh.nameIndex = globalExpData.addOrIndex(sh.getName());
		}

		if (sh.getNameU() != null && sh.getNameU().length() > 0)
		{
			sh.nameUIndex = globalExpData.addOrIndex(sh.getNameU());
		}

		// Shapes fall back both ways, as pages do; because of the else, a shape with neither name
		// keeps both indices as they were.
		if (sh.nameUIndex < 0)
			sh.nameUIndex = sh.nameIndex;
		else if (sh.nameIndex < 0)
			sh.nameIndex = sh.nameUIndex;

		if (sh.getUsers() != null && sh.getUsers().getCount() > 0)
		{
			for (User um : sh.getUsers())
			{
				if (um.getName() != null && um.getName().length() > 0)
				{
					um.nameIndex = globalExpData.addOrIndex(um.getName());
				}

				if (um.getNameU() != null && um.getNameU().length() > 0)
				{
					um.nameUIndex = globalExpData.addOrIndex(um.getNameU());
				}

				if (um.nameUIndex < 0)
					um.nameUIndex = um.nameIndex;
			}
		}

		if (sh.getActs() != null && sh.getActs().getCount() > 0)
		{
			for (Act am : sh.getActs())
			{
				if (am.getName() != null && am.getName().length() > 0)
				{
					am.nameIndex = globalExpData.addOrIndex(am.getName());
				}

				if (am.getNameU() != null && am.getNameU().length() > 0)
				{
					am.nameUIndex = globalExpData.addOrIndex(am.getNameU());
				}

				if (am.nameUIndex < 0)
					am.nameUIndex = am.nameIndex;
			}
		}

		if (sh.getHyperlinks() != null && sh.getHyperlinks().getCount() > 0)
		{
			for (Hyperlink hm : sh.getHyperlinks())
			{
				if (hm.getName() != null && hm.getName().length() > 0)
				{
					hm.nameIndex = globalExpData.addOrIndex(hm.getName());
				}

				if (hm.getNameU() != null && hm.getNameU().length() > 0)
				{
					hm.nameUIndex = globalExpData.addOrIndex(hm.getNameU());
				}

				if (hm.nameUIndex < 0)
					hm.nameUIndex = hm.nameIndex;
			}
		}

		if (sh.getProps() != null && sh.getProps().getCount() > 0)
		{
			for (Prop pm : sh.getProps())
			{
				if (pm.getName() != null && pm.getName().length() > 0)
				{
					pm.nameIndex = globalExpData.addOrIndex(pm.getName());
				}

				if (pm.getNameU() != null && pm.getNameU().length() > 0)
				{
					pm.nameUIndex = globalExpData.addOrIndex(pm.getNameU());
				}

				if (pm.nameUIndex < 0)
					pm.nameUIndex = pm.nameIndex;
			}
		}

		if (sh.getControls() != null && sh.getControls().getCount() > 0)
		{
			for (Control ctr : sh.getControls())
			{
				if (ctr.getName() != null && ctr.getName().length() > 0)
				{
					ctr.nameIndex = globalExpData.addOrIndex(ctr.getName());
				}

				if (ctr.getNameU() != null && ctr.getNameU().length() > 0)
				{
					ctr.nameUIndex = globalExpData.addOrIndex(ctr.getNameU());
				}

				if (ctr.nameUIndex < 0)
					ctr.nameUIndex = ctr.nameIndex;
			}
		}

		// Visibility is recomputed on every save: set true here, then cleared below by the type
		// rules.
		sh.setVisible(true);

		// Type 0 stays visible. Type 3 is hidden only with no master shape, no geometry sections
		// and no foreign data (null or zero-length); any other nonzero type is hidden with no
		// master shape and no geometry.
		if (sh.getType() != 0)
		{
			if (sh.getType() == 3)
			{
				if (sh.getMasterShape() == null && sh.getGeoms().getCount() == 0
						&& (sh.getForeignData().getValue() == null || sh.getForeignData().getValue().length == 0))
					sh.setVisible(false);
			}
			else if (sh.getMasterShape() == null && sh.getGeoms().getCount() == 0)
				sh.setVisible(false);
		}

		// Children are named after the parent's rows, depth first.
		if (sh.getShapes() != null && sh.getShapes().getCount() > 0)
		{
			Iterator iterator = sh.getShapes().iterator();
			while (iterator.hasNext())
			{
				assignShapeNames((Shape)iterator.next());
			}
		}
	}

	private void visitAllShapes()
	{
		if (diagram.getMasters().getCount() > 0)
		{
			for (Master msr : diagram.getMasters())
			{
				if (msr.getShapes().getCount() > 0)
				{
					Iterator iterator = msr.getShapes().iterator();
					while (iterator.hasNext())
					{
						visitShapeTree((Shape)iterator.next());
					}
				}
			}
		}

		if (diagram.getPages().getCount() > 0)
		{
			for (Page pg : diagram.getPages())
			{
				if (pg.getShapes().getCount() > 0)
				{
					Iterator iterator = pg.getShapes().iterator();
					while (iterator.hasNext())
					{
						visitShapeTree((Shape)iterator.next());
					}
				}
			}
		}
	}

	private void visitShapeTree(Shape shp)
	{
		if (shp.getShapes() != null && shp.getShapes().getCount() > 0)
		{
			Iterator iterator = shp.getShapes().iterator();
			while (iterator.hasNext())
			{
				visitShapeTree((Shape)iterator.next());
			}
		}
	}

	private void writePackage(DiagramModel output) throws Exception
	{
		// output here is the in-memory staging stream passed by write, which hides the output
		// field; this.output is used only at the end, for the compound file.
		StreamWrapper writer = new StreamWrapper(output);

		// fileVersion 24 selects alternateClsid, every other value primaryClsid.
		if (fileVersion == 24)
			packager = new CompoundStreamWriter(alternateClsid);
		else
			packager = new CompoundStreamWriter(primaryClsid);

		// The stream is truncated first, so it holds only this document.
		writer.setLength(0L);

		// buildStreamHeader also runs every chunk writer, so this is where the formula lists and
		// name indices from prepareDocument are consumed.
		RecordEntry tree = buildStreamHeader();
		// Positions must be laid out before the file header is built, because the header stores
		// the root's header and where the root ends.
		layoutChunks(tree, 128);
		// The 128-byte header goes first, which is why layout started at 128: positions in the
		// tree count from the start of this stream.
		writer.write(buildFileHeader(tree), 128);
		tree.writeTo(writer);
		writer.flush();

		// write VisioDocument stream
		output.seek(0L, 0);
		// The stream was rewound just before, so it is added from its first byte, file header
		// included.
		packager.getRoot().addStream("VisioDocument", output);

		// Summary information goes into the same root before the package is written, so it is part
		// of the output.
		writeDocumentProps();

		// Writes the compound file to the model given to the constructor.
		packager.write(this.output);
	}

	/**
	 * Depth-first pass over the chunk tree, in the order writeTo writes it: the streams below a
	 * node come before the node. offset is the running position in the document stream, and the
	 * position after the node is returned. Every node's length is overwritten with the running
	 * offset reached after its children, where the node starts. Its header gets that start and
	 * the size of its payload, and a parent's pointer table (found as PointerStream reads it: the
	 * int at 0 plus 8) gets its children's headers, so a compressed parent is compressed again.
	 */
	private int layoutChunks(RecordEntry node, int offset) throws Exception
	{
		if (node.getChildren() != null && node.getChildren().size() > 0)
		{
			// Example: the root's data begins with 256, so its table starts at 264, the same place
			// buildStreamHeader starts cptr; each of its 21 entries takes 18 bytes.
			int slot = ByteReader.readInt(node.getData(), 0) + 8;
			for (RecordEntry re : (ArrayList<RecordEntry>)node.getChildren())
			{
				// Children are laid out first, so offset moves past all of them before this node's
				// position is fixed.
				offset = layoutChunks(re, offset);
				// writeHeader edits node.getData() in place, overwriting the provisional entry
				// written when the chunk was built.
				ShapeRecordEncoder.writeHeader(node.getData(), re.getHeader(), slot);
				slot += 18;
			}

			// The earlier payload was compressed from data written before these slots were filled.
			// When the header reports isEmpty, the payload is rebuilt from the encoded chunk
			// header plus the edited data.
			if (node.getHeader().isEmpty())
			{
				byte[] chunk = ShapeRecordEncoder.encodeOffset(node.getHeader(), node.getData().length, 0);
				byte[] block = new byte[chunk.length + node.getData().length];
				System.arraycopy(chunk, 0, block, 0, chunk.length);
				System.arraycopy(node.getData(), 0, block, chunk.length, node.getData().length);
				node.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(block)));
			}
		}

		// setLength is applied to every node, with or without a payload.
		node.setLength(offset);
		// A node whose payload is null takes no bytes in the stream, and its header stays as
		// built.
		if (node.getPayload() == null)
			return offset;

		node.getHeader().setLength(offset);
		node.getHeader().setOffset(node.getPayload().length);
		// Example: a leaf reached at offset 500 with a 100-byte payload and padding 4 gets header
		// length 500 and header offset 100, and the next node starts at 604.
		return offset + node.getPayload().length + node.getPadding();
	}

	private byte[] buildFileHeader(RecordEntry node)
	{
		// Called after layoutChunks, so the root's length and header already hold its final
		// position and payload size. Example: a root placed at 5000 with a 700-byte payload
		// records 5700 at byte 28; its padding is not counted.
		byte[] block = new byte[128];
		// Fixed leading bytes copied to the start of the block; apart from the bytes set below,
		// the rest of the block stays zero.
		byte[] txt = {86,105,115,105,111,32,40,84,77,41,32,68,114,97,119,105,110,103,13,10};
		System.arraycopy(txt, 0, block, 0, txt.length);
		block[26] = 11;

		// Total size is where the root stream ends: it is laid out last, after the 128-byte header
		// and the streams below it.
		System.arraycopy(ByteConverter.toBytes(node.getLength() + node.getHeader().getOffset()), 0, block, 28, 4);
		block[33] = (byte)0x84;
		block[34] = 1;

		// The root's chunk header goes at offset 36, in the same form writeHeader uses for
		// pointer-table slots.
		ShapeRecordEncoder.writeHeader(block, node.getHeader(), 36);

		return block;
	}

	private RecordEntry buildStreamHeader() throws Exception
	{
		RecordEntry me = new RecordEntry();
		// The root's own offset is 128, right after the file header.
		me.setOffset(128);
		me.setHeader(new ChunkHeader(20, 0, 0, 0, (short)82));

		// 264 bytes of fixed data, 21 pointer entries of 18 bytes and 4 trailing bytes: 646 bytes
		// in all. Adding a chunk in addDocumentChunks means changing 21 here and in the count
		// below; a 22nd child would write past this array.
		byte[] hdr = new byte[264 + 21*18 + 4];

		// The first int plus 8 is where layoutChunks starts its slots: 256 + 8 = 264.
		System.arraycopy(ByteConverter.toBytes(256), 0, hdr, 0, 4);
		fillDocumentSettings(hdr);
		// Entry count, which must equal the number of children addDocumentChunks adds.
		System.arraycopy(ByteConverter.toBytes(21), 0, hdr, 256, 4);

		int cptr = 264;

		// Builds every chunk and runs its writer. The chunks' data and children are fixed here,
		// while their positions come later in layoutChunks.
		addDocumentChunks(me.getChildren());

		for (RecordEntry re : (ArrayList<RecordEntry>)me.getChildren())
		{
			// Each entry holds type, index, length and offset as 4-byte ints, then 2 flag bytes:
			// 18 bytes, the stride layoutChunks uses. These values are provisional, since
			// layoutChunks rewrites each slot.
			System.arraycopy(ByteConverter.toBytes(re.getHeader().getType()), 0, hdr, cptr, 4);
			cptr += 4;
			System.arraycopy(ByteConverter.toBytes(re.getHeader().getIndex()), 0, hdr, cptr, 4);
			cptr += 4;
			System.arraycopy(ByteConverter.toBytes(re.getHeader().getLength()), 0, hdr, cptr, 4);
			cptr += 4;
			System.arraycopy(ByteConverter.toBytes(re.getHeader().getOffset()), 0, hdr, cptr, 4);
			cptr += 4;
			System.arraycopy(ByteConverter.toBytes(re.getHeader().getFlags()), 0, hdr, cptr, 2);
			cptr += 2;
		}

		me.setData(hdr);

		byte[] chunk = ShapeRecordEncoder.encodeOffset(me.getHeader(), me.getData().length, 0);
		byte[] block = new byte[chunk.length + me.getData().length];
		System.arraycopy(chunk, 0, block, 0, chunk.length);
		System.arraycopy(me.getData(), 0, block, chunk.length, me.getData().length);
		// The payload is derived by running the encoded chunk header followed by the data through
		// compressToBytes, not taken from the raw data.
		me.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(block)));

		// Chunks of type 82 are never padded, whatever hasTrailer reports. Other types that need
		// padding get 4 bytes.
		if (me.getHeader().hasTrailer() && me.getHeader().getFlags() != 82)
			me.setPadding(4);

		return me;
	}

	private void fillDocumentSettings(byte[] hdr) throws Exception
	{
		DocumentSettings ds = diagram.getDocumentSettings();

		// Integer.MIN_VALUE marks an unset setting. An unset top page falls back to the first
		// page's ID, or to -1 when there are no pages.
		int topID = ds.getTopPage();
		if (ds.getTopPage() == Integer.MIN_VALUE)
		{
			if (diagram.getPages().getCount() > 0)
				topID = diagram.getPages().get(0).getID();
			else
				topID = -1;
		}

		System.arraycopy(ByteConverter.toBytes(topID), 0, hdr, 12, 4);

		// Other unset settings leave their 4 bytes zero.
		if (ds.getDefaultTextStyle() != Integer.MIN_VALUE)
			System.arraycopy(ByteConverter.toBytes(ds.getDefaultTextStyle()), 0, hdr, 24, 4);

		if (ds.getDefaultLineStyle() != Integer.MIN_VALUE)
			System.arraycopy(ByteConverter.toBytes(ds.getDefaultLineStyle()), 0, hdr, 28, 4);

		if (ds.getDefaultFillStyle() != Integer.MIN_VALUE)
			System.arraycopy(ByteConverter.toBytes(ds.getDefaultFillStyle()), 0, hdr, 32, 4);

		if (ds.getDefaultGuideStyle() != Integer.MIN_VALUE)
			System.arraycopy(ByteConverter.toBytes(ds.getDefaultGuideStyle()), 0, hdr, 36, 4);

		if (ds.getGlueSettings() != Integer.MIN_VALUE)
			System.arraycopy(ByteConverter.toBytes(ds.getGlueSettings()), 0, hdr, 40, 4);

		// When snap settings are set, bit 0x40 is ORed in before writing; for example, 0x21 is
		// stored as 0x61.
		if (ds.getSnapSettings() != Integer.MIN_VALUE)
			System.arraycopy(ByteConverter.toBytes(ds.getSnapSettings() | 0x40), 0, hdr, 44, 4);

		if (ds.getSnapExtensions() != Integer.MIN_VALUE)
			System.arraycopy(ByteConverter.toBytes(ds.getSnapExtensions()), 0, hdr, 48, 4);

		// Boolean flags go at byte 133 and at bytes 144 to 147, through writeBoolFlag.
		ShapeRecordEncoder.writeBoolFlag(hdr, 133, ds.getDynamicGridEnabled());

		ShapeRecordEncoder.writeBoolFlag(hdr, 144, ds.getProtectStyles());
		ShapeRecordEncoder.writeBoolFlag(hdr, 145, ds.getProtectShapes());
		ShapeRecordEncoder.writeBoolFlag(hdr, 146, ds.getProtectMasters());
		ShapeRecordEncoder.writeBoolFlag(hdr, 147, ds.getProtectBkgnds());

		// The angle count is one byte at 132, and the doubles start at 52 with 8 bytes each. Since
		// 52 + 10 * 8 = 132, angles past the tenth are written over the count and the flag bytes
		// set above. Example: three angles land at 52, 60 and 68.
		hdr[132] = (byte)ds.getSnapAngles().size();
		for (int j=0; j<ds.getSnapAngles().size(); j++)
		{
			ShapeRecordEncoder.writeDouble(hdr, 52+j*8, ((Number)ds.getSnapAngles().get(j)).doubleValue());
		}
	}

	private RecordEntry buildColorsChunk() throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		// The type-22 colors chunk, with no children.
		me.setHeader(new ChunkHeader(22, 0, 128, 0, (short)66));

		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		// ColorTableWriter writes the diagram's colors; the constructor filled the table from the
		// template if it was empty.
		new ColorTableWriter(diagram.getColors(), wrapper).write();
		me.setData(ms.toByteArray());

		// The payload is the LzssCodec output for the encoded chunk header followed by the data.
		byte[] chunk = ShapeRecordEncoder.encodeOffset(me.getHeader(), me.getData().length, 0);
		byte[] block = new byte[chunk.length + me.getData().length];
		System.arraycopy(chunk, 0, block, 0, chunk.length);
		System.arraycopy(me.getData(), 0, block, chunk.length, me.getData().length);
		me.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(block)));

		return me;
	}

	private RecordEntry buildFontsChunk() throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(216, 0, 0, 0, (short)80));

		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		// No payload is set here. The chunk carries FontTableWriter's entries as children, which
		// layoutChunks places before it.
		FontTableWriter ftw = new FontTableWriter(diagram.getFonts(), wrapper);
		ftw.write();
		me.setData(ms.toByteArray());
		me.setChildren(ftw.entries);

		// The flags are 80, not 82, so 4 bytes of padding follow whenever hasTrailer is true.
		if (me.getHeader().hasTrailer() && me.getHeader().getFlags() != 82)
			me.setPadding(4);

		return me;
	}

	private RecordEntry buildWindowsChunk() throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(41, 0, 0, 0, (short)82));

		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		WindowsStreamWriter wmw = new WindowsStreamWriter(diagram.getWindows(), wrapper);
		wmw.write();
		me.setData(ms.toByteArray());

		byte[] chunk = ShapeRecordEncoder.encodeOffset(me.getHeader(), me.getData().length, 0);
		byte[] block = new byte[chunk.length + me.getData().length];
		System.arraycopy(chunk, 0, block, 0, chunk.length);
		System.arraycopy(me.getData(), 0, block, chunk.length, me.getData().length);
		me.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(block)));

		// Children are attached after the payload, which holds the windows data only; layoutChunks
		// lays these entries out before the chunk.
		me.setChildren(wmw.entries);

		// The flags are 82, so this check never adds padding.
		if (me.getHeader().hasTrailer() && me.getHeader().getFlags() != 82)
			me.setPadding(4);

		return me;
	}

	private RecordEntry buildStyleSheetsChunk(ShapeNode parent) throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(26, 0, 0, 0, (short)210));

		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		StyleSheetRecordWriter srw = new StyleSheetRecordWriter(diagram.getStyleSheets(), wrapper, formulaParser);
		// owner is null when called from addDocumentChunks.
		srw.owner = parent;
		srw.writeRecords();

		me.setData(ms.toByteArray());

		// Unlike the other chunks, the data is fed to compressToBytes without a chunk header in
		// front, and the entry is flagged compressed.
		me.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(me.getData())));
		me.setCompressed(true);

		return me;
	}

	private RecordEntry buildDocumentSheetChunk(ShapeNode parent) throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(49, 0, 0, 0, (short)210));

		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		SheetRecordBuilder srw = new SheetRecordBuilder(diagram.getDocumentSheet(), wrapper, formulaParser);
		// Same pattern as the style sheets chunk: compression with no chunk header in front, and
		// the compressed flag set. records gets the parent, null when called from
		// addDocumentChunks.
		srw.records = parent;
		srw.writeRecords();

		me.setData(ms.toByteArray());

		me.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(me.getData())));
		me.setCompressed(true);

		return me;
	}

	private RecordEntry buildMastersChunk(ShapeNode parent) throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(29, 0, 0, 0, (short)82));

		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		// MasterIndexWriter writes the data and fills result, whose entries become this chunk's
		// children.
		MasterIndexWriter mw = new MasterIndexWriter(diagram.getMasters(), wrapper, formulaParser);
		mw.owner = parent;
		mw.write();
		me.setData(ms.toByteArray());

		byte[] chunk = ShapeRecordEncoder.encodeOffset(me.getHeader(), me.getData().length, 0);
		byte[] block = new byte[chunk.length + me.getData().length];
		System.arraycopy(chunk, 0, block, 0, chunk.length);
		System.arraycopy(me.getData(), 0, block, chunk.length, me.getData().length);
		me.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(block)));
		me.setChildren(mw.result);

		// The flags are 82, so this check never adds padding.
		if (me.getHeader().hasTrailer() && me.getHeader().getFlags() != 82)
			me.setPadding(4);

		return me;
	}

	private RecordEntry buildPagesChunk(ShapeNode parent) throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(39, 0, 0, 0, (short)80));
		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		// PageIndexWriter fills pageEntries, which become children; as with the fonts chunk, no
		// payload is set here.
		PageIndexWriter piw = new PageIndexWriter(diagram.getPages(), wrapper, formulaParser);
		piw.parent = parent;
		piw.write();

		me.setData(ms.toByteArray());
		me.setChildren(piw.pageEntries);

		if (me.getHeader().hasTrailer() && me.getHeader().getFlags() != 82)
			me.setPadding(4);

		return me;
	}

	private RecordEntry buildHeaderFooterChunk() throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(203, 0, 0, 0, (short)80));
		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		// The same no-payload pattern; the writer's blocks become children.
		HeaderFooterStreamWriter writer = new HeaderFooterStreamWriter(diagram.getHeaderFooter(), wrapper);
		writer.write();

		me.setData(ms.toByteArray());
		me.setChildren(writer.blocks);

		if (me.getHeader().hasTrailer() && me.getHeader().getFlags() != 82)
			me.setPadding(4);

		return me;
	}

	private RecordEntry buildTrailerChunk() throws Exception
	{
		RecordEntry me = new RecordEntry();
		me.setOffset(0);
		me.setHeader(new ChunkHeader(50, 0, 0, 0, (short)84));
		ByteArrayStream ms = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(ms);
		// Built after the other writers in addDocumentChunks, so it holds every string added to
		// globalExpData up to then. Flags 84 allow 4 bytes of padding when hasTrailer is true.
		StringTableWriter writer = new StringTableWriter(globalExpData.strings, wrapper);
		writer.write();

		me.setData(ms.toByteArray());
		me.setChildren(writer.entries);

		if (me.getHeader().hasTrailer() && me.getHeader().getFlags() != 82)
			me.setPadding(4);

		return me;
	}

	private void addDocumentChunks(ArrayList list) throws Exception
	{
		// Exactly 21 entries in this fixed order. The list position is the slot in the root's
		// pointer table, and the order also fixes the layout order. The zero-header entries only
		// hold their slots.
		RecordEntry chEntry = null;

		list.add(buildColorsChunk());
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(buildHeaderFooterChunk());
		// The sheet-based chunks get a null parent here.
		list.add(buildStyleSheetsChunk(null));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(buildMastersChunk(null));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(buildWindowsChunk());
		list.add(buildPagesChunk(null));
		list.add(buildDocumentSheetChunk(null));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(buildFontsChunk());
		list.add(buildTrailerChunk());
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
		list.add(chEntry = new RecordEntry());
		chEntry.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
	}

	private void writeDocumentProps() throws Exception
	{
		// Runs only when document settings exist. SummaryInfoWriter writes the document properties
		// into the compound root beside the document stream.
		if (diagram.getDocumentSettings() != null)
			new SummaryInfoWriter().write(diagram.getDocumentProps(), packager.getRoot());
	}
}
