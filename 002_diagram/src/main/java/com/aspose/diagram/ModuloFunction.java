/*
 * Formula function mod(x, y) that uses Java's floating-point %, so the sign follows x (for
 * example, -7 % 3 is -1.0).
 */
package com.aspose.diagram;

class ModuloFunction implements ValueSource {
    public ModuloFunction() {}

    @Override
    public double evaluate(double[] args, int numArgs) {
        return args[0] % args[1];
    }

    @Override
    public boolean isSingleArg(int numArgs) {
        return numArgs == 2;
    }

    @Override
    public String toString(){
        return "mod(x, y)";
    }
}
