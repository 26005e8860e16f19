/*
 * Pairs a record source with its byte data. The constructor sets both through the public setters,
 * which can replace either one later.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

/**
 * 
 * Holds a source together with its data bytes.
 *
 */
class StreamPart {

	private RecordSource source;

	private byte[] data;

	public void setSource(RecordSource source){this.source=source; }
	public void setData(byte[] data){
	    this.data=data; 
        }
	
	

	public StreamPart(RecordSource source, byte[] data) { 
	    setSource(source);
	    setData(data);   
	}
}
