/*
 * Value object whose seven fields are final and set once by the constructor, with no setters.
 * EmmaConfigurationProvider fills it with the platform, region, environment (test or prod), app
 * version and the stored revision id and number.
 */
package com.selvimex.core.android.emma.model;

/**
 * Where the EMMA settings document is fetched from: the URL format string and the values that
 * EmmaUrlGenerator fills into it.
 */
public class EmmaConfiguration {
    /**
     * The format string that the other fields are filled into; its host may be the developer test
     * address.
     */
    private final String urlFormatString;
    private final String platform;
    private final String region;
    private final String environment;
    private final String version;
    private final String id;
    private final String revision;

    public EmmaConfiguration(String urlFormatString, String platform, String region, String environment, String version,
            String id, String revision) {
        this.urlFormatString = urlFormatString;
        this.platform = platform;
        this.region = region;
        this.environment = environment;
        this.version = version;
        this.id = id;
        this.revision = revision;
    }

    public String getUrlFormatString() {
        return urlFormatString;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion() {
        return region;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }

    public String getRevision() {
        return revision;
    }
}
