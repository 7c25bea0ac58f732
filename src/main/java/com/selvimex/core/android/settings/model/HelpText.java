/*
 * Carries three strings for a help entry (the text, an image reference and a URL) as a mutable
 * bean. Equality and hashing cover all three fields in the same order.
 */
package com.selvimex.core.android.settings.model;

public class HelpText {

    private String helpText;
    private String helpTextImage;
    private String helpTextUrl;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares against HelpText.class itself rather than getClass(), so an instance of any
        // subclass never equals a HelpText, even when all its strings match.
        if (HelpText.class != obj.getClass()) {
            return false;
        }
        final HelpText other = (HelpText) obj;
        // Two null texts are equal, while a null and a non-null text are not; equals is only
        // called on a non-null field.
        if (helpText == null) {
            if (other.helpText != null) {
                return false;
            }
        } else if (!helpText.equals(other.helpText)) {
            return false;
        }
        if (helpTextImage == null) {
            if (other.helpTextImage != null) {
                return false;
            }
        } else if (!helpTextImage.equals(other.helpTextImage)) {
            return false;
        }
        if (helpTextUrl == null) {
            if (other.helpTextUrl != null) {
                return false;
            }
        } else if (!helpTextUrl.equals(other.helpTextUrl)) {
            return false;
        }
        return true;
    }

    public String getHelpText() {
        return helpText;
    }

    public String getHelpTextImage() {
        return helpTextImage;
    }

    public String getHelpTextUrl() {
        return helpTextUrl;
    }

    @Override
    public int hashCode() {
        // For each string, multiplies the running value by 31 and adds the string's hash, or 0
        // when null. With all three strings null the result is 31 cubed, 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + (helpText == null ? 0 : helpText.hashCode());
        result = prime * result + (helpTextImage == null ? 0 : helpTextImage.hashCode());
        result = prime * result + (helpTextUrl == null ? 0 : helpTextUrl.hashCode());
        return result;
    }

    public void setHelpText(final String helpText) {
        this.helpText = helpText;
    }

    public void setHelpTextImage(final String helpTextImage) {
        this.helpTextImage = helpTextImage;
    }

    public void setHelpTextUrl(final String helpTextUrl) {
        this.helpTextUrl = helpTextUrl;
    }
}
