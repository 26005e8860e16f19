package com.aspose.diagram;

/**
 * The value of a custom document property. Which of the four values counts is told by the
 * property's type: text, a number, a yes/no value or a date.
 */
class CustomValue {
    private String valueString = "";
    private double valueNumber;
    private boolean valueBool;
    private DateTime valueDate;

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String value) {
        valueString = value;
    }

    public double getValueNumber() {
        return valueNumber;
    }

    public void setValueNumber(double value) {
        valueNumber = value;
    }

    public boolean getValueBool() {
        return valueBool;
    }

    public void setValueBool(boolean value) {
        valueBool = value;
    }

    public DateTime getValueDate() {
        return valueDate;
    }

    public void setValueDate(DateTime value) {
        valueDate = value;
    }
}
