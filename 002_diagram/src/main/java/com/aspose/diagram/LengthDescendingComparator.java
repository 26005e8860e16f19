/*
 * Orders strings by length, longest first. For example, "abc" sorts before "ab", and equal lengths
 * compare as equal. Any non-String argument fails the cast.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.Comparers;
import java.util.Comparator;

class LengthDescendingComparator implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    String s1 = (String)o1;
    String s2 = (String)o2;
    return Comparers.compare(s2.length(), s1.length());
  }
}
