/*
 * Shows one ad creative at a time in a child WebView and can reload it on a timer. loadAd stores
 * the request and hands it to an AdRequestTask on one background executor shared by every AdView.
 * The resulting Creative passes through onPreLoad and is then posted to the main looper, where
 * onLoad replaces the WebView and loads the HTML. When the page finishes, a relayout is posted so
 * onMeasure and onLayout can size the web view to the creative's aspect ratio, centre it, and
 * scale non-responsive creatives with a CSS transform. Link taps never navigate the ad's WebView;
 * onOpen sends them elsewhere.
 */
package com.altetra.android.display;

import com.selvimex.core.android.R;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import static com.altetra.android.display.LogUtils.LOGD;
import static com.altetra.android.display.LogUtils.LOGE;

/**
 * {@link android.view.View} that displays ads.
 */
public class AdView extends FrameLayout {
    private static final String TAG = LogUtils.makeLogTag(AdView.class);

    private static final int DEFAULT_PRELOAD_COUNT = 0;

    private static final int DEFAULT_REFRESH_INTERVAL = 0;

    private static final String META_DATA_USE_INTERNAL_BROWSER = "com.altetra.android.display.USE_INTERNAL_BROWSER";

    /**
     * Static, so every AdView shares one main-looper handler for callbacks and one worker thread;
     * ad requests from all views therefore run one after another, in the order they were
     * submitted.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    /**
     * A per-view handler kept apart from HANDLER, so destroy can clear every pending refresh of
     * this view with removeCallbacksAndMessages(null) without touching callbacks posted for other
     * views.
     */
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance for the view's lifetime, so removeCallbacks can find and cancel the pending
     * refresh before a new one is posted.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable();
    private final boolean useInternalBrowser;
    private final String userAgent;
    private final String easUid;
    private final String usi;
    private AdRequest request;
    private AdCache storage;
    private AdListener listener;
    private int mPreloadCount = DEFAULT_PRELOAD_COUNT;
    private int mRefreshIntervalSeconds = DEFAULT_REFRESH_INTERVAL;
    /**
     * Set once a load runs with a positive refresh interval; pause leaves it set so resume can
     * reschedule, and only destroy clears it.
     */
    private boolean mIsRunning = false;
    private BrowserDialog browserDialog;
    private WebView webView;
    private int webViewWidth;
    private int webViewHeight;
    private Creative creative;

    private boolean hardwareAccelerationEnabled = true;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LOGD(TAG, "onPageFinished [url=" + url + "]");

