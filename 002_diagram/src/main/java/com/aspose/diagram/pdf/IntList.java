/*
 * Growable array of ints that starts with room for 16 and appends at the end, returning each new
 * item's index.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.codec.StringUtil;

public class IntList
{
    private int[] items;
    private int count;

    public IntList() {
        items = new int[16];
    }

    public void setCapacity(final int value)
    {
        if (value != items.length) {
            // Shrinking below the item count throws; a value of 0 with an empty list resets
            // storage to 16 slots.
            if (value < count) {
                throw new IllegalArgumentException("Parameter name: value");
            } else {
                if (value > 0) {
                    int[] objArray = new int[value];
                    if (count > 0) {
                        System.arraycopy(items, 0, objArray, 0, count);
                    }

                    items = objArray;
                } else {
                    items = new int[16];
                }
            }
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Indexes outside 0 to count - 1 throw even when the backing array has room.
     */
    public int get(final int index) {
        if (index >= 0 && index < count) {
            return items[index];
        } else {
            throw new IllegalArgumentException("Parameter name: index");
        }
    }

    public int add(final int item) {
        if (count == items.length) {
            this.ensureCapacity(count + 1);
        }

        items[count] = item;

        return count++;
    }

    private void ensureCapacity(final int min) {
        if (items.length < min) {
            // Capacity doubles, so the 17th add grows storage from 16 to 32.
            int num = (items.length == 0) ? 16 : (items.length * 2);
            if (num < min) {
                num = min;
            }

            setCapacity(num);
        }
    }

    /**
     * Items are joined by single spaces, for example 1 2 3, and an empty list gives an empty
     * string.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < getCount(); i++) {
            buffer.append(get(i));

            if (i < getCount() - 1) {
                buffer.append(" ");
            }
        }

        return StringUtil.fromBuilder(buffer);
    }
}
