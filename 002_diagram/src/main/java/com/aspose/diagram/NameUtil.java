package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//  Represents functions to work with names.
//  Builds path to current shape and vice versa.
// </summary>
//--------------------------------------------------------------------------
class NameUtil
{
    /* Symbol for building path to shape */
    public static char SEPARATOR = '.';

    //--------------------------------------------------------------------------
    // <summary>
    // Builds path to current shape and returns it.
    // </summary>
    // <returns>The path to current shape.</returns>
    //--------------------------------------------------------------------------
    public static String getPath(MxCell cell) {
        /* Path to cell */
        String path = "";

        // Builds the path from the leaf upward, putting "index." in front at each level. A cell at
        // index 2 under a child at index 0 gives "0.2." first.
        if (cell != null) {
            for (MxCell mxCell = cell.getParent(); mxCell != null; mxCell = cell.getParent()) {
                int index = mxCell.indexOf(cell);

                path = com.aspose.diagram.CharRepeater.format("{0}{1}{2}", 
                    Integer.valueOf(index), Character.valueOf(SEPARATOR), path);

                cell = mxCell;
            }
        }

        // Trims the trailing separator, so "0.2." becomes "0.2". A null cell or a root cell gives
        // "".
        if (path.length() > 1 && path.endsWith(Character.toString(SEPARATOR))) {
            path = com.aspose.diagram.CharRepeater.trimEnd(path, SEPARATOR);
        }
    
        return path;
    }

    //--------------------------------------------------------------------------
    // <summary>
    // Gets path to parent from a given path.
    // </summary>
    // <param name="path">The given path.</param>
    // <returns>The parent path.</returns>
    //--------------------------------------------------------------------------
    public static String getParentPath(String path) {
        // Cuts at the last separator: "0.2" gives "0", and "3" gives "". A null or empty path
        // returns null.
        if (!com.aspose.diagram.CharRepeater.isNullOrEmpty(path)) {
            int lastIndexOfSeparator = path.lastIndexOf(SEPARATOR);

            if (lastIndexOfSeparator >= 0)
                return path.substring(0, 0 + lastIndexOfSeparator);
            else if (path.length() > 0)
                return "";
        }
        return null;

    }

}
