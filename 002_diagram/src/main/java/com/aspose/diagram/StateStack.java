/*
 * Last-in, first-out stack of SeriesData over java.util.Stack; pop on an empty stack throws
 * EmptyStackException.
 */
package com.aspose.diagram;

class StateStack {
    private java.util.Stack items = new java.util.Stack();

    public void push(SeriesData value) {
        items.push(value);
    }

    public SeriesData pop() {
        return (SeriesData) items.pop();
    }


    public int size() {
        return items.size();
    }
}
