/*
 * Thrown when a creative's metadata comment is missing or unparseable.
 */
package com.altetra.android.display;

class MissingMetadataException extends RuntimeException {

    public MissingMetadataException() {
    }

    public MissingMetadataException(Throwable throwable) {
        super(throwable);
    }
}
