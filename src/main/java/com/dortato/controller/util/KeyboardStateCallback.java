/*
 * Receives whether the soft keyboard is judged open after each global layout pass.
 */
package com.dortato.controller.util;

public interface KeyboardStateCallback {
	public void onKeyboardVisibilityChanged(boolean isOpen);
}
