/*
 * Base cursor adapter that shows ORMLite search result entities as list rows. Subclasses supply
 * the row layout id and the DAO; newView inflates that layout for each new row. Row clicks go
 * through notifyEntityClicked, which looks the entity up again by id and passes it to the
 * ResultClickListener. The setters store search settings that subclasses read while binding, and
 * onHostPause and onHostDestroy call releaseAds to stop the one tracked banner. Many hooks and
 * setters are empty here so subclasses can override them.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.banner.BannerAdListener;
import com.selvimex.core.android.banner.BannerMarker;
import com.selvimex.core.android.orm.OrmliteCursorAdapter;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.util.NDriveNavigation;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public abstract class SearchResultAdapter<T extends CoreSearchResultEntity> extends OrmliteCursorAdapter<T>
{
	private static String TAG = "CORE_SEARCH_RESULT_LIST_ADAPTER";
	
	protected String queryKey;
	protected boolean locationEnabled;
	protected boolean compactMode;
	protected Location userLocation;
	protected final int mode;
	protected boolean showAds = false;
	/**
	 * Shared with BannerAdAdapter, which stores its most recently loaded banner and listener here.
	 */
	protected AdManagerAdView activeBanner;
	protected BannerAdListener adLoader;
	protected final int columnCount;
	private ResultClickListener resultClickListener;
	protected CoreSearchDatabaseHelper dbHelper;
	protected String searchWord;
	protected String geoSearchWord;
	
	public SearchResultAdapter(Context context, int mode, int columnCount, Cursor cursor, PreparedQuery<T> q, CoreSearchDatabaseHelper dbHelper,
			ResultClickListener resultClickListener)
	{
		super(context, cursor, q);
		this.resultClickListener = resultClickListener;
		this.dbHelper = dbHelper;
		this.mode = mode;
		this.columnCount = columnCount;
	}
	
	private View inflateRow(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(getRowLayoutId(), parent, false);
		return view;
	}
	
	protected abstract int getRowLayoutId();
	
	/**
	 * Cancels the listener, then pauses and destroys the banner. Nulling both makes a repeated
	 * call do nothing, and a null adLoader tells BannerAdAdapter to forget its remembered loads.
	 */
	protected void releaseAds() {
		if (adLoader != null) {
			adLoader.cancel();
			adLoader = null;
		}
		
		if (activeBanner != null) {
			activeBanner.pause();
			activeBanner.destroy();
			activeBanner = null;
		}
		
	}
	
	protected void onRowClicked(String id) {
		
	}
	
	protected void bindLocationClick(View view, final Location location, final String rowId) {
		// The location is read only at click time, so it must be non-null by then.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reports the click through onRowClicked, which does nothing here, before
				// navigating.
				onRowClicked(rowId);
				NDriveNavigation.navigateTo(mContext, location.getLatitude(), location.getLongitude());
			}
		});

		view.setVisibility(View.VISIBLE);
		
	}
	
	public void onHostStart() {
		
	}
	
	public void onHostResume() {
		
	}

	public void onHostPause() {
		releaseAds();
	}
	
	public void onHostDestroy() {
		releaseAds();
	}
	
	public void onBannerMarker(BannerMarker marker) {
		
	}
	
	protected void notifyEntityClicked(String id) {
		try {
			// ORMLite returns null for an unknown id, and that null is passed to the listener.
			T t = getDao().queryForId(id);
			resultClickListener.onResultClick(t);	
		} catch (SQLException e) {
			// On a query error the listener is not called.
			CoreLog.info(TAG, "error querying clicked id: " + e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	protected abstract Dao<T, String> getDao() throws SQLException;

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View newView = inflateRow(parent);
		return newView;
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
	
	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public void setLocationEnabled(boolean enableLocation) {
		this.locationEnabled = enableLocation;
	}
	
	public void setCompactMode(boolean compact) {
		this.compactMode = compact;
	}
	
	public void setUserLocation(Location userLocation) {
		this.userLocation = userLocation;
	}
	
	protected void bindEntityClick(View view, final String entityId)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				notifyEntityClicked(entityId);
			}
		});
	}
	
	public void setSearchWord(String word) {
		this.searchWord = word;
	}
	
	public static interface ResultClickListener {
		public void onResultClick(CoreSearchResultEntity searchResult);
	}
	
	public void setShowAds(boolean showAds) {
		this.showAds = showAds;
	}

	public void setGeoSearchWord(String geoSearchWord) {
		this.geoSearchWord = geoSearchWord;
	}

	public void setRatingsEnabled(boolean enabled) {
		
	}

	public void setLocationReady(boolean ready) {
		
	}

	/**
	 * Forwards to setShowNavigation, so a subclass only needs to override that hook.
	 */
	public void setNavigationEnabled(boolean enabled) {
		setShowNavigation(enabled);
	}

	public void setShowNavigation(boolean showNavigation) {
		
	}

	public void setNavigationButtonVisible(boolean visible) {
		
	}

	public void setHeaderVisible(boolean visible) {
		
	}
	
	public void setFooterVisible(boolean visible) {
		
	}
	
	public void setEmptyVisible(boolean visible) {
		
	}
	
}
