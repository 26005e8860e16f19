/*
 * Turns one Shape into a flat list of BinaryRecord objects and streams their bytes to a
 * StreamWrapper. The constructor gathers the shape's plain string cells, NURBS data and polyline
 * data into three pending lists on the shape, and stamps each pooled cell with the index it will
 * hold. buildRecords then walks the shape's sections in a fixed order, emitting section records
 * and finally the pooled strings and blobs under one index record. computeRecordIds,
 * countHeaderRecords and countXFormRecords predict the numbers and counts that the header must
 * carry before those records exist, so they must stay in step with buildRecords. writeRecords
 * builds the tree for a top-level shape and sends it to the writer.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;

/**
 * A builder serves one shape and changes it: the constructor replaces that shape's pending lists
 * and sets index fields on its cells, so each new builder renumbers them before records are built.
 */
class ShapeRecordBuilder
{
    private Shape shape;
    private FormulaCompiler writeContext;
    private StreamWrapper writer;
    ShapeNode shapeIds;
    /**
     * Taken once from getCachedGeoms in the constructor; computeRecordIds, countHeaderRecords and
     * the later geometry loop in buildRecords call getCount on it directly, so they expect it to
     * be non-null.
     */
    private GeomCollection geoms;
    /**
     * Left null unless the shape has at least one field; it is filled before collectStrings reads
     * it, and buildRecords writes the field rows from this same collection.
     */
    private FieldCollection fields;
    /**
     * Used only through hasThemeOverride, which forces the line and fill records to be written
     * even when those sections are at their defaults.
     */
    private ShapeView pageContext;
    static int sequence = 0;
    /**
     * Prepares the shape for writing without writing anything: it caches geometries and fields,
     * builds the page view, and fills the three pending pools that buildRecords emits at the end
     * of the record list.
     */
    public ShapeRecordBuilder(Shape shape, StreamWrapper writer, FormulaCompiler writeContext) throws Exception
   {
       this.shape = shape;
       this.writer = writer;
       this.writeContext = writeContext;
       this.geoms = shape.getCachedGeoms();
       // Fields are cached only when present, so collectStrings and buildRecords both test the
       // count before touching this.fields.
       if (this.shape.getFields() != null && this.shape.getFields().getCount() > 0)
           this.fields = shape.getCachedFields();
       this.pageContext = new ShapeView (shape, shape.getPage(), false);
       // Order matters: strings come first, then NURBS blobs, then polyline blobs, because each
       // later pool's indexes start after the sizes of the earlier ones, and buildRecords writes
       // the pooled records in that same order.
       collectStrings();
       // NURBS blobs are numbered after the strings; with 3 pooled strings, the first NURBS blob
       // gets data index 3.
       buildNurbsData(this.shape.pendingStrings.size());
       // Polyline blobs follow both pools; with 3 strings and 2 NURBS blobs, the first polyline
       // blob gets data index 5.
       buildPolylineData(this.shape.pendingStrings.size() + this.shape.pendingNurbsBlobs.size());
   }

