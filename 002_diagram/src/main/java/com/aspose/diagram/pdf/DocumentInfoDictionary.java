/*
 * Writes the document information dictionary as one indirect object, numbered when the instance is
 * built. It also stores title, author, subject, keywords, creator, producer and two dates as
 * properties with getters and setters.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;

import java.util.ArrayList;

/**
 * Writes the PDF document information dictionary.
 */
public class DocumentInfoDictionary extends FontElement 
{
	private String title;
	
	private String author;
	
	private String subject;
	
	private String creator;
	
	private DateTime creationDate;
	
	private DateTime modDate;
	
	private String keywords;
	
	private String producer;
	
	private final ArrayList entries = new ArrayList();
	
	public DocumentInfoDictionary(RenderContext context)
	{
		// The base constructor takes the next object number from the context, so each instance
		// uses up one number even if writeTo is never called.
		super(context);
	}
	
	/**
	 * Every entry comes from the render context's DocumentInfo. This method never reads the fields
	 * of this class, so their setters do not change the output. The two dates are written as PDF
	 * dates and the rest as text strings.
	 */
	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		// The dictionary sits inside the object, so the begin and end calls must stay nested in
		// this order for the output to be well formed.
		writer.beginObject(this);
		writer.beginDictionary();
		
		// The info is fetched at write time, so any values changed on the context's DocumentInfo
		// before this call are the ones written.
		DocumentInfo info = context.getDocumentInfo();
		writer.writeNamedText("/Title", info.getTitle(), true);
		writer.writeNamedText("/Author", info.getAuthor(), true);
		writer.writeNamedText("/Subject", info.getSubject(), true);
		writer.writeNamedText("/Keywords", info.getKeywords(), true);
		writer.writeNamedText("/Creator", info.getCreator(), true);
		writer.writeNamedText("/Producer", info.getProducer(), true);
		writer.writeEntry("/CreationDate", info.getModificationDate());
		writer.writeEntry("/ModDate", info.getAccessDate());
		
		writer.endDictionary();
		writer.endObject();		
	}

	public String getTitle() 
	{
		return title;
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}
	
	public String getAuthor() 
	{
		return author;
	}

	public void setAuthor(String author) 
	{
		this.author = author;
	}

	
	public String getSubject() 
	{
		return subject;
	}

	public void setSubject(String subject) 
	{
		this.subject = subject;
	}

	public String getCreator() 
	{
		return creator;
	}
	
	public void setCreator(String creator) 
	{
		this.creator = creator;
	}
	
	public DateTime getCreationDate() 
	{
		return creationDate;
	}

	public void setCreationDate(DateTime creationDate) 
	{
		this.creationDate = creationDate;
	}
	
	public DateTime getModDate() 
	{
		return modDate;
	}
	
	public void setModDate(DateTime modDate) 
	{
		this.modDate = modDate;
	}
	
	public String getKeywords() 
	{
		return keywords;
	}
	
	public void setKeywords(String keywords) 
	{
		this.keywords = keywords;
	}

	public String getProducer() 
	{
		return producer;
	}

	public void setProducer(String producer) 
	{
		this.producer = producer;
	}
}
