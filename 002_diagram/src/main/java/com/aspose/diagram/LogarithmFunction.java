/*
 * Evaluates log for formulas: one argument gives the base-10 log and a second argument gives the
 * base.
 */
package com.aspose.diagram;

/**
 * Calculates logarithm
 * 
 */
class LogarithmFunction implements ValueSource {

  public LogarithmFunction() {
  }

  @Override
  public double evaluate(double[] arguments, int argCount) {
    double result = 0.0;
    double arg0 = 0.0;
    double arg1 = 0.0;
    arg0 = arguments[0];

    // log(100) gives 2; with arguments (8, 2) the result is log 8 / log 2 = 3.
    if (argCount == 1)
      result = Math.log(arg0) / Math.log(10);
    else {
      arg1 = arguments[1];
      result = Math.log(arg0) / Math.log(arg1);
    }
    return result;
  }

  @Override
  public boolean isSingleArg(int argCount) {
    // Reports true for argument counts of one or two, the two forms evaluate handles.
    return (argCount == 1 || argCount == 2);
  }

  @Override
  public String toString() {
    return "log(x)\u003Alog(x, y)";
  }

}
