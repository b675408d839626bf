/*
 * Access-ordered LinkedHashMap capped at 40 entries: after each insertion, removeEldestEntry drops
 * the least recently accessed entry once the size passes 40.
 */
package com.dortato.controller.util;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

final class SoftReferenceMap extends LinkedHashMap {

	SoftReferenceMap(){
		// Passing true selects access order, so each get moves an entry to the youngest end and
		// frequently read bitmaps are purged last.
		super(40,0.55f,true);
	}
	
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest){
		boolean shouldRemove = false;
		if(this.size() > 40){
			Log.v("tag", "Soft Reference limit , purge one");
			shouldRemove = true;
		}
		return shouldRemove;
	}

}
