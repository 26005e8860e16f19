/*
 * Pairs one character with an int offset and orders instances by character code, so they can be
 * placed as BinaryTreeElement values.
 */
package oracle.help.tools.index;

/**
  This is the Data Structure for a Alphabet 
  **/

class Alphabet implements BinaryTreeElement
{
    char _c;
    int _offset;

    /**
      Constructor.
        */

    public Alphabet(char c)
    {
        _c  = c;
    }

    public char getChar()
    {
        return _c;
    }

    public void setChar(char c)
    {
        _c  = c;
    }

    public int getOffset()
    {
        return _offset;
    }

    public void setOffset(int offset)
    {
        _offset  = offset;
    }

    public int compareTo(BinaryTreeElement e)
    {
        // Char difference, e.g. 'a' - 'c' gives -2; it cannot overflow.
        return _c - ((Alphabet) e)._c ;
    }

    public void print()
    {
        System.out.println(_c);
    }
}
