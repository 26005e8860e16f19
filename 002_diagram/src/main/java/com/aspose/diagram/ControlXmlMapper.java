/*
 * Maps a Control object to and from XML. The IX, Name, NameU, ID and Del attributes are read in
 * loadBody and written in beforeWrite, and each of the eight child elements has a read method and
 * a write method. init registers those methods by name as reader/writer handler pairs. finish
 * walks the child elements of Control and dispatches each one by its position in elementNames, and
 * writeContent emits them in a fixed order. The base class gets the control's node together with
 * the binary record context.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

//--------------------------------------------------------------------------
// <summary>
//   Represent XML Mapper for Control class
// </summary>
//--------------------------------------------------------------------------
class ControlXmlMapper extends AbstractValueIO {
    private Control control;

    /**
     * The order here is what the switch in finish relies on: indexOf gives 0 for X through 7 for
     * Prompt, so reordering this list without its cases would send elements to the wrong reader.
     */
    private static final PerfectHashIndex elementNames = new PerfectHashIndex("X", "Y", "XDyn", "YDyn", "XCon", "YCon", "CanGlue", "Prompt");

    //--------------------------------------------------------------------------
    // <summary>
    //   Creates a mapper for the given control.
    // </summary>
    //--------------------------------------------------------------------------
    public ControlXmlMapper(Control control, BinaryRecordBase context) throws Exception {
        super(control.getNode(), context);
        this.control = control;
    }

    //--------------------------------------------------------------------------
    // <summary>
    //   Makes an appropriate object for make conversion from BD to XML and vice versa.
    // </summary>
    //--------------------------------------------------------------------------
    @Override
    protected void init() throws Exception {
        // Each registration pairs a read handler and a write handler that name methods of this
        // mapper by plain strings, so the compiler does not check these names against the methods.
        getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ReadX"), new ElementHandler(this, "WriteX") });
        getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ReadY"), new ElementHandler(this, "WriteY") });
        getHandlers().register("XDyn", new ElementHandler[] { new ElementHandler(this, "ReadXDyn"), new ElementHandler(this, "WriteXDyn") });
        getHandlers().register("YDyn", new ElementHandler[] { new ElementHandler(this, "ReadYDyn"), new ElementHandler(this, "WriteYDyn") });
        getHandlers().register("XCon", new ElementHandler[] { new ElementHandler(this, "ReadXCon"), new ElementHandler(this, "WriteXCon") });
        getHandlers().register("YCon", new ElementHandler[] { new ElementHandler(this, "ReadYCon"), new ElementHandler(this, "WriteYCon") });
        getHandlers().register("CanGlue", new ElementHandler[] { new ElementHandler(this, "ReadCanGlue"), new ElementHandler(this, "WriteCanGlue") });
        getHandlers().register("Prompt", new ElementHandler[] { new ElementHandler(this, "ReadPrompt"), new ElementHandler(this, "WritePrompt") });
    }

    @Override
    protected void finish() throws Exception {
        // One cursor is reused for the whole loop; readTextUntil, bounded by the Control element
        // name, fills it with the next element name, and an index outside 0 to 7 matches no case
        // and is passed over.
        ElementCursor textValue = new ElementCursor();
        while(getReader().readTextUntil(textValue, "Control")) {
			switch (elementNames.indexOf(textValue.getValue())) {
				case 0:
					readX();
					break;
				case 1:
					readY();
					break;
				case 2:
					readXDyn();
					break;
				case 3:
					readYDyn();
					break;
				case 4:
					readXCon();
					break;
				case 5:
					readYCon();
					break;
				case 6:
					readCanGlue();
					break;
				case 7:
					readPrompt();
					break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception
    {
        // Writes one element per property in the same order as elementNames, with the element name
        // given as an argument.
        writeX("X");
        writeY("Y");
        writeXDyn("XDyn");
        writeYDyn("YDyn");
        writeXCon("XCon");
        writeYCon("YCon");
        writeCanGlue("CanGlue");
        writePrompt("Prompt");
    }

    @Override
    protected void loadBody() {
        // Each attribute falls back to the control's current value when it is absent, so loading
        // over an existing control keeps the fields that the XML omits.
        control.setIX(getReader().getIntAttribute("IX", control.getIX()));
        control.setName(getReader().getStringAttribute("Name", control.getName()));
        control.setNameU(getReader().getStringAttribute("NameU", control.getNameU()));
        control.setID(getReader().getIntAttribute("ID", control.getID()));
        control.setDel(getReader().getTriStateAttribute("Del", control.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Del goes through writeFlagAttribute, the write-side counterpart of the tri-state read in
        // loadBody.
        getWriter().writeIntAttribute("IX", control.getIX());
        getWriter().writeAttribute("Name", control.getName());
        getWriter().writeAttribute("NameU", control.getNameU());
        getWriter().writeIntAttribute("ID", control.getID());
        getWriter().writeFlagAttribute("Del", control.getDel());
    }

    public void readX() throws Exception {
        // The double cells are filled in place through the objects the getters return; the
        // control's fields are not replaced.
        readDoubleValue(control.getX());
    }

    public void readY() throws Exception {
        readDoubleValue(control.getY());
    }

    public void readXDyn() throws Exception {
        readDoubleValue(control.getXDyn());
    }

    public void readYDyn() throws Exception {
        readDoubleValue(control.getYDyn());
    }

    public void readXCon() throws Exception {
        // XCon and YCon are read in two steps, first the unit, formula and error part and then the
        // integer value from the reader; writeXCon writes the same two parts together.
        readUnitFormulaErr(control.getXCon().getUfe());
        control.getXCon().setValue(getReader().readIntValue());
    }

    public void readYCon() throws Exception {
        readUnitFormulaErr(control.getYCon().getUfe());
        control.getYCon().setValue(getReader().readIntValue());
    }

    public void readCanGlue() throws Exception {
        // canGlue returns the bool cell object that the read fills.
        readBoolValue(control.canGlue());
    }

    public void readPrompt() throws Exception {
        readStr2Value(control.getPrompt());
    }

    /**
     * The name parameter is the element name that writeContent supplies, paired here with the
     * matching property.
     */
    public void writeX(String name) throws Exception {
        writeDoubleElement(name, control.getX());
    }

    public void writeY(String name) throws Exception {
        writeDoubleElement(name, control.getY());
    }

    public void writeXDyn(String name) throws Exception {
        writeDoubleElement(name, control.getXDyn());
    }

    public void writeYDyn(String name) throws Exception {
        writeDoubleElement(name, control.getYDyn());
    }

    public void writeXCon(String name)  throws Exception {
        // The unit, formula and error part and the integer value go into one element, as the
        // counterpart of readXCon.
        writeUnitFormulaErrElement(name, control.getXCon().getUfe(), control.getXCon().getValue());
    }

    public void writeYCon(String name)  throws Exception {
        writeUnitFormulaErrElement(name, control.getYCon().getUfe(), control.getYCon().getValue());
    }

    public void writeCanGlue(String name) throws Exception {
        writeBoolElement(name, control.canGlue());
    }

    public void writePrompt(String name) throws Exception {
        writeStr2Element(name, control.getPrompt());
    }
}
