/*
 * Drives the launcher's sliding menu list. onCreate inflates the layout, collects the item views
 * into three maps keyed by their view ids, and attaches one shared click listener per map; those
 * handlers write map, tracking and search preferences, start activities or post bus events.
 * Section visibility is recomputed from a LauncherFeatureFlags instance built on each
 * SettingsWrapper bus event, and onResume re-reads stored preferences into the checkboxes and
 * switches. A local broadcast receiver, registered only between onResume and onPause, reacts to
 * developer-settings changes and to the drawer state sent by SlidingMenuController. A
 * FeedbackPrompt wraps the prompt view, and its shown state survives recreation through the
 * saved-state bundle.
 */
package com.selvimex.core.android.launcher.menu;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EnabledBuilder;
import com.selvimex.core.android.events.FlagHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.Overlay;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.controller.ViewOwnerController;
import com.selvimex.core.android.defaultsettings.SettingsLoader;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.launcher.LauncherFeatureFlags;
import com.selvimex.core.android.launcher.SlidingMenuListExpandItemView;
import com.selvimex.core.android.launcher.SlidingMenuListItemView;
import com.selvimex.core.android.launcher.feedback.FeedbackPrompt;
import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.launcher.settings.DeveloperSettingsPreferenceActivity;
import com.selvimex.core.android.login.events.LoginCompleteEvent;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.util.result.Flag;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.util.SpannableUtil;
import com.github.stkent.amplify.prompt.CustomLayoutPromptView;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Menu controller for the launcher's sliding list. It groups item views by the click listener they
 * share. Visibility comes from launcherState, which is null until the first SettingsWrapper event
 * arrives on the bus.
 */
public class LauncherMenuController extends ViewOwnerController
{

    /**
     * Keys are the view ids of the items, filled in findViews; the shared listener for each map
     * tells items apart by comparing v.getId() with these same ids.
     */
    private HashMap<Integer,SlidingMenuListItemView> showOnMapItems = new HashMap<Integer, SlidingMenuListItemView>();
    /**
     * Account, feature and device rows all share personalItemsOnClickListener, and among them only
     * the autosearch row gets a switch.
     */
    private HashMap<Integer, SlidingMenuListItemView> personalItems = new HashMap<Integer, SlidingMenuListItemView>();
    /**
     * Legal rows; the tracking row among them carries a switch that starts from the stored
     * tracking consent.
     */
    private Map<Integer, SlidingMenuListItemView> privacyItems = new HashMap<Integer, SlidingMenuListItemView>();

    private TextView accountListHeader;
    private View accountListHeaderDivider;

    private TextView mapListHeader;
    private View mapListHeaderDivider;

    private TextView featuresListHeader;
    private View featuresListHeaderDivider;

    private TextView privacyTermsHeader;
    private View privacyTermsHeaderDivider;

    private SlidingMenuListExpandItemView settingsExpandItem;
    private SlidingMenuListExpandItemView showOnMapExpandItem;

    private MapLayerController mapLayerController;

    private HistoryDatabase historyManager;

    private MapPreferences mapPreferences;
    private LookupSettings trackingPreference;
    private DeveloperSettings launcherSettings;

    /**
     * Replaced by a new instance on each SettingsWrapper event; refreshMenuState changes the
     * signed-in value of the current instance in place.
     */
    private LauncherFeatureFlags launcherState;

    /**
     * Created in onCreate from promptView; onResume and onSaveInstanceState call it without a null
     * check, so they rely on onCreate having run first.
     */
    private FeedbackPrompt promptController;
    private CustomLayoutPromptView promptView;

    @Inject
    TokenManager loginManager;
    @Inject
    PropositionSettings userManager;

