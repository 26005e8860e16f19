/*
 * Supplies the V14 mapper for five element kinds: geometry, act, layout, page layout and page
 * properties. Each override builds its mapper from the element and its binary record. Any mapper
 * not overridden here comes from XmlMapperFactory.
 */
package com.aspose.diagram;

class XmlMapperFactoryV14 extends XmlMapperFactory
{
	@Override
	public GeomReader createGeomMapperXML(Geom geom, BinaryRecordBase record) throws Exception 
	{
		return new GeomNoQuickDragWriter(geom, record);
	}

	@Override
	public ActLoader createActMapperXML(Act element, BinaryRecordBase record) throws Exception 
	{
		return new ActChildReader(element, record);
	}

	@Override
	public LayoutPropertyHandler createLayoutMapperXML(Layout layout, BinaryRecordBase record) throws Exception 
	{
		return new LayoutV14Handler(layout, record);
	}

	@Override
	public PageLayoutLoader createPageLayoutMapperXML(PageLayout pageLayout, BinaryRecordBase record) throws Exception 
	{
		return new PageLayoutSerializer(pageLayout, record);
	}

	@Override
	public PagePropsLoader createPagePropsMapperXML(PageProps pageProps, BinaryRecordBase record) throws Exception 
	{
		return new PagePropsLoaderV14(pageProps, record);
	}
}
