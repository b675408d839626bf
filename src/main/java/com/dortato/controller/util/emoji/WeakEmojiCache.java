/*
 * Holds cached objects through weak references and keeps their put order, so BoundedCache evicts
 * the earliest-stored object first.
 */
package com.dortato.controller.util.emoji;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class WeakEmojiCache extends BoundedCache {

	private final List order = Collections.synchronizedList(new LinkedList());

	@Override
	protected final Object evictOldest() {
		return order.remove(0);
	}

	@Override
	protected final Reference wrap(Object object) {
		return new WeakReference(object);
	}

	@Override
	public final boolean put(Object key, Object object) {
		// The object joins the order list only after BoundedCache has evicted and stored it.
		if (super.put(key, object)) {
			this.order.add(object);
			return true;
		}
		return false;
	}

}
