/*
 * Maps each of a fixed set of distinct, non-null strings to its position in the constructor's
 * argument array, using an open-addressing table with linear probing. The constructor inserts the
 * keys in order, and indexOf repeats the same spread-hash-then-probe path, so a lookup finds what
 * insertion placed.
 */
package com.aspose.diagram.lookup;

public final class PerfectHashIndex
{
    private final String[] keys;
    private final Entry[] buckets;
    private final int mask;

    public PerfectHashIndex(final String... keys)
    {
        this.keys = keys;

        int tableLength = tableSizeFor(this.keys.length);
        this.buckets = new Entry[tableLength];
        // Because the length is a power of two, masking works as a modulo and still gives a valid
        // slot after ++hash wraps negative.
        this.mask = tableLength - 1;

        int i = 0;
        String k;
        int hash, index;
        Entry e;
        while (i < this.keys.length)
        {
            k = this.keys[i];
            assert k != null : "The map doesn't accept null keys.";
            hash = spreadHash(k.hashCode());
            do
            {
                index = hash & this.mask;
                e = this.buckets[index];
                if (e == null)
                {
                    this.buckets[index] = new Entry(k, i);
                    // i advances only once the key is stored, so each entry records its key's
                    // position in keys.
                    ++i;
                    break;
                }
                else if (e.key.equals(k))
                {
                    throw new IllegalArgumentException("duplicate key: " + k);
                }
                // A slot holding a different key sends the probe to the next slot, wrapping to 0
                // through the mask.
                ++hash;
            }
            while (true);
        }
    }

    public int indexOf(String key)
    {
        if (key == null)
            return -1;
        int hash, index;
        Entry e;
        hash = spreadHash(key.hashCode());
        do
        {
            index = hash & this.mask;
            e = this.buckets[index];
            if (e == null)
            {
                // An empty slot ends the search, since insertion would have stopped here for this
                // key.
                return -1;
            }
            if (e.key.equals(key))
            {
                return e.index;
            }
            ++hash;
        }
        while (true);
    }

    private static int spreadHash(int h)
    {
        // Folds high bits into the low ones, because the mask keeps only low bits.
        h ^= (h >>> 20) ^ (h >>> 12);
        return h ^ (h >>> 7) ^ (h >>> 4);
    }

    private static int tableSizeFor(int cap)
    {
        if (cap < (1 << 29))
        {
            // The highest power of two not above cap, times four, gives two to four slots per key,
            // leaving empty slots for probes to stop at; 5 keys give 16 slots, 0 keys give 4.
            cap = Integer.highestOneBit(Math.max(cap, 1)) << 2;
        }
        else
        {
            assert cap < (1 << 30) : "collection too large";
            cap = (1 << 30);
        }
        return cap;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder(keys.length * 16).append('{');
        for (String k : this.keys)
            sb.append(k).append(" : ").append(indexOf(k)).append("\r\n");
        return sb.append('}').toString();
    }

    static class Entry
    {
        final String key;
        final int index;

        Entry(String key, int index)
        {
            assert key != null;
            this.key = key;
            this.index = index;
        }
    }
}
