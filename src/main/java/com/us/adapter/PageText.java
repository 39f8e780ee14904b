/*
 * Holds the raw text of one flip page, which is rendered as HTML.
 */
package com.us.adapter;

class PageText {
	String text;

	PageText(String text) {
		this.text = text;
	}
}
