/*
 * Defines QUEUEMARKEREVENT for FunctionFormula with the fixed values 1 and 1073742034.
 */
package com.aspose.diagram;

class QUEUEMARKEREVENTFunction extends FunctionFormula {
    public QUEUEMARKEREVENTFunction() {
        super(1, "QUEUEMARKEREVENT", 1073742034);
    }
}
