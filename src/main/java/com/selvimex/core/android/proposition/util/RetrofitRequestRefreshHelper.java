package com.selvimex.core.android.proposition.util;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.login.token.TokenManager;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;

/**
 * Helper class for wrapping requests to retrofit that can fail due
 * to invalid tokens. When a request fails the token is refreshed and,
 * if the refresh succeeds, the request given by the callback is reattempted.
 */
public class RetrofitRequestRefreshHelper<V>{
    /**
     * Token manager
     */
    private TokenManager loginManager;

    /**
     * Callback set to be notified with the success or failure
     * of the API call
     */
    private Callback<V> callback = new Callback<V>() {
        // Placeholder callback so a helper used before setCallback logs an error instead of
        // throwing on a null callback.
        @Override
        public void onSuccess(V result) {
            CoreLog.error(logTag, "Callback not set");
        }

        @Override
        public Observable<V> getRetryObservable() {
            CoreLog.error(logTag, "Callback not set");
            // Returning null here means a retry after a successful token refresh fails when it
            // tries to subscribe.
            return null;
        }

        @Override
        public void onError(Throwable error) {
            CoreLog.error(logTag, "Callback not set");
        }
    };

    /**
     * Tag used for logging
     */
    private static final String logTag = RetrofitRequestRefreshHelper.class.getSimpleName();

    /**
     * Subscriber of the original request, refreshes the token on error
     */
    private RefreshSubscriber refreshSubscriber;

    private ForwardSubscriber forwardSubscriber;

    /**
     * Creates a new instance and set the manager necessary for refreshing the token
     * @param loginManager manager used to refresh the token
     */
    public RetrofitRequestRefreshHelper(TokenManager loginManager){
        this.loginManager = loginManager;
    }

    /**
     * Each call creates fresh subscribers, so the helper only tracks the most recent request.
     */
    public void execute(Observable<V> observable) {
        forwardSubscriber = new ForwardSubscriber();
        refreshSubscriber = new RefreshSubscriber(forwardSubscriber);

        observable.subscribe(refreshSubscriber);
    }

    /**
     * Callback to use when we get either a success or a failure response of the API call
     * @param callback callback to set
     */
    public void setCallback(Callback<V> callback) {
        this.callback = callback;
    }

    /**
     * Callback to use when the observable is done
     * @param <V> type of result
     */
    public interface Callback<V>{
        void onSuccess(V result);
        void onError(Throwable error);
        Observable<V> getRetryObservable();
    }

    /**
     * Subscribes to the first attempt. Values go straight to the callback; an error triggers one
     * token refresh and a single retry.
     */
    private class RefreshSubscriber extends Subscriber<V> {

        private Subscriber<V> downstream;

        public RefreshSubscriber(Subscriber<V> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onCompleted() {

        }

        /**
         * The retry is subscribed with the forwarding subscriber, not with this one, so a failed
         * retry goes to onError and never refreshes again.
         */
        @Override
        public void onError(Throwable e) {
            try{
                //The refresh token may cause a retrofit error, we need to be aware of that.
                if(loginManager.refreshToken()){
                    callback.getRetryObservable().subscribe(this.downstream);
                }else{
                    // A refresh that returns false is reported as TokenRefreshException instead of
                    // the original request error.
                    callback.onError(new TokenRefreshException());
                }
            }catch(RetrofitError refreshError){
                // If the refresh itself throws a RetrofitError, the caller gets the original
                // request error, not the refresh error.
                callback.onError(e);
            }
        }

        @Override
        public void onNext(V proposition) {
            callback.onSuccess(proposition);
        }
    }

    /**
     * Subscribes to the retried request and passes its results and errors straight to the callback
     * without another refresh.
     */
    private class ForwardSubscriber extends Subscriber<V>{
        @Override
        public void onCompleted() {}
        @Override
        public void onError(Throwable e) {
            callback.onError(e);
        }
        @Override
        public void onNext(V user) {
            callback.onSuccess(user);
        }
    }

    /**
     * Passed to onError when refreshToken() returns false; the message is fixed.
     */
    public static class TokenRefreshException extends Exception{
        @Override
        public String getMessage(){
            return "Token refresh failed";
        }
    }
}
