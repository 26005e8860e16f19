package com.aspose.diagram;

class VariationStyleSchemeList extends Collection {
    private PathNode wrapper;

    VariationStyleSchemeList(PathNode node) {
        wrapper = new SchemeListWrapper(this, node);
    }

    PathNode getWrapper() {
        return wrapper;
    }

    String getElementName() {
        return "variationStyleSchemeLst";
    }

    public int addScheme(VariationSchemeHolder scheme) {
        // Schemes are parented to the wrapper node, not to the list itself.
        scheme.getScheme().setParent(getWrapper());
        getInnerList().add(scheme);
        return getInnerList().size() - 1;
    }

    @Override
    public int add(Object item) {
        // Only VariationSchemeHolder items are accepted; any other type throws ClassCastException.
        return addScheme((VariationSchemeHolder) item);
    }

    class SchemeListWrapper extends PathNode {
        private VariationStyleSchemeList owner;

        SchemeListWrapper(VariationStyleSchemeList list, PathNode parent) {
            super(list.getElementName(), parent);
            owner = list;
        }

        @Override
        boolean isValid() {
            // The wrapper counts as valid only while the list has items.
            return owner.hasItems();
        }
    }
}
