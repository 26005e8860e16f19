/*
 * Maps a page size to a named media keyword by scanning a static table of known dimensions. The
 * static block fills the map once, when the class loads. findMediaName then compares the given
 * size with each entry through ByteUtil.isSameRectangle, passing the class-wide scale value, and
 * returns the first matching key. A size that matches nothing gets the custom-size keyword.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.EntryIterator;
import com.aspose.diagram.collections.HashMapIterators;
import com.aspose.diagram.graphics.PointF;

import java.util.HashMap;

public class PaperSizes
{
	/**
	 * Raw map from media keyword (String) to dimensions (PointF); the casts in findMediaName rely
	 * on every put below using those types. It is declared above the static block, and Java runs
	 * static initializers in textual order, so the map exists when the block fills it.
	 */
	private static final HashMap sizes = new HashMap();
	
	/**
	 * Computed once at class load and passed unchanged as the third argument of every
	 * isSameRectangle call, so all comparisons share it.
	 */
	private static final double scale = Units.pointsToMillimetres(2.0);
	
	/**
	 * Returns the key of the first entry that isSameRectangle accepts, in HashMap iteration order,
	 * which is unspecified. So when several entries match, either key may come back: PRC32K and
	 * PRC32KBig have identical sizes, and ISOB4 and ISOB4Envelope differ only by hundredths.
	 */
	public static String findMediaName(PointF size)
	{		
		EntryIterator iterator = HashMapIterators.createIterator(sizes);
		// Each call walks the whole map afresh, so its cost grows with the number of entries.
		while (iterator.moveNext())
		{			
			if (ByteUtil.isSameRectangle((PointF)iterator.currentValue(), size, scale))			
				return(String)iterator.currentKey();									
		}
		
		// If there is no match then return custom size
		return "psk:CustomMediaSize";
	}
	
	/**
	 * Values are width and height in points, at 72 per inch. For example, NorthAmericaLetter is
	 * 8.5 by 11 inches times 72, giving 612 by 792. ISOA4 is 210 by 297 mm times 72/25.4 (about
	 * 2.835 points per mm), giving 595.25 by 841.85.
	 */
	static
	{
		// Each ISO A size halves the one above it, so the short side of ISOA3 (841.85) is the long
		// side of ISOA4, and likewise down the series.
		sizes.put("psk:ISOA3", new PointF(841.85f, 1190.55f));
		sizes.put("psk:ISOA4", new PointF(595.25f, 841.85f));
		sizes.put("psk:ISOA5", new PointF(419.5f, 595.25f));
		sizes.put("psk:ISOB4", new PointF(708.65f, 1000.60f));
		sizes.put("psk:ISOB5Envelope", new PointF(498.85f, 708.65f));
		sizes.put("psk:PRC5Envelope", new PointF(311.80f, 623.60f));
		sizes.put("psk:NorthAmericaExecutive", new PointF(522, 756));
		sizes.put("psk:OtherMetricFolio", new PointF(576, 936));
		sizes.put("psk:NorthAmerica11x17", new PointF(792, 1224));
		sizes.put("psk:NorthAmericaLegal", new PointF(612, 1008));
		sizes.put("psk:NorthAmericaLetter", new PointF(612, 792));
		sizes.put("psk:NorthAmerica10x14", new PointF(720, 1008));
		sizes.put("psk:NorthAmerica8x10", new PointF(576, 720));
		sizes.put("psk:NorthAmericaStatement", new PointF(396, 612));
		sizes.put("psk:ISODLEnvelope", new PointF(311.81f, 623.62f));
		sizes.put("psk:ISOA5Extra", new PointF(493.23f, 666.14f));
		sizes.put("psk:ISOB10", new PointF(87.87f, 124.72f));
		sizes.put("psk:ISOB9", new PointF(124.72f, 175.75f));
		sizes.put("psk:ISOB8", new PointF(175.75f, 249.45f));
		sizes.put("psk:ISOA10", new PointF(73.7f, 104.88f));                
		sizes.put("psk:ISOA9", new PointF(104.88f, 147.40f));
		sizes.put("psk:ISOB7", new PointF(249.45f, 354.33f));
		sizes.put("psk:ISOB1", new PointF(2004.09f, 2834.65f));
		sizes.put("psk:ISOB0", new PointF(2834.65f, 4008.19f));
		sizes.put("psk:ISOB3", new PointF(1000.63f, 1417.32f));
		sizes.put("psk:ISOB2",new PointF(1417.32f, 2004.09f));
		sizes.put("psk:ISOA6",new PointF(297.64f, 419.53f));
		sizes.put("psk:ISOA1",new PointF(1683.78f, 2383.94f));
		sizes.put("psk:ISOA0",new PointF(2383.94f, 3370.39f));
		sizes.put("psk:ISOA2",new PointF(1190.55f, 1683.78f));
		sizes.put("psk:ISOA4Extra",new PointF(667.56f, 913.61f));

		// ISO C series, with the same halving: ISOC5's long side, 649.13, is ISOC4's short side.
		sizes.put("psk:ISOC7",new PointF(229.61f, 323.15f));

		sizes.put("psk:ISOC6",new PointF(323.15f, 459.21f));

		sizes.put("psk:ISOA8",new PointF(147.40f, 209.76f));

		sizes.put("psk:ISOA7",new PointF(209.76f, 297.64f));

		sizes.put("psk:ISOB5Extra",new PointF(569.76f, 782.36f));

		sizes.put("psk:ISOB4Envelope",new PointF(708.66f, 1000.63f));

		sizes.put("psk:ISOA3Extra",new PointF(912.76f, 1261.42f));

		sizes.put("psk:ISOC6C5Envelope",new PointF(323.15f, 649.13f));

		sizes.put("psk:ISOSRA3",new PointF(907.09f, 1275.59f));

		sizes.put("psk:ISOC10",new PointF(79.37f, 113.39f));

		sizes.put("psk:ISOC9",new PointF(113.39f, 161.57f));

		sizes.put("psk:ISOC8",new PointF(161.57f, 229.61f));

		sizes.put("psk:ISOC5",new PointF(459.21f, 649.13f));

		sizes.put("psk:ISOC4",new PointF(649.13f, 918.43f));

		sizes.put("psk:ISOC1",new PointF(1836.85f, 2599.37f));

		sizes.put("psk:ISOC0",new PointF(2599.37f, 3676.54f));

		sizes.put("psk:ISOC3",new PointF(918.43f, 1298.27f));

		sizes.put("psk:ISOC2",new PointF(1298.27f, 1836.85f));

		// Where a North American size is exact, it is whole or half inches times 72. For example,
		// NorthAmericaNumber14Envelope, 360 by 828, is 5 by 11.5 inches.
		sizes.put("psk:NorthAmericaNumber14Envelope",new PointF(360, 828));

		sizes.put("psk:NorthAmericaSuperB",new PointF(864.57f, 1380.47f));

		sizes.put("psk:NorthAmericaLetterExtra",new PointF(684, 864));

		sizes.put("psk:NorthAmericaDSheet",new PointF(1584, 2448));

		sizes.put("psk:NorthAmericaNumber12Envelope",new PointF(342, 792));

		sizes.put("psk:NorthAmerica4x6",new PointF(288, 432));

		sizes.put("psk:NorthAmerica4x8",new PointF(288, 576));

		sizes.put("psk:NorthAmericaMonarchEnvelope",new PointF(279, 504));

		sizes.put("psk:NorthAmerica10x11",new PointF(720, 792));

		sizes.put("psk:NorthAmericaPersonalEnvelope",new PointF(261, 468));

		sizes.put("psk:NorthAmericaQuarto",new PointF(609.45f, 779.53f));

		sizes.put("psk:NorthAmericaNumber10Envelope",new PointF(297, 684));

		sizes.put("psk:NorthAmericaNumber11Envelope",new PointF(324, 747));

		sizes.put("psk:NorthAmericaCSheet",new PointF(1224, 1584));

		sizes.put("psk:NorthAmerica9x11",new PointF(648, 792));

		sizes.put("psk:NorthAmerica10x12",new PointF(720, 864));

		sizes.put("psk:NorthAmericaGermanStandardFanfold",new PointF(612, 864));
		sizes.put("psk:NorthAmericaArchitectureDSheet",new PointF(1728, 2592));
		sizes.put("psk:NorthAmericaSuperA",new PointF(643.46f, 1009.13f));
		sizes.put("psk:NorthAmericaArchitectureASheet",new PointF(648, 864));
		sizes.put("psk:NorthAmericaNumber9Envelope",new PointF(279, 639));
		sizes.put("psk:NorthAmericaTabloidExtra",new PointF(841.68f, 1296));
		sizes.put("psk:NorthAmericaLetterPlus",new PointF(612, 913.68f));
		sizes.put("psk:NorthAmerica14x17",new PointF(1008, 1224));
		sizes.put("psk:NorthAmerica5x7",new PointF(360, 504));
		sizes.put("psk:NorthAmericaArchitectureBSheet",new PointF(864, 1296));

		sizes.put("psk:NorthAmericaArchitectureCSheet",new PointF(1296, 1728));
		sizes.put("psk:NorthAmericaGermanLegalFanfold",new PointF(612, 936));
		sizes.put("psk:NorthAmericaArchitectureESheet",new PointF(2592, 3456));
		sizes.put("psk:NorthAmericaESheet",new PointF(2448, 3168));
		// PRC envelope and paper sizes; PRC1Envelope and PRC2Envelope share the 289.13 width and
		// differ only in height.
		sizes.put("psk:PRC2Envelope",new PointF(289.13f, 498.9f));
		sizes.put("psk:PRC7Envelope",new PointF(453.54f, 651.97f));
		sizes.put("psk:PRC8Envelope",new PointF(340.16f, 875.91f));
		sizes.put("psk:PRC6Envelope",new PointF(340.16f, 651.97f));

		sizes.put("psk:PRC4Envelope",new PointF(311.81f, 589.61f));

		sizes.put("psk:PRC1Envelope",new PointF(289.13f, 467.72f));
		sizes.put("psk:PRC16K",new PointF(413.86f, 609.45f));
		sizes.put("psk:PRC32KBig",new PointF(274.96f, 428.03f));

		sizes.put("psk:PRC32K",new PointF(274.96f, 428.03f));

		sizes.put("psk:PRC3Envelope",new PointF(354.33f, 498.9f));

		// Japanese sizes. Unlike most entries, JapanDoubleHagakiPostcard lists its larger side
		// first (566.93 by 419.53), so whether it matches depends on how isSameRectangle treats
		// orientation.
		sizes.put("psk:JapanLPhoto",new PointF(252.28f, 360));
		sizes.put("psk:JapanYou3Envelope",new PointF(277.8f, 419.53f));
		sizes.put("psk:JapanHagakiPostcard",new PointF(283.46f, 419.53f));
		sizes.put("psk:JapanDoubleHagakiPostcard",new PointF(566.93f, 419.53f));
		sizes.put("psk:JapanYou1Envelope",new PointF(340.16f, 498.9f));
		sizes.put("psk:JapanQuadrupleHagakiPostcard",new PointF(566.93f, 839.06f));
		sizes.put("psk:Japan2LPhoto",new PointF(360, 504.57f));
		sizes.put("psk:JapanYou4Envelope",new PointF(297.64f, 666.14f));
		sizes.put("psk:JapanKaku2Envelope",new PointF(680.31f, 941.10f));
		sizes.put("psk:JapanChou4Envelope",new PointF(255.12f, 581.10f));
		sizes.put("psk:JapanKaku3Envelope",new PointF(612.28f, 785.20f));
		sizes.put("psk:JapanChou3Envelope",new PointF(340.16f, 666.14f));
		sizes.put("psk:JapanYou6Envelope",new PointF(277.80f, 538.58f));

		// JIS B series, slightly larger than ISO B: JISB4 is 728.50 by 1031.81, against ISOB4's
		// 708.65 by 1000.60.
		sizes.put("psk:JISB10",new PointF(90.71f, 127.56f));

		sizes.put("psk:JISB8",new PointF(181.42f, 257.95f));

		sizes.put("psk:JISB9",new PointF(127.56f, 181.42f));

		sizes.put("psk:JISB2",new PointF(1459.84f, 2063.62f));

		sizes.put("psk:JISB3",new PointF(1031.81f, 1459.84f));
		sizes.put("psk:JISB0",new PointF(2919.69f, 4127.24f));
		sizes.put("psk:JISB1",new PointF(2063.62f, 2919.69f));

		sizes.put("psk:JISB6",new PointF(362.83f, 515.91f));

		sizes.put("psk:JISB7",new PointF(257.95f, 362.83f));

		sizes.put("psk:JISB4",new PointF(728.50f, 1031.81f));

		sizes.put("psk:JISB5",new PointF(515.91f, 728.50f));

		// Remaining sizes; OtherMetricInviteEnvelope is square, 623.62 on both sides.
		sizes.put("psk:BusinessCard",new PointF(155.91f, 257.95f));
		sizes.put("psk:OtherMetricA4Plus",new PointF(595.28f, 935.43f));
		sizes.put("psk:CreditCard",new PointF(153.07f, 243.78f));
		sizes.put("psk:OtherMetricInviteEnvelope",new PointF(623.62f, 623.62f));
		sizes.put("psk:OtherMetricA3Plus",new PointF(932.60f, 1369.13f));
		sizes.put("psk:OtherMetricItalianEnvelope",new PointF(311.81f, 651.97f));
	}
}
