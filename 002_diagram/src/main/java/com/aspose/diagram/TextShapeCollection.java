/*
 * Merges the bounds of text shapes into one rectangle: smallest x and y, widest single width, and
 * a height that sums the tallest shape of each line.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.pdf.TextShape;

class TextShapeCollection extends Collection<TextShape> {
    RectangleF computeBounds() {
        // An empty collection returns a default rectangle before get(0) is read.
        if (getCount() == 0) {
            return new RectangleF();
        }
        float left = get(0).getBounds().getX();
        float upper = get(0).getBounds().getY();
        float right = get(0).getBounds().getWidth();
        TextShape previous = (TextShape)getInnerList().get(0);
        // Height padding of 0.01 per shape, so three shapes add 0.03.
        float rowOffset = 0.01f * getInnerList().size();
        float lower = previous.getBounds().getHeight() + rowOffset;
        float lineHeight = previous.getBounds().getHeight();
        for (int i = 0; i < getInnerList().size(); i++) {
            TextShape current = (TextShape)getInnerList().get(i);
            // At i = 0, previous stays the first shape, so it takes the same-line branch and adds
            // nothing.
            if (i > 0) {
                previous = (TextShape)getInnerList().get(i - 1);
            }
            if (current.getBounds().getX() < left) {
                left = current.getLeft();
            }
            if (current.getBounds().getY() < upper) {
                upper = current.getTop();
            }
            if (current.getBounds().getWidth() > right) {
                right = current.getBounds().getWidth();
            }
            // a shape on a new line adds its height; on the same line only the tallest counts
            if (previous.getLineOrigin().getY() != current.getLineOrigin().getY()) {
                // Example: heights 10 then 12 on two lines give lower 10.02 + 12 = 22.02.
                lower += current.getBounds().getHeight();
                lineHeight = current.getBounds().getHeight();
            } else {
                if (current.getBounds().getHeight() > lineHeight) {
                    lower += current.getBounds().getHeight() - lineHeight;
                    lineHeight = current.getBounds().getHeight();
                }
            }
        }
        // The third and fourth arguments carry that width and that summed height.
        return new RectangleF(left, upper, right, lower);
    }
}
