package com.aspose.diagram;

/**
 * Loads the rows of a page sheet's Annotation section, as AnnotationRowWriter writes them, into the
 * page's annotations.
 */
class AnnotationLoader extends StyleSheetNode {
    private Annotation annotation;
    private AnnotationCollection annotations;

    public AnnotationLoader(PathNode node, AnnotationCollection annotations, ReaderContext context) {
        super(node, context);

        this.annotations = annotations;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // A Row must come before its cells, as in ReviewerLoader.
        while (reader.readCellOrSectionName(cursor, "Section")) {
            if ("Row".equals(cursor.getValue()))
                addAnnotation();
            else if ("X".equals(cursor.getValue()))
                loadCell(annotation.getX());
            else if ("Y".equals(cursor.getValue()))
                loadCell(annotation.getY());
            else if ("ReviewerID".equals(cursor.getValue()))
                loadCell(annotation.getReviewerID());
            else if ("MarkerIndex".equals(cursor.getValue()))
                loadCell(annotation.getMarkerIndex());
            else if ("Comment".equals(cursor.getValue()))
                loadCell(annotation.getComment());
            else if ("LangID".equals(cursor.getValue()))
                loadCell(annotation.getLangID());
        }
    }

    /**
     * No attributes are read from the section node.
     */
    @Override
    protected void readAttributes() {
    }

    public void addAnnotation() {
        annotation = new Annotation(getNode());
        annotation.setIX(getReader().getIntAttribute("IX", Integer.MIN_VALUE));
        annotations.add(annotation);
    }
}
