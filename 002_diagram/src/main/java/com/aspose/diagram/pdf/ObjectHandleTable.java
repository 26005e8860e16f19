/*
 * Maps long handles to metafile objects in one of two modes. In handle mode the first 20 additions
 * receive stock handles with bit 31 set, later objects keep their own key, and stock handles
 * cannot be removed; otherwise null placeholders take sequential handles, each non-null object
 * fills the lowest-numbered null slot, and removal resets a slot to null.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.TypeCast;

import java.util.HashMap;

public class ObjectHandleTable extends HashMap {
  private final boolean handleMode;
  private long nextHandle;

  public ObjectHandleTable(boolean handleMode) {
    this.nextHandle = 0;

    this.handleMode = handleMode;
  }

  public HandledObject getObject(long index) {
    if (super.containsKey(index)) {
      return (HandledObject)TypeCast.tryCast(super.get(index), HandledObject.class);
    }
    else {
      return null;
    }
  }

  public void addObject(HandledObject element) throws Exception {
    // the first 20 objects get stock object handles
    long handle;

    if (handleMode) {
      // size() values 0 through 19 cover 20 objects: the first gets 0x80000000, the twentieth
      // 0x80000013, and each handle is written back into the object.
      if (super.size() <= 19) {
        handle = nextHandle++;
        handle = handle | 0x80000000L;
        element.setKey(handle);
      }
      else {
        handle = element.getKey();
      }
    }
    else {
      if (element == null) {
        handle = nextHandle++;
      }
      else {
        handle = findFreeSlot();
      }
    }

    super.put(handle, element);
  }

  public void removeObject(long handle) {
    if (handleMode) {
      if ((handle &  0xFFFFffffL  & 0x80000000L) == 0x80000000L) {
        // skip the stock objects; they're not removable
        return;
      }

      super.remove(handle);
    }
    else {
      super.put(handle, null);
    }
  }

  private long findFreeSlot() throws Exception {
    for (long i = 0; ( i &  0xFFFFffffL ) < super.size(); i++) {
      if (!super.containsKey(i)) {
        throw new Exception("WMF Objects find slot error");
      }

      Object tmpObject = super.get(i);

      if (tmpObject == null)
        return i;
    }

      throw new Exception("Object count is out of range.");
  }
}
