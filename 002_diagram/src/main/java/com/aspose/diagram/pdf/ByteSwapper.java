package com.aspose.diagram.pdf;

public class ByteSwapper 
{
    /**
     * get the short value from the Two bytes read in LSB order
     *
     * @return a int value representing an unsigned short.  only
     *         uses the lower 2 bytes.  No sign.
     */
    public static int reverseWordBytes(int value) 
    {
    	// Swaps the low two bytes and ignores everything above them: 0x12345678 gives 0x7856.
    	return ((( value & 0xFFFF ) & 0x00FF) << 8) | (( value & 0x00FF00 ) >> 8);
    }

    
    public static short reverseShortBytes(short value) 
    {
        return (short)(reverseWordBytes(value) & 0xffff);
    }
    
    
    public static long reverseLongBytes(long value)
    {
    	// Reverses the low four bytes only, so the result is never negative: 0x12345678 gives
    	// 0x78563412.
    	return ((value & 0xFFFFFFFFL & 0x000000FFL) << 24)
    		|  ((value & 0xFFFFFFFFL & 0x0000FF00L) << 8)
    		|  ((value & 0xFFFFFFFFL & 0x00FF0000L) >> 8)
    		|  ((value & 0xFFFFFFFFL & 0xFF000000L) >> 24);
    }
    
    
    public static int reverseIntBytes(int value)
    {
    	// The int cast keeps the low 32 bits, so 0x000000FF gives 0xFF000000, which is a negative
    	// int.
    	return (int)(reverseLongBytes(value) & 0xFFFFFFFF);
    }
}
