/*
 * Base class for a font object in the PDF output. It holds the requested style bits, a
 * FontDescriptor of raw metrics and a font type, and exposes those metrics scaled to a 1000-unit
 * em through toEmUnits. The constructor builds the full name at once from an optional subset tag,
 * the name from getFontName and a suffix for synthetic bold or italic. create is the factory, and
 * types 0 to 2 all produce a Type0Font.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.internal.system.NameSanitizer;
import com.aspose.diagram.text.StringUtils;
import com.aspose.diagram.internal.system.StringBuilderHelper;

public abstract class FontFace extends FontElement
{
    /**
     * Requested style bits, 1 for bold and 2 for italic, compared with bits of metrics.getAscent()
     * to decide what must be synthesized.
     */
    private int styleFlags;
    protected FontDescriptor metrics;
    private int fontType;
    protected String fullName;
    /**
     * Fields are set before buildFullName, which reads them. An override of getFontName in a
     * subclass runs here, before that subclass's own fields are assigned.
     */
    protected FontFace(RenderContext context, int styleFlags, FontDescriptor metrics, int fontType)
    {
        super(context);
        this.styleFlags = styleFlags;
        this.metrics = metrics;
        this.fontType = fontType;
        buildFullName();
    }
    public void apply(DiagramModel model) throws Exception
    {}
    public static FontFace create(RenderContext context, int styleFlags, FontDescriptor fontMetrics, int fontType) throws Exception
    {
        // Any type other than 0, 1 or 2 throws IllegalStateException.
        switch (fontType)
        {
            case 0:
            case 1:
            case 2:
                return new Type0Font(context, styleFlags, fontMetrics, fontType);
            default:
                throw new IllegalStateException("Unexpected font type.");
        }
    }
    protected int toEmUnits(int value)
    {
        // Integer division truncates: with 2048 units per em, 1638 gives 1638000 / 2048 = 799. A
        // zero units-per-em throws ArithmeticException.
        return ((int)value * 1000) / this.metrics.getUnitsPerEm();
    }
    public boolean needsSyntheticItalic()
    {
        // True only when italic is requested and bit 2 of metrics.getAscent() is clear; bold below
        // uses bit 1 the same way.
        return ((this.styleFlags & 2) != 0 && (this.metrics.getAscent() & 2) == 0);// italic
    }
    public boolean needsSyntheticBold()
    {
        return ((this.styleFlags & 1) != 0 && (this.metrics.getAscent() & 1) == 0);// bold
    }
    public String getFullName()
    {
        return fullName;
    }
    public int getDescent()
    {
        // Reported as a negative value, taken from the cap-height metric.
        return -toEmUnits(this.metrics.getCapHeight());
    }
    public int getAscent()
    {
        return toEmUnits(this.metrics.getLineGap());
    }
    public int getLineGap()
    {
        return toEmUnits(this.metrics.getCharset());
    }
    public int getFlags()
    {
        // 0x20, 64 and 0x40000 are the PDF font descriptor Nonsymbolic, Italic and ForceBold bits.
        // Nonsymbolic is always set, and the other two follow bits 2 and 1 of metrics.getAscent().
        return 0x00
                | 0x20
                | ((this.metrics.getAscent() & 2) != 0?64:0)// italic
                | ((this.metrics.getAscent() & 1) != 0?0x00040000:0)// bold
                ;
    }
    public RectangleF getBBox()
    {
        // The origin comes from the advance-width and weight metrics and the size from their
        // differences with stretch and slant, all in em units. With 1000 units per em, values 0,
        // -200, 1000 and 900 give the rectangle (0, -200, 1000, 1100).
        return new RectangleF(toEmUnits(this.metrics.getAdvanceWidth()), toEmUnits(this.metrics.getWeight()),
                toEmUnits(this.metrics.getStretch() - this.metrics.getAdvanceWidth()),
                toEmUnits(this.metrics.getSlant() - this.metrics.getWeight()));
    }
    public float getItalicAngle()
    {
        // Passed through as is, without em scaling.
        return this.metrics.getSize();
    }
    @Override
    public int getKind()
    {
        return 1;
    }
    public int getFontType()
    {
        return fontType;
    }
    protected String getFontName()
    {
        String fontName = this.metrics.getPostScriptName();
        if (fontName == null)
            fontName = StringUtils.replace(this.metrics.getSubfamily(), " ", "#20");
        return fontName;
    }
    /**
     * Six capital letters made from the object number, so each font object gets its own tag.
     */
    private String subsetTag()
    {
        char[] tag = new char[6];
        int n = getObjectId();
        // Base-26 digits are filled from the right, so object id 0 gives AAAAAA and id 27 gives
        // AAAABB.
        for (int i = 5; i >= 0; i--)
        {
            tag[i] = (char) ('A' + n % 26);
            n /= 26;
        }
        return new String(tag);
    }

    protected void buildFullName()
    {
        StringBuilder sb = new StringBuilder();
        // A subset font's name starts with a tag of six capital letters and a plus sign.
        if (this.context.getOptions().isSubsetting())
            sb.append(subsetTag()).append("+");
        sb.append(getFontName());
        // The combined case is checked first so that a font needing both gets a single
        // ",BoldItalic" suffix. For example, tag AAAABB and name Arial needing bold give
        // AAAABB+Arial,Bold.
        if (this.needsSyntheticBold() && this.needsSyntheticItalic())
            sb.append(",BoldItalic");
        else if (this.needsSyntheticBold())
            sb.append(",Bold");
        else if (this.needsSyntheticItalic())
            sb.append(",Italic");
        // Spaces are removed before NameSanitizer runs, so #20 escapes from getFontName stay while
        // any raw spaces are dropped.
        this.fullName = NameSanitizer.sanitize(StringBuilderHelper.replaceAll(sb, " ", ""));
    }
}
