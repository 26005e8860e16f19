/*
 * Caches PatternBrush objects by the content of the element they were built from, so two distinct
 * stream objects with identical data map to one entry. Only handles whose getValue() is 2 are
 * supported; keyOf casts them to PdfStreamObject and wraps them in an ElementKey whose hash and
 * equality cover the clip box, data, lower bound, dictionary, flags and items. Entries live in a
 * HashMap keyed by that key with a CacheEntry value, and containsEntry, store and lookup each
 * build a fresh key, recomputing the digest.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Md5Digest;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.internal.system.ObjectHelper;

import java.util.Arrays;
import java.util.HashMap;

class FontObjectCache {
  private abstract class CacheKey {
    protected abstract boolean matches(CacheKey obj);

    @Override
    public boolean equals(Object obj) {
      return matches((CacheKey)TypeCast.tryCast(obj, CacheKey.class));
    }
  }

  private class ElementKey extends CacheKey {
    private PdfStreamObject source;
    private int hash;

    public ElementKey(PdfStreamObject source) {
      this.source = source;
      int hash1 = source.getClipBox().hashCode();
      int hash2 = 137;

      // The MD5 digest feeds the hash so the data is hashed in one pass; matches still compares
      // the full byte arrays, so two different data arrays with colliding digests are still kept
      // apart.
      byte[] digest = Md5Digest.digest(source.getData());
      for (byte b : digest)
        hash2 = 13 * hash2 ^ ((Byte)b).hashCode();

      int hash3 = ((Float)source.getLowerBound ()).hashCode();
      int hash4 = source.getDictionary().hashCode();
      int hash5 = ((Integer)source.getFlags()).hashCode();

      // Null items leave -1 while an empty array gives 137, so the two never share this part of
      // the hash; matches agrees, since Arrays.equals of null and an empty array is false.
      int hash6 = -1;

      if (source.getItems() != null) {
        hash6 = 137;

        DrawColor[] items = source.getItems();
        int numItems = items.length;
        for (int i = 0; i < numItems; i++)
          hash6 = 13 * hash6 ^ items[i].hashCode();
      }

      // Parts are folded as 13 * h ^ part starting from 137; for example a hash1 of 5 gives 13 *
      // 137 ^ 5 = 1781 ^ 5 = 1776.
      this.hash = 137;
      this.hash = 13 * this.hash ^ hash1;
      this.hash = 13 * this.hash ^ hash2;
      this.hash = 13 * this.hash ^ hash3;
      this.hash = 13 * this.hash ^ hash4;
      this.hash = 13 * this.hash ^ hash5;
      this.hash = 13 * this.hash ^ hash6;
    }

    @Override
    public int hashCode() {
      return hash;
    }

    @Override
    protected boolean matches(CacheKey obj) {
      // When the cast yields null the keys do not match; CacheKey.equals sends every comparison
      // through here, so HashMap lookups depend on this method and on hashCode agreeing.
      ElementKey key = (ElementKey)TypeCast.tryCast(obj, ElementKey.class);

      if (ObjectHelper.referenceEquals(null, key)) {
        return false;
      }

      // Keys match on the combined hash and on every part of the source that enters the hash.
      return hash == key.hash
          && source.getClipBox().equals(key.source.getClipBox())
          && Arrays.equals(source.getData(), key.source.getData())
          && ((Float)source.getLowerBound()).equals((Float)key.source.getLowerBound())
          && source.getDictionary().equals(key.source.getDictionary())
          && source.getFlags() == key.source.getFlags()
          && Arrays.equals(source.getItems(), key.source.getItems());
    }
  }

  private class CacheEntry {
    private CacheKey key;
    private PatternBrush value;

    public CacheEntry(CacheKey key, PatternBrush value) {
      this.key = key;
      this.value = value;
    }

    public PatternBrush getValue() {
      return value;
    }

    /// <summary>Fetch key for this entry. </summary>
    public CacheKey getKey() {
      return key;
    }

    @Override
    public int hashCode() {
      return key.hashCode();
    }

    /**
     * Lets an entry compare equal to either a key or another entry with an equal key; the map is
     * keyed by CacheKey, so map lookups use ElementKey.equals rather than this method.
     */
    @Override
    public boolean equals(Object obj) {
      // comparisons on this type are actually comparisons on the key
      // when comparing against a cache key, use the key comparison
      CacheKey cacheKey = (CacheKey)TypeCast.tryCast(obj, CacheKey.class);

      if (!ObjectHelper.referenceEquals(null, cacheKey)) {
        return getKey().equals(cacheKey);
      }

      CacheEntry cacheEntry = (CacheEntry)TypeCast.tryCast(obj, CacheEntry.class);

      if (!ObjectHelper.referenceEquals(null, cacheEntry)) {
        return getKey().equals((cacheEntry).getKey());
      }

      return false;
    }
  }

  final HashMap entries = new HashMap();

  /**
   * Only value 2 is cacheable; store and keyOf throw UnsupportedOperationException for any other
   * value, so callers check this first.
   */
  public boolean isCacheable(Handle element) {
    if (2 == element.getValue())
      return true;

    return false;
  }

  public boolean containsEntry(Handle element) {
    return entries.containsKey(keyOf(element));
  }

  public void store(Handle element, PatternBrush brush) {
    if (2 != element.getValue())
      throw new UnsupportedOperationException(CharRepeater.format("{0} is not supported for caching.",
          new Object[]{Integer.valueOf(element.getValue())}));

    CacheKey key = keyOf(element);

    // Storing the same content twice throws even for a different element instance, because keys
    // compare by content; check containsEntry or lookup before storing.
    if (entries.containsKey(key))
      throw new IllegalArgumentException("An element with the same key already exists.");

    entries.put(key, new CacheEntry(key, brush));
  }

  public PatternBrush lookup(Handle element) {
    CacheKey key = keyOf(element);
    // A miss returns null instead of throwing, so a null result means no brush has been stored for
    // this content.
    if (entries.containsKey(key)) {
      return ((CacheEntry)entries.get(key)).getValue();
    }
    return null;
  }

  /// <summary>Use the specified element to generate the key for the cache. </summary>
  /// <param name="element">A <see cref="Handle"/> element.</param>
  /// <returns>
  /// A cache key identifying the element.
  /// </returns>
  private CacheKey keyOf(Handle element) {
    if (2 == element.getValue())
      return new ElementKey((PdfStreamObject)element);

    throw new UnsupportedOperationException(CharRepeater.format("{0} is not supported for caching.",
        new Object[]{Integer.valueOf(element.getValue())}));
  }
}
