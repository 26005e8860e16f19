package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.collections.SortedList;
import java.util.HashMap;
import java.util.List;

/**
 * Provides the resource types and their prefix for the PDF.
 */
public class PageResources
{
  private final RenderContext document;
  private final SortedList fonts;
  private final SortedList patterns;
  private final SortedList extGStates;
  private final SortedList xObjects;
  private final FontObjectCache tilingCache;

  /**
   * Images by the hash of their data, margins and key; getImage looks them up in the cache of the
   * render context's document-wide resources.
   */
  final HashMap imageCache = new HashMap();

  /**
   * Defines a font resource.
   */
  public static final int RESOURCE_FONT = 1;
  
  /**
   * Defines a pattern resource.
   */
  public static final int RESOURCE_PATTERN = 2;
  
  /**
   * Defines an external graphics state resource.
   */
  public static final int RESOURCE_EXTGSTATE = 3;
  
  /**
   * Defines an image resource.
   */
  public static final int RESOURCE_XOBJECT = 4;

  /**
   * Raw map keyed by Integer type codes, filled once in the static block below.
   */
  private static final HashMap RESOURCE_TYPES;

  /*
   * Initializes an instance of the PageResources class. 
   * 
   * @param document Reference of the current document. 
   */
  public PageResources(RenderContext document) {
    this.fonts = new CmapEncoding();
    this.patterns = new CmapEncoding();
    this.extGStates = new CmapEncoding();
    this.xObjects = new SortedList();
    this.tilingCache = new FontObjectCache();
    
    this.document = document;
  }

  /*
   * Returns the number of resources of a given type.
   * 
   * @param type One of the RESOURCE_* constants declared in this class.
   * 
   * @return The number of resources of a given type.
   */
  public int countResources(int type) 
  {
    return getMap(type).size();
  }

  /*
   * Returns the {@link Type0Font} resource for a text font, creating it on first use.
   * 
   * @param textFont The text font to look up.
   * 
   * @return The {@link Type0Font} specified resource.
   */
  public Type0Font getFont(TextFont textFont) throws Exception
  {
    // Bold and italic give 0, bold alone gives 1, italic alone gives 3, and anything else gives 2.
    // Italic is the requested style bit 2 (the descriptor's italic flag marks a substitute), so
    // italic text has a key of its own, apart from the upright style.
    boolean italic = (textFont.getStyleFlags() & 2) != 0;
    int weight;
    if (textFont.getFont().isBold())
    {
      if (italic)
        weight = 0;
      else
        weight = 1;
    }
    else
      weight = italic ? 3 : 2;

    // One Type0Font exists per name, size and weight, for example under the key "Name-12-1". Later
    // calls with the same three values return the cached object.
    String fontKey = fontKey(textFont.getFamilyName(), (int) textFont.getSize(), weight);
    Type0Font result = (Type0Font)fonts.get(fontKey);
    if (result == null)
    {
      result = (Type0Font)FontFace.create(document, textFont.getStyleFlags(), textFont.getFont(), textFont.getFont().isOpenType() ? 0 : 2);
      fonts.put(fontKey, result);
    }
    return result;
  }

  /*
   * Returns the font cache key as a string.
   * 
   * @param name Contains the text font name. 
   * @param size The font size.
   * @param weight The style code of the font.
   * 
   * @return The font cache key.
   * 
   */
  private static String fontKey(String name, int size, int weight) 
  { 
    return CharRepeater.format("{0}-{1}-{2}", name, size, weight); 
  }

  /**
   * Returns a {@link PatternBrush} for the given handle.
   * 
   * @param handle The handle the pattern is created from.  
   * 
   * @return A pattern brush for the given handle. 
   */
  public PatternBrush getPattern(Handle handle) throws Exception 
  {
	PatternBrush brush;
    // A cacheable handle gets one brush, which is created and registered on the first call and
    // looked up after that. Any other handle gets a new brush and a new patterns entry on every
    // call.
    if (this.tilingCache.isCacheable(handle))
    {
      if (!this.tilingCache.containsEntry(handle))
      {
        brush = PatternBrush.create(handle, document);
        this.patterns.put(brush.getName(), brush);
        this.tilingCache.store(handle, brush); 
      }
      else brush = this.tilingCache.lookup(handle); 
    }
    else 
    {
      brush = PatternBrush.create(handle, document);
      this.patterns.put(brush.getName(), brush);
    }

    return brush;
  }

  /**
   * Returns an object of type {@link ExtGState}.
   * 
   * @return An object of type ExtGState. 
   */
  public ExtGState createExtGState() 
  {
    ExtGState state = new ExtGState(this.document);
    this.extGStates.put(state.getName(), state);
    return state;
  }

