/*
 * Keeps value-pair points in insertion order, added one at a time and read back by index.
 */
package com.aspose.diagram;

/// <summary>
/// List of Points.
/// </summary>
class PointList
{
	private ObjectVector sourcePoints;
	private ObjectVector points;

	public PointList()
	{
		sourcePoints = new ObjectVector();
		points = new ObjectVector();
	}

    public void addPoint(ValuePairProvider point)
    {
        // Rejecting null here means getPoint never returns null for an index in range.
        if (point == null)
            throw new IllegalArgumentException("Point cannot be null.");

        points.add(point);
    }

    public ValuePairProvider getPoint(int index)
    {
        return (ValuePairProvider)points.get(index);
    }

    public int size()
    {
        return points.size();
    }
	
}
