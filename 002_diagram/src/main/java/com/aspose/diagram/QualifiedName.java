package com.aspose.diagram;

/**
 * Represents an XML qualified name
 */
public class QualifiedName {
    /**
     * Starts at 0 until setIndex is called.
     */
    private int index = 0;
    private String prefix;
    private String localName;
    private String namespace;
    private String qualifiedName;
    private boolean flag;

    /**
     * Gets the XML qualified name; when it is not set, it is built
     * from the prefix and the local name.
     *
     * @return The qualified name
     */
    public String getQualifiedName() {
        // The result is built once and cached. Later prefix or local name changes are not
        // reflected until setQualifiedName(null) clears it. For example, prefix "a" and local name
        // "b" give "a:b". With no prefix, the result is the local name alone, which may be null.
        if (qualifiedName == null) {
            if (getPrefix() == null)
                qualifiedName = getLocalName();
            else {
                if (getLocalName() == null)
                    qualifiedName = getPrefix();
                else
                    qualifiedName = getPrefix() + ':' + getLocalName();
            }
        }
        return qualifiedName;
    }

    /**
     * Sets the XML qualified name
     *
     * @param value The qualified name
     */
    public void setQualifiedName(String value) {
        // Passing null makes the next getQualifiedName rebuild the value from the prefix and local
        // name.
        qualifiedName = value;
    }

    /**
     * Gets qualified name index
     *
     * @return Qualified name index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets qualified name index
     *
     * @param value Qualified name index
     */
    public void setIndex(int value) {
        index = value;
    }

    /**
     * Gets the prefix.
     *
     * @return The prefix.
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Sets the prefix.
     *
     * @param value The prefix.
     */
    public void setPrefix(String value) {
        prefix = value;
    }

    /**
     * Gets the local name
     *
     * @return Local name
     */
    public String getLocalName() {
        return localName;
    }

    /**
     * Sets the local name
     *
     * @param value Local name
     */
    public void setLocalName(String value) {
        localName = value;
    }

    /**
     * Gets the namespace
     *
     * @return Namespace
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * Sets the namespace
     *
     * @param value Namespace
     */
    public void setNamespace(String value) {
        namespace = value;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean value) {
        flag = value;
    }
}
