package oracle.help.tools.index;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
  A sorted binary tree of BinaryTreeElements, ordered by their compareTo.
  **/

class BinaryTree
{
    private Node _root;
    private int _size;

    private static class Node
    {
        BinaryTreeElement element;
        Node left;
        Node right;

        Node(BinaryTreeElement e)
        {
            element = e;
        }
    }

    /**
      Returns the element equal to e if the tree holds one; otherwise
      inserts e and returns it.
      */
    public BinaryTreeElement add(BinaryTreeElement e)
    {
        if (_root == null)
        {
            _root = new Node(e);
            _size++;
            return e;
        }

        Node node = _root;
        while (true)
        {
            int c = e.compareTo(node.element);
            if (c == 0)
                return node.element;

            if (c < 0)
            {
                if (node.left == null)
                {
                    node.left = new Node(e);
                    _size++;
                    return e;
                }
                node = node.left;
            }
            else
            {
                if (node.right == null)
                {
                    node.right = new Node(e);
                    _size++;
                    return e;
                }
                node = node.right;
            }
        }
    }

    /**
      Returns the number of elements.
      */
    public int size()
    {
        return _size;
    }

    /**
      Returns the elements in ascending order.
      */
    public Enumeration elements()
    {
        // In-order walk with an explicit stack, so a degenerate tree cannot overflow the call stack.
        Vector list = new Vector(_size);
        Stack stack = new Stack();
        Node node = _root;

        while (node != null || !stack.isEmpty())
        {
            while (node != null)
            {
                stack.push(node);
                node = node.left;
            }
            node = (Node) stack.pop();
            list.addElement(node.element);
            node = node.right;
        }
        return list.elements();
    }
}
