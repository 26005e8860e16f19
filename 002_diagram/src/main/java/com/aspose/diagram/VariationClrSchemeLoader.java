package com.aspose.diagram;

/**
 * Reads the variation color schemes of a theme: each variationClrScheme gives one scheme whose
 * varColor1 to varColor7 elements hold its seven colors.
 */
class VariationClrSchemeLoader extends BaseReader
{
    private SheetContext schemes;

    public VariationClrSchemeLoader(SheetContext schemes, ReaderContext context)
    {
        super(schemes.getNode(), context);
        this.schemes = schemes;
    }

    @Override
    protected void readElements() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        int startDepth = getReader().getDepth();
        while (reader.readElementUntil(cursor, startDepth))
        {
            if ("variationClrScheme".equals(cursor.getValue()))
                readScheme();
        }
    }

    /**
     * A scheme joins the list only after its colors are read; colors other than the seven
     * varColor elements are passed over.
     */
    private void readScheme() throws Exception
    {
        ColorScheme scheme = new ColorScheme(schemes.getNode());
        ElementCursor cursor = new ElementCursor();
        int depth = getReader().getDepth();
        while (reader.readElementUntil(cursor, depth))
        {
            String name = cursor.getValue();
            if (!name.startsWith("varColor"))
                continue;
            switch (name.substring("varColor".length()))
            {
                case "1":
                    scheme.setColorOne(getReader().readColor());
                    break;
                case "2":
                    scheme.setColorTwo(getReader().readColor());
                    break;
                case "3":
                    scheme.setColorThree(getReader().readColor());
                    break;
                case "4":
                    scheme.setColorFour(getReader().readColor());
                    break;
                case "5":
                    scheme.setColorFive(getReader().readColor());
                    break;
                case "6":
                    scheme.setColorSix(getReader().readColor());
                    break;
                case "7":
                    scheme.setColorSeven(getReader().readColor());
                    break;
            }
        }
        schemes.add(scheme);
    }
}
