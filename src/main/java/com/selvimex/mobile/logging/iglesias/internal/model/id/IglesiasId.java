/*
 * Wraps an event id string. The generator constructor asks for a LENGTH-character random string,
 * and toString returns the bare id, so the id can be joined into a path or parameter as it is.
 */
package com.selvimex.mobile.logging.iglesias.internal.model.id;

import app.location.RandomStringGenerator;

/**
 * A random 32-digit hex id, as the pixel endpoint takes it in its path.
 */
public class IglesiasId {
    static final int LENGTH = 32;
    private final String id;

    public IglesiasId(String id) {
        this.id = id;
    }

    public IglesiasId(RandomStringGenerator generator) {
        this(generator.randomString(LENGTH));
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
