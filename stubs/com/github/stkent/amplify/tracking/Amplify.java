// Stand-in for the Amplify feedback prompt library: a small local replacement. The prompt is due
// until the user has answered it once (or always, when set to always show). "Yes" opens the app's
// store page, "no" opens a feedback mail; either answer is remembered.
package com.github.stkent.amplify.tracking;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.github.stkent.amplify.prompt.CustomLayoutPromptView;

public class Amplify {
    private static final String ANSWERED = "answered";
    private static Amplify sharedInstance;

    private final Application application;
    private String feedbackEmailAddress;
    private String packageName;
    private boolean alwaysShow;

    private Amplify(Application application) {
        this.application = application;
        packageName = application.getPackageName();
    }

    public static Amplify initSharedInstance(Application application) {
        sharedInstance = new Amplify(application);
        return sharedInstance;
    }

    public static Amplify getSharedInstance() {
        return sharedInstance;
    }

    public Amplify setFeedbackEmailAddress(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
        return this;
    }

    public Amplify setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Amplify setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** The one default rule kept here: a prompt the user has answered is not shown again. */
    public Amplify applyAllDefaultRules() {
        // Adds no rule here, unlike Amplify, whose default rules also wait out a cooldown after
        // install, update and crash.
        return this;
    }

    public boolean shouldPrompt() {
        return alwaysShow || !preferences().getBoolean(ANSWERED, false);
    }

    public void promptIfReady(CustomLayoutPromptView promptView) {
        if (!shouldPrompt()) return;
        promptView.setVisibility(View.VISIBLE);
        bind(promptView, "amplify_positive_button",
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        bind(promptView, "amplify_negative_button",
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmailAddress)));
    }

    private void bind(CustomLayoutPromptView promptView, String idName, Intent intent) {
        Context context = promptView.getContext();
        View button = promptView.findViewById(
                context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        if (button == null) return;
        button.setOnClickListener(v -> {
            preferences().edit().putBoolean(ANSWERED, true).apply();
            promptView.setVisibility(View.GONE);
            try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // No store or mail app on this device: the answer is still kept.
            }
        });
    }

    private SharedPreferences preferences() {
        return application.getSharedPreferences("amplify", Context.MODE_PRIVATE);
    }
}
