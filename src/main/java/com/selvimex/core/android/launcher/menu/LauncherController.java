package com.selvimex.core.android.launcher.menu;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.ViewOwnerController;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.Sheet;
import com.selvimex.core.android.events.Tile;
import com.selvimex.core.android.events.Wallet;
import com.selvimex.core.android.generic.TouchDelegates;
import com.selvimex.core.android.launcher.MapTypeFragment;
import com.selvimex.core.android.launcher.SlidingMenuFragment;
import com.selvimex.core.android.launcher.appinfo.AppInfoFragment;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.searchhistory.placeholder.PlaceholderSearchHistory;
import com.selvimex.core.android.util.NoOpDrawerListener;
import com.selvimex.core.android.widget.SubcategoryDrawerLayout;


/**
 * Owns the menu button view and drives the side drawer. It listens for local broadcasts only
 * between onResume and onPause, and for event bus events only between onStart and onStop.
 */
public class LauncherController extends ViewOwnerController {

    /**
     * The current active tag
     */
    private String currentTag = "SLIDING_MENU_FRAGMENT";

    /**
     * The slide view drawer to show
     */
    private SubcategoryDrawerLayout drawer;

    /**
     * Reacts to launcher selection changes, sliding menu state changes and
     * map type changes.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions added in registerStateReceiver reach this receiver, and any
            // other action is ignored.
            String action = intent.getAction();
            if ("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED".equals(action)) {
                // The sender must include the tag extra, because handleSelectedTag calls equals on
                // it.
                String tag = intent
                        .getStringExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG");
                handleSelectedTag(tag);
            } else if ("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged".equals(action)) {
                handleSlidingMenuState(intent);
            } else if ("com.selvimex.core.android.launcher.MapTypeChangedBroadcast".equals(action)) {
                // A map type change closes the drawer and reports the closed state, so state
                // listeners see false.
                closeDrawerAndBroadcast();
            }
        }

    };

    /**
     * Hides this controller's view on one event and shows it again on the
     * other, updating the parent layout accordingly.
     */
    private Node eventHandler = new Node() {

        public void onEventMainThread(Tile event) {
            // Wallet is posted and the touch delegate switched only when this event actually
            // changed the view from visible to gone. A repeated Tile event while hidden does
            // nothing.
            if (hideContent()) {
                CoreApplication.getEventBus().post(new Wallet());
                updateParentLayout(true);
            }
        }

        public void onEventMainThread(Sheet event) {
            // The layout update runs on every Sheet event, even when the view was already visible.
            showContent();
            updateParentLayout(false);
        }

    };

    /**
     * This listener is triggered when the view of the LauncherController is
     * attached to the window.
     */
    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {

        @Override
        public void onViewAttachedToWindow(View v) {
            // The parent chain used by updateParentLayout is only in place once the view is
            // attached to the window.
            updateParentLayout(false);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }

    };

    public LauncherController(Context context) {
        super(context);
    }

    private void addAttachListener() {
        view.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Closes the drawer and broadcasts the closed state.
     */
    private void closeDrawerAndBroadcast() {
        // The drawer is closed before the closed state is broadcast.
        drawer.closeSideDrawer();
        broadcastState(false);
    }

    /**
     * Hides this controller's view if it is visible.
     * 
     * @return true if hidden, else false
     */
    private boolean hideContent() {
        View v = getView();
        // A view that is INVISIBLE counts as not shown: it is left unchanged and false is
        // returned.
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Shows this controller's view again if it is gone. If currently visible
     * nothing will happen.
     */
    private void showContent() {
        View v = getView();
        // Only GONE is switched back; an INVISIBLE view stays invisible.
        if (v.getVisibility() == View.GONE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks if the drawer is currently open
     * 
     * @return true if open else false
     */
    public boolean isDrawerOpen() {
        return drawer.isSideDrawerOpen();
    }

    /**
     * Sets the drawer for this controller. It is necessary to set the drawer to
     * open and close it.
     * 
     * @param drawer the drawer layout to control
     */
    public void setDrawer(SubcategoryDrawerLayout drawer) {
        // This must be called before toggleDrawer, isDrawerOpen or handleBackPress, since they all
        // use the drawer.
        this.drawer = drawer;

        /*
         * Creates and adds a listener that hides the sliding menu once the
         * drawer has closed.
         */
        drawer.setDrawerListener(new NoOpDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // The context must be a BaseFragmentActivity. This listener only hides the sliding
                // menu and sends no state broadcast itself.
                SlidingMenuFragment.showSlidingMenu((BaseFragmentActivity) mContext, false);
            }
        });
    }

    /**
     * Handles a back press while the drawer is open.
     * 
     * @return true if the back press was consumed, else false
     */
    public boolean handleBackPress() {
        // Returns false when the drawer is closed, so the activity handles the back press as
        // usual.
        if (drawer.isSideDrawerOpen()) {

            // If the current fragment is the AppInfo-fragment and the user
            // presses the back button we trigger the events to go back to the
            // SlidingMenu-fragment
            if (currentTag.equals("APP_INFO_FRAGMENT")) {
                // Going back goes through the selection broadcast, so handleSelectedTag also
                // resets currentTag to the sliding menu.
                Intent intent = new Intent();
                intent.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
                intent.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG",
                        "SLIDING_MENU_FRAGMENT");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        intent);
                return true;
            }

            // If the current fragment is the history-fragment we also trigger
            // the events to go back to the Sliding-menu fragment
            if (currentTag.equals("HISTORY_FRAGMENT")) {
                Intent intent = new Intent();
                intent.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
                intent.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG",
                        "SLIDING_MENU_FRAGMENT");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        intent);
                return true;
            }

