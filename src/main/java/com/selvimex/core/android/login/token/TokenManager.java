/*
 * Holds the OAuth access token in memory and in a Realm table, and coordinates login, refresh and
 * logout. login runs a LoginTask on a shared AsyncExecutor that exchanges the intent's code for a
 * token, posts a LoginEvent and stores the token. logout clears memory at once, and a LogoutTask
 * deletes stored tokens and posts a LogoutEvent. A static read/write lock orders this work: the
 * tasks and refreshToken hold the write lock and getToken holds the read lock, so readers wait for
 * an in-flight login or refresh.
 */
package com.selvimex.core.android.login.token;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Intent;
import android.net.Uri;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.LoginApiClient;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.generic.thread.ThreadGuard;
import com.selvimex.core.android.login.api.AuthApi;
import com.selvimex.core.android.login.events.LoginEvent;
import com.selvimex.core.android.login.events.LogoutEvent;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.events.TitleVisibility;

import de.greenrobot.event.util.AsyncExecutor;

import app.resources.StringIds;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class TokenManager {
	public static final String TAG = "com.selvimex.core.android.login.c.a";

	/**
	 * Static, so all instances share one executor, which ensureExecutor creates lazily.
	 */
	private static AsyncExecutor executor;

	private AccessToken token;
	private boolean logoutPending;
	private final LoginApiClient config;
	/**
	 * Static, so every TokenManager instance shares one lock.
	 */
	public static final ReentrantReadWriteLock tokenLock = new ReentrantReadWriteLock();
	public static final ReentrantReadWriteLock.ReadLock readLock = tokenLock.readLock();
	public static final ReentrantReadWriteLock.WriteLock writeLock = tokenLock.writeLock();
	/**
	 * Starts with zero permits, and each LoginTask releases exactly one.
	 */
	private final Semaphore loginLocked = new Semaphore(0);

	public TokenManager(LoginApiClient config) {
		this.config = config;
	}

	private String getCodeFromIntent(Intent intent) {
		Uri data = intent.getData();
		// Gives null when the intent has no data URI or no code parameter.
		return data != null ? data.getQueryParameter("code") : null;
	}

	private void fetchToken(String code, String redirectUri, LoginSource source) {
		// Must run off the main thread because the auth API call returns the token synchronously.
		ThreadGuard.ensureBackgroundThread("Fetching token token");
		final AuthApi authApi = config.getAuthApi();
		try {
			// On a Retrofit failure the error is only logged, token keeps its previous value and
			// no LoginEvent is posted.
			token = authApi.fetchToken(code, "authorization_code", redirectUri, "");
			final LoginEvent event = new LoginEvent(source);
			CoreApplication.getEventBus().post(event);
			saveToken(token);
		} catch (RetrofitError e) {
			CoreLog.info(TAG, e.getMessage());
		}
	}

	private AccessToken loadStoredToken() {
		// While a logout is pending, stored tokens are ignored because LogoutTask may not have
		// deleted them yet.
		if (logoutPending) {
			return null;
		}

		Realm realm = RealmManager.getSelvimexDbConfig();
		AccessToken token = null;
		RealmResults<AccessToken> realmTokens = realm.where(AccessToken.class).findAll();
		if (!realmTokens.isEmpty()) {
			// copyFromRealm detaches the row so it stays usable after realm.close(), and only the
			// first row is used.
			token = realm.copyFromRealm(realmTokens.first());
		}
		realm.close();
		return token;
	}

	private void ensureExecutor() {
		if (executor == null) {
			executor = AsyncExecutor.create();
		}
	}

	public void login(Intent intent, String redirectUri, LoginSource source) {
		// Clearing the flag lets loadStoredToken read storage again.
		logoutPending = false;
		ensureExecutor();
		executor.execute(new LoginTask(intent, redirectUri, source));
		// Returns once the task holds the write lock, so that isLoggedIn waits for the login's outcome.
		loginLocked.acquireUninterruptibly();
	}

	public AccessToken getToken() {
		readLock.lock();
		try {
			// A null token is loaded from storage on demand; if nothing is stored or a logout is
			// pending, it stays null and is retried on the next call.
			if (token == null) {
				token = loadStoredToken();
			}
			return token;
		} finally {
			readLock.unlock();
		}
	}

	public boolean isLoggedIn() {
		// A pending logout reports false without touching storage.
		return !logoutPending && getToken() != null;
	}

	public void logout() {
		// Memory is cleared immediately, storage later by LogoutTask, and logoutPending covers the
		// gap between the two.
		token = null;
		logoutPending = true;
		ensureExecutor();
		executor.execute(new LogoutTask());
	}

	private void showProgress() {
		final String s = CoreApplication.getAppContext().getString(StringIds.login_in_progress);
		final TitleVisibility titleVisibility = new TitleVisibility(s, true);
		CoreApplication.getEventBus().post(titleVisibility);
	}

	private void hideProgress() {
		CoreApplication.getEventBus().post(new TitleVisibility(false));
	}

	class LoginTask implements AsyncExecutor.RunnableEx {
		private final Intent intent;
		private final String redirectUri;
		private final LoginSource source;

		public LoginTask(Intent intent, String redirectUri, LoginSource source) {
			this.intent = intent;
			this.redirectUri = redirectUri;
			this.source = source;
		}

		@Override
		public void run() {
			writeLock.lock();
			loginLocked.release();
			try {
				showProgress();
				String code = getCodeFromIntent(intent);
				// An intent without a code still shows and hides progress but leaves the token
				// unchanged.
				if (StringUtils.isNotEmpty(code)) {
					fetchToken(code, redirectUri, source);
				}
			} finally {
				// Because these run in finally, the progress title is hidden and the lock released
				// even if fetching throws.
				hideProgress();
				writeLock.unlock();
			}
		}
	}

	private void saveToken(AccessToken token) {
		Realm realm = RealmManager.getSelvimexDbConfig();
		realm.beginTransaction();
		// Deleting before inserting keeps at most one stored token.
		realm.where(AccessToken.class).findAll().deleteAllFromRealm();
		realm.copyToRealm(token);
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * @return true if refresh succeeded
	 */
	public boolean refreshToken() {
		writeLock.lock();
		try {
			ThreadGuard.ensureBackgroundThread("Refresh token");
			// A token that is not loaded yet is read from storage first.
			if (token == null) {
				token = loadStoredToken();
				if (token == null) {
					return false;
				}
			}
			String refreshToken = token.getRefreshToken();
			// Without a refresh token the session cannot be renewed, so the user is logged out.
			if (StringUtils.isEmpty(refreshToken)) {
				logout();
				return false;
			}

			final AuthApi authApi = config.getAuthApi();
			try {
				// On success the new token replaces both the in-memory and the stored copy.
				token = authApi.refreshToken(config.getClientId(), refreshToken, "");
				saveToken(token);
				return true;
			} catch (RetrofitError e) {
				// Any Retrofit failure logs out, which clears memory and schedules deletion from
				// storage.
				CoreLog.logThrowable(TAG, "error during token refresh", e);
				logout();
				return false;
			}
		} finally {
			writeLock.unlock();
		}
	}

	class LogoutTask implements AsyncExecutor.RunnableEx {
		@Override
		public void run() {
			// Deletion happens under the write lock, so no getToken or refresh runs while rows are
			// removed.
			writeLock.lock();
			try {
				Realm realm = RealmManager.getSelvimexDbConfig();
				realm.beginTransaction();
				realm.delete(AccessToken.class);
				realm.commitTransaction();
				realm.close();
			} finally {
				// These steps run in finally, so the event is posted and stored tokens become
				// readable again even if deletion fails.
				CoreApplication.getEventBus().post(new LogoutEvent());
				logoutPending = false;
				writeLock.unlock();
			}
		}
	}
}
