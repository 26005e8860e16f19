package com.aspose.diagram;

/**
 * The container properties of a container shape: which shapes are its members.
 */
public class ContainerProperties {
    private static final int MEMBERS = 4;
    private static final int CONTAINERS = 2;

    private final Shape container;

    public ContainerProperties(Shape container) {
        this.container = container;
    }

    /**
     * Makes the shape a member of the container. The container's Relationships cell names its
     * members (DEPENDSON 4) and the member's names its containers (DEPENDSON 2), so for container
     * 1 and member 5 they read SUM(DEPENDSON(4,Sheet.5!SheetRef())) and
     * SUM(DEPENDSON(2,Sheet.1!SheetRef())).
     */
    public void addMember(Shape member) {
        addRelation(container, MEMBERS, member);
        addRelation(member, CONTAINERS, container);
    }

    private static void addRelation(Shape owner, int kind, Shape other) {
        UnitFormulaErr ufe = owner.getLayout().getRelationships().getUfe();
        String formula = ufe.getF();
        String reference = "Sheet." + other.getID() + "!SheetRef()";
        String dependsOn = "DEPENDSON(" + kind + ",";
        if (formula.indexOf(reference) != -1 && formula.indexOf(dependsOn) != -1) {
            return;
        }
        int at = formula.indexOf(dependsOn);
        if (formula.length() == 0) {
            formula = "SUM(" + dependsOn + reference + "))";
        } else if (at != -1) {
            at += dependsOn.length();
            formula = formula.substring(0, at) + reference + "," + formula.substring(at);
        } else {
            formula = formula.substring(0, formula.length() - 1) + "," + dependsOn + reference + "))";
        }
        ufe.setF(formula);
    }
}
