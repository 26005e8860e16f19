/*
 * Tracks metafile objects by integer index in one of two modes. In high-bit mode, while fewer than
 * twenty entries are stored, each new object gets a fresh index with the sign bit set; after that,
 * objects keep their own index. Removal in this mode ignores sign-bit indices and deletes the
 * others. In the other mode, adding null reserves the next counter index, a non-null object fills
 * the lowest reserved slot that is null, and remove only nulls the slot.
 */
package com.aspose.diagram.pdf;

import java.util.HashMap;

public class WmfObjectTable
{
    private final HashMap slots;
    private final boolean highBitMode;
    private int nextIndex;
    
    public WmfObjectTable(final boolean highBitMode) {
        this.slots = new HashMap();
        this.nextIndex = 0;
        this.highBitMode = highBitMode;
    }
    
    public IndexedRecord getObject(final int n) {
        return (IndexedRecord) this.slots.get(n);
    }
    
    public void add(final IndexedRecord indexedRecord) {
        final int n;
        if (this.highBitMode) {
            // The first 20 objects get new indices flagged with the sign bit; later ones keep their own index
            if (this.slots.size() <= 19) {
                // For example, the first object gets Integer.MIN_VALUE | 0, and the second gets
                // Integer.MIN_VALUE | 1.
                n = (Integer.MIN_VALUE | this.nextIndex++);
                indexedRecord.setIndex(n);
            }
            else {
                n = indexedRecord.getIndex();
            }
        }
        else if (indexedRecord == null) {
            n = this.nextIndex++;
        }
        else {
            // Throws if no slot in 0 to size-1 holds null, or if one of those keys is missing.
            n = this.findFreeSlot();
        }
        this.slots.put(n, indexedRecord);
    }
    
    public void remove(final int n) {
        if (this.highBitMode) {
            // Indices flagged with the sign bit are never removed
            if ((n & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                return;
            }
            this.slots.remove(n);
        }
        else {
            this.slots.put(n, null);
        }
    }
    
    private int findFreeSlot() {
        for (int i = 0; i < this.slots.size(); ++i) {
            if (!this.slots.containsKey(i)) {
                throw new IllegalStateException("WMF Objects find slot error");
            }
            if (this.slots.get(i) == null) {
                return i;
            }
        }
        throw new IllegalStateException("Object count is out of range.");
    }
}
