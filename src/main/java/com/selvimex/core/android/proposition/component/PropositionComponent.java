/*
 * Declares injection into CreateTipDetailFragment and a builder that takes a PropositionModule
 * before build() returns the component.
 */
package com.selvimex.core.android.proposition.component;

import com.selvimex.core.android.proposition.details.view.CreateTipDetailFragment;

public interface PropositionComponent {
    void inject(CreateTipDetailFragment activity);

    interface Builder {
        Builder module(PropositionModule mainModule);

        PropositionComponent build();
    }
}
