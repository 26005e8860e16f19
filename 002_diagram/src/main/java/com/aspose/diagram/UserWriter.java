/*
 * Writes one User row, naming it by NameU and Name when they are non-empty. The Value and Prompt
 * cells are written only when no previous user is given or the value differs from the previous
 * user's.
 */
package com.aspose.diagram;

class UserWriter
{
    private User user;
    private User previous;
    private XmlWriter w;

    UserWriter(User user, XmlWriter xmlWriter, User prev)
    {
        this.user = user;
        this.previous = prev;
        w = xmlWriter;
    }
    void writeUser() throws Exception
    {
        w.writeStartElement("Row");
        if (user.getNameU().length() > 0)
            w.writeAttributeIfNotEmpty("N", user.getNameU());
        if (user.getName().length() > 0)
            w.writeAttributeIfNotEmpty("LocalName", user.getName());
        w.writeBoolAttribute("Del", user.getDel());

        // For example, when two consecutive users have equal prompts, the second row omits its
        // Prompt cell.
        if (previous == null || !user.getValue().equals(previous.getValue())) writeValue();

        if (previous == null || !user.getPrompt().equals(previous.getPrompt())) writePrompt();
        w.closeElement();
    }
    void writeValue() throws Exception
    {
        w.writeValueCell("Value", user.getValue());
    }
    void writePrompt() throws Exception
    {
        w.writeStrCell("Prompt", user.getPrompt());
    }
}
