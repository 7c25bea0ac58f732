/*
 * Holds a mutable tree of settings values. At the top is an on/off flag and a nested URL group.
 * That group carries two strings, domain and path, plus two more nested groups: one of seven name
 * strings and one of two strings. No class has constructor logic, so a fresh instance starts with
 * false and nulls, and setters may be called in any order. At each level, equals and hashCode
 * handle their own fields and hand off to the nested group's equals and hashCode. Two trees are
 * therefore equal only when every level matches field by field.
 */
package com.selvimex.core.android.settings.model;

/**
 * Top level of the tree. Equality depends on the flag and on the whole URL group, including the
 * parameter groups inside it.
 */
public final class OjojSettings {

	private boolean ojojEnabled;

	/**
	 * May stay null. equals treats a null group as equal only to another null group, and hashCode
	 * counts it as 0.
	 */
	private OjojUrlSettings ojojUrlSettings;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares with getClass rather than instanceof; because the class is final, this only
		// rejects objects of other types.
		if (getClass() != obj.getClass()) {
			return false;
		}
		OjojSettings other = (OjojSettings) obj;
		// The primitive flag is checked first, so a mismatch here skips the deeper walk through
		// the nested groups.
		if (ojojEnabled != other.ojojEnabled) {
			return false;
		}
		// Null-safe comparison: both null counts as equal and one null as unequal. Otherwise the
		// nested equals decides, which walks into both parameter groups.
		if (ojojUrlSettings == null) {
			if (other.ojojUrlSettings != null) {
				return false;
			}
		} else if (!ojojUrlSettings.equals(other.ojojUrlSettings)) {
			return false;
		}
		return true;
	}

	public OjojUrlSettings getOjojUrlSettings() {
		return this.ojojUrlSettings;
	}

	/**
	 * Folds the fields as result = 31*result + fieldHash, starting from 1, and uses 1231/1237 for
	 * the flag. For example, enabled with a null URL group gives 31*1+1231 = 1262, then 31*1262+0
	 * = 39122; disabled gives 39308. It uses the same fields as equals, so equal objects hash
	 * alike. Changing any field, even one deep in the nested groups, changes the hash, so do not
	 * mutate an instance while it serves as a hash-collection key.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.ojojEnabled ? 1231 : 1237);
		result = prime
				* result
				+ ((this.ojojUrlSettings == null) ? 0 : this.ojojUrlSettings
						.hashCode());
		return result;
	}

	public boolean isOjojEnabled() {
		return this.ojojEnabled;
	}

	public void setOjojEnabled(boolean ojojEnabled) {
		this.ojojEnabled = ojojEnabled;
	}

	/**
	 * Stores the given reference itself, not a copy, so later changes made through the passed
	 * object show up in this instance's equals and hashCode.
	 */
	public void setOjojUrlSettings(OjojUrlSettings ojojUrlSettings) {
		this.ojojUrlSettings = ojojUrlSettings;
	}

	/**
	 * Static nested group, so it can be created without an outer instance. Its equals and hashCode
	 * cover domain, names, values and path, in that order.
	 */
	public static final class OjojUrlSettings {

		private String domain;

		private OjojParameterNames ojojParameterNames;

		private OjojParameterValues ojojParameterValues;

		private String path;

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
			OjojUrlSettings other = (OjojUrlSettings) obj;
			// Each of the four fields uses the same null-safe pattern: a null field matches only a
			// null field. The first mismatch returns false without checking the rest.
			if (this.domain == null) {
				if (other.domain != null) {
					return false;
				}
			} else if (!this.domain.equals(other.domain)) {
				return false;
			}
			if (this.ojojParameterNames == null) {
				if (other.ojojParameterNames != null) {
					return false;
				}
			} else if (!this.ojojParameterNames
					.equals(other.ojojParameterNames)) {
				return false;
			}
			if (this.ojojParameterValues == null) {
				if (other.ojojParameterValues != null) {
					return false;
				}
			} else if (!this.ojojParameterValues
					.equals(other.ojojParameterValues)) {
				return false;
			}
			if (this.path == null) {
				if (other.path != null) {
					return false;
				}
			} else if (!this.path.equals(other.path)) {
				return false;
			}
			return true;
		}

		public String getDomain() {
			return this.domain;
		}

		public OjojParameterNames getOjojParameterNames() {
			return this.ojojParameterNames;
		}

		public OjojParameterValues getOjojParameterValues() {
			return this.ojojParameterValues;
		}

		public String getPath() {
			return this.path;
		}

		/**
		 * Same fold as the outer class over four fields, with a null field adding 0. With all four
		 * null the steps give 31, 961, 29791 and 923521, and the outer hashCode then mixes in this
		 * value as its last term.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((this.domain == null) ? 0 : this.domain.hashCode());
			result = prime
					* result
					+ ((this.ojojParameterNames == null) ? 0
							: this.ojojParameterNames.hashCode());
			result = prime
					* result
					+ ((this.ojojParameterValues == null) ? 0
							: this.ojojParameterValues.hashCode());
			result = prime * result
					+ ((this.path == null) ? 0 : this.path.hashCode());
			return result;
		}

		public void setDomain(String domain) {
			this.domain = domain;
		}

		public void setOjojParameterNames(OjojParameterNames ojojParameterNames) {
			this.ojojParameterNames = ojojParameterNames;
		}

		public void setOjojParameterValues(
				OjojParameterValues ojojParameterValues) {
			this.ojojParameterValues = ojojParameterValues;
		}

		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * Seven independent strings. equals and hashCode process them in field declaration order,
		 * not the alphabetical order of the accessors, so adding a field means extending both
		 * methods.
		 */
		public static final class OjojParameterNames {

			private String advertCodeParameterName;

			private String feedbackModeParameterName;

			private String mailTypeParameterName;

			private String randomValueParameterName;

			private String languageParameterName;

			private String searchWordParameterName;

			private String subjectParameterName;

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
				OjojParameterNames other = (OjojParameterNames) obj;
				// The same null-safe check repeats for each of the seven names. Two instances with
				// every name null are equal.
				if (this.advertCodeParameterName == null) {
					if (other.advertCodeParameterName != null) {
						return false;
					}
				} else if (!this.advertCodeParameterName
						.equals(other.advertCodeParameterName)) {
					return false;
				}
				if (this.feedbackModeParameterName == null) {
					if (other.feedbackModeParameterName != null) {
						return false;
					}
				} else if (!this.feedbackModeParameterName
						.equals(other.feedbackModeParameterName)) {
					return false;
				}
				if (this.mailTypeParameterName == null) {
					if (other.mailTypeParameterName != null) {
						return false;
					}
				} else if (!this.mailTypeParameterName
						.equals(other.mailTypeParameterName)) {
					return false;
				}
				if (this.randomValueParameterName == null) {
					if (other.randomValueParameterName != null) {
						return false;
					}
				} else if (!this.randomValueParameterName
						.equals(other.randomValueParameterName)) {
					return false;
				}
				if (this.languageParameterName == null) {
					if (other.languageParameterName != null) {
						return false;
					}
				} else if (!this.languageParameterName
						.equals(other.languageParameterName)) {
					return false;
				}
				if (this.searchWordParameterName == null) {
					if (other.searchWordParameterName != null) {
						return false;
					}
				} else if (!this.searchWordParameterName
						.equals(other.searchWordParameterName)) {
					return false;
				}
				if (this.subjectParameterName == null) {
					if (other.subjectParameterName != null) {
						return false;
					}
				} else if (!this.subjectParameterName
						.equals(other.subjectParameterName)) {
					return false;
				}
				return true;
			}

			public String getAdvertCodeParameterName() {
				return this.advertCodeParameterName;
			}

			public String getFeedbackModeParameterName() {
				return this.feedbackModeParameterName;
			}

			public String getLanguageParameterName() {
				return this.languageParameterName;
			}

			public String getMailTypeParameterName() {
				return this.mailTypeParameterName;
			}

			public String getRandomValueParameterName() {
				return this.randomValueParameterName;
			}

			public String getSearchWordParameterName() {
				return this.searchWordParameterName;
			}

			public String getSubjectParameterName() {
				return this.subjectParameterName;
			}

			/**
			 * With all seven fields null the fold reaches 31^7 = 27512614111, which wraps to
			 * 1742810335 in int arithmetic. Overflow changes only the number; equal objects still
			 * get equal hashes.
			 */
			@Override
			public int hashCode() {
				final int prime = 31;
				int result = 1;
				result = prime
						* result
						+ ((this.advertCodeParameterName == null) ? 0
								: this.advertCodeParameterName.hashCode());
				result = prime
						* result
						+ ((this.feedbackModeParameterName == null) ? 0
								: this.feedbackModeParameterName.hashCode());
				result = prime
						* result
						+ ((this.mailTypeParameterName == null) ? 0
								: this.mailTypeParameterName.hashCode());
				result = prime
						* result
						+ ((this.randomValueParameterName == null) ? 0
								: this.randomValueParameterName.hashCode());
				result = prime
						* result
						+ ((this.languageParameterName == null) ? 0
								: this.languageParameterName.hashCode());
				result = prime
						* result
						+ ((this.searchWordParameterName == null) ? 0
								: this.searchWordParameterName.hashCode());
				result = prime
						* result
						+ ((this.subjectParameterName == null) ? 0
								: this.subjectParameterName.hashCode());
				return result;
			}

			public void setAdvertCodeParameterName(
					String advertCodeParameterName) {
				this.advertCodeParameterName = advertCodeParameterName;
			}

			public void setFeedbackModeParameterName(
					String feedbackModeParameterName) {
				this.feedbackModeParameterName = feedbackModeParameterName;
			}

			public void setLanguageParameterName(String languageParameterName) {
				this.languageParameterName = languageParameterName;
			}

			public void setMailTypeParameterName(String mailTypeParameterName) {
				this.mailTypeParameterName = mailTypeParameterName;
			}

			public void setRandomValueParameterName(
					String randomValueParameterName) {
				this.randomValueParameterName = randomValueParameterName;
			}

			public void setSearchWordParameterName(String searchWordParameterName) {
				this.searchWordParameterName = searchWordParameterName;
			}

			public void setSubjectParameterName(
					String subjectParameterName) {
				this.subjectParameterName = subjectParameterName;
			}
		}

		/**
		 * Second nested group with two strings, compared and hashed null-safely in declaration
		 * order.
		 */
		public static final class OjojParameterValues {

			private String feedbackModeParameterValue;

			private String mailTypeParameterName;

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
				OjojParameterValues other = (OjojParameterValues) obj;
				// Instances differ if either field differs, where a null field equals only another
				// null field.
				if (this.feedbackModeParameterValue == null) {
					if (other.feedbackModeParameterValue != null) {
						return false;
					}
				} else if (!this.feedbackModeParameterValue
						.equals(other.feedbackModeParameterValue)) {
					return false;
				}
				if (this.mailTypeParameterName == null) {
					if (other.mailTypeParameterName != null) {
						return false;
					}
				} else if (!this.mailTypeParameterName
						.equals(other.mailTypeParameterName)) {
					return false;
				}
				return true;
			}

			public String getFeedbackModeParameterValue() {
				return this.feedbackModeParameterValue;
			}

			public String getMailTypeParameterName() {
				return this.mailTypeParameterName;
			}

			/**
			 * With both fields null: 31*1+0 = 31, then 31*31+0 = 961.
			 */
			@Override
			public int hashCode() {
				final int prime = 31;
				int result = 1;
				result = prime
						* result
						+ ((this.feedbackModeParameterValue == null) ? 0
								: this.feedbackModeParameterValue.hashCode());
				result = prime
						* result
						+ ((this.mailTypeParameterName == null) ? 0
								: this.mailTypeParameterName.hashCode());
				return result;
			}

			public void setFeedbackModeParameterValue(
					String feedbackModeParameterValue) {
				this.feedbackModeParameterValue = feedbackModeParameterValue;
			}

			public void setMailTypeParameterName(String mailTypeParameterName) {
				this.mailTypeParameterName = mailTypeParameterName;
			}
		}
	}
}
