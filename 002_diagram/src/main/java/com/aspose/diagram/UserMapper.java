/*
 * Loads and saves a User row. init registers read and write handlers for the Value and Prompt
 * elements, and loadBody and beforeWrite handle the Del, Name, NameU and ID attributes in the same
 * order. finish dispatches each child element by name until the "User" element ends. The Value
 * element goes to a ValueSolutionHandler built with the stored state, while Prompt is a plain
 * string.
 */
package com.aspose.diagram;

class UserMapper extends AbstractValueIO
{
    private User user;
    private BinaryRecordBase state;

    public UserMapper(User user, BinaryRecordBase state) throws Exception
    {
        super(user.getNode(), state);
        this.user = user;
        // Stored so that readValue and writeValue can build a ValueSolutionHandler with the same
        // state passed to the base class.
        this.state = state;
    }
    @Override
    protected void init() throws Exception
    {
        getHandlers().register("Value", new ElementHandler[] 
        {
           new ElementHandler(this, "ReadValue"), 
           new ElementHandler(this, "WriteValue") 
        });
        getHandlers().register("Prompt", new ElementHandler[] 
        {
           new ElementHandler(this, "ReadPrompt"), 
           new ElementHandler(this, "WritePrompt") 
        });
    }
    @Override
    protected void finish() throws Exception
    {
        ElementCursor ec = new ElementCursor();
        while(getReader().readTextUntil(ec,"User"))
        {
            // Case 0 and case 1 follow the userKeys order, Value then Prompt.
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
        // Each attribute falls back to the user's current value when absent, so loading over an
        // existing user keeps any field the element omits.
        user.setDel(getReader().getTriStateAttribute("Del",user.getDel()));
        user.setName(getReader().getStringAttribute("Name",user.getName()));
        user.setNameU(getReader().getStringAttribute("NameU", user.getNameU()));
        user.setID(getReader().getIntAttribute("ID", user.getID()));
    }
    @Override
    protected void beforeWrite() throws Exception
    {
        getWriter().writeFlagAttribute("Del",user.getDel());
        getWriter().writeAttribute("Name",user.getName());
        getWriter().writeAttribute("NameU",user.getNameU());
        getWriter().writeIntAttribute("ID",user.getID());        
    }
    public void readValue() throws Exception
    {
        new ValueSolutionHandler(user.getValue(), state).load();
    }
    public void readPrompt() throws Exception
    {
        readStrValue(user.getPrompt());
    }
    public void writeValue(String localName) throws Exception
    {
            new ValueSolutionHandler(user.getValue(), state).save();
    }
    public void writePrompt(String localName) throws Exception
    {
        writeStrElement(localName,user.getPrompt());
    }

    private static final com.aspose.diagram.lookup.PerfectHashIndex userKeys = new com.aspose.diagram.lookup.PerfectHashIndex ("Value", "Prompt");
}
