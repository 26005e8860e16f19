/*
 * Builds new geometry for shapes and fills a shape's cells from its master shape. The add methods
 * assemble a Geom of coordinate rows and append it to the shape's geom collection, giving each row
 * an IX one more than the index its collection's add returns. The inherit and copy methods
 * evaluate each master cell's formula with a CellFormulaEvaluator built on the caller's
 * ShapeFormulas, falling back to the cell's stored value, and write the result into the shape.
 * setShape and populate are called on that shared ShapeFormulas between evaluations, so their
 * order relative to the writes matters when these methods change. The to* methods turn relative
 * coordinates into absolute rows whose formulas scale by Width or Height.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.graphics.PointF;

/**
 * Every member is static and the class keeps no fields; all shared evaluation state lives in the
 * ShapeFormulas argument.
 */
class ShapeHelper 
{

	/** 
	 Adds Ellipse to Shape.
	 
	 @param shape
	*/
	public static void addEllipse(Shape shape, double originX, double originY, double width, double height)
	{
		new PointF();

		// Create the geom 
		Geom geom = new Geom();

		// Create the ellipse and add it to geom 
		Ellipse ellipse = new Ellipse();

		// Each value is a fraction of the given size and is paired with a formula of the same
		// ratio: for width 4 and height 2 this gives X=2, Y=1, A=4, B=1, C=2 and D=2.
		ellipse.getX().setValue(width * 0.5);
		ellipse.getX().getUfe().setF("Width*0.5");

		ellipse.getY().getUfe().setF("Height*0.5");
		ellipse.getY().setValue(height * 0.5);

		ellipse.getA().setValue(width);
		ellipse.getA().getUfe().setF("Width*1");

		ellipse.getB().setValue(height * 0.5);
		ellipse.getB().getUfe().setF("Height*0.5");

		ellipse.getC().setValue(width * 0.5);
		ellipse.getC().getUfe().setF("Width*0.5");

		ellipse.getD().setValue(height * 1);
		ellipse.getD().getUfe().setF("Height*1");


		// The row's IX is the index add returns plus one, while the geom below takes the shape
		// collection's returned index unchanged.
		ellipse.setIX(geom.getCoordinateCol().add(ellipse) +( 1));

		// Add the geometry to shape's geom collection
		geom.setIX(shape.getGeoms().add(geom));
	}
	
	/**
	 Adds a MoveTo followed by LineTo rows through the given points.
	 
	 @param a_Shape
	 @param a_Points
	 */
	public static void addPoints(Shape a_Shape, PointF[] a_Points)
	{
		new PointF();
		
		Geom geom = new Geom();
		
		MoveTo moveTo = new MoveTo();
		// The array must hold at least one point, because index 0 is read without a check; the
		// first point's values are stored as given and become the MoveTo.
		moveTo.getX().setValue(a_Points[0].getX());
		// The formula records the coordinate as a fraction of the shape's Width: with Width 4 and
		// x 1 it is "Width*" followed by the formatted 0.25. A zero Width leaves the cell with no
		// formula and avoids dividing by zero.
		if (a_Shape.getXForm().getWidth().getValue() != 0)
            moveTo.getX().getUfe().setF("Width*" + ByteUtil.formatDouble(moveTo.getX().getValue()/ a_Shape.getXForm().getWidth().getValue()));
		
		moveTo.getY().setValue(a_Points[0].getY());
		// Y follows the same rule against the shape's Height.
		if(a_Shape.getXForm().getHeight().getValue() != 0)
            moveTo.getY().getUfe().setF("Height*" + ByteUtil.formatDouble(moveTo.getY().getValue() / a_Shape.getXForm().getHeight().getValue()));
		 
		// cX is the position add returned, and the row's IX is that position plus one.
		int cX = geom.getCoordinateCol().add(moveTo);
		moveTo.setIX(cX + 1);

		// Each remaining point becomes its own LineTo in array order, so n points give one MoveTo
		// and n-1 LineTo rows, all with the same fraction formulas.
		for (int i = 1; i < a_Points.length; i++)
			{
			LineTo lineTo = new LineTo();
			lineTo.getX().setValue(a_Points[i].getX());
			if(a_Shape.getXForm().getWidth().getValue() != 0)
                lineTo.getX().getUfe().setF("Width*" + ByteUtil.formatDouble(lineTo.getX().getValue() /  a_Shape.getXForm().getWidth().getValue()));
    		
			lineTo.getY().setValue(a_Points[i].getY());
			if(a_Shape.getXForm().getHeight().getValue() != 0)
                lineTo.getY().getUfe().setF("Height*" + ByteUtil.formatDouble(lineTo.getY().getValue() / a_Shape.getXForm().getHeight().getValue()));
		
			cX = geom.getCoordinateCol().add(lineTo);
			lineTo.setIX(cX + 1);
			}

		// The geom joins the shape only after all its rows exist, and its IX is the shape
		// collection's returned index without adding one.
		geom.setIX(a_Shape.getGeoms().add(geom));
	}
	
	/**
	 Adds Rectangle to Shape.
	 
	 @param shape
	*/
	public static void addRectangle(Shape shape)
	{
		// Create the geom and the first start point of it 
		Geom geom = new Geom();

		// The rectangle is built in relative units with values only and no formulas: one RelMoveTo
		// at (0,0), then RelLineTo rows to (1,0), (1,1), (0,1) and back to (0,0). Each row's IX is
		// add's returned index plus one.
		RelMoveTo relMoveTo = new RelMoveTo();
		relMoveTo.getX().setValue(0);
		relMoveTo.getY().setValue(0);
		int cX = geom.getCoordinateCol().add(relMoveTo);
		relMoveTo.setIX(cX + 1);

		// Create the lines, which create the rectangle, and add them to geom  
		RelLineTo relLineTo1 = new RelLineTo();
		relLineTo1.getX().setValue(1);
		relLineTo1.getY().setValue(0);
		cX = geom.getCoordinateCol().add(relLineTo1);
		relLineTo1.setIX(cX + 1);

		RelLineTo relLineTo2 = new RelLineTo();
		relLineTo2.getX().setValue(1);
		relLineTo2.getY().setValue(1);
		cX = geom.getCoordinateCol().add(relLineTo2);
		relLineTo2.setIX(cX + 1);

		RelLineTo relLineTo3 = new RelLineTo();
		relLineTo3.getX().setValue(0);
		relLineTo3.getY().setValue(1);
		cX = geom.getCoordinateCol().add(relLineTo3);
		relLineTo3.setIX(cX + 1);

		// This last row returns to the start point and closes the outline.
		RelLineTo relLineTo4 = new RelLineTo();
		relLineTo4.getX().setValue(0);
		relLineTo4.getY().setValue(0);
		cX = geom.getCoordinateCol().add(relLineTo4);
		relLineTo4.setIX(cX + 1);
	
		geom.setIX(shape.getGeoms().add(geom));
     }
	
