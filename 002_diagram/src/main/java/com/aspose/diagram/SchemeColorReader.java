/*
 * Reads one scheme color element: its val attribute picks a theme slot, and the child elements
 * alpha, satMod, lumMod, shade and tint each set one modifier on the SchemeColor. readElements
 * dispatches the children by comparing names directly, while registerHandlers binds the same five
 * names to handler methods by string, so both lists must stay in step. Each modifier is parsed
 * from the child's val attribute with IntFormatter.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;
import com.aspose.diagram.codec.IntFormatter;

class SchemeColorReader extends BaseReader {
    private SchemeColor color;

    public SchemeColorReader(SchemeColor color, ReaderContext context) {
        super(color.getNode(), context);
        this.color = color;
    }

    @Override
    protected void readAttributes() {
        // A missing val becomes the empty string, which goes through toSchemeIndex like any other
        // name.
        final String schemeIndex = getReader().getStringAttribute("val", "");
        color.setColorIndex(toSchemeIndex(schemeIndex));
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Child names are read until readCellOrSectionName returns false, with this node's name as
        // its second argument; names other than the five are passed over.
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
            if ("alpha".equals(cursor.getValue()))
                readAlpha();
            else if ("satMod".equals(cursor.getValue()))
                readSatMod();
            else if ("lumMod".equals(cursor.getValue()))
                readLumMod();
            else if ("shade".equals(cursor.getValue()))
                readShade();
            else if ("tint".equals(cursor.getValue()))
                readTint();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("alpha", new ElementHandler[]{new ElementHandler(this, "ReadAlpha")});
        getHandlers().register("satMod", new ElementHandler[]{new ElementHandler(this, "ReadSatMod")});
        getHandlers().register("lumMod", new ElementHandler[]{new ElementHandler(this, "ReadLumMod")});
        getHandlers().register("shade", new ElementHandler[]{new ElementHandler(this, "ReadShade")});
        getHandlers().register("tint", new ElementHandler[]{new ElementHandler(this, "ReadTint")});
    }

    public void readAlpha() {
        final String val = getReader().getStringAttribute("val", "");
        // An empty val skips the setter, so the modifier keeps whatever value it had before.
        if (val != null && (val.length() != 0)) {
            color.setAlpha(IntFormatter.parse(val));
        }
    }

    public void readSatMod() {
        final String val = getReader().getStringAttribute("val", "");
        if (val != null && (val.length() != 0)) {
            color.setSatMod(IntFormatter.parse(val));
        }
    }

    public void readLumMod() {
        final String val = getReader().getStringAttribute("val", "");
        if (val != null && (val.length() != 0)) {
            color.setLumMod(IntFormatter.parse(val));
        }
    }

    public void readShade() {
        final String val = getReader().getStringAttribute("val", "");
        if (val != null && (val.length() != 0)) {
            color.setShade(IntFormatter.parse(val));
        }
    }

    public void readTint() {
        final String val = getReader().getStringAttribute("val", "");
        if (val != null && (val.length() != 0)) {
            color.setTint(IntFormatter.parse(val));
        }
    }

    /**
     * Sixteen slot names; their order here fixes the number toSchemeIndex returns.
     */
    private static final PerfectHashIndex schemeNames = //
            new PerfectHashIndex("accent1", "accent2", "accent3", "accent4", //
                    "accent5", "accent6", "bg1", "bg2", "dk1", "dk2", //
                    "folHlink", "hlink", "lt1", "lt2", "tx1", "tx2");

    /**
     * Returns the name's position plus one, so the sixteen known names map to 1 through 16. For
     * example, "bg1" is at index 6 and gives 7, and "lt1" is at index 12 and gives 13. Any index
     * outside 0 to 15 gives 0.
     */
    private int toSchemeIndex(String key) {
        switch (schemeNames.indexOf(key)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            case 14:
                return 15;
            case 15:
                return 16;
            default:
                return 0;
        }
    }
}
