package com.aspose.diagram;

/**
 * The text of a shape: its runs of plain text and its format and field markers.
 */
public class Text implements Cloneable {
    /**
     * The node of the text in the document tree; text without runs is not written, so the node
     * reports that as isValid.
     */
    class TextNode extends PathNode {
        TextNode(PathNode parent) {
            super("Text", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode context;
    private FormatTxtCollection value = new FormatTxtCollection();

    public Text(PathNode parent) {
        context = new TextNode(parent);
    }

    public Text() {
        this(null);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * Gets the runs of the text.
     */
    public FormatTxtCollection getValue() {
        return value;
    }

    /**
     * The text of all runs, without the format markers' positions.
     */
    String getPlainText() {
        return value.getText();
    }

    boolean isDefault() {
        return value.getCount() == 0;
    }

    public Object deepClone() throws Exception {
        Text clone = (Text) clone();
        clone.context = clone.new TextNode(context.getParent());
        clone.value = new FormatTxtCollection();
        for (int i = 0; i < value.getCount(); i++) {
            clone.value.add(value.get(i));
        }
        return clone;
    }
}
