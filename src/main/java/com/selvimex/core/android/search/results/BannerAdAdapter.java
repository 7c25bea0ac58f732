/*
 * Interleaves banner ad rows, keyed by adapter position in a sorted map, into a cursor-backed
 * search result list. getCount adds the number of banners to the result count, and getView sends
 * each position either to a banner row or, after subtracting the banners before it, to the
 * superclass row binding. createBannerRow wraps an ad view in a centered container and tags the
 * row with an AdViewBundle that bindBanner later reads back. Two maps keyed by ad view remember
 * which listener and position each view last loaded; bindBanner clears both whenever the inherited
 * adLoader field is null, as it is after releaseAds.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.banner.BannerAdListener;
import com.selvimex.core.android.gdpr.AdConsentHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.util.TelephoneUtils;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.j256.ormlite.stmt.PreparedQuery;


import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class BannerAdAdapter<T extends CoreSearchResultEntity> extends SearchResultAdapter<T> implements RowCounter
{
	private int clickTargetId;
	protected final int columnCount;
	private boolean adsHidden;
	/**
	 * Keys are adapter positions, which already count the banners, not data indexes.
	 */
	protected SortedMap<Integer, CoreSearchBannerAd> bannerAds = new TreeMap<>(); // position -> banner
	protected AdViewBundle placeholderHolder;
	private View blankView;
	private LookupSettings consentManager;
	private AdConsentHelper adRequestDecorator;

	private boolean allHidden;
	/**
	 * Together with loadedPositions, lets bindBanner skip reloading a view that is already showing
	 * or loading the ad for the same position.
	 */
	private final Map<AdManagerAdView, BannerAdListener> bannerLoaders = new HashMap<>();
	private final Map<AdManagerAdView, Integer> loadedPositions = new HashMap<>();

	protected BannerAdAdapter(Context context, int mode, int columnCount, Cursor cursor, PreparedQuery<T> q,
			CoreSearchDatabaseHelper databaseHelper, int clickTargetId, ResultClickListener resultClickListener)
	{
		super(context, mode, columnCount, cursor, q, databaseHelper, resultClickListener);
		
		this.clickTargetId = clickTargetId;
		this.columnCount = columnCount;
		
		blankView = new View(mContext);
		consentManager = new LookupSettings(mContext);
		adRequestDecorator = new AdConsentHelper(consentManager);
	}
	
	protected View createBannerRow(ViewGroup parent, AdManagerAdView banner) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view = layoutInflater.inflate(R.layout.result_list_row_banner_layout, parent, false);
		
		RelativeLayout bannerContainer = (RelativeLayout) view.findViewById(ResourceIds.banner_container);
		// Copies the container's layout params so the banner takes the container's size before it
		// is centered.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerContainer.getLayoutParams());
		// -1 is RelativeLayout.TRUE, which switches the centering rule on.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		banner.setLayoutParams(params);
		
		bannerContainer.addView(banner);
		
		AdViewBundle holder = new AdViewBundle(view, banner, bannerContainer);
		
		view.setTag(holder);
		
		return view;
	}
	
	/**
	 * Adds every banner, so it fits only a total count: 20 results with 2 banners give 22 rows.
	 */
	protected int toAdapterPosition(int index) {
		return index + bannerCount();
	}
	
	/**
	 * Subtracts the banners at smaller positions: with banners at 3 and 10, position 12 maps to
	 * data index 10 and position 5 maps to 4.
	 */
	protected int toDataPosition(int position) {
		int adjust = bannersBefore(position);
		return position - adjust;
	}
	
	/** The number of ads in the result list */
	protected int bannerCount() {
		return bannerAds.size();
	}
	
	/** The number of ads before the real list index adjusted to position
	 * @param position The adapter dataset index
	 * */
	protected int bannersBefore(int position) {
		int count = 0;
		for (Integer pos : bannerAds.keySet()) {
			// Strictly smaller, so a banner at the position itself is not counted.
			if (pos < position) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Linear scan of the keys, giving the same answer as containsKey.
	 */
	protected boolean isBannerPosition(int position) {
		for (Integer key : bannerAds.keySet()) {
			if (position == key) {
				return true;
			}
		}
		return false;
	}
	
	protected void setInfoClick(final String phoneNumber, final String companyName, View view) {
			
			// The view must contain a child with clickTargetId, or the lookup returns null.
			view.findViewById(this.clickTargetId).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dials in normal mode and fakes an incoming call from the number in compact mode.
					if (!compactMode) {
						TelephoneUtils.dial(mContext, phoneNumber);
					} else {
						TelephoneUtils.sendMessage(mContext, phoneNumber);
					}
				}
			});
		}
	
	@Override
	public int getResultCount() {
		return super.getCount();
	}
	
	@Override
	public int getCount() {
		int count = super.getCount();
		return toAdapterPosition(count);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View result;
		
		if (isBannerPosition(position)) {
			// allHidden wins over adsHidden: a blank view first, then the shared placeholder row,
			// and only otherwise a live banner.
			if (allHidden) {
				result = blankView;
			} else if (adsHidden) {
				result = placeholderHolder.view;
			} else {
				// A recycled view is reused as is, so it must carry an AdViewBundle tag for
				// bindBanner to read.
				if (view == null) {
					view = createBannerView(parent);
				}
				bindBanner(position, view);
				result = view;
				
			}
		} else {
			// Only non-banner positions reach here, so the superclass sees indexes that fit its
			// cursor.
			int dataPosition = toDataPosition(position);
			result = super.getView(dataPosition, view, parent);
		}
		
		return result;
	}
		
	protected void bindBanner(int position, View view) {
		// Starts a new request only when this row's view has no listener, was loaded for another
		// position, or its last listener is neither loaded nor pending, so rebinding the same
		// banner row does not reload it.
		AdViewBundle holder = (AdViewBundle) view.getTag();
		// A null adLoader means the ads were released, so the remembered listeners and positions
		// no longer describe live requests.
		if (adLoader == null) {
			bannerLoaders.clear();
			loadedPositions.clear();
		}
		BannerAdListener rowLoader = bannerLoaders.get(holder.adView);
		Integer loadedPosition = loadedPositions.get(holder.adView);
		// The position comparison unboxes the Integer, so it compares values, not references.
		if (rowLoader == null || loadedPosition == null || loadedPosition != position
				|| !(rowLoader.isLoaded() || rowLoader.isPending())) {
			CoreSearchBannerAd bannerAd = bannerAds.get(position);
			AdManagerAdRequest.Builder adBuilder = new AdManagerAdRequest.Builder();
			
			// The search word is sent as a keyword only with consent; the consent extras are added
			// in every case.
			if (consentManager.isAdmobFirebaseAccepted()) {
				adBuilder.addKeyword(bannerAd.getSearchWord());
			}
			adRequestDecorator.addConsentExtras(adBuilder);
			AdManagerAdRequest adRequest = adBuilder.build();
			holder.adView.setVisibility(View.VISIBLE);
			holder.adView.loadAd(adRequest);
			// activeBanner and adLoader keep only the most recent request, so releaseAds cancels
			// and destroys that banner alone.
			activeBanner = holder.adView;

			adLoader = new BannerAdListener(new BannerAdListener.BannerAdCallbacks() {
				
				@Override
				public void onAdLoaded() {
					holder.adContainer.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAdFailed() {
					
				}
			});
			
			holder.adView.setAdListener(adLoader);
			bannerLoaders.put(holder.adView, adLoader);
			loadedPositions.put(holder.adView, position);
		}
		
	}
	
	protected abstract View createBannerView(ViewGroup parent);
}
