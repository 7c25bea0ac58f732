/*
 * Remote calls for the user's own tips: create one from a draft, delete one by id, and list the
 * first page. Each call goes through a PropositionService owned by this delegate.
 */
package com.selvimex.core.android.proposition.remote;

import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;
import com.selvimex.core.android.proposition.add.model.AddedTip;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.add.model.PostTip;
import com.selvimex.core.android.proposition.list.model.rest.PropositionListResponse;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;

public class AddPropositionDelegate extends SearchDelegateBase {
    private final PropositionService service = new PropositionService();

    public AddPropositionDelegate() {
        super("AddPropositionDelegate");
    }

    public Observable<AddedTip> addTip(DraftTipDb draftTipDb) {
        // PostTip turns the draft into the parts that createTip sends; the request is made only
        // when the returned Observable is subscribed.
        PostTip newTip = new PostTip(draftTipDb);
        return service.getApi().createTip(newTip.getLat(), newTip.getLon(), newTip.getHeading(), newTip.getText(), newTip.getFromDate(), newTip.getToDate(), newTip.getImage());
    }

    public void deleteTip(String tipId, Subscriber<Response> tipDeleted) {
        // Subscribes immediately with no scheduler chosen here; the outcome arrives through
        // tipDeleted.
        service.getApi().deleteTip(tipId).subscribe(tipDeleted);
    }

    public Observable<PropositionListResponse<PropositionResponseTipEntity>> listMyTips() {
        // First page only: up to 100 tips from offset 0.
        return service.getApi().listMyTips(100, 0);
    }

}
