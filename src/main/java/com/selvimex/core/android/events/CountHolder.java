/*
 * Holds a mutable int count, zero until setCount replaces it and read through getCount, alongside
 * callbacks for text, toggles, labels and active state.
 */
package com.selvimex.core.android.events;

public class CountHolder {
    private int count;

    public void onActiveChanged(boolean active) {
    }

    public void onFirstText(String text) {
    }

    public void onFirstToggle(boolean checked) {
    }

    public void onLabel(String label) {
    }

    public void onSecondText(String text) {
    }

    public void onSecondToggle(boolean checked) {
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int n) {
        this.count = n;
    }
}
