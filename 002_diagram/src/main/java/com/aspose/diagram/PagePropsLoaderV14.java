/*
 * Page properties loader that differs from PagePropsLoader twice: finish runs the base finish only
 * for an invalid element, and readDrawingResizeType reads a unit, formula and error entry before
 * the integer value.
 */
package com.aspose.diagram;

/**
    Reads the page properties of a page element.
*/
class PagePropsLoaderV14 extends PagePropsLoader
{
	private PageProps pageProps;

	public PagePropsLoaderV14(PageProps pageProps, BinaryRecordBase cursor) throws Exception
	{
		super(pageProps, cursor);
		this.pageProps = pageProps;
	}

	@Override
	public void load() throws Exception
	{
		super.load();
	}

	@Override
	public void finish() throws Exception
	{
		if (!getElement().isValid())
			super.finish();
	}

	@Override
	public void readDrawingResizeType() throws Exception
	{
		readUnitFormulaErr(pageProps.getDrawingResizeType().getUfe());
		pageProps.getDrawingResizeType().setValue(getReader().readIntValue());
	}
}
