package com.aspose.diagram;

/**
 * Reads and writes a User record's attributes together with its Value and Prompt children.
 */
class UserReader2 extends AbstractValueIO
{
    private User user;
    private BinaryRecordBase state;

    public UserReader2(User user, BinaryRecordBase state) throws Exception
    {
        super(user.getParent(), state);
        this.user = user;
        this.state = state;
    }
    @Override
    protected void init() throws Exception
    {
        // Each element name maps to a pair of handlers, one for load and one for save.
        getHandlerRegistry().register("Value", new ElementHandler[] 
        {
           new ElementHandler(this, "LoadValue"), 
           new ElementHandler(this, "SaveValue") 
        });
        getHandlerRegistry().register("Prompt", new ElementHandler[] 
        {
           new ElementHandler(this, "LoadPrompt"), 
           new ElementHandler(this, "SavePrompt") 
        });
    }
    @Override
    protected void finish() throws Exception
    {
        ElementCursor ec = new ElementCursor();
        // Case numbers follow the order of userKeys: Value is 0 and Prompt is 1. Any other child
        // is ignored.
        while(getShape2().readNextChild(ec,"User"))
        {
            switch(userKeys.indexOf(ec.getValue()))
            {
                case 0:
                    readValue();
                    break;
                case 1:
                    readPrompt();
                    break;                
            }
        }
    }
    @Override
    protected void writeContent() throws Exception
    {
        writeValue("Value");
        writePrompt("Prompt");
    }
    @Override
    protected void loadBody()
    {
        // Current values serve as defaults, so attributes that are absent leave the record
        // unchanged.
        user.setDel(getShape2().readBoolean("Del",user.getDel()));
        user.setName(getShape2().readString("Name",user.getName()));
        user.setNameU(getShape2().readString("NameU", user.getNameU()));
        user.setID(getShape2().readInt("ID", user.getID()));
    }
    @Override
    protected void beforeWrite() throws Exception
    {
        // Attributes are written in the same order loadBody reads them.
        getWriter().writeBoolean("Del",user.getDel());
        getWriter().writeString("Name",user.getName());
        getWriter().writeString("NameU",user.getNameU());
        getWriter().writeInt("ID",user.getID());        
    }
    public void readValue() throws Exception
    {
        new ValueSolutionHandler(user.getValue(), state).load();
    }
    public void readPrompt() throws Exception
    {
        readStringValue(user.getPrompt());
    }
    public void writeValue(String localName) throws Exception
    {
            // Value goes through ValueSolutionHandler with the shared state, mirroring readValue.
            new ValueSolutionHandler(user.getValue(), state).save();
    }
    public void writePrompt(String localName) throws Exception
    {
        writeStrElement(localName,user.getPrompt());
    }

    /**
     * Reordering these keys requires renumbering the cases in finish.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex userKeys = new com.aspose.diagram.lookup.PerfectHashIndex ("Value", "Prompt");
}
