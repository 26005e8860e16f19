/*
 * Turns a function token into a new object typed as IntRange, with one pair of creators for each
 * function. The no-argument creator of a pair builds the default class with no input. The
 * three-argument creator compares version with 5 exactly, so any other value, including 0 and
 * negatives, gets the default class. Only ARG and EVALCELL hand stream and pos to a constructor,
 * which may throw; the others never read either argument. All methods are static, share no state
 * and build a fresh object on each call, so the order of calls does not matter.
 */
package com.aspose.diagram;

/**
 * Creators that FunctionsFactory hands the theme and colour functions (THEME, TONE, LUMDIFF, ...)
 * to. Version 5 alone picks the V5 class; the no-argument creators build the default class.
 */
class FunctionsFactory_12
{
    public static IntRange createARG()
    {
        return new ARGFunction();
    }

    /**
     * The bytes at pos go to the chosen constructor, which decides how far to read; whatever it
     * throws while reading them passes straight to the caller.
     */
    public static IntRange createARG(byte[] stream, int pos, int version) throws Exception
    {
        // Only the exact value 5 takes the V5 branch, so version 4 and version 6 both give
        // ARGFunction(stream, pos).
        if (version == 5)
            return new ARGFunctionV5(stream, pos);
        else
            return new ARGFunction(stream, pos);
    }

    public static IntRange createBLEND()
    {
        return new BLENDFunction();
    }

    /**
     * stream and pos are accepted but not read, so version alone decides, and a null stream or an
     * out-of-range pos makes no difference here.
     */
    public static IntRange createBLEND(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new BLENDFunctionV5();
        else
            return new BLENDFunction();
    }

    public static IntRange createCELLISTHEMED()
    {
        return new CELLISTHEMEDFunction();
    }

    public static IntRange createCELLISTHEMED(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new CELLISTHEMEDFunctionV5();
        else
            return new CELLISTHEMEDFunction();
    }

    public static IntRange createEVALCELL()
    {
        return new EVALCELLFunction();
    }

    /**
     * Like ARG, this is one of the two creators in this class that pass the bytes on, which is why
     * it declares throws Exception.
     */
    public static IntRange createEVALCELL(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new EVALCELLFunctionV5(stream, pos);
        else
            return new EVALCELLFunction(stream, pos);
    }

    public static IntRange createHUEDIFF()
    {
        return new HUEDIFFFunction();
    }

    public static IntRange createHUEDIFF(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new HUEDIFFFunctionV5();
        else
            return new HUEDIFFFunction();
    }

    public static IntRange createLUMDIFF()
    {
        return new LUMDIFFFunction();
    }

    public static IntRange createLUMDIFF(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new LUMDIFFFunctionV5();
        else
            return new LUMDIFFFunction();
    }

    public static IntRange createMSOSHADE()
    {
        return new MSOSHADEFunction();
    }

    public static IntRange createMSOSHADE(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new MSOSHADEFunctionV5();
        else
            return new MSOSHADEFunction();
    }

    public static IntRange createMSOTINT()
    {
        return new MSOTINTFunction();
    }

    public static IntRange createMSOTINT(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new MSOTINTFunctionV5();
        else
            return new MSOTINTFunction();
    }

    public static IntRange createSATDIFF()
    {
        return new SATDIFFFunction();
    }

    public static IntRange createSATDIFF(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new SATDIFFFunctionV5();
        else
            return new SATDIFFFunction();
    }

    public static IntRange createTHEME()
    {
        return new THEMEFunction();
    }

    public static IntRange createTHEME(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new THEMEFunctionV5();
        else
            return new THEMEFunction();
    }

    public static IntRange createTHEMEGUARD()
    {
        return new THEMEGUARDFunction();
    }

    public static IntRange createTHEMEGUARD(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new THEMEGUARDFunctionV5();
        else
            return new THEMEGUARDFunction();
    }

    public static IntRange createTHEMERESTORE()
    {
        return new THEMERESTOREFunction();
    }

    public static IntRange createTHEMERESTORE(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new THEMERESTOREFunctionV5();
        else
            return new THEMERESTOREFunction();
    }

    public static IntRange createTONE()
    {
        return new TONEFunction();
    }

    /**
     * The last pair follows the BLEND pattern: version 5 gives TONEFunctionV5, anything else gives
     * TONEFunction, and stream and pos are not read.
     */
    public static IntRange createTONE(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new TONEFunctionV5();
        else
            return new TONEFunction();
    }
}
