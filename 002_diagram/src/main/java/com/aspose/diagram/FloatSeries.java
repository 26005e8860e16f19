/*
 * Exposes a count together with a list of Float values.
 */
package com.aspose.diagram;

import java.util.ArrayList;

interface FloatSeries {
    int getCount();
    ArrayList<Float> getValues();
}
