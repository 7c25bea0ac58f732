/*
 * Fills a TipUI from a TipEntity by copying the shared proposition fields and, for normal tips
 * only, the formatted view count and the upvote count.
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.util.CountFormatter;

public class TipUIFromTipEntityHelper extends PropositionUIFromSimplifiedEntityHelper {

    public TipUIFromTipEntityHelper(CountFormatter numberTextUtil) {
        super(numberTextUtil);
    }

    public void setTipUIAttributes(TipUI tipUI, TipEntity tipRecord) {

        setPropositionUIAttributes(tipUI, tipRecord);
        // A draft (type 1) or any other type value leaves views and upvotes unset.
        if (tipRecord.getType() == TipEntity.NORMAL_TIP_ITEM_TYPE) {
            tipUI.setViews(mNumberTextUtil.format(tipRecord.getNumViews()));
            tipUI.setUpvotes(String.valueOf(tipRecord.getNumUpvotes()));
        }
    }

}
