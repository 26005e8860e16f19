package com.aspose.diagram;

class DiagramLoadOptions extends LoadOptions {

	/**
	 * 	 Gets or sets a value indicating whether to use default encodings.
	 */
	boolean useDefaultEncoding = true;

	/**
	 * Starts as Encoding.getDefault() with useDefaultEncoding true.
	 */
	Encoding encoding = Encoding.getDefault();
    
    /**
     * Always a ResourceStreamProvider, because this class has no setter for it.
     */
    private IStreamProvider streamProvider = new ResourceStreamProvider();
    
    /**
     * @return the encoding
     */
    public Encoding getEncoding() {
        return encoding;
    }

    /**
     * Setting an explicit encoding turns off the default encoding.
     * @param encoding the encoding to set
     */
    public void setEncoding(Encoding encoding) {
        // The flag is cleared even when encoding is null.
        this.encoding = encoding;
        this.useDefaultEncoding = false;
    }
    
    public IStreamProvider getStreamProvider() {
        return streamProvider;
    }
    
}