	 /**
	 Adds Polyline to Shape.
	 
	 @param shape
	 */
	public static void addPolyline(Shape shape, PointF[] points)
	{
		// A null or empty array adds nothing to the shape, so the first and last points read below
		// always exist.
		if (points == null || points.length == 0)
			return;

		Geom geom = new Geom();
		MoveTo moveTo = new MoveTo();
		moveTo.getX().setValue(points[0].getX());
		// Each formula is the point as a fraction of the shape's size. A zero Width or Height
		// leaves that coordinate without a formula.
		if (shape.getXForm().getWidth().getValue() != 0)
			moveTo.getX().getUfe().setF("Width*" + ByteUtil.formatDouble(moveTo.getX().getValue() / shape.getXForm().getWidth().getValue()));
		moveTo.getY().setValue(points[0].getY());
		if (shape.getXForm().getHeight().getValue() != 0)
			moveTo.getY().getUfe().setF("Height*" + ByteUtil.formatDouble(moveTo.getY().getValue() / shape.getXForm().getHeight().getValue()));
		
		// The MoveTo's IX is add's returned position plus one, like every coordinate row in this
		// class.
		int cX = geom.getCoordinateCol().add(moveTo);

		moveTo.setIX(cX + 1);

		// All points go into a single PolylineTo row. Its X and Y are the last point and get the
		// same Width and Height fraction formulas as the MoveTo.
		PolylineTo poliLineTo = new PolylineTo();
		poliLineTo.getX().setValue(points[points.length - 1].getX());
		if (shape.getXForm().getWidth().getValue() != 0)
			poliLineTo.getX().getUfe().setF("Width*" + ByteUtil.formatDouble(poliLineTo.getX().getValue() / shape.getXForm().getWidth().getValue()));
		poliLineTo.getY().setValue(points[points.length - 1].getY());
		if (shape.getXForm().getHeight().getValue() != 0)
			poliLineTo.getY().getUfe().setF("Height*" + ByteUtil.formatDouble(poliLineTo.getY().getValue() / shape.getXForm().getHeight().getValue()));
		// A starts as text, and each point's x and y are appended with commas before a closing
		// ")". For points (0,0) and (1,2) with plain number formatting this gives
		// "POLYLINE(1,1,0,0,1,2)". The first point, already used by the MoveTo, is included as
		// well.
		poliLineTo.getA().setValue("POLYLINE(1,1,");

		for (int i = 0; i < points.length; i++)
		{
			poliLineTo.getA().setValue(poliLineTo.getA().getValue() + ByteUtil.formatDouble(points[i].getX()));
			poliLineTo.getA().setValue(poliLineTo.getA().getValue() + ",");
			poliLineTo.getA().setValue(poliLineTo.getA().getValue() + ByteUtil.formatDouble(points[i].getY()));

			// The comma after a y value is left out only for the last point, so the list never
			// ends with a comma.
			if (i != points.length - 1)
				poliLineTo.getA().setValue(poliLineTo.getA().getValue() + ",");
		}

		poliLineTo.getA().setValue(poliLineTo.getA().getValue() + ")");
		// The finished text also becomes the cell's formula, and the formula's unit is set.
		poliLineTo.getA().getUfe().setF(poliLineTo.getA().getValue());
		poliLineTo.getA().getUfe().setUnit(139);

		cX = geom.getCoordinateCol().add(poliLineTo);
		poliLineTo.setIX(cX + 1);
		
		geom.setIX(shape.getGeoms().add(geom));
	}
	
	
	/**
	 Inherit master shape's value for Users cells,
	 If shape doesn't have them.
	 
	 @param shape
	 @throws Exception 
	 */
	public static void inheritUsers(Shape shape, ShapeFormulas formulas) throws Exception
	{
		// When there is no master, or the master has no Users rows, the method returns before
		// populate is called.
		if (shape.getMasterShape() == null || shape.getMasterShape().getUsers() == null || shape.getMasterShape().getUsers().getCount() == 0)
			return;

		// A shape with no Users rows gets a copy of every master row, appended to the shape's own
		// collection in master order. The master-count test repeats what the guard above already
		// ensures.
		if ((shape.getUsers() == null || shape.getUsers().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getUsers().getCount() > 0)
		{
			UserCollection userCollection = shape.getMasterShape().getUsers();
			UserCollection inheretedCollection = null;

			inheretedCollection = shape.getUsers();

			
			for (User user : userCollection)
			{
				User copyUser = copyUser(shape, user, formulas);
				inheretedCollection.add(copyUser);
			}
		}

		// Rows the shape already has whose Value formula is exactly "Inh" take their value from
		// the master row with the same NameU. Rows with no matching master row keep their value,
		// and only the value is taken, not the copy's formulas.
		if(shape.getUsers() != null)
		{
			for(User user : shape.getUsers())
			{
				if("Inh".equals(user.getValue().getUfev().getF()))
				{
					User masterUser = shape.getMasterShape().getUsers().getByName(user.getNameU());
					if(masterUser != null)
					{
						User copyUser = copyUser(shape, masterUser, formulas);
						user.getValue().setVal(copyUser.getValue().getVal());
					}
				}
			}
		}
		// populate runs once, after both loops, even when neither loop changed anything.
		formulas.populate();
	}

	/**
	 * Builds a User that is not attached to any collection, using the source's NameU as both Name
	 * and NameU; the caller decides where it goes.
	 */
	private static User copyUser(Shape sh, User copySource, ShapeFormulas formulas) throws Exception
	{
		User copy = new User();
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);

		copy.setName(copySource.getNameU());
		copy.setNameU(copySource.getNameU());

		// A numeric value is recomputed from its formula, with the parsed number as the fallback,
		// and then formatted back to text. For a stored "2" whose formula yields 3, the copy holds
		// the formatted 3, and because that text differs from "2" its formulas are marked as
		// inherited.
		if (ByteUtil.isNumber(copySource.getValue().getVal()))
		{
			copy.getValue().setVal(ValueConverter.formatNumber(evaluator.evaluateNumber(copySource.getValue().getUfev(), ByteUtil.parseDouble(copySource.getValue().getVal()))));
			if(!CharRepeater.sameValue(copy.getValue().getVal(), copySource.getValue().getVal()))
			{
				FormulasHelper.setInheritedFormulas(copy.getValue());
			}
		}
		else
		{
			// A non-numeric value is evaluated as a string formula against sh. An empty result
			// falls back to the source's stored text, so an empty evaluation never replaces it.
			String evalString = evaluator.evaluateFormula(sh, copySource.getValue().getUfev());
			if (evalString.length() > 0)
				copy.getValue().setVal(evalString);
			else
				copy.getValue().setVal(copySource.getValue().getVal());
		}

		return copy;
	}
	/**
	 Replaces the shape's controls with copies of the master shape's controls.
	 @param shape
	 @throws Exception 
	 */
	public static void inheritControls(Shape shape, ShapeFormulas formulas) throws Exception
	{
		// When the master has no controls, the method returns without touching the shape.
		// Otherwise the shape's existing controls are cleared first, so afterwards it holds only
		// copies of the master's.
		if (shape.getMasterShape() == null || shape.getMasterShape().getControls() == null || shape.getMasterShape().getControls().getCount() == 0)
			return;

		if (shape.getControls() != null ) 
			shape.getControls().clear();

		ControlCollection controlCollection = shape.getMasterShape().getControls();
		int id = 0;

		for (Control control : controlCollection)
		{
			Control copyControl = copyControl(control, formulas);		
			id = shape.getControls().add(copyControl);
			// IDs follow insertion order: each copy's ID is add's returned index plus one.
			copyControl.setID(id + 1);
		}
	}

