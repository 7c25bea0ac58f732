/*
 * Fragment base that fetches a component from its host activity and casts it to the requested
 * type.
 */
package com.selvimex.core.android.arch.fragment;

import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.controller.BaseFragment;

public abstract class ComponentFragment extends BaseFragment {

	/**
	 * Retrieves a module component from the parent scope.
	 */
	@SuppressWarnings("unchecked")
	protected <C> C requireComponent(Class<C> componentType) {
		// Class.cast throws ClassCastException when the component is not of componentType; the
		// activity cast throws it when the activity is not a ComponentHolder.
		return componentType.cast(((ComponentHolder) getActivity()).getComponent2());
	}

}
