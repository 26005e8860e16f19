/*
 * The WEEKDAY function token; both constructors give it the same name and code.
 */
package com.aspose.diagram;

class WEEKDAYFunction extends FunctionToken {

    /**
     * Builds the token over data at position.
     */
    public WEEKDAYFunction(byte[] data, int position) throws Exception {
        super(data, position, "WEEKDAY", 1073741973);
    }

    public WEEKDAYFunction() {
        super("WEEKDAY", 1073741973);
    }
}