    /**
     * Encodes the A cell of every PolylineTo row in every geometry into a blob and appends it to
     * pendingPolylineBlobs. It sets the row's dataIndex to offset plus the blob's position in that
     * list, which is the position its blob record will take in the pooled section of buildRecords.
     */
    private void buildPolylineData(int offset) throws Exception {
        // A new list replaces any earlier one, so blobs from a previous builder on the same shape
        // are not carried over.
        this.shape.pendingPolylineBlobs = new ArrayList();
        if (this.geoms != null && this.geoms.getCount() > 0)
        {
            for (Geom g : this.geoms)
            {
                for (Coordinate c : g.getCoordinateCol())
                {
                    if (c instanceof PolylineTo)
                    {
                        PolylineTo p = (PolylineTo)c;
                        // A row whose A value is null, or whose encoding returns null, adds no
                        // blob and keeps the dataIndex it already had.
                        if (p.getA().getValue() != null)
                        {
                            byte[] blob = ShapeRecordEncoder.encodePolyline(p.getA().getValue());
                            // Example: with offset 5, the first blob added gets position 0 in the
                            // list, so its row's dataIndex becomes 5.
                            if (blob != null) {p.dataIndex = offset + CollectionUtils.addAndGetIndex(this.shape.pendingPolylineBlobs, blob);}
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as buildPolylineData, but for NURBSTo rows and their E cell; it runs first, so its
     * offset is just the number of pooled strings.
     */
    private void buildNurbsData(int offset) throws Exception {
        this.shape.pendingNurbsBlobs = new ArrayList();
        if (this.geoms != null && this.geoms.getCount() > 0)
        {
            for (Geom g : this.geoms)
            {
                for (Coordinate c : g.getCoordinateCol())
                {
                    if (c instanceof NURBSTo)
                    {
                        NURBSTo n = (NURBSTo)c;
                        // A row with a null E value, or whose encoding returns null, adds no blob
                        // and keeps its existing dataIndex.
                        if (n.getE().getValue() != null)
                        {
                            byte[] blob = ShapeRecordEncoder.encodeNurbs(n.getE().getValue());
                            if (blob != null) {n.dataIndex = offset + CollectionUtils.addAndGetIndex(this.shape.pendingNurbsBlobs, blob);}
                        }
                    }
                }
            }
        }
    }

    /**
     * Pools the plain values of user, field, scratch and hyperlink cells into pendingStrings, in
     * that order, and stores each cell's position in its stringIndex. Positions start at 0 because
     * strings lead the pooled section. Cells that ShapeRecordEncoder.isPlainValue rejects are not
     * pooled and keep their stringIndex.
     */
    private void collectStrings() throws Exception {
        this.shape.pendingStrings = new ArrayList();
        if (this.shape.getUsers() != null && this.shape.getUsers().getCount() > 0)
        {
            for (User u : this.shape.getCachedUsers())
            {
                // User and scratch cells pool getVal, while hyperlink cells further down pool
                // getValue.
                if (ShapeRecordEncoder.isPlainValue(u.getValue()))
                    u.getValue().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, u.getValue().getVal());
            }
        }
        // Relies on this.fields, which the constructor sets only when the shape has fields.
        if (this.fields != null && this.fields.getCount() > 0)
        {
            for (Field f : this.fields)
            {
                // Each field can pool two strings, format first and then value; a field with both
                // plain after four earlier strings takes indexes 4 and 5.
                if (ShapeRecordEncoder.isPlainValue(f.getFormat()))
                    f.getFormat().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, f.getFormat().getVal());
                if (ShapeRecordEncoder.isPlainValue(f.getValue()))
                    f.getValue().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, f.getValue().getVal());
            }
        }
        if (this.shape.getScratchs() != null && this.shape.getScratchs().getCount() > 0)
        {
            for (Scratch s : this.shape.getScratchs())
            {
                // The four scratch cells A to D are tested separately, so one scratch row adds
                // between zero and four strings.
                if (ShapeRecordEncoder.isPlainValue(s.getA()))
                    s.getA().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, s.getA().getVal());
                if (ShapeRecordEncoder.isPlainValue(s.getB()))
                    s.getB().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, s.getB().getVal());
                if (ShapeRecordEncoder.isPlainValue(s.getC()))
                    s.getC().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, s.getC().getVal());
                if (ShapeRecordEncoder.isPlainValue(s.getD()))
                    s.getD().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, s.getD().getVal());
            }
        }
        if (this.shape.getHyperlinks() != null && this.shape.getHyperlinks().getCount() > 0)
        {
            for (Hyperlink h : this.shape.getHyperlinks())
            {
                // Six hyperlink cells are tested in a fixed order: description, address,
                // sub-address, extra info, frame and sort key.
                if (ShapeRecordEncoder.isPlainValue(h.getDescription()))
                    h.getDescription().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, h.getDescription().getValue());
                if (ShapeRecordEncoder.isPlainValue(h.getAddress()))
                    h.getAddress().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, h.getAddress().getValue());
                if (ShapeRecordEncoder.isPlainValue(h.getSubAddress()))
                    h.getSubAddress().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, h.getSubAddress().getValue());
                if (ShapeRecordEncoder.isPlainValue(h.getExtraInfo()))
                    h.getExtraInfo().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, h.getExtraInfo().getValue());
                if (ShapeRecordEncoder.isPlainValue(h.getFrame()))
                    h.getFrame().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, h.getFrame().getValue());
                if (ShapeRecordEncoder.isPlainValue(h.getSortKey()))
                    h.getSortKey().stringIndex = CollectionUtils.addAndGetIndex(this.shape.pendingStrings, h.getSortKey().getValue());
            }
        }
    }

    /**
     * Writes the shape as a top-level tree at level 0, its header carrying the shape's ID as the
     * readers look it up. The writer is flushed once, after all records.
     */
    void writeRecords() throws Exception {
        ArrayList<BinaryRecord> records = buildRecords((int)this.shape.getID(), (short)0);
        for (BinaryRecord record : records)
        {
            // Records are written in list order, each as the first getTotalLength bytes of its
            // toBytes array, so the stream follows the depth-first order that buildRecords
            // produced.
            this.writer.write(record.toBytes(), 0, record.getTotalLength());
        }
        this.writer.flush();
    }

    /**
     * Predicts the counter value n that buildRecords will give each geometry's array record, so
     * the shape header can list them in advance. Position 0 follows the xform index record (n 0)
     * and the controls record when present. The other geometries come after the master, text,
     * para, tab and char records. Example: three geometries with controls, text and paras give
     * ids[0] = 2 and a base of 3, plus 1 for text and 1 for paras, so the ids are 2, 5 and 6.
     */
    private int[] computeRecordIds()
    {
        // With zero geometries the result is an empty array and no slot is filled.
        int[] ids = new int[this.geoms.getCount()];
        if (this.geoms.getCount() > 0)
        {
            ids[0] = 1;
            if (this.shape.getControls() != null && this.shape.getControls().getCount() > 0)
            {
                ids[0] += 1;
            }
            if (this.geoms.getCount() > 1)
            {
                int baseGeomId = ids[0] + 1;
                // Same test as the master record in buildRecords: only a top-level shape with a
                // master gets one.
                if (this.shape.getMasterShape() != null && this.shape.getParentShape() == null)
                    baseGeomId += 1;
                if (this.shape.hasText())
                    baseGeomId += 1;
                if (this.shape.getParas() != null && this.shape.getParas().getCount() > 0)
                    baseGeomId += 1;
                if (this.shape.getTabsCollection() != null && this.shape.getTabsCollection().getCount() > 0)
                    baseGeomId += 1;
                if (this.shape.getChars() != null && this.shape.getChars().getCount() > 0)
                    baseGeomId += 1;
                for (int i = 1; i < this.geoms.getCount(); i++)
                {
                    ids[i] = baseGeomId++;
                }
            }
        }
        return ids;
    }

    /**
     * Writes one geometry as an array record numbered geomId at baseLevel + 1. Below it, at
     * baseLevel + 2, come the geometry's own row with relative index 0 and one row per coordinate,
     * numbered 1, 2 and so on in collection order.
     */
    private void addGeomRecords(Geom geom, ArrayList list, int geomId, short baseLevel) throws Exception {
        // One slot for the geometry row plus one per coordinate, so a geometry with 4 coordinates
        // lists 0 to 4.
        int[] geomRelIds = new int[geom.getCoordinateCol().getCount() + 1];
        for (int i = 0; i < geom.getCoordinateCol().getCount() + 1; i++)
        {
            geomRelIds[i] = i;
        }
        list.add(ShapeRecordEncoder.createArrayRecord(108, geomId, (short)(baseLevel + 1), geomRelIds));
        int relId = 0;
        int level = (baseLevel + 2);
        // The post-increment gives index 0 to the geometry row, so the first coordinate gets 1.
        list.add(ShapeRecordEncoder.buildGeomRecord(geom, relId++, (short)level, this.writeContext));
        for (Object coord : geom.getCoordinateCol())
        {
            if (coord instanceof MoveTo)
            {
                MoveTo m = (MoveTo)coord;
                list.add(ShapeRecordEncoder.buildMoveToRecord(m, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof RelMoveTo)
            {
                RelMoveTo r = (RelMoveTo)coord;
                // A relative coordinate is turned into an absolute one by ShapeHelper, using the
                // geometry and the shape's inherited transform, and is then written by the same
                // builder as its absolute form. RelLineTo and RelEllipticalArcTo below are handled
                // the same way.
                MoveTo m = ShapeHelper.toScaledMoveTo(r, geom, this.shape.getInheritXForm());
                list.add(ShapeRecordEncoder.buildMoveToRecord(m, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof LineTo)
            {
                LineTo l = (LineTo)coord;
                list.add(ShapeRecordEncoder.buildLineToRecord(l, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof RelLineTo)
            {
                RelLineTo r = (RelLineTo)coord;
                LineTo l = ShapeHelper.toScaledLineTo(r, geom, this.shape.getInheritXForm());
                list.add(ShapeRecordEncoder.buildLineToRecord(l, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof ArcTo)
            {
                ArcTo a = (ArcTo)coord;
                list.add(ShapeRecordEncoder.buildArcToRecord(a, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof InfiniteLine)
            {
                InfiniteLine i = (InfiniteLine)coord;
                list.add(ShapeRecordEncoder.buildInfiniteLineRecord(i, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof Ellipse)
            {
                Ellipse e = (Ellipse)coord;
                list.add(ShapeRecordEncoder.buildEllipseRecord(e, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof EllipticalArcTo)
            {
                EllipticalArcTo e = (EllipticalArcTo)coord;
                list.add(ShapeRecordEncoder.buildEllipticalArc(e, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof RelEllipticalArcTo)
            {
                RelEllipticalArcTo r = (RelEllipticalArcTo)coord;
                EllipticalArcTo e = ShapeHelper.toScaledEllipticalArcTo(r, geom, this.shape.getInheritXForm());
                list.add(ShapeRecordEncoder.buildEllipticalArc(e, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof SplineStart)
            {
                SplineStart s = (SplineStart)coord;
                list.add(ShapeRecordEncoder.buildSplineStart(s, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof SplineKnot)
            {
                SplineKnot s = (SplineKnot)coord;
                list.add(ShapeRecordEncoder.buildSplineKnot(s, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof PolylineTo)
            {
                PolylineTo p = (PolylineTo)coord;
                // The row's dataIndex was assigned by buildPolylineData in the constructor, before
                // this row is built; NURBSTo rows likewise carry the index from buildNurbsData.
                list.add(ShapeRecordEncoder.buildPolylineTo(p, relId++, (short)level, this.writeContext));
            }
            else if (coord instanceof NURBSTo)
            {
                NURBSTo n = (NURBSTo)coord;
                list.add(ShapeRecordEncoder.buildNurbsTo(n, relId++, (short)level, this.writeContext));
            }
        }
    }

    /**
     * Number of 8192-byte chunks, rounded up: 20000 bytes give 2.44, so 3 chunks. It is called
     * only after the type 4 data is known to be non-null and non-empty.
     */
    private int getForeignChunkCount() {
        return (int)Math.ceil(this.shape.getForeignData().getValue().length / 8192.0);
    }

    /**
     * Builds the shape's record tree in depth-first order: the header at level, each section's
     * index or array record at level + 1 numbered by the running counter n, and that section's
     * rows at level + 2 numbered within the section. The total of level + 1 records must match
     * countHeaderRecords plus the child-name list, and the geometries must land on the numbers
     * from computeRecordIds, because both already sit in the header.
     */
    ArrayList buildRecords(int parentShapeId, short level) throws Exception
   {
       ArrayList list = new ArrayList();
       ArrayList childEntries = new ArrayList();
       if (this.shape.getShapes() != null)
       {
           // Collect the index entries of the child shapes that have one
           for (Shape s : this.shape.getShapes())
           {
               if (s.nameUIndex != -1)
                   CollectionUtils.addAndGetIndex(childEntries, new IdEntry ((int)s.getID(), s.nameUIndex, s.nameIndex));
           }
       }
       int extraHeaderRecords = countHeaderRecords();
       // countHeaderRecords does not count the child-name list record, so it is added here when
       // any child has a name entry.
       if (childEntries.size() > 0) extraHeaderRecords++;
       int[] geomIds = computeRecordIds();
       BinaryRecord shapeHeader = ShapeRecordEncoder.buildShapeListRecord(this.shape, geomIds, extraHeaderRecords, parentShapeId, level);
       list.add(shapeHeader);
       // n starts at 0 for the xform index record; the geometry ids from computeRecordIds assume
       // this.
       int n = 0;
       int xFormCount = countXFormRecords();
       // The xform index record carries the number of rows below it, which must equal how many of
       // the following section checks pass; countXFormRecords repeats those same conditions to get
       // it.
       list.add(ShapeRecordEncoder.createIndexedRecord(104, n++, (short)(level + 1), xFormCount));
       // Rows under the xform index are numbered from 0 in the order written, so a section left
       // out at its default shifts the numbers of the rows after it.
       int recordId = 0;
       if (this.shape.getXForm() != null && !this.shape.getXForm().isDefault())
       {
           list.add(ShapeRecordEncoder.buildXFormRecord(this.shape.getCachedXForm(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getEvent() != null && !this.shape.getEvent().isDefault())
       {
           list.add(ShapeRecordEncoder.buildEventRecord(this.shape, this.shape.getCachedEvent(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getXForm1D() != null && !this.shape.getXForm1D().isDefault())
       {
           list.add(ShapeRecordEncoder.buildXForm1DRecord(this.shape.getCachedXForm1D(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getLayerMem() != null && !this.shape.getLayerMem().isDefault())
       {
           list.add(ShapeRecordEncoder.buildLayerMemRecord(this.shape.getCachedLayerMem(), recordId++, (short)(level + 2)));
       }
       // Line and fill are written even when at their defaults if the page view reports a theme
       // override, and countXFormRecords counts them under the same rule.
       if ((this.shape.getLine() != null && !this.shape.getLine().isDefault()) || this.pageContext.hasThemeOverride())
       {
           list.add(ShapeRecordEncoder.createLineRecord(this.shape.getCachedLine(), recordId++, (short)(level + 2), writeContext));
       }
       if ((this.shape.getFill() != null && !this.shape.getFill().isDefault()) || this.pageContext.hasThemeOverride())
       {
           list.add(ShapeRecordEncoder.buildFillRecord(this.shape.getCachedFill(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getForeign() != null && !this.shape.getForeign().isDefault())
       {
           list.add(ShapeRecordEncoder.buildForeignRecord(this.shape.getForeign(), this.shape.getForeignData(), recordId++, (short)(level + 2)));
       }
       if (this.shape.getTextXForm() != null && !this.shape.getTextXForm().isDefault())
       {
           list.add(ShapeRecordEncoder.buildTextXFormRecord(this.shape.getCachedTextXForm(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getTextBlock() != null && !this.shape.getTextBlock().isDefault())
       {
           list.add(ShapeRecordEncoder.buildTextBlockRecord(this.shape.getCachedTextBlock(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getGroup() != null && !this.shape.getGroup().isDefault())
       {
           list.add(ShapeRecordEncoder.buildGroupRecord(this.shape.getCachedGroup(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getMisc() != null && !this.shape.getMisc().isDefault())
       {
           list.add(ShapeRecordEncoder.buildShapeRecord(this.shape, this.shape.getCachedMisc(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getProtection() != null && !this.shape.getProtection().isDefault())
       {
           list.add(ShapeRecordEncoder.createProtectionRecord(this.shape.getCachedProtection(), recordId++, (short)(level + 2), writeContext));
       }
       if (this.shape.getHelp() != null && !this.shape.getHelp().isDefault())
       {
           list.add(ShapeRecordEncoder.buildHelpRecord(this.shape.getCachedHelp(), recordId++, (short)(level + 2)));
       }
       if (this.shape.getLayout() != null && !this.shape.getLayout().isDefault())
       {
           list.add(ShapeRecordEncoder.createLayoutRecord(this.shape.getCachedLayout(), recordId++, (short)(level + 2), writeContext));
       }
       // Controls get an id list at level + 1, then an optional name list numbered 0 at level + 2.
       // Then comes one record per control, with the control's ID in the index argument where the
       // para rows pass their position.
       if (this.shape.getControls() != null && this.shape.getControls().getCount() > 0)
       {
           ControlCollection ctrls = this.shape.getCachedControls();
           int[] ctrlIds = new int[ctrls.getCount()];
           for (int i = 0; i < ctrls.getCount(); i++)
           {
               Control ctrl = ctrls.get(i);
               ctrlIds[i] = ctrl.getID();
           }
           list.add(ShapeRecordEncoder.buildTabIdRecord(n++, (short)(level + 1), ctrlIds));
           int recordN = 0;
           ArrayList ctrlList = new ArrayList();
           for (Control ctrl : ctrls)
           {
               if (ctrl.nameUIndex != -1)
               {
                   CollectionUtils.addAndGetIndex(ctrlList, new IdEntry (ctrl.getID(), ctrl.nameUIndex, ctrl.nameIndex));
               }
           }
           // The name list is written only when at least one control has a nameUIndex other than
           // -1.
           if (ctrlList.size() > 0)
               list.add(ShapeRecordEncoder.buildListRecord(recordN++, (short)(level + 2), ctrlList));
           for (Control ctrl : ctrls)
           {
               list.add(ShapeRecordEncoder.buildControlRecord(ctrl, ctrl.getID(), (short)(level + 2), writeContext));
           }
       }
       // Only the first geometry is written here, right after the controls, so it receives the
       // number computeRecordIds stored in ids[0]; the rest follow the char records.
       if (this.geoms != null && this.geoms.getCount() > 0)
       {
           Geom g = this.geoms.get(0);
           addGeomRecords(g, list, n++, level);
       }
       // Only a top-level shape with a master gets this record; computeRecordIds and
       // countHeaderRecords use the same test.
       if (this.shape.getMasterShape() != null && this.shape.getParentShape() == null)
       {
           BinaryRecord master = ShapeRecordEncoder.encodeMasterRecord(this.shape, n++, (short)(level + 1));
           list.add(master);
       }
       if (this.shape.hasText())
       {
           // Only the plain text is written, with U+FFFC where a field stands (as TextLoader reads
           // it), so formatting is left to the para, tab and char records.
           BinaryRecord text = ShapeRecordEncoder.encodeStringRecord(this.shape.getText().getValue().getTextWithPlaceholders(), n++, (short)(level + 1));
           list.add(text);
       }
       if (this.shape.getParas() != null && this.shape.getParas().getCount() > 0)
       {
           ParaCollection paraList = this.shape.getCachedParas();
           // The index record holds the para count, and the rows below it are numbered by position
           // from 0.
           list.add(ShapeRecordEncoder.createIndexedRecord(106, n++, (short)(level + 1), paraList.getCount()));
           int rIdx = 0;
           for (Para p : paraList)
           {
               BinaryRecord pR = ShapeRecordEncoder.buildParaRecord(p, rIdx, (short)(level + 2), this.writeContext);
               list.add(pR);
               rIdx++;
           }
       }
       if (this.shape.getTabsCollection() != null && this.shape.getTabsCollection().getCount() > 0)
       {
           TabsCollection tabs = this.shape.getCachedTabs();
           list.add(ShapeRecordEncoder.createIndexedRecord(107, n++, (short)(level + 1), tabs.getCount()));
           int rIdx = 0;
           for (TabCollection t : this.shape.getTabsCollection())
           {
               list.add(ShapeRecordEncoder.buildTabRecord(t, rIdx, (short)(level + 2), writeContext));
               rIdx++;
           }
       }
       if (this.shape.getChars() != null && this.shape.getChars().getCount() > 0)
       {
           // When several char rows exist, only the first is kept: the cached collection is
           // cleared and given back its first entry, so the count record and the loop both see 1.
           // countHeaderRecords counts this section once in any case.
           CharCollection chars = this.shape.getCachedChars();
           if (chars.getCount() > 1)
           {
               Char cr = chars.get(0);
               chars.clear();
               chars.add(cr);
           }
           list.add(ShapeRecordEncoder.createIndexedRecord(105, n++, (short)(level + 1), chars.getCount()));
           int rIdx = 0;
           for (Char c : chars)
           {
               list.add(ShapeRecordEncoder.buildCharRecord(c, rIdx, (short)(level + 2), writeContext));
               rIdx++;
           }
       }
       if (this.geoms.getCount() > 1)
       {
           // The first geometry was written above.
           for (int i = 1; i < this.geoms.getCount(); i++)
           {
               // These take the counter values after the char record, matching ids[1] onward from
               // computeRecordIds.
               addGeomRecords(this.geoms.get(i), list, n++, level);
           }
       }
       // Foreign types 32, 8 and 64 store all their bytes in one record, while type 4 below is
       // split into chunks. Both need a non-null, non-empty value, as the matching tests in
       // countHeaderRecords do.
       if (this.shape.getForeignData() != null && (
               this.shape.getForeignData().getForeignType() == 32
               || this.shape.getForeignData().getForeignType() == 8
               || this.shape.getForeignData().getForeignType() == 64)
               && this.shape.getForeignData().getValue() != null
               && this.shape.getForeignData().getValue().length > 0)
       {
           list.add(ShapeRecordEncoder.buildForeignDataRecord(this.shape.getForeignData(), n++, (short)(level + 1)));
       }
       if (this.shape.getForeignData() != null
               && (this.shape.getForeignData().getForeignType() == 4)
               && this.shape.getForeignData().getValue() != null
               && this.shape.getForeignData().getValue().length > 0)
       {
           int chunkCount = getForeignChunkCount();
           // The data id record gives the total byte length and the chunk count, for example 20000
           // and 3.
           list.add(ShapeRecordEncoder.buildDataIdRecord(n++, (short)(level + 1), this.shape.getForeignData().getValue().length, chunkCount));
           int totalSize = this.shape.getForeignData().getValue().length;
           int idx = 0;
           int spare = 0;
           int chunk = 0;
           // Split the data into 8192-byte chunks, the last one zero-padded
           while (totalSize > 0)
           {
               int slen = totalSize > 8192 ? 8192 : totalSize;
               // A fresh full-size buffer on each pass leaves the tail of the last chunk as zeros;
               // for 20000 bytes the chunks hold 8192, 8192 and 3616 data bytes.
               byte[] buff = new byte[8192];
               System.arraycopy(this.shape.getForeignData().getValue(), idx, buff, 0, slen);
               // Chunks are numbered 0 upward under the data id record, apart from the counter n.
               list.add(ShapeRecordEncoder.createDataRecord(31, chunk++, buff, (short)(level + 2)));
               totalSize -= slen;
               idx += slen;
           }
       }
       if (this.shape.getShapes() != null && this.shape.getShapes().getCount() > 0)
       {
           // The index record carries the child count, and each child gets an id record numbered
           // by its position under it.
           list.add(ShapeRecordEncoder.createIndexedRecord(101, n++, (short)(level + 1), this.shape.getShapes().getCount()));
           int idx = 0;
           for (Shape shape1 : this.shape.getShapes())
           {
               list.add(ShapeRecordEncoder.buildShapeIdRecord(shape1, idx++, (short)(level + 2)));
           }
       }
       if (childEntries.size() > 0)
       {
           // Counted at the top of this method, not by countHeaderRecords; it takes the next
           // counter value after the child list.
           list.add(ShapeRecordEncoder.buildListRecord(n++, (short)(level + 1), childEntries));
       }
       // Users, props, acts and hyperlinks share one layout: an id array of each row's ID, then a
       // name list numbered 0 at level + 2 when any row has a nameUIndex other than -1, then one
       // row per entry with its ID as the index argument.
       if (this.shape.getUsers() != null && this.shape.getUsers().getCount() > 0)
       {
           UserCollection uL = this.shape.getCachedUsers();
           int[] uIds = new int[uL.getCount()];
           for (int i = 0; i < uL.getCount(); i++)
           {
               uIds[i] = uL.get(i).getID();
           }
           list.add(ShapeRecordEncoder.createArrayRecord(103, n++, (short)(level + 1), uIds));
           int uRelId = 0;
           ArrayList userList = new ArrayList();
           for (User u : uL)
           {
               if (u.nameUIndex != -1)
               {
                   CollectionUtils.addAndGetIndex(userList, new IdEntry (u.getID(), u.nameUIndex, u.nameIndex));
               }
           }
           if (userList.size() > 0)
               list.add(ShapeRecordEncoder.buildListRecord(uRelId++, (short)(level + 2), userList));
           for (User u : uL)
           {
               list.add(ShapeRecordEncoder.buildUserRecord(u, u.getID(), (short)(level + 2)));
           }
       }
       if (this.shape.getProps() != null && this.shape.getProps().getCount() > 0)
       {
           PropCollection uL = this.shape.getCachedProps();
           int[] uIds = new int[uL.getCount()];
           for (int i = 0; i < uL.getCount(); i++)
           {
               uIds[i] = uL.get(i).getID();
           }
           // Same layout as users, but the id record comes from buildRefIdRecord rather than a
           // type 103 array.
           list.add(ShapeRecordEncoder.buildRefIdRecord(n++, (short)(level + 1), uIds));
           int uRelId = 0;
           ArrayList userList = new ArrayList();
           for (Prop u : uL)
           {
               if (u.nameUIndex != -1)
               {
                   CollectionUtils.addAndGetIndex(userList, new IdEntry (u.getID(), u.nameUIndex, u.nameIndex));
               }
           }
           if (userList.size() > 0)
               list.add(ShapeRecordEncoder.buildListRecord(uRelId++, (short)(level + 2), userList));
           for (Prop u : uL)
           {
               list.add(ShapeRecordEncoder.buildPropRecord(u, u.getID(), (short)(level + 2)));
           }
       }
       if (this.shape.getActs() != null && this.shape.getActs().getCount() > 0)
       {
           ActCollection uL = this.shape.getCachedActs();
           int[] uIds = new int[uL.getCount()];
           for (int i = 0; i < uL.getCount(); i++)
           {
               uIds[i] = uL.get(i).getID();
           }
           // Act rows use the shared layout under a type 110 array record.
           list.add(ShapeRecordEncoder.createArrayRecord(110, n++, (short)(level + 1), uIds));
           int uRelId = 0;
           ArrayList userList = new ArrayList();
           for (Act u : uL)
           {
               if (u.nameUIndex != -1)
               {
                   CollectionUtils.addAndGetIndex(userList, new IdEntry (u.getID(), u.nameUIndex, u.nameIndex));
               }
           }
           if (userList.size() > 0)
               list.add(ShapeRecordEncoder.buildListRecord(uRelId++, (short)(level + 2), userList));
           for (Act u : uL)
           {
               list.add(ShapeRecordEncoder.buildAct(u, u.getID(), (short)(level + 2)));
           }
       }
       if (this.shape.getHyperlinks() != null && this.shape.getHyperlinks().getCount() > 0)
       {
           HyperlinkCollection uL = this.shape.getCachedHyperlinks();
           int[] uIds = new int[uL.getCount()];
           for (int i = 0; i < uL.getCount(); i++)
           {
               uIds[i] = uL.get(i).getID();
           }
           // Hyperlink rows use the shared layout under a type 115 array record; their plain cells
           // were pooled by collectStrings.
           list.add(ShapeRecordEncoder.createArrayRecord(115, n++, (short)(level + 1), uIds));
           int uRelId = 0;
           ArrayList userList = new ArrayList();
           for (Hyperlink u : uL)
           {
               if (u.nameUIndex != -1)
               {
                   CollectionUtils.addAndGetIndex(userList, new IdEntry (u.getID(), u.nameUIndex, u.nameIndex));
               }
           }
           if (userList.size() > 0)
               list.add(ShapeRecordEncoder.buildListRecord(uRelId++, (short)(level + 2), userList));
           for (Hyperlink u : uL)
           {
               list.add(ShapeRecordEncoder.buildHyperlink(u, u.getID(), (short)(level + 2)));
           }
       }
       // Scratch, connection and field sections list positions 0 to count - 1 rather than row IDs,
       // and number their rows by the same positions.
       if (this.shape.getScratchs() != null && this.shape.getScratchs().getCount() > 0)
       {
           ScratchCollection tL = this.shape.getCachedScratchs();
           int[] ids = new int[tL.getCount()];
           for (int i = 0; i < tL.getCount(); i++)
           {
               ids[i] = i;
           }
           list.add(ShapeRecordEncoder.createArrayRecord(100, n++, (short)(level + 1), ids));
           int idx = 0;
           for (Scratch s : tL)
           {
               list.add(ShapeRecordEncoder.encodeScratch(s, idx, (short)(level + 2), writeContext));
               idx++;
           }
       }
       if (this.shape.getConnections() != null && this.shape.getConnections().getCount() > 0)
       {
           ConnectionCollection tL = this.shape.getCachedConnections();
           int[] ids = new int[tL.getCount()];
           for (int i = 0; i < tL.getCount(); i++)
           {
               ids[i] = i;
           }
           list.add(ShapeRecordEncoder.createArrayRecord(113, n++, (short)(level + 1), ids));
           int idx = 0;
           for (Connection c : tL)
           {
               list.add(ShapeRecordEncoder.buildConnection(c, idx, (short)(level + 2), writeContext));
               idx++;
           }
       }
       if (this.shape.getFields() != null && this.shape.getFields().getCount() > 0)
       {
           // Not null here, because the constructor cached this.fields under the same condition.
           FieldCollection tL = this.fields;
           int[] ids = new int[tL.getCount()];
           for (int i = 0; i < tL.getCount(); i++)
           {
               ids[i] = i;
           }
           list.add(ShapeRecordEncoder.createArrayRecord(102, n++, (short)(level + 1), ids));
           int idx = 0;
           for (Field f : tL)
           {
               list.add(ShapeRecordEncoder.buildField(f, idx, (short)(level + 2), writeContext));
               idx++;
           }
       }
       // The unique ID record (type 66, the 16 bytes of the ID that ShapeChunkReader.readUniqueId
       // reads) is written only when the ID is not the sentinel value.
       if (!RecordSource.isSentinel(this.shape.getUniqueID(), RecordSource.SENTINEL_ID))
       {
           list.add(ShapeRecordEncoder.createDataRecord(66, n++, this.shape.getUniqueID().toByteArray(), (short)(level + 1)));
       }
       // The pooled section holds every string and blob gathered in the constructor, in the order
       // strings, NURBS blobs, polyline blobs, so each record's position matches the stringIndex
       // or dataIndex set earlier. Example: 3 strings, 2 NURBS blobs and 1 polyline blob give ids
       // 0 to 5, with the polyline blob at 5.
       if ((this.shape.pendingStrings != null && this.shape.pendingStrings.size() > 0)
               || (this.shape.pendingNurbsBlobs != null && this.shape.pendingNurbsBlobs.size() > 0)
               || (this.shape.pendingPolylineBlobs != null && this.shape.pendingPolylineBlobs.size() > 0))
       {
           // Relies on the constructor having created all three lists, so each size call has a
           // list to read even when only one pool has entries.
           int[] ids = new int[this.shape.pendingStrings.size() + this.shape.pendingNurbsBlobs.size() + this.shape.pendingPolylineBlobs.size()];
           int idx2 = 0;
           for (int i = 0; i < this.shape.pendingStrings.size(); i++)
           {
               ids[idx2++] = i;
           }
           for (int i = 0; i < this.shape.pendingNurbsBlobs.size(); i++)
           {
               ids[idx2++] = (this.shape.pendingStrings.size() + i);
           }
           for (int i = 0; i < this.shape.pendingPolylineBlobs.size(); i++)
           {
               ids[idx2++] = (this.shape.pendingStrings.size() + this.shape.pendingNurbsBlobs.size() + i);
           }
           list.add(ShapeRecordEncoder.encodeMaxIndexRecord(n++, (short)(level + 1), ids));
           // idx keeps counting across the three loops, so the record numbers run on without a gap
           // from strings into blobs.
           int idx = 0;
           for (Object s : this.shape.pendingStrings)
           {
               list.add(ShapeRecordEncoder.encodeTerminatedStringRecord((String) s, idx++, (short)(level + 2)));
           }
           for (Object b : this.shape.pendingNurbsBlobs)
           {
               list.add(ShapeRecordEncoder.encodeBlobRecord80((byte[]) b, idx++, (short)(level + 2)));
           }
           for (Object b : this.shape.pendingPolylineBlobs)
           {
               list.add(ShapeRecordEncoder.encodeBlobRecord82((byte[]) b, idx++, (short)(level + 2)));
           }
       }
       return list;
   }

    /**
     * Counts the level + 1 records that buildRecords writes, apart from the child-name list: 1 for
     * the xform index record, one per geometry, and one for each section present. Its tests mirror
     * those in buildRecords, so a section added or moved there needs the same change here.
     * Example: two geometries with text and users give 1 + 2 + 1 + 1 = 5.
     */
    private int countHeaderRecords() {
        int headerRecords = 1 + this.geoms.getCount();
        // Chars
        if (this.shape.getChars() != null && this.shape.getChars().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getParas() != null && this.shape.getParas().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getTabsCollection() != null && this.shape.getTabsCollection().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getUsers() != null && this.shape.getUsers().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getShapes() != null && this.shape.getShapes().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getFields() != null && this.shape.getFields().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getProps() != null && this.shape.getProps().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getActs() != null && this.shape.getActs().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getHyperlinks() != null && this.shape.getHyperlinks().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getScratchs() != null && this.shape.getScratchs().getCount() > 0
            ) headerRecords += 1;
        // Controls add one, for their id list record; their name list and rows sit one level lower
        // and are not counted.
        if (this.shape.getControls() != null && this.shape.getControls().getCount() > 0
            ) headerRecords += 1;
        if (this.shape.getConnections() != null && this.shape.getConnections().getCount() > 0
            ) headerRecords += 1;
        // Foreign data adds one for types 32, 8 or 64, or one for type 4, whose data id record
        // holds the chunks below it.
        if (this.shape.getForeignData() != null && (
                this.shape.getForeignData().getForeignType() == 32
                        || this.shape.getForeignData().getForeignType() == 8
                        || this.shape.getForeignData().getForeignType() == 64)
                && this.shape.getForeignData().getValue() != null
                && this.shape.getForeignData().getValue().length > 0)
            headerRecords += 1;
        if (this.shape.getForeignData() != null
                && (this.shape.getForeignData().getForeignType() == 4)
                && this.shape.getForeignData().getValue() != null
                && this.shape.getForeignData().getValue().length > 0)
            headerRecords += 1;
        if (this.shape.getMasterShape() != null && this.shape.getParentShape() == null)
        {
            headerRecords += 1;
        }
        if (this.shape.hasText())
        {
            headerRecords += 1;
        }
        if (!RecordSource.isSentinel(this.shape.getUniqueID(), RecordSource.SENTINEL_ID))
        {
            headerRecords += 1;
        }
        // One record covers the whole pooled section, however many strings and blobs it holds,
        // once any of the three lists has entries.
        if ((this.shape.pendingStrings != null && this.shape.pendingStrings.size() > 0)
                || (this.shape.pendingNurbsBlobs != null && this.shape.pendingNurbsBlobs.size() > 0)
                || (this.shape.pendingPolylineBlobs != null && this.shape.pendingPolylineBlobs.size() > 0))
        {
                headerRecords += 1;
        }
        return headerRecords;
    }

    /**
     * Counts the rows buildRecords writes under the xform index record: one per section that is
     * present and not at its default, with line and fill also counted under a theme override. The
     * checks run in a different order from buildRecords but cover the same fourteen sections, and
     * only the total is used.
     */
    private int countXFormRecords() throws Exception {
        int xFormRecords = 0;
        if (this.shape.getXForm() != null && !this.shape.getXForm().isDefault())
        {
            xFormRecords++;
        }
        if (this.shape.getXForm1D() != null && !this.shape.getXForm1D().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getForeign() != null && !this.shape.getForeign().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getTextXForm() != null && !this.shape.getTextXForm().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getTextBlock() != null && !this.shape.getTextBlock().isDefault())
        {
            xFormRecords += 1;
        }
        if ((this.shape.getLine() != null && !this.shape.getLine().isDefault()) || this.pageContext.hasThemeOverride())
        {
            xFormRecords++;
        }
        if ((this.shape.getFill() != null && !this.shape.getFill().isDefault()) || this.pageContext.hasThemeOverride())
        {
            xFormRecords++;
        }
        if (this.shape.getGroup() != null && !this.shape.getGroup().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getMisc() != null && !this.shape.getMisc().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getProtection() != null && !this.shape.getProtection().isDefault())
        {
            xFormRecords += 1;
        }

        if (this.shape.getEvent() != null && !this.shape.getEvent().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getLayerMem() != null && !this.shape.getLayerMem().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getHelp() != null && !this.shape.getHelp().isDefault())
        {
            xFormRecords += 1;
        }
        if (this.shape.getLayout() != null && !this.shape.getLayout().isDefault())
        {
            xFormRecords += 1;
        }
        return xFormRecords;
    }
}
