/*
 * A PropositionsUI of TipUI items, named from the nearby_tips string resource through
 * ResourceHelper.
 */
package com.selvimex.core.android.droppin.model.ui;

import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

public class TipsUI extends PropositionsUI<TipUI> {
    @Override
    public String getName() {
        return ResourceHelper.getString2(StringIds.nearby_tips);
    }
}
