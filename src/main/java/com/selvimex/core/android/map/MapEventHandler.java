/*
 * Handles login, search, proposition and Play services events for MapActivity on the main thread,
 * acting directly on the activity's package-private controllers and fields. MapActivity registers
 * it in onStart and unregisters it in onStop.
 */
package com.selvimex.core.android.map;

import android.content.Intent;
import android.content.IntentSender;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.events.ConnectionResultHolder;
import com.selvimex.core.android.events.Xray;
import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.login.events.LoginCompleteEvent;
import com.selvimex.core.android.login.events.LoginEvent;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.events.LogoutEvent;
import com.selvimex.core.android.map.search.event.SearchKey;
import com.selvimex.core.android.map.search.event.SocialHubIdsEvent;
import com.selvimex.core.android.map.command.LocationLabel;
import com.selvimex.core.android.map.command.TaggedTarget;
import com.selvimex.core.android.util.result.Flag;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.searchapi.socialhub.util.SocialHubUtil;
import com.selvimex.core.android.ui.model.ValueHolder;
import com.google.android.gms.common.ConnectionResult;

class MapEventHandler extends AbstractLoginActivity.EventSubscriber {

  final MapActivity mapActivity;

  MapEventHandler(MapActivity mapActivity) {
    // EventSubscriber is an inner class of AbstractLoginActivity, so its constructor needs an
    // enclosing instance, and the activity supplies it through the qualified super call.
    mapActivity.super();
    this.mapActivity = mapActivity;
  }

  public void onEventMainThread(LoginEvent event) {
    mapActivity.launcherMenuController.refreshLoginTitle();
  }

  @Override
  public void onEventMainThread(LoginRequiredEvent event) {
    // The base handling runs first, then the sliding menu is closed so the login screen is not
    // hidden behind it.
    super.onEventMainThread(event);
    mapActivity.slidingMenuController.closeMenu();
  }

  @Override
  public void onEventMainThread(LoginCompleteEvent event) {
    super.onEventMainThread(event);
    mapActivity.slidingMenuController.closeMenu();
    mapActivity.launcherMenuController.refreshLoginTitle();
  }

  public void onEventMainThread(LogoutEvent event) {
    mapActivity.launcherMenuController.refreshLoginTitle();
  }


  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(SearchKey event) {
    mapActivity.mapPoiHandler.loadInfoPage(event.searchTag);
  }


  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(LocationLabel event) {
    // Opens a company detail at the event's location with the label as name. Empty strings, id -1
    // and the group name "PoiGroupCompany" fill the remaining arguments.
    CompanyDetailFragment.showCompanyDetailInternal(mapActivity, MapActivity.resultDataContainer, MapActivity.resultFragmentContainer, event.label, "", "", -1L, LocationFactory.fromLatLng(event.location.getLatitude(), event.location.getLongitude()), false, "PoiGroupCompany", true);
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(SocialHubIdsEvent event) {
    mapActivity.mapPoiHandler.loadSocialHub(event.socialHubIds);
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(ValueHolder event) {
    Intent intent = SocialHubUtil.getOpenFacebookIntent(CoreApplication.getAppContext(),
        event.value);
    mapActivity.startActivity(intent);
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(Flag event) {
    // The menu is toggled before the proposition event is posted, or a login is requested instead.
    mapActivity.slidingMenuController.onMenuToggle(true);
    mapActivity.propositionHandler.postEventOrLogin(event.value);
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(TaggedTarget event) {
    String title = event.title;
    // Code 0 opens a proposal detail and code 1 a drop pin detail. Other codes are ignored.
    switch (event.code) {
      case 0:
        mapActivity.showProposalDetail(title, event.target);
        break;
      case 1:
        mapActivity.showDropPinDetail(title, event.target);
        break;

    }
  }

  public void onEventMainThread(Xray xray) {
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(ConnectionResultHolder event) {

    ConnectionResult result = event.getConnectionResult();
    // Only the first failure shows UI until MapActivity.resetErrorDialog clears the flag. A
    // resolvable result starts its resolution with request code 1001, whose outcome arrives in the
    // activity's onActivityResult. Otherwise the error code is shown in the Play services error
    // dialog.
    if (!mapActivity.errorDialogShowing) {
      if (result.hasResolution()) {

        try {
          mapActivity.errorDialogShowing = true;
          result.startResolutionForResult(mapActivity, 1001);
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }

      } else {

        mapActivity.showPlayServicesErrorDialog(result.getErrorCode());
        mapActivity.errorDialogShowing = true;
      }
    }

  }

}
