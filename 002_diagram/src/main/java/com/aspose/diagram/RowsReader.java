/*
 * Skips over the Row children of a node. readElements advances the reader through each cell or
 * section name until the Row element ends, and nothing is stored.
 */
package com.aspose.diagram;

class RowsReader extends BaseReader
{
    public RowsReader(PathNode path, ReaderContext context)
    {
        super(path, context);
    }

    @Override
    protected void readElements()
        throws Exception
    {
        ElementCursor cursor = new ElementCursor();

        cursor.setValue("");

        while (reader.readCellOrSectionName(cursor, "Row"))
        {
            // rows are consumed without being read
        }
    }
}
