/*
 * Holds the launcher's boolean switches, filled once in the constructor from app settings,
 * proposition settings, a boolean resource and fixed values. Some flags are read straight from
 * settings. Others are built with OR from flags set earlier in the same constructor, so the order
 * of the setter calls matters. After construction every flag has a getter and can be overwritten
 * through a public setter, but no setter recomputes the derived flags that depend on it.
 */
package com.selvimex.core.android.launcher;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.BoolResources;

public class LauncherFeatureFlags {

	/**
	 * Set true near the end of construction and then read back to compute searchAvailable.
	 */
	private boolean initialized;
	/**
	 * The constructor never writes this, so it stays false until setPendingUpdate is called.
	 */
	private boolean pendingUpdate;
	private boolean favoritesEnabled;

	private boolean callerIdEnabled;
	private boolean tutorialShown;

	private boolean locationEnabled;
	private boolean feedbackEnabled;

	private boolean normalMapsEnabled;
	private boolean hybridMapsEnabled;
	private boolean aerialMapsEnabled;
	private boolean nauticalMapsEnabled;

	private boolean bicycleMapLayerEnabled;
	private boolean nauticalMapLayerEnabled;
	private boolean mapLayersEnabled;

	private boolean thirdPartyEnabled;
	private boolean loginEnabled;
	private boolean signedIn;
	private boolean showMenu;

	private boolean searchAvailable;
	private boolean autoSearchEnabled;
	private boolean mapsEnabled;
	/**
	 * True when at least one of the four map type flags above is true; computed once in the
	 * constructor from those fields.
	 */
	private boolean anyMapTypeEnabled;

	public LauncherFeatureFlags(Settings settings, PropositionSettings propositionSettings) {
                setLoginEnabled(settings.getAppSettings().isLoginEnabled());
                // The signed-in flag is taken from the proposition settings' tips flag.
                setSignedIn(propositionSettings.isTipsEnabled());
		setNormalMapsEnabled(settings.getAppSettings().getMapTypeSettings().getNormalMaps().isEnabled());
		setHybridMapsEnabled(settings.getAppSettings().getMapTypeSettings().getHybridMaps().isEnabled());
		setAerialMapsEnabled(settings.getAppSettings().getMapTypeSettings().getAerialMaps().isEnabled());
		setNauticalMapsEnabled(settings.getAppSettings().getMapTypeSettings().getNauticalMaps().isEnabled());
		// Must follow the four map type setters because it reads their getters; for example
		// normal, hybrid and aerial off with nautical on gives true.
		setAnyMapTypeEnabled(isNormalMapsEnabled() || isHybridMapsEnabled() || isAerialMapsEnabled() || isNauticalMapsEnabled());
                setAutoUpdateEnabled(true);
		setBicycleMapLayerEnabled(settings.getAppSettings().getMapTypeSettings().isEnableBicycleMapLayer());
		// Reads the same nautical map type flag as nauticalMapsEnabled, so the two are equal right
		// after construction.
		setNauticalMapLayerEnabled(settings.getAppSettings().getMapTypeSettings().getNauticalMaps().isEnabled());
		// Runs after both layer flags are set; the bicycle layer alone is enough to make this
		// true.
		setMapLayersEnabled(isBicycleMapLayerEnabled() || isNauticalMapLayerEnabled());
		setShowMenu(true);
		// Depends on both derived flags above, so it comes last of the map steps; in the
		// nautical-only example both are true and so is this.
		setMapsEnabled(isAnyMapTypeEnabled() || isMapLayersEnabled());
		LookupSettings lookupSettings = new LookupSettings(CoreApplication.getInstance());
		setCallerIdPermission(settings.getAppSettings().isEnableCallLogAndCallerId() && lookupSettings.isLookupActive());
		setCallLogPermission(lookupSettings.isLookupActive());
		// Auto search comes from a boolean app resource rather than from the settings objects.
		setAutoSearchEnabled(ResourceHelper.getBoolean2(BoolResources.is_auto_search_enabled));
		setCallerIdEnabled(settings.getAppSettings().isEnableCallLogAndCallerId());
		setInitialized(true);
		// initialized was set true just before, so this OR is always true here, whatever the auto
		// search and caller ID values are.
		setSearchAvailable(isAutoSearchEnabled() || isCallerIdEnabled() || isInitialized());
		// Feedback is fixed off, while menu, location, tutorial and favorites are fixed on; none
		// of these is read from settings.
		setFeedbackEnabled(false);
		setLocationEnabled(true);
		// locationEnabled is set on the line above and searchAvailable is already true, so
		// third-party support also ends up true.
		setThirdPartyEnabled(isSearchAvailable() || isLocationEnabled());
		setTutorialShown(true);
		setFavoritesEnabled(true);
	}
	
	public void setCallLogPermission(boolean active) {

	}

	public void setCallerIdPermission(boolean b) {

	}

