/*
 * Holds the two kinds of cover image for a company. Their separate types keep the two fields from
 * being swapped.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

public class LinksEntity {
	private CoverPhotoEntity coverPhoto;
	private FacebookCoverEntity facebookCover;

	public CoverPhotoEntity getCoverPhoto() {
		return coverPhoto;
	}

	public FacebookCoverEntity getFacebookCover() {
		return facebookCover;
	}

	public void setCoverPhoto(CoverPhotoEntity coverPhoto) {
		this.coverPhoto = coverPhoto;
	}

	public void setFacebookCover(FacebookCoverEntity facebookCover) {
		this.facebookCover = facebookCover;
	}

}
