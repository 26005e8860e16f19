/*
 * Pairs a name with a boolean flag given at construction; only the name can be read back.
 */
package com.aspose.diagram;

class NameAndFlag
{
    private String name;

    public String getName()
    {
        return name;
    }

    private boolean enabled;
    public NameAndFlag(String name, boolean enabled)
    {
        this.name = name;
        this.enabled=enabled;
    }
}
