package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.IWarningCallback;

/**
 * The settings of one PDF document: what DiagramExporter takes from PdfSaveOptions and the
 * diagram's properties, and the defaults of the settings no save option reaches.
 */
public class PdfDocumentSettings
{
	private FontEntry encryption;
	private int compliance;
	private int textCompression;
	private int jpegQuality = 100;
	private IWarningCallback warningCallback;
	private boolean renderingEnabled;
	private DateTime creationDate;
	private DateTime modificationDate;
	private String title;
	private String subject;
	private String author;
	private String keywords;
	private String category;

	/**
	 * Throws when a setting is out of its range: compliance 0 (none), 1 (PDF/A-1a) or 2
	 * (PDF/A-1b); text compression 0 to 3; JPEG quality 0 to 100.
	 */
	public void validate()
	{
		if (compliance < 0 || compliance > 2)
			throw new IllegalArgumentException("compliance");
		if (textCompression < 0 || textCompression > 3)
			throw new IllegalArgumentException("textCompression");
		if (jpegQuality < 0 || jpegQuality > 100)
			throw new IllegalArgumentException("jpegQuality");
	}

	/**
	 * The passwords, permissions and algorithm, or null for no encryption.
	 */
	public FontEntry getEncryption()
	{
		return encryption;
	}

	public void setEncryption(FontEntry encryption)
	{
		this.encryption = encryption;
	}

	public boolean isEncrypted()
	{
		return encryption != null;
	}

	/**
	 * 0 for plain PDF, 1 for PDF/A-1a, 2 for PDF/A-1b.
	 */
	public int getCompliance()
	{
		return compliance;
	}

	public void setCompliance(int compliance)
	{
		this.compliance = compliance;
	}

	public boolean isPdfA()
	{
		return compliance == 1 || compliance == 2;
	}

	/**
	 * The filter of content streams: 0 none, 1 run length, 2 LZW, 3 Flate.
	 */
	public int getTextCompression()
	{
		return textCompression;
	}

	public void setTextCompression(int textCompression)
	{
		this.textCompression = textCompression;
	}

	public int getJpegQuality()
	{
		return jpegQuality;
	}

	public void setJpegQuality(int jpegQuality)
	{
		this.jpegQuality = jpegQuality;
	}

	/**
	 * 0: each image picks its own compression from its data.
	 */
	public int getImageCompression()
	{
		return 0;
	}

	public IWarningCallback getWarningCallback()
	{
		return warningCallback;
	}

	public void setWarningCallback(IWarningCallback warningCallback)
	{
		this.warningCallback = warningCallback;
	}

	/**
	 * Whether embedded pictures are rendered into raster images before they are written.
	 */
	public boolean isRenderingEnabled()
	{
		return renderingEnabled;
	}

	public void setRenderingEnabled(boolean renderingEnabled)
	{
		this.renderingEnabled = renderingEnabled;
	}

	/**
	 * No save option asks for a tagged (structured) PDF.
	 */
	public boolean isTagged()
	{
		return false;
	}

	/**
	 * No save option asks for optional content layers.
	 */
	public boolean hasLayers()
	{
		return false;
	}

	/**
	 * PDF/A output uses the built-in sRGB output intent.
	 */
	public boolean hasCustomOutputIntent()
	{
		return false;
	}

	/**
	 * Fonts are embedded as subsets of the glyphs used.
	 */
	public boolean isSubsetting()
	{
		return true;
	}

	public boolean isEmbedFullFonts()
	{
		return false;
	}

	/**
	 * 0: fonts are saved as font files.
	 */
	public int getFontSavingMode()
	{
		return 0;
	}

	/**
	 * Fully transparent fills are written like any other.
	 */
	public boolean isSkipTransparentFill()
	{
		return false;
	}

	public DateTime getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(DateTime creationDate)
	{
		this.creationDate = creationDate;
	}

	public DateTime getModificationDate()
	{
		return modificationDate;
	}

	public void setModificationDate(DateTime modificationDate)
	{
		this.modificationDate = modificationDate;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getKeywords()
	{
		return keywords;
	}

	public void setKeywords(String keywords)
	{
		this.keywords = keywords;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}
}