            // onMeasure sizes the web view from the creative, so a new layout pass is requested
            // once the page is ready.
            postRequestLayout();

            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps every link tap out of the ad's own WebView; onOpen decides
            // where the URL goes instead.
            onOpen(Uri.parse(url));
            return true;
        }
    };

    /**
     * Creates an ad view for the specified context.
     *
     * @param context the context hosting the {@link AdView}
     */
    public AdView(Context context) {
        this(context, null);
    }

    /**
     * Creates an ad view for the specified context and attribute set. It might be inflated from a
     * layout.
     *
     * @param context the context hosting the {@link AdView}
     * @param attrs   the attributes for the view inflation
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the app manifest's meta-data; false when the flag or the meta-data is absent.
        useInternalBrowser = ContextUtils.getBooleanMetaData(context,
                META_DATA_USE_INTERNAL_BROWSER, false);
        // A throwaway WebView is created only to read the device's default user agent, which every
        // request then carries.
        userAgent = new WebView(context).getSettings().getUserAgentString();
        easUid = ContextUtils.getEasUid(context);
        usi = ContextUtils.getUDID(context);


        // XML attributes override the defaults before any load, so an interval or preload count
        // set in the layout already applies to the automatic load below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        mRefreshIntervalSeconds = array.getInt(R.styleable.AdView_refreshInterval,
                mRefreshIntervalSeconds);
        mPreloadCount = array.getInt(R.styleable.AdView_preloadCount, mPreloadCount);
        String baseUrl = ContextUtils.getString(context, array, R.styleable.AdView_baseUrl);
        String campaignId = ContextUtils.getString(context, array, R.styleable.AdView_campaignId);
        String contentUnitId = ContextUtils.getString(context, array, R.styleable.AdView_contentUnitId);
        array.recycle();

        // An ad starts loading from the constructor only when the layout supplies a base URL;
        // otherwise the caller must call loadAd.
        if (!TextUtils.isEmpty(baseUrl)) {
            loadAd(new AdRequest.Builder()
                    .setBaseUrl(baseUrl)
                    .setCampaignId(campaignId)
                    .setContentUnitId(contentUnitId)
                    .build());
        }
    }

    @TargetApi(19)
    private void evaluateJavascript(String script) {
        // Runs the script by loading it as a javascript: URL into the current page, so webView
        // must already exist.
        webView.loadUrl(script);
    }

    private void onError(int errorCode) {
        LOGE(TAG, "Error [errorCode=" + errorCode + "]");
        if (listener != null) {
            // Listener calls always reach the main thread: directly when already on it, otherwise
            // posted through HANDLER, where the listener field is read again when the runnable
            // runs.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                listener.onError(errorCode);
            } else {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(errorCode);
                    }
                });
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onLoad(Creative creative) {
        // The old creative and sizes are cleared and the previous WebView is destroyed rather than
        // reused, so nothing from the last ad carries over to the new one.
        reset();

        if (webView != null) {
            removeAllViews();
            webView.destroy();
            webView = null;
        }

        webView = new WebView(getContext());
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(webView, params);

        // A loaded ad is what makes the view visible; InterstitialAd.show checks this visibility
        // before showing its dialog.
        setVisibility(VISIBLE);
        this.creative = creative;
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // The request URL is used as the base URL, so relative links and resources in the
        // creative's HTML resolve against the ad server address.
        webView.loadDataWithBaseURL(request.buildUrl(), creative.getData(), "text/html", "UTF-8", null);
    }

    private void postRequestLayout() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Zero sizes make onLayout skip scaling until onMeasure has recomputed them for the new
     * creative.
     */
    private void reset() {
        creative = null;
        webViewWidth = 0;
        webViewHeight = 0;
    }

    private void scaleAd() {
        LOGD(TAG, "scaleAd");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int campWidth = creative.getCampaignWidth();
        // Example: a web view 720 px wide at density 2.0 is 360 dp; for a campaign 320 wide the
        // scale is 360 / 320 = 1.125. The HTML template puts the transform origin at the top-left,
        // so the ad grows right and down.
        double scale = (double) ContextUtils.toDensityIndependetPixels(webViewWidth, metrics) / campWidth;
        evaluateJavascript(String.format("javascript:(function() { document.body.style.webkitTransform = 'scale(%s)'; })();", scale));
    }

    /**
     * Destroys the {@link AdView} and loaded content.
     */
    public void destroy() {
        if (browserDialog != null && browserDialog.isShowing()) {
            browserDialog.dismiss();
        }

        if (webView != null) {
            reset();
            removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Clearing mIsRunning makes a later resume do nothing; only a new loadAd with a positive
        // interval starts refreshing again.
        if (mIsRunning) {
            mRefreshHandler.removeCallbacksAndMessages(null);
        }

        mIsRunning = false;
    }

    /**
     * Returns the number of ads prefetched and cached.
     *
     * @return the preload count
     */
    public int getPreloadCount() {
        return mPreloadCount;
    }

    /**
     * Returns the actual internal web view.
     *
     * @return a web view
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns <code>true</code> if an ad is loaded.
     *
     * @return if an ad is loaded
     */
    public boolean isLoaded() {
        // True as soon as onLoad has created a web view, before its page has finished; false
        // before the first result and after destroy.
        return this.webView != null;
    }

    boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Loads an ad specified by the request.
     *
     * @param request the request parameters
     */
    public final void loadAd(final AdRequest request) {
        this.request = request;
        // A fresh AdCache is built on every call, including each periodic refresh, tied to this
        // request.
        this.storage = new AdCache(getContext(), request);

        request.setUserAgent(userAgent);
        request.setUsi(usi);
        request.setEasUid(easUid);

        // Error code 1 means the request has no base URL; nothing is submitted then, but the
        // refresh timer below is still armed when an interval is set.
        if (request.getBaseUrl() == null) {
            onError(1);
        } else {
            LOGD(TAG, "Load ad [requestUrl=" + request.buildUrl() + "]");
            EXECUTOR.submit(new AdRequestTask(getContext(), storage, request, mPreloadCount) {

                @Override
                public void onError(int errorCode) {
                    AdView.this.onError(errorCode);
                }

                @Override
                public void onResult(final Creative creative) {
                    // onPreLoad runs on whatever thread delivers onResult, before the hop to the
                    // main looper; onLoad itself always runs on the main thread.
                    creative.setData(AdView.this.onPreLoad(creative.getData()));

                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            AdView.this.onLoad(creative);
                        }
                    });
                }

            });

        }

        // Every loadAd cancels the pending refresh and schedules the next, and refresh calls
        // loadAd, forming a loop; an interval of 30 gives a load every 30000 ms, counted from the
        // previous loadAd call, not from when the ad finished.
        if (mRefreshIntervalSeconds > 0) {
            mIsRunning = true;
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            mRefreshHandler.postDelayed(mRefreshRunnable, mRefreshIntervalSeconds * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the refresh timer but keeps mIsRunning set; nothing here resumes it on
        // reattach, so the host must call resume.
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent check skips positioning if the web view is no longer a child of this view.
        if (webView != null && webView.getParent() == this) {
            // Centres the web view: in a 360x100 view with a 256x40 web view the bounds are left
            // 52, top 30, right 308, bottom 70. Before any creative both sizes are 0 and the web
            // view collapses to a point in the centre.
            webView.layout(
                    (getWidth() - webViewWidth) / 2,
                    (getHeight() - webViewHeight) / 2,
                    (getWidth() + webViewWidth) / 2,
                    (getHeight() + webViewHeight) / 2
            );

            // Responsive creatives lay themselves out; others are scaled only once both sizes are
            // known.
            if (webViewWidth != 0 && webViewHeight != 0 && creative != null && !creative.isResponsive()) {
                scaleAd();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Without both a web view and a creative the view measures 0x0.
        int width = 0;
        int height = 0;

        this.webViewWidth = 0;
        this.webViewHeight = 0;

        if (webView != null && creative != null) {
            // Width is the spec size whatever its mode, and the height follows the campaign's
            // aspect ratio: 360 wide with a 320x50 campaign gives 360 * 50 / 320 = 56.25,
            // truncated to 56.
            width = MeasureSpec.getSize(widthMeasureSpec);
            webViewWidth = width;
            webViewHeight = (int) (width * ((double) creative.getCampaignHeight() / (double) creative.getCampaignWidth()));

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (heightMode) {
                // EXACTLY keeps the given height and shrinks a taller ad to fit: with height 40
                // the ad becomes 40 high and 40 * 320 / 50 = 256 wide, and onLayout centres it in
                // the spare space.
                case MeasureSpec.EXACTLY:
                    height = MeasureSpec.getSize(heightMeasureSpec);
                    if (webViewHeight > height) {
                        webViewHeight = height;
                        webViewWidth = (int) (height * ((double) creative.getCampaignWidth() / (double) creative.getCampaignHeight()));
                    }
                    break;
                // AT_MOST fits the ad the same way, then wraps the view's height to the ad's
                // height.
                case MeasureSpec.AT_MOST:
                    height = MeasureSpec.getSize(heightMeasureSpec);
                    if (webViewHeight > height) {
                        webViewHeight = height;
                        webViewWidth = (int) (height * ((double) creative.getCampaignWidth() / (double) creative.getCampaignHeight()));
                    }
                    height = webViewHeight;
                    break;
                // UNSPECIFIED takes the ad's height as it is; falling into default only breaks
                // out.
                case MeasureSpec.UNSPECIFIED:
                    height = webViewHeight;
                default:
                    break;
            }
        }

        LOGD(TAG, "setMeasuredDimension: " + width + "x" + height);

        setMeasuredDimension(width, height);
    }

    /**
     * Routes a link by scheme: web links go to the in-app dialog when the manifest flag is set,
     * otherwise to an external ACTION_VIEW; tel opens the dialer, sms opens a compose screen, and
     * any other scheme is offered to whichever app handles it.
     */
    void onOpen(final Uri uri) {
        String scheme = uri.getScheme();
        if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
            if (useInternalBrowser) {
                // Posted to this view's queue so the dialog is built on the UI thread; the new
                // dialog replaces the reference to any earlier one.
                post(new Runnable() {
                    @Override
                    public void run() {
                        browserDialog = new BrowserDialog(getContext(), uri);
                        browserDialog.show();
                    }
                });
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the context is not necessarily an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                getContext().startActivity(intent);
            }
        } else if (TextUtils.equals("tel", scheme)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            startActivityIfHandled(intent, uri);
        } else if (TextUtils.equals("sms", scheme)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            startActivityIfHandled(intent, uri);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityIfHandled(intent, uri);
        }
    }

    /** A link that no app on the device handles is logged, not thrown. */
    private void startActivityIfHandled(Intent intent, Uri uri) {
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGE(TAG, "No activity to open [uri=" + uri + "]");
        }
    }

    /**
     * Pauses periodical refresh.
     */
    public void pause() {
        // Only removes the pending callback; mIsRunning stays true so resume can restart, and a
        // load already submitted still completes.
        if (mIsRunning) {
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    /**
     * Loads a new ad.
     */
    public void refresh() {
        loadAd(request);
    }

    /**
     * Resumes periodical refresh.
     */
    public void resume() {
        if (mIsRunning) {
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            // With an ad already loaded the full interval is waited again; with none, a load
            // starts at once with delay 0.
            int delay = isLoaded() ? mRefreshIntervalSeconds * 1000 : 0;
            mRefreshHandler.postDelayed(mRefreshRunnable, delay);
        }
    }

    /**
     * Sets the ad listener.
     *
     * @param listener an ad listener
     */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Hardware acceleration is enabled by default.
     *
     * @param enable <code>true</code> to enable
     */
    public void setEnableHardwareAcceleration(boolean enable) {
        this.hardwareAccelerationEnabled = enable;
    }

    /**
     * Enables ad prefetching and caching.
     *
     * @param preloadCount the preload count. 0 means disabled
     */
    public void setPreloadCount(int preloadCount) {
        // Negative counts become 0, for example -3 becomes 0; the value reaches the next
        // AdRequestTask, not one already running.
        mPreloadCount = Math.max(0, preloadCount);
    }

    /**
     * Sets duration between ad refresh requests. Set at <code>0</code> to disable periodical
     * refresh.
     * <p>This can also be set from XML layouts with the {@code refreshInterval} attribute.
     *
     * @param refreshIntervalSeconds number of seconds to wait between refreshes
     */
    public void setRefreshInterval(int refreshIntervalSeconds) {
        // Read only by loadAd, so a change takes effect at the next load; with 0 or less, a
        // refresh already scheduled still fires once and then nothing is rescheduled.
        this.mRefreshIntervalSeconds = refreshIntervalSeconds;
    }

    /**
     * Hook for subclasses to rewrite the assembled HTML before display; the default returns it
     * unchanged.
     */
    protected String onPreLoad(String data) {
        return data;
    }

    /**
     * Calls refresh with the last request, and that loadAd call schedules the next run.
     */
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            refresh();
        }
    }
}
