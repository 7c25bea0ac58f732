package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The info page's settings for VIP products; the app reads none of its values yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VipProducts {
}
