/*
 * Formats a double with the base pattern "###0.0000" and may append a three-letter currency tag
 * chosen by an integer code. The constructor fills a code-to-tag map once, and format consults it
 * on each call. Code 1, and any code absent from the map, gets the bare pattern. A mapped code
 * gets the pattern followed by a space and the tag, and that text is then passed through
 * CharRepeater.replace with "," and ".".
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.DoubleHelper;

import java.util.HashMap;

/**
 * Each instance holds its own map; it is built in the constructor and only read afterwards.
 */
class CurrencyFormatter
{
     /**
      * Returns the formatted text; for example, code 11 builds the pattern "###0.0000 USD" before
      * formatting, while code 1 or code 2 uses "###0.0000" alone.
      */
     public String format(double value, int currencyCode)
    {
        // Stays empty unless a mapped code is found.
        String suffix = "";
        // Every branch starts from this base pattern, so all outputs share its digit layout.
        String format = "###0.0000";
        // Code 1 returns the bare pattern here, before the map lookup, so the map's entry for 1
        // does not affect its output.
        if(currencyCode == 1)
            return DoubleHelper.format(value, format);
        // The int is boxed to an Integer for the lookup, which matches the Integer keys stored by
        // populateCurrencies. Negative codes, 2 to 9, 51 to 55 and anything above 200 miss and
        // fall to the else branch.
        if(currencies.containsKey(currencyCode))
        {
            // The raw HashMap returns Object, hence the cast; every stored value is a String.
            suffix = (String)currencies.get(currencyCode);
            // The tag follows the pattern after a space, so code 23 formats with "###0.0000 GBP";
            // the formatted text then goes through CharRepeater.replace with "," and ".".
            return CharRepeater.replace(DoubleHelper.format(value, (new StringBuilder(String.valueOf(format))).append(" ").append(suffix).toString()), ",", ".");
        } else
        {
            // Unmapped codes get the same output as code 1.
            return DoubleHelper.format(value, format);
        }
    }

    /**
     * The map must be filled here because format reads it without a null check.
     */
    public CurrencyFormatter()
    {
        // Raw type: the keys are Integer codes and the values are String tags.
        currencies = new HashMap();
        // Runs once per instance; calls to format never change the map.
        populateCurrencies();
    }

