/*
 * Search delegate registered under the name GetSinglePropositionDelegate, with no behaviour beyond
 * its base class.
 */
package com.selvimex.core.android.proposition.remote;

import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;
import com.selvimex.core.android.proposition.api.PropositionServiceConfig;

public class GetSinglePropositionDelegate extends SearchDelegateBase {
    public GetSinglePropositionDelegate(PropositionServiceConfig config) {
        super("GetSinglePropositionDelegate");
    }
}
