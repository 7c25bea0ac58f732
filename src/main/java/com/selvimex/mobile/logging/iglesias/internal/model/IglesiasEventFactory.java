/*
 * Creates the event objects that get logged, each stamped with the profile id, session id, market
 * and location read from the shared TrackingContext at the moment of the call, plus a new random
 * event id drawn from the generator. Nothing is cached between calls. Two events built one after
 * the other each see the context's current values, and they never share an event id.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasId;

import java.util.ArrayList;
import java.util.List;

import app.location.RandomStringGenerator;

import tracking.TrackingContext;
import tracking.model.CompanyProfileMeta;
import tracking.model.CompanySearchMeta;
import tracking.model.SearchTerm;
import tracking.model.TrafficSource;

/**
 * Builds events from the tracking context as it is when the event is built: the current profile
 * and session, a new event id and the device location (which can take up to 3 seconds).
 */
public class IglesiasEventFactory {
    private final TrackingContext context;
    /**
     * Drawn from once per event, through the IglesiasId constructor that asks it for a random
     * string.
     */
    private final RandomStringGenerator generator;

    public IglesiasEventFactory(TrackingContext context, RandomStringGenerator generator) {
        this.context = context;
        this.generator = generator;
    }

    public NewSessionEvent newNewSessionEvent(TrafficSource trafficSource) {
        return new NewSessionEvent(context.getProfileId(), context.getSessionId(), new IglesiasId(generator), context.getMarket(),
                context.getLocation(), context.getDeviceType(), trafficSource);
    }

    public CompanySearchEvent newCompanySearchEvent(CompanySearchMeta searchMeta, List<SearchTerm> searchTerms) {
        List<Customer> customers = new ArrayList<>();
        // A null term list gives an empty customer list, not null. Otherwise there is one Customer
        // per term, in the list's order, so three search terms give three customers.
        if (searchTerms != null) {
            for (SearchTerm term : searchTerms) {
                customers.add(new Customer(term));
            }
        }
        return new CompanySearchEvent(context.getProfileId(), context.getSessionId(), new IglesiasId(generator), context.getMarket(),
                context.getLocation(), searchMeta, customers);
    }

    public CompanySearchEvent newNoHitCompanySearchEvent(CompanySearchMeta searchMeta) {
        // Passes null as the customer list. This differs from newCompanySearchEvent(meta, null),
        // which passes an empty list, so the two can be told apart.
        return new CompanySearchEvent(context.getProfileId(), context.getSessionId(), new IglesiasId(generator), context.getMarket(),
                context.getLocation(), searchMeta, null);
    }

    public CompanyLeadEvent newCompanyLeadEvent(CompanyProfileMeta profileMeta, CompanySearchMeta searchMeta, String name) {
        return new CompanyLeadEvent(context.getProfileId(), context.getSessionId(), new IglesiasId(generator), context.getMarket(),
                context.getLocation(), profileMeta, searchMeta, name);
    }
}
