package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.MapFactory;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Caches base fonts by name plus style and derived fonts by name, style and size, so each font is
 * loaded and derived once per key.
 */
public class AwtFontManager extends FontManager {
  /// <summary>Map from font name and style to loaded base font. </summary>
  private HashMap baseFonts = MapFactory.createHashMap();
  /// <summary>Map from font request to derived font. </summary>
  /// <remarks>Font requests include name, style and size. </remarks>
  private HashMap derivedFonts = MapFactory.createHashMap();

  public AwtFontManager(FilterableStream[] list) {
    super(list);
  }

  /// <summary>Return an AWT font for the specified name, style, and size. </summary>
  /// <param name="name">Font family name.</param>
  /// <param name="style">Font style.</param>
  /// <param name="size">Font size.</param>
  /// <param name="openType">Open type flag, part of the descriptor cache key.</param>
  /// <returns>A font.</returns>
  @Override
  public Font createAwtFont(String name, int style, float size, boolean openType) throws Exception {
    // The key joins name, style and size with no separator between name and style, e.g. "Arial",
    // 1, 12f gives "Arial1_12.0". The openType flag is not part of it.
    String requestKey = name + style + "_" + size;

    // The fast path returns a cached font after a short locked lookup. A miss is checked again
    // under the lock before building.
    Object tmpCached;
    synchronized (derivedFonts) {
      tmpCached = derivedFonts.get(requestKey);
    }
    if (tmpCached != null)
      return (Font)tmpCached;

    synchronized (derivedFonts) {
      // check cache again in case a different thread just created it
      Object tmp = derivedFonts.get(requestKey);

      if (tmp != null)
        return (Font)tmp;

      // get base font or make base font
      Object baseObject = baseFonts.get(name + style);
      Font baseFont = null;
      if (baseObject == null)
        baseFont = loadBaseFont(name, style, openType);
      else
        baseFont = (Font)baseObject;

      // Size and style are applied as attributes to the base font, so a base font loaded once
      // serves every size.
      Hashtable attrs = new Hashtable();

      attrs.put(TextAttribute.SIZE, new Float(size));
      FontStyleUtils.applyStyle(attrs, style, false);

      Font font = baseFont.deriveFont(attrs);
      derivedFonts.put(requestKey, font);

      return font;
    }
  }

  /// <summary>Load a new base font and add it to the map. </summary>
  /// <param name="baseName">Font family name.</param>
  /// <param name="style">Font style.</param>
  /// <param name="openType">Open type flag, part of the descriptor cache key.</param>
  /// <returns>Font loaded from the stream</returns>
  private Font loadBaseFont(String baseName, int style, boolean openType) throws Exception {
    synchronized (baseFonts) {
      // check cache again in case a different thread just created it
      String requestName = baseName + style;
      Object tmp = baseFonts.get(requestName);

      if (tmp != null) {
        return (Font)tmp;
      }

      Font font = null;
      FontDescriptor fd = null;
      String key = " ";

      try {
        // fonts with this prefix are looked up as Wingdings
        if (baseName.startsWith("UNHCR_Map_")) {
          baseName = "Wingdings";
        }

        // The descriptor cache key adds 'T' or 'F' for openType, e.g. "Arial1T".
        key = baseName + style + (openType ? 'T' : 'F');
        synchronized (cache) {
          fd = (FontDescriptor)cache.get(key);
        }

        if (fd == null) {
          fd = findFont(baseName, style);
        }
      }
      catch (Exception ex) {
        // just set fd to the result of a search for Arial
        fd = findFont("Arial", style);
      }

      // Handle the case where the font being rendered is not availible in the file set
      if (fd == null) {
        fd = findFont("Arial", style);
      }

      if (fd == null) {
        // If we couldn't find the font use the system provided Serif font.
        font = new Font("Serif", style, 10);
      }
      else {
        // The descriptor cache is shared and is locked on its own. The first descriptor stored for
        // a key is kept.
        synchronized (cache) {
          if (!cache.containsKey(key)) {
            cache.put(key, fd);
          }
        }
        font = createFont(fd.getSource());
      }

      // The result is stored under the requested name and style, not under the substitute, so
      // later requests for it skip the lookup.
      baseFonts.put(requestName, font);
      return font;
    }
  }

  /// <summary>Create Awt font for specified font source. </summary>
  /// <param name="source">Filterable stream where font is found</param>
  /// <returns>Created font</returns>
  private Font createFont(FilterableStream source) throws Exception {
    Font awtfont = null;

    // A NamedFont is opened as a file by its name. Any other source is read fully into memory
    // first.
    if (source instanceof NamedFont) {
      NamedFont namedFont = ((NamedFont)(source));
      awtfont = Font.createFont(Font.TRUETYPE_FONT, new File(namedFont.getName()));
    }
    else {
      // read font data as bytes
      ByteArrayInputStream input = new ByteArrayInputStream(readFontBytes(source));

      // create the font
      awtfont = Font.createFont(Font.TRUETYPE_FONT, input);
      input.close();
    }

    return awtfont;
  }

  /// <summary>Read the font data from its source as a byte array. </summary>
  /// <param name="source">Source stream containing the font.</param>
  /// <returns>Byte array</returns>
  private byte[] readFontBytes(FilterableStream source) throws Exception {
    DiagramModel input = source.openStream();

    // The input size is used as the initial capacity and is narrowed to int.
    ByteArrayStream output;
    try {
      output = new ByteArrayStream((int)input.getSize());
      ByteUtil.copyStream(input, output);
    }
    finally {
      input.release();
    }

    byte[] buffer = output.toByteArray();
    output.close();
    return buffer;
  }
}
