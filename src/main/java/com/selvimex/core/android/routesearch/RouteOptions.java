/*
 * Holds eight flags, set only in the constructor, that say which transport modes a public route
 * search may use; instances are built directly or from a string-keyed map and compared as a whole.
 */
package com.selvimex.core.android.routesearch;

import java.util.HashMap;

public class RouteOptions {
	private boolean bus;
	private boolean train;
	private boolean subway;
	private boolean tram;
	private boolean ferry;
	private boolean air;
	private boolean ship;
	private boolean expressBoat;

	public RouteOptions(boolean bus, boolean train, boolean subway,
			boolean tram, boolean ferry, boolean air, boolean ship, boolean expressBoat) {
		super();
		this.bus = bus;
		this.train = train;
		this.subway = subway;
		this.tram = tram;
		this.ferry = ferry;
		this.air = air;
		this.ship = ship;
		this.expressBoat = expressBoat;
	}

	/**
	 * Each of the eight keys must map to a non-null Boolean, because every value is unboxed into a
	 * boolean parameter; a missing key throws NullPointerException.
	 */
	public static RouteOptions fromMap(HashMap<String, Boolean> map) {
		return new RouteOptions(map
				.get("PUBLIC_ROUTE_OPTION_BUS"),
				map.get("PUBLIC_ROUTE_OPTION_TRAIN"),
				map.get("PUBLIC_ROUTE_OPTION_SUBWAY"),
				map.get("PUBLIC_ROUTE_OPTION_TRAM"),
				map.get("PUBLIC_ROUTE_OPTION_FERRY"),
				map.get("PUBLIC_ROUTE_OPTION_AIR"),
				map.get("PUBLIC_ROUTE_OPTION_SHIP"),
				map.get("PUBLIC_ROUTE_OPTION_EXPRESS_BOAT"));
	}

	/**
	 * Returns true as soon as any one of the eight flags differs; two options with identical flags
	 * give false.
	 */
	public static boolean differs(RouteOptions a, RouteOptions b) {
		return a.getBus() != b.getBus() || a.getTrain() != b.getTrain()
				|| a.getSubway() != b.getSubway() || a.getTram() != b.getTram()
				|| a.getFerry() != b.getFerry() || a.getAir() != b.getAir()
				|| a.getShip() != b.getShip()
				|| a.getExpressBoat() != b.getExpressBoat();
	}

	public boolean getBus() {
		return bus;
	}

	public boolean getTrain() {
		return train;
	}

	public boolean getSubway() {
		return subway;
	}

	public boolean getTram() {
		return tram;
	}

	public boolean getFerry() {
		return ferry;
	}

	public boolean getAir() {
		return air;
	}

	public boolean getShip() {
		return ship;
	}

	public boolean getExpressBoat() {
		return expressBoat;
	}

}
