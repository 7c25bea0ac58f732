package com.selvimex.core.android.login.action;

public enum LoginSource {
    WRITE_REVIEW("write_review"),
    PROPOSITIONS("propositions"),
    ADD_PROPOSITION("add_proposition"),
    NONE("none");

    private String key;

    LoginSource(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The last path segment of the login redirect URI for this source.
     */
    public String getPathSegment() {
        return key;
    }

    /**
     * The key under which data kept across the login is stored.
     */
    public String getStorageKey() {
        return "com.selvimex.core.android.login." + key;
    }

    /**
     * Reverse of getKey, so each case must match a constant's key. An unknown key throws
     * IllegalArgumentException, and a null key throws NullPointerException from the string switch.
     */
    public static final LoginSource fromKey(String key) {
        switch (key) {
            case "write_review":
                return WRITE_REVIEW;
            case "propositions":
                return PROPOSITIONS;
            case "add_proposition":
                return ADD_PROPOSITION;
            case "none":
                return NONE;
        }
        throw new IllegalArgumentException("Unexpected string identifier");
    }
}
