/*
 * Parses a binary formula record into expression items and rebuilds its text. The constructor
 * reads a display text from the header; load, which parses only once, has the factory decode the
 * bytes after a version-dependent header into items kept in getShapes(); evaluate replays those
 * items on a string stack.
 */
package com.aspose.diagram;

import java.util.Iterator;

import com.aspose.diagram.CharRepeater;

class CompiledFormula extends FormulaCollection2 {
    private byte[] data;
    private int version;
    private ExpressionItemFactory factory;
    private StringStack stack = new StringStack();
    private boolean parsed = false;
    private boolean invalid = false;
    private int count;
    private String text = "";

    public CompiledFormula(ExpressionItemFactory factory, byte[] data, int version) {
        this.version = version;
        this.factory = factory;
        this.data = data;

        readText();
    }

    public int getCellIndex() {
        return count;
    }

    public String getText() {
        return text;
    }

    /**
     * True once load met an item that the factory could not read; such a formula is skipped.
     */
    public boolean isInvalid() {
        return invalid;
    }

    @Override
    public void load() throws Exception {
        if (parsed)
            return;

        getShapes().clear();

        if (this.version <= 5)
            this.count = data[3] & 0xFF;
        else
            this.count = data[5] & 0xFF;

        // the items follow a header whose size depends on the version
        IntRange item = null;
        int index = this.version <= 5 ? 4 : 6;

        // The last byte never starts an item, because the loop stops once index reaches
        // data.length - 1.
        while (index < data.length - 1) {
            item = factory.createExpressionItem(data, index);

            // An unrecognized item discards everything parsed so far, so evaluate then returns "",
            // and marks the formula invalid.
            if (item == null) {
                getShapes().clear();
                invalid = true;
                break;
            }

            getShapes().addItem(item);
            index += item.getLength();
        }

        parsed = true;
    }

    public String evaluate() throws Exception {
        String result = "";

        stack.clear();

        for (Iterator iterator = getShapes().iterator(); iterator.hasNext();) {
            IntRange item = (IntRange) iterator.next();
            try {
                // item.getStart() is the operand count, and operands are popped from the end of
                // args, so the earliest pushed lands in args[0]: with stack [A, B] and two
                // operands, args is {A, B}.
                String[] args = new String[item.getStart()];

                for (int i = item.getStart() - 1; i >= 0; i--) {
                    // Too few operands throws, and the catch empties the stack, so evaluate
                    // returns an empty string.
                    if (stack.size() == 0)
                        throw new Exception();

                    args[i] = stack.pop();
                }

                if (item.isEmpty())
                    stack.push(CharRepeater.format("{0}{1}{0}", new Object[] { "\"", item.format(args) }));
                else
                    stack.push(item.format(args));
            } catch (Exception e) {
                stack.clear();
                break;
            }
        }

        // Any other stack size, such as two unconsumed operands, yields an empty string.
        if (stack.size() == 1)
            result = stack.pop();

        return result;
    }

    private void readText() {
        // The count is taken from byte 5 here whatever the version; load later reads it again,
        // from byte 3 for versions up to 5.
        count = data[5] & 0xFF;

        // Byte 6 decides where the text starts: offset 8 for 0x60 and offset 11 for 0x69; any
        // other value leaves text as it was initialised.
        if ((data[6] & 0xFF) == 0x60) {
            if (this.version == 6)
                text = ByteReader.readVersion6String(data, 8);                
            else
                text = ByteReader.readString(data, 8);                
        } else if ((data[6] & 0xFF) == 0x69) {
            if (this.version == 6)
                text = ByteReader.readVersion6String(data, 11);
            else
                text = ByteReader.readString(data, 11);
        } 
    }
}
