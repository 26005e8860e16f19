package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * The functions CellFormulaEvaluator knows. Each numeric function is a ValueSource, kept under the
 * upper-case name its toString gives ("abs(x)" is ABS); LOOKUP, STRSAME and FORMAT work on text.
 */
class FunctionsKeeper
{
    private final HashMap<String, ValueSource> functions = new HashMap<String, ValueSource>();

    public FunctionsKeeper()
    {
        add(new AbsFunction());
        add(new AcosFunction());
        add(new AcoshFunction());
        add(new ArcSineFunction());
        add(new AsinhFunction());
        add(new AtanFunction());
        add(new AtanhFunction());
        add(new AverageFunction());
        add(new CoshFunction());
        add(new CosineFunction());
        add(new ExpFunction());
        add(new FactorialFunction());
        add(new FloorFunction());
        add(new LnFunction());
        add(new LogBase2Function());
        add(new LogarithmFunction());
        add(new MaxFunction());
        add(new MinFunction());
        add(new ModuloFunction());
        add(new PiFunction());
        add(new PowFunction());
        add(new RandomFunction());
        add(new RoundFunction());
        add(new SignFunction());
        add(new SineFunction());
        add(new SqrtFunction());
        add(new SumFunction());
        add(new TanFunction());
        add(new TanhFunction());
    }

    private void add(ValueSource function)
    {
        String text = function.toString();
        functions.put(text.substring(0, text.indexOf('(')).toUpperCase(), function);
    }

    private boolean isKnown(String name)
    {
        return functions.containsKey(name) || "LOOKUP".equals(name) || "STRSAME".equals(name)
                || "FORMAT".equals(name);
    }

    /**
     * The text up to its first "(" (all of it when there is none) when that is a known name, else
     * "". Names are compared case-sensitively, so "Pi" is not PI.
     */
    public String getKnownFunction(String text)
    {
        String result = "";
        int end = text.indexOf('(');
        String name = end == -1 ? text : text.substring(0, end);
        if (isKnown(name))
            result = name;
        return result;
    }

    /**
     * NaN when the function is unknown or does not take that many arguments.
     */
    public double calculate(String name, double[] args)
    {
        ValueSource function = functions.get(name);
        if (function == null || !function.isSingleArg(args.length))
            return Double.NaN;
        return function.evaluate(args, args.length);
    }

    /**
     * LOOKUP(key, list[, delimiter]) gives the 0-based place of key in the list split at the
     * delimiter ("|" by default), or -1. STRSAME(a, b[, ignoreCase]) gives 1 when the texts match,
     * else 0. Other functions read their arguments as numbers.
     */
    public double calculate(String name, String[] args)
    {
        if ("LOOKUP".equals(name))
        {
            if (args.length < 2)
                return Double.NaN;
            String delimiter = args.length > 2 && args[2].length() > 0 ? args[2] : "|";
            String[] items = StringHelper.split(args[1], delimiter.charAt(0));
            for (int i = 0; i < items.length; i++)
            {
                if (items[i].equals(args[0]))
                    return i;
            }
            return -1;
        }

        if ("STRSAME".equals(name))
        {
            if (args.length < 2)
                return Double.NaN;
            boolean ignoreCase = args.length > 2 && ("TRUE".equalsIgnoreCase(args[2].trim()) || Math.abs(toNumber(args[2])) > 0);
            boolean same = ignoreCase ? args[0].equalsIgnoreCase(args[1]) : args[0].equals(args[1]);
            return same ? 1 : 0;
        }

        return refresh(name, args);
    }

    /**
     * Evaluates a numeric function whose arguments are still text; text that is no number gives
     * NaN.
     */
    public double refresh(String name, String[] args)
    {
        double[] values = new double[args.length];
        for (int i = 0; i < args.length; i++)
        {
            values[i] = toNumber(args[i]);
        }
        return calculate(name, values);
    }

    /**
     * FORMAT(value, picture, unit) writes the value with the picture and puts the unit text in
     * place of its "u"; every other function gives its number as text.
     */
    public String calculateString(String name, String[] args)
    {
        if ("FORMAT".equals(name))
            return format(args);

        return ByteUtil.formatDouble(calculate(name, args));
    }

    private static String format(String[] args)
    {
        if (args.length < 2 || args[0] == null || args[1] == null)
            return "";

        double[] value = { 0.0 };
        if (!ByteUtil.tryParseDouble(args[0].trim(), value))
            return args[0];

        String picture = args[1];
        String unit = args.length > 2 && args[2] != null ? args[2] : "";
        int unitPos = Math.max(picture.lastIndexOf('u'), picture.lastIndexOf('U'));
        String suffix = "";
        if (unitPos != -1)
        {
            suffix = picture.substring(unitPos + 1);
            picture = picture.substring(0, unitPos);
        }

        String number;
        try
        {
            number = new DecimalFormat(picture, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value[0]);
        }
        catch (IllegalArgumentException ex)
        {
            // A picture DecimalFormat cannot read gives the plain number.
            number = ByteUtil.formatDouble(value[0]);
        }

        return unitPos == -1 ? number : number + unit + suffix;
    }

    private static double toNumber(String text)
    {
        double[] value = { Double.NaN };
        if (text == null || !ByteUtil.tryParseDouble(text.trim(), value))
            return Double.NaN;
        return value[0];
    }
}
