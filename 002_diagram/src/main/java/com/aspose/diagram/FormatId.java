package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One section of a property set (PropSetEntry): the format identifier that names the kind of
 * section and its properties.
 */
class FormatId
{
	/** The summary information section (title, subject, author, ...). */
	static final String SUMMARY_INFORMATION = "F29F85E0-4FF9-1068-AB91-08002B27B3D9";
	/** The first section of the document summary information (category, manager, company, ...). */
	static final String DOCUMENT_SUMMARY_INFORMATION = "D5CDD502-2E9C-101B-9397-08002B2CF9AE";

	private RecordSource id;
	private ArrayList properties = new ArrayList();

	FormatId(String id)
	{
		this(new RecordSource(id));
	}

	FormatId(RecordSource id)
	{
		this.id = id;
	}

	RecordSource getId()
	{
		return id;
	}

	/**
	 * The PropertyValue items of the section, in the order they are written.
	 */
	ArrayList getProperties()
	{
		return properties;
	}

	/**
	 * The values of the section by property identifier.
	 */
	HashMap<Integer, Object> getValues()
	{
		HashMap<Integer, Object> values = new HashMap<Integer, Object>();
		for (Object item : properties)
		{
			PropertyValue property = (PropertyValue) item;
			values.put(property.getId(), property.getValue());
		}
		return values;
	}
}
