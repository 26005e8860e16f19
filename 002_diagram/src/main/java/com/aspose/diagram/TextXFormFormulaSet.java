package com.aspose.diagram;

/**
 * Reads the cells of a TextXForm section.
 */
class TextXFormFormulaSet extends ShapeSheetRecord {

    /**
     * TextXForm
     */
    private TextXForm textXForm;
    /**
     * Data chunk
     */
    private byte[] textXFormData;

    /**
     * TextXFormFormulaSet constructor
     *
     * @param ctx  DocumentReader
     * @param stm  TextXForm
     * @param data Chunk
     * @throws Exception Exception
     */
    public TextXFormFormulaSet(BinaryDocumentReader ctx, TextXForm stm
            , Chunk data) throws Exception {
        // Takes the chunk's bytes. Both constructors keep that same array in textXFormData for the later
        // flag read.
        super(ctx, data.getData(), stm.getNode(), 69);
        this.textXForm = stm;
        this.textXFormData = data.getData();
    }

    /**
     * TextXFormFormulaSet constructor
     *
     * @param ctx  DocumentReader
     * @param stm  TextXForm
     * @param data byte
     * @throws Exception Exception
     */
    public TextXFormFormulaSet(BinaryDocumentReader ctx, TextXForm stm, byte[] data) throws Exception {
        super(ctx, data, stm.getNode(), 69);
        this.textXForm = stm;
        this.textXFormData = data;

    }

    @Override
    protected void applyFormulas() throws Exception {
        // The flags follow the seven cell records. The inheritance bit for cell k is 1 << k; for
        // example, TxtAngle (k = 6) uses 64.
        short flags = ByteReader.readInt16(textXFormData, 67);

        // Without a master shape, every cell is read with a null master formula.
        TextXForm mstm = getContextMasterShape() == null ? null : getContextMasterShape().getTextXForm();

        // apply formulas
        this.readInheritedFormula(this.textXForm.getTxtPinX().getUfe(),
                mstm == null ? null : mstm.getTxtPinX().getUfe(),
                0, flags, 1);

        this.readInheritedFormula(this.textXForm.getTxtPinY().getUfe(),
                mstm == null ? null : mstm.getTxtPinY().getUfe(),
                1, flags, 2);

        this.readInheritedFormula(textXForm.getTxtWidth().getUfe(),
                mstm == null ? null : mstm.getTxtWidth().getUfe(),
                2, flags, 4);

        this.readInheritedFormula(textXForm.getTxtHeight().getUfe(),
                mstm == null ? null : mstm.getTxtHeight().getUfe(),
                3, flags, 8);

        this.readInheritedFormula(textXForm.getTxtLocPinX().getUfe(),
                mstm == null ? null : mstm.getTxtLocPinX().getUfe(),
                4, flags, 16);

        this.readInheritedFormula(textXForm.getTxtLocPinY().getUfe(),
                mstm == null ? null : mstm.getTxtLocPinY().getUfe(),
                5, flags, 32);

        this.readInheritedFormula(textXForm.getTxtAngle().getUfe(),
                mstm == null ? null : mstm.getTxtAngle().getUfe(),
                6, flags, 64);
    }

    /**
     * Reads the unit and value of every TextXForm cell.
     *
     * @throws Exception Exception
     */
    @Override
    protected void readSections() throws Exception {
        // Calls run in the byte order of the data. Each cell takes 9 bytes: a unit byte at 9k,
        // then its value at 9k + 1, so TxtAngle (k = 6) sits at 54 and 55. Each method's own
        // comment names the cell it reads.
        this.createItems();
        this.initContext();
        this.applyWidthFormulas();
        this.applyHeightFormulas();
        this.applyLocPinXFormulas();
        this.applyLocPinYFormulas();
        this.applyAngleFormulas();
    }

    /**
     * Reads the TxtPinX unit and value.
     *
     * @throws Exception Exception
     */
    private void createItems() throws Exception {
        this.readUnit(this.textXForm.getTxtPinX().getUfe(), 0);
        this.readDouble(this.textXForm.getTxtPinX(), 1);
    }

    /**
     * Reads the TxtPinY unit and value.
     *
     * @throws Exception Exception
     */
    private void initContext() throws Exception {
        this.readUnit(this.textXForm.getTxtPinY().getUfe(), 9);
        this.readDouble(this.textXForm.getTxtPinY(), 10);
    }

    /**
     * Reads the TxtWidth unit and value.
     *
     * @throws Exception Exception
     */
    private void applyWidthFormulas() throws Exception {
        this.readUnit(this.textXForm.getTxtWidth().getUfe(), 18);
        this.readDouble(this.textXForm.getTxtWidth(), 19);
    }

    /**
     * Reads the TxtHeight unit and value.
     *
     * @throws Exception Exception
     */
    private void applyHeightFormulas() throws Exception {
        this.readUnit(this.textXForm.getTxtHeight().getUfe(), 27);
        this.readDouble(this.textXForm.getTxtHeight(), 28);
    }

    /**
     * Reads the TxtLocPinX unit and value.
     *
     * @throws Exception Exception
     */
    private void applyLocPinXFormulas() throws Exception {
        this.readUnit(this.textXForm.getTxtLocPinX().getUfe(), 36);
        this.readDouble(this.textXForm.getTxtLocPinX(), 37);
    }

    /**
     * Reads the TxtLocPinY unit and value.
     *
     * @throws Exception Exception
     */
    private void applyLocPinYFormulas() throws Exception {
        this.readUnit(this.textXForm.getTxtLocPinY().getUfe(), 45);
        this.readDouble(this.textXForm.getTxtLocPinY(), 46);
    }

    /**
     * Reads the TxtAngle unit and value.
     *
     * @throws Exception Exception
     */
    private void applyAngleFormulas() throws Exception {
        this.readUnit(this.textXForm.getTxtAngle().getUfe(), 54);
        this.readDouble(this.textXForm.getTxtAngle(), 55);
    }
}
