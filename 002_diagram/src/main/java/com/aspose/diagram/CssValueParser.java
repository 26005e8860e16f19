/*
 * Converts CSS and SVG attribute text into numbers and small integer codes. parseLength is the
 * base: it strips a unit, parses the number and scales it to pixels, turning percentages into
 * fractions, and parseFloatList, parseTransformList and parsePathData pass all their numbers
 * through it. The keyword parsers share one PerfectHashIndex, switch on list positions and return
 * 0 when the input fails their empty check. parseTransformList builds transform objects from
 * function-call syntax, and parsePathData groups path numbers under command codes through
 * createPathSegment.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.paint.Transform2D;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;

import java.util.ArrayList;

/**
 * Utility class providing methods for parsing CSS values such as lengths, lists of floats, etc.
 */
class CssValueParser
{
	/**
	 * The switch cases use each keyword's position in this list (round is 0, matrix is 18), so
	 * inserting or reordering a name shifts every case below.
	 */
	private static final PerfectHashIndex keywords = new PerfectHashIndex("round", "square", "bevel",
	    "middle", "end", "inherit", "evenodd", "bold", "bolder", "normal", "lighter", "italic", "oblique",
	    "translate", "scale", "rotate", "skewx", "skewy", "matrix");

	public static float parseLength(String value)
	{
			if (value == null || value.trim().isEmpty())
				return 0f;
		
		    // Each unit token is removed wherever it occurs, leaving only the number: " 12PX "
		    // becomes "12".
		    String number = value.trim().toLowerCase()
		        .replace("px", "")
		        .replace("em", "")
		        .replace("%", "")
		        .replace("pt", "")
		        .replace("in", "");
		
		    float result;
		    try{
		    	result = Float.parseFloat(number);
		    } catch (NumberFormatException e) {
		    	// Text that still does not parse once units are stripped gives 0.
		    	return 0.0f;
		    }
		
		    // Scale by the unit found in the text, first match winning: "50%" gives 0.5, "2em"
		    // gives 32, "12pt" gives 15.996, "1.5in" gives 144; px or no unit keeps the number.
		    if (value.contains("%"))
		        return result / 100f;
		    if (value.contains("em"))
		        return result * 16f;
		    if (value.contains("pt"))
		        return result * 1.333f;
		    if (value.contains("in"))
		        return result * 96f;
		
		    return result;
	}

	public static float[] parseFloatList(String value)
    {
        if (value == null || value.trim().isEmpty())
            return new float[0];

        // Spaces and commas in any mix separate values, and each value keeps its own unit: "10, 20
        // 5pt" gives 10, 20 and 6.665.
        String[] tokens = value.split("[ ,]+");
        ArrayList list = new ArrayList();

        for (String token : tokens)
        {
            list.add(parseLength(token));
        }

        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = (Float)list.get(i);

        return result;
    }

	public static int parseLineJoin(String value)
	{
		if (CharRepeater.isNullOrEmpty(value))
			return 0;
		
	    // Keywords of the other parsers fall to the default too, so "square" as a line join gives
	    // 0.
	    switch (keywords.indexOf(value.trim().toLowerCase()))
	    {
	        case 0: // round
	            return 2;
	        case 2: // bevel
	            return 1;
	        default:
	            return 0;
	    }
	}


	public static int parseLineCap(String value)
	{
		if (CharRepeater.isNullOrEmpty(value))
			return 0;

		switch (keywords.indexOf(value.trim().toLowerCase()))
		{
		    case 0: // round
		    	return 2;
		    case 1: // square
		    	return 1;
		    default:
		        return 0;
		}
		
	}


	public static int parseTextAnchor(String value)
    {
		if (CharRepeater.isNullOrEmpty(value))
			return 0;

		// Any value other than middle, end or inherit gives 0.
		switch (keywords.indexOf(value.trim().toLowerCase()))
		{
		    case 3: // middle
		    	return 1;
		    case 4: // end
		    	return 2;
		    case 5: // inherit
		    	return 3;
		    default:
		        return 0;
		}
    }

    public static int parseFillRule(String value)
    {
		if (CharRepeater.isNullOrEmpty(value))
			return 0;
		
		switch (keywords.indexOf(value.trim().toLowerCase()))
		{
		    case 6: // evenodd
		    	return 1;
		    default:
		        return 0; // NonZero
		}
    }
       

	public static int parseFontWeight(String value)
	{
		if (CharRepeater.isNullOrEmpty(value))
			return 0;
		
		value = value.trim().toLowerCase();
		
		switch (keywords.indexOf(value))
		{
		    case 7: // bold
		    case 8: // bolder
		    	return 1;
		    case 9: // normal
		    case 10: // lighter
		    	return 0;
		    default:
		        double numeric = 0.0;
			    try{
			    	// A value that is not a keyword is tried as a number in the invariant culture:
			    	// "700" gives 1, "500" gives 0, and a word that fails to parse stays 0.
			    	numeric = DoubleConverter.parse(value, CultureInfo.getInvariantCulture());
			    } catch (Exception e) {
			    	// not a number: treated as a normal weight
			    }
		        return numeric >= 600 ? 1 : 0;
		}
	}

