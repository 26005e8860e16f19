package com.aspose.diagram;

/**
 * One module of a VBA project with its source text.
 */
public class VbaModule
{
    private String codes;

    VbaModule(String codes)
    {
        this.codes = codes;
    }

    /**
     * The module's source text, lines separated by CR, LF or both.
     */
    public String getCodes()
    {
        return codes;
    }
}
