/*
 * Mutable bean holding one integer id, which is 0 until setId is called.
 */
package com.selvimex.core.android.map.geojson.myvr;

/**
 * The removeObject query: the id of the display object to remove.
 */
public class RemoveObject {
	private int id;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
}
