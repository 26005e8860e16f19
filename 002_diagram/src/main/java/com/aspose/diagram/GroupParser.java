/*
 * Loads a group's cell values from named child elements. loadAttribute turns a name into a reader
 * method by the name's position in attributeIndex, and registerHandlers binds the same six names
 * as handlers. The SelectMode and DisplayMode readers load the cell's ufe and then set its integer
 * value from the V attribute; the other four readers pass their cell straight to loadCell.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class GroupParser extends BaseReader 
{
    // Member Variables    
    private Group group;    
    
    /**
     * The order of these names fixes the case numbers in loadAttribute, so reordering or inserting
     * a name means renumbering the switch to match.
     */
    private static final PerfectHashIndex attributeIndex = new PerfectHashIndex("SelectMode", "DisplayMode", "IsDropTarget", "IsSnapTarget", "IsTextEditTarget", "DontMoveChildren");	
    
    // Methods
    public GroupParser(Group group, ReaderContext r) 
    {
        super(group.getNode(), r);        
        this.group = group;        
    }

    
    // Dispatches an element name to its reader by position in attributeIndex.
    public void loadAttribute(String name) 
    {    	
    	// Any index outside 0 to 5 falls to the default branch, and the name is ignored.
    	switch (attributeIndex.indexOf(name)) {
		case 0: 
			this.readSelectMode();
			break;
		case 1: 			
			this.readDisplayMode();
			break;
		case 2: 			
			this.readIsDropTarget();
			break;
		case 3: 			
			this.readIsSnapTarget();
			break;
		case 4: 			
			this.readIsTextEditTarget();
			break;
		case 5: 			
			this.readDontMoveChildren();
			break;
		default:			
			break;
		}
    }

    
    @Override
    protected void registerHandlers() throws Exception 
    {
        getHandlers().register("SelectMode", new ElementHandler[] { new ElementHandler(this, "ReadSelectMode") });
        getHandlers().register("DisplayMode", new ElementHandler[] { new ElementHandler(this, "ReadDisplayMode") });
        getHandlers().register("IsDropTarget", new ElementHandler[] { new ElementHandler(this, "ReadIsDropTarget") });
        getHandlers().register("IsSnapTarget", new ElementHandler[] { new ElementHandler(this, "ReadIsSnapTarget") });
        getHandlers().register("IsTextEditTarget", new ElementHandler[] { new ElementHandler(this, "ReadIsTextEditTarget") });
        getHandlers().register("DontMoveChildren", new ElementHandler[] { new ElementHandler(this, "ReadDontMoveChildren") });

    }

    public void readSelectMode() 
    {
        // loadCell runs on the ufe part first; only after that is the integer value set from V.
        loadCell(group.getSelectMode().getUfe());
        // When V is absent, the value is set to Integer.MIN_VALUE rather than left unchanged.
        group.getSelectMode().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readDisplayMode() 
    {
        loadCell(group.getDisplayMode().getUfe());
        group.getDisplayMode().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readIsDropTarget() 
    {
        loadCell(group.isDropTarget());
    }

    public void readIsSnapTarget() 
    {
        loadCell(group.isSnapTarget());
    }

    public void readIsTextEditTarget() 
    {
        loadCell(group.isTextEditTarget());
    }

    public void readDontMoveChildren() 
    {
        loadCell(group.getDontMoveChildren());
    }
}
