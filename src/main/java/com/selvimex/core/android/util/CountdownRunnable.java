/*
 * Runs the action only on the run call that brings count to exactly zero. With init(action, 3),
 * the third run fires it and later runs do not.
 */
package com.selvimex.core.android.util;

public class CountdownRunnable implements Runnable {

	private Runnable action;
	protected int count;

	public int getCount() {
		return count;
	}

	public void init(Runnable action, int count) {
		this.action = action;
		this.count = count;
	}

	@Override
	public void run() {
		count--;
		if (count == 0) {
			action.run();
		}
	}
}
