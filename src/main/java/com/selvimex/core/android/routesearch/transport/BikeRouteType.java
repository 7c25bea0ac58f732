/*
 * Bicycle route type with id RouteType.TYPE_BICYCLE, labelled by that id.
 */
package com.selvimex.core.android.routesearch.transport;

public class BikeRouteType extends LabeledRouteType {

	@Override
	public int getTypeId() {
		return TYPE_BICYCLE;
	}

}
