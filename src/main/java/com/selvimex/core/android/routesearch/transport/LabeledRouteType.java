package com.selvimex.core.android.routesearch.transport;

/**
 * A {@link RouteType} that can return a label.
 */
public abstract class LabeledRouteType extends RouteType {
	
	/**
	 * Label is just the numeric id as text, so a bicycle type gives "1".
	 */
	public String getTypeLabel() {
		return String.valueOf(getTypeId());
	}
	
}
