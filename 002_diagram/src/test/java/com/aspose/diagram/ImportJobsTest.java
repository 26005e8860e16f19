package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Import of formats the library does not save: SVG (load format 15, chosen by the .svg extension),
 * HTML (load format 13, chosen by .html) and Mermaid (load format 14, chosen by the .mmd extension; masters from the stencils in the
 * resources).
 */
class ImportJobsTest
{
    @TempDir
    Path dir;

    @Test
    void importsSvgElementsAsShapes() throws Exception
    {
        Path svg = dir.resolve("two.svg");
        Files.write(svg, ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"100\">"
                + "<rect x=\"10\" y=\"10\" width=\"50\" height=\"30\"/>"
                + "<circle cx=\"120\" cy=\"50\" r=\"20\"/></svg>").getBytes(StandardCharsets.UTF_8));

        Diagram diagram = new Diagram(svg.toString());

        assertEquals(1, diagram.getPages().getCount());
        assertEquals(2, diagram.getPages().get(0).getShapes().getCount());
    }

    /** A path whose first subpath ends in Z before a second M is closed: it goes back to its start and is filled. */
    @Test
    void closesAnSvgSubpathEndedByZBeforeTheNextMove() throws Exception
    {
        Path svg = dir.resolve("closed.svg");
        Files.write(svg, ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"100\">"
                + "<path d=\"M10 10 L60 10 L60 60 Z M100 10 L150 10\" fill=\"red\"/></svg>").getBytes(StandardCharsets.UTF_8));

        Shape shape = new Diagram(svg.toString()).getPages().get(0).getShapes().get(0);

        Geom geom = shape.getGeoms().get(0);
        assertEquals(1, shape.getFill().getFillPattern().getValue());
        MoveTo start = (MoveTo) geom.getCoordinateCol().get(0);
        LineTo back = (LineTo) geom.getCoordinateCol().get(3);
        assertEquals(start.getX().getValue(), back.getX().getValue(), 1e-9);
        assertEquals(start.getY().getValue(), back.getY().getValue(), 1e-9);
        assertTrue(geom.getCoordinateCol().get(4) instanceof MoveTo);
    }

    /** An SVG style's stroke-linejoin: round is join 2, bevel join 1, miter (and square, a cap) join 0. */
    @Test
    void readsTheSvgLineJoinOfAStyle()
    {
        String[] joins = { "round", "bevel", "miter", "square" };
        int[] codes = { 2, 1, 0, 0 };
        for (int i = 0; i < joins.length; i++)
        {
            SvgStyleParser style = new SvgStyleParser();
            style.setLabel("stroke-linejoin:" + joins[i]);
            assertEquals(codes[i], style.getStrokeLineJoin(), joins[i]);
        }
    }

    /** An SVG style's stroke-linecap: round is cap 2, square cap 1, butt (and bevel, a join) cap 0. */
    @Test
    void readsTheSvgLineCapOfAStyle()
    {
        String[] caps = { "round", "square", "butt", "bevel" };
        int[] codes = { 2, 1, 0, 0 };
        for (int i = 0; i < caps.length; i++)
        {
            SvgStyleParser style = new SvgStyleParser();
            style.setLabel("stroke-linecap:" + caps[i]);
            assertEquals(codes[i], style.getStrokeLineCap(), caps[i]);
        }
    }

    /** The title goes to the document's properties; a heading and each table cell become text shapes, the cells of a row side by side. */
    @Test
    void importsHtmlHeadingsAndTableCellsAsTextShapes() throws Exception
    {
        Path html = dir.resolve("plan.html");
        Files.write(html, ("<html><head><title>Plan</title></head><body><h1>Heading</h1>"
                + "<table><tr><td>one</td><td>two</td></tr></table></body></html>").getBytes(StandardCharsets.UTF_8));

        Diagram diagram = new Diagram(html.toString());

        assertEquals("Plan", diagram.getDocumentProps().getTitle());
        Page page = diagram.getPages().get(0);
        assertEquals(3, page.getShapes().getCount());
        Map<Long, String> texts = texts(page);
        assertEquals("Heading", texts.get(1L));
        assertEquals("one", texts.get(2L));
        assertEquals("two", texts.get(3L));
        Shape one = page.getShapes().getShape(2), two = page.getShapes().getShape(3);
        assertEquals(one.getXForm().getPinY().getValue(), two.getXForm().getPinY().getValue());
        assertTrue(two.getXForm().getPinX().getValue() > one.getXForm().getPinX().getValue());
        assertTrue(page.getShapes().getShape(1).getXForm().getPinY().getValue() > one.getXForm().getPinY().getValue());
    }

    /** Texts of the page's shapes by shape ID; a group's text is that of its members. */
    private static Map<Long, String> texts(Page page) throws Exception
    {
        Map<Long, String> texts = new HashMap<Long, String>();
        for (Shape shape : page.getShapes())
        {
            String text = shape.getText().getValue().getText();
            for (Shape member : shape.getShapes())
                text += member.getText().getValue().getText();
            texts.put(shape.getID(), text);
        }
        return texts;
    }

    /** A top-down flowchart: its nodes are shapes of their masters with their labels, one below the other, and its edges connectors glued to them, a label with its text block. */
    @Test
    void importsMermaidFlowchartNodesAndGluedEdges() throws Exception
    {
        Path mmd = dir.resolve("flow.mmd");
        Files.write(mmd, "graph TD\n  A[Start] --> B{Ok?}\n  B -->|yes| C([End])\n".getBytes(StandardCharsets.UTF_8));

        Page page = new Diagram(mmd.toString()).getPages().get(0);

        assertEquals(5, page.getShapes().getCount());
        Map<Long, String> texts = texts(page);
        Map<String, Shape> nodes = new HashMap<String, Shape>();
        for (Shape shape : page.getShapes())
            nodes.put(shape.getMaster().getName() + ":" + texts.get(shape.getID()), shape);
        Shape start = nodes.get("Rectangle:Start");
        Shape ok = nodes.get("Diamond:Ok?");
        Shape end = nodes.get("Stadium:End");
        assertTrue(start.getXForm().getPinY().getValue() > ok.getXForm().getPinY().getValue());
        assertTrue(ok.getXForm().getPinY().getValue() > end.getXForm().getPinY().getValue());

        Shape yes = nodes.get("Dynamic connector:yes");
        assertTrue(yes.getOneD());
        assertTrue(yes.getTextXForm().getTxtWidth().getValue() > 0);
        assertEquals(4, page.getConnects().getCount());
        for (Connect connect : page.getConnects())
        {
            boolean begin = "BeginX".equals(connect.getFromCell());
            if (connect.getFromSheet() == yes.getID())
                assertEquals(begin ? ok.getID() : end.getID(), connect.getToSheet());
            else
                assertEquals(begin ? start.getID() : ok.getID(), connect.getToSheet());
        }
    }

    /** A flowchart LR runs its nodes left to right along one row, RL right to left. */
    @Test
    void laysOutMermaidFlowchartLeftToRightAndRightToLeft() throws Exception
    {
        for (String direction : new String[] { "LR", "RL" })
        {
            Path mmd = dir.resolve(direction + ".mmd");
            Files.write(mmd, ("flowchart " + direction + "\n  A[Receive order] --> B{In stock?}\n  B -->|yes| C[Ship]\n"
                    + "  B -->|no| D(Back order)\n  D --> C\n").getBytes(StandardCharsets.UTF_8));

            Page page = new Diagram(mmd.toString()).getPages().get(0);

            Map<Long, String> texts = texts(page);
            Map<String, Double> pinX = new HashMap<String, Double>();
            for (Shape shape : page.getShapes())
                pinX.put(texts.get(shape.getID()), shape.getXForm().getPinX().getValue() * ("LR".equals(direction) ? 1 : -1));
            assertTrue(pinX.get("Receive order") < pinX.get("In stock?"), direction);
            assertTrue(pinX.get("In stock?") < pinX.get("Back order"), direction);
            assertTrue(pinX.get("Back order") < pinX.get("Ship"), direction);
        }
    }

    /** A hyphen inside a node's label is text: a node declared alone stays one node, and an edge still joins the labelled nodes. */
    @Test
    void keepsAHyphenInAMermaidNodeLabel() throws Exception
    {
        Path mmd = dir.resolve("hyphen.mmd");
        Files.write(mmd, "graph TD\n  A[Follow-up call]\n  A --> B[Close-out]\n".getBytes(StandardCharsets.UTF_8));

        Page page = new Diagram(mmd.toString()).getPages().get(0);

        assertEquals(3, page.getShapes().getCount());
        Map<Long, String> texts = texts(page);
        assertTrue(texts.containsValue("Follow-up call"), texts.toString());
        assertTrue(texts.containsValue("Close-out"), texts.toString());
        assertEquals(2, page.getConnects().getCount());
    }

    /** Statements closed by a semicolon: the header keeps its direction, and a node named with one is the same node. */
    @Test
    void readsMermaidStatementsClosedBySemicolons() throws Exception
    {
        Path mmd = dir.resolve("closed.mmd");
        Files.write(mmd, "graph LR;\n  A[Start];\n  A --> B[End];\n".getBytes(StandardCharsets.UTF_8));

        Page page = new Diagram(mmd.toString()).getPages().get(0);

        assertEquals(3, page.getShapes().getCount());
        Map<String, Double> pinX = new HashMap<String, Double>();
        Map<Long, String> texts = texts(page);
        for (Shape shape : page.getShapes())
            pinX.put(texts.get(shape.getID()), shape.getXForm().getPinX().getValue());
        assertTrue(pinX.get("Start") < pinX.get("End"), pinX.toString());
        assertEquals(2, page.getConnects().getCount());
    }

    /** A subgraph whose nodes branch is laid out around its center: its box keeps clear of the nodes above and below it. */
    @Test
    void keepsABranchingSubgraphClearOfItsNeighbours() throws Exception
    {
        Path mmd = dir.resolve("sub.mmd");
        Files.write(mmd, ("flowchart TD\n  subgraph S1[Box]\n    A[a1] --> B[b1]\n    A --> C[c1]\n    B --> D[d1]\n    C --> D\n  end\n"
                + "  X[Top] --> S1\n  S1 --> Z[Below]\n").getBytes(StandardCharsets.UTF_8));

        Page page = new Diagram(mmd.toString()).getPages().get(0);

        Map<Long, String> texts = texts(page);
        Map<String, XForm> forms = new HashMap<String, XForm>();
        for (Shape shape : page.getShapes())
            forms.put(texts.get(shape.getID()), shape.getXForm());
        XForm box = forms.get("Box"), top = forms.get("Top"), below = forms.get("Below");
        assertTrue(top.getPinY().getValue() - top.getHeight().getValue() / 2 > box.getPinY().getValue() + box.getHeight().getValue() / 2);
        assertTrue(below.getPinY().getValue() + below.getHeight().getValue() / 2 < box.getPinY().getValue() - box.getHeight().getValue() / 2);
    }

    /** A reversed dashed message (<<--) runs from the right-hand name to the left-hand one, dashed, between the two participants. */
    @Test
    void importsMermaidReversedDashedMessage() throws Exception
    {
        Path mmd = dir.resolve("reply.mmd");
        Files.write(mmd, ("sequenceDiagram\n  participant Alice\n  participant Bob\n"
                + "  Alice<<--Bob: Hi Alice\n").getBytes(StandardCharsets.UTF_8));

        Page page = new Diagram(mmd.toString()).getPages().get(0);

        Map<Long, String> texts = texts(page);
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (Shape shape : page.getShapes())
            counts.merge(shape.getMaster().getName() + ":" + texts.get(shape.getID()), 1, Integer::sum);
        assertEquals(2, counts.get("participant:Alice"));
        assertEquals(2, counts.get("participant:Bob"));
        assertEquals(1, counts.get("message.dotted.left.arrow:Hi Alice"));
        assertEquals(7, page.getShapes().getCount());
    }

    /** A sequence diagram: each participant is drawn at the top and the bottom with its lifeline glued between, each message is an arrow across the lifelines with its text, dashed for -->>. */
    @Test
    void importsMermaidSequenceParticipantsAndMessages() throws Exception
    {
        Path mmd = dir.resolve("talk.mmd");
        Files.write(mmd, ("sequenceDiagram\n  participant Alice\n  participant Bob\n"
                + "  Alice->>Bob: Hello Bob\n  Bob-->>Alice: Hi Alice\n").getBytes(StandardCharsets.UTF_8));

        Page page = new Diagram(mmd.toString()).getPages().get(0);

        Map<Long, String> texts = texts(page);
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (Shape shape : page.getShapes())
            counts.merge(shape.getMaster().getName() + ":" + texts.get(shape.getID()), 1, Integer::sum);
        assertEquals(2, counts.get("participant:Alice"));
        assertEquals(2, counts.get("participant:Bob"));
        assertEquals(2, counts.get("Dynamic connector:"));
        assertEquals(1, counts.get("message.solid.right.arrow:Hello Bob"));
        assertEquals(1, counts.get("message.dotted.left.arrow:Hi Alice"));
        assertEquals(4, page.getConnects().getCount());

        for (Shape shape : page.getShapes())
        {
            if (shape.getMaster().getName().startsWith("message."))
            {
                Shape arrow = shape.getShapes().get(0);
                assertEquals(shape.getXForm().getWidth().getValue(), arrow.getXForm().getWidth().getValue(), 1e-6);
            }
        }
    }
}
