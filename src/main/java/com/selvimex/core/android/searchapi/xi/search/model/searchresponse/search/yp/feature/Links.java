/*
 * Gathers the link-type properties of a listing. These are single Link or LabeledLink values,
 * arrays of LabeledLink and Partner, and nested holders for the icon, slideshow, videos and
 * organization details. Each property is a plain reference with a getter and a setter and no
 * checks, so it stays null until its setter runs and readers must test for null. Getters hand back
 * the stored objects and arrays themselves, so edits made through them show up in this holder.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.infopage.Partner;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.CustomerIcon;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.MobileSlideshow;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.OrganizationDetails;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.VideoLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.YoutubeVideo;

public class Links
{
    private CustomerIcon customerIcon;

    /**
     * An array of LabeledLink that may be null or empty; code reading it must handle both cases.
     */
    private LabeledLink[] deepLinkMobile;

    /**
     * email, homepage and pdf use LabeledLink, while facebook, infopage, logo, mobileLogo and
     * twitter use the plain Link type, so the two groups are read through different types.
     */
    private LabeledLink email;

    private Link facebook;

    private LabeledLink homepage;

    private Link infopage;

    private Link logo;

    private Link mobileLogo;

    /**
     * Wraps its own LabeledLink array; see MobileSlideshow.
     */
    private MobileSlideshow mobileSlideshow;

    /**
     * mobileVideo and youtubeVideo are separate fields of different types, so setting one leaves
     * the other untouched.
     */
    private VideoLink mobileVideo;

    private OrganizationDetails organizationDetails;

    /**
     * Partner is imported from the infopage package, not from this feature tree, so this array
     * shares its type with code there.
     */
    private Partner[] partners;

    private LabeledLink pdf;

    private Link twitter;

    private YoutubeVideo youtubeVideo;

    public CustomerIcon getCustomerIcon ()
    {
        return customerIcon;
    }

    /**
     * Returns the stored array, not a copy; getPartners does the same.
     */
    public LabeledLink[] getDeepLinkMobile ()
    {
        return deepLinkMobile;
    }

    public LabeledLink getEmail ()
    {
        return email;
    }

    public Link getFacebook ()
    {
        return facebook;
    }

    public LabeledLink getHomepage ()
    {
        return homepage;
    }

    public Link getInfopage ()
    {
        return infopage;
    }

    public Link getLogo ()
    {
        return logo;
    }

    public Link getMobileLogo ()
    {
        return mobileLogo;
    }

    public MobileSlideshow getMobileSlideshow ()
    {
        return mobileSlideshow;
    }

    public VideoLink getMobileVideo ()
    {
        return mobileVideo;
    }

    public OrganizationDetails getOrganizationDetails ()
    {
        return organizationDetails;
    }

    public Partner[] getPartners ()
    {
        return partners;
    }

    public LabeledLink getPdf ()
    {
        return pdf;
    }

    public Link getTwitter ()
    {
        return twitter;
    }

    public YoutubeVideo getYoutubeVideo ()
    {
        return youtubeVideo;
    }

    /**
     * Setters keep the given reference as it is, including null, which clears the property.
     */
    public void setCustomerIcon (CustomerIcon customerIcon)
    {
        this.customerIcon = customerIcon;
    }

    public void setDeepLinkMobile (LabeledLink[] deepLinkMobile)
    {
        this.deepLinkMobile = deepLinkMobile;
    }

    public void setEmail (LabeledLink email)
    {
        this.email = email;
    }

    public void setFacebook (Link facebook)
    {
        this.facebook = facebook;
    }

    public void setHomepage (LabeledLink homepage)
    {
        this.homepage = homepage;
    }

    public void setInfopage (Link infopage)
    {
        this.infopage = infopage;
    }

    public void setLogo (Link logo)
    {
        this.logo = logo;
    }

    public void setMobileLogo (Link mobileLogo)
    {
        this.mobileLogo = mobileLogo;
    }

    public void setMobileSlideshow (MobileSlideshow mobileSlideshow)
    {
        this.mobileSlideshow = mobileSlideshow;
    }

    public void setMobileVideo (VideoLink mobileVideo)
    {
        this.mobileVideo = mobileVideo;
    }

    public void setOrganizationDetails (OrganizationDetails organizationDetails)
    {
        this.organizationDetails = organizationDetails;
    }

    public void setPartners (Partner[] partners)
    {
        this.partners = partners;
    }

    public void setPdf (LabeledLink pdf)
    {
        this.pdf = pdf;
    }

    public void setTwitter (Link twitter)
    {
        this.twitter = twitter;
    }

    public void setYoutubeVideo (YoutubeVideo youtubeVideo)
    {
        this.youtubeVideo = youtubeVideo;
    }

}
