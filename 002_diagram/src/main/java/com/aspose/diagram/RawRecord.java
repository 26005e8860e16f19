/*
 * Pairs a record kind with its raw byte array. The constructor stores both through the setters,
 * and the array reference is kept as passed.
 */
package com.aspose.diagram;

class RawRecord {
	
	public void setKind(int value) {
        
        this.kind = value;
    }

	private int kind;
	
	public void setData(byte[] value) {
        
        this.data = value;
    }

	private byte[] data;

	public RawRecord(int kind, byte[] data) {
		setKind(kind);
		setData(data);
	}
}
