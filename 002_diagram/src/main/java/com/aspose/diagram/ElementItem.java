package com.aspose.diagram;

/**
 * One hyperlink of a shape in the shape-information part: its row name, address, sub-address,
 * description and default flag. The target shape and zoom are not known there and stay empty.
 */
class ElementItem {
	private String name = "";
	private String address = "";
	private String subAddress = "";
	private String subAddressShape = "";
	private String description = "";
	private double zoom = Integer.MIN_VALUE;
	private int defaultLink = 0;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String value) {
		address = value;
	}

	public String getSubAddress() {
		return subAddress;
	}

	public void setSubAddress(String value) {
		subAddress = value;
	}

	public String getSubAddressShape() {
		return subAddressShape;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		description = value;
	}

	/**
	 * Integer.MIN_VALUE (as a double) when unset; the writer leaves the Zoom attribute out then.
	 */
	public double getZoom() {
		return zoom;
	}

	/**
	 * The Default cell of the hyperlink row (0 false, 1 true, 2 undefined).
	 */
	public int getDefault() {
		return defaultLink;
	}

	public void setDefault(int value) {
		defaultLink = value;
	}
}
