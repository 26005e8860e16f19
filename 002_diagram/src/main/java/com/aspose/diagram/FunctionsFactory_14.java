/*
 * Maps path, container, list, category and sheet-reference function tokens to new IntRange
 * objects, with one pair of creators for each function. The no-argument creator builds the default
 * class without input. Most three-argument creators pass stream and pos to the constructor and so
 * declare throws Exception; except for THEMEVAL, they choose the V5 class only when version equals
 * 5. DISTTOPATH and NEARESTPOINTONPATH choose by version but read no bytes, and several functions
 * ignore version and always build their default class. The methods are static, hold no shared
 * state and build a fresh object on each call.
 */
package com.aspose.diagram;

/**
 * Creators that FunctionsFactory hands the path, container, list and sheet-reference functions (SHEETREF, PATHLENGTH, ...)
 * to. Version 5 alone picks the V5 class; the no-argument creators build the default class.
 */
class FunctionsFactory_14
{
    /**
     * The no-argument creators build their class without reading bytes, even for functions whose
     * three-argument creator reads stream at pos.
     */
    public static IntRange createANGLEALONGPATH()
    {
        return new ANGLEALONGPATHFunction();
    }

    /**
     * A version of 5 gives ANGLEALONGPATHFunctionV5 and any other value, such as 4, gives
     * ANGLEALONGPATHFunction; both are built from the bytes at pos, and an exception from that
     * read reaches the caller unchanged.
     */
    public static IntRange createANGLEALONGPATH(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new ANGLEALONGPATHFunctionV5(stream, pos);
        else
            return new ANGLEALONGPATHFunction(stream, pos);
    }

    public static IntRange createBOUNDINGBOXDIST()
    {
        return new BOUNDINGBOXDISTFunction();
    }

    public static IntRange createBOUNDINGBOXDIST(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new BOUNDINGBOXDISTFunctionV5(stream, pos);
        else
            return new BOUNDINGBOXDISTFunction(stream, pos);
    }

    public static IntRange createBOUNDINGBOXRECT()
    {
        return new BOUNDINGBOXRECTFunction();
    }

    public static IntRange createBOUNDINGBOXRECT(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new BOUNDINGBOXRECTFunctionV5(stream, pos);
        else
            return new BOUNDINGBOXRECTFunction(stream, pos);
    }

    public static IntRange createCALLOUTCOUNT()
    {
        return new CALLOUTCOUNTFunction();
    }

    public static IntRange createCALLOUTCOUNT(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new CALLOUTCOUNTFunctionV5(stream, pos);
        else
            return new CALLOUTCOUNTFunction(stream, pos);
    }

    public static IntRange createCONTAINERCOUNT()
    {
        return new CONTAINERCOUNTFunction();
    }

    public static IntRange createCONTAINERCOUNT(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new CONTAINERCOUNTFunctionV5(stream, pos);
        else
            return new CONTAINERCOUNTFunction(stream, pos);
    }

    public static IntRange createCONTAINERMEMBERCOUNT()
    {
        return new CONTAINERMEMBERCOUNTFunction();
    }

    public static IntRange createCONTAINERMEMBERCOUNT(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new CONTAINERMEMBERCOUNTFunctionV5(stream, pos);
        else
            return new CONTAINERMEMBERCOUNTFunction(stream, pos);
    }

    public static IntRange createDISTTOPATH()
    {
        return new DISTTOPATHFunction();
    }

    /**
     * Unlike the neighbouring path functions, DISTTOPATH reads neither stream nor pos, so only
     * version matters and this creator declares no exception.
     */
    public static IntRange createDISTTOPATH(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new DISTTOPATHFunctionV5();
        else
            return new DISTTOPATHFunction();
    }

    public static IntRange createHASCATEGORY()
    {
        return new HASCATEGORYFunction();
    }

    public static IntRange createHASCATEGORY(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new HASCATEGORYFunctionV5(stream, pos);
        else
            return new HASCATEGORYFunction(stream, pos);
    }

    public static IntRange createIS1D()
    {
        return new IS1DFunction();
    }

    /**
     * IS1D takes the byte-reading path: version 5 gives IS1DFunctionV5(stream, pos), and anything
     * else gives IS1DFunction(stream, pos).
     */
    public static IntRange createIS1D(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new IS1DFunctionV5(stream, pos);
        else
            return new IS1DFunction(stream, pos);
    }

