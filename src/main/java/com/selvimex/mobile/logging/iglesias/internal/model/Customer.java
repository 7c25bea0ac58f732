/*
 * Copies a SearchTerm's values into package-private fields that CustomerJsonFormatter reads.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

import tracking.model.SearchTerm;

/**
 * One company of a search's hits, built from its search term: the id, whether it was bought for
 * the district, whether it is an advert (bold), its order and relevance code.
 */
public class Customer {
    final String id;
    final String boughtDistrict;
    final String advert;
    final long order;
    final String relevance;

    public Customer(SearchTerm term) {
        // The term's fields carry other meanings here: word is the id, exactWord the district
        // flag, product the advert flag, relevance the order and geo the relevance code.
        id = term.getWord();
        boughtDistrict = IglesiasEventFacotryUtil.getOneOrZero(term.isExactWord());
        advert = IglesiasEventFacotryUtil.getOneOrZero(term.isProduct());
        order = term.getRelevance();
        relevance = term.getGeo();
    }
}
