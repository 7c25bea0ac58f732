/*
 * Fluent builder: supply a module with withModule, then call build for the component.
 */
package com.selvimex.core.android.location2;

public interface ComponentBuilder<M extends ActivityModule, C extends ActivityComponent> {

	ComponentBuilder<M, C> withModule(M module);
	C build();

}