    public static IntRange createISTHEMED()
    {
        return new ISTHEMEDFunction();
    }

    /**
     * ISTHEMED has no version 5 code, so version is not read.
     */
    public static IntRange createISTHEMED(byte[] stream, int pos, int version)
    {
        // stream and pos are ignored as well, so a version 5 token and any other token both get
        // the same ISTHEMEDFunction, built without bytes.
        return new ISTHEMEDFunction();
    }

    public static IntRange createLISTMEMBERCOUNT()
    {
        return new LISTMEMBERCOUNTFunction();
    }

    public static IntRange createLISTMEMBERCOUNT(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new LISTMEMBERCOUNTFunctionV5(stream, pos);
        else
            return new LISTMEMBERCOUNTFunction(stream, pos);
    }

    public static IntRange createLISTORDER()
    {
        return new LISTORDERFunction();
    }

    public static IntRange createLISTORDER(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new LISTORDERFunctionV5(stream, pos);
        else
            return new LISTORDERFunction(stream, pos);
    }

    public static IntRange createNEARESTPOINTONPATH()
    {
        return new NEARESTPOINTONPATHFunction();
    }

    /**
     * NEARESTPOINTONPATH also ignores stream and pos while still choosing its class by version,
     * just like DISTTOPATH.
     */
    public static IntRange createNEARESTPOINTONPATH(byte[] stream, int pos, int version)
    {
        if (version == 5)
            return new NEARESTPOINTONPATHFunctionV5();
        else
            return new NEARESTPOINTONPATHFunction();
    }

    public static IntRange createPATHLENGTH()
    {
        return new PATHLENGTHFunction();
    }

    /**
     * PATHLENGTH hands the bytes at pos to either class; version only changes which class reads
     * them.
     */
    public static IntRange createPATHLENGTH(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new PATHLENGTHFunctionV5(stream, pos);
        else
            return new PATHLENGTHFunction(stream, pos);
    }

    public static IntRange createPATHSEGMENT()
    {
        return new PATHSEGMENTFunction();
    }

    /**
     * PATHSEGMENT has no version 5 code, so version is not read.
     */
    public static IntRange createPATHSEGMENT(byte[] stream, int pos, int version)
    {
        // No bytes are read here, unlike POINTALONGPATH below, so this creator declares no
        // exception.
        return new PATHSEGMENTFunction();
    }

    public static IntRange createPOINTALONGPATH()
    {
        return new POINTALONGPATHFunction();
    }

    public static IntRange createPOINTALONGPATH(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new POINTALONGPATHFunctionV5(stream, pos);
        else
            return new POINTALONGPATHFunction(stream, pos);
    }

    public static IntRange createSEGMENTCOUNT()
    {
        return new SEGMENTCOUNTFunction();
    }

    /**
     * SEGMENTCOUNT has no version 5 code, so version is not read.
     */
    public static IntRange createSEGMENTCOUNT(byte[] stream, int pos, int version)
    {
        // Version 5 or not, the result is a SEGMENTCOUNTFunction made with no input; stream and
        // pos go unused.
        return new SEGMENTCOUNTFunction();
    }

    public static IntRange createSHEETREF()
    {
        return new SHEETREFFunction();
    }

    /**
     * SHEETREF reads the bytes at pos whichever class is chosen, so an exception from that read
     * reaches the caller.
     */
    public static IntRange createSHEETREF(byte[] stream, int pos, int version) throws Exception
    {
        if (version == 5)
            return new SHEETREFFunctionV5(stream, pos);
        else
            return new SHEETREFFunction(stream, pos);
    }

    public static IntRange createTHEMEVAL()
    {
        return new THEMEVALFunction();
    }

    /**
     * THEMEVAL has no version 5 code, so version is not read.
     */
    public static IntRange createTHEMEVAL(byte[] stream, int pos, int version) throws Exception
    {
        // Of the creators that ignore version, this is the only one that still passes stream and
        // pos on, which is why it alone among them declares throws Exception.
        return new THEMEVALFunction(stream, pos);
    }

    public static IntRange createVERSION()
    {
        return new VERSIONFunction();
    }

    /**
     * VERSION has no version 5 code, so version is not read.
     */
    public static IntRange createVERSION(byte[] stream, int pos, int version)
    {
        // VERSION ignores all three arguments, so every call returns a new VERSIONFunction
        // whatever the bytes or version.
        return new VERSIONFunction();
    }
}
