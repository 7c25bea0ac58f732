/*
 * Each call returns a new random UUID as a hyphenated string.
 */
package com.selvimex.core.android.proposition.util;

import java.util.UUID;

public class UuidGenerator {

    public String generate(){
       return UUID.randomUUID().toString();
    }
}
