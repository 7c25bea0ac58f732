/*
 * Copies the first n elements of a list into a new ArrayList; a shorter list is copied whole, so
 * taking 5 from 3 items gives 3.
 */
package com.selvimex.core.android.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListUtils {

    public static <T>List<T> take(List<T> list, int numElements) {
        List<T> result = new ArrayList<T>(numElements);
        Iterator<T> it = list.iterator();
        for (int i = 0; it.hasNext() && i < numElements; i++) {
            T obj = it.next();
            result.add(obj);
        }
        return result;
    }
}
