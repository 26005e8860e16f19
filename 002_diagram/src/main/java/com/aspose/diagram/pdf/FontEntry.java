/*
 * Immutable holder for a font's name, family, weight and size, all set once by the constructor and
 * exposed only through getters, with no validation or defaults applied.
 */
package com.aspose.diagram.pdf;

public class FontEntry {
    private String name;
    private String family;
    private int weight;
    private int size;
    
    public FontEntry(String name, String family, int weight, int size){
        this.name = name;
        this.family = family;
        this.weight = weight;
        this.size = size;
    }
    
    public String getName(){
        return name;
    }
    
    public String getFamily(){
        return family;
    }
    
    public int getWeight(){
        return weight;
    }
    
    public int getSize(){
        return size;
    }
}
