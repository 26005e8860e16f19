/*
 * Converts each page of the diagram, in iteration order, into a CellState that is added to the
 * document's page set. For each page it sets the name and view scale and attaches an identity
 * owner transform. It maps the view center through that transform into row and column, fixes the
 * start, end and line counts, and takes the span count from the drawing-scale unit. A
 * ShapeTreeBuilder then runs over the page before the state is stored.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;

import java.util.Iterator;

class PagesWriter extends ShapeTransformBase {
    private Diagram diagram;
    private DocumentModel document;

    public PagesWriter(Diagram diagram, DocumentModel document) {
        this.diagram = diagram;
        this.document = document;
    }

    @Override
    public void begin() {
        Iterator<Page> pages = diagram.getPages().iterator();
        while (pages.hasNext()) {
            writePage(pages.next());
        }
    }

    private void writePage(Page page) {
        CellState state = new CellState(document);

        state.setName(document.getThemes().getNames().get(page.getNameU()));
        state.setName(page.getNameU());
        state.setWeight(page.getViewScale());

        // The page's transform is the identity: the page keeps its own drawing units.
        state.setOwner(new NamedReference(page.getNameU(), new com.aspose.diagram.pdf.AffineMatrix()));

        PointF cell = new PointF((float) page.getViewCenterX(), (float) page.getViewCenterY());
        // With the identity matrix the point is unchanged, and the int casts truncate it; a view
        // center of (4.25, 5.5) gives row 4 and column 5.
        cell = state.getOwner().getValue().transformPoint(cell);

        state.setRow((int) cell.getX());
        state.setColumn((int) cell.getY());

        state.setStartIndex(50);
        state.setEndIndex(81);
        state.setLineCount(44);
        state.setSpanCount(page.getPageSheet().getPageProps().getDrawingScale().getUfe().getUnit());

        // The state is added to the page set only after the builder has run over the page.
        new ShapeTreeBuilder(page, state).begin();

        document.getPageSet().add(state);
    }
}
