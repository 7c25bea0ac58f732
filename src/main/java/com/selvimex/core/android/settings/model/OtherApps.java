/*
 * Holds four mutable strings for one app entry. equals and hashCode cover all four, so two entries
 * match only when description, icon URL, name and URL all agree, nulls included.
 */
package com.selvimex.core.android.settings.model;

public final class OtherApps {

	private String appDescription;

	private String appIconUrl;

	private String appName;

	private String appUrl;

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
		OtherApps other = (OtherApps) obj;
		// Each field uses the same null-safe check: a null field matches only null. The method
		// returns false at the first field that differs.
		if (this.appDescription == null) {
			if (other.appDescription != null) {
				return false;
			}
		} else if (!this.appDescription.equals(other.appDescription)) {
			return false;
		}
		if (this.appIconUrl == null) {
			if (other.appIconUrl != null) {
				return false;
			}
		} else if (!this.appIconUrl.equals(other.appIconUrl)) {
			return false;
		}
		if (this.appName == null) {
			if (other.appName != null) {
				return false;
			}
		} else if (!this.appName.equals(other.appName)) {
			return false;
		}
		if (this.appUrl == null) {
			if (other.appUrl != null) {
				return false;
			}
		} else if (!this.appUrl.equals(other.appUrl)) {
			return false;
		}
		return true;
	}

	public String getAppDescription() {
		return this.appDescription;
	}

	public String getAppIconUrl() {
		return this.appIconUrl;
	}

	public String getAppName() {
		return this.appName;
	}

	public String getAppUrl() {
		return this.appUrl;
	}

	/**
	 * Folds the four fields in declaration order, with a null field adding 0. With all four null
	 * the steps give 31, 961, 29791 and finally 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((this.appDescription == null) ? 0 : this.appDescription
						.hashCode());
		result = prime * result
				+ ((this.appIconUrl == null) ? 0 : this.appIconUrl.hashCode());
		result = prime * result
				+ ((this.appName == null) ? 0 : this.appName.hashCode());
		result = prime * result
				+ ((this.appUrl == null) ? 0 : this.appUrl.hashCode());
		return result;
	}

	/**
	 * Setters store the reference directly. Changing any field of an instance already used as a
	 * hash-map key changes its hash, so the map can no longer find it.
	 */
	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
