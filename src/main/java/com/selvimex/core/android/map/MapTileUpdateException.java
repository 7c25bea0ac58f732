/*
 * Checked exception that carries only a message. The fixed serialVersionUID keeps its serialized
 * form stable.
 */
package com.selvimex.core.android.map;

public class MapTileUpdateException extends Exception {
    private static final long serialVersionUID = 1200247805961303729L;

    public MapTileUpdateException(String message) {
        super(message);
    }
}