	public static int parseFontStyle(String value)
	{
		if (CharRepeater.isNullOrEmpty(value))
			return 0;

		switch (keywords.indexOf(value.trim().toLowerCase()))
		{
		    case 11: // italic
		    case 12: // oblique
		    	return 2;
		    default:
		        return 0;
		}
    }
    
    public static ArrayList parseTransformList(String value)
    {
        ArrayList list = new ArrayList();
        if (CharRepeater.isNullOrEmpty(value))
            return list;

        // Splitting after each closing parenthesis and its following whitespace turns
        // "translate(10,20) scale(2)" into one part per call.
        String[] parts = value.trim().split("(?<=\\))\\s*");
        for (String part : parts)
        {
            String trimmed = part.trim();
            if (CharRepeater.isNullOrEmpty(trimmed))
                continue;

            // Parts not shaped like name(args) are skipped; arguments go through parseFloatList,
            // so units in them are scaled as well.
            Match match = Regex.match(trimmed, "^(\\w+)\\((.*)\\)$");
            if (!match.isSuccess() || match.getGroups().getCount() < 3)
                continue;

            String name = match.getGroups().get(1).getValue().toLowerCase();
            String argsRaw = match.getGroups().get(2).getValue();
            float[] args = parseFloatList(argsRaw);
            
			switch (keywords.indexOf(name))
			{
            	case 13: // translate
	            {
	                TranslateTransform t = new TranslateTransform();
	                t.setOffsetX(args.length > 0 ? args[0] : 0f);
	                t.setOffsetY(args.length > 1 ? args[1] : 0f);
	                list.add(t);
	                break;
	            }
	            case 14: // scale
	            {
	                ScaleTransform s = new ScaleTransform();
	                s.setScaleX(args.length > 0 ? args[0] : 1f);
	                // A single argument scales both axes: scale(2) gives 2 and 2.
	                s.setScaleY(args.length > 1 ? args[1] : s.getScaleX());
	                list.add(s);
	                break;
	            }
	            case 15: // rotate
	            {
	                RotationTransform r = new RotationTransform();
	                r.setAngle(args.length > 0 ? args[0] : 0f);
	                r.setCenterX(args.length > 1 ? args[1] : 0f);
	                r.setCenterY(args.length > 2 ? args[2] : 0f);
	                list.add(r);
	                break;
	            }
	            case 16: // skewx
	            {
	                SkewTransform skewX = new SkewTransform();
	                skewX.setAngle(args.length > 0 ? args[0] : 0f);
	                list.add(skewX);
	                break;
	            }
	            case 17: // skewy
	            {
	                SkewYTransform skewY = new SkewYTransform();
	                skewY.setAngle(args.length > 0 ? args[0] : 0f);
	                list.add(skewY);
	                break;
	            }
	            case 18: // matrix
	            {
	                // A matrix with fewer than six numbers adds no transform; unknown names are
	                // dropped the same way.
	                if (args.length >= 6)
	                {
	                    MatrixTransform m = new MatrixTransform();
	                    m.setMatrix(new Transform2D(args[0], args[1], args[2], args[3], args[4], args[5]));
	                    list.add(m);
	                }
	                break;
	            }
	            default:
	                break;
	        }
	    }

	    return list;
	}
	
	public static ArrayList parsePathData(String value)
	    {
		    ArrayList list = new ArrayList();
		
		    if (CharRepeater.isNullOrEmpty(value))
		        return list;
		
		    value = value.trim();
		
		    String normalized = Regex.replace(value, "\\s+", " ", 0);
		    // Tokens are single command letters or signed decimals, so "10-5" yields 10 and -5
		    // because the sign starts a new number.
		    Iterable<Match> tokens = Regex.matches(normalized, "([MLHVZCSQTAmlhvzcsqta])|([-+]?\\d*\\.?\\d+)", 0);
		
		    // 0 means no command has been seen yet; currentData collects the numbers for the
		    // current command.
		    int currentCmd = 0;
		    ArrayList currentData = new ArrayList();
		
		    for (Match token : tokens)
		    {
		    	String tokenValue = token.getValue();
		        if (Regex.isMatch(tokenValue, "^[MLHVZCSQTAmlhvzcsqta]$"))
		        {
		            // A segment is closed when the next command letter arrives. A command with no
		            // numbers is emitted only if it is a close (Z, z) or the last one.
		            if (currentCmd != 0 && (currentData.size() > 0 || currentCmd == 9 || currentCmd == 10))
		            {
		                // For "M10 20 L30 40 Z" this emits M with 10, 20 when L arrives and L with
		                // 30, 40 when Z arrives.
		                list.add(createPathSegment(currentCmd, currentData));
		                currentData.clear();
		            }
		            currentCmd = PathCommandType.fromLetter(tokenValue);
		        }
		        else
		        {
		            currentData.add(parseLength(tokenValue));
		        }
		    }
		
		    // The last command is emitted even without numbers, so the trailing Z of the example
		    // ends the list.
		    if (currentCmd != 0)
		        list.add(createPathSegment(currentCmd, currentData));
		
		    return list;
	    }
	
	private static FloatSeries createPathSegment(int cmd, ArrayList data)
    {
		IndexedItems series = new IndexedItems();
		series.setIndex(cmd);
		// The numbers are copied because currentData is cleared and reused for the next command.
		series.setItems(new ArrayList(data));
		return series;
    }
}
