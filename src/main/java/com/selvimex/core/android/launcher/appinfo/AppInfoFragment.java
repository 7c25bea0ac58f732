/*
 * Builds the app information screen in the sliding menu container. When the view is created, the
 * header, upper-cased section titles and version name and code are filled at once. Everything that
 * needs app settings is deferred through EmmaConnection to settingsRunnable: the disclaimer tap,
 * the optional cookie disclaimer link, the third-party provider list and the other-apps gallery.
 * Gallery icons are fetched through a DownloadController registered with the base fragment, and
 * downloadListener puts each bitmap into the item view it was started for. Pausing cancels a
 * pending settings run and unbinds the connection.
 */
package com.selvimex.core.android.launcher.appinfo;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseContentFragment;
import com.selvimex.core.android.download.BitmapDownloader;
import com.selvimex.core.android.download.DownloadController;
import com.selvimex.core.android.download.DownloadTarget;
import com.selvimex.core.android.download.Downloader;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.launcher.MenuContentFragment;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.settings.model.OtherApps;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.DisclaimerDialog;
import com.selvimex.core.android.util.LinkUtils;
import com.selvimex.core.android.util.PackageInfoProvider;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.StringUtil;

import app.resources.BoolResources;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class AppInfoFragment extends BaseContentFragment {
	/**
	 * Set in onCreateView and used by every helper that looks up views, including those called
	 * from settingsRunnable.
	 */
	private View rootView;
	private DownloadController<View, Bitmap> downloadController;
	private EmmaConnection emmaConnection;
	
	/**
	 * Uses a plain commit, which throws if the activity has already saved its state; the sliding
	 * menu helper allows state loss instead.
	 */
	public static final AppInfoFragment newInstance(BaseFragmentActivity activity) {
		AppInfoFragment fragment = new AppInfoFragment();
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.menu_fragments_enter_animation, R.anim.menu_fragments_exit_animation);
		transaction.replace(ResourceIds.sliding_menu_behind_layout_launcher_container, fragment, "APP_INFO_FRAGMENT");
		transaction.commit();
		return fragment;
	}

	/**
	 * Used by gallery items; the view intent is handed to IntentUtils.startIfResolvable rather
	 * than started directly.
	 */
	private void openUrl(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		IntentUtils.startIfResolvable(getActivity(), browserIntent);
	}

	/**
	 * The cookie line keeps its layout visibility when StringUtil.isEmpty reports the URL empty;
	 * only a non-empty URL gets a click handler and makes the line visible.
	 */
	private void showCookieDisclaimer(Settings settings) {
		final String cookieDisclaimerUrl = settings.getAppSettings().getCookieDisclaimerUrl();
		if (!StringUtil.isEmpty(cookieDisclaimerUrl)) {
			TextView cookieDisclaimer = (TextView)rootView.findViewById(ResourceIds.cookie_disclaimer_text);
			cookieDisclaimer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LinkUtils.openLink(cookieDisclaimerUrl, getActivity());
				}
			});
			cookieDisclaimer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Taps on the disclaimer text open the disclaimer dialog for the current activity.
	 */
	private void bindDisclaimerClick(Settings settings) {
		TextView disclaimerText = (TextView)rootView.findViewById(ResourceIds.disclaimer_text);
		disclaimerText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DisclaimerDialog.showDisclaimer(getActivity());
			}

		});
		
	}

	/**
	 * Registers settingsRunnable with the connection, which runs it once its settings document is
	 * available; onPause cancels it if it is still pending.
	 */
	private void loadSettings() {
		emmaConnection.runWhenDocumentAvailable(settingsRunnable);
	}

	private void setHeaderText() {
		TextView headerText = (TextView)rootView.findViewById(ResourceIds.launcher_header_text);
		headerText.setText(StringIds.app_info);
	}

	/**
	 * Each header string is upper-cased with the default locale, so a resource reading Disclaimer
	 * shows as DISCLAIMER.
	 */
	private void setSectionHeaders() {
		setUpperHeader(ResourceIds.more_apps_header, StringIds.more_app_header);
		setUpperHeader(ResourceIds.third_party_header, StringIds.third_party_header);
		setUpperHeader(ResourceIds.disclaimer_header, StringIds.disclaimer_header);
		setUpperHeader(ResourceIds.app_version_header, StringIds.app_version_header);

	}

	/**
	 * The gallery appears only if some other app has a non-empty icon URL; two apps with one icon
	 * between them show both items, while apps with no icons show nothing at all.
	 */
	private void showOtherApps(Settings settings) {
		if (getAppIconUrls(settings).length > 0) {
			showOtherAppsGallery();
			addOtherApps(settings);
		}
	}

	private void showOtherAppsGallery() {
		View gallery = rootView.findViewById(ResourceIds.other_apps_gallery_widget);
		gallery.setVisibility(View.VISIBLE);
	}

	/**
	 * The provider section is always made visible. The list is cleared, then filled with the
	 * resource-driven providers in their fixed order, then with any apps from settings; three
	 * enabled resource flags and two settings apps give five rows.
	 */
	private void bindThirdPartyProviders(Settings settings) {
        LinearLayout thirdPartyProviderSection = (LinearLayout) rootView.findViewById(ResourceIds.third_party_provider_section);
		thirdPartyProviderSection.setVisibility(View.VISIBLE);
        LinearLayout providerList = (LinearLayout) rootView.findViewById(ResourceIds.third_party_provider_holder);
		// Clearing keeps rows from doubling if settingsRunnable runs again for the same view.
		providerList.removeAllViews();
		for (OtherApps item : getThirdPartyProviders(settings)) {
			View supplier = createThirdPartyView(item);
			if (supplier != null) {
				providerList.addView(supplier);
			}
		}

        OtherApps[] thirdPartyApps = settings.getAppSettings().getThirdPartyApps();
        // The settings array may be null or hold null entries, and both cases are skipped; the
        // resource-driven list never holds null, since each entry is a new object.
        if (thirdPartyApps != null && thirdPartyApps.length > 0) {
            for (OtherApps app : thirdPartyApps) {
                if (app != null) {
                    View supplier = createThirdPartyView(app);
                    if (supplier != null) {
                        providerList.addView(supplier);
                    }
                }
            }
        }
	}

	private void setUpperHeader(int viewId, int headerText) {
		TextView textView = (TextView)rootView.findViewById(viewId);
		String text = getResources().getString(headerText);
		textView.setText(text.toUpperCase());
	}
	
	/**
	 * The version code is shown as its decimal string, so 42 shows as 42; the package info is used
	 * without a null check.
	 */
	private void showVersionInfo() {
		PackageInfo packageInfo = PackageInfoProvider.getPackageInfo(this.getActivity());
		TextView versionNameText = (TextView)rootView.findViewById(ResourceIds.version_name);
		versionNameText.setText(packageInfo.versionName);
		TextView versionCodeText = (TextView)rootView.findViewById(ResourceIds.version_code);
		versionCodeText.setText(Integer.toString(packageInfo.versionCode));
	}

	/**
	 * A null id leaves that field unset on the new entry. The description resource is formatted
	 * with the short app name as its argument. Entries added without a URL get no click handler in
	 * createThirdPartyView.
	 */
	private void addThirdPartyApp(Integer headerText, Integer descText, Integer urlText, ArrayList<OtherApps> list) {
		OtherApps provider = new OtherApps();
		if (headerText != null) {
			provider.setAppName(getString(headerText));
		}
		if (descText != null) {
			provider.setAppDescription(getString(descText, getString(StringIds.short_app_name)));
		}
		if (urlText != null) {
			provider.setAppUrl(getString(urlText));
		}

		list.add(provider);
	}
	
	/**
	 * Each provider is included only when its boolean resource is true, and the order of the
	 * checks is the order of the rows; only the map view and pictogram providers carry a URL.
	 */
	private ArrayList<OtherApps> getThirdPartyProviders(Settings settings) {

		ArrayList<OtherApps> providers = new ArrayList<>();
		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_map_engine_provider)) {
			addThirdPartyApp(StringIds.third_party_map_view_header, StringIds.third_party_map_view_description, StringIds.third_party_map_view_url, providers);
		}
		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_entypo_pictograms_provider)) {
			addThirdPartyApp(StringIds.third_party_entypo_pictograms_header, StringIds.third_party_entypo_pictograms_description, StringIds.third_party_entypo_pictograms_url, providers);
		}

		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_aerial_map_provider)) {
			addThirdPartyApp(StringIds.third_party_aerial_header, StringIds.third_party_aerial_description, null, providers);
		}
		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_map_data_provider)) {
			addThirdPartyApp(StringIds.third_party_map_data_header, StringIds.third_party_map_data_description, null, providers);
		}

		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_streetview_provider)) {
			addThirdPartyApp(StringIds.third_party_streetview_header, StringIds.third_party_streetview_description, null, providers);
		}
		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_nautical_map_provider)) {
			addThirdPartyApp(StringIds.third_party_nautical_header, StringIds.third_party_nautical_description, null, providers);
		}
		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_review_provider)) {
			addThirdPartyApp(StringIds.third_party_live_review_provider_header, StringIds.third_party_live_review_provider_list, null, providers);
		}
		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_image_provider)) {
			addThirdPartyApp(StringIds.third_party_live_image_provider_header, StringIds.third_party_live_image_provider_list, null, providers);
		}
		if (ResourceHelper.getBoolean2(BoolResources.third_party_providers_settings_show_font_provider)) {
			addThirdPartyApp(StringIds.third_party_font_header, StringIds.third_party_font_description, null, providers);
		}


		return providers;
	}

	/**
	 * The provider name is inserted into a base format string and the result is parsed as HTML, so
	 * the base text may carry markup; the description is set as plain text.
	 */
	protected View createThirdPartyView(final OtherApps item) {

		View thirdPartySupplierLayout = LayoutInflater.from(getActivity()).inflate(R.layout.third_party_suppliers_layout, null);
		String headerText = String.format(getActivity().getResources().getString(StringIds.third_party_provider_base_text), item.getAppName());
		TextView thirdParty = (TextView)thirdPartySupplierLayout.findViewById(ResourceIds.third_party_header_text);
		thirdParty.setText(Html.fromHtml(headerText));

		thirdParty = (TextView)thirdPartySupplierLayout.findViewById(ResourceIds.third_party_text);
		thirdParty.setText(item.getAppDescription());

		final String url = item.getAppUrl();
		// Rows without a URL stay inert; with one, a tap opens it as a view intent if something
		// can handle it.
		if(!StringUtil.isEmpty(url)){
			thirdPartySupplierLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					IntentUtils.startIfResolvable(getActivity(), i);
				}
			});

		}


		return thirdPartySupplierLayout;
	}
	
	/**
	 * Builds one gallery item per other app from settings; the list is iterated directly, so
	 * getOtherApps must not return null.
	 */
	protected void addOtherApps(Settings settings) {
		LinearLayout appMediaHolder = (LinearLayout)rootView.findViewById(ResourceIds.other_apps_view_holder);
		// Cleared first because the settings runnable can run again for the same view.
		appMediaHolder.removeAllViews();
		
		for (final OtherApps otherApp : settings.getAppSettings().getOtherApps()) {
			LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			View appGalleryItem = inflater.inflate(R.layout.settings_other_apps_gallery_layout, null);
			String appDescription = otherApp.getAppDescription();
			TextView textView = (TextView)appGalleryItem.findViewById(ResourceIds.app_caption_text);
			// App descriptions are rendered as HTML, unlike the plain-text provider descriptions.
			textView.setText(Html.fromHtml(appDescription));
			appGalleryItem.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(otherApp.getAppUrl())) {
				appGalleryItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openUrl(otherApp.getAppUrl());						
					}
				});
			}

			// The item view itself is the download target, so the listener can find its icon view
			// when the bitmap arrives; items without an icon URL start no download.
			if (!StringUtil.isEmpty(otherApp.getAppIconUrl())) {
				downloadController.startDownload(new BitmapDownloader<View>(), new DownloadTarget<View>(
						otherApp.getAppIconUrl(), 0, appGalleryItem), downloadListener);
			}
			

			appMediaHolder.addView(appGalleryItem);
		}
		
	}

	/**
	 * Collects the non-empty icon URLs in list order; only the count is used, to decide whether
	 * the gallery is shown.
	 */
	private static String[] getAppIconUrls(Settings settings) {
		List<String> iconUrls = new ArrayList<>();
		for (OtherApps app : settings.getAppSettings().getOtherApps()) {
			if (!StringUtil.isEmpty(app.getAppIconUrl())) {
				iconUrls.add(app.getAppIconUrl());
			}
		}
		return iconUrls.toArray(new String[iconUrls.size()]);
	}

	/**
	 * The menu frame with this screen's layout and the download controller are both registered
	 * before the base onCreate runs; the connection is created afterwards, still before
	 * onCreateView can call loadSettings.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentFragment(new MenuContentFragment((MapActivity) getActivity(), R.layout.app_info_fragment_layout));
		downloadController = new DownloadController<>(getActivity());
		setContentFragment(downloadController);
		super.onCreate(savedInstanceState);
		emmaConnection = new EmmaConnection(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be stored before the helpers below run, since each looks up its views
		// through it.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		setHeaderText();
		setSectionHeaders();
		showVersionInfo();
		// Only the settings-dependent parts wait, so the view may be returned before
		// settingsRunnable has run.
		loadSettings();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling first keeps a pending run from binding views after the pause; the connection
		// is then unbound.
		emmaConnection.cancelRunWhenDocumentAvailable(settingsRunnable);
		emmaConnection.unbind();
	}

	/**
	 * Reads the settings once and passes the same object to all four binding steps, which fill
	 * separate parts of the view.
	 */
	private Runnable settingsRunnable = new Runnable() {

		@Override
		public void run() {
			Settings settings = emmaConnection.getSettings();
			bindDisclaimerClick(settings);
			showCookieDisclaimer(settings);
			bindThirdPartyProviders(settings);
			showOtherApps(settings);
		}
		
	};
	
	/**
	 * Package-private and shared by every icon download that addOtherApps starts.
	 */
	Downloader.Listener<View,Bitmap> downloadListener = new Downloader.Listener<View, Bitmap>() {

		@Override
		public void onResult(DownloadTarget<View> downloadTarget, Bitmap result) {
			//Regardless of outcome, the controller should remove it from the download queue
			downloadController.cancelDownload(downloadTarget);

			View view = downloadTarget.getTarget();
			CoreLog.debug("CORE_APP_INFO_FRAGMENT", "Download complete for position for view: " + view.hashCode() + " with url: " +  downloadTarget.getUrl());
			// A null result leaves the icon view as the layout defines it.
			if (result != null) {
				ImageView imageView = (ImageView)view.findViewById(ResourceIds.app_icon_image);
				imageView.setImageBitmap(result);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	};
}
