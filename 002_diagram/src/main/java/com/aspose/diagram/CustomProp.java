package com.aspose.diagram;

/**
 * A custom property of the document: its name, its type (0 text, 1 yes/no, 2 date, 3 number)
 * and its value.
 */
class CustomProp {
    private String name = "";
    private int propType;
    private CustomValue customValue = new CustomValue();

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getPropType() {
        return propType;
    }

    public void setPropType(int value) {
        propType = value;
    }

    public CustomValue getCustomValue() {
        return customValue;
    }
}
