package com.selvimex.core.android.emma;

import com.selvimex.core.android.emma.model.Revision;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Converts EMMA JSON documents to and from Settings objects, and merges partial settings documents
 * into a full one.
 */
public interface EmmaMarshaller {

    /**
     * Extract settings from Emma document in order to perform de-serialization
     * of Settings. The result is returned to
     * {@link JacksonEmmaMarshaller.SettingsCallback}'s callback.
     *
     * @param data     The Emma document
     * @param callback Callback to receive result on
     */
    void internalize(byte[] data, JacksonEmmaMarshaller.SettingsCallback callback);

    /**
     * Extract and update information to {@link Settings} object. This method will mutate the provided settings object
     *
     * @param s            settings to update
     * @param emmaDocument the Emma document
     * @return Returns the extracted {@link Revision} on success
     * @throws EmmaSettingsParsingException
     * @throws OnlineSettingsSerializationException
     */
    Revision parseRevision(Settings s, byte[] emmaDocument) throws EmmaSettingsParsingException, OnlineSettingsSerializationException;

    /**
     * Serialize a Settings object
     *
     * @param settings settings to serialize
     * @return the serialized settings
     * @throws SettingsException, in case of serialization problems
     */
    byte[] serialize(Settings settings) throws SettingsException;

    /**
     * Overlays updateBytes onto originalBytes and returns the merged document. For example,
     * original {"a":{"x":1,"y":2}} with update {"a":{"y":3}} gives {"a":{"x":1,"y":3}}.
     */
    byte[] mergeUpdate(byte[] originalBytes, byte[] updateBytes) throws EmmaParsingException;

}
