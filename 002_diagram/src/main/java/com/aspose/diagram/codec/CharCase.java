/*
 * Converts single characters to upper or lower case through Character's own methods.
 */
package com.aspose.diagram.codec;

public class CharCase 
{
    public static char toUpper(char c)
    {
        return Character.toUpperCase(c);
    }

    public static char toLower(char c){
        return Character.toLowerCase(c);
    }
}
