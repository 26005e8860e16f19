/*
 * Reads and writes a layer-member record: the Del flag as an attribute and the LayerMember string
 * as a child element. init registers a read handler and a write handler for LayerMember. finish
 * scans text children until the end of LayerMem and loads each LayerMember into the model, while
 * writeContent writes it back out. loadBody and beforeWrite handle the Del flag on the read and
 * write sides.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class LayerMemberSerializer extends AbstractValueIO {

    private LayerMem layerMem;

    private static final PerfectHashIndex MEMBER_NAMES =
            new PerfectHashIndex("LayerMember");

    public LayerMemberSerializer(LayerMem layerMem, BinaryRecordBase parent)
            throws Exception {
        super(layerMem.getNode(), parent);
        this.layerMem = layerMem;
    }

    @Override
    protected void init() throws Exception {
        getHandlers().register("LayerMember", new ElementHandler[]{
                new ElementHandler(this, "ReadLayerMemberValue"),
                new ElementHandler(this, "WriteLayerMemberElement")});
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor h = new ElementCursor();
        // Names other than "LayerMember" fall into default and are skipped.
        while (getReader().readTextUntil(h, "LayerMem")) {
            switch (MEMBER_NAMES.indexOf(h.getValue())) {
                case 0:
                    readLayerMemberValue();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        writeLayerMemberElement("LayerMember");
    }

    @Override
    protected void loadBody() {
        // The current Del value is the default, so an absent attribute keeps it.
        layerMem.setDel(getReader().getTriStateAttribute("Del", layerMem.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeFlagAttribute("Del", layerMem.getDel());
    }

    public void readLayerMemberValue() throws Exception {
        readStrValue(layerMem.getLayerMember());
    }

    public void writeLayerMemberElement(String name) throws Exception {
        writeStrElement(name, layerMem.getLayerMember());
    }
}
