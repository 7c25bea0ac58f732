/*
 * Wraps the drawer layout that hosts the sliding menu. onCreate inflates it and attaches a drawer
 * listener, which broadcasts the open or closed state locally (LauncherMenuController listens for
 * it) and hides the layout once the drawer closes. Requests to open or close arrive as local
 * toggle broadcasts, which the static toggleMenu sends, while search broadcasts on the Context and
 * Exporter bus events close an open drawer. Receivers are registered between onResume and onPause
 * and the bus subscriber between onStart and onStop; every method that touches the drawer needs
 * onCreate to have run first.
 */
package com.selvimex.core.android.launcher.menu;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.Exporter;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.controller.ViewOwnerController;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.widget.SubcategoryDrawerLayout;


/**
 * Owns the drawer layout. It closes the side drawer in response to broadcasts and bus events,
 * toggles it on the toggle broadcast, and announces open and close as local broadcasts.
 */
public class SlidingMenuController extends ViewOwnerController
{
    /**
     * Assigned in onCreate; isMenuOpen, closeMenu, onMenuToggle and the drawer listener all
     * dereference it.
     */
    private SubcategoryDrawerLayout mSlidingMenuLayout;

    /**
     * Registered on the Context, not the local manager, with priority 3. It acts only while the
     * drawer is open, and then closes it.
     */
    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (isMenuOpen())
            {
                if (intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction"))
                {
                    int state = SearchErrors.getSearchState(intent);
                    // a search that starts (state 0) closes the drawer
                    if (state == 0)
                    {
                        closeMenu();
                    }
                }
                else if (intent.getAction().equals("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON")
                        || "com.selvimex.core.android.controller.DetailFragmentResumed".equals(intent.getAction()))
                {
                    closeMenu();
                }
            }
        }
    };

    /**
     * Local receiver: a toggle request either forces a close or flips the drawer, and a resumed
     * detail fragment closes it.
     */
    private BroadcastReceiver mToggleReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("com.selvimex.core.android.launcher.controller.SlidingMenuToggleAction".equals(intent.getAction()))
            {
                Bundle extras = intent.getExtras();
                // A missing extra reads as false: the close extra closes the drawer, otherwise it toggles.
                boolean animate = extras.getBoolean("com.selvimex.core.android.launcher.controller.SlidingMenuAnimate");
                if (extras.getBoolean("com.selvimex.core.android.launcher.controller.SlidingMenuClose")) closeMenu(); else onMenuToggle(animate);
            }
            else if ("com.selvimex.core.android.controller.DetailFragmentResumed".equals(intent.getAction()))
            {
                closeMenu();
            }
        }
    };

    /**
     * Registered between onStart and onStop; each Exporter event closes the drawer.
     */
    private Node mEventSubscriber = new Node()
    {
        @SuppressWarnings("unused")
        public void onEventMainThread(Exporter export)
        {
            closeMenu();
        }
    };

    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener()
    {
        @Override
        public void onDrawerOpened(View drawerView)
        {
            // Each open or close is announced through broadcastMenuState.
            onMenuStateChanged(true);
        }

        @Override
        public void onDrawerClosed(View drawerView)
        {
            // a DrawerLayout takes every touch even when closed: the closed layer goes, so the map below it gets them
            mSlidingMenuLayout.setVisibility(View.GONE);
            onMenuStateChanged(false);
        }

        @Override
        public void onDrawerStateChanged(int newState)
        {
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset)
        {
        }
    };

    public SlidingMenuController(Context context)
    {
        super(context);
    }

    /**
     * Pairs with unregisterSearchReceiver in onPause.
     */
    private void registerSearchReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        intentFilter.addAction("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON");
        intentFilter.setPriority(3);
        mContext.registerReceiver(mSearchReceiver, intentFilter);
    }

    private void registerToggleReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.launcher.controller.SlidingMenuToggleAction");
        filter.addAction("com.selvimex.core.android.controller.DetailFragmentResumed");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mToggleReceiver, filter);
    }

    /**
     * Static, so it needs only a Context. The state extra is true for open and false for closed,
     * and LauncherMenuController reads it to mark its feedback prompt as shown.
     */
    private static void broadcastMenuState(Context context, boolean open)
    {
        Intent i = new Intent();
        i.setAction("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged");
        i.putExtra("com.selvimex.core.android.launcher.controller.SlidingMenuState", open);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    private void onMenuStateChanged(boolean open)
    {
        broadcastMenuState(mContext, open);
    }

    /**
     * Both flags travel as extras; the toggle receiver closes when close is true and otherwise
     * flips the drawer.
     */
    private static void broadcastMenuToggle(Context context, boolean close, boolean animate)
    {
        Intent toggleMenuIntent = new Intent();
        toggleMenuIntent.setAction("com.selvimex.core.android.launcher.controller.SlidingMenuToggleAction");
        toggleMenuIntent.putExtra("com.selvimex.core.android.launcher.controller.SlidingMenuClose", close);
        toggleMenuIntent.putExtra("com.selvimex.core.android.launcher.controller.SlidingMenuAnimate", animate);
        LocalBroadcastManager.getInstance(context).sendBroadcast(toggleMenuIntent);

    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; catching it lets onPause finish even then.
     */
    private void unregisterSearchReceiver()
    {
        try
        {
            mContext.unregisterReceiver(mSearchReceiver);
        }
        catch (IllegalArgumentException e)
        {
            // Argument was probably already unregistered
        }
    }

    private void unregisterToggleReceiver()
    {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mToggleReceiver);
    }

    /**
     * Entry point for code that has no controller reference: it sends a toggle request with close
     * set to false, so the drawer flips between open and closed.
     */
    public static void toggleMenu(Context context, boolean animate)
    {
        broadcastMenuToggle(context, false, animate);
    }

    /*
     * -----------PUBLIC NON STATIC METHODS-----------
     */

    public void onMenuToggle(boolean animate)
    {
        if (isMenuOpen()) closeMenu(); else mSlidingMenuLayout.openSideDrawer();
    }

    public SubcategoryDrawerLayout getSlidingMenuLayout()
    {
        return mSlidingMenuLayout;
    }

    public boolean isMenuOpen()
    {
        return mSlidingMenuLayout.isSideDrawerOpen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.inflateView(R.layout.sliding_menu_layout);
        mSlidingMenuLayout = view.findViewById(ResourceIds.slidingmenu);
        // The listener is attached once here, so close handling and state broadcasts work from
        // creation on.
        mSlidingMenuLayout.addDrawerListener(mDrawerListener);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Sends a toggle request with close false through the local manager, before both receivers
        // are unregistered.
        toggleMenu(mContext, false);
        unregisterSearchReceiver();
        unregisterToggleReceiver();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Both receivers are registered again on every resume to match the unregistering in
        // onPause.
        registerSearchReceiver();
        registerToggleReceiver();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        CoreApplication.getEventBus().register(mEventSubscriber);
    }

    @Override
    public void onStop()
    {
        // Unregistered before super.onStop, the reverse of the order in onStart.
        CoreApplication.getEventBus().unregister(mEventSubscriber);
        super.onStop();
    }

    public void closeMenu()
    {
        mSlidingMenuLayout.closeSideDrawer();
    }
}
