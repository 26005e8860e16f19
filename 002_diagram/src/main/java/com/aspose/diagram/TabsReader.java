/*
 * Reads a tabs section. readElements scans names until the enclosing "Section" ends and turns each
 * "Row" into a TabCollection, which TabSectionReader loads before it is appended to the shared
 * tabs collection. registerHandlers maps "Row" to the ReadTab handler.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class TabsReader extends StyleSheetNode
{
    private TabsCollection tabs;

    public TabsReader(PathNode P, TabsCollection K, ReaderContext RC)
    {
        super(P,RC);
        tabs = K;
    }

    @Override
    protected void readElements()  throws Exception 
    {
        ElementCursor ec = new ElementCursor();
        ec.setValue("");
        while(reader.readCellOrSectionName(ec,"Section"))
        {
            switch(rowKeys.indexOf(ec.getValue()))
            {
                case 0:
                    readTab();
                    break;
            }
        }
    }
    @Override
    protected void registerHandlers() throws Exception 
    {
        getHandlers().register("Row",new ElementHandler[] 
        {
           new ElementHandler(this, "ReadTab")     
        });
    }
    public void readTab() throws Exception
    {
        TabCollection tab = new TabCollection(getNode());
        // A missing IX attribute leaves Integer.MIN_VALUE as the unset marker.
        tab.setIX(getReader().getIntAttribute("IX", Integer.MIN_VALUE));
        new TabSectionReader(tab, getReader()).load();
        tabs.add(tab);
    }
    private static final PerfectHashIndex rowKeys = new PerfectHashIndex ("Row");
}
