/*
 * Holds a raw HashMap of entries beside one ForeignData object; both start null.
 */
package com.aspose.diagram;

import java.util.HashMap;

class ForeignDataCache
{
    HashMap entries = null;
    ForeignData foreignData = null;
}
