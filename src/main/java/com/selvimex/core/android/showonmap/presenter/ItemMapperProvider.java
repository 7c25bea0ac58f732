/*
 * A DropPinView that also supplies an RxJava function turning a value of type V into a keyed
 * result collection of T items.
 */
package com.selvimex.core.android.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.presenter.DropPinView;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;

import rx.functions.Func1;

public interface ItemMapperProvider<T, V> extends DropPinView<T> {
    Func1<V, KeyedResultCollection<T>> getItemMapper();
}
