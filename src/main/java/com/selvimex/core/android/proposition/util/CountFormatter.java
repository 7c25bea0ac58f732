package com.selvimex.core.android.proposition.util;

/**
 * Helper class to get a human readable string representing a number
 *
 */
public class CountFormatter {

    /**
     * Formats a number such that numbers from 10000 are represented in thousands (10000 as 10K)
     * and larger ones in millions with an M suffix. Negative numbers give an empty string.
     * @param number number to format
     * @return a string representation of the number.
     */
    public String format(int number){
        // Integer division truncates, e.g. 12345 / 1000 = 12, which formats as "12K".
        int mantissa = number / 1000;

        // Negative input, or input of at least one billion, gives an empty string.
        if(number < 0 || mantissa >= 1000000){
            return "";
        }else if(mantissa < 10){
            return String.valueOf(number);
        }else if(mantissa >= 10 && mantissa <= 1000){
            return mantissa + "K";
        }else{
            // Reached only for 1001000 and up, e.g. 2500000 gives mantissa 2500 and then "2M".
            return mantissa / 1000 + "M";
        }
    }
}
