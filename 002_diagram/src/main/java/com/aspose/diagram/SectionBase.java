/*
 * Declares no members of its own; it has only what it inherits from DataConnectionFactory.
 */
package com.aspose.diagram;

class SectionBase extends DataConnectionFactory
{

}
