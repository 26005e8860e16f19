package oracle.help.tools.index;

/**
  An element that can be kept in a BinaryTree.
  **/

interface BinaryTreeElement
{
    /**
      Returns a negative number, zero or a positive number as this element
      sorts before, equal to or after the given one.
      */
    public int compareTo(BinaryTreeElement e);

    /**
      Prints the element.
      */
    public void print();
}
