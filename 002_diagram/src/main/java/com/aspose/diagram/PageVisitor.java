/*
 * Callback that receives a Page; visit may throw any Exception.
 */
package com.aspose.diagram;

interface PageVisitor {
    void visit(Page page) throws Exception;
}
