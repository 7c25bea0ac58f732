/*
 * Jackson fills the single service path and skips unknown keys; getServicePath returns null when
 * the key is absent.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Arrival board service settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrivalBoard {

    private String servicePath;

    public String getServicePath() {
        return servicePath;
    }

}
