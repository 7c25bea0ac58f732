/*
 * A composite view inflated from add_photo_btn that shows a local photo file and fades a separate
 * icon in or out. The photoAdded flag gates both transitions: onPhotoAdded runs the red tint and
 * fade-in only when the flag goes from false to true, and resetPhoto runs the fade-out only when
 * it goes from true to false. showPhoto hides the description, shows the image view, clears the
 * flag through resetPhoto, then has the application's Picasso instance load the file into
 * addedPhoto. Each transition replaces the shared animatorSet, pausing the previous set first if
 * it is still running.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.animation.ViewAnimations;
import com.selvimex.core.android.util.animation.AnimatorUtils;
import com.selvimex.core.android.util.animation.AnimatorUtils.AnimDuration;

import java.io.File;

public class AddPhotoButton extends RelativeLayout
{
    private ImageView addedPhoto;
    private ClickableTextView addPhotoDesc;
    private ImageView missingPhotoIcon;
    private boolean photoAdded;
    
    /**
     * Replaced by every show/hide call; created in init so the isRunning checks never meet null.
     */
    private AnimatorSet animatorSet;

    public AddPhotoButton(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AddPhotoButton(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    
    public void hideMissingIcon()
    {
        // Pausing stops the earlier set so it does not keep animating the same icon alongside the
        // new one.
        if (animatorSet.isRunning())
            animatorSet.pause();
        animatorSet = new AnimatorSet();
        final ObjectAnimator fadeOut = AnimatorUtils.fadeOutWithDuration(missingPhotoIcon, AnimDuration.MEDIUM, null);
        animatorSet.play(fadeOut);
        animatorSet.start();
    }

    void init(final Context context, final AttributeSet attrs, final int defStyle)
    {
        // Inflating into this makes the layout's views children of the button, so the lookups
        // below search them.
        inflate(context, R.layout.add_photo_btn, this);
        addedPhoto = (ImageView)findViewById(app.resources.ResourceIds.added_photo);
        addPhotoDesc = (ClickableTextView)findViewById(app.resources.ResourceIds.add_photo_desc);
        missingPhotoIcon = (ImageView)findViewById(app.resources.ResourceIds.missing_photo_icon);
        animatorSet = new AnimatorSet();
    }

    public void onPhotoAdded()
    {
        // A second call while the flag is already set does nothing, so the fade-in is not
        // restarted.
        if (photoAdded) 
            return;
        photoAdded = true;
        showMissingIcon();
    }

    public void showPhoto(final String photoLocalUrl)
    {
        addPhotoDesc.setVisibility(View.GONE);
        addedPhoto.setVisibility(View.VISIBLE);
        // Clears photoAdded so a later onPhotoAdded animates again; if the flag was already false
        // nothing is animated.
        resetPhoto();
        // The string is wrapped in a File, so it must be a filesystem path, not a URI.
        CoreApplication.getPicasso().load(new File(photoLocalUrl))
                .into(addedPhoto);
    }
    
    public void showMissingIcon()
    {
        if (animatorSet.isRunning())
            animatorSet.pause();
        animatorSet = new AnimatorSet();
        final ValueAnimator fadeRed = ViewAnimations.createColorFilterAnimator(missingPhotoIcon, Color.RED);
        final ObjectAnimator fadeIn = AnimatorUtils.fadeInWithDuration(missingPhotoIcon, AnimDuration.MEDIUM, null);
        // Both run at once: the icon's colour filter moves to red while it fades in.
        animatorSet.play(fadeRed).with(fadeIn);
        animatorSet.start();
    }

    public void resetPhoto()
    {
        if (!photoAdded)
            return;
        photoAdded = false;
        hideMissingIcon();
    }
}
