/*
 * Full-screen fragment that shows a Wikipedia page for a page id in a WebView, with a progress bar
 * and a close button. newInstance stores the id in the arguments, adds the fragment to the given
 * container with slide animations, and puts it on the back stack. onCreate reads the id back, and
 * onCreateView inflates the layout and loads the page URL. The close button pops the back stack,
 * and the WebView is paused and resumed with the fragment and destroyed in onDestroy.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseFragment;
import com.selvimex.core.android.intents.IntentUtils;


public class WikipediaFragment extends BaseFragment {

    public static final String CANONICAL_TAG = WikipediaFragment.class.getCanonicalName();
    public static final String TAG = WikipediaFragment.class.getName();
    /**
     * The key is prefixed with the class's canonical name so it cannot clash with other argument
     * keys.
     */
    public static final String PAGE_ID_KEY = CANONICAL_TAG + ".WIKIPEDIA_PAGE_ID_KEY";

    private long pageId;
    private WebView webView;
    private ProgressBar progressBar;
    private View closeButton;

    private void initWebView(View v) {
        webView = (WebView)v.findViewById(ResourceIds.ais_webview);
        // The progress bar stays visible on every progress report below 100 and is hidden once the
        // page reaches 100.
        webView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int progress){
                super.onProgressChanged(view, progress);

                if(progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript is on. Built-in zoom is enabled but its on-screen buttons are hidden, which
        // leaves pinch zoom.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // pageId has to be read in onCreate first, which the fragment lifecycle runs before
        // onCreateView.
        String url = IntentUtils.wikipediaUrl(pageId);
        webView.loadUrl(url);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The arguments must have been set through putPageIdArgument, as newInstance does; getLong
        // is called on them with no null check.
        pageId = getArguments().getLong(PAGE_ID_KEY);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the view is rebuilt, for example after returning from the back stack, the previous
        // WebView is destroyed before a new one is inflated.
        if(this.webView != null) {
            webView.destroy();
        }

        View v = inflater.inflate(R.layout.webview_fragment, null);
        progressBar = (ProgressBar) v.findViewById(ResourceIds.webview_progress_bar);
        closeButton = v.findViewById(ResourceIds.webview_close_btn);

        initWebView(v);
        return v;
    }

    @Override
    public void onDestroy() {

        if (webView != null) {
            webView.destroy();
            // Clearing the field keeps onCreateView's check from destroying the same WebView a
            // second time.
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused together with the fragment, so its page stops working in the
        // background.
        webView.onPause();
    }

    @Override
    public void onResume() {

        webView.onResume();
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This pops the newest back stack entry, which is this fragment's transaction while it is
        // on top.
        closeButton.setOnClickListener((v) -> {

            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();

        });
    }

    /**
     * Builds the fragment with its page id and adds it to containerID under TAG, on the back
     * stack, so the back key and the close button both remove it.
     */
    public static WikipediaFragment newInstance(BaseFragmentActivity activity, int containerID, long pageId) {

        WikipediaFragment fragment = new WikipediaFragment();
        putPageIdArgument(fragment, pageId);

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();

        // The four animations are enter, exit, pop enter and pop exit. Only entering slides in;
        // the other three slide out to the bottom.
        tx.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom);
        tx.add(containerID, fragment, TAG);
        tx.addToBackStack(TAG);
        // commit only schedules the transaction, so the returned fragment is not yet attached when
        // this method returns.
        tx.commit();

        return fragment;
    }

    private static void putPageIdArgument(WikipediaFragment fragment, long pageId) {
        Bundle args = new Bundle();
        args.putLong(PAGE_ID_KEY, pageId);

        fragment.setArguments(args);
    }

}
