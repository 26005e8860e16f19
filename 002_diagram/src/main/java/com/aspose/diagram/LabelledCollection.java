package com.aspose.diagram;

class LabelledCollection extends Collection<PropertyHolder>
{
    protected PathNode view;

    protected String label;
    protected String tooltip;
    protected String hint;

    LabelledCollection(PathNode parent)
    {
        super();
        // Each collection builds its own view under the given parent; the view's validity follows
        // this collection.
        this.view = new OwnerBoundView(this, parent);
    }

    // Returns the view that resolves to this collection.
    PathNode getView()
    {
        return view;
    }

    // Returns the title of the view that resolves to this collection: the element name, here the
    // theme's font scheme (subclasses name theirs, as "majorFont"). The view is built from it.
    String getViewTitle()
    {
        return "fontScheme";
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        this.label = value;
    }

    public String getTooltip()
    {
        return tooltip;
    }

    public void setTooltip(String value)
    {
        this.tooltip = value;
    }

    public String getHint()
    {
        return hint;
    }

    public void setHint(String value)
    {
        this.hint = value;
    }

    /**
     * A path node whose validity is always taken from its owning collection, never stored on the
     * node.
     */
    class OwnerBoundView extends PathNode
    {
        private LabelledCollection owner;

        OwnerBoundView(LabelledCollection owner, PathNode parent)
        {
            super(owner.getViewTitle(), parent);
            this.owner = owner;
        }

        // The view is valid as long as its owning collection is.
        @Override
        boolean isValid()
        {
            return owner.isValid();
        }
    }

    /**
     * True while the collection holds no item; its element is then left out.
     */
    boolean isValid()
    {
        return getCount() == 0;
    }
}
