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
        // Order-sensitive mix of both colour hashes; a null colour throws.
        return this.first.hashCode() * 397 ^ this.second.hashCode();
    }
}
