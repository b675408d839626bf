/*
 * Bounds a reference cache at 100 tracked objects: each put first evicts the subclass's oldest
 * objects until one more fits, then records and stores the new one.
 */
package com.dortato.controller.util.emoji;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BoundedCache extends ReferenceCache {
	
	private final int maxSize = 100;
	private final List recent = Collections.synchronizedList(new LinkedList());
	private final AtomicInteger size = new AtomicInteger();
	
	protected abstract Object evictOldest();
	
	@Override
	public boolean put(Object key, Object object){
		int max = this.maxSize;
		int count = this.size.get();
		if(1 < max){
			while(count + 1 > max){
				Object top = evictOldest();
				// The count drops only when the evicted object was found in recent, so the loop
				// repeats until a removal succeeds.
				if(this.recent.remove(top)){
					count = this.size.addAndGet(-1);
				}
			}
			this.recent.add(object);
			this.size.addAndGet(1);
			super.put(key, object);
			return true;
		} else {
			super.put(key, object);
			return false;
		}
	}

}
