/*
 * Turns a TipsResponse into a TipsUI list. transform drops null tips and fills each TipUI through
 * the tip helper, then swaps in a small image URL built by the base class. The tip helper is not a
 * constructor argument, so it must be injected before transform runs, or newTip fails on it.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.TipsUI;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class DropPinTipTransformer extends DropPinPropositionTransformer {
    TipUIFromTipEntityHelper mTipUIFromTipEntityHelper;

    public DropPinTipTransformer(DropPinImageSizeHelper dropPinImageSizeHelper, UserDistanceHelper userDistanceHelper, ImageUrlBuilder propositionImageUrlResizer) {
        // The parameters arrive in a different order than the base constructor expects, so they
        // are rearranged here.
        super(userDistanceHelper, propositionImageUrlResizer, dropPinImageSizeHelper);
    }

    private List<TipUI> getUserTipList(List<TipEntity> tipEntityList) {
        List<TipUI> tipList = new ArrayList<>(tipEntityList.size());
        for (TipEntity tip : tipEntityList) {
            if (tip == null) {
                continue;
            }
            tipList.add(newTip(tip));
        }
        return tipList;
    }

    private TipUI newTip(TipEntity tipEntity) {
        TipUI tipUI = new TipUI();
        mTipUIFromTipEntityHelper.setTipUIAttributes(tipUI, tipEntity);
        // Set after the helper so the small URL replaces any image URL the helper wrote.
        tipUI.setImageUrl(getSmallImageUrl(tipEntity.getImageFilePath()));
        return tipUI;
    }

    public PropositionsUI<TipUI> transform(TipsResponse tipsResponse) {
        List<TipEntity> tipsEntityList = tipsResponse.getTips();
        // Stays null for a null or empty tip list, so callers get null rather than an empty
        // TipsUI; for three tips with one null, the result holds two items.
        PropositionsUI<TipUI> tipsUI = null;
        if (CollectionUtil.isNotEmpty(tipsEntityList)) {
            tipsUI = new TipsUI();
            tipsUI.setItems(getUserTipList(tipsEntityList));
        }
        return tipsUI;
    }
}
