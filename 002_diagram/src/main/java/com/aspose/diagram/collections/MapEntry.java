package com.aspose.diagram.collections;

import java.util.Map;

/// <summary>
// A map entry with a key and a value
/// </summary>
public class MapEntry<K, V> implements Map.Entry<K, V> {
	/**
	 * Key and value may both be null; the no-argument constructor leaves them so, and only the
	 * value can be changed afterwards.
	 */
	private K key;
	private V value;

	/// <summary>
    /// Initializes a new instance of the <see cref="MapEntry"/> class.
    /// </summary>
    public MapEntry(){
    	this.key = null;
        this.value = null;
    }

	/// <summary>
	/// Initializes a new instance of the <see cref="MapEntry"/> class.
	/// </summary>
	public MapEntry(K key, V value) {
	    this.key = key;
        this.value = value;
	}

    /// <summary>
    /// Gets the key
    /// </summary>
    /// <value>The key</value>
    public K getKey(){
        return key;
    }

    /// <summary>
    /// Gets the value
    /// </summary>
    /// <value>The value</value>
    public V getValue()
    
    {
        return value;
    }
    public V setValue(V value)
    {
        V old = this.value;
        this.value = value;
        return old;
    }

}
