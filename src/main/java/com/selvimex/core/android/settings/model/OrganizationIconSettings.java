/*
 * Holds a mutable base-URL string and an enabled flag. equals and hashCode compare and hash both,
 * so instances compare by value.
 */
package com.selvimex.core.android.settings.model;

public final class OrganizationIconSettings {

	private String organizationIconBaseUrl;

	private boolean organizationIconEnabled;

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
		OrganizationIconSettings other = (OrganizationIconSettings) obj;
		// The string is checked null-safely first; a null URL equals only another null URL.
		if (this.organizationIconBaseUrl == null) {
			if (other.organizationIconBaseUrl != null) {
				return false;
			}
		} else if (!this.organizationIconBaseUrl
				.equals(other.organizationIconBaseUrl)) {
			return false;
		}
		if (this.organizationIconEnabled != other.organizationIconEnabled) {
			return false;
		}
		return true;
	}

	public String getOrganizationIconBaseUrl() {
		return this.organizationIconBaseUrl;
	}

	/**
	 * Hashes the URL, then the flag. For example, a null URL and disabled gives 31*1+0 = 31, then
	 * 31*31+1237 = 2198.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((this.organizationIconBaseUrl == null) ? 0
						: this.organizationIconBaseUrl.hashCode());
		result = prime * result + (this.organizationIconEnabled ? 1231 : 1237);
		return result;
	}

	public boolean isOrganizationIconEnabled() {
		return this.organizationIconEnabled;
	}

	public void setOrganizationIconBaseUrl(String organizationIconBaseUrl) {
		this.organizationIconBaseUrl = organizationIconBaseUrl;
	}

	public void setOrganizationIconEnabled(boolean organizationIconEnabled) {
		this.organizationIconEnabled = organizationIconEnabled;
	}
}
