/*
 * Formats a SheetRef formula token as "<sheet>!SheetRef()". The constructor resolves the id first
 * as a shape on the current page and otherwise as a master, then builds a field reference from the
 * data. format prefers the master's universal name. Failing that, it derives a name from the
 * shape. It returns an empty string when the reference points at the shape being formatted, or
 * when nothing usable is found.
 */
package com.aspose.diagram;

/** 
	Represents the SheetRef formula.
 */
class SheetReferenceFormula extends IntRange
{
	private byte[] data;
	private int offset;
	private ObjectsFactory context;
	private IntRange reference;
	private Master master;
	private Shape shape;
	private boolean hasName;
	
	public SheetReferenceFormula(byte[] data, int offset, int id, ObjectsFactory context) throws Exception
	{
		super(12);
		this.data = data;
		this.offset = offset;
		this.context = context;

		// The shape lookup runs only when both a diagram and a page are present; the master lookup
		// runs only when no shape was found and a diagram exists.
		if (context.getContext().getDiagram() != null && context.getContext().getPage() != null)
		{
			shape = context.getContext().getPage().getShapes().getShape(id);
		}
		if (shape == null && context.getContext().getDiagram() != null)
		{
			master = context.getContext().getDiagram().getMasters().getMaster(id);
		}
		// With a page but no diagram, this lookup is the one that finds the shape; otherwise it
		// repeats the first lookup whenever no master was found.
		if (master == null && context.getContext().getPage() != null)
		{
			shape = context.getContext().getPage().getShapes().getShape(id);
		}
		// The field reference is read from offset+4 of the same record.
		reference = context.createObjectFieldRef(data, offset + 5 - 1, null);
	}

	@Override
	public String format(String... parms)
	{
		String result = "";
		// A master that has the same ID as the current shape is not used; because a master is only
		// looked up when no shape was found, that case gives an empty result.
		if (master != null && (context.getContext().getShape() == null || master.getID() != context.getContext().getShape().getID()))
		{
			result = master.getNameU() + "!" + "SheetRef()";
		}
		else if (shape != null && (shape.getNameU() != null || shape.getName() != null) && (context.getContext().getShape() == null || shape.getID() != context.getContext().getShape().getID()))
		{
			// Name is chosen when it contains NameU and is longer: Name "Process.5" with NameU
			// "Process" gives "Process.5!SheetRef()". Otherwise the non-empty NameU wins. A chosen
			// name containing "/" is wrapped in single quotes, so "A/B" gives "'A/B'!SheetRef()".
			if (shape.getName() != null && shape.getName().length() > 0 || shape.getNameU() != null && shape.getNameU().length() > 0)
			{
				hasName = true;
				if (shape.getNameU() != null && shape.getNameU().length() > 0)
				{
					if (shape.getName() != null && shape.getName().length() > 0)
					{
						if (shape.getName().indexOf(shape.getNameU()) != -1 && shape.getName().length() > shape.getNameU().length())
						{
							if (shape.getName().indexOf("/") != -1)
							{
								result = "'" + shape.getName() + "'!" + "SheetRef()";
							}
							else
							{
								result = shape.getName() + "!" + "SheetRef()";
							}
						}
						else
						{
							if (shape.getNameU().indexOf("/") != -1)
							{
								result = "'" + shape.getNameU() + "'!" + "SheetRef()";
							}
							else
							{
								result = shape.getNameU() + "!" + "SheetRef()";
							}
						}
					}
					else
					{
						if (shape.getNameU().indexOf("/") != -1)
						{
							result = "'" + shape.getNameU() + "'!" + "SheetRef()";
						}
						else
						{
							result = shape.getNameU() + "!" + "SheetRef()";
						}
					}
				}
				else
				{
					if (shape.getName() != null && shape.getName().length() > 0)
					{
						if (shape.getName().indexOf("/") != -1)
						{
							result = "'" + shape.getName() + "'!" + "SheetRef()";
						}
						else
						{
							result = shape.getName() + "!" + "SheetRef()";
						}
					}
					else
					{
						result = "Sheet." + shape.getID() + "!" + "SheetRef()";
					}
				}
			}
			else
				if (shape.getMaster() != null)
				{
					int pos = shape.getMaster().getNameU().indexOf(".");
					if (pos != -1)
					{
						result = shape.getMaster().getNameU().substring(0, 0 + (pos + 1)) + shape.getID() + "!" + "SheetRef()";
					}
					else
					{
						result = shape.getMaster().getNameU() + "." + shape.getID() + "!" + "SheetRef()";
					}
				}
		}
		return result;
	}
	

}
