/*
 * Gives the session id its own type over IglesiasId, built from a stored string or from LENGTH
 * random characters.
 */
package com.selvimex.mobile.logging.iglesias.internal.model.id;

import app.location.RandomStringGenerator;

/** Names one visit of the user. */
public class IglesiasSessionId extends IglesiasId {
    public IglesiasSessionId(String id) {
        super(id);
    }

    public IglesiasSessionId(RandomStringGenerator generator) {
        super(generator);
    }
}
