/*
 * Carries one embedded picture for drawing: its location, size, normalised bytes, an optional
 * PageMargins owner, a HyperlinkEntry cache, a PairKey state and a matrix rectangle. The format
 * code is recomputed from the bytes on each getImageType call and picks the route in convertTo.
 * Codes 1 and 2 are converted by ImageConverter and painted straight into the visitor, while the
 * raster codes return the shape unchanged. paint only hands the shape itself to visitImage.
 * copyImage builds on copyObject's clone, then clears the owner and sets magic back to its initial
 * value.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.IWarningCallback;
import com.aspose.diagram.WarningInfo;
import com.aspose.diagram.codec.ImageWrapper;

public class ImageShape extends Painter implements Cloneable{
    private long magic = 0xCC0020;
    
    private com.aspose.diagram.graphics.PointF location = com.aspose.diagram.graphics.PointF.zero();
    private com.aspose.diagram.graphics.PointF size = com.aspose.diagram.graphics.PointF.zero();
    private byte[] data;
    private PageMargins owner;
    private HyperlinkEntry cache;
    /**
     * Stays null unless the five-argument constructor supplies it.
     */
    private PairKey state = null;
    
    /**
     * Read and written only through getMatrix and setMatrix; it is null until setMatrix runs and
     * has no link to getBounds.
     */
    private com.aspose.diagram.graphics.RectangleF bounds;
    
    public ImageShape(com.aspose.diagram.graphics.PointF location, com.aspose.diagram.graphics.PointF size, byte[] data) throws Exception {
        this(location, size, data, null);
    }
    
    public ImageShape(com.aspose.diagram.graphics.PointF location, com.aspose.diagram.graphics.PointF size, byte[] data, PageMargins owner, PairKey state) throws Exception {
        this(location, size, data, owner);
        
        this.state = state;
    }
    
    public ImageShape(com.aspose.diagram.graphics.PointF location, com.aspose.diagram.graphics.PointF size, byte[] data, PageMargins owner) throws Exception{
        super();
     
        this.location = location;
        this.size = size;
        // Only the constructor normalises the bytes; setData stores its argument as given.
        this.data = ImageWrapper.normalizeBytes(data);

        this.owner = owner;
    }
    
    public static ImageShape copyImage(ImageShape source) throws Exception {
        ImageShape newImg = source.cloneImage();

        // The copy draws with the default raster operation, SRCCOPY (0xCC0020).
        newImg.setMagic(0xCC0020L);
        // The copy ends up with no PageMargins, while the source keeps its own.
        newImg.setOwner(null);

        return newImg;
    }
    
    private ImageShape cloneImage(){
        return (ImageShape)copyObject();
    }

    @Override
    public void paint(ShapeVisitor visitor) throws Exception{
        visitor.visitImage(this);
    }
  
    /**
     * getImageType returns a code from 0 to 8, so the default branch is reached only by code 3.
     * That code is reported through the callback as unsupported and answered with a copy from
     * copyImage. Codes 1 and 2 draw into the visitor and return null, so a null result means the
     * picture was already painted or skipped.
     */
    public ImageShape convertTo(ShapeVisitor visitor, ObjectCache cache, boolean quality,boolean removeSwf, boolean maxScaleEnforced, IWarningCallback callback)throws Exception {
        switch (getImageType()) {
            case 1:

                return applyVisitor(removeSwf, cache, quality, visitor, maxScaleEnforced, callback);
            case 2:
                return applyVisitor(removeSwf, cache, quality, visitor, maxScaleEnforced, callback);
            case 0:
            case 8:
            case 4:
            case 5:
            case 6:
            case 7:
                return this;
            default:
                if (callback != null) {
                    WarningInfo info =  new WarningInfo(1, describeUnsupportedType(getImageType()));
                    
                    callback.warning(info);
                }
              
                return copyImage(this);
        }
    }
    
    public static String describeUnsupportedType(int type){
        StringBuilder sb = new StringBuilder();
        sb.append("Unsupported Image Type: ");
        sb.append(type);
        return  com.aspose.diagram.internal.system.StringBuilderHelper.asString(sb);
    }
    
    private ImageShape applyVisitor(boolean removeSwf, ObjectCache cache, boolean quality, ShapeVisitor visitor, boolean maxScaleEnforced, IWarningCallback callback)throws Exception{
        try{
            // An exception from conversion or painting is caught below and reported as a warning,
            // so both success and failure return null to convertTo.
            Painter painter = ImageConverter.convertImage(this, maxScaleEnforced);
            painter.paint(visitor);
            return null;
        }catch(Exception e){
            // The metafile is skipped, and the skip is reported as for an unsupported image.
            if (callback != null)
                callback.warning(new WarningInfo(1, e.toString()));
            return null;
        }
    }
    
    public com.aspose.diagram.graphics.PointF getLocation(){
        return location;
    }
    
    public com.aspose.diagram.graphics.PointF getSize(){
        return size;
    }
    
    public void setSize(com.aspose.diagram.graphics.PointF size)
    {
        this.size = size;
    }
    
    /**
     * Builds a fresh rectangle from location and size on each call, apart from the matrix field.
     */
    public com.aspose.diagram.graphics.RectangleF getBounds(){
        return new com.aspose.diagram.graphics.RectangleF(location, size);
    }
    
    public byte[]  getData(){
        return data;
    }
    
    public void setData(byte[] value){
        data = value;
    }
    
    /**
     * Recomputed from data on each call; null or empty data gives 0, which convertTo returns
     * unchanged.
     */
    public int getImageType() throws Exception{
        return ImageUtils.getFormatCodeFromBytes(data);
    }
    
    public PageMargins getOwner(){
        return owner;
    }
    
    public void setOwner(PageMargins value){
        owner = value;
    }
    
    public com.aspose.diagram.graphics.RectangleF getMatrix(){
        return  bounds;
    }
      
    public void setMatrix(com.aspose.diagram.graphics.RectangleF value){
        bounds = value;
    }
    
    public void setMagic(long value){
        magic = value;
    }
    
    public HyperlinkEntry getCache(){
        return cache;
    }
    
    public void setCache(HyperlinkEntry value){
        cache = value;
    }
    
    public PairKey getState(){
        return this.state;
    }
    
    /**
     * ImageShape is Cloneable, so clone normally succeeds; the checked exception is rethrown as
     * IllegalStateException so that cloneImage and copyImage need not declare it.
     */
    protected Object copyObject(){
        try{
            return this.clone();
        }catch(CloneNotSupportedException e){
            throw new IllegalStateException(e);
        }
    }
}