            if (currentTag.equals("SLIDING_MENU_FRAGMENT")) {
                // If the current fragment is the Sliding-Menu-Fragment and the
                // user presses the back-button we simply close the drawer
                closeDrawerAndBroadcast();
                return true;
            }

            // Any other tag, such as the map type one, closes the drawer but returns false, so the
            // back press still reaches the activity.
            closeDrawerAndBroadcast();
        }
        return false;
    }

    private void handleSelectedTag(String tag) {
        // The owning context must be a MapActivity.
        MapActivity activity = (MapActivity) mContext;

        if (tag.equals("MAP_TYPE_FRAGMENT")) {
            MapTypeFragment.newInstance(activity);
        } else if (tag.equals("SLIDING_MENU_FRAGMENT")) {
            SlidingMenuFragment.showSlidingMenu(activity, true);
        } else if (tag.equals("HISTORY_FRAGMENT")) {
            // Choosing history closes the drawer right away, but currentTag still becomes
            // HISTORY_FRAGMENT.
            CoreApplication.getEventBus().post(new PlaceholderSearchHistory());
            closeDrawerAndBroadcast();
        } else if (tag.equals("APP_INFO_FRAGMENT")) {
            AppInfoFragment.newInstance(activity);
        }

        // Remember the current launcher tag
        currentTag = tag;
    }

    /**
     * Triggered when the SlidingMenuState has changed. Hides the keyboard when
     * the state is true and passes the state on to the current fragment.
     * 
     * @param intent the intent carrying the sliding menu state
     */
    private void handleSlidingMenuState(Intent intent) {
        // A missing extra defaults to false and is treated as the closed state.
        boolean state = intent.getBooleanExtra("com.selvimex.core.android.launcher.controller.SlidingMenuState", false);

        // If the state is true, we hide the keyboard
        if (state)
            hideKeyboard();

        // Set the UserVisibleHint of the fragment with the current tag to the
        // state.
        FragmentManager fm = ((FragmentActivity) mContext)
                .getSupportFragmentManager();
        // The hint goes to the fragment of the last selected tag; if none is found, nothing
        // happens.
        Fragment fragment = fm.findFragmentByTag(currentTag);
        if (fragment != null) {
            fragment.setUserVisibleHint(state);
        }

    }

    /**
     * Hides the keyboard of the currently focused view, if any
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so the keyboard is left alone.
        View f = ((Activity) mContext).getCurrentFocus();
        if (f != null)
            imm.hideSoftInputFromWindow(f.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Triggers a local broadcast indicating the state of the drawer
     * 
     * @param state true if the drawer is opened, else false
     */
    private void broadcastState(boolean state) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.launcher.controller.LAUNCHER_STATE_BROADCAST_ACTION");
        // The extra key is the class name string, and receivers must read that same key.
        intent.putExtra("com.selvimex.core.android.launcher.LauncherController", state);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Closes the drawer if it is open, otherwise opens it.
     */
    public void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawerAndBroadcast();
        } else {
            openDrawer();
        }
    }

    /**
     * Opens the drawer and broadcasts the opened state.
     */
    private void openDrawer() {
        drawer.openSideDrawer();
        broadcastState(true);
    }

    /**
     * Inflates the menu button view and sets up its listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view must be inflated before getView or the listeners are used.
        super.inflateView(R.layout.menu_button_layout);

        // When the user selects this controllers view the toggleDrawer will be
        // executed.
        getView().setOnClickListener(v -> {
            toggleDrawer();
        });

        // Added after inflation because the listener needs the view to exist.
        addAttachListener();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy while the view is still held.
        view.removeOnAttachStateChangeListener(attachListener);
        super.onDestroy();
    }

    /**
     * On pause of the current owner unregister the receiver that is listening
     * for changes.
     */
    @Override
    public void onPause() {
        CoreLog.debug("CORE_LAUNCHER_CONTROLLER",
                "LauncherController: onPause()");
        // Unregistered on every pause, matching the register call in onResume.
        unregisterStateReceiver();
        super.onPause();
    }

    /**
     * Every prepare call toggles, so a second prepare closes a drawer that the first one opened.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        // Preparing the options menu toggles the drawer
        toggleDrawer();
    }

    /**
     * When the holding owner resumes the state receiver is registered again.
     */
    @Override
    public void onResume() {
        super.onResume();
        CoreLog.debug("CORE_LAUNCHER_CONTROLLER",
                "LauncherController: onResume()");
        // Registered after super.onResume so broadcasts are handled only while resumed.
        registerStateReceiver();
    }

    /**
     * This makes the LauncherController start to listen to events. Triggered if
     * the hosting activity is starting.
     * 
     */
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        CoreApplication.getEventBus().register(eventHandler);
    }

    /**
     * No longer listens for events. Triggered when the hosting activity is
     * stopping.
     */
    @Override
    public void onStop() {
        CoreApplication.getEventBus().unregister(eventHandler);
        super.onStop();
    }

    /**
     * Registers the state receiver with the local broadcast manager for the
     * launcher selection, sliding menu state and map type actions.
     */
    private void registerStateReceiver() {
        // These must stay in line with the actions checked in stateReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
        filter.addAction("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged");
        filter.addAction("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                stateReceiver, filter);
    }

    private void unregisterStateReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                stateReceiver);
    }

    private void updateParentLayout(boolean searchMapVisible) {
        // This assumes the view sits exactly two levels below the map layout.
        View centerLayout = (View) view.getParent();
        View mapLayout = (View) centerLayout.getParent();

        // Update the touch delegate of the parent layouts
        TouchDelegates.setDefaultBottomTouchDelegate(centerLayout, mapLayout,
                searchMapVisible);
    }

}
