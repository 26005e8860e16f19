/*
 * Draws a sequence diagram on the first page of a given diagram from the layout data held in a
 * LayoutSettings context. apply() first enlarges the page, never shrinking it, because every later
 * step measures y down from the page height. It then imports every stencil master by key before
 * adding the title, the participants, the nested blocks, the messages and the notes, in that
 * order. Context measures are divided by 72, and millimetre sizes by 25.4, to get page units.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.ResourceLoader;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import java.util.ArrayList;

class SequenceDiagramBuilder {
    private LayoutSettings context;

    private static String solidRightArrowKey = "message.solid.right.arrow";
    private static String dottedRightArrowKey = "message.dotted.right.arrow";
    private static String solidLeftArrowKey = "message.solid.left.arrow";
    private static String dottedLeftArrowKey = "message.dotted.left.arrow";
    private static String noteKey = "note";
    private static String participantKey = "participant";
    private static String participantLineKey = "participant.line";
    private static String boxKey = "box";
    private static String boxElseKey = "box.else";
    private static String actorKey = "actor";
    private static String titleKey = "title";
    private static String dynamicConnectorKey = "Dynamic connector";
    /**
     * apply imports each of these keys from the sequence stencil before it adds any shape that
     * uses one of them.
     */
    private static String[] allKeys = {solidRightArrowKey, dottedRightArrowKey, solidLeftArrowKey,
            dottedLeftArrowKey, noteKey, participantKey, boxKey, boxElseKey, actorKey, titleKey, participantLineKey, dynamicConnectorKey};

    // the keywords of the block codes the parser gives: loop 0, alt 1, else 2, par 3, opt 4, critical 5
    private static String[] blockKeywords = {"loop", "alt", "else", "par", "opt", "critical"};

    /**
     * While true, computeHeight reserves room below the messages for the bottom row of participant
     * shapes.
     */
    private boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * The context is required; a null context throws IllegalArgumentException.
     */
    public SequenceDiagramBuilder(LayoutSettings context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }

        this.context = context;
    }


    public Diagram apply(Diagram diagram) throws Exception {
        Page page = diagram.getPages().get(0);
        page.setName("page1");
        page.setNameU("page1");

        // A computed size only replaces the current page width or height when it is larger than
        // that value.
        double width = computeWidth();
        double height = computeHeight();
        if (width > page.getPageSheet().getPageProps().getPageWidth().getValue()) {
            page.getPageSheet().getPageProps().getPageWidth().setValue(width);
        }

        if (height > page.getPageSheet().getPageProps().getPageHeight().getValue()) {
            page.getPageSheet().getPageProps().getPageHeight().setValue(height);
        }

        DiagramModel model = ResourceLoader.getSequenceDiagramStencil();
        for (String s : allKeys) {
            diagram.addMasterFromDocument(model, s);
        }

        addTitle(diagram, page);
        addParticipants(diagram, page);
        addBlocks(diagram, page);
        addMessages(diagram, page);
        addNotes(diagram, page);

        return diagram;
    }

    /**
     * An empty shape list returns 400. Otherwise the width is derived from the last entry only:
     * getHeight 300, entry width 100 and context width 50 give 450 / 72 = 6.25.
     */
    private double computeWidth() {
        if (context.getShapes().size() == 0) {
            return 400;
        }

        int index = context.getShapes().size() - 1;
        // getHeight is the same horizontal offset that addParticipants uses for a participant's
        // left edge.
        PageSettings y = (PageSettings) context.getShapes().get(index);
        return ((y.getHeight() + y.getDefaultWidth() + context.getDefaultWidth()) / 72.0);
    }

    /**
     * With totalSpacing 500, defaultHeight 40 and labelSpacing 20, the result is 560 / 72 ≈ 7.78.
     */
    private double computeHeight() {
        int f = context.getTotalSpacing();
        if (getEnabled()) {
            f += context.getDefaultHeight() + context.getLabelSpacing();
        }

        return (f / 72.0);
    }

    /**
     * There is no title shape when the name is null or empty.
     */
    private void addTitle(Diagram diagram, Page page) throws Exception {
        if (StringHelper.isNullOrEmpty(context.getName())) {
            return;
        }

        double w = 60.0 / 25.4;
        double h = 10.0 / 25.4;
        // The 60 by 10 mm box is centred on the computed width, and its top edge sits snapSpacing
        // below the page top, since half its height is subtracted from the centre.
        long index = diagram.addShape(computeWidth() / 2.0,
                page.getPageSheet().getPageProps().getPageHeight().getValue() - (context.getSnapSpacing() / 72.0) - (h / 2.0), w, h, titleKey, 0);
        Shape shape = page.getShapes().getShape(index);
        shape.getText().getValue().add(new Txt(context.getName()));
    }

    private void addParticipants(Diagram diagram, Page page) throws Exception {
        // A title pushes both participant rows down by the page margin.
        double margin = StringHelper.isNullOrEmpty(context.getName()) ? 0.0 : context.getPageMargin();
        for (PageSettings y : (ArrayList<PageSettings>) context.getShapes()) {
            // The centre is the left offset plus half the width: getHeight 100 and width 80 give
            // 1.39 + 0.56 ≈ 1.94.
            double x = (y.getHeight() / 72.0) + ((y.getDefaultWidth() / 72.0) / 2);
            double topY = (page.getPageSheet().getPageProps().getPageHeight().getValue() - ((context.getSnapSpacing() + margin + context.getDefaultHeight() / 2) / 72.0));
            Shape topShape;
            long index;
            // Width code 0 selects the actor master, whose text goes on its first child and needs
            // refreshData. Any other code uses the participant master, whose text goes on the
            // shape itself.
            switch (y.getWidth()) {
                case 0:
                    index = diagram.addShape(x, topY, y.getDefaultWidth() / 72.0, context.getDefaultHeight() / 72.0, actorKey, 0);
                    topShape = page.getShapes().getShape(index);
                    Shape shape1 = topShape.getShapes().get(0);
                    shape1.getText().getValue().add(new Txt(y.getValue()));
                    topShape.refreshData();
                    break;
                default:
                    index = diagram.addShape(x, topY, y.getDefaultWidth() / 72.0, context.getDefaultHeight() / 72.0, participantKey, 0);
                    topShape = page.getShapes().getShape(index);
                    topShape.getText().getValue().add(new Txt(y.getValue()));
                    break;
            }

            // computeHeight is already divided by 72. When enabled, this works out to a centre
            // (totalSpacing + defaultHeight / 2) / 72 below the page top, so the bottom shape's
            // top edge lies at totalSpacing.
            double bottomY = (page.getPageSheet().getPageProps().getPageHeight().getValue() - (computeHeight() - context.getLabelSpacing() / 72.0 - (context.getDefaultHeight() / 2) / 72.0));
            Shape bottomShape;
            switch (y.getWidth()) {
                case 0:
                    index = diagram.addShape(x, bottomY, y.getDefaultWidth() / 72.0, context.getDefaultHeight() / 72.0, actorKey, 0);
                    bottomShape = page.getShapes().getShape(index);
                    Shape shape2 = bottomShape.getShapes().get(0);
                    shape2.getText().getValue().add(new Txt(y.getValue()));
                    bottomShape.refreshData();
                    break;
                default:
                    index =  diagram.addShape(x, bottomY, y.getDefaultWidth() / 72.0, context.getDefaultHeight() / 72.0, participantKey, 0);
                    bottomShape = page.getShapes().getShape(index);
                    bottomShape.getText().getValue().add(new Txt(y.getValue()));
                    break;
            }

            // The connector is created at the origin. The next call then glues it between this
            // participant's top and bottom shapes.
            index = page.addShape(0, 0, dynamicConnectorKey);

            page.connectShapesViaConnector(topShape, 1, bottomShape, 0, page.getShapes().getShape(index));
        }
    }

    private void addBlocks(Diagram diagram, Page page) throws Exception {
        for (int i = 0; i < context.getLayers().size(); i++) {
            addBlock(diagram, page, (TreeNode) context.getLayers().get(i), false);
        }
    }

    /**
     * A node with a zero left or top value is skipped, together with its children and its parent.
     */
    private void addBlock(Diagram diagram, Page page, TreeNode node, boolean isElse) throws Exception {
        if (node.getLeft() == 0 || node.getTop() == 0) {
            return;
        }

        // getRight and getBottom are the horizontal edges and getLeft and getTop the vertical
        // ones. For example, right 100 and bottom 300 give a centre at 200 / 72 ≈ 2.78 and a width
        // of 200 / 72.
        double x = (node.getRight() + node.getBottom()) / 72.0 / 2.0;
        double y = (page.getPageSheet().getPageProps().getPageHeight().getValue() - (node.getLeft() + node.getTop()) / 72.0 / 2.0);
        String boxStyle = SequenceDiagramBuilder.boxKey;
        if (isElse) {
            boxStyle = boxElseKey;
        }

        long addedIndex =  diagram.addShape(x, y, (node.getBottom() - node.getRight()) / 72.0, (node.getTop() - node.getLeft()) / 72.0, boxStyle, 0);
        Shape shape = page.getShapes().getShape(addedIndex);

        // Else boxes take only the title, on child 0. Other boxes take the keyword on child 0
        // and the title on child 1, so their masters need both children.
        if (isElse) {
            Shape text = shape.getShapes().get(0);
            text.getText().getValue().add(new Txt(node.getTitle()));
        } else {
            Shape text = shape.getShapes().get(0);
            // The level indexes blockKeywords, so a level outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            text.getText().getValue().add(new Txt(blockKeywords[node.getLevel()]));
            text = shape.getShapes().get(1);
            text.getText().getValue().add(new Txt(node.getTitle()));
        }

        for (int i1 = 0; i1 < node.getChildren().size(); i1++) {
            addBlock(diagram, page, (TreeNode) node.getChildren().get(i1), false);
        }

        // When a parent node is set, it is drawn again with the else master and only its title.
        if (node.getParent() != null) {
            addBlock(diagram, page, node.getParent(), true);
        }
    }

    private void addMessages(Diagram diagram, Page page) throws Exception {
        for (int i = 0; i < context.getConnectors().size(); i++) {
            PropertyEntry q = (PropertyEntry) context.getConnectors().get(i);
            // getName is matched to the sending participant and getCaption to the receiving one. A
            // message is dropped when either end cannot be found.
            PageSettings y1 = findEntity(q.getName());
            PageSettings y2 = findEntity(q.getCaption());
            if (y1 == null ||  y2 == null) {
                continue;
            }
            // Integer arithmetic is used here, so a width of 81 adds 40 to the offset.
            int center1 = y1.getHeight() + y1.getDefaultWidth() / 2;
            int center2 = y2.getHeight() + y2.getDefaultWidth() / 2;
            // Dividing by 144 takes the midpoint and converts it in one step: centres 140 and 340
            // give x = 480 / 144 ≈ 3.33 and a width of 200 / 72. The top edge of the 12 mm arrow
            // lies getCount points below the page top.
            long index = diagram.addShape((center1 + center2) / 144.0,
                    page.getPageSheet().getPageProps().getPageHeight().getValue() - ((q.getCount()) / 72.0 + 6.0 / 25.4),
                    Math.abs(center2 - center1) / 72.0, 12.0 / 25.4, arrowStyle(StringBuilderHelper.intToText(Integer.valueOf(q.getIndex())), center1, center2), 0);
            Shape shape = page.getShapes().getShape(index);
            // The item names are joined with no separator and placed on child 1 of the arrow
            // master.
            if (q.getItems().size() > 0) {
                String s = "";
                for (int i2 = 0; i2 < q.getItems().size(); i2++) {
                    s += ((NameAndFlag) q.getItems().get(i2)).getName();
                }
                Shape text = shape.getShapes().get(1);
                text.getText().getValue().add(new Txt(s));
            }
            shape.refreshData();
        }
    }

    /**
     * The dashed message codes, 3 (-->>) and 5 (--x), select a dotted arrow. Equal centres give a
     * left arrow.
     */
    private String arrowStyle(String s, int i, int i1) {
        String result = null;
        if (s.equals("3") || s.equals("5")) {
            if (i < i1) {
                result = SequenceDiagramBuilder.dottedRightArrowKey;
            } else {
                result = dottedLeftArrowKey;
            }
        } else if (i < i1) {
            result = solidRightArrowKey;
        } else {
            result = solidLeftArrowKey;
        }
        return result;
    }

    /**
     * The lookup makes three passes and the first match wins: the name as given, then the name
     * with spaces replaced by underscores, then each value with underscores compared with either
     * form. For example, "Web Server" finds name "Web_Server" in the second pass.
     */
    private PageSettings findEntity(String s) {
        for (PageSettings y : (ArrayList<PageSettings>) context.getShapes()) {
            if (StringHelper.equalsText(y.getName(), s)) {
                return y;
            }
        }

        String s1 = StringHelper.replaceAll(s, " ", "_");
        for (PageSettings y : (ArrayList<PageSettings>) context.getShapes()) {
            if (StringHelper.equalsText(y.getName(), s1)) {
                return y;
            }
        }

        for (PageSettings y : (ArrayList<PageSettings>) context.getShapes()) {
            if (StringHelper.equalsText(StringHelper.replaceAll(y.getValue(), " ", "_"), s) ||
                    StringHelper.equalsText(StringHelper.replaceAll(y.getValue(), " ", "_"), s1)) {
                return y;
            }
        }

        return null;
    }

    private void addNotes(Diagram diagram, Page page) throws Exception {
        for (int i = 0; i < context.getGuides().size(); i++) {
            GroupItem g = (GroupItem) context.getGuides().get(i);

            if (g.getMembers().size() == 0) {
                continue;
            }

            ArrayList list = g.getMembers();
            if (list.size() == 0) {
                continue;
            }

            double x = 0.0;
            double width = 0.0;
            // The note's top edge lies getIndex points below the page top, and its height is
            // getSize.
            double y = page.getPageSheet().getPageProps().getPageHeight().getValue() -
                        (g.getIndex() + g.getSize() / 2.0) / 72.0;
            // "right of" is tested first, so a label holding both phrases gives a right-hand note.
            // The 160-point note starts 20 points right of the first member's centre: a centre of
            // 200 gives x = (220 + 80) / 72 ≈ 4.17.
            if (g.getLabel().indexOf("right of") >= 0) {
                PageSettings y1 = (PageSettings)list.get(0);
                int center = (y1.getHeight() + y1.getDefaultWidth() / 2 + 20);
                width = 160;
                x = (center + width / 2.0) / 72.0;
            } else if (g.getLabel().indexOf("left of") >= 0) {
                PageSettings y1 = (PageSettings)list.get(0);
                int center = (y1.getHeight() + y1.getDefaultWidth() / 2 - 180);
                width = 160;
                x = (center + width / 2.0) / 72.0;
            } else {
                // Otherwise the note spans from 20 points before the first member's centre to 20
                // points after the last member's centre. Centres 100 and 400 give width 340 and x
                // = (80 + 170) / 72 ≈ 3.47.
                int left = ((PageSettings)list.get(0)).getHeight() + ((PageSettings)list.get(0)).getDefaultWidth() / 2 - 20;
                int right = ((PageSettings)list.get(list.size() - 1)).getHeight() +
                            ((PageSettings)list.get(list.size() - 1)).getDefaultWidth() / 2 + 20;
                width = right - left;
                x = (left + width / 2.0) / 72.0;
            }

            long index =  diagram.addShape(x, y, width / 72.0, g.getSize() / 72.0, noteKey, 0);
            Shape shape = page.getShapes().getShape(index);
            if (g.getChildren().size() > 0) {
                String s = "";
                // The child names are joined with no separator into the note's own text.
                for (int i2 = 0; i2 < g.getChildren().size(); i2++) {
                    s += ((NameAndFlag) g.getChildren().get(i2)).getName();
                }

                shape.getText().getValue().add(new Txt(s));
            }
        }
    }
}
