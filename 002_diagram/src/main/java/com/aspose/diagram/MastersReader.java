/*
 * Loads master shapes: readElements walks child names until the masters node ends and, for each
 * Master, readMaster builds a Master under that node, loads its sheet through MasterSheetLoader
 * and only then adds it to the diagram's masters.
 */
package com.aspose.diagram;

class MastersReader extends BaseReader {

    private Diagram diagram;
    
    public MastersReader(Diagram diagram, ReaderContext loadContext) {
        super(diagram.getMasters().getContext(), loadContext);
        this.diagram = diagram;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
            if ("Master".equals(cursor.getValue())) {
                readMaster();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Registers the same Master action under the handler name ReadMaster.
        getHandlers().register("Master", new ElementHandler[] {
                new ElementHandler(this, "ReadMaster")});
    }

    public void readMaster() throws Exception {
        Master master = new Master(getNode());
        new MasterSheetLoader(diagram, master, getReader()).load();
        diagram.getMasters().add(master);
    }
}
