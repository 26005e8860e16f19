/*
 * Writes one Shape and, recursively, its child shapes as a Shape element through a shared
 * XmlWriter. writeShape opens the element and writes the header attributes (ID, names, styles,
 * master references). It then calls one method per section in a fixed order; each method hands
 * that part of the model to its own writer object and skips it when the part is null or has no
 * rows. Some steps change the model while writing: empty character font names are resolved, blank
 * Font formulas and very long LineColor formulas are cleared, fields are refreshed, and Layout
 * relationship references are rewritten to Sheet IDs. Child shapes are written last, each by a new
 * ShapeWriter on the same XmlWriter.
 */
package com.aspose.diagram;

import java.util.Hashtable;

import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.MatchCollection;
import com.aspose.diagram.text.regex.Regex;
import com.aspose.diagram.pdf.ByteUtil;

class ShapeWriter
{
	/**
	 * Besides being written out, the shape is read for its master shape, parent and page, and some
	 * of its cells are modified before output.
	 */
	private Shape shape;
	/**
	 * The same writer is handed to every child ShapeWriter, so all nested Shape elements go into
	 * one stream.
	 */
	private XmlWriter writer;

	ShapeWriter(Shape shape, XmlWriter writer)
	{
		this.shape = shape;
		this.writer = writer;
	}

	void writeShape() throws Exception
	{
		// The element is opened first because writeShapeHeader writes only attributes, which have
		// to belong to this start tag before any section element begins.
		writer.writeStartElement("Shape");

		writeShapeHeader();

		// Write XForm
		writeXForm();

		//WriteActs
		writeActs();

		//EVENT
		writeEvent();

		// LINE
		writeLine();

		// Write Gradient element related to Line
		writeGradientLine();

		// FILL
		writeFill();

		// Write Gradient element related to Fill
		writeGradientFill();

		// Write XForm1D
		writeXForm1D();

		// Write TextBlock
		writeTextBlock();

		// Write TextXForm
		writeTextXForm();

		// WriteGlow Tags
		writeGlow();

		// WriteThreeDProperties
		writeThreeDFormat();

		//WriteUsers
		writeUsers();

		// WriteLayerMem
		writeLayerMem();

		//WriteAlign
		writeAlign();

		// WriteProtection
		writeProtection();

		// WriteHelp
		writeHelp();

		// WriteMisc
		writeMisc();

		// WriteImages
		writeImage();

		// WriteGroup
		writeGroup();

		//WriteLayout
		writeLayout();

		//WriteForeign
		writeForeign();

		//WriteControls
		writeControls();

		//WriteProps
		writeProps();

		//Write scratches
		writeScratches();

		//WriteFields
		writeFields();

		//WriteTabs
		writeTabs();

		//WriteHyperlinks
		writeHyperlinks();

		// WriteExtraSection:
		writeExtraSection();

		//WriteConnections
		writeConnections();

		// Write ConnectionsABCDs
		writeConnectionABCDs();

		//WriteParagraphs
		writeParagraphs();

		//WriteChars
		writeChars();

		//WriteGeoms
		writeGeoms();

		//WriteText
		writeText();

		//WriteData1
		writeData1();

		//WriteData2
		writeData2();

		//WriteData3
		writeData3();

		//WriteForeignData
		writeForeignData();

		// Write Smart Tag Defs
		writeSmartTagDefs();

		// Write child shapes
		writeShapes();

		// Closes the Shape element; it balances writeStartElement even when the header attributes
		// were skipped.
		writer.closeElement();
	}

	public void writeShapes() throws Exception
	{
		// A default collection counts as empty, so no Shapes element is written for it.
		if (shape.getShapes() != null && !shape.getShapes().isDefault())
		{
			writer.writeStartElement("Shapes");
			writeChildShapes();
			writer.closeElement();
		}
	}

