package com.selvimex.core.android.util;

public class ObjectUtil {

	/**
	 * Convenience equality method for null values
	 * 
	 * @param obj1 an object
	 * @param obj2 another object
	 * @return true if either both are null, or the objects are equal.
	 */
	public static boolean equal(Object obj1, Object obj2) {
		// The == check also covers the case where both are null.
		return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
	}
	
    /**
     * Get the hashcode of some object, null proof. (returns 0 for null)
     * 
     * @return obj.hashCode() or 0
     */
    public static int hashCodeOf(Object obj) {
        // Returns 0 for null, so it can be combined with other fields when building a hash code.
        return obj != null ? obj.hashCode() : 0;
    }

}
