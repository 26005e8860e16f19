/*
 * Holds a text block's position, text and item list, and estimates its bounding rectangle from the
 * style's font size, then passes that rectangle through the inherited applyEffects.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.RectangleF;
import java.util.ArrayList;

class SvgTextBlock extends BoundsBase {
  private float x;
  private float y;
  private String text;
  private ArrayList items;

  public SvgTextBlock() {
    this.items = new ArrayList();
  }

  public float getX() {
    return this.x;
  }

  public void setX(float x) {
    this.x = x;
  }

  public float getY() {
    return this.y;
  }

  public void setY(float y) {
    this.y = y;
  }

  public String getText() {
    return this.text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public ArrayList getItems() {
    return this.items;
  }

  @Override
  public int getId() {
    return 8;
  }

  // estimates the bounds from the font size and the number of characters
  public RectangleF getTextBounds() {
    float textHeight = 20.0F;
    if (getStyle() != null && getStyle().getFontSize() > 0.0F)
      textHeight = getStyle().getFontSize();
    // Allows 0.6 of the font size per character, with half the size as the minimum, and null text
    // counts as empty; size 10 with "abc" gives max(5, 18) = 18.
    float textWidth = Math.max(textHeight * 0.5F, (this.text == null ? "" : this.text).length() * textHeight * 0.6F);
    // The top edge sits one font size above y, and the height is 1.2 times the size.
    RectangleF result = new RectangleF(this.x, this.y - textHeight, textWidth, textHeight * 1.2F);
    result = applyEffects(result);
    return result;
  }
}
