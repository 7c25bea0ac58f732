/*
 * Null-tolerant emptiness checks, plus a helper that zips two parallel arrays into a BiMap.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.generic.BiMap;

import java.util.Collection;

public class CollectionUtil {

	
	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}
	
	public static boolean isNotEmpty(Collection collection) {
		return !isEmpty(collection);
	}
	
	public static <K, V> BiMap<K, V> toMap(K[] keys, V[] values) {
		BiMap<K, V> map = new BiMap<K, V>();
		
		// Pairs keys[i] with values[i], so values must be at least as long as keys.
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		
		return map;
	}
}
