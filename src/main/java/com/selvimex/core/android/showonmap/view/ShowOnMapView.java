/*
 * Methods a show-on-map screen offers for showing loaded data of type T or errors.
 */
package com.selvimex.core.android.showonmap.view;

public interface ShowOnMapView<T> {
    void showData(T data);
    void showError(String message);
    void showServerDownError();
}
