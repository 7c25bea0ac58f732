/*
 * Holds the content of an application-block message read from JSON by Jackson: a title, a long
 * description, a list of links, a latest-app link and an instruction. Unknown JSON properties are
 * ignored. Because the fields are private, Jackson finds the properties through the public getters
 * and setters, so the names are title, links and so on.
 */
package com.selvimex.core.android.emma.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Vector;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockApplicationMessage {
	/**
	 * Starts null, so getLinks returns null when the JSON has no links.
	 */
	private Vector<NamedLink> mLinks;
	/**
	 * Starts as an empty NamedLink, so getLinkLatestApp is non-null unless a null is set.
	 */
	private NamedLink mLinkLatestApp = new NamedLink();
	private EmmaInstruction mEmmaInstruction;
	private String mLongDescription;
	private String mTitle;

	public EmmaInstruction getEmmaInstruction() {
		return mEmmaInstruction;
	}

	public NamedLink getLinkLatestApp() {
		return mLinkLatestApp;
	}

	public Vector<NamedLink> getLinks() {
		return mLinks;
	}

	public String getLongDescription() {
		return mLongDescription;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setEmmaInstruction(EmmaInstruction emmaInstruction) {
		mEmmaInstruction = emmaInstruction;
	}

	public void setLinkLatestApp(NamedLink linkLatestApp) {
		mLinkLatestApp = linkLatestApp;
	}

	public void setLinks(Vector<NamedLink> links) {
		mLinks = links;
	}

	public void setLongDescription(String longDescription) {
		mLongDescription = longDescription;
	}

	public void setTitle(String title) {
		mTitle = title;
	}
}