    /**
     * The two developer-settings actions re-apply the developer row's visibility, and the
     * drawer-state action marks the prompt as shown when the drawer opens while the prompt is on
     * screen.
     */
    private BroadcastReceiver slidingMenuStateReceiver = new BroadcastReceiver()
    {
        private boolean isSlidingMenuStateVisible(Intent intent)
        {
            // A missing state extra reads as false; e.g. an open drawer (true) with a visible
            // prompt gives true, while a closed drawer gives false whatever the prompt shows.
            // SlidingMenuController sends this extra from its drawer listener.
            return intent.getBooleanExtra("com.selvimex.core.android.launcher.controller.SlidingMenuState", false)
                    && promptController != null
                    && promptController.isVisible();
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED".equals(action)
                    || "com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED".equals(action))
            {
                updateDevSettingsVisibility();
            }
            else if ("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged".equals(action))
            {
                if (isSlidingMenuStateVisible(intent))
                {
                    promptController.markShown();
                }
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so settings events keep updating the
     * menu while the controller is paused.
     */
    private Node busSubscriber = new Node()
    {
        @SuppressWarnings("unused")
        public void onEventMainThread(SettingsWrapper settings)
        {
            // The developer-settings visibility is stored as the pending-update flag, which
            // updateMenuVisibility reads back to show or hide the developer settings row.
            launcherState = new LauncherFeatureFlags(settings.getSettings(), userManager);
            launcherState.setPendingUpdate(launcherSettings.isDevSettingsVisible());
            updateMenuVisibility();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(EnabledBuilder enabledBuilder)
        {
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(FlagHolder feeadbackButtonVisible)
        {
        }
    };

    /**
     * Checkbox rows: the row takes the tap, toggles its checkbox and saves the new checked state,
     * so the stored value matches what the box shows after the click.
     */
    private OnClickListener showOnMapItemsOnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (ResourceIds.show_bike_trails_item == v.getId())
            {
                SlidingMenuListItemView item = (SlidingMenuListItemView) v;
                CheckBox widget = (CheckBox) item.getRightWidgetContent();
                // Toggling first and then reading isChecked saves the state after the click; e.g.
                // an unchecked box becomes checked and true is passed on.
                widget.toggle();
                boolean enabled = widget.isChecked();
                setBikeTrailsEnabled(enabled);
            }
            else if (ResourceIds.show_nautical_miles_item == v.getId())
            {
                SlidingMenuListItemView item = (SlidingMenuListItemView) v;
                CheckBox widget = (CheckBox) item.getRightWidgetContent();
                widget.toggle();
                boolean enabled = widget.isChecked();
                mapPreferences.setNauticalMilesEnabled(enabled);
            }
            else
            {
                String error = "Unknown view id(" + v.getId() + ") attached to showOnMapItemsOnClickListener";
            }
        }
    };

    /**
     * Policy and terms rows open their URLs, read from string resources, in a web intent; the
     * tracking row flips its switch and applies the new value both to the stored consent and to
     * Firebase Analytics collection.
     */
    private OnClickListener privacyItemsOnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (ResourceIds.privacy_policy_item == v.getId())
            {
                Intent webIntent = IntentUtils.webIntent(mContext.getString(StringIds.privacy_policy_url));
                mContext.startActivity(webIntent);
            }
            else if (ResourceIds.terms_of_use_item == v.getId())
            {
                Intent webIntent = IntentUtils.webIntent(mContext.getString(StringIds.terms_of_use_url));
                mContext.startActivity(webIntent);
            }
            else if (ResourceIds.privacy_policy_allow_tracking_item == v.getId())
            {
                SlidingMenuListItemView item = (SlidingMenuListItemView) v;
                SwitchCompat widget = (SwitchCompat) item.getRightWidgetContent();
                widget.toggle();
                // The same checked value goes to the preference and to analytics collection, so
                // the two stay in step after each tap.
                trackingPreference.setAdmobFirebaseAccepted(widget.isChecked());
                FirebaseAnalytics.getInstance(mContext).setAnalyticsCollectionEnabled(widget.isChecked());
            }
        }
    };

