/*
 * Builds a CallLogOptionsDialogViewModel from a stored caller, a phone number and a blocked flag.
 * It copies the plain fields, derives the address, api index and number list through
 * CallerDbMappingHelper, and works out whether a detail page is available.
 */
package com.selvimex.core.android.lookup.calllog.model;

import android.content.Context;

import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

public class CallLogOptionsDialogViewModelMapper {
    private Context context;

    public CallLogOptionsDialogViewModelMapper(Context context) {
        this.context = context;
    }

    /**
     * Short-circuits on an empty selvimexId, so countryIso is read, and must then be non-null,
     * only when an id exists. The code is lowercased before the comparison, so "AB" matches only a
     * region string of "ab".
     */
    private boolean isDetailPageAvailable(CallerDb callerDb) {
        return StringUtils.isNotEmpty(callerDb.getSelvimexId()) &&
                StringUtils.equals(callerDb.getCountryIso().toLowerCase(), context.getString(StringIds.region));
    }

    public CallLogOptionsDialogViewModel mapToCallLogOptionsDialogViewModel(CallerDb callerDb, String num, boolean callerBlocked) {
        CallLogOptionsDialogViewModel callLogOptionsDialogViewModel = new CallLogOptionsDialogViewModel();
        // The number comes from the argument, not from callerDb, and callerDb itself must be
        // non-null.
        callLogOptionsDialogViewModel.setPhoneNumber(num);
        callLogOptionsDialogViewModel.setApiIndex(CallerDbMappingHelper.getApiIndex(callerDb.getType()));
        callLogOptionsDialogViewModel.setSelvimexId(callerDb.getSelvimexId());
        callLogOptionsDialogViewModel.setCallerId(callerDb.getCallerId());
        callLogOptionsDialogViewModel.setCountryIso(callerDb.getCountryIso());
        callLogOptionsDialogViewModel.setContactName(callerDb.getName());
        callLogOptionsDialogViewModel.setContactAddress(CallerDbMappingHelper.getAddress(callerDb));
        callLogOptionsDialogViewModel.setContactPhoneNumbers(CallerDbMappingHelper.getAllCallerPhoneNumbers(callerDb));
        callLogOptionsDialogViewModel.setDetailPageAvailable(isDetailPageAvailable(callerDb));
        callLogOptionsDialogViewModel.setCallerBlocked(callerBlocked);
        return callLogOptionsDialogViewModel;
    }
}
