/*
 * Pairs a short file index with a short score, and sorts a Vector of these records in place by
 * score, highest first, with a recursive quicksort that pivots on the last element of each range.
 */
package oracle.help.tools.index;

import java.util.Vector;

/**
 * 	The data structure for the File Information
 */

class FileInfo
{
    short fileIndex;
    short score;

    /**
       Constructor
     */
    public FileInfo(short fIndex, short value)
    {
        fileIndex = fIndex;
        score = value;
    }


    /**
       Sorts the File in Descending Order based on score
     */
    public static void QuickSort(Vector _fileList, int lo0, int hi0) {
        int lo = lo0 - 1;
        int hi = hi0;
        short pivot;

        // Ranges with fewer than two elements return unchanged.
        if ( hi0 > lo0 ) {
            pivot = ((FileInfo)_fileList.elementAt(hi0)).score;

            while( true ) {
                lo++;
                while (((FileInfo)_fileList.elementAt(lo)).score > pivot) {
                    lo++;
                }
                do {
                    hi--;
                } while (((FileInfo)_fileList.elementAt(hi)).score < pivot && hi > 0);
                if( lo >= hi ) {
                    break;
                }
                SwapObject(_fileList, lo, hi);
            }
            // Moves the pivot to lo, between higher scores on its left and lower ones on its
            // right, before both sides are sorted.
            SwapObject(_fileList, lo, hi0);
            QuickSort(_fileList, lo0, lo-1);
            QuickSort(_fileList, lo+1, hi0);
        }
    }

    
    /**
       Swaps the values in the indexes
     */
    private static void SwapObject(Vector list, int from, int to) {
        Object temp;
        temp = list.elementAt(from);
        list.setElementAt(list.elementAt(to), from);
        list.setElementAt(temp, to);
    }
}
