package org.belveto.framework.model.viewMode.imp;

/**
 * Lifecycle state of an activity.
 */
public enum ActState {
	CREATE, STOP, DESTORY
}
