/*
 * Parses a binary font record into face, height, weight and style fields, then turns them into a
 * TextFont through the shared FontFactory. read must run before createFont and getEncoding give
 * meaningful results, because the charset it reads selects the encoding used to decode the face
 * name.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Encoding;

public class FontRecord implements IndexedRecord{
    
    private int handle;
    private int height = 0;
    private int pointSize = 0;
    private int weight = 0;
    private boolean italic;
    private boolean bold;
    private boolean underline;
    private int charset;
    private String faceName;
    private int flags = 0;
        
    private void applyAtPrefix(){
        if (faceName.startsWith("@")) {
             
            height = (int)com.aspose.diagram.MathHelper.round(height * 0.8);
            faceName = faceName.substring(1, 1 + (faceName.length() - 1));
        }
    }
    
    public FontRecord(){
        flags = 0;
        italic = false;
        bold = false;
        underline = false;
        faceName = "Microsoft Sans Serif";
    }
    
    public void read(PayloadReader recordReader)throws Exception{
        // Field order: height, a skipped 16-bit value, point size, another skipped value, weight,
        // three flags, charset, four single bytes, then a 32-byte face name.
        height = recordReader.readInt16();
        recordReader.readInt16();
        this.pointSize = recordReader.readInt16();
        recordReader.readInt16();
        this.weight = recordReader.readInt16();
        this.italic = recordReader.readBoolean();
        this.bold = recordReader.readBoolean();
        this.underline = recordReader.readBoolean();
         
        this.charset = recordReader.readByte() & 0xFF;
        
        int OUT_PRECIS = recordReader.readByte() & 0xFF;
        int CLIP_PRECIS = recordReader.readByte() & 0xFF;
        int QUALITY = recordReader.readByte() & 0xFF;
        int PITCH_AND_FAMILY = recordReader.readByte() & 0xFF;
         
        
        // The charset must already be set here, because getEncoding derives the code page from it.
        this.faceName = SymbolFontUtils.mapFontName(recordReader.readString(32, getEncoding()));

        applyAtPrefix();
    }
    
    public TextFont createFont(){
        return FontFactory.getInstance().createMetrics(faceName, getFontHeight(), getFontFlags(), "Microsoft Sans Serif", null);
    }
    
    /**
     * The result is cached in flags after the first nonzero computation. Weight 700 or more adds
     * 1, italic adds 2, bold adds 4 and underline adds 8, so weight 700 with italic gives 3.
     */
    private int getFontFlags() {
        if (flags != 0)
            return flags;

        if (weight >= 700)
            flags |= 1;

        if (italic)
            flags |= 2;

        if (bold)
            flags |= 4;

        if (underline)
            flags |= 8;

        return flags;
    }
    
    
    /**
     * The sign of the stored height is dropped, and a zero height falls back to 12.
     */
    private float getFontHeight() {
        if (height != 0) {
            return Math.abs(height);
        }
        else {
            return 12;
        }
    }

    @Override
    public int getRecordType(){
        return 6;
    }
    
    @Override
    public int getIndex(){
        return handle;
    }
    
    @Override
    public void setIndex(int value){
        this.handle = value;
    }

    
    public Encoding getEncoding(){
        return Encoding.getEncoding(EncodingDetector.getCodePage(getCharset(), 1252));
    }
    
    public float getPointSize(){
        // The value is stored in tenths, so a stored 120 yields 12.0.
        return  (float)pointSize / 10;
    }
    
    public String getFaceName(){
        return faceName;
    }
    
    public void setFaceName(String value){
        faceName = value;
    }
    
    public int getCharset(){
        return charset;
    }
    
  }
