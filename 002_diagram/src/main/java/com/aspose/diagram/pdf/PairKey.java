/*
 * Pairs two DrawColor values into a key whose equality and hash both compare the colours position
 * by position. Either colour may be null.
 */
package com.aspose.diagram.pdf;

public class PairKey
{
    private DrawColor first;
    private DrawColor second;
    
    public DrawColor getFirst() {
        return this.first;
    }
    
    public DrawColor getSecond() {
        return this.second;
    }
    
    @Override
    public int hashCode() {
        // Order-sensitive mix of both colour hashes; a null colour counts as 0.
        return (this.first == null ? 0 : this.first.hashCode()) * 397
                ^ (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairKey)) {
            return false;
        }
        PairKey other = (PairKey) obj;
        // Two nulls in the same position count as equal, which matches hashCode treating a null
        // colour as 0, so equal keys always hash alike.
        return (this.first == null ? other.first == null : this.first.equals(other.first))
                && (this.second == null ? other.second == null : this.second.equals(other.second));
    }
}
