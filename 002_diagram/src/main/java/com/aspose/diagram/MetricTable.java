/*
 * Wraps one mutable, untyped list that callers fill and read directly.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class MetricTable
{
  private ArrayList items = new ArrayList();

  public ArrayList getItems()
  {
    return this.items;
  }
}
