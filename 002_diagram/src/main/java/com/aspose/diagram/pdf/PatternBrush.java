/*
 * Builds PDF pattern objects for brushes that are painted through a pattern. The static create
 * chooses the subclass from the brush's kind value, and for path gradients it runs a symmetry test
 * to decide between GradientShading and AxialShading. Each instance owns its own resource set and
 * a graphics writer that draws into this pattern's stream. It also copies the page's current
 * matrix at construction, and writeMatrix later combines that copy with the subclass's matrix.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;

///    Base class for tiling or shading pattern brushes.
public abstract class PatternBrush extends ContentStream {
    protected GraphicsWriter shader;
    protected PageResources colorSpace;

    public PatternBrush(RenderContext renderContext) throws Exception {
        super(renderContext);
        colorSpace = new PageResources(renderContext);
        shader = new GraphicsWriter(context, colorSpace, this);
        // The matrix is copied so that later changes to the page state do not alter the transform
        // this pattern writes.
        baseMatrix = context.getResources().getState().getMatrix().copy();
    }
    
    protected abstract AffineMatrix getMatrix();
    protected abstract int getPatternType();
    
    @Override
    public int getKind(){
        return 2;
    }

    /**
     * In PDF, PatternType 1 marks a tiling pattern and 2 marks a shading pattern.
     */
    @Override
    public void writeExtras(PdfFileWriter writer) throws Exception {
        writer.writeEntry("/Type", "/Pattern");
        writer.writeEntry("/PatternType", getPatternType());
    }
    
    public static PatternBrush create(Handle brush, RenderContext renderContext) throws Exception {
        // Values 1 and 2 give tiling patterns from hatch and stream brushes, and 3 gives an axial
        // shading. Value 4 gives a GradientShading when the outline is symmetric, otherwise an
        // axial shading built from the brush's style. Any other value throws.
        switch (brush.getValue()) {
            case 1:
                return new TilingPattern(renderContext, (HatchBrush)brush);
            case 2:
                return new TilingPattern(renderContext, (PdfStreamObject)brush);
            case 3:           
                return new AxialShading(renderContext, (LinearGradientBrush) brush);
            case 4:
                if (isSymmetric(brush))
                    return new GradientShading(renderContext, (ShapeContext) brush);

                return new AxialShading(renderContext, (LinearGradientBrush)((ShapeContext)brush).getStyle());

            default:
                throw new UnsupportedOperationException("Unsupported brush type.");
        }
    }
    
    /**
     * Returns the segments only when the path has one child holding exactly eight children, all of
     * them BezierPath. Any other shape gives null.
     */
    private static BezierPath[] extractTiles(ShapeContext context) {
         if (context.getPath().childCount() == 1) {
             PathContent c = (PathContent)context.getPath().getChild(0);
             if (c.childCount() == 8){
                 BezierPath[] result = new BezierPath[8];
                 for (int i = 0; i < c.childCount(); i++) {
                     if (!(c.getChild(i) instanceof BezierPath))
                         return null;
                     
                     result[i] = (BezierPath)c.getChild(i);
                 }
                 
                 return result;
             }
         }
        return null;
     }

     private static boolean isSymmetric(Handle brush) {
         BezierPath[] paths = extractTiles((ShapeContext)brush);
                  
         if (paths==null || paths.length != 8)
             return false;

         // Segments 0-4, 1-5, 2-6 and 3-7 form opposite pairs of start points. All four pairs must
         // share a midpoint and a length; for example, starts (1,0) and (-1,0) give midpoint (0,0)
         // and length 2.
         PointF m1 = midpoint(paths[0].getCurve().getStart(), paths[4].getCurve().getStart());
         PointF m2 = midpoint(paths[1].getCurve().getStart(), paths[5].getCurve().getStart());


         PointF m3 = midpoint(paths[2].getCurve().getStart(), paths[6].getCurve().getStart());


         PointF m4 = midpoint(paths[3].getCurve().getStart(), paths[7].getCurve().getStart());

         if (!samePoint(m1, m2) || !samePoint(m1, m3) || !samePoint(m1, m4))
             return false;

         float d1 = distance(paths[0].getCurve().getStart(), paths[4].getCurve().getStart());
         float d2 = distance(paths[1].getCurve().getStart(), paths[5].getCurve().getStart());
         float d3 = distance(paths[2].getCurve().getStart(), paths[6].getCurve().getStart());
         float d4 = distance(paths[3].getCurve().getStart(), paths[7].getCurve().getStart());

         if (!nearlyEqual(d1, d2) || !nearlyEqual(d1, d3) || !nearlyEqual(d1, d4))
             return false;

         return true;
     }

     private static boolean samePoint(PointF a, PointF b) {
         return nearlyEqual(a.getX(), b.getX()) && nearlyEqual(a.getY(), b.getY());
     }

     private static boolean nearlyEqual(float a, float b) {
         // Uses an absolute tolerance, applied to coordinates and distances alike.
         return Math.abs(a - b) < 0.000001;
     }

     private static PointF midpoint(PointF a, PointF b) {
         return new PointF((a.getX() + b.getX()) / 2f, (a.getY() + b.getY()) / 2f);

     }

     private static float distance(PointF a, PointF b) {
         return (float)Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2));
     }
     
     protected void writeMatrix(PdfFileWriter writer) throws Exception{
         AffineMatrix m;
         // Without a subclass matrix, the pattern space is scaled uniformly by the size of one
         // pixel in points.
         if (getMatrix() == null) {
             float scale = (float)Units.pixelsToPoints(1);
             m = new AffineMatrix(scale, 0, 0, scale, 0, 0);
         }
         else {
             // Copies keep the subclass matrix and baseMatrix unchanged, so repeated writes give
             // the same result. The base copy is scaled from inches to points before it is
             // combined.
             m = getMatrix().copy();
             AffineMatrix s =  baseMatrix.copy();
             s.scale((float)Units.inchesToPoints(1), (float)Units.inchesToPoints(1));
             m.multiply(s, 1);
         }

         writer.writeEntry("/Matrix", m);
     }

     private final AffineMatrix baseMatrix;
}
