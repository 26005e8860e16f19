/*
 * Holds descriptive properties: name, title, caption, description, URL, order, level, and an
 * IdNamePairCollection. A visitor receives the record through accept.
 */
package com.aspose.diagram;

class StyleRecord {

	private IdNamePairCollection style;
	/**
	 * The string properties start as "" rather than null, so getters return "" until set; order
	 * and level start at 0.
	 */
	private String name = "";
	private String title = "";
	private String caption = "";
	private String description = "";
	private int order;
	private String url = "";
	private int level;

	public StyleRecord() {
		// Created once per record; getStyle returns this same collection, so callers change it in
		// place.
		this.style = new IdNamePairCollection();
	}

	public IdNamePairCollection getStyle() {
		return this.style;
	}

	public String getName() {
	 
		return this.name;
	}
	
	public void setName(String value) {
        
        this.name = value;
    }
	
	public String getTitle() {
        
        return this.title;
    }
	
	public void setTitle(String value) {
        
        this.title = value;
    }

	public String getCaption() {
        
        return this.caption;
    }
	
	public void setCaption(String value) {
        
        this.caption = value;
        
    }

	public String getDescription() {
        
        return this.description;
    }
	
	public void setDescription(String value) {
        
        this.description = value;
    }

	public int getOrder() {
        
        return this.order;
    }
	
	public void setOrder(int value) {
        
        this.order = value;
    }

	public String getUrl() {
        
        return this.url;
    }
	
	public void setUrl(String value) {
        
        this.url = value;
    }

	public int getLevel() {
        
        return this.level;
    }
	
	public void setLevel(int value) {
        
        this.level = value;
    }

	/**
	 * The visitor receives this record through visitExtendedProperties.
	 */
	public void accept(NodeVisitor visitor) throws Exception {
		visitor.visitExtendedProperties(this);
	}
}
