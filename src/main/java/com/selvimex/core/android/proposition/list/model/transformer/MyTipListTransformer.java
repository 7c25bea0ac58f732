/*
 * Turns stored tip records into MyTipUI rows for the user's own tip list. Each non-null record
 * gets its shared fields from TipUIFromTipEntityHelper, then a draft/normal type, a validity text,
 * the rejected-or-reported flag and an image URL that depends on that type. Both collaborator
 * fields are written from outside after construction and must be set before any transform call.
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.R;
import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;
import com.selvimex.core.android.util.ResourceHelper;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyTipListTransformer {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");

    ImageUrlBuilder mPropositionImageUrlResizer;

    TipUIFromTipEntityHelper mTipUIFromTipEntityHelper;

    public MyTipListTransformer() {

    }

    private MyTipUI newMyTip(TipEntity tipRecord) {
        MyTipUI myTip = new MyTipUI();
        mTipUIFromTipEntityHelper.setTipUIAttributes(myTip, tipRecord);
        // Only DRAFT_TIP_ITEM_TYPE becomes DRAFT; any other value, including ones other than
        // NORMAL_TIP_ITEM_TYPE, becomes NORMAL.
        myTip.setType(tipRecord.getType() == TipEntity.DRAFT_TIP_ITEM_TYPE
                ? MyTipUI.Type.DRAFT
                : MyTipUI.Type.NORMAL);
        myTip.setValidityPeriod(
                getFromToDatesAsAString(tipRecord.getFromDate(), tipRecord.getToDate()));
        myTip.setRejectedOrReported(tipRecord.isRejectedOrReported());
        myTip.setImageUrl(myTip.getType() == MyTipUI.Type.DRAFT
                ? tipRecord.getImageFilePath()
                : getMyTipsListSizedImageUrl(tipRecord));
        return myTip;
    }


    /**
     * Each long is treated as epoch milliseconds and shown as day/month through the shared "dd/MM"
     * pattern, and the two are joined with " - ", so no year appears.
     */
    private String getFromToDatesAsAString(long fromDate, long endDate) {
        return DATE_FORMAT.format(fromDate) + " - " + DATE_FORMAT.format(endDate);
    }

    private String getMyTipsListSizedImageUrl(TipEntity tipRecord) {
        return mPropositionImageUrlResizer.appendWidth(tipRecord.getImageFilePath(),
                ResourceHelper.getDimensionPixelSize2(
                        R.dimen.proposition_list_image_width));
    }

    // Untyped entry point that delegates to the list overload
    public Object transform(Object tipDbList) {
        return transform((List) tipDbList);
    }

    public List<MyTipUI> transformForUserTipList(List<TipEntity> tipDbList) {

        // A null list throws here. An empty list gives an empty result, and null entries are
        // dropped rather than kept as gaps.
        List<MyTipUI> result = new ArrayList<>(tipDbList.size());

        for (TipEntity tipRecord : tipDbList) {
            if (tipRecord != null) {
                result.add(newMyTip(tipRecord));
            }
        }

        return result;
    }

    public List<MyTipUI> transform(List<TipEntity> tipDbList) {
        return transformForUserTipList(tipDbList);
    }
}
