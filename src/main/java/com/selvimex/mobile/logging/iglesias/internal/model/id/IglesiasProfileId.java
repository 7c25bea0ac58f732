/*
 * Gives the profile id its own type over IglesiasId, built either from a stored string or from
 * LENGTH random characters.
 */
package com.selvimex.mobile.logging.iglesias.internal.model.id;

import app.location.RandomStringGenerator;

/** Names the user (the install) across sessions. */
public class IglesiasProfileId extends IglesiasId {
    public IglesiasProfileId(String id) {
        super(id);
    }

    public IglesiasProfileId(RandomStringGenerator generator) {
        super(generator);
    }
}
