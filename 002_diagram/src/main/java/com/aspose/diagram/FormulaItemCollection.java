package com.aspose.diagram;

import java.util.HashMap;

/**
 * The compiled formulas of one record: after offset come records of a 4-byte size and an op code
 * at byte 4. Each formula record (op code 2) gets a CompiledFormula, found by the cell index
 * the record carries.
 */
class FormulaItemCollection
{
    private final ExpressionItemFactory factory;
    private final byte[] data;
    private final int offset;
    private final int version;
    private final HashMap<Integer, CompiledFormula> items = new HashMap<Integer, CompiledFormula>();

    public FormulaItemCollection(ExpressionItemFactory factory, byte[] data, int offset, int version)
    {
        this.factory = factory;
        this.data = data;
        this.offset = offset;
        this.version = version;
        // The evaluators exist from the start: each one reads its text and cell index when it is
        // made, so string cells find their text before parse loads the formulas.
        int size;
        for (int i = offset; i <= data.length - 4; i += size)
        {
            size = ByteReader.toInt32(data, i);
            if (size <= 6 || size + i > data.length)
                break;
            if ((data[i + 4] & 0xFF) != 2)
                continue;

            byte[] record = new byte[size];
            System.arraycopy(data, i, record, 0, size);
            // The cell index the record carries, where load() reads it: byte 3 for version 5
            // and below, byte 5 otherwise.
            int index = record[version <= 5 ? 3 : 5] & 0xFF;
            items.put(Integer.valueOf(index), new CompiledFormula(factory, record, version));
        }
    }

    /**
     * The number of formula records after offset.
     */
    public int getCount()
    {
        int count = 0;
        int size;
        for (int i = offset; i <= data.length - 4; i += size)
        {
            size = ByteReader.toInt32(data, i);
            if (size <= 6 || size + i > data.length)
                break;
            if ((data[i + 4] & 0xFF) == 2)
                count++;
        }
        return count;
    }

    /**
     * Loads the items of every formula record; an evaluator loads once.
     */
    public void parse() throws Exception
    {
        for (CompiledFormula evaluator : items.values())
            evaluator.load();
    }

    /**
     * The formula of the cell with that index, or null.
     */
    public CompiledFormula get(int index)
    {
        return items.get(Integer.valueOf(index));
    }
}
