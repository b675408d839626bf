/*
 * Single-method callback that receives an index when one changes.
 */
package com.dortato.view.widget.ui;

public interface OnIndexChangedListener {
	public void onIndexChanged(int index);
}
