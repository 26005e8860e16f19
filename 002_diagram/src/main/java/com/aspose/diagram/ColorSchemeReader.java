/*
 * Loads one colour-scheme element into a ColorSchemeHolder. readAttributes copies the name.
 * readElements then walks the child elements up to the starting depth and sends each known tag to
 * a read method. The twelve colour tags and bkgnd each read one colour into a matching setter on
 * the owner, schemeID fills the index and a GUID-based fill value, and variationClrSchemeLst hands
 * the reader to a separate loader. registerHandlers maps the same fifteen tag names to handler
 * names, giving a second, name-based way into the same methods.
 */
package com.aspose.diagram;

class ColorSchemeReader extends BaseReader
{
    /**
     * The holder that receives every value read; the base reader is built from its sheet.
     */
    private ColorSchemeHolder owner;

    public ColorSchemeReader(ColorSchemeHolder colorSchemeHolder, ReaderContext readerContext)
    {
        super(colorSchemeHolder.getSheet(), readerContext);
        owner = colorSchemeHolder;
    }

    @Override
    protected void readAttributes()
    {
        // The current name is the default, so a missing name attribute leaves the holder's name
        // unchanged.
        String name = getReader().getStringAttribute("name", owner.getName());
        owner.setName(name);
    }

    @Override
    protected void readElements() throws Exception
    {
        // Starting from an empty value means nothing matches before the first element is read.
        ElementCursor text = new ElementCursor();
        text.setValue("");

        // The depth is recorded before the loop so readElementUntil stops once the reader leaves
        // this element. Tags outside the fifteen checked below are passed over with no action.
        int startDepth = getReader().getDepth();
        while (reader.readElementUntil(text, startDepth))
        {
            if ("schemeID".equals(text.getValue()))
            {
                readSchemeId();
            }
            else if ("dk1".equals(text.getValue()))
            {
                readDk1();
            }
            else if ("lt1".equals(text.getValue()))
            {
                readLt1();
            }
            else if ("dk2".equals(text.getValue()))
            {
                readDk2();
            }
            else if ("lt2".equals(text.getValue()))
            {
                readLt2();
            }
            else if ("accent1".equals(text.getValue()))
            {
                readAccent1();
            }
            else if ("accent2".equals(text.getValue()))
            {
                readAccent2();
            }
            else if ("accent3".equals(text.getValue()))
            {
                readAccent3();
            }
            else if ("accent4".equals(text.getValue()))
            {
                readAccent4();
            }
            else if ("accent5".equals(text.getValue()))
            {
                readAccent5();
            }
            else if ("accent6".equals(text.getValue()))
            {
                readAccent6();
            }
            else if ("hlink".equals(text.getValue()))
            {
                readHlink();
            }
            else if ("folHlink".equals(text.getValue()))
            {
                readFolHlink();
            }
            else if ("bkgnd".equals(text.getValue()))
            {
                readBkgnd();
            }
            else if ("variationClrSchemeLst".equals(text.getValue()))
            {
                readVariationList();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception
    {
        // Each tag gets a single-handler array naming the capitalised read method. The tag strings
        // must stay in step with the if-chain in readElements, which checks the same fifteen
        // names.
        getHandlers().register("schemeID", new ElementHandler[]{new ElementHandler(this, "ReadSchemeId")});
        getHandlers().register("dk1", new ElementHandler[]{new ElementHandler(this, "ReadDk1")});
        getHandlers().register("lt1", new ElementHandler[]{new ElementHandler(this, "ReadLt1")});
        getHandlers().register("dk2", new ElementHandler[]{new ElementHandler(this, "ReadDk2")});
        getHandlers().register("lt2", new ElementHandler[]{new ElementHandler(this, "ReadLt2")});
        getHandlers().register("accent1", new ElementHandler[]{new ElementHandler(this, "ReadAccent1")});
        getHandlers().register("accent2", new ElementHandler[]{new ElementHandler(this, "ReadAccent2")});
        getHandlers().register("accent3", new ElementHandler[]{new ElementHandler(this, "ReadAccent3")});
        getHandlers().register("accent4", new ElementHandler[]{new ElementHandler(this, "ReadAccent4")});
        getHandlers().register("accent5", new ElementHandler[]{new ElementHandler(this, "ReadAccent5")});
        getHandlers().register("accent6", new ElementHandler[]{new ElementHandler(this, "ReadAccent6")});
        getHandlers().register("hlink", new ElementHandler[]{new ElementHandler(this, "ReadHlink")});
        getHandlers().register("folHlink", new ElementHandler[]{new ElementHandler(this, "ReadFolHlink")});
        getHandlers().register("bkgnd", new ElementHandler[]{new ElementHandler(this, "ReadBkgnd")});
        getHandlers().register("variationClrSchemeLst", new ElementHandler[]{new ElementHandler(this, "ReadVariationList")});
    }

    public void readSchemeId()
    {
        // When schemeEnum is absent, the index falls back to (int)0x80000000, which is
        // Integer.MIN_VALUE.
        owner.setIndex(getReader().getIntAttribute("schemeEnum", (int)0x80000000));
        // An absent schemeGUID yields an empty string, which still produces a RecordSource.
        String value = getReader().getStringAttribute("schemeGUID", "");
        owner.setFillValue(new com.aspose.diagram.internal.system.RecordSource(value));
    }

    public void readVariationList() throws Exception
    {
        // The nested list is loaded into the holder's props by its own loader, which shares this
        // reader.
        new VariationClrSchemeLoader(owner.getProps(), getReader()).load();
    }

    public void readDk1() throws Exception
    {
        owner.setDk1(getReader().readColor());
    }

    public void readLt1() throws Exception
    {
        owner.setLt1(getReader().readColor());
    }

    public void readDk2() throws Exception
    {
        owner.setDk2(getReader().readColor());
    }

    public void readLt2() throws Exception
    {
        owner.setLt2(getReader().readColor());
    }

    public void readAccent1() throws Exception
    {
        owner.setAccent1(getReader().readColor());
    }

    public void readAccent2() throws Exception
    {
        owner.setAccent2(getReader().readColor());
    }

    public void readAccent3() throws Exception
    {
        owner.setAccent3(getReader().readColor());
    }

    public void readAccent4() throws Exception
    {
        owner.setAccent4(getReader().readColor());
    }

    public void readAccent5() throws Exception
    {
        owner.setAccent5(getReader().readColor());
    }

    public void readAccent6() throws Exception
    {
        owner.setAccent6(getReader().readColor());
    }

    public void readHlink() throws Exception
    {
        owner.setHlink(getReader().readColor());
    }

    public void readFolHlink() throws Exception
    {
        owner.setFolHlink(getReader().readColor());
    }

    public void readBkgnd() throws Exception
    {
        // The background colour is stored through setExtra, not through a field named after bkgnd.
        owner.setExtra(getReader().readColor());
    }
}
