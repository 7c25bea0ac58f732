/*
 * Binds the seven tip detail views of AbstractTipDetailFragment by id in the constructor and
 * clears them in unbind. findRequiredViewAsType fails when a view is missing from the layout or
 * has the wrong type. Each binding can be unbound once, because a second unbind call throws.
 */
package com.selvimex.core.android.proposition.generic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvimex.core.android.widget.RoundedStatMapView;


public class AbstractTipDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private AbstractTipDetailFragment target;

    public AbstractTipDetailFragment_ViewBinding(AbstractTipDetailFragment target, View source) {
        this.target = target;

        target.previewTipUserAvatar = Utils.findRequiredViewAsType(source, app.resources.ResourceIds.preview_tip_user_avatar, "field 'previewTipUserAvatar'", ImageView.class);
        target.previewTipUserName = Utils.findRequiredViewAsType(source, app.resources.ResourceIds.preview_tip_user_name, "field 'previewTipUserName'", TextView.class);
        target.previewTipTitle = Utils.findRequiredViewAsType(source, app.resources.ResourceIds.preview_tip_title, "field 'previewTipTitle'", TextView.class);
        target.previewTipDesc = Utils.findRequiredViewAsType(source, app.resources.ResourceIds.preview_tip_desc, "field 'previewTipDesc'", TextView.class);
        target.previewTipImage = Utils.findRequiredViewAsType(source, app.resources.ResourceIds.preview_tip_image, "field 'previewTipImage'", ImageView.class);
        target.previewTipMap = Utils.findRequiredViewAsType(source, app.resources.ResourceIds.preview_tip_map, "field 'previewTipMap'", RoundedStatMapView.class);
        target.previewTipDate = Utils.findRequiredViewAsType(source, app.resources.ResourceIds.preview_tip_date, "field 'previewTipDate'", TextView.class);
    }

    @Override
    public void unbind() {
        AbstractTipDetailFragment target = this.target;
        // A repeated unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the fragment outlive its view hierarchy without
        // holding on to it.
        target.previewTipUserAvatar = null;
        target.previewTipUserName = null;
        target.previewTipTitle = null;
        target.previewTipDesc = null;
        target.previewTipImage = null;
        target.previewTipMap = null;
        target.previewTipDate = null;
    }
}
