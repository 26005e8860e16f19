package com.aspose.diagram;

/** 
 The ContainerMemberCount element specifies the count of container members.
*/
class CONTAINERMEMBERCOUNTFunction extends FunctionToken {
	/** 
	 Specifies the container members count

	 @param data The data array.
	 @param index The index.
	*/
	public CONTAINERMEMBERCOUNTFunction(byte[] data, int index) throws Exception {
		super(data, index, "CONTAINERMEMBERCOUNT", 1073742071);
	}

	/** 
	 Specifies the container members count
	*/
	public CONTAINERMEMBERCOUNTFunction() {
		super("CONTAINERMEMBERCOUNT", 1073742071);
	}

	@Override
	protected byte tokenType() {
		return 123;
	}

}
