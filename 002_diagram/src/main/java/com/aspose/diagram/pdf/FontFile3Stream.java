/*
 * Font program stream filed under the /FontFile3 key, whose dictionary also carries the /Subtype
 * given at construction.
 */
package com.aspose.diagram.pdf;

public class FontFile3Stream extends  FontFileBase
{
    private final String subtype;

    public FontFile3Stream(RenderContext context, String subtype) throws Exception {
		super(context);
        this.subtype = subtype;
	}

	@Override
	public void writeExtras(PdfFileWriter writer) throws Exception {
        writer.writeEntry("/Subtype", subtype);
    }

    @Override
    public String getFileKey()
    {
        return "/FontFile3";
    }
}
