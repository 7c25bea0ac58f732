/*
 * Sends an edited draft tip to the server as a multipart update. Each field of the DraftTipDb is
 * wrapped as a Retrofit typed part and passed with the tip's id to updateTip, and the caller's
 * subscriber receives the resulting AddedTip or the error.
 */
package com.selvimex.core.android.proposition.update;

import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;
import com.selvimex.core.android.proposition.add.model.AddedTip;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.remote.PropositionApi;
import com.selvimex.core.android.proposition.remote.PropositionService;

import java.io.File;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Subscriber;

public class UpdatePropositionDelegate extends SearchDelegateBase {

    private final PropositionService service;

    public UpdatePropositionDelegate() {
        super("UpdatePropositionDelegate");
        // Each delegate builds its own PropositionService instead of sharing one.
        service = new PropositionService();
    }

    public void update(DraftTipDb tip, Subscriber<AddedTip> subscriber) {

        // The part is always labelled image/jpeg, whatever the file's real format. A null path
        // throws NullPointerException here, before any request is made.
        TypedFile image = new TypedFile("image/jpeg", new File(tip.getImageFilePath()));
        // Numbers become text by string concatenation; for example, latitude 48.5 is sent as
        // "48.5", and the date longs are sent as plain decimal digits.
        TypedString lat = new TypedString(tip.getLatitude() + "");
        TypedString lon = new TypedString(tip.getLongitude() + "");
        TypedString headerText = new TypedString(tip.getHeading());
        TypedString description = new TypedString(tip.getText());
        TypedString fromDate = new TypedString(tip.getFromDate() + "");
        TypedString toDate = new TypedString(tip.getToDate() + "");

        // No scheduler is set here, so threading follows updateTip's observable. The subscription
        // is not returned, so the caller can cancel only through its own subscriber.
        service.getApi().updateTip(tip.getId(), lat, lon, headerText, description, fromDate, toDate, image)
                           .subscribe(subscriber);
    }

}
