package com.aspose.diagram;

import java.util.Stack;

/**
 * Wraps a raw Stack. Only push adds values and it accepts IntRange, so the casts in pop and peek
 * always hold.
 */
class FormulaStack
{
	private Stack stack = new Stack();

	/** 
	 Pushes an element onto the stack.
	 
	 @param element The element to push onto the stack.
	*/
	public void push(IntRange element)
	{
		stack.push(element);
	}

	/** 
	 Pops an element from the stack.
	 
	 @return The element removed from the stack.
	*/
	public IntRange pop()
	{
		// Throws EmptyStackException when the stack is empty; peek does the same.
		return (IntRange)stack.pop();
	}

	/** 
	 Returns the object at the top of the stack without removing it.
	 
	 @return The object at the top of the stack.
	*/
	public IntRange peek()
	{
		return (IntRange)stack.peek();
	}

	/** 
	 Clears stack objects.
	*/
	public void clear()
	{
		stack.clear();
	}

	/** 
	 Returns a value indicating the number of objects on the stack.
	 
	 @return An int indicating the number of objects on the stack.
	*/
	public int size()
	{
		return stack.size();
	}
}
