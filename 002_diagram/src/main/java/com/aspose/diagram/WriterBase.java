package com.aspose.diagram;

/**
 * Base of the writers the XML drawing mappers save through.
 */
abstract class WriterBase extends BinaryRecordBase {
}
