/*
 * Static text helpers: read a whole stream into a string with CRLF line ends, parse an integer
 * with a logged fallback, and map null to the empty string.
 */
package com.altetra.android.display;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class StringUtils {

    /**
     * {@link LogUtils#makeLogTag(Class)}
     */
    private final static String TAG = LogUtils.makeLogTag(StringUtils.class);

    /**
     * Appended after every line, including the last, so any non-empty result ends in CRLF.
     */
    private static final String CRNL = "\r\n";

    /**
     * Read the inputstream and convert it to String. Line breaks are converted to \r\n .
     *
     * @param is
     * @return the string
     * @throws IOException
     */
    public static String getString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine strips \n, \r or \r\n, so mixed input endings all come out as CRLF. The reader
        // decodes with the platform default charset. The stream is not closed here.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append(CRNL);
        }
        return sb.toString();
    }

    /**
     * Malformed or null input, such as "12a", logs a warning and returns defaultValue; "42"
     * returns 42.
     */
    public static Integer parseInteger(String s, Integer defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            LogUtils.LOGW(TAG, e.getMessage(), e);
        }
        return defaultValue;
    }

    public static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }
}
