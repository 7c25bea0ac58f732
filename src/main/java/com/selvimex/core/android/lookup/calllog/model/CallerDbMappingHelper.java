/*
 * Static helpers that flatten a CallerDb into display strings and map a caller type code to an
 * index name; none keeps any state.
 */
package com.selvimex.core.android.lookup.calllog.model;

import java.util.ArrayList;
import java.util.List;

public class CallerDbMappingHelper {

    public static String getAddress(final CallerDb caller) {
        final CallerAddressDb callerAddress = caller.getAddress();
        if (callerAddress == null) {
            return "";
        }

        // Joins four parts with single spaces, so a null part prints as "null" and an empty part
        // leaves a double space.
        return callerAddress.getStreetName() + " " +
                callerAddress.getStreetNumber() + " " +
                callerAddress.getPostCode() + " " +
                callerAddress.getPostArea();
    }

    public static List<String> getAllCallerPhoneNumbers(final CallerDb caller) {
        final List<String> numbers = new ArrayList<>();

        // Keeps list order; a null phoneNumbers list, as on a caller from the bare constructor,
        // throws NullPointerException.
        for (final CallerPhoneNumberDb number : caller.getPhoneNumbers()) {
            numbers.add(number.getPhoneNumber());
        }

        return numbers;
    }

    /**
     * Only PERSON_CALLER_TYPE (2) gives "person"; COMPANY (1), UNKNOWN (0) and any other code fall
     * to "company".
     */
    public static String getApiIndex(final int callerType) {
        switch (callerType) {
            case CallerDb.PERSON_CALLER_TYPE:
                return "person";
            default:
                return "company";
        }
    }
}
