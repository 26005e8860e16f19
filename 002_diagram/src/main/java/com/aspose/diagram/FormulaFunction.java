/*
 * Renders a named function call by joining the given parameter strings inside parentheses after
 * the function name.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class FormulaFunction extends IntRange
{
	public FormulaFunction(int index, String name, int id)
	{
		super(index, 3);

		functionName = name;
		functionId = id;
	}

	private String functionName = "";

	protected String getFunctionName()
	{
		return functionName;
	}

	private int functionId;


	@Override
	public String format(String... parameters)
	{
		String output = "";

		for (int i = 0; i < parameters.length; i++)
		{
			// A comma follows every parameter except the last, so a function named X with
			// parameters A1 and B2 gives X(A1,B2), and no parameters give X().
			output += CharRepeater.format("{0}{1}", new Object[] {parameters[i], (i == parameters.length - 1) ? "" : ","});
		}
		return CharRepeater.format("{0}({1})", new Object[] {getFunctionName(), output});
	}

}
