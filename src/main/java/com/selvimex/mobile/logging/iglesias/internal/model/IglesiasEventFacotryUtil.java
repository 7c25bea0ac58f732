/*
 * Turns a boolean into the "1" or "0" string that event parameters carry.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

public class IglesiasEventFacotryUtil {

    /** The pixel endpoint's flag values. */
    public static String getOneOrZero(boolean flag) {
        return flag ? "1" : "0";
    }
}
