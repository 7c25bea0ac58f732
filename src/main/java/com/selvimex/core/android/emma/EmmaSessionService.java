/*
 * Android service that owns one EmmaSession and builds it once the communication manager service
 * is connected. onCreate binds to CommunicationManagerService and registers sessionUpdater. When
 * sessionUpdater runs, createSession wires the session's collaborators, and notifyChanged tells
 * clients that a new session exists. Until then getSession returns null.
 */
package com.selvimex.core.android.emma;

import android.content.Intent;

import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.util.AsyncAssetLoader;
import com.selvimex.core.android.util.AsyncFileLoader;
import com.selvimex.core.android.util.AsyncFileSaver;
import com.selvimex.core.android.util.TimeSource;
import com.selvimex.shared.object.service.ServiceBinder;
import com.selvimex.shared.object.service.SharedObjectService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EmmaSessionService extends SharedObjectService<EmmaSessionService> {

	private EmmaSession session;
	private EmmaConfigurationProvider configurationProvider;
	private ServiceBinder<CommunicationManagerService> communicationBinder;

	private Runnable sessionUpdater = new Runnable() {

		@Override
		public void run() {
			session = createSession();
			notifyChanged();
		}
	};

	private EmmaSession createSession() {
		CommunicationManagerService communications = communicationBinder.getService();

		TimeSource timeSource = new TimeSource() {
			@Override
			public long now() {
				return System.currentTimeMillis();
			}

		};

		EmmaSettingsStore settingsStore = new EmmaSettingsStore(this);
		// One worker thread with an unbounded queue, shared by every loader and the saver built
		// here, so their tasks run one at a time in submission order. DiscardPolicy drops any task
		// the pool rejects without raising an error.
		ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		threadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

		// The aggregator and the session each get their own JacksonEmmaMarshaller but share one
		// settings store.
		AppFeatureAggregator appFeatureProvider = new AppFeatureAggregator(new AsyncAssetLoader(this, threadPool), new JacksonEmmaMarshaller(), settingsStore);

		OfflineSettingsController offlineSettingsController = new OfflineSettingsController(this, new AsyncAssetLoader(this, threadPool), new AsyncFileLoader(this, threadPool),
				new AsyncFileSaver(this, threadPool));
		return new EmmaSession(timeSource, communications.getManager(), new JacksonEmmaMarshaller(), offlineSettingsController, configurationProvider.getConfiguration(), settingsStore,
				appFeatureProvider);
	}

	public EmmaSession getSession() {
		return session;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		configurationProvider = new EmmaConfigurationProvider(this);

		communicationBinder = new ServiceBinder<CommunicationManagerService>(this, new Intent(this, CommunicationManagerService.class));
		communicationBinder.runWhenConnected(sessionUpdater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the binding made in onCreate.
		communicationBinder.unbind();
	}
}
