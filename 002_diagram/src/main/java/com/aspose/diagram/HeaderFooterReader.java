/*
 * Fills the diagram's header and footer settings from the binary children of the given node.
 * execute walks every child and dispatches on its index. One record gives two margins and a font,
 * read at fixed byte offsets. The other gives six strings stored back to back, where each string's
 * start depends on the length of the one before. Every string, including the font face name, is
 * read with the legacy reader when the diagram version string is "6", and with readString
 * otherwise.
 */
package com.aspose.diagram;

import java.util.Iterator;

class HeaderFooterReader extends ElementProcessor {
    private HeaderFooter headerFooter;
    private Diagram diagram;
    public HeaderFooterReader(Diagram diagram, ShapeNode node) throws Exception {
        super(diagram.getHeaderFooter().getContext(), node);
        this.diagram = diagram;
        this.headerFooter = diagram.getHeaderFooter();
    }
    @Override
    protected void execute() throws Exception {
        for (Iterator<ShapeNode> it = (Iterator<ShapeNode>) getNode().getChildren().iterator(); it.hasNext();) {
        	ShapeNode node = it.next();
            byte[] buffer = node.getContent().getBytes();
            // 205 holds the margins and the font, 204 the six header and footer texts
            if (node.getIndex() == 205) {
                readHeaderMargin(buffer);
                readFooterMargin(buffer);
                readFont(buffer);
            }
            if (node.getIndex() == 204) {
            	// Strings start at byte 2. Each later offset adds the previous string's length
            	// plus one terminator, at two bytes per character. For example, a header left of
            	// "Ab" moves the next start to 2 + (2 + 1) * 2 = 8. This only works because each
            	// setter is called before its getter is read for the next step, so the six reads
            	// must stay in this order.
            	int offset = 2;
            	readHeaderLeft(buffer, offset);
            	offset += (headerFooter.getHeaderLeft().length() + 1) * 2;
            	readHeaderCenter(buffer, offset);
            	offset += (headerFooter.getHeaderCenter().length() + 1) * 2;
            	readHeaderRight(buffer, offset);
            	offset += (headerFooter.getHeaderRight().length() + 1) * 2;
            	readFooterLeft(buffer, offset);
            	offset += (headerFooter.getFooterLeft().length() + 1) * 2;
            	readFooterCenter(buffer, offset);
            	offset += (headerFooter.getFooterCenter().length() + 1) * 2;
            	readFooterRight(buffer, offset);
            }
        }
    }

    private void readHeaderMargin(byte[] buffer) throws Exception {
        // The margin is a double at byte 123, and its unit is the single byte just before it, at
        // 122. The & 0xff makes the unit an unsigned 0 to 255 value.
        headerFooter.getHeaderMargin().setValue(ByteReader.readDouble(buffer, 123));
        headerFooter.getHeaderMargin().getUfe().setUnit(buffer[122]&0xff);
    }
	

    private void readFooterMargin(byte[] buffer) throws Exception {
        // Same layout as the header margin: the double is at byte 132 and its unit byte is at 131.
        headerFooter.getFooterMargin().setValue(ByteReader.readDouble(buffer, 132));
        headerFooter.getFooterMargin().getUfe().setUnit(buffer[131]&0xff);
    }
	
	/**
	 * The diagram's version string decides the decoding. Version "6" uses readLegacyString, and
	 * every other value uses readString. The five string readers below follow the same rule.
	 */
	private void readHeaderLeft(byte[] buffer, int offset) {
		if ("6".equals(diagram.getVersion())){
			headerFooter.setHeaderLeft(ByteReader.readLegacyString(buffer, offset));
		}
		else{
			headerFooter.setHeaderLeft(ByteReader.readString(buffer, offset));
		}
	}
    
    private void readHeaderCenter(byte[] buffer, int offset) {
    	if ("6".equals(diagram.getVersion())){
    		headerFooter.setHeaderCenter(ByteReader.readLegacyString(buffer, offset));		
    	}
		else{
			headerFooter.setHeaderCenter(ByteReader.readString(buffer, offset));	
		}
	}
    
    private void readHeaderRight(byte[] buffer, int offset) {
    	if ("6".equals(diagram.getVersion()))
    		headerFooter.setHeaderRight(ByteReader.readLegacyString(buffer, offset));
    	else
			headerFooter.setHeaderRight(ByteReader.readString(buffer, offset));
    }
    
    private void readFooterLeft(byte[] buffer, int offset) {
    	if ("6".equals(diagram.getVersion())){
    		headerFooter.setFooterLeft(ByteReader.readLegacyString(buffer, offset));
    	}
		else{
			headerFooter.setFooterLeft(ByteReader.readString(buffer, offset));
		}
	}
      
    
    private void readFooterCenter(byte[] buffer, int offset) {
    	if ("6".equals(diagram.getVersion())){
    		headerFooter.setFooterCenter(ByteReader.readLegacyString(buffer, offset));
    	}
		else{
			headerFooter.setFooterCenter(ByteReader.readString(buffer, offset));	
		}
	}
    
    private void readFooterRight(byte[] buffer, int offset) {
    	if ("6".equals(diagram.getVersion()))
    		headerFooter.setFooterRight(ByteReader.readLegacyString(buffer, offset));
    	else
			headerFooter.setFooterRight(ByteReader.readString(buffer, offset));
    }
	
    private void readFont(byte[] buffer) {   	
        HeaderFooterFont font = headerFooter.getHeaderFooterFont();
        // The font block starts at byte 140. It has five ints (height, width, escapement,
        // orientation, weight) at 140 to 156, then single bytes from 160 to 167. The face name
        // starts at byte 168.
        int offset = 140;
        font.setHeight(ByteReader.readInt(buffer, offset));
        font.setWidth(ByteReader.readInt(buffer, offset + 4));
        font.setEscapement(ByteReader.readInt(buffer, offset + 8));
        font.setOrientation(ByteReader.readInt(buffer, offset + 12));
        font.setWeight(ByteReader.readInt(buffer, offset + 16));
        // These three flags map a zero byte to 1 and any nonzero byte to 2, so a stored 0x01 and
        // 0xFF give the same result.
        font.setItalic(buffer[offset + 20] == 0 ? 1 : 2);
        font.setUnderline(buffer[offset + 21] == 0 ? 1 : 2);
        font.setStrikeOut(buffer[offset + 22] == 0 ? 1 : 2);
        font.setCharSet(buffer[offset + 23]);
        font.setOutPrecision(buffer[offset + 24]);
        font.setClipPrecision(buffer[offset + 25]);
        font.setQuality(buffer[offset + 26]);
        font.setPitchAndFamily(buffer[offset + 27]);
        if ("6".equals(diagram.getVersion()))
        	font.setFaceName(ByteReader.readLegacyString(buffer, 168));
		else
			font.setFaceName(ByteReader.readString(buffer, 168));
        
        
        // The colour is read only when the buffer is longer than 232 bytes. Shorter records leave
        // the current colour as it is.
        if (buffer.length > 232)
        	headerFooter.setHeaderFooterColor(ByteReader.readColor(buffer, 232));
    }
}
