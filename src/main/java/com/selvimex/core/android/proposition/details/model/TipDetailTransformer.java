/*
 * Turns a TipEntity into a TipDetailUI. The parent transformer fills the shared fields first, then
 * the author's nickname and avatar URL are added. A null entity gives null.
 */
package com.selvimex.core.android.proposition.details.model;

import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.support.DateHelper;

import javax.inject.Inject;

public class TipDetailTransformer extends PropositionDetailTransformer {

    @Inject
    TipDetailTransformer(DateHelper dateUtils) {
        super(dateUtils);
    }

    public TipDetailUI transform(final TipEntity tipDetail) {
        if (tipDetail == null) {
            return null;
        }
        TipDetailUI tipDetailUI = new TipDetailUI();
        super.transformCommonData(tipDetailUI, tipDetail);
        tipDetailUI.setAuthorNick(tipDetail.getAuthorNick());
        tipDetailUI.setAuthorAvatarUrl(tipDetail.getAuthorAvatarUrl());
        return tipDetailUI;
    }
}
