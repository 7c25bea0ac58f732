/*
 * Holds one static Jackson ObjectMapper, configured once, so every caller of getMapper shares the
 * same instance and configuration.
 */
package com.selvimex.core.android.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one Jackson mapper that the parsers share. Fields that a model doesn't know are skipped.
 */
public class ObjectMapperHolder {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper getMapper() {
        return MAPPER;
    }
}
