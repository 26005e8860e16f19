/*
 * Models a validation rule as a set of plain string and int fields, plus two formula holders: the
 * filter, which picks the shapes, and the test they must pass. The rule's path node is built in
 * the constructor under the given parent, and it reports isValid as false whatever the fields
 * hold. The filter and test are reached only through their getters and are changed in place.
 */
package com.aspose.diagram;

/**
 * A validation rule: which shapes it applies to (the filter) and what they must satisfy (the
 * test).
 */
public class Rule {
    /**
     * A formula of the rule, with the value it was last evaluated to.
     */
    public static class RuleFormula {
        /**
         * Both the formula and its last value start as empty strings, not null.
         */
        private String formula = "";
        private String value = "";

        public String getFormula() {
            return formula;
        }

        public void setFormula(String formula) {
            this.formula = formula;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private PathNode node;
    private String id = "";
    private String nameU = "";
    private String category = "";
    private String description = "";
    /**
     * Starts at 0, the "not set" code.
     */
    private int ignored = 0;
    private int ruleTarget = 0;
    /**
     * Each rule gets its own two holders at construction. There are no setters, so callers fill
     * the returned objects.
     */
    private RuleFormula ruleFilter = new RuleFormula();
    private RuleFormula ruleTest = new RuleFormula();

    public Rule(PathNode parent) {
        // The anonymous node answers isValid with false for every rule, unlike nodes whose answer
        // follows their default state.
        node = new PathNode("Rule", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getNode() {
        return node;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        id = value;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String value) {
        nameU = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    /**
     * 0 not set, 1 false, 2 true.
     */
    public int getIgnored() {
        return ignored;
    }

    public void setIgnored(int value) {
        ignored = value;
    }

    public int getRuleTarget() {
        return ruleTarget;
    }

    public void setRuleTarget(int value) {
        ruleTarget = value;
    }

    public RuleFormula getRuleFilter() {
        return ruleFilter;
    }

    public RuleFormula getRuleTest() {
        return ruleTest;
    }
}
