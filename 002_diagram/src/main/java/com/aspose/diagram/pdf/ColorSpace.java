package com.aspose.diagram.pdf;

/// <summary>
/// A color space, such as RGB, CMYK etc.
/// </summary>
public class ColorSpace 
{
    /// <summary>
    /// Gets the name of the color.
    /// </summary>
    /// <value>The name.</value>
    private final String name;

    public String getName()
    {
        return this.name;
    }

    /// <summary>
    /// The short name.
    /// </summary>
    private final String shortName;

    /// <summary>
    /// Gets the number of components for a given color space is the number of
    /// components that must be fixed in order to determine a specific color.
    /// </summary>
    private final int componentCount;

    public int getComponentCount()
    {
        return this.componentCount;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ColorSpace"/> class.
    /// </summary>
    /// <param name="name">The name.</param>
    /// <param name="shortName">Short name.</param>
    /// <param name="componentCount">The component count.</param>
    private ColorSpace(String name, String shortName,
                       int componentCount)
    {
        this.name = name;
        this.shortName = shortName;
        this.componentCount = componentCount;
    }

    /// <summary>
    /// Gets the color space for an image
    /// </summary>
    /// <param name="colorMap">The color map.</param>
    /// <returns></returns>
    public static ColorSpace forBitmap(int colorMap)
    {
        // 0 maps to RGB, 1 to Indexed and 2 to Gray; any other value throws.
        switch (colorMap) {
            case 0:
                return ColorSpace.rgb();
            case 1:
                return ColorSpace.indexed();
            case 2:
                return ColorSpace.gray();

            default:
                throw new IllegalStateException("Unknown bitmap color space.");
        }
    }

    /**
     * The device color space of the given number of components: 1 is gray, 3 is RGB and 4 is
     * CMYK; any other count throws.
     */
    public static ColorSpace forComponents(int componentCount)
    {
        switch (componentCount) {
            case 1:
                return DEVICE_GRAY;
            case 3:
                return DEVICE_RGB;
            case 4:
                return DEVICE_CMYK;

            default:
                throw new IllegalStateException("Unknown color component count.");
        }
    }

    /// <summary>
    /// Gets the gray color space.
    /// </summary>
    /// <returns></returns>
    private static final ColorSpace DEVICE_GRAY = new ColorSpace("DeviceGray", "G", 1);

    /**
     * Each space is a single shared instance, so identity comparison works.
     */
    public static ColorSpace gray()
    {
        return DEVICE_GRAY;
    }

    /// <summary>
    /// Gets the RGB color space.
    /// </summary>
    /// <returns></returns>
    private static final ColorSpace DEVICE_RGB = new ColorSpace("DeviceRGB", "RGB", 3);

    public static ColorSpace rgb()
    {
        return DEVICE_RGB;
    }

    private final static ColorSpace DEVICE_CMYK = new ColorSpace("DeviceCMYK", "CMYK", 4);

    /// <summary>
    /// Gets a color space that uses indexed values
    /// </summary>
    /// <returns></returns>
    private final static ColorSpace INDEXED = new ColorSpace("Indexed", "I", 1);

    /**
     * One component, because each pixel stores a palette index rather than a colour.
     */
    public static ColorSpace indexed()
    {
        return INDEXED;
    }

    /// <summary>
    /// Gets a color space that uses a pattern (used only when filling/stroking)
    /// </summary>
    /// <value>The pattern.</value>
    private final static ColorSpace PATTERN = new ColorSpace("Pattern", "", 0);

    /**
     * Zero components and an empty short name, unlike the device spaces.
     */
    public static ColorSpace pattern()
    {
        return PATTERN;
    }
	
}
