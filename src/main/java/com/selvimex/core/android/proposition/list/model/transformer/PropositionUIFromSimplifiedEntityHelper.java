/*
 * Base helper for filling a PropositionUI from a TipSummary. Subclasses call
 * setPropositionUIAttributes first to copy id, heading and text, plus a location when both
 * coordinates pass LocationUtils.isNonZero. They then add their own fields using the shared
 * CountFormatter.
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.proposition.event.TipSummary;
import com.selvimex.core.android.proposition.util.CountFormatter;

public class PropositionUIFromSimplifiedEntityHelper {

    protected CountFormatter mNumberTextUtil;

    public PropositionUIFromSimplifiedEntityHelper(CountFormatter numberTextUtil) {
        mNumberTextUtil = numberTextUtil;
    }

    protected void setPropositionUIAttributes(PropositionUI propositionUI,
            TipSummary tipEntity) {
        propositionUI.setId(tipEntity.getId());
        propositionUI.setHeading(tipEntity.getHeading());
        propositionUI.setText(tipEntity.getText());

        double latitude = tipEntity.getLatitude();
        double longitude = tipEntity.getLongitude();
        // A location is built only when both checks pass. Otherwise setLocation is never called
        // and the UI object keeps whatever location it already held.
        boolean hasLocation = LocationUtils.isNonZero(latitude) & LocationUtils.isNonZero(
                longitude);

        if (hasLocation) {
            LatLngPoint location = new LatLngPoint(latitude, longitude);
            propositionUI.setLocation(location);
        }
    }
}
