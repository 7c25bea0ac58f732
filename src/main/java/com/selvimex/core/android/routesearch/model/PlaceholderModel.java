/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.selvimex.core.android.routesearch.model;

public class PlaceholderModel {

}
