/*
 * A tree node with a level, a title, integer left, top, right and bottom bounds, and a parent
 * link. It also holds lists of children, attributes, links and names. All four lists are created
 * with the node and have no setters, so their getters never return null.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class TreeNode {
  private int level;
  private String title;
  private int left;
  private int top;
  private int right;
  private int bottom;

  public TreeNode getParent() {
    return this.parent;
  }

  public void setParent(TreeNode parent) {
    // Only sets the link. The node is not added to the parent's children list, which callers must
    // do separately.
    this.parent = parent;
  }

  public ArrayList getNames() {
    return this.names;
  }

  private ArrayList children = new ArrayList();
  private ArrayList attributes = new ArrayList();
  private ArrayList links = new ArrayList();
  private ArrayList names = new ArrayList();
  private TreeNode parent;

  public int getLevel() {
    return this.level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getLeft() {
    return this.left;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public int getTop() {
    return this.top;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public int getRight() {
    return this.right;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public int getBottom() {
    return this.bottom;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public ArrayList getChildren() {
    return this.children;
  }

  public ArrayList getAttributes() {
    return this.attributes;
  }

  public ArrayList getLinks() {
    return this.links;
  }

  public TreeNode() {}

  public void addName(String name) {
    // Uses equals on the list, so adding "A" twice keeps a single "A" while preserving insertion
    // order.
    if (!this.names.contains(name))
      this.names.add(name);
  }
}
