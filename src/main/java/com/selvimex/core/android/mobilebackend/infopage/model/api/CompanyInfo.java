/*
 * Jackson data model for a company's info block: known JSON fields map to typed properties, and
 * any other keys are kept in a map so they survive a read-and-write round trip. Null properties
 * are left out when serialized, and written fields follow the listed order.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The listed order puts orgNumber before hasListing and hasInfopage, unlike the field order below;
 * Jackson's output follows this list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "companyName",
    "companyText",
    "hasCatalogEntry",
    "orgNumber",
    "hasListing",
    "hasInfopage"
})
public class CompanyInfo {

    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("companyText")
    private String companyText;
    // The flags are Boolean objects, so a missing JSON key stays null rather than false, and
    // NON_NULL then omits it on output.
    @JsonProperty("hasCatalogEntry")
    private Boolean hasCatalogEntry;
    @JsonProperty("hasInfopage")
    private Boolean hasInfopage;
    @JsonProperty("hasListing")
    private Boolean hasListing;
    @JsonProperty("orgNumber")
    private String orgNumber;
    // Catch-all for unknown keys; the any-setter fills it while reading and the any-getter
    // flattens its entries back into the top-level object when writing.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("companyName")
    public String getCompanyName() {
        return companyName;
    }

    @JsonProperty("companyText")
    public String getCompanyText() {
        return companyText;
    }

    @JsonProperty("hasCatalogEntry")
    public Boolean getHasCatalogEntry() {
        return hasCatalogEntry;
    }

    @JsonProperty("hasInfopage")
    public Boolean getHasInfopage() {
        return hasInfopage;
    }

    @JsonProperty("hasListing")
    public Boolean getHasListing() {
        return hasListing;
    }

    @JsonProperty("orgNumber")
    public String getOrgNumber() {
        return orgNumber;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value, because this is a plain map put.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("companyName")
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @JsonProperty("companyText")
    public void setCompanyText(String companyText) {
        this.companyText = companyText;
    }

    @JsonProperty("hasCatalogEntry")
    public void setHasCatalogEntry(Boolean hasCatalogEntry) {
        this.hasCatalogEntry = hasCatalogEntry;
    }

    @JsonProperty("hasInfopage")
    public void setHasInfopage(Boolean hasInfopage) {
        this.hasInfopage = hasInfopage;
    }

    @JsonProperty("hasListing")
    public void setHasListing(Boolean hasListing) {
        this.hasListing = hasListing;
    }

    @JsonProperty("orgNumber")
    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

}
