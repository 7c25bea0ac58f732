package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;

/**
 * Table for storing image links of a company detail.
 */
public class ImageLink extends LabeledLink {

    /**
     * Package-private no-argument constructor for the ORM to create instances when reading rows.
     */
    ImageLink() {
    }

    public ImageLink(CompanyDetail companyDetail, String label, String href) {
        super(companyDetail, label, href);
    }

}
