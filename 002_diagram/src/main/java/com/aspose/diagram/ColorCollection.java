/*
 * A typed collection of Color values that adds nothing to its generic base.
 */
package com.aspose.diagram;

class ColorCollection extends Collection<Color> {
}
