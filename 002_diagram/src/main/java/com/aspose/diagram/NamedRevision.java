/*
 * Plain data holder for a named revision: id, order, name and description can be set, while the
 * timestamp comes from DateTime.getNow() when the object is created and has no setter.
 */
package com.aspose.diagram;

class NamedRevision
{
    private int id;
    private int order;
    private String name;
    private String description;
    /**
     * Captured when the instance is constructed; nothing in this class changes it afterwards.
     */
    private DateTime timestamp = DateTime.getNow();

    public NamedRevision()
    {
        super();
    }

    public DateTime getTimestamp()
    {
        return timestamp;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

}
