package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * The resources of an XPS package: the page parts of /Documents/1 and the fonts and images that
 * the pages use, kept under /Resources. Each page part gets a required-resource relationship to
 * every font and image that its page uses; finish adds the font and image parts to the package.
 */
public class XpsDocumentModel extends ResourceStore
{
    private static final String REQUIRED_RESOURCE = "http://schemas.microsoft.com/xps/2005/06/required-resource";

    private final ContentTypesPart container;
    private PackagePart pagePart;

    public XpsDocumentModel(ContentTypesPart container)
    {
        super("/Resources");
        this.container = container;
    }

    /**
     * Adds the part of page pageNumber, /Documents/1/Pages/N.fpage, which getPagePart returns
     * until the next page is added.
     */
    public void addPage(int pageNumber) throws Exception
    {
        this.pagePart = new PackagePart(CharRepeater.format("/Documents/1/Pages/{0}.fpage", new Object[] { Integer.valueOf(pageNumber) }), "application/vnd.ms-package.xps-fixedpage+xml");
        this.container.getRelationships().add(this.pagePart);
    }

    public PackagePart getPagePart()
    {
        return this.pagePart;
    }

    @Override
    public LoadedImage loadImage(byte[] data, PageMargins margins) throws Exception
    {
        LoadedImage image = super.loadImage(data, margins);
        requireResource(image.getName());
        return image;
    }

    @Override
    public String sanitize(FontDescriptor descriptor, String text, boolean useSourceExtension)
    {
        String result = super.sanitize(descriptor, text, useSourceExtension);
        requireResource(getPartName(descriptor));
        return result;
    }

    private void requireResource(String partName)
    {
        if (this.pagePart != null)
        {
            this.pagePart.getRelationships().getRelationshipId(REQUIRED_RESOURCE, partName, false);
        }
    }

    /**
     * Adds one part per font (obfuscated as XPS requires) and one per image.
     */
    @Override
    public void finish() throws Exception
    {
        for (Object key : getNames().getKeys())
        {
            String name = (String) key;
            FontResource font = (FontResource) getNames().get(name);
            ByteArrayStream fontData = new ByteArrayStream();
            font.writeTo(fontData, true, false);
            byte[] bytes = fontData.toArray();
            obfuscateFont(bytes, name);
            PackagePart part = new PackagePart(name, "application/vnd.ms-package.obfuscated-opentype");
            part.getContent().write(bytes, 0, bytes.length);
            this.container.getRelationships().add(part);
        }

        for (Object value : getImagesByHash().values())
        {
            LoadedImage image = (LoadedImage) value;
            PackagePart part = new PackagePart(image.getName(), getImageContentType(image.getName()));
            part.getContent().write(image.getData(), 0, image.getData().length);
            this.container.getRelationships().add(part);
        }
    }

    /**
     * The font obfuscation of XPS: the first 32 bytes of the font are XORed with the 16 bytes of
     * the GUID that names the part, taken from the end of the GUID's hexadecimal digits.
     */
    private static void obfuscateFont(byte[] font, String partName)
    {
        String fileName = partName.substring(partName.lastIndexOf('/') + 1);
        String guid = CharRepeater.replace(fileName.substring(0, fileName.indexOf('.')), "-", "");
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            key[i] = (byte) Integer.parseInt(guid.substring(i * 2, i * 2 + 2), 16);
        }

        for (int i = 0; i < 32 && i < font.length; i++)
        {
            font[i] ^= key[15 - (i % 16)];
        }
    }

    private static String getImageContentType(String partName)
    {
        String extension = partName.substring(partName.lastIndexOf('.') + 1).toLowerCase();
        if ("jpeg".equals(extension) || "jpg".equals(extension))
        {
            return "image/jpeg";
        }
        else if ("tif".equals(extension) || "tiff".equals(extension))
        {
            return "image/tiff";
        }
        else
        {
            return "image/" + extension;
        }
    }
}
