/*
 * Groups four product blocks of a listing: basic listing info, company description, structured
 * opening hours and local government info. Each is a single object reference that is null until
 * its setter runs, and nothing ties them together, so any mix may be present. LocalGovernmentInfo
 * comes from the infopage products package, while the other three live in this feature tree.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.infopage.products.LocalGovernmentInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.BasicListingInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.CompanyDescription;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;

public class Products
{
    private BasicListingInfo basicListingInfo;

    private CompanyDescription companyDescription;

    private LocalGovernmentInfo localGovernmentInfo;

    private OpeningHoursStructured openingHoursStructured;

    /**
     * Getters return the stored object itself, so changes made through it show up here.
     */
    public BasicListingInfo getBasicListingInfo ()
    {
        return basicListingInfo;
    }

    public CompanyDescription getCompanyDescription ()
    {
        return companyDescription;
    }

    public LocalGovernmentInfo getLocalGovernmentInfo ()
    {
        return localGovernmentInfo;
    }

    public OpeningHoursStructured getOpeningHoursStructured ()
    {
        return openingHoursStructured;
    }

    /**
     * Setters accept null, which clears that block.
     */
    public void setBasicListingInfo (BasicListingInfo basicListingInfo)
    {
        this.basicListingInfo = basicListingInfo;
    }

    public void setCompanyDescription (CompanyDescription companyDescription)
    {
        this.companyDescription = companyDescription;
    }

    public void setLocalGovernmentInfo (LocalGovernmentInfo localGovernmentInfo)
    {
        this.localGovernmentInfo = localGovernmentInfo;
    }

    public void setOpeningHoursStructured (OpeningHoursStructured openingHoursStructured)
    {
        this.openingHoursStructured = openingHoursStructured;
    }

}
