// Stand-in for FrescoImageViewer: the image view of a viewer page. It shows its image whole and
// keeps the image's proportions once the size is known; it does not zoom.
package com.stfalcon.frescoimageviewer.drawee;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {
    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int imageWidth, int imageHeight) {
        if (imageWidth > 0 && imageHeight > 0) setAspectRatio((float) imageWidth / imageHeight);
    }
}
