/*
 * Computes the hyperbolic cosine of the first argument as (e^x + e^-x)/2, and reports
 * single-argument use only when nfv is 1.
 */
package com.aspose.diagram;

class CoshFunction implements ValueSource {
	
	public CoshFunction() {
		
	}
	
	@Override
	public double evaluate(double[] pv, int nfv)  {
	    return (Math.pow( Math.E , pv[0]) + Math.pow( Math.E , (-pv[0])))/2;
	  }
	
	@Override
	public boolean isSingleArg(int nfv) {
	    return nfv==1;
	  }

	  @Override
	  public String toString() {
	    return "cosh(x)";
	  }
}
