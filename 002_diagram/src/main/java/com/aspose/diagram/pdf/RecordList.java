package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.codec.MapFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/// <summary>A class to store records and keyed objects and write them out. </summary>
public class RecordList {
  /// <summary>Array list of records. </summary>
  public final ArrayList records = new ArrayList();
  /// <summary>Map of objects. </summary>
  public final Map objects = MapFactory.createHashMap();

  /// <summary>Add a record to the list of records. </summary>
  /// <param name="record">Record to be added.</param>
  public void addRecord(PdfWritable record) {
    // Records are written in the order they were added.
    CollectionUtils.addAndGetIndex(this.records, record);
  }

  /// <summary>Add object to the map of objects. </summary>
  /// <param name="key">Object key.</param>
  /// <param name="value">Object value.</param>
  public void addObject(String key, PdfGoToAction value) {
    // A second object with the same key replaces the first.
    objects.put(key, value);
  }

  /// <summary>Write the records and objects to PDF Writer. </summary>
  /// <param name="writer">PDF Writer.</param>
  public void writeTo(PdfFileWriter writer) throws Exception {
    // All records are written before any action, and each record gets the whole object map.
    for (int i = 0; i < records.size(); i++) {
      ((PdfWritable)records.get(i)).writeTo(writer, objects);
    }

    // The order of actions follows HashMap iteration, not insertion order.
    Iterator objectsKeys = objects.keySet().iterator();
    Object key;
    PdfGoToAction value;

    while (objectsKeys.hasNext()) {
      key = objectsKeys.next();
      value = TypeCast.tryCast(objects.get(key), PdfGoToAction.class);

      // The map is public and may hold other types. Entries that are not PdfGoToAction are
      // skipped.
      if (value != null) {
        value.writeTo(writer);
      }
    }
  }
}
