/*
 * Runs one reverse-geocoding lookup. The repository fetch for a point is mapped to an AddressUI,
 * subscribed on the task executor and delivered on the main scheduler to the caller's subscriber.
 */
package com.selvimex.core.android.feature.address.usecase;

import com.selvimex.core.android.cache.Fetcher;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.proposition.selectaddress.model.ui.AddressUI;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddressLookupUseCase extends BasePresenter {

	Fetcher<GeoPoint, RevGeocodeResponse> repository;

	public AddressLookupUseCase(
		  TaskExecutor taskExecutor,
		  SchedulerProvider schedulers,
		  RevGeocodeRepository repository) {
		super(taskExecutor, schedulers);
		this.repository = repository;
	}

	public void execute(
		  GeoPoint location,
		  Func1<RevGeocodeResponse, AddressUI> mapper,
		  Subscriber<AddressUI> subscriber
	) {
		// The inherited subscriptions field is overwritten on each call and so holds only the
		// latest lookup. An error from fetch or mapper reaches the subscriber's onError.
		subscriptions = repository.fetch(location)
				.map(mapper)
				.subscribeOn(Schedulers.from(executor))
				.observeOn(schedulers.mainScheduler())
				.subscribe(subscriber)
		;
	}
}
