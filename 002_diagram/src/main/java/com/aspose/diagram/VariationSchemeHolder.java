/*
 * Holds a variation index, a color index and a StyleRefCollection of VarStyleIndexes attached to a
 * path node named "variationStyleScheme". The nested VariationScheme node adds "[index]", using
 * the current variation index, to its inherited path, and takes its validity from
 * isVariationActive, which returns false here.
 */
package com.aspose.diagram;

class VariationSchemeHolder
{
    class VariationScheme extends PathNode
    {

        private VariationSchemeHolder owner;

        VariationScheme(VariationSchemeHolder owner, PathNode parent)
        {
            super(owner.getSchemeName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid()
        {
            return owner.isVariationActive();
        }

        @Override
        protected String buildPath()
        {
            return super.buildPath() + com.aspose.diagram.CharRepeater.format("[{0}]",
                    new Object[]{Integer.valueOf(owner.getVariationIndex())});
        }

    }

    private PathNode scheme;
    private StyleRefCollection variations;

    private int variationIndex;

    private int colorIndex;

    VariationSchemeHolder(PathNode parent)
    {

        // The scheme must exist before the collection is built, because getScheme supplies the
        // collection's parent node.
        this.scheme = new VariationScheme(this, parent);
        this.variations = new StyleRefCollection(getScheme());
    }


    public int getVariationIndex()
    {
        return variationIndex;
    }


    public void setVariationIndex(int variationIndex)
    {
        this.variationIndex = variationIndex;
    }


    public int getColorIndex()
    {
        return colorIndex;
    }


    public void setColorIndex(int colorIndex)
    {
        this.colorIndex = colorIndex;
    }


    public StyleRefCollection getVariations()
    {
        return variations;
    }

    /**
     * Stream ids 100 to 103 map to entries 0 to 3, and any other id uses entry 0. Index 0 to 3
     * picks the second to fifth value, and any other index returns 1 without reading the
     * collection. For example, stream 102 with index 1 returns entry 2's third index.
     */
    public int getVariationValue(int streamId, int index)
    {
        int innerStreamId = 0;

        if (streamId >= 100 && streamId <= 103)
            innerStreamId = streamId - 100;

        switch (index)
        {
            case 0:
                return ((VarStyleIndexes) getVariations().get(innerStreamId)).getSecondIndex();
            case 1:
                return ((VarStyleIndexes) getVariations().get(innerStreamId)).getThirdIndex();
            case 2:
                return ((VarStyleIndexes) getVariations().get(innerStreamId)).getFourthIndex();
            case 3:
                return ((VarStyleIndexes) getVariations().get(innerStreamId)).getFifthIndex();
            default:
                return 1;
        }
    }

    boolean isVariationActive()
    {
        return false;
    }

    PathNode getScheme()
    {
        return scheme;
    }

    String getSchemeName()
    {
        return "variationStyleScheme";
    }
}
