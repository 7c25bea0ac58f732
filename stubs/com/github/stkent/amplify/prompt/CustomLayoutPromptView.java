// Stand-in for the Amplify feedback prompt library: the prompt view shows the children its layout
// gives it; Amplify binds the buttons with the ids amplify_positive_button and
// amplify_negative_button when they are present.
package com.github.stkent.amplify.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomLayoutPromptView extends FrameLayout {
    public CustomLayoutPromptView(Context context) {
        super(context);
    }

    public CustomLayoutPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
