/*
 * Subclass of DataConnectionFactory that adds no members and takes all of its behavior from it.
 */
package com.aspose.diagram;

class ExtensionField extends DataConnectionFactory {

}
