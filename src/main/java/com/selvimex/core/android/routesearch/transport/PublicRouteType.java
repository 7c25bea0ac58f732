/*
 * Public transport route type. It extends RouteType directly, so it has no label.
 */
package com.selvimex.core.android.routesearch.transport;

public class PublicRouteType extends RouteType {

	@Override
	public int getTypeId() {
		return TYPE_PUBLIC_TRANSPORT;
	}

}
