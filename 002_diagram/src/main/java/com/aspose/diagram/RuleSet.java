/*
 * Models a set of validation rules: identity and text fields, an enabled code, flags, and a list
 * of Rule objects. The constructor first builds the set's own path node, then the rules list under
 * it. That order matters because the list takes that node as its parent.
 */
package com.aspose.diagram;

/**
 * A set of validation rules.
 */
public class RuleSet {
    private PathNode context;
    /**
     * The ID starts at Integer.MIN_VALUE, while the strings start empty and the int codes start at
     * 0.
     */
    private int id = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    private String description = "";
    /**
     * Starts at 0, the "not set" code.
     */
    private int enabled = 0;
    private int ruleSetFlags = 0;
    private Validation.ItemList<Rule> rules;

    public RuleSet(PathNode parent) {
        // This node reports isValid as false for every rule set, whatever its fields hold.
        context = new PathNode("RuleSet", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
        // It must come after the context is assigned. If it ran earlier, the list would be built
        // under a null parent.
        rules = new Validation.ItemList<Rule>("Rules", context);
    }

    PathNode getContext() {
        return context;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String value) {
        nameU = value;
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
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int value) {
        enabled = value;
    }

    public int getRuleSetFlags() {
        return ruleSetFlags;
    }

    public void setRuleSetFlags(int value) {
        ruleSetFlags = value;
    }

    public Validation.ItemList<Rule> getRules() {
        return rules;
    }
}
