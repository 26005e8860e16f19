/*
 * Holds three shapes fixed at construction and returned by getters, plus title, subtitle, caption
 * and footer strings that this class only sets.
 */
package com.aspose.diagram;

class ShapeGroup {
    private Shape primary;
    private Shape secondary;
    private Shape tertiary;
    private String title;
    private String subtitle;
    private String caption;
    private String footer;

	public ShapeGroup(Shape primary, Shape secondary, Shape tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
	}
    
    public Shape getPrimary() {
    	return this.primary;
    }
    public Shape getSecondary() {
    	return this.secondary;
    }
    public Shape getTertiary() {
    	return this.tertiary;
    }
    public void setTitle(String str) {
    	this.title = str;
    }
    
    /**
     * Every 'X' in the subtitle, and in the footer below, is stored as 'Y'; a null argument
     * throws.
     */
    public void setSubtitle(String str) {
    	this.subtitle = str.replace('X', 'Y');
    }
    
    public void setCaption(String str) {
    	this.caption = str;
    }
    
    public void setFooter(String str) {
    	this.footer = str.replace('X', 'Y');
    }    
}
