/*
 * Collection type for NameValuePair items, adding no members of its own.
 */
package com.aspose.diagram;

class SequenceItemCollection extends Collection<NameValuePair> {
}