	public void writeChildShapes() throws Exception
	{
		for (Shape childShape : shape.getShapes())
		{
			// Each child gets its own ShapeWriter but the same XmlWriter, so its Shape element
			// nests inside the open Shapes element and the nesting depth follows the group
			// hierarchy.
			ShapeWriter shapeWriter = new ShapeWriter(childShape, this.writer);
			shapeWriter.writeShape();
		}
	}

	public void writeScratches() throws Exception
	{
		// Each section writer below follows the same pattern: a null collection or a zero count
		// returns before anything is written, so no empty Section element appears.
		if (shape.getScratchs() == null || shape.getScratchs().getCount() == 0)
			return;
		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Scratch");
		for (Scratch scratch : shape.getScratchs())
		{
			ScratchWriter scratchWriter = new ScratchWriter(scratch, this.writer);
			scratchWriter.write();
		}
		writer.closeElement();
	}

	public void writeSmartTagDefs() throws Exception
	{
		if (shape.getSmartTagDefs() == null || shape.getSmartTagDefs().getCount() == 0)
			return;
		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "ActionTag");
		for (SmartTagDef smartTagDef : shape.getSmartTagDefs())
		{
			SmartTagSerializer smartSerializer = new SmartTagSerializer(smartTagDef, this.writer);
			smartSerializer.writeSmartTag();
		}
		writer.closeElement();
	}

	public void writeActs() throws Exception
	{
		if (shape.getActs() == null || shape.getActs().getCount() == 0)
			return;
		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Actions");
		for (Act act : shape.getActs())
		{
			ActWriter actWriter = new ActWriter(act, this.writer);
			actWriter.writeRow();
		}
		writer.closeElement();
	}

	public void writeChars() throws Exception
	{
		if (shape.getChars() == null || shape.getChars().getCount() == 0)
			return;

		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Character");
		for (Char ch : shape.getChars())
		{
			// When the FontName value is empty, a new ShapeFormulaResolver fills it in from the
			// diagram before the row is written, which changes the model.
			if ("".equals(ch.getFontName().getValue()))
			{
				ShapeFormulaResolver resolver = new ShapeFormulaResolver(shape);
				resolver.updateCharFontNames(this.shape.getDiagram(), ch);
			}

			// A set Font formula that TextUtil.isBlank accepts is stored as an empty string, which
			// also changes the model.
			if (!ch.getFont().getUfe().isUnset()
					&& TextUtil.isBlank(ch.getFont().getUfe().getF()))
			{
				ch.getFont().getUfe().setF("");
			}

			// Writes out chunk of character

			CharWriter charSaver = new CharWriter(ch, this.writer);
			// A new CharWriter writes each row after the font-name and Font adjustments above.
			charSaver.writeChar();
		}
		writer.closeElement();
	}

	public void writeUsers() throws Exception
	{
		if (shape.getUsers() == null || shape.getUsers().getCount() == 0)
			return;
		// When the master shape has a User collection, the master user is looked up by name for
		// each row; otherwise it stays null for every row.
		User masterUser = null;
		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "User");

		for (User user : shape.getUsers())
		{
			if (shape.getMasterShape() != null && shape.getMasterShape().getUsers() != null)
				masterUser = shape.getMasterShape().getUsers().getByName(user.getName());

			UserWriter userSaver = new UserWriter(user, this.writer, masterUser);
			userSaver.writeUser();
		}
		writer.closeElement();
	}

	public void writeProps() throws Exception
	{
		// Uses the same master lookup as writeUsers, keyed by property name, and stays null when
		// there is no master shape or master Property collection.
		Prop masterProp = null;
		if (shape.getProps() == null || shape.getProps().getCount() == 0)
			return;
		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Property");

		for (Prop prop : shape.getProps())
		{
			if (shape.getMasterShape() != null && shape.getMasterShape().getProps() != null)
			{
				masterProp = shape.getMasterShape().getProps().getByName(prop.getName());
			}
			PropRowWriter propSaver = new PropRowWriter(prop, this.writer, masterProp);
			propSaver.writeRow();
		}
		writer.closeElement();
	}

	public void writeHyperlinks() throws Exception
	{
		if (shape.getHyperlinks() == null || shape.getHyperlinks().getCount() == 0)
			return;

		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Hyperlink");
		for (Hyperlink link : shape.getHyperlinks())
		{
			HyperlinkWriter linkSaver = new HyperlinkWriter(link, this.writer);
			linkSaver.write();
		}
		writer.closeElement();
	}

	public void writeExtraSection() throws Exception
	{
		// Theme-related cells are written through ThemeAttributeWriter only when the shape has a
		// theme holder.
		if (shape.getThemeHolder() == null)
			return;
		ThemeAttributeWriter themeEffectSaver = new ThemeAttributeWriter(shape.getThemeHolder(), writer);
		themeEffectSaver.writeAll();
	}

	public void writeControls() throws Exception
	{
		if (shape.getControls() == null || shape.getControls().getCount() == 0)
			return;

		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Control");
		for (Control ctrl : shape.getControls())
		{
			ControlRowWriter ctrlSaver = new ControlRowWriter(ctrl, writer);
			ctrlSaver.write();
		}
		writer.closeElement();
	}

	public void writeConnections() throws Exception
	{
		if (shape.getConnections() == null || shape.getConnections().getCount() == 0)
			return;

		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Connection");
		for (Connection conn : shape.getConnections())
		{
			ConnectionXmlWriter connSaver = new ConnectionXmlWriter(conn, writer);
			connSaver.writeConnection();
		}

		writer.closeElement();
	}

	public void writeConnectionABCDs() throws Exception
	{
		if (shape.getConnectionABCDs() == null || shape.getConnectionABCDs().getCount() == 0)
			return;

		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "ConnectionABCD");
		for (ConnectionABCD connection : shape.getConnectionABCDs())
		{
			ConnectionWriter connSaver = new ConnectionWriter(connection, writer);
			connSaver.writeRow();
		}
		writer.closeElement();
	}

	public void writeFields() throws Exception
	{
		if (shape.getFields() == null || shape.getFields().getCount() == 0)
			return;

		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Field");

		// refresh the content of the text fields before writing them
		shape.refreshFields();

		// refreshFields has run after the Section start tag and before any row, so every
		// FieldRowWriter sees the refreshed values.
		for (Field field : shape.getFields())
		{
			FieldRowWriter fieldSaver = new FieldRowWriter(field, this.writer);
			fieldSaver.writeRow();
		}

		writer.closeElement();
	}

	public void writeParagraphs() throws Exception
	{
		if (shape.getParas() == null || shape.getParas().getCount() == 0)
			return;

		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Paragraph");

		for (Para para : shape.getParas())
		{
			ParagraphWriter paraWriter = new ParagraphWriter(para, writer);
			paraWriter.writeParagraph();
		}

		writer.closeElement();
	}

	public void writeForeignData() throws Exception
	{
		ForeignDataXmlWriter foreignDataSaver = new ForeignDataXmlWriter(shape.getForeignData(), this.writer);
		foreignDataSaver.writeForeignData();
	}

	public void writeForeign() throws Exception
	{
		if (shape.getForeign() == null)
			return;
		ForeignOffsetWriter foreignOffsetWriter = new ForeignOffsetWriter(shape.getForeign(), writer);
		foreignOffsetWriter.writeImage();
	}

	public void writeData1() throws Exception
	{
		// A null string and an empty string are both skipped, so no empty Data1 element is
		// produced; Data2 and Data3 follow the same rule.
		if (shape.getData1() == null || shape.getData1().length() == 0)
			return;
		writer.writeStringElement("Data1", shape.getData1());
	}

	public void writeData2() throws Exception
	{
		if (shape.getData2() == null || shape.getData2().length() == 0)
			return;
		writer.writeStringElement("Data2", shape.getData2());
	}

	public void writeData3() throws Exception
	{
		if (shape.getData3() == null || shape.getData3().length() == 0)
			return;
		writer.writeStringElement("Data3", shape.getData3());
	}

	public void writeTabs() throws Exception
	{
		if (shape.getTabsCollection() == null || shape.getTabsCollection().getCount() == 0)
			return;
		writer.writeStartElement("Section");
		writer.writeAttributeIfNotEmpty("N", "Tabs");

		for (int i = 0; i < shape.getTabsCollection().getCount(); i++)
		{
			TabCollection tab = shape.getTabsCollection().get(i);

			// Each TabCollection becomes one Row. An empty collection is still written as a Row
			// with IX 0 and no tab entries, while a non-empty one uses its own IX.
			if (tab.getCount() == 0)
			{
				writer.writeStartElement("Row");
				writer.writeIntAttribute("IX", 0);
				writer.closeElement();
			} else
			{
				writer.writeStartElement("Row");
				writer.writeIntAttribute("IX", tab.getIX());

				for (int j = 0; j < tab.getCount(); j++)
				{
					Tab tabRow = tab.get(j);
					TabRowWriter tabRowWriter = new TabRowWriter(tabRow, this.writer);
					// The tab's zero-based position in this Row is passed to write; the third Tab,
					// for example, gets 2.
					tabRowWriter.write(j);
				}

				writer.closeElement();
			}
		}

		writer.closeElement();
	}

	public void writeXForm() throws Exception
	{
		if (shape.getXForm() == null)
			return;
		ShapeXFormWriter xformSaver = new ShapeXFormWriter(shape.getXForm(), writer);
		xformSaver.writeAll();
	}

	public void writeLine() throws Exception
	{
		if (shape.getLine() == null)
			return;

		// For a connector-styled shape whose LineColor formula is longer than 5000 characters, the
		// formula is set to empty in the model itself before LinePropsWriter runs. A formula of
		// exactly 5000 characters is kept.
		if (shape.hasConnectorStyle()
				&& shape.getLine().getLineColor().getUfe().getF().length() > 5000)
		{
			shape.getLine().getLineColor().getUfe().setF("");
		}
		LinePropsWriter lineSaver = new LinePropsWriter(shape.getLine(), writer);
		lineSaver.writeAll();
	}

	public void writeEvent() throws Exception
	{
		if (shape.getEvent() == null)
			return;
		EventWriter eventSaver = new EventWriter(shape.getEvent(), writer);
		eventSaver.writeAll();
	}

	public void writeFill() throws Exception
	{
		if (shape.getFill() == null)
			return;
		FillWriter fill = new FillWriter(shape.getFill(), writer);
		fill.writeAll();
	}

	public void writeThreeDFormat() throws Exception
	{
		if (shape.getThreeDFormat() == null)
			return;
		ThreeDFormatSaver threeDFormatSaver = new ThreeDFormatSaver(shape.getThreeDFormat(),
				this.writer);
		threeDFormatSaver.writeAll();
	}

	public void writeGlow() throws Exception
	{
		// Glow output is driven by the shape's getExtras object.
		if (shape.getExtras() == null)
			return;
		GlowWriter glow = new GlowWriter(shape.getExtras(), writer);
		glow.writeGlow();
	}

	public void writeGradientFill() throws Exception
	{
		// Written only when a Fill exists and also carries a gradient. Both checks sit in one
		// condition because the Fill can be null.
		if (shape.getFill() != null && shape.getFill().getGradientFill() != null)
		{
			FillGradientWriter gradient = new FillGradientWriter(shape.getFill().getGradientFill(), writer);
			gradient.write();
		}
	}

	public void writeGradientLine() throws Exception
	{
		if (shape.getLine() != null && shape.getLine().getGradientLine() != null)
		{
			GradientFillWriter gradient = new GradientFillWriter(shape.getLine().getGradientLine(), writer);
			gradient.write();
		}
	}

	public void writeXForm1D() throws Exception
	{
		if (shape.getXForm1D() == null)
			return;
		Xform1DWriter xform1DWriter = new Xform1DWriter(shape.getXForm1D(), writer);
		xform1DWriter.writeAll();
	}

	public void writeTextBlock() throws Exception
	{
		if (shape.getTextBlock() == null)
			return;
		TextBlockWriter textBlockWriter = new TextBlockWriter(shape.getTextBlock(), writer);
		textBlockWriter.write();
	}

	public void writeTextXForm() throws Exception
	{
		if (shape.getTextXForm() == null)
			return;
		TextXFormWriter textXFormWriter = new TextXFormWriter(shape.getTextXForm(), writer);
		textXFormWriter.writeTextFields();
	}

	public void writeLayerMem() throws Exception
	{
		if (shape.getLayerMem() == null)
			return;
		LayerWriter layerSaver = new LayerWriter(shape.getLayerMem(), writer);
		layerSaver.writeLayer();
	}

	public void writeAlign() throws Exception
	{
		if (shape.getAlign() == null)
			return;
		AlignSerializer alignWriter = new AlignSerializer(shape.getAlign(), writer);
		alignWriter.writeAll();
	}

	public void writeProtection() throws Exception
	{
		if (shape.getProtection() == null)
			return;
		ProtectionXmlWriter protectionWriter = new ProtectionXmlWriter(shape.getProtection(), writer);
		protectionWriter.writeProtection();
	}

	public void writeHelp() throws Exception
	{
		if (shape.getHelp() == null)
			return;
		HelpWriter helpWriter = new HelpWriter(shape.getHelp(), writer);
		helpWriter.writeAll();
	}

	public void writeMisc() throws Exception
	{
		if (shape.getMisc() == null)
			return;
		MiscWriter miscWriter = new MiscWriter(shape.getMisc(), writer);
		miscWriter.writeAll();
	}

	public void writeImage() throws Exception
	{
		if (shape.getImage() == null)
			return;
		ImageEffectsWriter effectsWriter = new ImageEffectsWriter(shape.getImage(), writer);
		effectsWriter.writeEffects();
	}

	public void writeGroup() throws Exception
	{
		if (shape.getGroup() == null)
			return;
		GroupPropsWriter grpProps = new GroupPropsWriter(shape.getGroup(), writer);
		grpProps.writeAll();
	}

	// Replaces shape names in "name!SheetRef" references with "Sheet.<ID>!SheetRef"
	private String replaceSheetRefs(Shape shp, String formula)
	{
		// When the shape has no page, or the page has no shape list, the formula is returned
		// unchanged.
		if (shp.getPage() != null && shp.getPage().getShapes() != null)
		{
			// Maps both Name and NameU to the shape ID. The first shape to use a given string
			// keeps it, so a later shape with the same Name or NameU never overrides the entry.
			Hashtable shapeNames = new Hashtable();
			for (Shape shape : shp.getPage().getShapes())
			{
				if (shape.getName() != null && shape.getName().length() > 0)
				{
					if (!shapeNames.containsKey(shape.getName()))
						shapeNames.put(shape.getName(), shape.getID());
				}

				if (shape.getNameU().length() > 0)
				{
					if (!shapeNames.containsKey(shape.getNameU()))
						shapeNames.put(shape.getNameU(), shape.getID());
				}
			}

			// Group 1 captures the run of word characters, whitespace, hyphens, apostrophes,
			// slashes, dots and parentheses just before !SheetRef.
			MatchCollection matches = Regex.matches(formula,
					"([-'\\w\\s/().]+?)!SheetRef", 0);
			// Matches are replaced from last to first. Changing the length of a later part of the
			// string therefore never shifts the index of an earlier match that is still to be
			// processed.
			for (int i = matches.getCount() - 1; i >= 0; i--)
			{
				Match m = matches.getMatch(i);
				String refShapeName = m.getGroups().get(1).getValue();
				// References already in the Sheet.<number> form are left alone.
				if (!Regex.isMatch(refShapeName, "^\\s*Sheet\\.\\d+\\s*$"))
				{
					String name = refShapeName.trim();
					// Quotes are stripped after trimming. For example, the formula 'Box
					// 1'!SheetRef() gives group 'Box 1' and name Box 1; if that shape's ID is 5,
					// the result is Sheet.5!SheetRef().
					if (name.startsWith("'") && name.endsWith("'"))
						name = name.substring(1, 1 + (name.length() - 2));

					// A name not found among the page shapes leaves that reference as it was.
					if (shapeNames.containsKey(name))
					{
						long id = (Long) shapeNames.get(name);
						String newRef = "Sheet."
								+ Long.toString(id) + "!SheetRef";
						// newRef is spliced over the whole match, from its index for its length,
						// so any text after !SheetRef, such as the () call, stays in place.
						formula = formula.substring(0, 0 + m.getIndex()) + newRef
								+ formula.substring(m.getIndex() + m.getLength());
					}
				}
			}
		}
		return formula;
	}

	public void writeLayout() throws Exception
	{
		if (shape.getLayout() == null)
			return;

		// Only a non-default Relationships cell whose formula contains SheetRef() is rewritten,
		// and the new formula is stored in the model before LayoutWriter reads it.
		if (!shape.getLayout().getRelationships().isDefault()
				&& shape.getLayout().getRelationships().getUfe().getF().indexOf("SheetRef()") != -1)
		{
			String formula = this.replaceSheetRefs(this.shape,
					shape.getLayout().getRelationships().getUfe().getF());
			// An empty result is not stored, so the cell keeps its previous formula.
			if (formula.length() > 0)
			{
				shape.getLayout().getRelationships().getUfe().setF(formula);
			}
		}

		LayoutWriter layoutWriter = new LayoutWriter(shape.getLayout(), writer);
		layoutWriter.writeAll();
	}

	public void writeGeoms() throws Exception
	{
		// No Section element is opened here; each Geom is written by its own GeometryWriter.
		if (shape.getGeoms() == null)
			return;
		Geom masterGeom = null;
		for (Geom geom : shape.getGeoms())
		{
			// findByIX pairs each local Geom with the master shape's Geom of the same IX. Without
			// a master shape, masterGeom stays null for every Geom.
			if (this.shape.getMasterShape() != null)
				masterGeom = this.shape.getMasterShape().getGeoms().findByIX(geom.getIX());
			GeometryWriter geometryWriter = new GeometryWriter(geom, writer, masterGeom);
			geometryWriter.write();
		}
	}

	public void writeText() throws Exception
	{
		if (shape.getText() == null)
			return;
		// Either condition alone is enough: default Text is still written when hasText reports
		// text.
		if (!shape.getText().isDefault() || shape.hasText())
		{
			TextWriter textSaver = new TextWriter(shape.getText(), writer);
			textSaver.writeText();
		}
	}

	private void writeShapeHeader() throws Exception
	{
		// When ID is 4294967295 (the largest unsigned 32-bit value), Del is 2, Name is empty and
		// there is no master shape, the shape gets no attributes at all, master references
		// included. Its sections are still written.
		if (shape.getID() == 4294967295L && shape.getDel() == 2 && shape.getName().length() == 0
				&& shape.getMasterShape() == null)
			return;

		writer.writeLongAttribute("ID", shape.getID());
		writer.writeBoolAttribute("Del", shape.getDel());

		// NameU is written first. Name falls back to NameU when it is empty, so a shape that has
		// only NameU gets both attributes with the same value.
		if (shape.getNameU().length() != 0)
			writer.writeAttributeIfNotEmpty("NameU", shape.getNameU());
		if (shape.getName().length() != 0)
			writer.writeAttributeIfNotEmpty("Name", shape.getName());
		else if (shape.getNameU().length() != 0)
			writer.writeAttributeIfNotEmpty("Name", shape.getNameU());

		writer.writeAttributeIfNotEmpty("Type", ValueConverter.formatShapeType(shape.getType()));

		if (shape.getLineStyle() != null)
		{
			writer.writeIntAttribute("LineStyle", shape.getLineStyle().getID());
		}

		if (shape.getFillStyle() != null)
			writer.writeIntAttribute("FillStyle", shape.getFillStyle().getID());

		if (shape.getTextStyle() != null)
			writer.writeIntAttribute("TextStyle", shape.getTextStyle().getID());

		//Write shape's Unique ID

		writer.writeAttribute("UniqueID", shape.getUniqueID());

		// Master references come after the shape's own style IDs. writeMasterRefs adds only the
		// style IDs the shape itself lacks, so no style attribute is written twice.
		writeMasterRefs();
	}

	public void writeMasterRefs() throws Exception
	{
		// Master and MasterShape exclude each other: once Master is written, the MasterShape block
		// is skipped.
		boolean masterWritten = false;
		if (shape.getMaster() != null)
		{
			// Checked case by case, this holds exactly when there is no parent, the parent has no
			// master, or the parent's master has a different ID. The last clause adds no further
			// case, so a child whose parent has a master with the same ID gets no Master
			// attribute.
			if (shape.getParentShape() == null
					|| (shape.getParentShape().getMaster() != null
							&& shape.getParentShape().getMaster().getID() != shape.getMaster()
									.getID())
					|| (shape.getParentShape() != null && shape.getParentShape().getMaster() == null)
					|| (shape.getParentShape() == null
							|| shape.getParentShape().getType() != 0
							&& shape.getParentShape().getMaster() == null)
							&& shape.getMasterShape() != null
							&& shape.getMasterShape().getID() == shape.getMaster().getShapes().get(0)
									.getID())
			{
				writer.writeIntAttribute("Master", shape.getMaster().getID());
				masterWritten = true;
			}
		}

		// Requires a master shape. When there is no parent, Type must also be neither 0 nor 3. In
		// addition, one of these must hold: the shape has no Master, the parent has Type 0 or a
		// master, or the master shape's ID differs from that of the first shape in the Master.
		if (shape.getMasterShape() != null && !masterWritten
				&& (shape.getParentShape() != null || shape.getType() != 0
						&& shape.getType() != 3)
				&& (shape.getMaster() == null
						|| shape.getParentShape() != null
								&& (shape.getParentShape().getType() == 0 || shape
										.getParentShape().getMaster() != null) || shape
						.getMasterShape().getID() != shape.getMaster().getShapes().get(0).getID()))

		{
			writer.writeLongAttribute("MasterShape", shape.getMasterShape().getID());

			// Only a shape without a parent inherits LineStyle, FillStyle and TextStyle IDs from
			// the master shape. Each one is written only when the shape's own style is null and
			// the master shape's is set.
			if (shape.getParentShape() == null)
			{
				if (shape.getLineStyle() == null && shape.getMasterShape().getLineStyle() != null)
					writer.writeIntAttribute("LineStyle", shape.getMasterShape().getLineStyle()
							.getID());
				if (shape.getFillStyle() == null && shape.getMasterShape().getFillStyle() != null)
					writer.writeIntAttribute("FillStyle", shape.getMasterShape().getFillStyle()
							.getID());
				if (shape.getTextStyle() == null && shape.getMasterShape().getTextStyle() != null)
					writer.writeIntAttribute("TextStyle", shape.getMasterShape().getTextStyle()
							.getID());
			}
		}
	}
}
