/*
 * Builds a URL by filling the configuration's format string with platform, region, environment,
 * version, id and revision, passed positionally in that order.
 */
package com.selvimex.core.android.emma.model;

public class EmmaUrlGenerator {
    public static String generateUrl(EmmaConfiguration configuration){
        // String.format throws when the format has more placeholders than these six arguments, and
        // ignores surplus arguments.
        return String.format(configuration.getUrlFormatString(),
                configuration.getPlatform(),
                configuration.getRegion(),
                configuration.getEnvironment(),
                configuration.getVersion(),
                configuration.getId(),
                configuration.getRevision());
    }
}
