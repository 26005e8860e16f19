package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** A shape's cell that holds a formula gets its value from the formula engine when the shape is recalculated. */
class FormulaRulesTest
{
    @Test
    void cellFormulasEvaluateOnRecalculation() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(FormulaRulesTest.class.getResource("/lined.vdx").toURI()).toString());
        Shape shape = diagram.getPages().get(0).getShapes().get(0);
        // a reference to another cell, one to a cell set by a formula before it, and nested functions
        shape.getXForm().getWidth().getUfe().setF("Height*4");
        shape.getXForm().getPinX().getUfe().setF("Width+1");
        shape.getXForm().getPinY().getUfe().setF("SUM(1,2,ABS(-3))");

        CalculateOptions all = new CalculateOptions();
        all.setType(1);
        shape.refreshData(all);

        assertEquals(2.0, shape.getXForm().getWidth().getValue(), 1e-9);
        assertEquals(3.0, shape.getXForm().getPinX().getValue(), 1e-9);
        assertEquals(6.0, shape.getXForm().getPinY().getValue(), 1e-9);
    }

    /** STRSAME's third argument: TRUE ignores case, FALSE does not. */
    @Test
    void strSameIgnoresCaseOnlyWhenAsked() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(FormulaRulesTest.class.getResource("/lined.vdx").toURI()).toString());
        Shape shape = diagram.getPages().get(0).getShapes().get(0);
        shape.getXForm().getPinX().getUfe().setF("STRSAME(\"a\",\"A\",TRUE)");
        shape.getXForm().getPinY().getUfe().setF("STRSAME(\"a\",\"A\",FALSE)");

        CalculateOptions all = new CalculateOptions();
        all.setType(1);
        shape.refreshData(all);

        assertEquals(1.0, shape.getXForm().getPinX().getValue(), 1e-9);
        assertEquals(0.0, shape.getXForm().getPinY().getValue(), 1e-9);
    }

    /** After a division by a millimetre value, the operations that follow it are not scaled again. */
    @Test
    void operationAfterMillimetreDivisionIsNotScaled() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(FormulaRulesTest.class.getResource("/lined.vdx").toURI()).toString());
        Shape shape = diagram.getPages().get(0).getShapes().get(0);
        shape.getXForm().getPinX().getUfe().setF("Height/5MM");
        shape.getXForm().getPinY().getUfe().setF("Height/5MM+1");

        CalculateOptions all = new CalculateOptions();
        all.setType(1);
        shape.refreshData(all);

        assertEquals(shape.getXForm().getPinX().getValue() + 1, shape.getXForm().getPinY().getValue(), 1e-9);
    }

    /** Arithmetic on a paragraph cell, which the formulas hold as an Integer, alone, in parentheses and negated. */
    @Test
    void arithmeticReadsAnIntegerCell() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(FormulaRulesTest.class.getResource("/lined.vdx").toURI()).toString());
        Shape shape = diagram.getPages().get(0).getShapes().get(0);
        shape.getParas().add(new Para());
        shape.getParas().get(0).getHorzAlign().setValue(0);
        shape.getXForm().getPinX().getUfe().setF("Para.HorzAlign+3");
        shape.getXForm().getPinY().getUfe().setF("(Para.HorzAlign)+3");
        shape.getXForm().getLocPinX().getUfe().setF("(-Para.HorzAlign)+3");

        CalculateOptions all = new CalculateOptions();
        all.setType(1);
        shape.refreshData(all);

        assertEquals(3.0, shape.getXForm().getPinX().getValue(), 1e-9);
        assertEquals(3.0, shape.getXForm().getPinY().getValue(), 1e-9);
        assertEquals(3.0, shape.getXForm().getLocPinX().getValue(), 1e-9);
    }

    /** A connection point's X formula is evaluated when a connector is glued; its unit (65, IN) does not touch the digits 65 in it. */
    @Test
    void connectionFormulaKeepsDigitsOfItsUnitCode() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(FormulaRulesTest.class.getResource("/lined.vdx").toURI()).toString());
        Page page = diagram.getPages().get(0);
        Connection point = new Connection();
        point.getX().getUfe().setF("Width*0.65");
        point.getX().getUfe().setUnit(65);
        page.getShapes().get(0).getConnections().add(point);

        page.connectShapesViaConnector(1, 0, 2, 0, page.drawLine(1.5, 1.5, 2.5, 1.5));

        assertEquals(0.65, point.getX().getValue(), 1e-9);
    }
}
