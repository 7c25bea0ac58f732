/*
 * Groups the settings for several service endpoints into one mutable bean: arrival and departure
 * boards, journey detail, location and trip services, plus a shared domain and auth key. Five of
 * the fields are nested setting objects and two are plain strings. Both equals and hashCode cover
 * all seven fields in the same order, so instances can be compared, or used as hash keys, by
 * value.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.settings.model.hafasAPI.ArrivalBoard;
import com.selvimex.core.android.settings.model.hafasAPI.DepartureBoardSettings;
import com.selvimex.core.android.settings.model.hafasAPI.JourneyDetail;
import com.selvimex.core.android.settings.model.hafasAPI.LocationServiceSettings;
import com.selvimex.core.android.settings.model.hafasAPI.TripServiceSettings;

/**
 * Declared final, so no subclass can exist; this means the exact-class check in equals and the
 * getter calls inside it cannot be altered by overriding.
 */
public final class HafasAPI {
    private ArrivalBoard arrivalBoard;
    private String authKey;
    private DepartureBoardSettings departureBoardSettings;
    private String domain;
    private JourneyDetail journeyDetail;
    private LocationServiceSettings locationServiceSettings;
    private TripServiceSettings tripServiceSettings;

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // Compares the fields one by one and returns false at the first that differs. Two nulls
        // count as equal, and a null against a non-null counts as unequal. Equals is only ever
        // called on a non-null field, so null fields cause no NullPointerException.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // This cast cannot fail, because the class check above has already ruled out every other
        // runtime type.
        final HafasAPI other = (HafasAPI) obj;

        if (arrivalBoard == null) {
            if (other.arrivalBoard != null) {
                return false;
            }
        } else if (!arrivalBoard.equals(other.arrivalBoard)) {
            return false;
        }

        if (authKey == null) {
            if (other.authKey != null) {
                return false;
            }
        } else if (!authKey.equals(other.authKey)) {
            return false;
        }

        if (departureBoardSettings == null) {
            if (other.departureBoardSettings != null) {
                return false;
            }
        } else if (!departureBoardSettings.equals(other.departureBoardSettings)) {
            return false;
        }

        if (domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!domain.equals(other.domain)) {
            return false;
        }

        if (journeyDetail == null) {
            if (other.journeyDetail != null) {
                return false;
            }
        } else if (!journeyDetail.equals(other.journeyDetail)) {
            return false;
        }

        // The last two fields are read through their getters rather than directly. Because the
        // class is final, these return the same values as direct field reads.
        if (getLocationServiceSettings() == null) {
            if (other.getLocationServiceSettings() != null) {
                return false;
            }
        } else if (!getLocationServiceSettings().equals(other.getLocationServiceSettings())) {
            return false;
        }

        if (getTripServiceSettings() == null) {
            if (other.getTripServiceSettings() != null) {
                return false;
            }
        } else if (!getTripServiceSettings().equals(other.getTripServiceSettings())) {
            return false;
        }

        return true;
    }

    /**
     * @return the arrivalBoard
     */
    public ArrivalBoard getArrivalBoard() {
        return arrivalBoard;
    }

    /**
     * @return the authKey
     */
    public String getAuthKey() {
        return authKey;
    }

    /**
     * @return the departureBoardSettings
     */
    public DepartureBoardSettings getDepartureBoardSettings() {
        return departureBoardSettings;
    }

    /**
     * @return the domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * @return the journeyDetail
     */
    public JourneyDetail getJourneyDetail() {
        return journeyDetail;
    }

    /**
     * @return the locationServiceSettings
     */
    public LocationServiceSettings getLocationServiceSettings() {
        return locationServiceSettings;
    }

    /**
     * @return the tripServiceSettings
     */
    public TripServiceSettings getTripServiceSettings() {
        return tripServiceSettings;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Starts at 1, and for each field multiplies by 31 and adds that field's hash, or 0 for
        // null, letting int arithmetic wrap. With every field null the result is 31 to the seventh
        // power, 27512614111, which wraps to 1742810335.
        final int prime = 31;
        int result = 1;
        result = prime * result + (arrivalBoard == null ? 0 : arrivalBoard.hashCode());
        result = prime * result + (authKey == null ? 0 : authKey.hashCode());
        result = prime * result + (departureBoardSettings == null ? 0 : departureBoardSettings.hashCode());
        result = prime * result + (domain == null ? 0 : domain.hashCode());
        result = prime * result + (journeyDetail == null ? 0 : journeyDetail.hashCode());
        result = prime * result + (getLocationServiceSettings() == null ? 0 : getLocationServiceSettings().hashCode());
        result = prime * result + (getTripServiceSettings() == null ? 0 : getTripServiceSettings().hashCode());

        return result;
    }

    /**
     * @param arrivalBoard
     *            the arrivalBoard to set
     */
    public void setArrivalBoard(final ArrivalBoard arrivalBoard) {
        // Every setter replaces a field that equals and hashCode read. Changing an instance after
        // it is placed in a HashSet, or used as a HashMap key, leaves it stored under its old
        // hash.
        this.arrivalBoard = arrivalBoard;
    }

    /**
     * @param authKey
     *            the authKey to set
     */
    public void setAuthKey(final String authKey) {
        this.authKey = authKey;
    }

    /**
     * @param departureBoardSettings
     *            the departureBoardSettings to set
     */
    public void setDepartureBoardSettings(final DepartureBoardSettings departureBoardSettings) {
        this.departureBoardSettings = departureBoardSettings;
    }

    /**
     * @param domain
     *            the domain to set
     */
    public void setDomain(final String domain) {
        this.domain = domain;
    }

    /**
     * @param journeyDetail
     *            the journeyDetail to set
     */
    public void setJourneyDetail(final JourneyDetail journeyDetail) {
        this.journeyDetail = journeyDetail;
    }

    /**
     * @param locationServiceSettings
     *            the locationServiceSettings to set
     */
    public void setLocationServiceSettings(final LocationServiceSettings locationServiceSettings) {
        this.locationServiceSettings = locationServiceSettings;
    }

    /**
     * @param tripServiceSettings
     *            the tripServiceSettings to set
     */
    public void setTripServiceSettings(final TripServiceSettings tripServiceSettings) {
        this.tripServiceSettings = tripServiceSettings;
    }
}
