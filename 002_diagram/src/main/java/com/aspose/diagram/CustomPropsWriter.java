/*
 * Writes the document's custom properties as an XML part: a declaration, a Properties root
 * carrying the default and vt namespaces, one property element per custom property, then five
 * built-in named properties. Each property gets the next pid, counting up from 2 through both the
 * custom and the built-in ones. The write method drives the two private helpers, which share the
 * same element layout and differ only in how they pick the vt value type.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;

class CustomPropsWriter {

	private Diagram diagram ;
	private XmlWriter xmlWriter;
	
	CustomPropsWriter(Diagram diagram, XmlWriter xmlWriter)
	{
		this.diagram = diagram ;
		this.xmlWriter = xmlWriter;
	}
	
	
	void write() throws Exception 
	{
		// Numbering starts at 2; with three custom properties and none of the five known names
		// present, they get pids 2, 3 and 4, and the built-ins get 5 through 9.
		int newPid = 0x2;
	    // Set once any custom property uses one of the five built-in names; the whole built-in
	    // block is then skipped, not only the clashing entry.
	    boolean bNotWriteExistingKnowProp=false;
	    
		this.xmlWriter.writeXmlDeclaration(true);
		
		this.xmlWriter.writeStartElement("Properties");
		this.xmlWriter.writeNamespacedAttributeIfNotEmpty("xmlns", (String) null , "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties") ;  
		
		this.xmlWriter.writeNamespacedAttribute("xmlns", "vt", (String) null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		
    	
		CustomPropCollection customProps = this.diagram.getDocumentProps().getCustomProps();
		for(int i=0; i< customProps.getCount(); i++)
		{
			CustomProp customProp = customProps.get(i);
			
			// Names are compared after upper-casing, so any letter case matches; a skipped
			// _PID_LINKBASE entry does not use up a pid.
			if (customProp.getName() != null && "_PID_LINKBASE".equals(customProp.getName().toUpperCase()))
	            continue;
			
			if (customProp.getName() != null &&
						("_VPID_ALTERNATENAMES".equals(customProp.getName().toUpperCase()) ||
						  CharRepeater.areEqual(customProp.getName().toUpperCase(), "BuildNumberCreated".toUpperCase()) || 
						  CharRepeater.areEqual(customProp.getName().toUpperCase(), "BuildNumberEdited".toUpperCase()) ||
						  CharRepeater.areEqual(customProp.getName().toUpperCase(), "IsMetric".toUpperCase()) ||
						  CharRepeater.areEqual(customProp.getName().toUpperCase(), "TimeEdited".toUpperCase()))
				)
			{
	            bNotWriteExistingKnowProp=true;
			}
	
	    	 writeCustomProp(this.xmlWriter, customProp, newPid++);
		}
	    	
	    	
        if (!bNotWriteExistingKnowProp)
        {
            writeNamedProp(this.xmlWriter, "_VPID_ALTERNATENAMES", this.diagram.getDocumentProps().getAlternateNames(), newPid++);
            writeNamedProp(this.xmlWriter, "BuildNumberCreated", ValueConverter.parseVersion(this.diagram.getDocumentProps().getBuildNumberCreated()), newPid++);
            writeNamedProp(this.xmlWriter, "BuildNumberEdited", ValueConverter.parseVersion(this.diagram.getDocumentProps().getBuildNumberEdited()), newPid++);
            writeNamedProp(this.xmlWriter, "IsMetric", this.diagram.getMetric(), newPid++);
            writeNamedProp(this.xmlWriter, "TimeEdited", this.diagram.getDocumentProps().getTimeEdited(), newPid++);
        }

		// After the root closes, a newline is added only in indented mode, and beginSection is
		// called to finish this part's output.
		this.xmlWriter.closeElement();
		
		this.xmlWriter.writeNewlineIfIndented();
		
		this.xmlWriter.beginSection();
		
	}

	private void writeCustomProp(XmlWriter xmlWriter, CustomProp customProp, int newPid) throws Exception
	{
		xmlWriter.writeStartElement("property") ; 
		xmlWriter.writeAttributeIfNotEmpty("fmtid", "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
		xmlWriter.writeAttributeIfNotEmpty("pid", AbstractValueIO.formatInt(newPid));
		
        // Unicode escaping is switched off just for the name attribute and then restored, so later
        // value text keeps the writer's own setting.
        boolean bEscapeUnicode = xmlWriter.isEscapeUnicode();
        xmlWriter.setEscapeUnicode(false);
		xmlWriter.writeNamespacedAttributeWithEscape((String) null, "name", (String) null, customProp.getName(), true) ;
        xmlWriter.setEscapeUnicode(bEscapeUnicode);
	   
		// Defaults to lpwstr; a propType outside 0 to 3 leaves valueString null.
		String valueType = "lpwstr";
		String valueString = null;
		
		switch (customProp.getPropType())
		{
			case 0:
	        {
	            String tempVal = customProp.getCustomValue().getValueString();
	            valueString= tempVal ; 
	        	break;
	        }
			case 1:
	        {
	        	valueType = "bool";
	        	boolean tempVal = customProp.getCustomValue().getValueBool();
	            valueString= tempVal ? "true" : "false"; 
	        	break;
	        }
			case 2:
	        {
	        	valueType = "filetime";
	        	DateTime tempVal = customProp.getCustomValue().getValueDate();
	            // The backslashes make T and Z literal characters, and the invariant culture keeps
	            // digits and separators the same on every locale.
	            valueString= tempVal.format("yyyy-MM-dd\\THH:mm:ss\\Z" , CultureInfo.getInvariantCulture()) ; 
	                
	        	break;
	        }
			case 3:
	        {
	        	double tempVal = customProp.getCustomValue().getValueNumber();
	        	// Whole values within the int range are typed i4; for example 3.0e9 or 1.5 stays
	        	// lpwstr with the number written as text.
	        	if(tempVal <= Integer.MAX_VALUE && tempVal >= Integer.MIN_VALUE && Math.rint(tempVal) == tempVal)
	        		 valueType = "i4" ;
	
	        	valueString= ValueConverter.formatNumber(tempVal);
	        	break;
	        }
		}
		
		xmlWriter.writeStartElement("vt:" + valueType) ;
		xmlWriter.writeEscapedText(valueString);
		xmlWriter.closeElement();

		xmlWriter.closeElement();
	}
	
	private void writeNamedProp(XmlWriter xmlWriter, String name, Object value, int newPid) throws Exception
	{
		xmlWriter.writeStartElement("property") ; 
		xmlWriter.writeAttributeIfNotEmpty("fmtid", "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
		xmlWriter.writeAttributeIfNotEmpty("pid", AbstractValueIO.formatInt(newPid));
		boolean bEscapeUnicode = xmlWriter.isEscapeUnicode();
	    xmlWriter.setEscapeUnicode(false);
		xmlWriter.writeNamespacedAttributeWithEscape((String) null, "name", (String) null, name, true) ;
	    xmlWriter.setEscapeUnicode(bEscapeUnicode);
		
		String valueType = "lpwstr";
		String valueString = null;  
		
		// The vt type follows the value's runtime class: String stays lpwstr, Integer becomes bool
		// with 2 meaning true and any other number false, Long becomes i4 and DateTime becomes
		// filetime; null or any other class stays lpwstr with no value text.
		if (value instanceof String) {
			String tempVal = (String) value ;
			valueString= tempVal ; 
		} else if (value instanceof Integer) {
			valueType = "bool";
			int tempVal = (Integer) value ;
			valueString= tempVal == 2 ? "true" : "false";
		} else 	if (value instanceof Long) {
            valueType = "i4";
            long tempVal = (Long) value ;
            valueString= ValueConverter.formatNumber(tempVal);
		} else 	if (value instanceof DateTime) {
			valueType = "filetime";
			
			DateTime dateTime = (DateTime)value;
			valueString= dateTime.format("yyyy-MM-dd\\THH:mm:ss\\Z", CultureInfo.getInvariantCulture());
		}
		
		xmlWriter.writeStartElement("vt:" + valueType) ;
		xmlWriter.writeEscapedText(valueString);
		xmlWriter.closeElement();
		
		xmlWriter.closeElement();
	}
	
	
}
