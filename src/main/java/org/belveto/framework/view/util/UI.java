package org.belveto.framework.view.util;

import android.app.Activity;
import android.view.View;

/**
 * Null-tolerant helpers for looking up views by resource id.
 */
public class UI {
	
	/**
	 * get a component of an activity
	 * @param container the activity to search, may be null
	 * @param id The resource ID of the component to be queried
	 * @return the found view, or null if the container is null or has no such view
	 */
	public static <T extends View> T getView(Activity container, int id) {
		// A null container gives null instead of throwing.
		return container != null ? (T) container.findViewById(id) : null;
	}
	
	/**
	 * get a component of a fragment view
	 * @param container the view to search, may be null
	 * @param id The resource ID of the component to be queried
	 * @return the found view, or null if the container is null or has no such view
	 */
	public static <T extends View> T getView(View container, int id) {
		// Searches only within this view's hierarchy; a null container gives null.
		return container != null ? (T) container.findViewById(id) : null;
	}
}
