/*
 * Connects a DropPinEventDetailFragment to the views inside an inflated layout and disconnects it
 * again. The constructor looks up each view by resource id in the source view and writes it
 * straight into the fragment's package-private fields, so the fragment can use them once this
 * object exists. unbind clears the same fields and drops the fragment reference. It can run only
 * once, and the object cannot be bound again.
 */
package com.selvimex.core.android.proposition.details.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ResourceIds;

import com.selvimex.core.android.generic.SelvimexIconTextView;
import com.selvimex.core.android.proposition.details.widget.IncrementDecrementOnceAsyncBtn;
import com.selvimex.core.android.widget.DateLabel;
import com.selvimex.core.android.widget.RoundedStatMapView;
import com.selvimex.core.android.widget.StatusBarPlug;
import com.flaviofaria.kenburnsview.KenBurnsView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class DropPinEventDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to detect a second call.
   */
  private DropPinEventDetailFragment target;

  /**
   * Every lookup is required. If an id is missing from source, or a view has a different type,
   * Utils throws and names the field given in the quoted description, so the layout must contain
   * all nineteen views.
   */
  public DropPinEventDetailFragment_ViewBinding(DropPinEventDetailFragment target, View source) {
    this.target = target;

    target.fakePlug = Utils.findRequiredViewAsType(source, ResourceIds.fake_plug, "field 'fakePlug'", StatusBarPlug.class);
    // topPanel is the only lookup here without a type, so no type check applies to it.
    target.topPanel = Utils.findRequiredView(source, ResourceIds.top_panel, "field 'topPanel'");
    target.topPanelHeader = Utils.findRequiredViewAsType(source, ResourceIds.top_panel_header, "field 'topPanelHeader'", TextView.class);
    target.topPanelRightBtn = Utils.findRequiredViewAsType(source, ResourceIds.top_panel_right_btn, "field 'topPanelRightBtn'", SelvimexIconTextView.class);
    target.topPanelBackBtn = Utils.findRequiredViewAsType(source, ResourceIds.top_panel_back_btn, "field 'topPanelBackBtn'", SelvimexIconTextView.class);
    target.topPanelProgressBar = Utils.findRequiredViewAsType(source, ResourceIds.top_panel_progress_bar, "field 'topPanelProgressBar'", SmoothProgressBar.class);
    target.topPanelContainer = Utils.findRequiredViewAsType(source, ResourceIds.top_panel_container, "field 'topPanelContainer'", RelativeLayout.class);
    target.previewEventImage = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_image, "field 'previewEventImage'", KenBurnsView.class);
    target.propositionDetailsUpvote = Utils.findRequiredViewAsType(source, ResourceIds.proposition_details_upvote, "field 'propositionDetailsUpvote'", IncrementDecrementOnceAsyncBtn.class);
    target.previewEventTitle = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_title, "field 'previewEventTitle'", TextView.class);
    target.previewEventDesc = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_desc, "field 'previewEventDesc'", TextView.class);
    target.previewEventDate = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_date, "field 'previewEventDate'", TextView.class);
    target.previewEventMap = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_map, "field 'previewEventMap'", RoundedStatMapView.class);
    target.facebookBar = Utils.findRequiredViewAsType(source, ResourceIds.facebook_bar, "field 'facebookBar'", LinearLayout.class);
    target.facebookStats = Utils.findRequiredViewAsType(source, ResourceIds.facebook_stats, "field 'facebookStats'", TextView.class);
    target.eventTicketLinkTitle = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_ticket_link_title, "field 'eventTicketLinkTitle'", TextView.class);
    target.eventAddress = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_address, "field 'eventAddress'", TextView.class);
    target.eventDateIcon = Utils.findRequiredViewAsType(source, ResourceIds.preview_event_date_icon, "field 'eventDateIcon'", DateLabel.class);
    target.errorView = Utils.findRequiredViewAsType(source, ResourceIds.event_error_container, "field 'errorView'", PercentRelativeLayout.class);
  }

  /**
   * Reads target and then clears it, so a second call fails with IllegalStateException instead of
   * nulling the fields twice. After this, fragment code that reads these views, such as the image
   * callback's null check, sees null.
   */
  @Override
  public void unbind() {
    DropPinEventDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment no longer holds the view
    // hierarchy.
    target.fakePlug = null;
    target.topPanel = null;
    target.topPanelHeader = null;
    target.topPanelRightBtn = null;
    target.topPanelBackBtn = null;
    target.topPanelProgressBar = null;
    target.topPanelContainer = null;
    target.previewEventImage = null;
    target.propositionDetailsUpvote = null;
    target.previewEventTitle = null;
    target.previewEventDesc = null;
    target.previewEventDate = null;
    target.previewEventMap = null;
    target.facebookBar = null;
    target.facebookStats = null;
    target.eventTicketLinkTitle = null;
    target.eventAddress = null;
    target.eventDateIcon = null;
    target.errorView = null;
  }
}
