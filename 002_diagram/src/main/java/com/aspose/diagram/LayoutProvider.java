package com.aspose.diagram;

/**
 Defines shape layout algorithm.
 */
interface LayoutProvider {

	/**
	 Performs shape layout.
	 @param options The layout options.
	 */
	void layout(LayoutOptions options) throws Exception;

}
