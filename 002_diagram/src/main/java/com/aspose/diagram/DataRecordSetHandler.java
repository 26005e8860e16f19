/*
 * Loads and saves a DataRecordSet element. loadBody copies its attributes onto the record set, and
 * finish walks the child elements and dispatches each one by name to a load method. write emits
 * the element, with attributes from beforeWrite and children from writeContent. Data columns,
 * primary keys, refresh conflicts and row maps are kept in collections on recordSet, so loading
 * appends to them and writing iterates them. Refresh conflicts and row maps share one row shape,
 * read by loadRow and written by writeRow.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class DataRecordSetHandler extends AbstractElementLoader
{
        private DataRecordSet recordSet;

        /**
         * Array position gives the case number in finish; for example, DataColumn is 3 and RowMap
         * is 6, so this order and the switch must change together.
         */
        private static final PerfectHashIndex recordSetNames = new PerfectHashIndex( new String[] { "ADOData", "AutoLinkComparison", "DataColumns", "DataColumn", "PrimaryKey", "RefreshConflict", "RowMap", } );

        public DataRecordSetHandler(DataRecordSet recordSet, BinaryRecordBase context) throws Exception
        {
                // The base class gets the record set's owner rather than the record set itself.
                super(recordSet.getOwner(), context);
                this.recordSet = recordSet;
        }

        @Override
        protected void finish() throws Exception
        {
                ElementCursor cursor = new ElementCursor();

                // Reads child element names until the closing DataRecordSet; a name outside the
                // table reaches no case and is passed over without loading anything.
                while (getReader().readTextUntil(cursor, "DataRecordSet"))
                {
                        switch (recordSetNames.indexOf(cursor.getValue()))
                        {
                            case 0:
                                loadADOData();
                                break;
                            case 1:
                                loadAutoLinkComparison();
                                break;
                            case 2:
                                loadDataColumns();
                                break;
                            case 3:
                                loadDataColumn();
                                break;
                            case 4:
                                loadPrimaryKey();
                                break;
                            case 5:
                                loadRefreshConflict();
                                break;
                            case 6:
                                loadRowMap();
                                break;
                        }
                }
        }

        @Override
        protected void loadBody() throws Exception
        {
                // Each attribute read uses the current property as its default, so an attribute
                // missing from the element leaves the record set unchanged; RowOrder and the two
                // Refresh flags are read as tri-state values.
                recordSet.setID(getReader().getIntAttribute("ID", recordSet.getID()));
                recordSet.setConnectionID(getReader().getIntAttribute("ConnectionID", recordSet.getConnectionID()));
                recordSet.setCommand(getReader().getStringAttribute("Command", recordSet.getCommand()));
                recordSet.setOptions(getReader().getIntAttribute("Options", recordSet.getOptions()));
                recordSet.setTimeRefreshed(getReader().getStringAttribute("TimeRefreshed", recordSet.getTimeRefreshed()));
                recordSet.setNextRowID(getReader().getIntAttribute("NextRowID", recordSet.getNextRowID()));
                recordSet.setName(getReader().getStringAttribute("Name", recordSet.getName()));
                recordSet.setRowOrder(getReader().getTriStateAttribute("RowOrder", recordSet.getRowOrder()));
                recordSet.setRefreshOverwriteAll(getReader().getTriStateAttribute("RefreshOverwriteAll", recordSet.getRefreshOverwriteAll()));
                recordSet.setRefreshNoReconciliationUI(getReader().getTriStateAttribute("RefreshNoReconciliationUI", recordSet.getRefreshNoReconciliationUI()));
                recordSet.setRefreshInterval(getReader().getIntAttribute("RefreshInterval", recordSet.getRefreshInterval()));
                recordSet.setReplaceLinks(getReader().getIntAttribute("ReplaceLinks", recordSet.getReplaceLinks()));
                recordSet.setChecksum(getReader().getIntAttribute("Checksum", recordSet.getChecksum()));
        }

        @Override
        protected void beforeWrite() throws Exception
        {
                // Attributes are written in the same order loadBody reads them, and the tri-state
                // properties go out through writeFlagAttribute.
                getWriter().writeIntAttribute("ID", recordSet.getID());
                getWriter().writeIntAttribute("ConnectionID", recordSet.getConnectionID());
            	getWriter().writeAttribute("Command", recordSet.getCommand());
                getWriter().writeIntAttribute("Options", recordSet.getOptions());
            	getWriter().writeAttribute("TimeRefreshed", recordSet.getTimeRefreshed());
                getWriter().writeIntAttribute("NextRowID", recordSet.getNextRowID());
            	getWriter().writeAttribute("Name", recordSet.getName());
                getWriter().writeFlagAttribute("RowOrder", recordSet.getRowOrder());
                getWriter().writeFlagAttribute("RefreshOverwriteAll", recordSet.getRefreshOverwriteAll());
                getWriter().writeFlagAttribute("RefreshNoReconciliationUI", recordSet.getRefreshNoReconciliationUI());
                getWriter().writeIntAttribute("RefreshInterval", recordSet.getRefreshInterval());
                getWriter().writeIntAttribute("ReplaceLinks", recordSet.getReplaceLinks());
                getWriter().writeIntAttribute("Checksum", recordSet.getChecksum());
        }

        @Override
        protected void writeContent() throws Exception
        {
                // Children are written in a fixed order: ADOData, then the DataColumns wrapper
                // with its columns, then each primary key, refresh conflict and row map.
                writeADOData("ADOData");
                writeDataColumns("DataColumns");
                writePrimaryKeys("PrimaryKey");
                writeRefreshConflicts("RefreshConflict");
                writeRowMaps("RowMap");
        }

        @Override
        public void write() throws Exception
        {
        	// The element and its content are emitted only when the element's isValid() returns
        	// false; otherwise nothing at all is written for this record set.
        	if (!getElement().isValid())
		{
			getWriter().writeStartElement(getElement().getPathNodeName(), 1);
			beforeWrite();
			writeContent();
			getWriter().endElement();
		}
        }
        
        public void loadADOData() throws Exception
        {
                // Stores the whole ADOData element as raw XML text, which writeADOData later hands
                // to writeRawElement.
                recordSet.setADOData(getReader().readXmlContent("ADOData"));
        }

        public void loadAutoLinkComparison()
        {
                // Fills the existing comparison object on the record set in place; no new object
                // is created.
                AutoLinkComparison comparison = recordSet.getAutoLinkComparison();
                comparison.setColumnName(getReader().getStringAttribute("ColumnName", comparison.getColumnName()));
                comparison.setContextType(getReader().getIntAttribute("ContextType", comparison.getContextType()));
                comparison.setContextTypeLabel(getReader().getStringAttribute("ContextTypeLabel", comparison.getContextTypeLabel()));
        }

        public void loadDataColumns()
        {
                // Reads only the sort attributes of the DataColumns wrapper; the columns inside
                // arrive as separate DataColumn elements, which loadDataColumn handles.
                DataColumnCollection columns = recordSet.getDataColumns();
                columns.setSortColumn(getReader().getStringAttribute("SortColumn", columns.getSortColumn()));
                columns.setSortAsc(getReader().getTriStateAttribute("SortAsc", columns.getSortAsc()));
        }

        public void loadDataColumn()
        {
                // A fresh column is built for each DataColumn element, so the defaults passed to
                // the attribute reads are the new column's initial values. The column is appended
                // only after all attributes are set, and duplicates are not checked.
                DataColumn column = new DataColumn(recordSet.getDataColumns().getOwner());
                column.setColumnNameID(getReader().getStringAttribute("ColumnNameID", column.getColumnNameID()));
                column.setName(getReader().getStringAttribute("Name", column.getName()));
                column.setLabel(getReader().getStringAttribute("Label", column.getLabel()));
                column.setOrigLabel(getReader().getStringAttribute("OrigLabel", column.getOrigLabel()));
                column.setLangID(getReader().getIntAttribute("LangID", column.getLangID()));
                column.setCalendar(getReader().getIntAttribute("Calendar", column.getCalendar()));
                column.setDataType(getReader().getIntAttribute("DataType", column.getDataType()));
                column.setUnitType(getReader().getStringAttribute("UnitType", column.getUnitType()));
                column.setCurrency(getReader().getIntAttribute("Currency", column.getCurrency()));
                column.setDegree(getReader().getIntAttribute("Degree", column.getDegree()));
                column.setDisplayWidth(getReader().getIntAttribute("DisplayWidth", column.getDisplayWidth()));
                column.setDisplayOrder(getReader().getIntAttribute("DisplayOrder", column.getDisplayOrder()));
                column.setMapped(getReader().getTriStateAttribute("Mapped", column.getMapped()));
                column.setHyperlink(getReader().getTriStateAttribute("Hyperlink", column.getHyperlink()));
                recordSet.getDataColumns().add(column);
        }

        public void loadPrimaryKey() throws Exception
        {
                // Primary keys are read as text values; a null or empty one is dropped, so blank
                // entries do not survive a load.
                String primaryKey = getReader().readStringValue();

                if (!StringHelper.isNullOrEmpty(primaryKey))
                {
                        recordSet.getPrimaryKeys().add(primaryKey);
                }
        }

        public void loadRefreshConflict()
        {
                // Each RefreshConflict element adds one Row, which loadRow builds from RowID,
                // ShapeID and PageID.
                recordSet.getRefreshConflicts().add(loadRow());
        }

        public void loadRowMap()
        {
                // Row maps use the same loadRow as refresh conflicts, so both lists hold rows of
                // the same shape.
                recordSet.getRowMaps().add(loadRow());
        }

        public Row loadRow()
        {
                // The row takes the record set's owner and starts with its own defaults, which
                // stand in for any of the three attributes that is absent.
                Row row = new Row(recordSet.getOwner());
                row.setRowID(getReader().getIntAttribute("RowID", row.getRowID()));
                row.setShapeID(getReader().getIntAttribute("ShapeID", row.getShapeID()));
                row.setPageID(getReader().getIntAttribute("PageID", row.getPageID()));
                return row;
        }

        public void writeADOData(String name) throws Exception
        {
                // The ADOData text is passed to writeRawElement as loadADOData stored it.
                getWriter().writeRawElement(name, recordSet.getADOData(), 1);
        }

        public void writeDataColumns(String name) throws Exception
        {
                // With no columns the DataColumns wrapper is skipped entirely, so its SortColumn
                // and SortAsc are not written either.
                if (recordSet.getDataColumns().getCount() != 0)
                {
                        getWriter().writeStartElement(name, 1);
                        DataColumnCollection columns = recordSet.getDataColumns();
                        getWriter().writeAttribute("SortColumn", columns.getSortColumn());
                        getWriter().writeFlagAttribute("SortAsc", columns.getSortAsc());
                        writeDataColumn("DataColumn");
                        getWriter().endElement();
                }
        }

        public void writeDataColumn(String name) throws Exception
        {
        	// Writes one DataColumn element per column in collection order, with the same
        	// attributes that loadDataColumn reads.
        	for (DataColumn column : recordSet.getDataColumns())
            	{
				getWriter().writeStartElement(name, 1);
				getWriter().writeAttribute("ColumnNameID", column.getColumnNameID());
				getWriter().writeAttribute("Name", column.getName());
				getWriter().writeAttribute("Label", column.getLabel());
				getWriter().writeAttribute("OrigLabel", column.getOrigLabel());
				getWriter().writeIntAttribute("LangID", column.getLangID());
				getWriter().writeIntAttribute("Calendar", column.getCalendar());
				getWriter().writeIntAttribute("DataType", column.getDataType());
				getWriter().writeAttribute("UnitType", column.getUnitType());
				getWriter().writeIntAttribute("Currency", column.getCurrency());
				getWriter().writeIntAttribute("Degree", column.getDegree());
				getWriter().writeIntAttribute("DisplayWidth", column.getDisplayWidth());
				getWriter().writeIntAttribute("DisplayOrder", column.getDisplayOrder());
				getWriter().writeFlagAttribute("Mapped", column.getMapped());
				getWriter().writeFlagAttribute("Hyperlink", column.getHyperlink());
				getWriter().endElement();
            	}
            
        }

        public void writePrimaryKeys(String name) throws Exception
        {
                for (String primaryID : recordSet.getPrimaryKeys())
                {
                        // Each key becomes its own PrimaryKey element, in list order.
                        getWriter().writeNonEmptyString(name, primaryID, 1);
                }
        }

        public void writeRefreshConflicts(String name) throws Exception
        {
                // Each conflict gets its own element; writeRow supplies only attributes, so these
                // elements have no children.
                for (Row conflict : recordSet.getRefreshConflicts())
                {
                        getWriter().writeStartElement(name, 1);
                        writeRow(conflict);
                        getWriter().endElement();
                }
        }

        public void writeRowMaps(String name) throws Exception
        {
                for (Row rowMap : recordSet.getRowMaps())
                {
                        getWriter().writeStartElement(name, 1);
                        writeRow(rowMap);
                        getWriter().endElement();
                }
        }

        public void writeRow(Row row) throws Exception
        {
                // Writes the three attributes that loadRow reads; they are looked up by name on
                // load, so the different order here does not matter.
                getWriter().writeIntAttribute("RowID", row.getRowID());
                getWriter().writeIntAttribute("PageID", row.getPageID());
                getWriter().writeIntAttribute("ShapeID", row.getShapeID());
        }
}
