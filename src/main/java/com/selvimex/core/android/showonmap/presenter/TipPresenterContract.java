/*
 * A DropPinView that can also start a search from a query string.
 */
package com.selvimex.core.android.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.presenter.DropPinView;

public interface TipPresenterContract<T> extends DropPinView<T> {
    void search(String str);
}
