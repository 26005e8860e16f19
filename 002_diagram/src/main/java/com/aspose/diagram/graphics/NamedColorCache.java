package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;

import java.util.Hashtable;

/**
 * Caches specifications for some named colors, and allows us to avoid
 * reconstructing some common colors
 * 
 */
public class NamedColorCache {
	/**
	 * Cached list of colors
	 */
	private static Hashtable cache = new Hashtable();
	static {
		// Preloaded entries come from Color.fromNamedColor; colors added later by getColor are
		// built from getArgb instead.
		cache.put(NamedColor.Aqua, Color
				.fromNamedColor(NamedColor.Aqua));
		cache.put(NamedColor.Black, Color
				.fromNamedColor(NamedColor.Black));
		cache.put(NamedColor.Blue, Color
				.fromNamedColor(NamedColor.Blue));
		cache.put(NamedColor.Fuchsia, Color
				.fromNamedColor(NamedColor.Fuchsia));
		cache.put(NamedColor.Lime, Color
				.fromNamedColor(NamedColor.Lime));
		cache.put(NamedColor.Maroon, Color
				.fromNamedColor(NamedColor.Maroon));
		cache.put(NamedColor.Navy, Color
				.fromNamedColor(NamedColor.Navy));
		cache.put(NamedColor.Olive, Color
				.fromNamedColor(NamedColor.Olive));
		cache.put(NamedColor.Purple, Color
				.fromNamedColor(NamedColor.Purple));
		cache.put(NamedColor.Red, Color
				.fromNamedColor(NamedColor.Red));
		cache.put(NamedColor.Silver, Color
				.fromNamedColor(NamedColor.Silver));
		cache.put(NamedColor.Teal, Color
				.fromNamedColor(NamedColor.Teal));
		cache.put(NamedColor.White, Color
				.fromNamedColor(NamedColor.White));
		cache.put(NamedColor.Transparent, Color
		 .fromNamedColor(NamedColor.Transparent));
		cache.put(NamedColor.WindowText, Color
		.fromNamedColor(NamedColor.WindowText));
	}

	/**
	 * Gets a cached color specification for a named color
	 * 
	 * @return The cached color specification
	 */
	public static Color getColor(NamedColor color) {
		// Each Hashtable call is synchronized, but the check and the put together are not, so
		// concurrent misses may each build and store a color.
		if (cache.containsKey(color)) {
			return (Color) cache.get(color);
		}

		Color c = Color.fromArgb(color.getArgb());
		cache.put(color, c);
		return c;
	}
}