    /**
     * Fills the code-to-tag table. Codes run from 0 to 200 with gaps at 2 to 9 and at 51 to 55,
     * and each key is put only once, so no entry overwrites another.
     */
    private void populateCurrencies()
    {
        // Code 0 is mapped, so format takes the tag branch for it rather than the bare one.
        currencies.put(Integer.valueOf(0), "SYS");
        currencies.put(Integer.valueOf(1), "XXX");
        // Keys 10 to 50 follow one another with no gaps.
        currencies.put(Integer.valueOf(10), "EUR");
        currencies.put(Integer.valueOf(11), "USD");
        currencies.put(Integer.valueOf(12), "ATS");
        currencies.put(Integer.valueOf(13), "AUD");
        currencies.put(Integer.valueOf(14), "BEF");
        currencies.put(Integer.valueOf(15), "CAD");
        currencies.put(Integer.valueOf(16), "CHF");
        currencies.put(Integer.valueOf(17), "CNY");
        currencies.put(Integer.valueOf(18), "DEM");
        currencies.put(Integer.valueOf(19), "DKK");
        currencies.put(Integer.valueOf(20), "ESP");
        currencies.put(Integer.valueOf(21), "FIM");
        currencies.put(Integer.valueOf(22), "FRF");
        currencies.put(Integer.valueOf(23), "GBP");
        currencies.put(Integer.valueOf(24), "GRD");
        currencies.put(Integer.valueOf(25), "HKD");
        currencies.put(Integer.valueOf(26), "HUF");
        currencies.put(Integer.valueOf(27), "IDR");
        currencies.put(Integer.valueOf(28), "IEP");
        currencies.put(Integer.valueOf(29), "ILS");
        currencies.put(Integer.valueOf(30), "ITL");
        currencies.put(Integer.valueOf(31), "JPY");
        currencies.put(Integer.valueOf(32), "KRW");
        currencies.put(Integer.valueOf(33), "LUF");
        currencies.put(Integer.valueOf(34), "MXN");
        currencies.put(Integer.valueOf(35), "MYR");
        currencies.put(Integer.valueOf(36), "NLG");
        currencies.put(Integer.valueOf(37), "NOK");
        currencies.put(Integer.valueOf(38), "NZD");
        currencies.put(Integer.valueOf(39), "PHP");
        currencies.put(Integer.valueOf(40), "PLZ");
        currencies.put(Integer.valueOf(41), "PTE");
        currencies.put(Integer.valueOf(42), "ROL");
        currencies.put(Integer.valueOf(43), "RUR");
        currencies.put(Integer.valueOf(44), "SEK");
        currencies.put(Integer.valueOf(45), "SGD");
        currencies.put(Integer.valueOf(46), "THB");
        currencies.put(Integer.valueOf(47), "TWD");
        currencies.put(Integer.valueOf(48), "XEU");
        currencies.put(Integer.valueOf(49), "YUN");
        currencies.put(Integer.valueOf(50), "ZAR");
        // Numbering resumes at 56; codes 51 to 55 have no tag, so format uses the bare pattern for
        // them.
        currencies.put(Integer.valueOf(56), "ARS");
        currencies.put(Integer.valueOf(57), "BMD");
        currencies.put(Integer.valueOf(58), "BOB");
        currencies.put(Integer.valueOf(59), "BRR");
        currencies.put(Integer.valueOf(60), "BSD");
        currencies.put(Integer.valueOf(61), "CLP");
        currencies.put(Integer.valueOf(62), "COP");
        currencies.put(Integer.valueOf(63), "CRC");
        currencies.put(Integer.valueOf(64), "CZK");
        currencies.put(Integer.valueOf(65), "DOP");
        currencies.put(Integer.valueOf(66), "ECS");
        currencies.put(Integer.valueOf(67), "EGP");
        currencies.put(Integer.valueOf(68), "HNL");
        currencies.put(Integer.valueOf(69), "INR");
        currencies.put(Integer.valueOf(70), "JMD");
        currencies.put(Integer.valueOf(71), "JOD");
        currencies.put(Integer.valueOf(72), "KWD");
        currencies.put(Integer.valueOf(73), "MOP");
        currencies.put(Integer.valueOf(74), "NIO");
        currencies.put(Integer.valueOf(75), "PAB");
        currencies.put(Integer.valueOf(76), "PEN");
        currencies.put(Integer.valueOf(77), "PKR");
        currencies.put(Integer.valueOf(78), "PYG");
        currencies.put(Integer.valueOf(79), "SAR");
        currencies.put(Integer.valueOf(80), "SIT");
        currencies.put(Integer.valueOf(81), "SKK");
        currencies.put(Integer.valueOf(82), "SVC");
        currencies.put(Integer.valueOf(83), "TRY");
        currencies.put(Integer.valueOf(84), "TTD");
        currencies.put(Integer.valueOf(85), "UYU");
        currencies.put(Integer.valueOf(86), "VEB");
        currencies.put(Integer.valueOf(87), "VND");
        currencies.put(Integer.valueOf(88), "BRL");
        currencies.put(Integer.valueOf(89), "PLN");
        currencies.put(Integer.valueOf(90), "RUB");
        currencies.put(Integer.valueOf(91), "YUM");
        // Keys 56 to 200 are consecutive, so every code in that span takes the tag branch.
        currencies.put(Integer.valueOf(92), "BYB");
        currencies.put(Integer.valueOf(93), "UAH");
        currencies.put(Integer.valueOf(94), "AFA");
        currencies.put(Integer.valueOf(95), "ALL");
        currencies.put(Integer.valueOf(96), "DZD");
        currencies.put(Integer.valueOf(97), "ADP");
        currencies.put(Integer.valueOf(98), "AOA");
        currencies.put(Integer.valueOf(99), "XCD");
        currencies.put(Integer.valueOf(100), "AMD");
        currencies.put(Integer.valueOf(101), "AWG");
        currencies.put(Integer.valueOf(102), "AZM");
        currencies.put(Integer.valueOf(103), "BHD");
        currencies.put(Integer.valueOf(104), "BDT");
        currencies.put(Integer.valueOf(105), "BBD");
        currencies.put(Integer.valueOf(106), "BYR");
        currencies.put(Integer.valueOf(107), "BZD");
        currencies.put(Integer.valueOf(108), "XOF");
        currencies.put(Integer.valueOf(109), "BTN");
        currencies.put(Integer.valueOf(110), "BAM");
        currencies.put(Integer.valueOf(111), "BWP");
        currencies.put(Integer.valueOf(112), "BND");
        currencies.put(Integer.valueOf(113), "BGL");
        currencies.put(Integer.valueOf(114), "BGN");
        currencies.put(Integer.valueOf(115), "BIF");
        currencies.put(Integer.valueOf(116), "KHR");
        currencies.put(Integer.valueOf(117), "XAF");
        currencies.put(Integer.valueOf(118), "CVE");
        currencies.put(Integer.valueOf(119), "KYD");
        currencies.put(Integer.valueOf(120), "KMF");
        currencies.put(Integer.valueOf(121), "CDF");
        currencies.put(Integer.valueOf(122), "HRK");
        currencies.put(Integer.valueOf(123), "CUP");
        currencies.put(Integer.valueOf(124), "CYP");
        currencies.put(Integer.valueOf(125), "DJF");
        currencies.put(Integer.valueOf(126), "TPE");
        currencies.put(Integer.valueOf(127), "ERN");
        currencies.put(Integer.valueOf(128), "EEK");
        currencies.put(Integer.valueOf(129), "ETB");
        currencies.put(Integer.valueOf(130), "FKP");
        currencies.put(Integer.valueOf(131), "FJD");
        currencies.put(Integer.valueOf(132), "XPF");
        currencies.put(Integer.valueOf(133), "GMD");
        currencies.put(Integer.valueOf(134), "GEL");
        currencies.put(Integer.valueOf(135), "GHC");
        currencies.put(Integer.valueOf(136), "GIP");
        currencies.put(Integer.valueOf(137), "GTQ");
        currencies.put(Integer.valueOf(138), "GNF");
        currencies.put(Integer.valueOf(139), "GWP");
        currencies.put(Integer.valueOf(140), "GYD");
        currencies.put(Integer.valueOf(141), "HTG");
        currencies.put(Integer.valueOf(142), "ISK");
        currencies.put(Integer.valueOf(143), "IRR");
        currencies.put(Integer.valueOf(144), "IQD");
        currencies.put(Integer.valueOf(145), "KZT");
        currencies.put(Integer.valueOf(146), "KES");
        currencies.put(Integer.valueOf(147), "KPW");
        currencies.put(Integer.valueOf(148), "KGS");
        currencies.put(Integer.valueOf(149), "LAK");
        currencies.put(Integer.valueOf(150), "LVL");
        currencies.put(Integer.valueOf(151), "LBP");
        currencies.put(Integer.valueOf(152), "LSL");
        currencies.put(Integer.valueOf(153), "LRD");
        currencies.put(Integer.valueOf(154), "LYD");
        currencies.put(Integer.valueOf(155), "LTL");
        currencies.put(Integer.valueOf(156), "MKD");
        currencies.put(Integer.valueOf(157), "MGF");
        currencies.put(Integer.valueOf(158), "MWK");
        currencies.put(Integer.valueOf(159), "MVR");
        currencies.put(Integer.valueOf(160), "MTL");
        currencies.put(Integer.valueOf(161), "MRO");
        currencies.put(Integer.valueOf(162), "MUR");
        currencies.put(Integer.valueOf(163), "MDL");
        currencies.put(Integer.valueOf(164), "MNT");
        currencies.put(Integer.valueOf(165), "MAD");
        currencies.put(Integer.valueOf(166), "MZM");
        currencies.put(Integer.valueOf(167), "MMK");
        currencies.put(Integer.valueOf(168), "NAD");
        currencies.put(Integer.valueOf(169), "NPR");
        currencies.put(Integer.valueOf(170), "ANG");
        currencies.put(Integer.valueOf(171), "NGN");
        currencies.put(Integer.valueOf(172), "OMR");
        currencies.put(Integer.valueOf(173), "PGK");
        currencies.put(Integer.valueOf(174), "QAR");
        currencies.put(Integer.valueOf(175), "RWF");
        currencies.put(Integer.valueOf(176), "SHP");
        currencies.put(Integer.valueOf(177), "WST");
        currencies.put(Integer.valueOf(178), "STD");
        currencies.put(Integer.valueOf(179), "SCR");
        currencies.put(Integer.valueOf(180), "SLL");
        currencies.put(Integer.valueOf(181), "SBD");
        currencies.put(Integer.valueOf(182), "SOS");
        currencies.put(Integer.valueOf(183), "LKR");
        currencies.put(Integer.valueOf(184), "SDD");
        currencies.put(Integer.valueOf(185), "SRG");
        currencies.put(Integer.valueOf(186), "SZL");
        currencies.put(Integer.valueOf(187), "SYP");
        currencies.put(Integer.valueOf(188), "TJR");
        currencies.put(Integer.valueOf(189), "TJS");
        currencies.put(Integer.valueOf(190), "TZS");
        currencies.put(Integer.valueOf(191), "TOP");
        currencies.put(Integer.valueOf(192), "TND");
        currencies.put(Integer.valueOf(193), "TMM");
        currencies.put(Integer.valueOf(194), "UGX");
        currencies.put(Integer.valueOf(195), "AED");
        currencies.put(Integer.valueOf(196), "UZS");
        currencies.put(Integer.valueOf(197), "VUV");
        currencies.put(Integer.valueOf(198), "YER");
        currencies.put(Integer.valueOf(199), "ZMK");
        // 200 is the highest key, so any larger code falls to the bare pattern.
        currencies.put(Integer.valueOf(200), "ZWD");
    }

    /**
     * Shared by format and populateCurrencies, and assigned only in the constructor.
     */
    private HashMap currencies;
}
