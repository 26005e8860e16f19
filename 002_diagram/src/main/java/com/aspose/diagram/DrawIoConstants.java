/*
 * Holds the shared strings and numbers used to write mxfile XML: the document wrappers, style keys
 * and their values, arrow names and arrow sizes. Every field is a public static that other classes
 * read directly. The static block fills arrowTypes once, when the class loads, and maps numeric
 * arrow codes to style names.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class DrawIoConstants {
	/**
	 * Opening and closing wrappers for the document; mxfileOpen also carries the XML declaration.
	 */
	public static String mxfileClose = "</mxfile>";
	public static String empty = "";
	public static String diagramClose = "</diagram>";
	public static String mxfileOpen = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><mxfile>";
	public static int defaultSize = 40;

	public static String endX = "EndX";
	public static String beginX = "BeginX";
	public static String zero = "0";
	public static String one = "1";

	public static String vsdxId = "vsdxID";
	public static String middle = "middle";
	public static String center = "center";

	/**
	 * Text overflow values of the style, and the flexible arrow shape.
	 */
	public static String overflow = "overflow";
	public static String hidden = "hidden";
	public static String visible = "visible";
	public static String scroll = "scroll";
	public static String wrap = "wrap";
	public static String flexArrow = "flexArrow";

	/**
	 * Arrow style names; all of them except openThin are reused as arrowTypes values.
	 */
	public static String none = "none";
	public static String open = "open";
	public static String openThin = "openThin";
	public static String block = "block";
	public static String blockThin = "blockThin";
	public static String classic = "classic";
	public static String oval = "oval";
	public static String diamond = "diamond";

	public static String align = "align";
	public static String dashed = "dashed";
	public static String dashPattern = "dashPattern";
	public static String direction = "direction";
	public static String endArrow = "endArrow";
	public static String endFill = "endFill";
	public static String endSize = "endSize";
	public static String entryDx = "entryDx";
	public static String entryDy = "entryDy";
	public static String entryPerimeter = "entryPerimeter";
	public static String entryX = "entryX";
	public static String entryY = "entryY";
	public static String exitDx = "exitDx";
	public static String exitDy = "exitDy";
	public static String exitPerimeter = "exitPerimeter";
	public static String exitX = "exitX";
	public static String exitY = "exitY";
	public static String fillColor = "fillColor";
	public static String fontColor = "fontColor";
	public static String fontSize = "fontSize";
	public static String fontStyle = "fontStyle";
	public static String fixDash = "fixDash";
	public static String flipH = "flipH";
	public static String flipV = "flipV";
	public static String textDirection = "textDirection";
	public static String gradientColor = "gradientColor";
	public static String horizontal = "horizontal";
	public static String image = "image";
	public static String labelBackgroundColor = "labelBackgroundColor";
	public static String perimeter = "perimeter";
	public static String perimeterSpacing = "perimeterSpacing";
	public static String rotation = "rotation";
	public static String shape = "shape";
	public static String shadow = "shadow";
	public static String sourcePort = "sourcePort";
	public static String spacingBottom = "spacingBottom";
	public static String spacingLeft = "spacingLeft";
	public static String spacingRight = "spacingRight";
	public static String spacingTop = "spacingTop";
	public static String startArrow = "startArrow";
	public static String startFill = "startFill";
	public static String startSize = "startSize";
	public static String strokeColor = "strokeColor";
	public static String strokeWidth = "strokeWidth";
	public static String targetPort = "targetPort";
	public static String verticalAlign = "verticalAlign";
	public static String rounded = "rounded";
	public static String whiteSpace = "whiteSpace";

	public static String north = "north";
	public static String south = "south";
	public static String east = "east";
	public static String west = "west";

	public static String rectangle = "rectangle";
	public static String arrow = "arrow";
	public static String swimlane = "swimlane";
	public static String connector = "connector";
	public static String rectanglePerimeter = "rectanglePerimeter";
	public static String add = "add";
	public static String asKey = "as";
	public static String value = "value";
	/**
	 * Has the same text as zero. arrowTypes uses it as a prefix, so zeroStr + block yields
	 * "0block".
	 */
	public static String zeroStr = "0";
	/**
	 * Seven size steps in ascending order, from 2.0 to 45.0. Because it is declared as a raw
	 * ArrayList, elements come back as Object and must be cast to Double.
	 */
	public static ArrayList arrowSizes = new ArrayList<Double>(Arrays.asList(2.0, 3.0, 5.0, 7.0, 9.0, 22.0, 45.0));
	/**
	 * Keyed by Double, so lookups need a double value: get(5.0) returns "classic", but get(5)
	 * autoboxes to an Integer and returns null.
	 */
	public static Map<Double, String> arrowTypes = new HashMap<Double, String>();

	static {
		// Codes 0 to 45 each get exactly one entry, and several codes share a name; for example 1,
		// 3, 7, 12 and 43 to 45 all map to open.
		arrowTypes.put(0.0, none);
		arrowTypes.put(1.0, open);
		arrowTypes.put(2.0, blockThin);
		arrowTypes.put(3.0, open);
		arrowTypes.put(4.0, block);
		arrowTypes.put(5.0, classic);
		arrowTypes.put(6.0, block);
		arrowTypes.put(7.0, open);
		arrowTypes.put(8.0, classic);
		arrowTypes.put(9.0, "openAsync");
		arrowTypes.put(10.0, oval);
		arrowTypes.put(11.0, diamond);
		arrowTypes.put(12.0, open);
		arrowTypes.put(13.0, block);
		// The "0"-prefixed names such as "0block" and "0oval" start here and appear alongside the
		// plain ones.
		arrowTypes.put(14.0, zeroStr + block);
		arrowTypes.put(15.0, zeroStr + block);
		arrowTypes.put(16.0, zeroStr + block);
		arrowTypes.put(17.0, zeroStr + classic);
		arrowTypes.put(18.0, zeroStr + block);
		arrowTypes.put(19.0, zeroStr + classic);
		arrowTypes.put(20.0, zeroStr + oval);
		// The literal "diamond" equals the diamond constant, so codes 21 and 22 both give
		// "0diamond".
		arrowTypes.put(21.0, zeroStr + "diamond");
		arrowTypes.put(22.0, zeroStr + diamond);
		// Codes 23 to 30 use literal names that have no constant in this class, as code 9 does.
		arrowTypes.put(23.0, "dash");
		arrowTypes.put(24.0, "ERone");
		arrowTypes.put(25.0, "ERmandOne");
		arrowTypes.put(26.0, "ERmandOne");
		arrowTypes.put(27.0, "ERmany");
		arrowTypes.put(28.0, "ERoneToMany");
		arrowTypes.put(29.0, "ERzeroToMany");
		arrowTypes.put(30.0, "ERzeroToOne");
		arrowTypes.put(31.0, zeroStr + oval);
		arrowTypes.put(32.0, zeroStr + oval);
		arrowTypes.put(33.0, zeroStr + oval);
		arrowTypes.put(34.0, zeroStr + oval);
		arrowTypes.put(35.0, oval);
		arrowTypes.put(36.0, oval);
		arrowTypes.put(37.0, oval);
		arrowTypes.put(38.0, oval);
		arrowTypes.put(39.0, block);
		arrowTypes.put(40.0, zeroStr + block);
		arrowTypes.put(41.0, zeroStr + oval);
		arrowTypes.put(42.0, oval);
		arrowTypes.put(43.0, open);
		arrowTypes.put(44.0, open);
		arrowTypes.put(45.0, open);
	}
}
