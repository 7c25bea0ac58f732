/*
 * Presenter for picking an address on a map. resume subscribes to camera changes from the position
 * source, and each change records its center and starts a reverse-geocoding lookup whose result
 * goes to the map view through AddressSubscriber. pause drops the camera subscription, and the
 * inherited destroy calls clear on the use case. setMapView and setPositionSource must be called,
 * and addressUseCase injected, before resume.
 */
package com.selvimex.core.android.feature.address.presenter;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.location2.CameraChangeSource;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.feature.address.callback.AddressSubscriber;
import com.selvimex.core.android.feature.address.callback.RevGeocodeToAddressMapper;
import com.selvimex.core.android.proposition.selectaddress.view.LocationSelectionView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectAddressMapPresenter extends BaseAddressPresenter implements Lifecycle {
	/**
	 * Null until the first camera change, so showCurrentCenter passes null to the view before
	 * then.
	 */
	private GeoPoint currentCenter;
	private CameraChangeSource positionSource;
	private Subscription positionSubscription;
	private LocationSelectionView mapView;

	SelectAddressMapPresenter() { }

	/**
	 * Accepts a null or already ended subscription, so pause and resume can come in any order.
	 */
	private void unsubscribeQuietly(Subscription subscription) {
		if (subscription != null) {
			if (!subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
	}

	public void showCurrentCenter() {
		mapView.onLocationSelected(currentCenter);
	}

	public void setMapView(LocationSelectionView view) {
		mapView = view;
	}

	@Override
	public void resume() {
		subscribeToPositions(positionSource);
	}

	public void setPositionSource(CameraChangeSource positionSource) {
		this.positionSource = positionSource;
	}

	@Override
	public void pause() { stopUpdates(); }

	public void subscribeToPositions(CameraChangeSource source) {
		// Dropping the previous subscription keeps repeated resume calls from leaving two camera
		// streams feeding lookups.
		unsubscribeQuietly(positionSubscription);
		positionSubscription =
				source
						.observeCameraChanges()
						.doOnNext(options -> currentCenter = options.getCenter())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new CameraPositionSubscriber())
		;
	}

	public void stopUpdates() {
		unsubscribeQuietly(positionSubscription);
	}

	private class CameraPositionSubscriber extends Subscriber<CameraPositionChangeOptions> {
		@Override
		public void onNext( CameraPositionChangeOptions cameraPositionChangeOptions ) {
			// Every camera change starts a new lookup; the use case keeps only the latest one's
			// subscription.
			addressUseCase.execute(
					  cameraPositionChangeOptions.getCenter(),
					  new RevGeocodeToAddressMapper(transformer),
					  new AddressSubscriber(mapView)
			);
		}

		@Override
		public void onCompleted() { }

		/**
		 * A camera stream error is ignored and ends updates until resume subscribes again.
		 */
		@Override
		public void onError( Throwable e ) { }
	}
}
