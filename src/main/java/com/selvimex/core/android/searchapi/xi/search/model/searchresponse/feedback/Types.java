package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.feedback;

/**
 * The feedback types of a number; the app reads none of them.
 */
public class Types {
}
