/*
 * Reads a line-format list element. For each "ln" child found under this node, it loads a new
 * ThemeLineFormat with LineStyleLoader. It then sets that format's pattern from the source
 * LineFormatList. The same "ln" name is also registered with a handler named ReadNewLine.
 */
package com.aspose.diagram;

class NewLineStyleReader extends BaseReader {

    private LineFormatList source;

    public NewLineStyleReader(LineFormatList source, ReaderContext context) {
        super(source.getContext(), context);
        this.source = source;
    }

    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Loops until readCellOrSectionName reports no further name inside this node; names other
        // than "ln" are skipped.
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
            if ("ln"
                    .equals(cursor.getValue())) {
                readNewLine();
            }
        }
    }

    protected void registerHandlers() throws Exception {
        getHandlers().register("ln"
                , new ElementHandler[]{new ElementHandler(this, "ReadNewLine")});
    }

    public void readNewLine() throws Exception {
        ThemeLineFormat mask = new ThemeLineFormat(getNode());
        LineStyleLoader reader = new LineStyleLoader(mask, getReader());
        reader.load();
        // Runs after load, so the format passed to readPattern already holds the loaded values.
        mask.setPattern(source.readPattern(mask));
    }
}
