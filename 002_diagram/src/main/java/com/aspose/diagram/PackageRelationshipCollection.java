package com.aspose.diagram;

/**
 * The relationships of a package part, which the package writer visits to write the part's
 * relationships.
 */
class PackageRelationshipCollection extends Collection<com.aspose.diagram.pdf.PackageRelationship> {
    public void accept(NodeVisitor visitor) throws Exception {
        visitor.visitRelationships(this);
    }
}
