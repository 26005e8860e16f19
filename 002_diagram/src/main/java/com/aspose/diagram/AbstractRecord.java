/*
 * Declares an empty package-private abstract base type with no members of its own.
 */
package com.aspose.diagram;

abstract class AbstractRecord 
{
}
