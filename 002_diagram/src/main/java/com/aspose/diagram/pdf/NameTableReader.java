package com.aspose.diagram.pdf;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads the strings of an OpenType 'name' table. Windows and Unicode platform names are UTF-16
 * (big-endian); Macintosh names are Mac Roman.
 */
public class NameTableReader
{
    private static final Charset UNICODE = Charset.forName("UTF-16BE");
    private static final Charset MAC = macCharset();

    private final ArrayList<int[]> records = new ArrayList<int[]>();
    private final ArrayList<String> values = new ArrayList<String>();

    /**
     * @param table The bytes of the whole name table.
     */
    public NameTableReader(byte[] table)
    {
        int count = table.length < 6 ? 0 : u16(table, 2);
        int storage = table.length < 6 ? 0 : u16(table, 4);
        for (int i = 0; i < count; i++)
        {
            int at = 6 + i * 12;
            if (at + 12 > table.length)
            {
                break;
            }
            int platform = u16(table, at);
            int encoding = u16(table, at + 2);
            int language = u16(table, at + 4);
            int nameId = u16(table, at + 6);
            int length = u16(table, at + 8);
            int offset = storage + u16(table, at + 10);
            if (offset + length > table.length)
            {
                continue;
            }
            String text;
            if (platform == 0 || platform == 3)
            {
                text = new String(table, offset, length, UNICODE);
            }
            else if (platform == 1 && encoding == 0)
            {
                text = new String(table, offset, length, MAC);
            }
            else
            {
                continue;
            }
            records.add(new int[] { platform, encoding, language, nameId });
            values.add(text);
        }
    }

    /**
     * The name with the id: Windows English (United States) first, then any Windows or Unicode
     * name, then a Macintosh name; null when the table has none.
     */
    public String getName(int nameId)
    {
        String found = find(nameId, 3, 0x409);
        if (found == null)
        {
            found = find(nameId, 3, -1);
        }
        if (found == null)
        {
            found = find(nameId, 0, -1);
        }
        if (found == null)
        {
            found = find(nameId, 1, -1);
        }
        return found;
    }

    /**
     * The name with the id from a Windows or Unicode platform record only; null when there is none.
     */
    public String getUnicodeName(int nameId)
    {
        String found = find(nameId, 3, 0x409);
        if (found == null)
        {
            found = find(nameId, 3, -1);
        }
        if (found == null)
        {
            found = find(nameId, 0, -1);
        }
        return found;
    }

    /**
     * Every distinct name with the id, in all platforms and languages, the preferred one first.
     */
    public String[] getAliases(int nameId)
    {
        ArrayList<String> result = new ArrayList<String>();
        String preferred = getName(nameId);
        if (preferred != null)
        {
            result.add(preferred);
        }
        for (int i = 0; i < records.size(); i++)
        {
            if (records.get(i)[3] == nameId && !result.contains(values.get(i)))
            {
                result.add(values.get(i));
            }
        }
        return result.toArray(new String[0]);
    }

    private String find(int nameId, int platform, int language)
    {
        for (int i = 0; i < records.size(); i++)
        {
            int[] r = records.get(i);
            if (r[3] == nameId && r[0] == platform && (language < 0 || r[2] == language))
            {
                return values.get(i);
            }
        }
        return null;
    }

    private static int u16(byte[] data, int at)
    {
        return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
    }

    private static Charset macCharset()
    {
        try
        {
            return Charset.forName("x-MacRoman");
        }
        catch (Exception e)
        {
            return Charset.forName("ISO-8859-1");
        }
    }
}
