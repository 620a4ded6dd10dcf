/*
 * Stand-in for ksoap2's PropertyInfo: one named request parameter.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	private String name;
	private Object value;
	private Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * The type is stored but never read, while ksoap2 uses it to serialize the value.
	 */
	public void setType(Object type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
