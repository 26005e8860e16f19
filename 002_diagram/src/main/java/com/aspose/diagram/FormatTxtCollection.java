package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;
import java.util.ArrayList;

/// <summary>
/// A collection of Rich Text format objects
/// </summary>
public class FormatTxtCollection extends Collection<FormatTxt> {

    FormatTxtCollection() {
    }

    /**
     * Add rich text format object
     * 
     * @param visFormat
     */
    public int add(FormatTxt visFormat) {
        return CollectionUtils.addAndGetIndex(getList(), visFormat);
    }

    /**
     * Remove item from rich text format object collection
     * 
     * @param fmt
     */
    public void remove(FormatTxt fmt) {
        getList().remove(fmt);
    }

    /// <summary>
    /// Gets as item from the collection
    /// </summary>
    /// <param name="index"></param>
    /// <returns></returns>
    public FormatTxt get(int index) {
        return (FormatTxt) getList().get(index);
    }

    /// <summary>
    /// Returns the visible Text
    /// </summary>
    /// <returns></returns>
    String getVisibleText() {
        String Str = "";
        for (FormatTxt fmt : (ArrayList<FormatTxt>) getList()) {
            if (fmt instanceof Fld) {
                String fmtVal = fmt.getValue();
                int firstGt = fmtVal.indexOf(">");
                if (firstGt != -1) {
                    String fldVal = fmtVal.substring(firstGt + 1);
                    int firstLt = fldVal.indexOf("<");

                    if (firstLt != -1)
                        Str += fldVal.substring(0, 0 + firstLt);
                }
            }
            if (fmt instanceof Txt)
                Str += fmt.getValue();
        }
        return Str;
    }

    /// <summary>
    /// Returns the text with place holders for flds
    /// </summary>
    /// <returns></returns>
    String getTextWithPlaceholders() {
        String Str = "";

        // One U+FFFC where each field stands, as TextLoader reads them back in order.
        for (FormatTxt fmt : (ArrayList<FormatTxt>) getList()) {
            if (fmt instanceof Fld)
                Str += (char) (0xFFFC);
            if (fmt instanceof Txt) {

                Str += fmt.getValue();

            }

        }
        return Str;
    }

    /// <summary>
    /// Creates a string representation of the text
    /// </summary>
    /// <returns></returns>
    public String getText() {
        String Str = "";
        for (FormatTxt fmt : (ArrayList<FormatTxt>) getList()) {
            Str += fmt.getValue();
        }
        return Str;
    }

    /// <summary>
    /// Sets the text to a new string adds this string to a new Txt object
    /// </summary>
    /// <param name="value"></param>
    public void setWholeText(String value) {
        Txt t;

        getList().clear();
        t = new Txt(value);

        CollectionUtils.add(getList(), t);
    }
}
