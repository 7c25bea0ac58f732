/*
 * Creates a MapDetailPresenter whose injected fields stay unset until injection runs.
 */
package com.selvimex.core.android.proposition.presenter;

public abstract class MapDetailPresenterFactory implements dagger.internal.Factory<MapDetailPresenter> {
  public static MapDetailPresenter create() {
    return new MapDetailPresenter();
  }
}
