package com.aspose.diagram;

/**
 * One module of a VBA project with its source text.
 */
class VbaModule
{
    private String codes;

    VbaModule(String codes)
    {
        this.codes = codes;
    }

    /**
     * The module's source text, lines separated by CR, LF or both.
     */
    String getCodes()
    {
        return codes;
    }
}
