package com.aspose.diagram;

/**
 * A solution XML part of the document: XML that an add-on keeps in the file.
 */
public class SolutionXML {
    private PathNode node;
    private String name = "";
    private String xmlValue = "";
    private String relId = "";

    public SolutionXML(PathNode parent) {
        node = new PathNode("SolutionXML", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getNode() {
        return node;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getXmlValue() {
        return xmlValue;
    }

    public void setXmlValue(String value) {
        xmlValue = value;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String value) {
        relId = value;
    }

    /**
     * True when the part holds no XML.
     */
    boolean isBlank() {
        return xmlValue.trim().length() == 0;
    }

    /**
     * The position of the part among the solution parts of the document, from 0; -1 when it is in
     * none.
     */
    int getPartIndex() {
        if (node.getParent() instanceof SolutionXMLCollection.SolutionsNode) {
            return ((SolutionXMLCollection.SolutionsNode) node.getParent()).getSolutions().indexOf(this);
        }
        return -1;
    }
}
