/*
 * Exposes camera position changes as an RxJava Observable of change options.
 */
package com.selvimex.core.android.location2;

import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;

import rx.Observable;

public interface CameraChangeSource {

	Observable<CameraPositionChangeOptions> observeCameraChanges();

}
