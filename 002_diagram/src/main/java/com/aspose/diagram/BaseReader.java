package com.aspose.diagram;

/**
 * Base of the readers of the package parts. A reader fills one object from the element its node
 * names: load registers the handlers, reads the element's attributes and then its children.
 */
abstract class BaseReader {
    private PathNode node;
    private HandlerMap handlers = new HandlerMap();
    protected XmlStreamReader reader;

    public BaseReader(PathNode node, ReaderContext context) {
        this.node = node;
        this.reader = (XmlStreamReader) context;
    }

    public PathNode getNode() {
        return node;
    }

    public XmlStreamReader getReader() {
        return reader;
    }

    public HandlerMap getHandlers() {
        return handlers;
    }

    public void load() throws Exception {
        registerHandlers();
        readAttributes();
        readElements();
    }

    protected void registerHandlers() throws Exception {
    }

    protected void readAttributes() throws Exception {
    }

    /**
     * Reads the children up to the end of the node's element. Each cell or section is known by
     * its N attribute, any other element by its name; the first handler registered for that name
     * is called. Children nobody registered for are passed over.
     */
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        while (reader.readCellOrSectionName(cursor, node.getPathNodeName())) {
            ElementHandler[] found = handlers.getHandlers(cursor.getValue());
            if (found != null && found.length > 0)
                found[0].invoke();
        }
    }

    /**
     * Reads the U, F and E attributes of a cell: unit, formula and error. An absent attribute
     * leaves the part unchanged.
     */
    protected void loadCell(UnitFormulaErr value) {
        String unit = reader.getStringAttribute("U", "");
        if (unit.length() > 0)
            value.setUnit(ValueConverter.parseUnit(unit));
        value.setF(reader.getStringAttributeOrNull("F", value.getF()));
        value.setErr(reader.getStringAttributeOrNull("E", value.getErr()));
    }

    protected void loadCell(UnitFormulaErrV value) {
        loadCell((UnitFormulaErr) value);
        value.setV(reader.getStringAttributeOrNull("V", value.getV()));
    }

    protected void loadCell(DoubleValue value) {
        loadCell(value.getUfe());
        value.setValue(reader.getDoubleAttribute("V", value.getValue()));
    }

    protected void loadCell(IntValue value) {
        loadCell(value.getUfe());
        value.setValue(reader.getIntAttributeFromDouble("V", value.getValue()));
    }

    /**
     * A boolean cell holds 0 when unset, 1 for false and 2 for true.
     */
    protected void loadCell(BoolValue value) {
        loadCell(value.getUfe());
        value.setValue(reader.getTriStateAttribute("V", value.getValue()));
    }

    protected void loadCell(ColorValue value) {
        loadCell(value.getUfe());
        value.setValue(reader.getStringAttributeOrNull("V", value.getValue()));
    }

    protected void loadCell(StrValue value) {
        loadCell(value.getUfe());
        value.setValue(reader.getStringAttributeOrNull("V", value.getValue()));
    }

    protected void loadCell(Str2Value value) {
        loadCell(value.getUfev());
        value.setValue(reader.getStringAttributeOrNull("V", value.getValue()));
    }

    protected void loadCell(DateValue value) throws Exception {
        loadCell(value.getUfe());
        value.setValue(reader.getDateTimeAttribute("V", value.getValue()));
    }
}
