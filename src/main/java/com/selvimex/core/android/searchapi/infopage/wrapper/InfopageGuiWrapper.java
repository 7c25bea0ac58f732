/*
 * Formats display strings for the info page from one InfopageResponse, held for the wrapper's
 * lifetime. Each public getter first requires the response and its advert to exist, then reads one
 * part of the advert. Missing data is reported by throwing MissingAPIPropertyException instead of
 * returning null.
 */
package com.selvimex.core.android.searchapi.infopage.wrapper;

import com.selvimex.core.android.mobilebackend.infopage.model.api.Address;
import com.selvimex.core.android.mobilebackend.infopage.model.api.InfopageResponse;
import com.selvimex.core.android.mobilebackend.infopage.model.api.PhoneNumber;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringUtil;

import java.util.List;

public class InfopageGuiWrapper {

    private InfopageResponse mInfoPageResponse;

    public InfopageGuiWrapper(InfopageResponse infoPageResponse) {
        mInfoPageResponse = infoPageResponse;
    }

    private String getPostcodeAndArea(Address address) {
        return StringUtil.joinNonEmpty(address.getPostCode(), address.getPostArea());
    }

    private String getStreetName(Address address) {
        return address.getStreetName();
    }

    private boolean infopageResponseHasValidAdvert() {
        return mInfoPageResponse != null && mInfoPageResponse.getAdvert() != null;
    }

    /**
     * Joins the street name with the postcode-and-area text using StringUtil.joinNonEmpty. A comma
     * is added after the street only when both parts are non-empty, so a lone part appears without
     * a dangling comma. A null address or field raises a NullPointerException that is caught,
     * which leaves the result empty; that empty result then surfaces as the "No address"
     * exception.
     */
    public String getAddress() throws MissingAPIPropertyException {
        if (!infopageResponseHasValidAdvert()) {
            throw new MissingAPIPropertyException("No valid advert.");
        }
        String address = "";
        try {
            Address postalAddress = mInfoPageResponse.getAdvert().getAddress();
            String postalName = getStreetName(postalAddress);
            String postalAreaAndCode = getPostcodeAndArea(postalAddress);
            if (!StringUtil.isEmpty(postalAreaAndCode) && !StringUtil.isEmpty(postalName)) {
                postalName += ",";
            }
            address = StringUtil.joinNonEmpty(postalName, postalAreaAndCode);
        } catch (NullPointerException ignored) {}
        if (StringUtil.isEmpty(address)) {
            throw new MissingAPIPropertyException("No address");
        }
        return address;
    }

    public String getCompanyDetailName() throws MissingAPIPropertyException {
        if (!infopageResponseHasValidAdvert()) {
            throw new MissingAPIPropertyException("No valid advert.");
        }
        if (mInfoPageResponse.getAdvert().getCompanyInfo() == null) {
            throw new MissingAPIPropertyException("No valid company info.");
        }

        // When company info is present but its name is null, the method returns an empty string
        // instead of throwing.
        return mInfoPageResponse.getAdvert().getCompanyInfo().getCompanyName() == null ?
                "" : mInfoPageResponse.getAdvert().getCompanyInfo().getCompanyName();
    }

    public String getPrimaryTelephoneNumber() throws MissingAPIPropertyException {
        if (!infopageResponseHasValidAdvert()) {
            throw new MissingAPIPropertyException("No valid advert.");
        }
        List<PhoneNumber> phoneNumbers = mInfoPageResponse.getAdvert().getPhoneNumbers();
        if (phoneNumbers == null || phoneNumbers.size() <= 0) {
            throw new MissingAPIPropertyException("No phone number");
        }
        // Only the first number in the list is used, and its value is returned as stored, without
        // further checks.
        return phoneNumbers.get(0).getPhoneNumber();
    }

}
