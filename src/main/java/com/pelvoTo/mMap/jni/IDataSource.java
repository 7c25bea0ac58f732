/*
 * Describes a source that myVR registers by name, URL protocol prefixes, cache flag and thread
 * count.
 */
package com.pelvoTo.mMap.jni;

public interface IDataSource {
    String[] protocols();
    String name();
    boolean saveToCahce();
    int numberOfThreads();
}
