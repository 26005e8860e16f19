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
     * Each name's position is its case number in finish(), so this order and the switch must
     * change together.
     */
    private static final PerfectHashIndex elementNames = new PerfectHashIndex("X", "Y", "XDyn", "YDyn", "XCon", "YCon", "CanGlue", "Prompt");

    //--------------------------------------------------------------------------
    // <summary>
    //   Creates a mapper for the given control.
    // </summary>
    //--------------------------------------------------------------------------
    public ControlXmlMapper(Control control, BinaryRecordBase context) throws Exception {
        super(control.getOwner(), context);
        this.control = control;
    }

    //--------------------------------------------------------------------------
    // <summary>
    //   Makes an appropriate object for make conversion from BD to XML and vice versa.
    // </summary>
    //--------------------------------------------------------------------------
    @Override
    protected void init() throws Exception {
        // Each cell name is registered with a pair of handlers, the load handler first and then
        // the save handler.
        getContext().addHandlers("X", new ElementHandler[] { new ElementHandler(this, "LoadX"), new ElementHandler(this, "SaveX") });
        getContext().addHandlers("Y", new ElementHandler[] { new ElementHandler(this, "LoadY"), new ElementHandler(this, "SaveY") });
        getContext().addHandlers("XDyn", new ElementHandler[] { new ElementHandler(this, "LoadXDyn"), new ElementHandler(this, "SaveXDyn") });
        getContext().addHandlers("YDyn", new ElementHandler[] { new ElementHandler(this, "LoadYDyn"), new ElementHandler(this, "SaveYDyn") });
        getContext().addHandlers("XCon", new ElementHandler[] { new ElementHandler(this, "LoadXCon"), new ElementHandler(this, "SaveXCon") });
        getContext().addHandlers("YCon", new ElementHandler[] { new ElementHandler(this, "LoadYCon"), new ElementHandler(this, "SaveYCon") });
        getContext().addHandlers("CanGlue", new ElementHandler[] { new ElementHandler(this, "LoadCanGlue"), new ElementHandler(this, "SaveCanGlue") });
        getContext().addHandlers("Prompt", new ElementHandler[] { new ElementHandler(this, "LoadPrompt"), new ElementHandler(this, "SavePrompt") });
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor textValue = new ElementCursor();
        // Reads child elements until the Control element ends. A name outside the index matches no
        // case and is skipped.
        while(getShape2().nextElement(textValue, "Control")) {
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
        // Each attribute keeps the control's current value when it is absent from the element.
        control.setIX(getShape2().readInt("IX", control.getIX()));
        control.setName(getShape2().readString("Name", control.getName()));
        control.setNameU(getShape2().readString("NameU", control.getNameU()));
        control.setID(getShape2().readInt("ID", control.getID()));
        control.setDel(getShape2().readFlag("Del", control.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        getText2().writeIntValue("IX", control.getIX());
        getText2().writeStringAttribute("Name", control.getName());
        getText2().writeStringAttribute("NameU", control.getNameU());
        getText2().writeIntValue("ID", control.getID());
        getText2().writeFlagAttribute("Del", control.getDel());
    }

    public void readX() throws Exception {
        readCell(control.getX());
    }

    public void readY() throws Exception {
        readCell(control.getY());
    }

    public void readXDyn() throws Exception {
        readCell(control.getXDyn());
    }

    public void readYDyn() throws Exception {
        readCell(control.getYDyn());
    }

    public void readXCon() throws Exception {
        // XCon is read in two parts: the cell goes into its Ufe holder, then the element value is
        // read separately. writeXCon writes both parts back, so the two methods must change
        // together.
        readCell(control.getXCon().getUfe());
        control.getXCon().setValue(getShape2().readValue());
    }

    public void readYCon() throws Exception {
        // Same two-part read as XCon.
        readCell(control.getYCon().getUfe());
        control.getYCon().setValue(getShape2().readValue());
    }

    public void readCanGlue() throws Exception {
        readCell(control.canGlue());
    }

    public void readPrompt() throws Exception {
        readCell(control.getPrompt());
    }

    public void writeX(String name) throws Exception {
        writeCell(name, control.getX());
    }

    public void writeY(String name) throws Exception {
        writeCell(name, control.getY());
    }

    public void writeXDyn(String name) throws Exception {
        writeCell(name, control.getXDyn());
    }

    public void writeYDyn(String name) throws Exception {
        writeCell(name, control.getYDyn());
    }

    public void writeXCon(String name)  throws Exception {
        // Passes both the Ufe part and the separate value, mirroring the two-part read in
        // readXCon.
        writeCell(name, control.getXCon().getUfe(), control.getXCon().getValue());
    }

    public void writeYCon(String name)  throws Exception {
        writeCell(name, control.getYCon().getUfe(), control.getYCon().getValue());
    }

    public void writeCanGlue(String name) throws Exception {
        writeCell(name, control.canGlue());
    }

    public void writePrompt(String name) throws Exception {
        writeCell(name, control.getPrompt());
    }
}
