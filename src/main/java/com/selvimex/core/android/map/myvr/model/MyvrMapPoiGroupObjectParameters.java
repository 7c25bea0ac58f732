/*
 * Mutable holder naming one POI group and the state and z-index to apply to the group as a whole;
 * unset fields stay null, 0 and 0.0.
 */
package com.selvimex.core.android.map.myvr.model;

/**
 * The setObjectParameters command for a whole POI group: its state and z-index.
 */
public class MyvrMapPoiGroupObjectParameters {
	private String group;
	private int state;
	private double zindex;

	public String getGroup() { return group; }
	public void setGroup(String group) { this.group = group; }
	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
	public double getZindex() { return zindex; }
	public void setZindex(double zindex) { this.zindex = zindex; }
}