	public boolean isAerialMapsEnabled() {
		return aerialMapsEnabled;
	}
	
	public boolean isFavoritesEnabled() {
		return favoritesEnabled;
	}
	
	public boolean isLocationEnabled() {
		return locationEnabled;
	}
	
	public boolean isAutoSearchEnabled() {
		return autoSearchEnabled;
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	
	public boolean isPendingUpdate() {
		return pendingUpdate;
	}
	
	public boolean isThirdPartyEnabled() {
		return thirdPartyEnabled;
	}
	
	public boolean isHybridMapsEnabled() {
		return hybridMapsEnabled;
	}
	
	public boolean isLoginEnabled() {
		return loginEnabled;
	}
	
	public boolean isMapsEnabled() {
		return mapsEnabled;
	}
	
	public boolean isAnyMapTypeEnabled() {
		return anyMapTypeEnabled;
	}
	
	public boolean isNauticalMapsEnabled() {
		return nauticalMapsEnabled;
	}
	
	public boolean isNormalMapsEnabled() {
		return normalMapsEnabled;
	}
	
	public boolean isCallerIdEnabled() {
		return callerIdEnabled;
	}
	
	public boolean isTutorialShown() {
		return tutorialShown;
	}
	
	public boolean isSignedIn() {
		return signedIn;
	}
	
	public boolean isSearchAvailable() {
		return searchAvailable;
	}
	
	public boolean isFeedbackEnabled() {
		return feedbackEnabled;
	}
	
	public boolean isBicycleMapLayerEnabled() {
		return bicycleMapLayerEnabled;
	}
	
	public boolean isNauticalMapLayerEnabled() {
		return nauticalMapLayerEnabled;
	}
	
	public boolean isMapLayersEnabled() {
		return mapLayersEnabled;
	}
	
	public boolean isShowMenu() {
		return showMenu;
	}
	
	public void setAerialMapsEnabled(boolean aerialMapsEnabled) {
		this.aerialMapsEnabled = aerialMapsEnabled;
	}
	
	public void setFavoritesEnabled(boolean favoritesEnabled) {
		this.favoritesEnabled = favoritesEnabled;
	}
	
	public void setLocationEnabled(boolean locationEnabled) {
		this.locationEnabled = locationEnabled;
	}
	
	public void setAutoSearchEnabled(boolean autoSearchEnabled) {
		this.autoSearchEnabled = autoSearchEnabled;
	}
	
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	
	public void setPendingUpdate(boolean pendingUpdate) {
		this.pendingUpdate = pendingUpdate;
	}
	
	public void setThirdPartyEnabled(boolean thirdPartyEnabled) {
		this.thirdPartyEnabled = thirdPartyEnabled;
	}
	
	public void setHybridMapsEnabled(boolean hybridMapsEnabled) {
		this.hybridMapsEnabled = hybridMapsEnabled;
	}
	
	public void setLoginEnabled(boolean loginEnabled) {
		this.loginEnabled = loginEnabled;
	}
	
	public void setMapsEnabled(boolean mapsEnabled) {
		this.mapsEnabled = mapsEnabled;
	}
	
	/**
	 * Like the other setters this only stores the value; changing a map type or layer flag later
	 * leaves anyMapTypeEnabled, mapLayersEnabled and mapsEnabled as the constructor computed them.
	 */
	public void setAnyMapTypeEnabled(boolean anyMapTypeEnabled) {
		this.anyMapTypeEnabled = anyMapTypeEnabled;
	}
	
	public void setAutoUpdateEnabled(boolean autoUpdateEnabled) {

	}
	
	public void setNauticalMapsEnabled(boolean nauticalMapsEnabled) {
		this.nauticalMapsEnabled = nauticalMapsEnabled;
	}
	
	public void setNormalMapsEnabled(boolean normalMapsEnabled) {
		this.normalMapsEnabled = normalMapsEnabled;
	}
	
	public void setCallerIdEnabled(boolean callerIdEnabled) {
		this.callerIdEnabled = callerIdEnabled;
	}
	
	public void setTutorialShown(boolean tutorialShown) {
		this.tutorialShown = tutorialShown;
	}
	
	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
	}
	
	public void setSearchAvailable(boolean searchAvailable) {
		this.searchAvailable = searchAvailable;
	}
	
	public void setFeedbackEnabled(boolean feedbackEnabled) {
		this.feedbackEnabled = feedbackEnabled;
	}
	
	public void setBicycleMapLayerEnabled(boolean bicycleMapLayerEnabled) {
		this.bicycleMapLayerEnabled = bicycleMapLayerEnabled;
	}
	
	public void setNauticalMapLayerEnabled(boolean nauticalMapLayerEnabled) {
		this.nauticalMapLayerEnabled = nauticalMapLayerEnabled;
	}
	
	public void setMapLayersEnabled(boolean mapLayersEnabled) {
		this.mapLayersEnabled = mapLayersEnabled;
	}
	
	public void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}
	
}
