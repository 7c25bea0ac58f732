/*
 * Extends IglesiasEvent with the COMPANY_LEAD definition, which the constructor fixes. It adds the
 * company's profile and search metadata plus the action name, all set once and read through
 * getters. The constructor is package-private, so these events are built only within this package.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

import android.location.Location;

import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import tracking.model.CompanyProfileMeta;
import tracking.model.CompanySearchMeta;
import tracking.model.Market;

/** The user acted on a company (call, route, pin...): the action's name and the company. */
public class CompanyLeadEvent extends IglesiasEvent {
    private final CompanyProfileMeta companyProfileMeta;
    private final CompanySearchMeta companySearchMeta;
    private final String name;

    CompanyLeadEvent(IglesiasProfileId profileId, IglesiasSessionId sessionId, IglesiasId eventId, Market prefix, Location location,
                     CompanyProfileMeta companyProfileMeta, CompanySearchMeta companySearchMeta, String name) {
        // Because the definition is fixed here, a lead event cannot be built with another kind.
        super(profileId, sessionId, eventId, Definition.COMPANY_LEAD, prefix, location);
        this.companyProfileMeta = companyProfileMeta;
        this.companySearchMeta = companySearchMeta;
        this.name = name;
    }

    public CompanyProfileMeta getCompanyProfileMeta() {
        return companyProfileMeta;
    }

    public CompanySearchMeta getCompanySearchMeta() {
        return companySearchMeta;
    }

    public String getName() {
        return name;
    }
}
