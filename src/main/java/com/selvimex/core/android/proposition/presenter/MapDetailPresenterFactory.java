package com.selvimex.core.android.proposition.presenter;

/**
 * Factory that builds a MapDetailPresenter with no arguments; its repositories are injected
 * afterwards.
 */
public final class MapDetailPresenterFactory implements g.c.c_2<MapDetailPresenter> {
  public static MapDetailPresenter create() {
    return new MapDetailPresenter();
  }
}
