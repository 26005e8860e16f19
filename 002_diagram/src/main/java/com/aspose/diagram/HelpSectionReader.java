package com.aspose.diagram;

class HelpSectionReader extends ShapeSheetRecord
{
    private Help help;
    private Chunk xStream;

    private byte[] rowData;

    public HelpSectionReader(BinaryDocumentReader stream, Help help, Chunk xStream) throws Exception
    {
        super(stream, xStream.getData(), help.getNode(), 0x1e);
        this.help = help;
        this.xStream = xStream;

        rowData = xStream.getData();
    }

    @Override
    protected void applyFormulas() throws Exception
    {
        // load HelpTopic's formula
        readFormulaV(
            help.getHelpTopic().getUfev(),
            0
        );

        // load Copyright's formula
        readFormulaV(
            help.getCopyright().getUfev(),
            1
        );
    }

    @Override
    protected void readSections() throws Exception
    {
        createItems();
        initContext();
    }

    private void createItems() throws Exception
    {
        readFormulaString(help.getHelpTopic(), 0, 0);
    }

    private void initContext() throws Exception
    {
        readFormulaString(help.getCopyright(), 4, 1);
    }

}
