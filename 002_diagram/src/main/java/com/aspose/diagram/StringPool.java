/*
 * Interns strings in a chained hash table so equal text maps to one shared String instance. Both
 * intern overloads compute the same hash for the same characters, so text from a String and from a
 * char range share entries. addEntry prepends to a bucket and doubles the table once the count
 * reaches mask + 1.
 */
package com.aspose.diagram;

/**
 * A reusable pool of Java StringHelper.
 */
public class StringPool
{
	private final class Entry
	{
		final int hash;
		final String value;
		/**
		 * New entries are prepended, so each bucket chain holds the newest entry first.
		 */
		Entry next;

		public Entry(String value, int hash, Entry next)
		{
			this.value = value;
			this.hash = hash;
			this.next = next;
		}
	}

	private int count;
	/**
	 * Always one less than the table length, a power of two, so hash & mask picks a bucket.
	 */
	private int mask = 31;
	private Entry[] table;
	/**
	 * The fractional part of the OLE date times 24*3600*1000 is the milliseconds into the current
	 * day, e.g. 0.5 gives 43,200,000, so pools built at different times hash differently.
	 */
	private int seed;

	public StringPool()
	{
		table = new Entry[mask + 1];

        double oleDate = OleDateConverter.toOleDate(DateTime.getNow(), false);
        seed = (int)((oleDate - (long)oleDate) * 24 * 3600 * 1000);
	}
	
	/**
	 * Intern a string, return the interned string.
	 */
	public String intern(String s)
	{
		// Null and empty input both return "" and are never stored.
		if ((s == null)) return "";
		int length = s.length();
		if(length == 0) return "";

		int hash = length + seed;
		for (int index = 0; index < s.length(); index++)
			hash += (hash << 7) ^ s.charAt(index);

		// The shifts fold the high bits into the low ones, which alone choose the bucket through
		// the mask.
		hash -= hash >> 17;
		hash -= hash >> 11;
		hash -= hash >> 5;

		for (Entry entry = table[hash & mask]; entry != null; entry = entry.next)
		{
			if (entry.hash == hash && entry.value.equals(s))
				return entry.value;
		}

		return addEntry(s, hash);
	}
	
	/**
	 * Intern a string from a substring, return the interned string.
	 */
	public String intern(char[] s, int start, int length)
	{
		// s is not null-checked here, and start and length must lie inside the array.
		if(length == 0) return "";

		int hash = length + seed;
		// The first character is hashed before the loop, giving the same value as the String
		// overload's loop over the whole text.
		hash += (hash << 7) ^ s[start];
		for (int index = start + 1, end = start + length; index < end; index++)
			hash += (hash << 7) ^ s[index];

		hash -= hash >> 17;
		hash -= hash >> 11;
		hash -= hash >> 5;

		for (Entry entry = table[hash & mask]; entry != null; entry = entry.next)
		{
			if (entry.hash == hash && matchesChars(entry.value, s, start, length))
				return entry.value;
		}

		return addEntry(new String(s, start, length), hash);
	}

	private String addEntry(String value, int hash)
	{
		int i = hash & mask;
		Entry entry = new Entry(value, hash, table[i]);
		table[i] = entry;
		// grow once the entry count reaches the table size
		if (count++ == mask) resize();
		return entry.value;
	}

	private void resize()
	{
		int newMask = mask * 2 + 1;

		Entry[] oldTable = table;
		Entry[] newTable = new Entry[newMask+1];

		for (int i = 0; i < oldTable.length; i++)
		{
			for (Entry entry = oldTable[i]; entry != null; ) 
			{
				// Entries are rehashed from their stored hash, so no string is hashed again.
				int j = entry.hash & newMask;
				Entry next = entry.next;
				entry.next = newTable[j];
				newTable[j] = entry;
				entry = next;
			}
		}

		table = newTable;
		mask = newMask;
	}

	private static boolean matchesChars(final String s1, final char[] s2, int offset, int length)
	{
		// A length mismatch returns false at once, before any character is compared.
		if(s1.length() != length) return false;
		for (int i = 0; i < s1.length(); i++)
			if(s1.charAt(i) != s2[offset + i])
				return false;
		return true;
	}
}
