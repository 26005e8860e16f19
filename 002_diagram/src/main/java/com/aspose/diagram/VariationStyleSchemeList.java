/*
 * Collection of variation scheme holders that owns a SchemeListWrapper path node named
 * variationStyleSchemeLst. Every scheme added to the collection is reparented under that wrapper
 * node.
 */
package com.aspose.diagram;

class VariationStyleSchemeList extends Collection {
    /**
     * True when the index is within the collection.
     */
    boolean hasItems() {
        return getCount() > 0;
    }

    boolean isExist(int index) {
        // Valid indices run from 0 to getCount() - 1, and negative values are rejected.
        return index >= 0 && index < getCount();
    }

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
        // Each scheme is attached to the wrapper before it is stored, and the value returned is
        // its zero-based index.
        scheme.getScheme().setParent(getWrapper());
        getInnerList().add(scheme);
        return getInnerList().size() - 1;
    }

    @Override
    public int add(Object item) {
        return addScheme((VariationSchemeHolder) item);
    }

    /**
     * Path node that stands for the list itself; it takes its name from getElementName and its
     * parent from the node given to the list's constructor.
     */
    class SchemeListWrapper extends PathNode {
        private VariationStyleSchemeList owner;

        SchemeListWrapper(VariationStyleSchemeList list, PathNode parent) {
            super(list.getElementName(), parent);
            owner = list;
        }

        @Override
        boolean isValid() {
            // The list is written only while it has items.
            return !owner.hasItems();
        }
    }
}
