/*
 * Jackson-mapped settings for turn-by-turn navigation: an enabled flag and an intent action
 * string, read and written under the JSON names given in the annotations, with equality and
 * hashing covering both fields.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL leaves a null intent action out of the output, while enabled is primitive and is always
 * written, as false by default.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"enabled", "nDriveNavigationIntentAction"})
public class TurnByTurnNavigationSettings {

    @JsonProperty("enabled")
    private boolean enabled;
    @JsonProperty("nDriveNavigationIntentAction")
    private String nDriveNavigationIntentAction;

    @JsonProperty("enabled")
    public boolean isEnabled() {
        return enabled;
    }

    @JsonProperty("enabled")
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same boolean hash values as Boolean.hashCode, so a disabled entry with a null
        // action hashes to (31 + 1237) * 31 = 39308.
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime
                * result
                + ((nDriveNavigationIntentAction == null) ? 0 : nDriveNavigationIntentAction
                .hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TurnByTurnNavigationSettings other = (TurnByTurnNavigationSettings) obj;
        if (enabled != other.enabled) {
            return false;
        }
        // A null action equals only another null action; a non-null one must match exactly.
        if (nDriveNavigationIntentAction == null) {
            if (other.nDriveNavigationIntentAction != null) {
                return false;
            }
        } else if (!nDriveNavigationIntentAction.equals(other.nDriveNavigationIntentAction)) {
            return false;
        }
        return true;
    }

    // The explicit name ties this accessor to the same JSON property as the field, so Jackson
    // treats field, getter and setter as one property.
    @JsonProperty("nDriveNavigationIntentAction")
    public String getnDriveNavigationIntentAction() {
        return nDriveNavigationIntentAction;
    }

    @JsonProperty("nDriveNavigationIntentAction")
    public void setnDriveNavigationIntentAction(String nDriveNavigationIntentAction) {
        this.nDriveNavigationIntentAction = nDriveNavigationIntentAction;
    }
}
