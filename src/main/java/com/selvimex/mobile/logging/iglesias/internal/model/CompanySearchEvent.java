/*
 * Extends IglesiasEvent with the COMPANY_SEARCH definition and adds the search metadata and the
 * list of hits. The package-private constructor limits construction to this package.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

import android.location.Location;

import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import java.util.List;

import tracking.model.CompanySearchMeta;
import tracking.model.Market;

/** A company search, with the companies it found (none for a no-hit search). */
public class CompanySearchEvent extends IglesiasEvent {
    private final CompanySearchMeta companySearchMeta;
    /**
     * Null for a search without hits; CustomerJsonFormatter then returns null for it.
     */
    private final List<Customer> sdCustomers;

    CompanySearchEvent(IglesiasProfileId profileId, IglesiasSessionId sessionId, IglesiasId eventId, Market prefix, Location location,
                       CompanySearchMeta companySearchMeta, List<Customer> sdCustomers) {
        super(profileId, sessionId, eventId, Definition.COMPANY_SEARCH, prefix, location);
        this.companySearchMeta = companySearchMeta;
        this.sdCustomers = sdCustomers;
    }

    public CompanySearchMeta getCompanySearchMeta() {
        return companySearchMeta;
    }

    public List<Customer> getSdCustomers() {
        return sdCustomers;
    }

    public boolean hasHits() {
        // True whenever a list was given, even an empty one; only null counts as no hits.
        return sdCustomers != null;
    }
}
