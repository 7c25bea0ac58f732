/*
 * Jackson fills the only field, the service path, skipping unknown keys; the getter returns null
 * if the JSON lacks it.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Journey detail service settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JourneyDetail {

    private String servicePath;

    public String getServicePath() {
        return servicePath;
    }

}
