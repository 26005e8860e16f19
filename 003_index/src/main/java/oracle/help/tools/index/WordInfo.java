package oracle.help.tools.index;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 	The data structure for the WordInfo File
 */

class WordInfo implements BinaryTreeElement
{
    String _word;
    Vector _fileList;
    int _wOffset;
    int _hlOffset;

    /**
       Constructor
     */

    public WordInfo(String word)
    {
        _word  = word;
        _fileList = new Vector(5, 5); // initial capacity = 5, increment = 5
    }

    /**
       Adds a File to the Section List
     */

    public void addFile(short fIndex)
    {
        // Calls without a score add 1, so the score counts how often the file was added.
        addFile(fIndex, (short)1); // by default 1
    }

    /**
       Sets the value of the Word
     */
    public void setWord(String w)
    {
        _word  = w;
    }

    /**
       Adds a File to the Section List
     */
    public void addFile(short fIndex, short score)
    {
        Enumeration e = _fileList.elements();

        FileInfo fileInfo;

        // Keeps at most one FileInfo per file index; a repeated index only raises its score.
        while (e.hasMoreElements())
        {
            fileInfo = (FileInfo) e.nextElement();

            if (fIndex == fileInfo.fileIndex) // it means file is already assigned to this word
            {
                // The sum is narrowed to short, so totals above 32767 wrap to negative.
                fileInfo.score += score;
                return;
            }
        }

        // Create a new File Information
        FileInfo newFileInfo = new FileInfo(fIndex, score);

        // add the file information to the list

        _fileList.addElement(newFileInfo);
    }

    /**
       Returns the word
    */
    public String getWord() 
    {
        return _word;
    }


    /**
       Returns an Enumeration of the File Information List.
    */
    public Enumeration getFileInfoList()
    {
        // Enumerates the files in the order they were first added.
        return _fileList.elements();
    }

    /**
       Compares.
    */
    public int compareTo(BinaryTreeElement e)
    {
        // String order is by UTF-16 code unit and case-sensitive; a non-WordInfo argument throws
        // ClassCastException.
        return _word.compareTo(((WordInfo) e)._word);
    }

    /**
       Prints the WordInfo
    */

    public void print()
    {
        // Prints one line such as "word (3 2) (7 1)", each pair being file index and score.
        System.out.print(_word);
        Enumeration enumFiles = _fileList.elements();

        FileInfo fileInfo;
        while (enumFiles.hasMoreElements())
        {
            fileInfo = (FileInfo) enumFiles.nextElement();
            System.out.print(" (" + fileInfo.fileIndex + " " + fileInfo.score + ")");
        }
        System.out.println("");
    }
}