  /** 
   * Returns an image resource, reusing a cached one for the same data.
   * 
   * @param bytes An array of bytes.
   * @param margins The margins used for the image.
   * @param key The key used for the image.
   *  
   * @return An image.
   */
  public ImageXObject getImage(byte[] bytes, PageMargins margins, PairKey key) throws Exception
  {
    // Calls that give the same key share one ImageXObject through the palette cache. That cache
    // belongs to the render context, not to this object.
    int imageKey = PageMargins.computeHashWithKey(bytes, margins, key);
    ImageXObject result = (ImageXObject)this.document.getPalette().imageCache
      .get(Integer.valueOf(imageKey));
    if (result == null)
    {
      result = new ImageXObject(this.document, bytes, margins, key);
      this.document.getPalette().imageCache
        .put(Integer.valueOf(imageKey), result);
    }
    // The image is added to xObjects even on a cache hit, so every PageResources that asks for it
    // lists it.
    this.xObjects.put(Integer.valueOf(imageKey), result);
    return result;
  }

  /*
   * Writes the resource dictionaries of all types.
   * 
   * @param writer The {@link PdfFileWriter} to write to. 
   */
  public void writeTypes(PdfFileWriter writer) throws Exception 
  {
    // Types are always written in the order font, pattern, graphics state, image. A type with no
    // entries writes nothing.
    writeTypeDict(RESOURCE_FONT, writer);
    writeTypeDict(RESOURCE_PATTERN, writer);
    writeTypeDict(RESOURCE_EXTGSTATE, writer);
    writeTypeDict(RESOURCE_XOBJECT, writer);
  }

  /*
   * Writes the resource objects of all types.
   * 
   * @param writer The {@link PdfFileWriter} to write to. 
   */
  public void writeMaps(PdfFileWriter writer) throws Exception
  {
    writeMap(this.fonts, writer);
    writeMap(this.patterns, writer);
    writeMap(this.extGStates, writer);
    writeMap(this.xObjects, writer);
  }

  /*
   * Writes the dictionary of one resource type.
   * 
   * @param type One of the RESOURCE_* constants declared in this class.
   * @param writer The {@link PdfFileWriter} to write to. 
   */
  private void writeTypeDict(int type, PdfFileWriter writer) throws Exception
  {
    SortedList map = getMap(type);
    // An empty map writes no key, so no empty dictionary appears in the output.
    if (map.size() == 0)
      return;

    writer.writeKey(CharRepeater.format("/{0}", new Object[] { getTypeName(type) }));
    writer.beginDictionary();

    for (FontElement s : (List<FontElement>) map.values())
    {
      writer.writeEntry(
          CharRepeater.format("/{0}", new Object[] { s.getName() }), 
          s.getValue());
    }
    writer.endDictionary();
  }

  /*
   * Writes every resource object of a {@link SortedList}.
   * 
   * @param map An object of {@link SortedList} class.
   * @param writer The {@link PdfFileWriter} to write to. 
   */
  private static void writeMap(SortedList map, PdfFileWriter writer) throws Exception
  {
    if (map.size() == 0)
      return;

    for (FontElement s : (List<FontElement>) map.values()) {
      s.writeTo(writer);
    }
  }

  /*
   * Returns the type name.
   * 
   * @param type One of the RESOURCE_* constants declared in this class.
   * 
   * @return The type name.
   */
  public static String getTypeName(int type) 
  { 
    // Autoboxing turns type into an Integer that matches the stored keys. A code outside the four
    // constants gets null and throws NullPointerException.
    return ((ResourceType)RESOURCE_TYPES.get(type)).name; 
  }

  /**
   * Returns a prefix of the type.
   * 
   * @param type One of the RESOURCE_* constants declared in this class.
   * 
   * @return A prefix of the type.
   */
  public static String getTypePrefix(int type) 
  { 
    return ((ResourceType)RESOURCE_TYPES.get(type)).prefix; 
  }

  /* 
   * Returns the mapping list of the resources.
   * 
   * @param type One of the RESOURCE_* constants declared in this class.
   * 
   * @return The mapping list of the resources.
   */
  private SortedList getMap(int type)
  {
    switch (type)
    {
    case RESOURCE_FONT:
      return this.fonts;
    case RESOURCE_PATTERN:
      return this.patterns;
    case RESOURCE_EXTGSTATE:
      return this.extGStates;
    case RESOURCE_XOBJECT:
      return this.xObjects;
    }
    // Any code other than the four RESOURCE_* constants ends here.
    throw new IllegalStateException("Unknown resource type.");
  }

  /**
   * Names match the PDF resource dictionary keys. Each type keeps its own prefix: F, P, GS or X.
   */
  static
  {
    RESOURCE_TYPES = new HashMap();
    RESOURCE_TYPES.put(Integer.valueOf(RESOURCE_FONT),
      new ResourceType("Font", "F"));
    RESOURCE_TYPES.put(Integer.valueOf(RESOURCE_PATTERN),
      new ResourceType("Pattern", "P"));
    RESOURCE_TYPES.put(Integer.valueOf(RESOURCE_EXTGSTATE),
      new ResourceType("ExtGState", "GS"));
    RESOURCE_TYPES.put(Integer.valueOf(RESOURCE_XOBJECT),
      new ResourceType("XObject", "X"));
  }
}
