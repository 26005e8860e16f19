package com.aspose.diagram;

class ObjectVector {
    protected Object[] elements = null; // Elements of ObjectVector
    protected int size = 0; // Vector's size
                             
    /** 
        Default Constructor
    */
    public ObjectVector() {
        this.elements = new Object[2];
    }
    
    /** 
        Constructor
        @param
        capacity
    */
    public ObjectVector(int capacity) {
        // A negative capacity fails when the array is created. Zero is allowed; the first insert
        // grows it.
        this.elements = new Object[capacity];
    }
    
    /** 
        Add an element to a vector at the end.
        @param
        element The object to add.
    */
    public void add(Object element) {
        insert(element, size());
        return;
    }
    
    /** 
        Get the number of elements in a vector.
        @return
        The number of elements in the vector.
    */
    public int size() {
        return this.size;
    }
    
    /** 
        Insert an element at a specified location in the vector.
        @param
        element The object to add to vector.
        @param
        index The vector location in which to insert the object.
    */
    public void insert(Object element, int index) {
        // An index equal to size is allowed and appends, which is how add works.
        if (index < 0 || index > this.size)
            throw new IllegalArgumentException(
                "required: (index >= 0 && index <= size) but: (index = " + index + ", size = " + this.size + ")");

        // The array needs room for one more slot before anything shifts right.
        this.ensureCapacity(this.size + 1);
        // Copies from the end toward index so no element is overwritten before it moves. Inserting
        // at 1 into [a,b,c] gives [a,x,b,c].
        for (int i = this.size; i > index; i--) {
            this.elements[i] = this.elements[i - 1];
        }

        this.elements[index] = element;
        this.size++;
        return;
    }
    
    /** 
        Increase the capacity of a vector.
        @param
        minCapacity The capacity to assign to vector.
    */
    public void ensureCapacity(int minCapacity) {
        if (minCapacity > elements.length) {
        
            // Doubling keeps repeated appends cheap. From length 2, needing 3 gives 4.
            int capacity = 2 * elements.length;
        
            // Covers a zero-length array, whose double is still 0, and requests beyond double.
            if (capacity < minCapacity)
                capacity = minCapacity;
        
            Object[] newElementData = new Object[capacity];
        
            // Only the first size slots hold elements, so only they are copied.
            for (int i = 0; i < size; i++) {
                newElementData[i] = elements[i];
            }
        
            this.elements = newElementData;
        }
        return;
    }
    
    /** 
        Capacity of a vector.
        @return
        The number of elements the vector can hold.
    */
    public int capacity() {
        return this.elements.length;
    }
    
    /** 
        Search for a specified Object and return the index to the Object.
        @param
        elem The object to search for.
        @param
        index The start index.
        @param
        forwards The order of search.
        @return
        The vector index of the Object, if it is found; otherwise, the integer –1.
    */
    private int indexOf(Object elem, int index, boolean forwards) {
        // An out-of-range start returns -1 instead of throwing, so an empty vector finds nothing.
        if (index < 0 || index >= this.size)
            return -1;
        
        if (forwards) {
            // Null is matched by identity, since calling equals on it is not possible. Other
            // elements are compared with equals.
            if (elem == null) {
                for (; index < this.size; index++)
                    if (this.elements[index] == null)
                        return index;
            } else {
                for (; index < this.size; index++)
                    if (elem.equals(this.elements[index]))
                        return index;
            }
        } else // backwards
        {
            if (elem == null) {
                // A backward search scans from index down to 0 inclusive.
                for (; index >= 0; index--)
                    if (this.elements[index] == null)
                        return index;
            } else {
                for (; index >= 0; index--)
                    if (elem.equals(this.elements[index]))
                        return index;
            }
        }
        return -1;
    }
    
    /** 
        Get an object from the vector.
        @param
        index The vector location of the object to get.
        @return
        The object to get.
    */
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IllegalArgumentException(
                "required: (index >= 0 && index < size) but: (index = " + index + ", size = " + this.size + ")");
        }
        return this.elements[index];
    }
    
    /** 
        Determine if an element is in a vector.
        @param
        elem The object to find in the vector.
        @return
        true if the object is found in the vector; otherwise, false.
    */
    public boolean contains(Object elem) {
        // Searches forward from the start and reports any match, including a null element.
        return indexOf(elem, 0, true) >= 0;
    }
}
