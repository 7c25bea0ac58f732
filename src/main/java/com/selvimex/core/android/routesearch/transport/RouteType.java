package com.selvimex.core.android.routesearch.transport;

/**
 * Type ids are not in declaration order: car 0, bicycle 1, public transport 2. Ids must stay
 * unique because fromTypeId maps them back to subclasses.
 */
public abstract class RouteType {
	public static final int TYPE_CAR = 0;
	public static final int TYPE_PUBLIC_TRANSPORT = 2;
	public static final int TYPE_BICYCLE = 1;

	/**
	 * Get default route type id.
	 */
	public static int getDefaultTypeId() {
		return TYPE_CAR;
	}

	/**
	 * Get type id. Used to uniquely identify {@link RouteType} subclasses.
	 */
	public abstract int getTypeId();

	/**
	 * Returns a new instance each call; any id other than 0, 1 or 2 throws
	 * IllegalArgumentException.
	 */
	public static RouteType fromTypeId(int typeId) {
		switch (typeId) {
		case TYPE_CAR:
			return new CarRouteType();
		case TYPE_PUBLIC_TRANSPORT:
			return new PublicRouteType();
		case TYPE_BICYCLE:
			return new BikeRouteType();
		default:
			throw new IllegalArgumentException("Unrecognized type id");
		}
	}
}
