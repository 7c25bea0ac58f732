/*
 * Turns the customer icon and the organization details found in a search result's links into
 * ProductAttribute objects with href, label and icon set. Both methods throw on a missing links
 * object but return null when the chosen link is absent, so callers must handle both outcomes.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.mobilebackend.infopage.model.api.ProductAttribute;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.CustomerIcon;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.OrganizationDetails;

public class ProductAttributeFactory {
    public static ProductAttribute customerIconAttribute(Links feature) throws MissingAPIPropertyException {
        // A null links object counts as a company with no products and raises the checked
        // exception instead of returning null.
        if(feature == null) {
            throw new MissingAPIPropertyException("Company has no relevant products");
        }

        // Stays null when the links carry no customer icon. The icon field takes the image URL.
        ProductAttribute productAttr = null;
        CustomerIcon icon = feature.getCustomerIcon();
        if(icon != null) {
            productAttr = new ProductAttribute();
            productAttr.setHref(icon.getHref());
            productAttr.setLabel(icon.getLabel());
            productAttr.setIcon(icon.getImageUrl());
        }

        return productAttr;
    }

    public static ProductAttribute organizationAttribute(Links feature) throws MissingAPIPropertyException {
        if(feature == null) {
            throw new MissingAPIPropertyException("Company has no relevant products");
        }

        ProductAttribute productAttr = null;
        OrganizationDetails details = feature.getOrganizationDetails();
        if(details != null) {
            productAttr = new ProductAttribute();
            productAttr.setHref(details.getHref());
            productAttr.setLabel(details.getLabel());
            productAttr.setIcon(details.getOrganizationIcon());
        }

        return productAttr;
    }
}
