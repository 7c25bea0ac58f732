/*
 * Checks vote-count formatting: 9999 stays as plain digits, 12345 becomes 12K, 2500000 becomes 2M,
 * and -1 gives an empty string.
 */
package com.selvimex.core.android.proposition.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {

    @Test
    public void formatsVoteCountsInThousandsAndMillions() {
        CountFormatter formatter = new CountFormatter();
        assertEquals("9999", formatter.format(9999));
        assertEquals("12K", formatter.format(12345));
        assertEquals("2M", formatter.format(2500000));
        assertEquals("", formatter.format(-1));
    }
}
