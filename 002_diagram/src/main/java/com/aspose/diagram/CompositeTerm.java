/*
 * Evaluates an expression node that holds ordered child expressions. Each child is evaluated into
 * a scratch array, and those values are passed to the function that args looks up by this node's
 * value and child count.
 */
package com.aspose.diagram;

/**
 Base class for functions and operators.
 */
class CompositeTerm extends NamedFlagValue {

	private ObjectVector children;
	private double[] values;

	public CompositeTerm(String value, boolean flag) {
		super(value, flag);
		children = new ObjectVector(1);
		values = new double[1];
	}

	public void appendChild(Expression child) {
		insertChild(child, children.size());
	}	
	
	public void insertChild(Expression child, int index) {
		checkChild(child);
		int oldCap = children.capacity();
		children.insert(child, index);
		int newCap = children.capacity();
		// The scratch array follows the vector's capacity, so evaluate has a slot for each child;
		// old values are dropped because every evaluation refills them.
		if (oldCap != newCap) {
			values = new double[newCap];
		}
		child.setParent(this);
	}	

	public int getChildCount() {
		return children.size();
	}	
	
	public Expression getChild(int index) {
		return (Expression)children.get(index);
	}	
	
	@Override
	public double evaluate(VariableTable variables, FormulaArgs args) {

		int nArgs = children.size();
		for (int i = 0; i < nArgs; i++) {
			values[i] = getChild(i).evaluate(variables, args);
		}

		double result = args.getFunction(this.value, nArgs).evaluate(values, nArgs);

		// The flag set in the constructor negates the result: a function giving 3 returns -3.
		return enabled ? -result : result;
	}

}