    /**
     * History and app info are switched through a local broadcast, developer settings opens an
     * activity, and login and propositions post bus events.
     */
    private OnClickListener personalItemsOnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (ResourceIds.search_history_item == v.getId())
            {
                showHistory();
            }
            else if (ResourceIds.autosearch_item == v.getId())
            {
                SlidingMenuListItemView item = (SlidingMenuListItemView) v;
                SwitchCompat widget = (SwitchCompat) item.getRightWidgetContent();
                widget.toggle();
                // The switch was made non-clickable in createClickListeners, so this row tap is
                // the only way it changes, and the preference is written in the same step.
                mapPreferences.setMapAutoSearchEnabled(widget.isChecked());
            }
            else if (ResourceIds.dev_settings_item == v.getId())
            {
                openDeveloperSettings();
            }
            else if (ResourceIds.app_info_item == v.getId())
            {
                showAppInfo();
            }
            else if (ResourceIds.login_item == v.getId())
            {
                onLoginClicked();
            }
            else if (ResourceIds.propositions_item == v.getId())
            {
                onPropositionsClicked();
            }
            else
            {
                String error = "Unknown view id(" + v.getId() + ") attached to personalItemsOnClickListener";
            }
        }
    };

    public LauncherMenuController(Context context)
    {
        super(context);
    }

    private void openDeveloperSettings()
    {
        Intent developerSettings = new Intent(mContext, DeveloperSettingsPreferenceActivity.class);
        mContext.startActivity(developerSettings);
    }

    private void showAppInfo()
    {
        sendLauncherSelection("APP_INFO_FRAGMENT");
    }

    /**
     * Writes the bicycle layer preference first, then announces the change through a local
     * broadcast that carries the new value.
     */
    private void setBikeTrailsEnabled(boolean enabled)
    {
        mapPreferences.setBicycleLayerEnabled(enabled);
        Intent intent = new Intent("com.selvimex.core.android.launcher.BikeTrailsChangedBroadcast");
        intent.putExtra("com.selvimex.core.android.map.myvr.BicycleEnabled", enabled);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Asks the launcher to switch its active content by tag through a local broadcast; showHistory
     * and showAppInfo differ only in the tag they pass.
     */
    private void sendLauncherSelection(String tag)
    {
        Intent i = new Intent();
        i.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
        i.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG", tag);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }

    private void showHistory()
    {
        sendLauncherSelection("HISTORY_FRAGMENT");
    }

    /**
     * Rebuilds the tracking row's title from its header and hint strings with 0.6f as the size
     * argument, and allows up to four lines so the combined text can wrap; it runs on every
     * visibility update.
     */
    private void updatePrivacyTrackingItem()
    {
        SlidingMenuListItemView privacyPolicyItem = privacyItems.get(ResourceIds.privacy_policy_allow_tracking_item);
        privacyPolicyItem.setTitleText(SpannableUtil.createSizedText(
                mContext.getString(StringIds.menu_privacy_allow_tracking_header),
                mContext.getString(StringIds.menu_privacy_allow_tracking_hint), 0.6f));
        privacyPolicyItem.setMaxLines(4);
    }

    /**
     * Does nothing before the first settings event. Otherwise it shows or hides the developer row
     * as an extra view of the settings expand item, following the developer settings flag; it runs
     * from the receiver and on each resume.
     */
    private void updateDevSettingsVisibility()
    {
        if (launcherState == null)
        {
            return;
        }
        if (launcherSettings.isDevSettingsVisible())
        {
            settingsExpandItem.showExtraView(personalItems.get(ResourceIds.dev_settings_item));
        }
        else
        {
            settingsExpandItem.hideExtraView(personalItems.get(ResourceIds.dev_settings_item));
        }
    }

    /**
     * Requires findViews to have filled the maps. Map rows get checkboxes, and only the autosearch
     * and tracking rows get switches; restoreCheckStates and the click handlers later cast each
     * row's right widget to exactly these types.
     */
    private void createClickListeners()
    {
        for (SlidingMenuListItemView menuItem : showOnMapItems.values())
        {
            menuItem.setOnClickListener(showOnMapItemsOnClickListener);
            menuItem.addCheckBox();
        }
        for (SlidingMenuListItemView menuItem : personalItems.values())
        {
            menuItem.setOnClickListener(personalItemsOnClickListener);

            if (ResourceIds.autosearch_item == menuItem.getId())
            {
                SwitchCompat switcher = menuItem.addSwitch();
                // Non-clickable so taps reach the row's listener, which toggles the switch and
                // saves the value; a clickable switch would take the tap itself and change without
                // the preference being written.
                switcher.setClickable(false);
            }
        }
        for (SlidingMenuListItemView menuItem : privacyItems.values())
        {
            menuItem.setOnClickListener(privacyItemsOnClickListener);
            if (ResourceIds.privacy_policy_allow_tracking_item == menuItem.getId())
            {
                SwitchCompat switcher = menuItem.addSwitch();
                switcher.setClickable(false);
                // The tracking switch is set from the stored consent only here, once at creation;
                // restoreCheckStates does not touch it.
                switcher.setChecked(trackingPreference.isAdmobFirebaseAccepted());
            }
        }
    }

    /**
     * Reached only from updateMenuVisibility after its null check, since launcherState is read
     * here without one.
     */
    private void updateLoginItem()
    {
        SlidingMenuListItemView loginItem = personalItems.get(ResourceIds.login_item);
        setItemVisible(loginItem, launcherState.isLoginEnabled());
        updateLoginTitle(loginItem);
    }

    private void updatePropositionsItem()
    {
        SlidingMenuListItemView propositionItem = personalItems.get(ResourceIds.propositions_item);
        if (propositionItem != null)
        {
            // Shown only when login is enabled and the flags say the user is signed in; e.g. login
            // enabled but not signed in hides it.
            setItemVisible(propositionItem, launcherState.isLoginEnabled() && launcherState.isSignedIn());
        }
    }

    /**
     * Must run after the layout is inflated, since every lookup goes through getView(). Each row
     * is stored under its own view id, so later get(id) calls match the ids compared in the click
     * handlers.
     */
    private void findViews()
    {
        // account
        accountListHeader = getView().findViewById(ResourceIds.account_list_header);
        accountListHeaderDivider = getView().findViewById(ResourceIds.account_list_header_divider);
        personalItems.put(ResourceIds.login_item, (SlidingMenuListItemView) getView().findViewById(ResourceIds.login_item));
        personalItems.put(ResourceIds.propositions_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.propositions_item));

        // map
        mapListHeader = getView().findViewById(ResourceIds.map_list_header);
        mapListHeaderDivider = getView().findViewById(ResourceIds.map_list_header_divider);
        // The map layer panel gets its own controller; restoreCheckStates selects the stored layer
        // on it, and onCreate calls setupLayerPanel once findViews is done.
        mapLayerController = new MapLayerController(mContext,
                getView().findViewById(ResourceIds.map_layer_selection));
        showOnMapExpandItem = getView().findViewById(ResourceIds.show_on_map_exp_item);
        showOnMapItems.put(ResourceIds.show_bike_trails_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.show_bike_trails_item));
        showOnMapItems.put(ResourceIds.show_nautical_miles_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.show_nautical_miles_item));

        // app features
        featuresListHeader = getView().findViewById(ResourceIds.features_list_header);
        featuresListHeaderDivider = getView().findViewById(ResourceIds.features_list_header_divider);
        personalItems.put(ResourceIds.search_history_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.search_history_item));

        // device
        settingsExpandItem = getView().findViewById(ResourceIds.settings_exp_item);
        personalItems.put(ResourceIds.autosearch_item, (SlidingMenuListItemView) getView().findViewById(ResourceIds.autosearch_item));
        personalItems.put(ResourceIds.dev_settings_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.dev_settings_item));
        personalItems.put(ResourceIds.app_info_item, (SlidingMenuListItemView) getView().findViewById(ResourceIds.app_info_item));

        // legal
        privacyTermsHeader = getView().findViewById(ResourceIds.privacy_terms_header);
        privacyTermsHeaderDivider = getView().findViewById(ResourceIds.privacy_terms_header_divider);
        privacyItems.put(ResourceIds.privacy_policy_allow_tracking_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.privacy_policy_allow_tracking_item));
        privacyItems.put(ResourceIds.privacy_policy_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.privacy_policy_item));
        privacyItems.put(ResourceIds.terms_of_use_item,
                (SlidingMenuListItemView) getView().findViewById(ResourceIds.terms_of_use_item));
    }

    /**
     * On first creation the bundle is null and the prompt starts as not shown; after recreation it
     * takes the value onSaveInstanceState stored under the same key.
     */
    private void initAmplifyPrompt(Bundle inState)
    {
        boolean isPromptShown = inState != null && inState.getBoolean("AMPLIFY_PROMPT_DISPLAYED_KEY", false);
        promptController = new FeedbackPrompt(promptView, isPromptShown);
    }

    /**
     * Posts LoginRequiredEvent when logged out and LoginCompleteEvent when already logged in.
     */
    private void onLoginClicked()
    {
        if (!loginManager.isLoggedIn())
        {
            CoreApplication.getEventBus().post(new LoginRequiredEvent());
        }
        else
        {
            CoreApplication.getEventBus().post(new LoginCompleteEvent());
        }
    }

    private void onPropositionsClicked()
    {
        // Posts the current logged-in state wrapped in a Flag event.
        CoreApplication.getEventBus().post(new Flag(loginManager.isLoggedIn()));
    }

    /**
     * The title names the action on offer: logout while logged in, login otherwise.
     */
    private void updateLoginTitle(SlidingMenuListItemView item)
    {
        int resId = loginManager.isLoggedIn() ? StringIds.logout
                : StringIds.login;
        item.setTitleText(mContext.getString(resId));
    }

    /**
     * Registered with the local manager on each resume and removed again by unregisterReceivers in
     * onPause.
     */
    private void registerReceivers()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED");
        intentFilter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED");
        intentFilter.addAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED");
        intentFilter.addAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED");
        intentFilter.addAction("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(slidingMenuStateReceiver, intentFilter);
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows and headers take no space in the list.
     */
    private void setItemVisible(View view, boolean visible)
    {
        if (visible)
        {
            view.setVisibility(View.VISIBLE);
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Copies stored preferences into the widgets on each resume: the selected map layer, both map
     * checkboxes and the autosearch switch. It then re-applies developer row visibility, because
     * the receiver that tracks it is unregistered while paused.
     */
    private void restoreCheckStates()
    {
        int mapType = mapPreferences.getSelectedMapType();
        mapLayerController.selectLayer(mapType);

        for (SlidingMenuListItemView menuItem : showOnMapItems.values())
        {
            CheckBox menuCheckBox = (CheckBox) menuItem.getRightWidgetContent();
            if (ResourceIds.show_bike_trails_item == menuItem.getId())
            {
                menuCheckBox.setChecked(mapPreferences.isBicycleLayerEnabled());
            }
            else if (ResourceIds.show_nautical_miles_item == menuItem.getId())
            {
                menuCheckBox.setChecked(mapPreferences.isNauticalMilesEnabled());
            }
        }

        for (SlidingMenuListItemView menuItem : personalItems.values())
        {
            if (ResourceIds.autosearch_item == menuItem.getId())
            {
                SwitchCompat switchCompat = (SwitchCompat) menuItem.getRightWidgetContent();
                switchCompat.setChecked(mapPreferences.isMapAutoSearchEnabled());
            }
        }

        updateDevSettingsVisibility();
    }

    /*
     * This method is responsible for updating the menu according to the last
     * known menu settings, signin state, user preferences...
     * I.e. the this menu visibility is base off of launcherState which in turn
     * is based on several parameters.
     */
    private void updateMenuVisibility()
    {
        // Before the first SettingsWrapper event nothing is shown or hidden, so the layout's own
        // visibility stays in place.
        if (launcherState == null)
        {
            return;
        }
        // account section
        setItemVisible(accountListHeader, launcherState.isLoginEnabled());
        setItemVisible(accountListHeaderDivider, launcherState.isLoginEnabled());
        updateLoginItem();
        updatePropositionsItem();

        // map section
        setItemVisible(mapListHeader, launcherState.isMapsEnabled());
        setItemVisible(mapListHeaderDivider, launcherState.isMapsEnabled());
        setItemVisible(showOnMapExpandItem, launcherState.isMapLayersEnabled());

        // Each map layer row follows its own flag, separately from the expand item that holds it.
        setItemVisible(showOnMapItems.get(ResourceIds.show_bike_trails_item), launcherState.isBicycleMapLayerEnabled());
        setItemVisible(showOnMapItems.get(ResourceIds.show_nautical_miles_item), launcherState.isNauticalMapLayerEnabled());

        // When the menu flag is off, the map expand item collapses after its next layout.
        if (!launcherState.isShowMenu())
        {
            showOnMapExpandItem.collapseAfterLayout();
        }

        // personal section
        setItemVisible(featuresListHeader, launcherState.isThirdPartyEnabled());
        setItemVisible(featuresListHeaderDivider, launcherState.isThirdPartyEnabled());
        // Search history stays visible in every state.
        setItemVisible(personalItems.get(ResourceIds.search_history_item), true);

        // device section
        setItemVisible(settingsExpandItem, launcherState.isSearchAvailable());
        setItemVisible(personalItems.get(ResourceIds.autosearch_item), launcherState.isAutoSearchEnabled());
        // isPendingUpdate holds the developer-settings visibility that the bus subscriber copied
        // in.
        setItemVisible(personalItems.get(ResourceIds.dev_settings_item), launcherState.isPendingUpdate());
        if (!launcherState.isFeedbackEnabled())
        {
            settingsExpandItem.collapseAfterLayout();
        }
        setItemVisible(this.personalItems.get(ResourceIds.app_info_item), launcherState.isLocationEnabled());

        // legal section
        setItemVisible(privacyTermsHeader, launcherState.isTutorialShown());
        setItemVisible(privacyTermsHeaderDivider, launcherState.isTutorialShown());
        // The tracking row follows a different flag from the other legal rows, which all follow
        // isTutorialShown.
        setItemVisible(privacyItems.get(ResourceIds.privacy_policy_allow_tracking_item), launcherState.isFavoritesEnabled());
        setItemVisible(privacyItems.get(ResourceIds.privacy_policy_item), launcherState.isTutorialShown());
        setItemVisible(privacyItems.get(ResourceIds.terms_of_use_item), launcherState.isTutorialShown());
        updatePrivacyTrackingItem();
    }

    private void unregisterReceivers()
    {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(slidingMenuStateReceiver);
    }

    /**
     * Runs on each start. It does nothing until the flags exist, then updates the signed-in value
     * from userManager and re-applies only the propositions row.
     */
    private void refreshMenuState()
    {
        if (launcherState != null)
        {
            launcherState.setSignedIn(userManager.isTipsEnabled());
            updatePropositionsItem();
        }
    }

    /*
     * -----------PUBLIC METHODS-----------
     */
    public void refreshLoginTitle()
    {
        // Updates only the title text, not visibility, so callers can refresh it after a login
        // change without waiting for a settings event.
        updateLoginTitle(personalItems.get(ResourceIds.login_item));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Injection comes first because loginManager and userManager are read by the click
        // handlers and by the bus subscriber.
        CoreApplication.getComponent().inject(this);

        super.inflateView(R.layout.sliding_menu_list_layout);
        mapPreferences = new MapPreferences(mContext);
        trackingPreference = new LookupSettings(mContext);
        launcherSettings = new DeveloperSettings(mContext);

        mContext.getSharedPreferences("com.selvimex.common.AndroidLookupPreference", 0);
        historyManager = HistoryDatabase.getInstance(mContext);
        // Both this registration and the settings listener registered next are removed again in
        // onDestroy.
        CoreApplication.getEventBus().register(busSubscriber);
        SettingsLoader.registerSettingsListener();

        // findViews fills the maps that createClickListeners walks, so this order is needed.
        findViews();
        createClickListeners();

        CoreApplication.getEventBus().postSticky(new Overlay());
        // The prompt view must be found before initAmplifyPrompt hands it to FeedbackPrompt.
        promptView = getView().findViewById(ResourceIds.prompt_view);
        initAmplifyPrompt(savedInstanceState);

        mapLayerController.setupLayerPanel();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        CoreApplication.getEventBus().unregister(busSubscriber);
        SettingsLoader.unregisterSettingsListener();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        CoreLog.debug("CORE_MENU_LIST_CTRL", "LauncherController: onPause()");
        unregisterReceivers();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        CoreLog.debug("CORE_MENU_LIST_CTRL", "LauncherController: onResume()");
        // Preferences are re-read before the receivers are registered again, which covers changes
        // made while paused.
        restoreCheckStates();
        registerReceivers();

        // The prompt is shown on resume only if it is not already visible.
        if (!promptController.isVisible())
        {
            promptController.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        // Saved under the key that initAmplifyPrompt reads, so a recreated controller keeps the
        // prompt's shown state.
        savedInstanceState.putBoolean("AMPLIFY_PROMPT_DISPLAYED_KEY", promptController.isVisible());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        refreshMenuState();
    }
}
