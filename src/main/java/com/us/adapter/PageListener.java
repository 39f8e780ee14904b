/*
 * Callback that receives the index of the page a flip button asks for.
 */
package com.us.adapter;

public abstract interface PageListener {
	public abstract void onPageSelected(int paramInt);
}
