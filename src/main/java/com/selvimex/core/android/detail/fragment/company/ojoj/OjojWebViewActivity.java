/*
 * Fullscreen web view activity reused unchanged under its own class.
 */
package com.selvimex.core.android.detail.fragment.company.ojoj;

import com.selvimex.core.android.activity.FullscreenWebviewActivity;

public class OjojWebViewActivity extends FullscreenWebviewActivity {
}
