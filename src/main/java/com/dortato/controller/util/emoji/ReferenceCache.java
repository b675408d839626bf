/*
 * Maps keys to objects held through a Reference the subclass chooses in wrap; get returns null
 * both for unknown keys and for objects the collector has already cleared.
 */
package com.dortato.controller.util.emoji;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ReferenceCache {

    private final Map cache = Collections.synchronizedMap(new HashMap());

    protected abstract Reference wrap(Object object);

    public boolean put(Object key, Object object){
        cache.put(key, wrap(object));
        return true;
    }

    public final Object get(Object key){
        Reference reference = (Reference)cache.get(key);
        if(reference != null)
            return reference.get();
        else
            return null;
    }

}
