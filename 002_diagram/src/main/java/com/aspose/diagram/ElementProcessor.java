/*
 * Base for element handlers tied to a PathNode owner and an optional ShapeNode; read runs the
 * execute hook and turns any exception into a diagram error naming the owner and its path.
 */
package com.aspose.diagram;

abstract class ElementProcessor extends StreamLoader
{	
	protected void initialize() throws Exception
	{
	}

	protected void execute() throws Exception
	{
	}

	public ElementProcessor(PathNode owner)
		throws Exception
	{
		this.m_owner = owner;
		// initialize runs inside the base constructor, before subclass field initializers, so
		// overrides cannot rely on subclass fields.
		initialize();
	}


	public ElementProcessor(PathNode owner, ShapeNode node)
		throws Exception
	{
		this.m_node = node;
		this.m_owner = owner;
		initialize();
	}


	protected PathNode getOwner()
	{
		return this.m_owner;
	}


	protected ShapeNode getNode()
	{
		return this.m_node;
	}


	protected void setNode(ShapeNode value)
	{
		this.m_node = value;
	}


	@Override
	public void read() throws Exception
	{
		try
		{
			this.execute();
		}
		catch (Exception e)
		{
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("elemerr2",
				this.getOwner().getPathNodeName(), this.getOwner().getPath()) + " " + e.getMessage());
		}
	}


	private ShapeNode m_node;

	private PathNode m_owner;

}
