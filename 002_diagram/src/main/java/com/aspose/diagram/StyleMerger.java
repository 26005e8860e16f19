package com.aspose.diagram;

/**
 * Merges masters and style sheets from one diagram into another.
 */
class StyleMerger {
    /**
     * A style that remaps to -1 is stored as ID 0, and a missing style is skipped. The relation id
     * is one past the highest existing one, and so is the master's ID when another master of the
     * diagram already has it. Returns the master's ID, as Diagram.addMaster does for a master
     * already present.
     */
    public static int addMaster(Diagram diagram, Master master) {

        int ID = remapStyleSheet(diagram, master.getPageSheet().getLineStyle());
        if (master.getPageSheet().getLineStyle() != null) {
            master.getPageSheet().getLineStyle().setID(ID == -1 ? 0 : ID);
        }

        ID = remapStyleSheet(diagram, master.getPageSheet().getFillStyle());
        if (master.getPageSheet().getFillStyle() != null) {
            master.getPageSheet().getFillStyle().setID(ID == -1 ? 0 : ID);
        }

        ID = remapStyleSheet(diagram, master.getPageSheet().getTextStyle());
        if (master.getPageSheet().getTextStyle() != null) {
            master.getPageSheet().getTextStyle().setID(ID == -1? 0 : ID);
        }

        remapShapeStyles(diagram, master.getShapes());
        master.setRelId("rId" + (diagram.getMasters().getMaxRelID() + 1));
        if (diagram.getMasters().getMaster(master.getID()) != null) {
            master.setID(diagram.getMasters().getMaxID() + 1);
        }
        diagram.getMasters().add(master);
        return master.getID();
    }


    private static void remapShapeStyles(Diagram diagram, ShapeCollection collection) {
        // Child shapes are remapped before their parent.
        for (Shape s : collection) {

            if (s.getShapes() != null && s.getShapes().getCount() > 0) {
                remapShapeStyles(diagram, s.getShapes());
            }

            remapStyleSheet(diagram, s.getLineStyle());
            remapStyleSheet(diagram, s.getFillStyle());
            remapStyleSheet(diagram, s.getTextStyle());
        }
    }

    // Adds the style sheet unless an equal one is already present, then remaps its nested styles.
    private static int remapStyleSheet(Diagram diagram, StyleSheet V) {
        int dA = -1;
        if (V != null) {
            // A sheet is added only when no equal sheet, NameU or Name is present. A clashing ID
            // is replaced with the sheet count plus one.
            if (!diagram.getStyleSheets().contains(V)
                    && !diagram.getStyleSheets().containsNameU(V.getNameU())
                    && !diagram.getStyleSheets().containsName(V.getName())) {
                if (diagram.getStyleSheets().containsId(V.getID())){
                    V.setID(diagram.getStyleSheets().getCount() + 1);
                }
                dA = diagram.getStyleSheets().add(V);
            } else {
                dA = diagram.getStyleSheets().indexOf(V);
                if (dA == -1) {
                    dA = indexOfName(diagram, V);
                }
            }
            // The nested line, fill and text styles are remapped recursively.
            V.setLineStyleId(remapStyleSheet(diagram, V.getLineStyle()));

            V.setFillStyleId(remapStyleSheet(diagram, V.getFillStyle()));

            V.setTextStyleId(remapStyleSheet(diagram, V.getTextStyle()));
        }

        return dA;
    }

    // Index of the first sheet sharing V's NameU, else V's Name, or -1.
    private static int indexOfName(Diagram diagram, StyleSheet V) {
        for (int i = 0; i < diagram.getStyleSheets().getCount(); i++) {
            if (V.getNameU() != null && V.getNameU().equals(diagram.getStyleSheets().get(i).getNameU())) {
                return i;
            }
        }
        for (int i = 0; i < diagram.getStyleSheets().getCount(); i++) {
            if (V.getName() != null && V.getName().equals(diagram.getStyleSheets().get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the source sheets whose index is beyond the target's count, skipping any whose ID or
     * NameU already exists. For example, with 10 source sheets and 7 target sheets, indices 7 to 9
     * are checked. There is no effect when the master is in no diagram or when both diagrams are the same.
     */
    static void mergeStyleSheets(Diagram diagram, Master master) {
        {

            Diagram sourceDiagram = master.getDiagram();
            if (sourceDiagram == null) {
                return;
            }
            Diagram targetDiagram = diagram;
            if (targetDiagram != sourceDiagram) {
                if (sourceDiagram.getStyleSheets().getCount() > targetDiagram.getStyleSheets().getCount()) {
                    for (int i = targetDiagram.getStyleSheets().getCount(); i < sourceDiagram.getStyleSheets().getCount(); i++) {
                        StyleSheet sh = sourceDiagram.getStyleSheets().get(i);
                        if (!targetDiagram.getStyleSheets().containsId(sh.getID())&&
                                !targetDiagram.getStyleSheets().containsNameU(sh.getNameU())) {
                            targetDiagram.getStyleSheets().add(sh);
                        }
                    }
                }
            }
        }
    }
}
