package com.aspose.diagram;

/** 
 Loads the items of a GuideList.
*/
class LoadGsRecordLoader extends BaseReader {
	private GuideList source;

	/** 
	 Initializes a new instance of the class.

	 @param source The instance to read items from.
	 @param context The context.
	*/
	public LoadGsRecordLoader(GuideList source, ReaderContext context) {
		super(source.getItems(), context);
		this.source = source;
	}

	/** 
	 Reads all records.
	*/
	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		int startDepth = getReader().getDepth();
		while (reader.readElementUntil(cursor, startDepth)) {
			if ("".equals(cursor.getValue())) {
				processGroupRecord();
			}
		}
	}

	/** 
	 Registers all available handlers.
	*/
	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("", new ElementHandler[] { new ElementHandler(this, "ProcessGroupRecord") });
	}

	/** 
	 Reads one GradientStopFormat and adds it to the GuideList.
	*/
	public void processGroupRecord() throws Exception {
		GradientStopFormat format = new GradientStopFormat(getNode());
		new GradientStopReader(format, getReader()).load();
		format.setIndex(source.addGuide(format));
	}
}
