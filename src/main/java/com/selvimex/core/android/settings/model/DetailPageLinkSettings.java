/*
 * Maps, through Jackson, a JSON object holding a domain string and separate company and person
 * detail-page sections onto a mutable bean. The class annotations govern output: null fields are
 * left out, and keys are written in the listed order, domain first, whatever the field order. No
 * equals or hashCode is declared, so instances compare by identity.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "domain", "companyDetailPageSettings", "personDetailPageSettings" })
public class DetailPageLinkSettings {

    // Each field, its getter and its setter carry the same JSON name. Renaming a Java member
    // therefore leaves the wire key as it is, but changing a key means editing all three
    // annotations together.
    @JsonProperty("companyDetailPageSettings")
    private CompanyDetailPageSettings companyDetailPageSettings;
    @JsonProperty("domain")
    private String domain;
    @JsonProperty("personDetailPageSettings")
    private PersonDetailPageSettings personDetailPageSettings;

    /**
     * @return The companyDetailPageSettings
     */
    @JsonProperty("companyDetailPageSettings")
    public CompanyDetailPageSettings getCompanyDetailPageSettings() {
        return companyDetailPageSettings;
    }

    /**
     * @return The domain
     */
    @JsonProperty("domain")
    public String getDomain() {
        return domain;
    }

    /**
     * @return The personDetailPageSettings
     */
    @JsonProperty("personDetailPageSettings")
    public PersonDetailPageSettings getPersonDetailPageSettings() {
        return personDetailPageSettings;
    }

    /**
     * @param companyDetailPageSettings
     *            The companyDetailPageSettings
     */
    @JsonProperty("companyDetailPageSettings")
    public void setCompanyDetailPageSettings(final CompanyDetailPageSettings companyDetailPageSettings) {
        this.companyDetailPageSettings = companyDetailPageSettings;
    }

    /**
     * @param domain
     *            The domain
     */
    @JsonProperty("domain")
    public void setDomain(final String domain) {
        this.domain = domain;
    }

    /**
     * @param personDetailPageSettings
     *            The personDetailPageSettings
     */
    @JsonProperty("personDetailPageSettings")
    public void setPersonDetailPageSettings(final PersonDetailPageSettings personDetailPageSettings) {
        this.personDetailPageSettings = personDetailPageSettings;
    }
}
