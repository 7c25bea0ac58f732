/*
 * Jackson-bound model for a JSON object with url_text, proto and link string fields. Known keys go
 * through the annotated setters. Any other key is caught by setAdditionalProperty and kept in a
 * map that getAdditionalProperties exposes, so those keys are written back beside the known ones
 * on serialization. Null fields are left out on write, and known keys come out in the declared
 * order.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"url_text", "proto", "link"})
public class Url {

    @JsonProperty("url_text")
    private String url_text;
    @JsonProperty("proto")
    private String proto;
    @JsonProperty("link")
    private String link;
    // Starts empty and the getter returns this same map, so changes made through it reach the
    // serialized output.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("link")
    public String getLink() {
        return link;
    }

    @JsonProperty("proto")
    public String getProto() {
        return proto;
    }

    @JsonProperty("url_text")
    public String getUrl_text() {
        return url_text;
    }

    // Jackson calls this for each unmapped key; a repeated name replaces the earlier value in the
    // map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("link")
    public void setLink(String link) {
        this.link = link;
    }

    @JsonProperty("proto")
    public void setProto(String proto) {
        this.proto = proto;
    }

    @JsonProperty("url_text")
    public void setUrl_text(String url_text) {
        this.url_text = url_text;
    }

}
