/*
 * Car route type with id RouteType.TYPE_CAR, labelled by that id.
 */
package com.selvimex.core.android.routesearch.transport;

public class CarRouteType extends LabeledRouteType {

	@Override
	public int getTypeId() {
		return TYPE_CAR;
	}

}
