/*
 * Writes the diagram's reviewers and page annotations as a Comments XML part. write() emits the
 * declaration and root element, then an AuthorList built from the document sheet's reviewers, then
 * a CommentList that walks the annotations of every page in page order, and finally closes the
 * root. Comment IDs are counted from 1 across all pages, so an annotation's ID depends on how many
 * annotations came before it on earlier pages.
 */
package com.aspose.diagram;

class CommentsWriter {
    private Diagram diagram;
    private XmlWriter writer;

    CommentsWriter(Diagram diagram, XmlWriter writer) {
        this.diagram = diagram;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeXmlDeclaration(true);
        writer.writeStartElement("Comments");
        writer.writeAttributeIfNotEmpty("xmlns", "http://schemas.microsoft.com/office/visio/2012/main");
        writer.writeBoolAttribute("ShowCommentTags", 2);
        writeAuthors();
        writeComments();
        writer.closeElement();
        writer.writeNewlineIfIndented();
        writer.beginSection();
    }

    private void writeAuthors() throws Exception {
        writer.writeStartElement("AuthorList");
        for (Reviewer r : diagram.getDocumentSheet().getReviewers()) {
            writer.writeStartElement("AuthorEntry");
            writer.writeAttributeIfNotEmpty("Name", r.getName().getValue());
            // This ID is the value that each CommentEntry's AuthorID refers back to.
            writer.writeIntAttribute("ID", r.getReviewerID().getValue());
            writer.closeElement();
        }

        writer.closeElement();
    }

    private void writeComments() throws Exception {
        int commentId = 1;
        writer.writeStartElement("CommentList");

        for (Page p : diagram.getPages()) {
            for (Annotation a : p.getPageSheet().getAnnotations()) {
                writer.writeStartElement("CommentEntry");
                writer.writeIntAttribute("AuthorID", a.getReviewerID().getValue());
                writer.writeIntAttribute("PageID", p.getID());
                // Only a negative shape ID drops the ShapeID attribute, so shape ID 0 is still
                // written.
                if (a.getShapeID() >= 0) {
                    writer.writeIntAttribute("ShapeID", a.getShapeID());
                }

                writer.writeDateAttribute("Date", a.getDate().getValue());
                writer.writeDateAttribute("EditDate", a.getEditDate().getValue());
                // The counter is shared across pages: with 2 annotations on the first page and 3
                // on the second, the second page's comments get IDs 3 to 5.
                writer.writeIntAttribute("CommentID", commentId);
                commentId++;
                writer.writeEscapedText(a.getComment().getValue());
                writer.closeElement();
            }
        }

        writer.closeElement();
    }
}
