/*
 * Reads a document-information element by walking its child cell or section names. An "AuthorList"
 * or "CommentList" entry is passed to a CommentsReader built over the same diagram and underlying
 * reader. Names are matched through a static perfect-hash table whose order must agree with the
 * switch cases. registerHandlers binds the same two names to method names for handler-based
 * dispatch.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class DocumentInfoReader extends BaseReader {
    private Diagram diagram;
    private static final PerfectHashIndex keywordTable = new PerfectHashIndex("AuthorList", "CommentList");

    public DocumentInfoReader(Diagram diagram, ReaderContext context) {
        super(diagram.getContext(), context);
        this.diagram = diagram;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // readCellOrSectionName advances the cursor and returns false once the element named by
        // the node's path ends; any index other than 0 or 1 matches no case and the name is
        // skipped.
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
            switch (keywordTable.indexOf(cursor.getValue())) {
                case 0:
                    loadAuthors();
                    break;
                case 1:
                    loadComments();
                    break;
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("AuthorList", new ElementHandler[]{new ElementHandler(this, "LoadAuthors")});
        getHandlers().register("CommentList", new ElementHandler[]{new ElementHandler(this, "LoadComments")});
    }

    public void loadComments() throws Exception {
        new CommentsReader(diagram, getReader()).load();
    }

    public void loadAuthors() throws Exception {
        new CommentsReader(diagram, getReader()).load();
    }

}
