/*
 * Builds a string cache key for an image placed with a transform, so identical placements of
 * identical image bytes produce equal keys. Callers set the geometry and brush first; buildKey
 * then joins the hex string from Md5Digest.toHexString of the geometry's data with the shape's
 * position, size and matrix values. The id is stored alongside but never enters the key.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Md5Digest;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.paint.Transform2D;

public class CacheKey {
    private Transform2D brush;
    private ImageShape geometry;
    private long id = 0;

    public Transform2D getBrush() {
        return brush;
    }

    public void setBrush(Transform2D brush) {
        this.brush = brush;
    }

    public ImageShape getGeometry() {
        return geometry;
    }

    public void setGeometry(ImageShape geometry) {
        this.geometry = geometry;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Each number is followed by ';'. For example, location (1,2) and size (3,4) add
     * "1.0;2.0;3.0;4.0;" after the digest, then one semicolon-terminated entry per matrix value.
     * Geometry and brush must both be non-null, or a NullPointerException results.
     */
    public String buildKey() {
        PointF location = getGeometry().getLocation();
        PointF size = getGeometry().getSize();
        float[] matrix = brush.getMatrix();

        StringBuilder builder = new StringBuilder();
        builder.append(location.getX()).append(';');
        builder.append(location.getY()).append(';');

        builder.append(size.getX()).append(';');
        builder.append(size.getY()).append(';');

        for (int i = 0; i < matrix.length; i++) {
            builder.append(matrix[i]).append(';');
        }

        return Md5Digest.toHexString(getGeometry().getData()) + StringHelper.asString(builder);
    }
}
