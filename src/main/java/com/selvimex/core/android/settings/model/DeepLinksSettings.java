/*
 * Wraps a single keyword array in a mutable bean whose equality and hash follow the array's
 * contents rather than its identity.
 */
package com.selvimex.core.android.settings.model;

import java.util.Arrays;

/**
 * Sub section of {@link InfoPageSettings} holding the keywords for calendar
 * deep links.
 */
public final class DeepLinksSettings {
    String[] calendarKeywords;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeepLinksSettings other = (DeepLinksSettings) obj;
        // Arrays.equals compares the elements pairwise in order, so two null arrays are equal but
        // a null array and an empty one are not.
        if (!Arrays.equals(calendarKeywords, other.calendarKeywords)) {
            return false;
        }
        return true;
    }

    public String[] getCalendarKeywords() {
        return calendarKeywords;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Arrays.hashCode gives 0 for a null array and 1 for an empty one, so the results here are
        // 31 and 32.
        result = prime * result + Arrays.hashCode(calendarKeywords);
        return result;
    }

    public void setCalendarKeywords(final String[] calendarKeywords) {
        // Stores the caller's array itself, so later writes to that array change this object's
        // equals and hashCode.
        this.calendarKeywords = calendarKeywords;
    }

}