	/**
	 * X, Y, XDyn and YDyn are evaluated from their formulas with the stored value as fallback. The
	 * name, XCon and YCon are copied as stored, and the copy's cells get values only, with no
	 * formula text carried over.
	 */
	private static Control copyControl(Control copySource, ShapeFormulas formulas) throws Exception
	{
		Control copy = new Control();
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);

		copy.setName(copySource.getName());
		copy.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		copy.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
		copy.getXDyn().setValue(evaluator.evaluateNumber(copySource.getXDyn().getUfe(), copySource.getXDyn().getValue()));
		copy.getYDyn().setValue(evaluator.evaluateNumber(copySource.getYDyn().getUfe(), copySource.getYDyn().getValue()));
		copy.getXCon().setValue(copySource.getXCon().getValue());
		copy.getYCon().setValue(copySource.getYCon().getValue());

		return copy;
	}

	/**
	 Evaluates Shape LocPinX and LocPinY values 
	 from the master shape, or from the shape itself if it has no master.
	 
	 @param shape
	 @throws Exception 
	 */
	public static void inheritLocPin(Shape shape, ShapeFormulas formulas) throws Exception
	{
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
		// Without a master, the shape's own LocPin formulas are re-evaluated into its own cells,
		// so the method also refreshes a shape that stands alone.
		Shape master = (shape.getMasterShape() != null) ? shape.getMasterShape() : shape;

		shape.getXForm().getLocPinX().setValue(evaluator.evaluateNumber(master.getXForm().getLocPinX().getUfe(), master.getXForm().getLocPinX().getValue()));
		shape.getXForm().getLocPinY().setValue(evaluator.evaluateNumber(master.getXForm().getLocPinY().getUfe(), master.getXForm().getLocPinY().getValue()));
	}
	/**
	 Inherits Shape Width, Height, PinX, PinY, LocPinX, LocPinY and Angle values from the master shape
	 
	 @param shape
	 @throws Exception 
	*/
	public static void inheritXForm(Shape shape, ShapeFormulas formulas) throws Exception
	{
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
		// The same fallback as inheritLocPin applies: a shape with no master re-evaluates its own
		// cells.
		Shape master = (shape.getMasterShape() != null) ? shape.getMasterShape() : shape;
	
		// Width, PinX, PinY and Height are written first. setShape is then called before LocPinX
		// and LocPinY are evaluated, and again before Angle, so moving a line across those calls
		// changes which written values the ShapeFormulas has been handed.
		shape.getXForm().getWidth().setValue(evaluator.evaluateNumber(master.getXForm().getWidth().getUfe(), master.getXForm().getWidth().getValue()));
		shape.getXForm().getPinX().setValue(evaluator.evaluateNumber(master.getXForm().getPinX().getUfe(), master.getXForm().getPinX().getValue()));
		shape.getXForm().getPinY().setValue(evaluator.evaluateNumber(master.getXForm().getPinY().getUfe(), master.getXForm().getPinY().getValue()));
		shape.getXForm().getHeight().setValue(evaluator.evaluateNumber(master.getXForm().getHeight().getUfe(), master.getXForm().getHeight().getValue()));

		formulas.setShape(shape);

		shape.getXForm().getLocPinX().setValue(evaluator.evaluateNumber(master.getXForm().getLocPinX().getUfe(), master.getXForm().getLocPinX().getValue()));
		shape.getXForm().getLocPinY().setValue(evaluator.evaluateNumber(master.getXForm().getLocPinY().getUfe(), master.getXForm().getLocPinY().getValue()));

		formulas.setShape(shape);

		shape.getXForm().getAngle().setValue(evaluator.evaluateNumber(master.getXForm().getAngle().getUfe(), master.getXForm().getAngle().getValue()));
	}
	/**
	 Inherit master shape's value for TextXForm, if shape doesn't have them
	 
	 @param shape
	 @throws Exception 
	 */
	public static void inheritTextXForm(Shape shape, ShapeFormulas formulas) throws Exception
	{
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
		// The shape's own TextXForm is read below without a null check and must exist. Only the
		// master's TextXForm may be null, and then the method ends before changing anything.
		Shape master = (shape.getMasterShape() != null) ? shape.getMasterShape() : shape;

		if (master.getTextXForm() == null)
			return;

		// TxtPinX, TxtPinY and TxtWidth are taken from the master only while the shape's cell is
		// still default, so values the shape set itself survive.
		if (shape.getTextXForm().getTxtPinX().isDefault())
		{
			shape.getTextXForm().getTxtPinX().setValue(evaluator.evaluateNumber(master.getTextXForm().getTxtPinX().getUfe(), master.getTextXForm().getTxtPinX().getValue()));
		}

		if (shape.getTextXForm().getTxtPinY().isDefault())
		{
			shape.getTextXForm().getTxtPinY().setValue(evaluator.evaluateNumber(master.getTextXForm().getTxtPinY().getUfe(), master.getTextXForm().getTxtPinY().getValue()));
		}

		if (shape.getTextXForm().getTxtWidth().isDefault())
		{
			shape.getTextXForm().getTxtWidth().setValue(evaluator.evaluateNumber(master.getTextXForm().getTxtWidth().getUfe(), master.getTextXForm().getTxtWidth().getValue()));
		}

		// This marks the TextXForm as inherited after the pin cells and the width, before the
		// height is taken from the master.
		FormulasHelper.setInheritedFormulas(shape.getTextXForm());

		// TxtHeight is evaluated from the master unless the master's formula is exactly
		// "TEXTHEIGHT(TheText,TxtWidth)", in which case the shape keeps its current height. The
		// default test used above is not applied here, so a non-default shape height is
		// overwritten.
		if (!"TEXTHEIGHT(TheText,TxtWidth)".equals(master.getTextXForm().getTxtHeight().getUfe().getF()))
		{
			shape.getTextXForm().getTxtHeight().setValue(evaluator.evaluateNumber(master.getTextXForm().getTxtHeight().getUfe(), master.getTextXForm().getTxtHeight().getValue()));
		}

		formulas.setShape(shape);

		// TxtLocPinX is always half the resulting TxtWidth, whatever the master's TxtLocPinX
		// holds; for example, a width of 2 gives 1.
		shape.getTextXForm().getTxtLocPinX().setValue(shape.getTextXForm().getTxtWidth().getValue() * 0.5);
		
		
		// TxtLocPinY becomes half of TxtHeight only when the height is not default; otherwise it
		// keeps its current value.
		if(!shape.getTextXForm().getTxtHeight().isDefault())
			shape.getTextXForm().getTxtLocPinY().setValue(shape.getTextXForm().getTxtHeight().getValue() * 0.5);

		formulas.setShape(shape);

		// TxtAngle is taken from the master without the default test.
		shape.getTextXForm().getTxtAngle().setValue(evaluator.evaluateNumber(master.getTextXForm().getTxtAngle().getUfe(), master.getTextXForm().getTxtAngle().getValue()));

		// set Empty formulas of TxtWidth and TxtHeight 
		FormulasHelper.setEmptyFormulas(shape.getTextXForm().getTxtWidth());
		FormulasHelper.setEmptyFormulas(shape.getTextXForm().getTxtHeight());
	}
	/**
	 Adds copies of the master shape's connections to the shape.
	 
	 @param shape
	 @throws Exception 
	 */
	public static void inheritConnections(Shape shape, ShapeFormulas formulas) throws Exception
	{
		// Master connections are appended after any the shape already has; the shape's collection
		// is not cleared first.
		if (shape.getMasterShape() == null || shape.getMasterShape().getConnections() == null || shape.getMasterShape().getConnections().getCount() == 0)
			return;

		int index = 0;

		for (Connection connection : shape.getMasterShape().getConnections())
		{
			Connection copyConnection = copyConnection(connection, formulas);
			index = shape.getConnections().add(copyConnection);
			// A connection's IX is add's returned index with no plus one, unlike coordinate rows.
			copyConnection.setIX(index);
		}
	}
	
	/**
	 * DirX, DirY, ID and both names are copied as stored, so the copy keeps the master
	 * connection's ID. Only X and Y go through the evaluator, and then the copy's formulas are
	 * marked as inherited.
	 */
	private static Connection copyConnection(Connection copySource, ShapeFormulas formulas) throws Exception
	{
		Connection copy = new Connection();
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
		copy.getDirX().setValue(copySource.getDirX().getValue());
		copy.getDirY().setValue(copySource.getDirY().getValue());
		copy.setID(copySource.getID());
		copy.setName(copySource.getName());
		copy.setNameU(copySource.getNameU());
		copy.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		copy.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));

		FormulasHelper.setInheritedFormulas(copy);

		return copy;
    }
	/**
	 Inherit all Shape Geoms from the master shape, if the Shape's geom count differs. 
	 Also need to copy contained coordinates
	 
	 @param shape
	 @throws Exception 
	 */
	public static void inheritGeoms(Shape shape, ShapeFormulas formulas, boolean isAnimaitonEffectContainer) throws Exception
	{
		// The method returns when there is no master, when the master has no geoms, or when the
		// shape already has as many geoms as the master. Otherwise every master geom is copied and
		// appended, so a shape holding fewer geoms than the master keeps them and also gains the
		// full master set.
		if (shape.getMasterShape() == null || shape.getMasterShape().getGeoms() == null ||
			shape.getMasterShape().getGeoms().getCount() == 0 || 
			(shape.getGeoms() != null && shape.getGeoms().getCount() ==  shape.getMasterShape().getGeoms().getCount() ))
			return;


		for (Geom geom : shape.getMasterShape().getGeoms())
		{
			// The animation-container argument is passed on only for geoms with the flag; every
			// other geom is copied with it off.
			if(geom.hasFlag())
			{
				copyGeom(shape, geom, formulas, isAnimaitonEffectContainer);
			}
			else
			{
				copyGeom(shape, geom, formulas, false);
			}

		}
	}
	/**
	 * Reports whether any master geom has the flag. The shape must have a master, because it is
	 * dereferenced without a check.
	 */
	public static boolean hasGeomWithFlag(Shape shape)
	{
		for(Geom geom : shape.getMasterShape().getGeoms())
		{
			if(geom.hasFlag())
				return true;
		}
		
		return false;
	}
	/**
	 * Copies one master geom into the shape in a fixed order: flags first, then the geom is added,
	 * then each coordinate row is rebuilt with evaluated values and the source's X and Y formula
	 * text. Finally the whole copy is re-evaluated against the shape and marked inherited, and the
	 * new geom is returned.
	 */
	private static Geom copyGeom(Shape shape, Geom copySource, ShapeFormulas formulas, boolean isAnimaitonEffectContainer) throws Exception
	{
		Geom copy = new Geom();
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
		// All four flags start as the master's stored values, and the animation block below may
		// replace them.
		copy.getNoFill().setValue(copySource.getNoFill().getValue());
		copy.getNoLine().setValue(copySource.getNoLine().getValue());
		copy.getNoShow().setValue(copySource.getNoShow().getValue());
		copy.getNoSnap().setValue(copySource.getNoSnap().getValue());

		// In animation mode, each flag with a real formula (not empty, "Inh" or "No Formula") is
		// re-evaluated. A stored 2 is passed as fallback 1 and anything else as 0; a result of 1
		// is stored as 2 and anything else as 1. So a NoFill stored as 2 whose formula yields 0
		// becomes 1.
		if (isAnimaitonEffectContainer)
		{
			if ((copySource.getNoFill().getUfe().getF().length() > 0) && (!"Inh".equals(copySource.getNoFill().getUfe().getF())) && (!"No Formula".equals(copySource.getNoFill().getUfe().getF())))
			{
				double noFill = evaluator.evaluateNumber(copySource.getNoFill().getUfe(), (copySource.getNoFill().getValue() == 2 ? 1 : 0));
				copy.getNoFill().setValue(noFill == 1 ? 2 : 1);
				
				// Formulas are marked inherited only when evaluation changed the stored value.
				if(copy.getNoFill().getValue() != copySource.getNoFill().getValue())
					FormulasHelper.setInheritedFormulas(copy.getNoFill());
			}

			if ((copySource.getNoLine().getUfe().getF().length() > 0) && (!"Inh".equals(copySource.getNoLine().getUfe().getF())) && (!"No Formula".equals(copySource.getNoLine().getUfe().getF())))
			{

				double noLine = evaluator.evaluateNumber(copySource.getNoLine().getUfe(), copySource.getNoLine().getValue() == 2 ? 1 : 0);
				copy.getNoLine().setValue(noLine == 1 ? 2 : 1);

				if (copy.getNoLine().getValue() != copySource.getNoLine().getValue())
					FormulasHelper.setInheritedFormulas(copy.getNoLine());
			}

			if ((copySource.getNoShow().getUfe().getF().length() > 0) && (!"Inh".equals(copySource.getNoShow().getUfe().getF())) && (!"No Formula".equals(copySource.getNoShow().getUfe().getF())))
			{

				double noShow = evaluator.evaluateNumber(copySource.getNoShow().getUfe(), (copySource.getNoShow().getValue() == 2 ? 1 : 0));
				copy.getNoShow().setValue(noShow == 1 ? 2 : 1);

				if (copy.getNoShow().getValue() != copySource.getNoShow().getValue())
					FormulasHelper.setInheritedFormulas(copy.getNoShow());

			}

			if ((copySource.getNoSnap().getUfe().getF().length() > 0) && (!"Inh".equals(copySource.getNoSnap().getUfe().getF())) && (!"No Formula".equals(copySource.getNoSnap().getUfe().getF())))
			{
				double noSnap = evaluator.evaluateNumber(copySource.getNoSnap().getUfe(), (copySource.getNoSnap().getValue() == 2 ? 1 : 0));
				copy.getNoSnap().setValue(noSnap == 1 ? 2 : 1);

				if (copy.getNoSnap().getValue() != copySource.getNoSnap().getValue())
					FormulasHelper.setInheritedFormulas(copy.getNoSnap());
			}
		}

		// The geom joins the shape's collection before any row is copied, and its IX is add's
		// returned index, without the plus one that coordinates get.
		int id = shape.getGeoms().add(copy);
		copy.setIX(id);	
		
		// Rows keep the master's order. Each matched type gets a new row of the same class, with
		// values evaluated from the master row, and then takes the master's X and Y formula text,
		// so the later re-evaluation uses the master's formulas.
		for (Coordinate coordinate : copySource.getCoordinateCol())
		{
			Coordinate coord = null;

			formulas.setShape(shape);


			// The instanceof chain takes the first branch that matches, so its order decides which
			// copy method handles a row whose class matches more than one of these types.
			if (coordinate instanceof MoveTo)
			{
				coord = new MoveTo();
				copyMoveTo(evaluator, (MoveTo)coord, (MoveTo)coordinate);
				((MoveTo)coord).getX().getUfe().setF(((MoveTo)coordinate).getX().getUfe().getF());
				((MoveTo)coord).getY().getUfe().setF(((MoveTo)coordinate).getY().getUfe().getF());

				id = copy.getCoordinateCol().add((MoveTo)coord);
				coord.setIX(id + 1);
			}
			else if (coordinate instanceof LineTo)
			{
				coord = new LineTo();
				copyLineTo(evaluator, (LineTo)coord, (LineTo)coordinate);
				id = copy.getCoordinateCol().add((LineTo)coord);
				coord.setIX(id + 1);

				((LineTo)coord).getX().getUfe().setF(((LineTo)coordinate).getX().getUfe().getF());
				((LineTo)coord).getY().getUfe().setF(((LineTo)coordinate).getY().getUfe().getF());

				// This applies only when the master LineTo's X formula is unset or empty: GUARD
				// formulas on the master's Width or Height then replace the copied point with the
				// shape's own size.
				if (((LineTo)coordinate).getX().getUfe().isUnset() || ((LineTo)coordinate).getX().getUfe().getF().length() == 0)
				{
					if (shape.getMasterShape() != null)
					{
						
						
						// substring(6, length-1) drops the first six characters and the last one,
						// so "GUARD(2.5)" yields "2.5". When that inner text is a number on the
						// master's Width formula, this row's Y is set to the shape's Height.
						if (shape.getMasterShape().getXForm().getWidth().getUfe().getF().length() > 0 &&
							shape.getMasterShape().getXForm().getWidth().getUfe().getF().indexOf("GUARD") != -1 && 
							ByteUtil.isNumber(shape.getMasterShape().getXForm().getWidth().getUfe().getF().substring(6, 6 + (shape.getMasterShape().getXForm().getWidth().getUfe().getF().length() - 7))))
						{
							((LineTo)coord).getY().setValue(shape.getXForm().getHeight().getValue());
						}
				
						// Likewise, a numeric GUARD on the master's Height formula sets this row's
						// X to the shape's Width.
						if (shape.getMasterShape().getXForm().getHeight().getUfe().getF().length() > 0 &&
							( shape.getMasterShape().getXForm().getHeight().getUfe().getF().indexOf("GUARD") != -1 && 
							ByteUtil.isNumber(shape.getMasterShape().getXForm().getHeight().getUfe().getF().substring(6, 6 + (shape.getMasterShape().getXForm().getHeight().getUfe().getF().length() - 7)))))
						{
							((LineTo)coord).getX().setValue(shape.getXForm().getWidth().getValue());
						}
					}
				}
			}
			else if (coordinate instanceof EllipticalArcTo)
			{
				coord = new EllipticalArcTo();
				copyEllipticalArcTo(evaluator, (EllipticalArcTo)coord, (EllipticalArcTo)coordinate);
				id = copy.getCoordinateCol().add((EllipticalArcTo)coord);
				coord.setIX(id + 1);

				((EllipticalArcTo)coord).getX().getUfe().setF(((EllipticalArcTo)coordinate).getX().getUfe().getF());
				((EllipticalArcTo)coord).getY().getUfe().setF(((EllipticalArcTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof ArcTo)
			{
				coord = new ArcTo();
				copyArcTo(evaluator, (ArcTo)coord, (ArcTo)coordinate);
				id = copy.getCoordinateCol().add((ArcTo)coord);
				coord.setIX(id + 1);

				((ArcTo)coord).getX().getUfe().setF(((ArcTo)coordinate).getX().getUfe().getF());
				((ArcTo)coord).getY().getUfe().setF(((ArcTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof SplineStart)
			{
				coord = new SplineStart();
				copySplineStart(evaluator, (SplineStart)coord, (SplineStart)coordinate);
				id = copy.getCoordinateCol().add((SplineStart)coord);
				coord.setIX(id + 1);

				((SplineStart)coord).getX().getUfe().setF(((SplineStart)coordinate).getX().getUfe().getF());
				((SplineStart)coord).getY().getUfe().setF(((SplineStart)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof SplineKnot)
			{
				coord = new SplineKnot();
				copySplineKnot(evaluator, (SplineKnot)coord, (SplineKnot)coordinate);
				id = copy.getCoordinateCol().add((SplineKnot)coord);
				coord.setIX(id + 1);

				((SplineKnot)coord).getX().getUfe().setF(((SplineKnot)coordinate).getX().getUfe().getF());
				((SplineKnot)coord).getY().getUfe().setF(((SplineKnot)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof Ellipse)
			{
				coord = new Ellipse();
				copyEllipse(evaluator, (Ellipse)coord, (Ellipse)coordinate);
				
				id = copy.getCoordinateCol().add(((Ellipse)coord));
				coord.setIX(id + 1);

				((Ellipse)coord).getX().getUfe().setF(((Ellipse)coordinate).getX().getUfe().getF());
				((Ellipse)coord).getY().getUfe().setF(((Ellipse)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof PolylineTo)
			{
				coord = new PolylineTo();
				copyPolylineTo(evaluator, (PolylineTo)coord, (PolylineTo)coordinate);
				id = copy.getCoordinateCol().add((PolylineTo)coord);
				coord.setIX(id + 1);

				((PolylineTo)coord).getX().getUfe().setF(((PolylineTo)coordinate).getX().getUfe().getF());
				((PolylineTo)coord).getY().getUfe().setF(((PolylineTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof RelMoveTo)
			{
				coord = new RelMoveTo();
				copyRelMoveTo(evaluator, (RelMoveTo)coord, (RelMoveTo)coordinate);
				id = copy.getCoordinateCol().add((RelMoveTo)coord);
				coord.setIX(id + 1);

				((RelMoveTo)coord).getX().getUfe().setF(((RelMoveTo)coordinate).getX().getUfe().getF());
				((RelMoveTo)coord).getY().getUfe().setF(((RelMoveTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof RelLineTo)
			{
				coord = new RelLineTo();
				copyRelLineTo(evaluator, (RelLineTo)coord, (RelLineTo)coordinate);
				id = copy.getCoordinateCol().add((RelLineTo)coord);
				coord.setIX(id + 1);

				((RelLineTo)coord).getX().getUfe().setF(((RelLineTo)coordinate).getX().getUfe().getF());
				((RelLineTo)coord).getY().getUfe().setF(((RelLineTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof RelEllipticalArcTo)
			{
				coord = new RelEllipticalArcTo();
				copyRelEllipticalArcTo(evaluator, (RelEllipticalArcTo)coord, (RelEllipticalArcTo)coordinate);
				id = copy.getCoordinateCol().add((RelEllipticalArcTo)coord);
				coord.setIX(id + 1);

				((RelEllipticalArcTo)coord).getX().getUfe().setF(((RelEllipticalArcTo)coordinate).getX().getUfe().getF());
				((RelEllipticalArcTo)coord).getY().getUfe().setF(((RelEllipticalArcTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof RelCubBezTo)
			{
				coord = new RelCubBezTo();
				copyRelCubBezTo(evaluator, (RelCubBezTo)coord, (RelCubBezTo)coordinate);
				id = copy.getCoordinateCol().add((RelCubBezTo)coord);
				coord.setIX(id + 1);

				((RelCubBezTo)coord).getX().getUfe().setF(((RelCubBezTo)coordinate).getX().getUfe().getF());
				((RelCubBezTo)coord).getY().getUfe().setF(((RelCubBezTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof RelQuadBezTo)
			{
				coord = new RelQuadBezTo();
				copyRelQuadBezTo(evaluator, (RelQuadBezTo)coord, (RelQuadBezTo)coordinate);

				id = copy.getCoordinateCol().add(((RelQuadBezTo)coord));
				coord.setIX(id + 1);

				((RelQuadBezTo)coord).getX().getUfe().setF(((RelQuadBezTo)coordinate).getX().getUfe().getF());
				((RelQuadBezTo)coord).getY().getUfe().setF(((RelQuadBezTo)coordinate).getY().getUfe().getF());
			}
			else if (coordinate instanceof NURBSTo)
			{
				// NURBSTo also carries its E cell. E gets a new formula object built from the
				// master's E formula, then its formula text is replaced by the master's E value,
				// and its value is copied as stored.
				coord = new NURBSTo();
				copyNurbsTo(evaluator, (NURBSTo)coord, (NURBSTo)coordinate);

				id = copy.getCoordinateCol().add(((NURBSTo)coord));
				coord.setIX(id + 1);

				((NURBSTo)coord).getX().getUfe().setF(((NURBSTo)coordinate).getX().getUfe().getF());
				((NURBSTo)coord).getY().getUfe().setF(((NURBSTo)coordinate).getY().getUfe().getF());
				((NURBSTo)coord).getE().setUfe(new UnitFormulaErr(138, ((NURBSTo)coordinate).getE().getUfe().getF(), ""));
				((NURBSTo)coord).getE().getUfe().setF(((NURBSTo)coordinate).getE().getValue());
				((NURBSTo)coord).getE().setValue(((NURBSTo)coordinate).getE().getValue());

			}
				
			// A row of any type not handled above is deep-cloned and added through
			// InheriteHelper.addCoordinateByType, with IX set to that call's returned index plus
			// one.
			if (coord == null)
				{
				//create deep copy 	
				Coordinate deepCopy = (Coordinate) coordinate.deepClone();
				int index = InheriteHelper.addCoordinateByType(copy, deepCopy);
				deepCopy.setIX(index + 1);
				}
		}

		formulas.setShape(shape);
			
		// inheritCoordinates now re-evaluates the copy's flags and every row in place, using the
		// formula text copied above.
		inheritCoordinates(shape, copy, formulas);

		// Every row except NURBSTo rows has its formulas marked as inherited.
		for(Coordinate coordinate : copy.getCoordinateCol())
		{
			if(! (coordinate instanceof NURBSTo))
				FormulasHelper.setInheritedFormulas(coordinate);
		}

		return copy;
	}

	/**
	 Inherits geom value from master shape.
	 
	 @param shape
	 @param geom
	 @throws Exception 
	 */
	public static void inheritGeomValues(Shape shape, Geom geom, ShapeFormulas formulas) throws Exception
	{
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);

		Shape master = shape.getMasterShape(); 

		// The method acts only when the master has exactly one geom, that geom has as many rows as
		// this one, and this geom holds four LineTo rows. Otherwise nothing happens, populate
		// included.
		if (master != null && master.getGeoms() != null && master.getGeoms().getCount() == 1 &&  geom.getCoordinateCol().getLineToCol().getCount() == 4 &&
			master.getGeoms().get(0).getCoordinateCol().getCount() == geom.getCoordinateCol().getCount())
		{
			Geom masterGeom = master.getGeoms().get(0);

			for (Coordinate coordinate : geom.getCoordinateCol())
			{
				formulas.setShape(shape);

				// Rows are paired by passing the target row's IX to getAt on the master geom. Only
				// MoveTo-to-MoveTo and LineTo-to-LineTo pairs are copied; other rows and
				// mismatched pairs are left alone.
				if ((coordinate instanceof MoveTo) && (masterGeom.getCoordinateCol().getAt(coordinate.getIX()) instanceof MoveTo))
				{
					MoveTo sourceMoveTo = (MoveTo)masterGeom.getCoordinateCol().getAt(coordinate.getIX());
					// The master row's formulas are evaluated and the results are written into
					// this geom's row, which keeps its own formula text.
					copyMoveTo(evaluator, (MoveTo)coordinate, sourceMoveTo);
				}
				else if ((coordinate instanceof LineTo) && (masterGeom.getCoordinateCol().getAt(coordinate.getIX()) instanceof LineTo))
				{
					LineTo sourceLineTo = (LineTo)masterGeom.getCoordinateCol().getAt(coordinate.getIX());
					copyLineTo(evaluator, (LineTo)coordinate, sourceLineTo);
				}
			}

			// populate runs once, after all paired rows are written.
			formulas.populate();
		}
	}
	public static void scanPath(Shape sh, Geom geom)
	{
		LineTo lineTo = null;
		MoveTo moveTo = null;

		Coordinate coord = null;

		for (Coordinate coordinate : geom.getCoordinateCol())
		{
			if (coordinate instanceof MoveTo)
			{
				moveTo = (MoveTo)coordinate;
			}
			else if (coordinate instanceof LineTo)
			{
				lineTo = (LineTo)coordinate;
			}
			
		}



	}

	/**
		Evaluates the formulas of the geom's flags and of its coordinates.
		@param shape
		@param geom
		@param formulas
		@throws Exception
		*/
	public static void inheritCoordinates(Shape shape, Geom geom, ShapeFormulas formulas) throws Exception
	{
		// Each row serves as its own source, so its cells are re-evaluated from their own formulas
		// with their stored values as fallback.
		CellFormulaEvaluator evaluator = new CellFormulaEvaluator(formulas);
		// The flags are evaluated before any row.
		applyGeomFlags(evaluator, geom);

		// iterate path elements and evaluate their values in place 
		for (Coordinate coordinate : geom.getCoordinateCol())
		{
			// setShape is called before each row and populate after each, so each row's evaluation
			// follows the previous row's populate.
			formulas.setShape(shape);
			if (coordinate instanceof MoveTo)
				copyMoveTo(evaluator, (MoveTo)coordinate, (MoveTo)coordinate);
			else if (coordinate instanceof LineTo)
				copyLineTo(evaluator, (LineTo)coordinate, (LineTo)coordinate);
			else if (coordinate instanceof EllipticalArcTo)
				copyEllipticalArcTo(evaluator, (EllipticalArcTo)coordinate, (EllipticalArcTo)coordinate);
			else if (coordinate instanceof ArcTo)
				copyArcTo(evaluator, (ArcTo)coordinate, (ArcTo)coordinate);
			else if (coordinate instanceof SplineStart)
				copySplineStart(evaluator, (SplineStart)coordinate, (SplineStart)coordinate);
			else if (coordinate instanceof SplineKnot)
				copySplineKnot(evaluator, ((SplineKnot)coordinate), (SplineKnot)coordinate);
			else if (coordinate instanceof Ellipse)
				copyEllipse(evaluator, (Ellipse)coordinate, (Ellipse)coordinate);
			else if (coordinate instanceof PolylineTo)
				copyPolylineTo(evaluator, (PolylineTo)coordinate, (PolylineTo)coordinate);
			else if (coordinate instanceof RelMoveTo)
				copyRelMoveTo(evaluator, (RelMoveTo)coordinate, (RelMoveTo)coordinate);
			else if (coordinate instanceof RelLineTo)
				copyRelLineTo(evaluator, (RelLineTo)coordinate, (RelLineTo)coordinate);
			else if (coordinate instanceof RelEllipticalArcTo)
				copyRelEllipticalArcTo(evaluator, (RelEllipticalArcTo)coordinate, (RelEllipticalArcTo)coordinate);
			else if (coordinate instanceof RelCubBezTo)
				copyRelCubBezTo(evaluator, (RelCubBezTo)coordinate, (RelCubBezTo)coordinate);
			else if (coordinate instanceof RelQuadBezTo)
				copyRelQuadBezTo(evaluator, ((RelQuadBezTo)coordinate), (RelQuadBezTo)coordinate);

			formulas.populate();
		}
	}

	/**
	 * Converts between stored flags and formula results: a stored 2 becomes fallback 1 and
	 * anything else 0, and a result of 1 is stored as 2 and anything else as 1. Only NoFill,
	 * NoLine and NoShow are handled here.
	 */
	private static void applyGeomFlags(CellFormulaEvaluator evaluator, Geom geom) throws Exception
	{
		geom.getNoFill().setValue(evaluator.evaluateNumber(geom.getNoFill().getUfe(), (geom.getNoFill().getValue() == 2 ? 1 : 0)) == 1 ? 2 : 1);
		geom.getNoLine().setValue(evaluator.evaluateNumber(geom.getNoLine().getUfe(), (geom.getNoLine().getValue() == 2 ? 1 : 0)) == 1 ? 2 : 1);
		geom.getNoShow().setValue(evaluator.evaluateNumber(geom.getNoShow().getUfe(), (geom.getNoShow().getValue() == 2 ? 1 : 0)) == 1 ? 2 : 1);
	}

	/**
	 * Returns {max x, min x, max y, min y} over the geom's LineTo rows only, and only when there
	 * are at least two; with fewer, all four values stay 0.
	 */
	public static float[] computeBounds(Geom geom)
	{
		// Every bound starts at 0 rather than at the first point, so the range always includes 0:
		// LineTo points (2,3) and (5,4) give 5, 0, 4, 0.
		float[] bounds = new float[4]; // max x, min x, max y, min y

		if (geom.getCoordinateCol().getLineToCol().getCount() > 1)
			{
			for (LineTo lineTo : geom.getCoordinateCol().getLineToCol())
				{
				if (lineTo.getX().getValue() > bounds [0])
					bounds[0] = (float)lineTo.getX().getValue();
				if (lineTo.getX().getValue() < bounds [1])
					bounds[1] = (float)lineTo.getX().getValue();
				if (lineTo.getY().getValue() > bounds [2])
					bounds[2] = (float)lineTo.getY().getValue();
				if (lineTo.getY().getValue() < bounds [3])
					bounds[3] = (float)lineTo.getY().getValue();
				}
			}

		return bounds;
	}
	/**
	 * All the copy helpers share this pattern: a null source means the row is evaluated in place,
	 * and each cell receives evaluateNumber of the source cell's formula, with the source's stored
	 * value as fallback. Formula text itself is not copied by these helpers.
	 */
	private static void copyMoveTo(CellFormulaEvaluator evaluator, MoveTo coordinate, MoveTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;
		
		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
	}
	/**
	 * This helper is public, unlike the other copy helpers, but applies the same rule to X and Y.
	 */
	public static void copyLineTo(CellFormulaEvaluator evaluator, LineTo coordinate, LineTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;
		
		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
	}
	/**
	 * X, Y and A through D are all evaluated.
	 */
	private static void copyEllipticalArcTo(CellFormulaEvaluator evaluator, EllipticalArcTo coordinate, EllipticalArcTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));

		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
		coordinate.getB().setValue(evaluator.evaluateNumber(copySource.getB().getUfe(), copySource.getB().getValue()));
		coordinate.getC().setValue(evaluator.evaluateNumber(copySource.getC().getUfe(), copySource.getC().getValue()));
		coordinate.getD().setValue(evaluator.evaluateNumber(copySource.getD().getUfe(), copySource.getD().getValue()));
	}
	/**
	 * X, Y and A are evaluated.
	 */
	private static void copyArcTo(CellFormulaEvaluator evaluator, ArcTo coordinate, ArcTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));

		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
	}
	private static void copySplineStart(CellFormulaEvaluator evaluator, SplineStart coordinate, SplineStart copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
		coordinate.getB().setValue(evaluator.evaluateNumber(copySource.getB().getUfe(), copySource.getB().getValue()));
		coordinate.getC().setValue(evaluator.evaluateNumber(copySource.getC().getUfe(), copySource.getC().getValue()));
		// D is copied as stored, without evaluating its formula.
		coordinate.getD().setValue(copySource.getD().getValue());
	}
	/**
	 * X, Y and A are evaluated.
	 */
	private static void copySplineKnot(CellFormulaEvaluator evaluator, SplineKnot coordinate, SplineKnot copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
	}
	/**
	 * X, Y and A through D are all evaluated.
	 */
	private static void copyEllipse(CellFormulaEvaluator evaluator, Ellipse coordinate, Ellipse copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
		
		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
		coordinate.getB().setValue(evaluator.evaluateNumber(copySource.getB().getUfe(), copySource.getB().getValue()));
		coordinate.getC().setValue(evaluator.evaluateNumber(copySource.getC().getUfe(), copySource.getC().getValue()));
		coordinate.getD().setValue(evaluator.evaluateNumber(copySource.getD().getUfe(), copySource.getD().getValue()));
	}
	private static void copyPolylineTo(CellFormulaEvaluator evaluator, PolylineTo coordinate, PolylineTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
		// A, the polyline text, is copied as stored rather than evaluated.
		coordinate.getA().setValue(copySource.getA().getValue());
	}
	private static void copyRelMoveTo(CellFormulaEvaluator evaluator, RelMoveTo coordinate, RelMoveTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
	}
	private static void copyRelLineTo(CellFormulaEvaluator evaluator, RelLineTo coordinate, RelLineTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));
	}
	/**
	 * X, Y and A through D are all evaluated.
	 */
	private static void copyRelEllipticalArcTo(CellFormulaEvaluator evaluator, RelEllipticalArcTo coordinate, RelEllipticalArcTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));

		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));

		coordinate.getB().setValue(evaluator.evaluateNumber(copySource.getB().getUfe(), copySource.getB().getValue()));
		coordinate.getC().setValue(evaluator.evaluateNumber(copySource.getC().getUfe(), copySource.getC().getValue()));
		coordinate.getD().setValue(evaluator.evaluateNumber(copySource.getD().getUfe(), copySource.getD().getValue()));
	}
	private static void copyRelCubBezTo(CellFormulaEvaluator evaluator, RelCubBezTo coordinate, RelCubBezTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));

		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
		coordinate.getB().setValue(evaluator.evaluateNumber(copySource.getB().getUfe(), copySource.getB().getValue()));
		coordinate.getC().setValue(evaluator.evaluateNumber(copySource.getC().getUfe(), copySource.getC().getValue()));
		coordinate.getD().setValue(evaluator.evaluateNumber(copySource.getD().getUfe(), copySource.getD().getValue()));
	}
	/**
	 * X, Y, A and B are evaluated.
	 */
	private static void copyRelQuadBezTo(CellFormulaEvaluator evaluator, RelQuadBezTo coordinate, RelQuadBezTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));

		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
		coordinate.getB().setValue(evaluator.evaluateNumber(copySource.getB().getUfe(), copySource.getB().getValue()));
	}
	/**
	 * X, Y and A through D are evaluated; the E cell is handled by copyGeom.
	 */
	private static void copyNurbsTo(CellFormulaEvaluator evaluator, NURBSTo coordinate, NURBSTo copySource) throws Exception
	{
		if (copySource == null)
			copySource = coordinate;

		coordinate.getX().setValue(evaluator.evaluateNumber(copySource.getX().getUfe(), copySource.getX().getValue()));
		coordinate.getY().setValue(evaluator.evaluateNumber(copySource.getY().getUfe(), copySource.getY().getValue()));

		coordinate.getA().setValue(evaluator.evaluateNumber(copySource.getA().getUfe(), copySource.getA().getValue()));
		coordinate.getB().setValue(evaluator.evaluateNumber(copySource.getB().getUfe(), copySource.getB().getValue()));
		coordinate.getC().setValue(evaluator.evaluateNumber(copySource.getC().getUfe(), copySource.getC().getValue()));
		coordinate.getD().setValue(evaluator.evaluateNumber(copySource.getD().getUfe(), copySource.getD().getValue()));
	}

	/**
	 * Takes the row's IX from destGeom.nextIndex and sets formulas only. X becomes "Width*" plus
	 * the relative value in Java's default double text, so 0.5 gives "Width*0.5" and 1 gives
	 * "Width*1.0". The values stay as the new row's defaults until something evaluates them.
	 */
	public static MoveTo toMoveTo(RelMoveTo sourceCoord, Geom destGeom)
	{
		MoveTo moveTo = new MoveTo(destGeom.nextIndex());
		moveTo.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		moveTo.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());

		return moveTo;
	}
	/**
	 * Sets the same formulas and also computes the values now: a width of 4 and a relative x of
	 * 0.5 give X = 2.
	 */
	public static MoveTo toScaledMoveTo(RelMoveTo sourceCoord, Geom destGeom, XForm xForm)
	{
		MoveTo moveTo = new MoveTo(destGeom.nextIndex());
		moveTo.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		moveTo.getX().setValue(xForm.getWidth().getValue() * sourceCoord.getX().getValue());
		
		moveTo.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());
		moveTo.getY().setValue(xForm.getHeight().getValue() * sourceCoord.getY().getValue());

		return moveTo;
	}
	/**
	 * The LineTo counterpart of toMoveTo, setting formulas only.
	 */
	public static LineTo toLineTo(RelLineTo sourceCoord, Geom destGeom)
	{
		LineTo lineTo = new LineTo(destGeom.nextIndex());
		lineTo.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		lineTo.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());

		return lineTo;
	}
	/**
	 * Sets both formulas and values, each value being the XForm size times the relative value.
	 */
	public static LineTo toScaledLineTo(RelLineTo sourceCoord, Geom destGeom, XForm xForm)
	{
		LineTo lineTo = new LineTo(destGeom.nextIndex());
		lineTo.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		lineTo.getX().setValue(xForm.getWidth().getValue() * sourceCoord.getX().getValue());

		lineTo.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());
		lineTo.getY().setValue(xForm.getHeight().getValue() * sourceCoord.getY().getValue());

		return lineTo;
	}
	/**
	 * X and A scale by Width and Y and B by Height; C and D are left unset.
	 */
	public static EllipticalArcTo toEllipticalArcTo(RelEllipticalArcTo sourceCoord, Geom destGeom)
	{
		EllipticalArcTo ellipticalArcTo = new EllipticalArcTo(destGeom.nextIndex());
		ellipticalArcTo.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		ellipticalArcTo.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());

		ellipticalArcTo.getA().getUfe().setF("Width*" + sourceCoord.getA().getValue());
		ellipticalArcTo.getB().getUfe().setF("Height*" + sourceCoord.getB().getValue());

		return ellipticalArcTo;
	}
	/**
	 * Each of the four cells also gets its value now, as the XForm size times the relative value.
	 */
	public static EllipticalArcTo toScaledEllipticalArcTo(RelEllipticalArcTo sourceCoord, Geom destGeom, XForm xForm)
	{
		EllipticalArcTo ellipticalArcTo = new EllipticalArcTo(destGeom.nextIndex());
		ellipticalArcTo.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		ellipticalArcTo.getX().setValue(xForm.getWidth().getValue() * sourceCoord.getX().getValue());

		ellipticalArcTo.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());
		ellipticalArcTo.getY().setValue(xForm.getHeight().getValue() * sourceCoord.getY().getValue());

		ellipticalArcTo.getA().getUfe().setF("Width*" + sourceCoord.getA().getValue());
		ellipticalArcTo.getA().setValue(xForm.getWidth().getValue() * sourceCoord.getA().getValue());

		ellipticalArcTo.getB().getUfe().setF("Height*" + sourceCoord.getB().getValue());
		ellipticalArcTo.getB().setValue(xForm.getHeight().getValue() * sourceCoord.getB().getValue());

		return ellipticalArcTo;
	}
	/**
	 * Only the end point's X and Y formulas are set; the source's control-point cells are not
	 * read.
	 */
	public static NURBSTo toNurbsFromCubic(RelCubBezTo sourceCoord, Geom destGeom)
	{
		NURBSTo nurbs = new NURBSTo(destGeom.nextIndex());
		nurbs.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		nurbs.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());

		return nurbs;
	}
	/**
	 * As with the cubic case, only the end point's X and Y formulas are set.
	 */
	public static NURBSTo toNurbsFromQuad(RelQuadBezTo sourceCoord, Geom destGeom)
	{
		NURBSTo nurbs = new NURBSTo(destGeom.nextIndex());
		nurbs.getX().getUfe().setF("Width*" + sourceCoord.getX().getValue());
		nurbs.getY().getUfe().setF("Height*" + sourceCoord.getY().getValue());

		return nurbs;
	}
}
