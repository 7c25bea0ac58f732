package com.selvimex.core.android.search.model;

/**
 * Empty marker object.
 */

public class SearchEmptyMarker {

}
