/*
 * A ReaderContext subclass that declares no members or overrides of its own.
 */
package com.aspose.diagram;

class NoopHandler extends ReaderContext {

}
