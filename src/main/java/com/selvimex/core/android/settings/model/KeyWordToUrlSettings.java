/*
 * Holds an on/off flag and an ordered array of keyword-to-URL entries, and compares instances by
 * the flag and by the array's contents.
 */
package com.selvimex.core.android.settings.model;

import java.util.Arrays;

public class KeyWordToUrlSettings {

    private boolean keyWordToUrlEnabled;
    private KeyWordToUrlMap[] keyWordToUrlMap;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (KeyWordToUrlSettings.class != obj.getClass()) {
            return false;
        }
        final KeyWordToUrlSettings other = (KeyWordToUrlSettings) obj;
        if (keyWordToUrlEnabled != other.keyWordToUrlEnabled) {
            return false;
        }
        // Arrays.equals checks the lengths first, then each pair of entries in order using their
        // equals. The same entries in a different order therefore make two settings unequal, while
        // two null arrays count as equal.
        if (!Arrays.equals(keyWordToUrlMap, other.keyWordToUrlMap)) {
            return false;
        }
        return true;
    }

    public KeyWordToUrlMap[] getKeyWordToUrlMap() {
        return keyWordToUrlMap;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses. With the flag off and a null array
        // the result is 31 × (31 + 1237) + 0 = 39308.
        result = prime * result + (keyWordToUrlEnabled ? 1231 : 1237);
        result = prime * result + Arrays.hashCode(keyWordToUrlMap);
        return result;
    }

    public boolean isKeyWordToUrlEnabled() {
        return keyWordToUrlEnabled;
    }

    public void setKeyWordToUrlEnabled(final boolean keyWordToUrlEnabled) {
        this.keyWordToUrlEnabled = keyWordToUrlEnabled;
    }

    public void setKeyWordToUrlMap(final KeyWordToUrlMap[] keyWordToUrlMap) {
        this.keyWordToUrlMap = keyWordToUrlMap;
    }
}
