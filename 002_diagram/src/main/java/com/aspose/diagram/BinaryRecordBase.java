package com.aspose.diagram;

/**
 * What an XML drawing mapper works over: an XmlItemReader when it loads, a WriterBase when it
 * saves.
 */
abstract class BinaryRecordBase {
}
