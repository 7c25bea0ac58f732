/*
 * Plain data holder: a phone number, a contact's name, address and other numbers, several ids, a
 * country code, an api index string and two flags. CallLogOptionsDialogViewModelMapper in this
 * document fills every field from a CallerDb. The model itself does no checks or conversions, and
 * each getter returns exactly what its setter stored.
 */
package com.selvimex.core.android.lookup.calllog.model;

import java.util.List;

public class CallLogOptionsDialogViewModel {
    /**
     * These are fixed strings; nothing in this class compares apiIndex against them.
     */
    public static final String PERSON_API_INDEX = "person";
    public static final String COMPANY_API_INDEX = "company";

    private String phoneNumber;
    private String contactName;
    private String contactAddress;
    private String selvimexId;
    private String callerId;
    private String countryIso;
    private String apiIndex;
    /**
     * Stored by reference: setContactPhoneNumbers keeps the given list and the getter hands back
     * that same list, so later changes to it show through the model.
     */
    private List<String> contactPhoneNumbers;
    /**
     * True only when the caller has a non-empty selvimexId and its country matches the app's region.
     */
    private boolean detailPageAvailable;
    /**
     * Not derived from the caller record; the mapper copies it from its own boolean argument.
     */
    private boolean callerBlocked;

    public String getApiIndex() {
        return apiIndex;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public List<String> getContactPhoneNumbers() {
        return contactPhoneNumbers;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isCallerBlocked() {
        return callerBlocked;
    }

    public boolean isDetailPageAvailable() {
        return detailPageAvailable;
    }

    public void setApiIndex(String apiIndex) {
        this.apiIndex = apiIndex;
    }

    public void setCallerBlocked(boolean callerBlocked) {
        this.callerBlocked = callerBlocked;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhoneNumbers(List<String> contactPhoneNumbers) {
        this.contactPhoneNumbers = contactPhoneNumbers;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setDetailPageAvailable(boolean detailPageAvailable) {
        this.detailPageAvailable = detailPageAvailable;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
