/*
 * Reads a menu section into Act objects. Each Row child creates a new Act, adds it to the supplied
 * collection and makes it the current act. The cell elements that follow load into that current
 * act until the next Row. readElements maps each child name through a perfect-hash table to a
 * reader method, and registerHandlers lists the same names except FlyoutChild.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class MenuSectionReader extends StyleSheetNode
{
    /**
     * The act currently being filled. It is replaced on every Row and is null until the first Row,
     * so each cell reader needs a Row to have been read before it.
     */
    private Act act;
    private ActCollection actions;

    public MenuSectionReader(PathNode path, ActCollection actionCollection, ReaderContext context)
    {
        super(path, context);
        actions = actionCollection;
    }

    /**
     * Positions here are the case numbers in readElements: 0 is Row, 1 is Menu, up to 11 for
     * SortKey. Reordering the array changes which reader runs for a name.
     */
    private static final PerfectHashIndex sectionKeys = new PerfectHashIndex(new String[] { "Row", "Menu",
            "Action", "Checked", "Disabled", "ReadOnly", "Invisible", "BeginGroup", "FlyoutChild", "TagName", "ButtonFace", "SortKey" });

    @Override
    protected void readElements()
        throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");

        // Loops until the enclosing Section ends. Names outside the table match no case and are
        // skipped.
        while (reader.readCellOrSectionName(cursor, "Section"))
        {
            int key = sectionKeys.indexOf(cursor.getValue());

            switch (key)
            {
                case 0:
                    readRow();
                    break;
                case 1:
                    readMenu();
                    break;
                case 2:
                    readAction();
                    break;
                case 3:
                    readChecked();
                    break;
                case 4:
                    readDisabled();
                    break;
                case 5:
                    readReadOnly();
                    break;
                case 6:
                    readInvisible();
                    break;
                case 7:
                    readBeginGroup();
                    break;
                case 8:
                    readFlyoutChild();
                    break;
                case 9:
                    readTagName();
                    break;
                case 10:
                    readButtonFace();
                    break;
                case 11:
                    readSortKey();
                    break;
            }
        }
    }

    @Override
    protected void registerHandlers()
        throws Exception
    {
        // FlyoutChild gets no registered handler here, though readElements dispatches it directly.
        getHandlers().register("Row", new ElementHandler[] { new ElementHandler(this, "ReadRow") });

        getHandlers().register("Menu", new ElementHandler[] { new ElementHandler(this, "ReadMenu") });

        getHandlers().register("Action", new ElementHandler[] { new ElementHandler(this, "ReadAction") });

        getHandlers().register("Checked", new ElementHandler[] { new ElementHandler(this, "ReadChecked") });

        getHandlers().register("Disabled", new ElementHandler[] { new ElementHandler(this, "ReadDisabled") });

        getHandlers().register("ReadOnly", new ElementHandler[] { new ElementHandler(this, "ReadReadOnly") });

        getHandlers().register("Invisible", new ElementHandler[] { new ElementHandler(this, "ReadInvisible") });

        getHandlers().register("BeginGroup", new ElementHandler[] { new ElementHandler(this, "ReadBeginGroup") });

        getHandlers().register("TagName", new ElementHandler[] { new ElementHandler(this, "ReadTagName") });

        getHandlers().register("ButtonFace", new ElementHandler[] { new ElementHandler(this, "ReadButtonFace") });

        getHandlers().register("SortKey", new ElementHandler[] { new ElementHandler(this, "ReadSortKey") });
    }

    @Override
    protected void readAttributes()
    {
    }

    public void readRow()
    {
        act = new Act(getNode());

        // Name and NameU are both read from the N attribute, each falling back to its own current
        // value on the new Act.
        act.setName(getReader().getStringAttribute("N", act.getName()));
        act.setNameU(getReader().getStringAttribute("N", act.getNameU()));
        act.setDel(getReader().getTriStateAttribute("Del", act.getDel()));

        // The ID is add's return value plus 1; for example, a return of 0 gives ID 1.
        act.setID(actions.add(act) + 1);
    }

    public void readMenu()
    {
        // Each cell reader loads one cell of the current act through loadCell.
        loadCell(act.getMenu());
    }

    public void readAction()
    {
        // An exception while loading the Action cell is caught and dropped, so reading continues
        // with the row's remaining cells.
        try
        {
            loadCell(act.getAction());
        }
        catch (Exception ex)
        {
        }
    }

    public void readChecked()
    {
        loadCell(act.getChecked());
    }

    public void readDisabled()
    {
        loadCell(act.getDisabled());
    }

    public void readReadOnly()
    {
        loadCell(act.getReadOnly());
    }

    public void readInvisible()
    {
        loadCell(act.getInvisible());
    }

    public void readBeginGroup()
    {
        loadCell(act.getBeginGroup());
    }

    public void readFlyoutChild()
    {
        loadCell(act.getFlyoutChild());
    }

    public void readTagName()
    {
        loadCell(act.getTagName());
    }

    public void readButtonFace()
    {
        loadCell(act.getButtonFace());
    }

    public void readSortKey()
    {
        loadCell(act.getSortKey());
    }
}
