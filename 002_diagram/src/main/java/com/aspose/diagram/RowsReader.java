package com.aspose.diagram;

/**
 * Steps over Row children without keeping any of their data.
 */
class RowsReader extends SheetLoader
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

        // The cursor starts empty before the first nextChild call.
        cursor.setValue("");

        while (elementReader.nextChild(cursor, "Row"))
        {
            // rows are consumed without being read
        }
    }
}
