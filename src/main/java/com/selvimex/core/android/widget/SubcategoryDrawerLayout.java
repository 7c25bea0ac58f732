/*
 * Makes a DrawerLayout whose open, close and open-check calls all target the edge named by the
 * layout_gravity attribute of one style resource, and whose back key skips DrawerLayout's own key
 * handling while every other key still reaches it.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import app.resources.ResourceIds2;

public class SubcategoryDrawerLayout extends DrawerLayout {
    public SubcategoryDrawerLayout(Context context) {
        super(context);
    }

    public SubcategoryDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SubcategoryDrawerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private int getDrawerGravity() {
        TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(ResourceIds2.sliding_menu_drawer_view, new int[]{android.R.attr.layout_gravity});
        // The gravity is read from the style again on each call; 8388611 is Gravity.START, used
        // when the style sets no layout_gravity.
        int i = typedArrayObtainStyledAttributes.getInt(0, 8388611);
        return i;
    }

    public void openSideDrawer() {
        // the closed layer is gone (see SlidingMenuController), so that it takes no touch from the map below it
        setVisibility(VISIBLE);
        openDrawer(getDrawerGravity());
    }

    public boolean isSideDrawerOpen() {
        return isDrawerOpen(getDrawerGravity());
    }

    public void closeSideDrawer() {
        closeDrawer(getDrawerGravity());
    }

    // The back key (code 4) is left unhandled by this layout.
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key-up mirrors key-down, so neither half of a back press reaches DrawerLayout.
        if (i != 4) {
            return super.onKeyUp(i, keyEvent);
        }
        return false;
    }
}
