package com.aspose.diagram;

import java.util.HashMap;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads authors into the document sheet's reviewers, and comments into the annotations of their
 * pages.
 */
class CommentsReader extends BaseReader {

    private Diagram diagram;
    /**
     * Holds the last comment read. A skipped comment leaves the previous one here.
     */
    private Annotation comment;
    /**
     * Per page: the next row of its sheet's Annotation section to match, and the number of rows.
     */
    private final HashMap<Page, int[]> sheetRows = new HashMap<Page, int[]>();

    private static final PerfectHashIndex ENTRY_NAMES = new PerfectHashIndex(
            "AuthorEntry",
            "CommentEntry"
    );

    public CommentsReader(Diagram diagram, ReaderContext reader) {
        super(diagram.getContext(), reader);
        this.diagram = diagram;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor he = new ElementCursor(); he.setValue("");
        while (reader.readCellOrSectionName(he, getNode().getPathNodeName())) {
            switch (ENTRY_NAMES.indexOf(he.getValue())) {
                case 0:
                    readAuthor();
                    break;
                case 1:
                    readComment();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("AuthorEntry",
                new ElementHandler[]{new ElementHandler(this, "ReadAuthor")});
        getHandlers().register("CommentEntry",
                new ElementHandler[]{new ElementHandler(this, "ReadComment")});
    }

    /**
     * The IX is the reviewer count before adding, so the first reviewer gets 0. An author whose ID
     * already exists is not added.
     */
    public void readAuthor() {
        Reviewer rev = new Reviewer(diagram.getDocumentSheet().getContext());

        // Read name
        rev.getName().setValue(getReader().getStringAttribute("Name", rev.getName().getValue()));

        rev.getReviewerID().setValue(getReader().getIntAttribute("ID", rev.getReviewerID().getValue()));

        // Read initials
        rev.getInitials().setValue(getReader().getStringAttribute("Initials", rev.getInitials().getValue()));

        // Set the reviewer index
        rev.setIX(diagram.getDocumentSheet().getReviewers().getCount());

        // Add the reviewer only if none with this ID exists yet
        if (diagram.getDocumentSheet().getReviewers().getReviewer(rev.getReviewerID().getValue()) == null)
            diagram.getDocumentSheet().getReviewers().add(rev);
    }

    public void readComment() throws Exception {
        // PageID defaults to 0. If no page has that ID, the comment is skipped entirely.
        int page_id = getReader().getIntAttribute("PageID", 0);
        Page page = diagram.getPages().getPage(page_id);
        if (page == null)
            return;
        // The page's entries match, in order, the rows its sheet's Annotation section gave: such a
        // row keeps its place, marker and language, and the entry adds its shape and dates.
        int[] rows = sheetRows.get(page);
        if (rows == null) {
            rows = new int[] { 0, page.getPageSheet().getAnnotations().getCount() };
            sheetRows.put(page, rows);
        }
        boolean fromSheet = rows[0] < rows[1];
        // The annotation is added to the page before its text is read, so if readText throws, it
        // stays in the collection without text.
        comment = fromSheet ? page.getPageSheet().getAnnotations().get(rows[0]++) : new Annotation(page.getPageSheet().getContext());
        // If reading either date fails, the date values not yet read keep their defaults and the
        // rest of the comment still loads.
        try {
            comment.getDate().setValue(getReader().getDateTimeAttribute("Date", comment.getDate().getValue()));
            comment.getEditDate().setValue(getReader().getDateTimeAttribute("EditDate", comment.getEditDate().getValue()));
        } catch (Exception ex) {
        }
        if (fromSheet) {
            comment.setShapeID(getReader().getIntAttribute("ShapeID", comment.getShapeID()));
            return;
        }

        // CommentID defaults to the current IX. The IX is then set to CommentID minus one, so
        // CommentID 3 gives IX 2.
        comment.getMarkerIndex().setValue(getReader().getIntAttribute("CommentID", comment.getIX()));

        // The author for the comment
        comment.getReviewerID().setValue(getReader().getIntAttribute("AuthorID", comment.getReviewerID().getValue()));

        // IX is the marker index minus one
        comment.setIX(comment.getMarkerIndex().getValue() - 1);

        comment.setShapeID(getReader().getIntAttribute("ShapeID", comment.getShapeID()));

        // Set the X and Y values of the comment
        if (comment.getShapeID() > 0) {
            // A shape comment is placed at PinX + LocPinX and PinY + LocPinY; PinX 2 and LocPinX
            // 0.5 give X 2.5. If the shape is not found, X and Y keep their defaults.
            Shape shape = page.getShapes().getShape(comment.getShapeID());
            if (shape != null) {
                comment.getX().setValue(shape.getXForm().getPinX().getValue() + shape.getXForm().getLocPinX().getValue());
                comment.getY().setValue(shape.getXForm().getPinY().getValue() + shape.getXForm().getLocPinY().getValue());
            }
        } else {
            // A comment with no shape is placed at the page's left and top print margins.
            comment.getX().setValue(page.getPageSheet().getPrintProps().getPageLeftMargin().getValue());
            comment.getY().setValue(page.getPageSheet().getPrintProps().getPageTopMargin().getValue());
        }

        // Finally add the comment
        page.getPageSheet().getAnnotations().add(comment);

        // Read the item's content
        comment.getComment().setValue(getReader().readStringValue());
    }
}
