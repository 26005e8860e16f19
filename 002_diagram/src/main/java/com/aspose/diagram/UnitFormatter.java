package com.aspose.diagram;

/**
 * Unit text for the unit codes of formula values. Each code is the tag byte of its value item,
 * and the text is the suffix that item writes after the number (MmValue: 0x46, "MM").
 */
class UnitFormatter
{
    /**
     * Returns "" for 0x80000000 (no unit) and for any code no value item writes.
     */
    static String toUnitText(int unit)
    {
        switch (unit)
        {
            case 0x21:
                return "%";
            case 0x2C:
                return "ED";
            case 0x2D:
                return "EH";
            case 0x2E:
                return "EM";
            case 0x2F:
                return "ES";
            case 0x32:
                return "PT";
            case 0x33:
                return "P";
            case 0x35:
                return "D";
            case 0x36:
                return "C";
            case 0x40:
                return "DL";
            case 0x41:
                return "IN";
            case 0x42:
                return "FT";
            case 0x44:
                return "MI";
            case 0x45:
                return "CM";
            case 0x46:
                return "MM";
            case 0x47:
                return "M";
            case 0x48:
                return "KM";
            case 0x4B:
                return "YD";
            case 0x4C:
                return "NM";
            case 0x50:
                return "DA";
            case 0x51:
                return "AD";
            case 0x53:
                return "RAD";
            default:
                return "";
        }
    }
}
