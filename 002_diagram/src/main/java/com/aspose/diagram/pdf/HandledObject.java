package com.aspose.diagram.pdf;

/**
 * Object kept in an ObjectHandleTable; its key is its table handle.
 */
public abstract interface HandledObject {
  public int getType();

  public long getKey();
  public void setKey(long value);
}
