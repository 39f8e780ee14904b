/*
 * Holds two strings as public mutable fields with no behaviour.
 */
package com.us.model;

public class StringPair {
	public String first;
	public String second;

	public StringPair(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}

}
