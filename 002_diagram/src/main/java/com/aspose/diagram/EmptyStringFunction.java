package com.aspose.diagram;

class EmptyStringFunction extends IntRange {

	public EmptyStringFunction() {
		super(1);
	}

	@Override
	public String format(String... args) {
		// Always returns an empty string, whatever arguments are passed.
		return "";
	}

}
