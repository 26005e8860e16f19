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

    public void addPoint(PathPoint point)
    {
        if (point == null)
            throw new IllegalArgumentException("Point cannot be null.");

        points.add(point);
    }

    public PathPoint getPoint(int index)
    {
        return (PathPoint)points.get(index);
    }

    public int size()
    {
        return points.size();
    }
	
}
