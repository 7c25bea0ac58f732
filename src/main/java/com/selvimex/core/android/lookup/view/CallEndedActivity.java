/*
 * Shows a popup after a call with the looked-up caller. From it the user can open the caller's
 * info page, block or unblock the number, add it as a contact, or dismiss it. launch passes the
 * contact as a serialized string plus a timestamp, and setupCallerView rebuilds the presenter and
 * every button from the current intent, both in onCreate and in onNewIntent. The map and the
 * banner wait for the sticky settings event, which is received only while the activity is resumed,
 * and the popup finishes itself when it stops.
 */
package com.selvimex.core.android.lookup.view;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altetra.android.display.AdView;
import com.selvimex.core.android.AppConfiguration;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.ads.AdRequestFactory;
import com.selvimex.core.android.block.event.BlockedCallEvent;
import com.selvimex.core.android.block.factory.BlockedCallerFactory;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.block.service.BlockCallService;
import com.selvimex.core.android.block.checker.BlockChecker;
import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contactsync.AddContactHelper;
import com.selvimex.core.android.controller.ActivityController;
import com.selvimex.core.android.controller.ControllerActivityBase;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.lookup.tracking.CallEndedTracker;
import com.selvimex.core.android.lookup.view.presenter.CallerIdPresenter;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.widget.StatMapView;

public class CallEndedActivity extends ControllerActivityBase {

	private Contact contact;
	private CallerIdPresenter callerIdView;
	private View contentView;
	/**
	 * Unless this is set, onStop finishes the activity; it is reset after every stop, so it covers
	 * only one.
	 */
	private boolean isFinishing;

	AppConfiguration settingsHolder;

	Settings settings;

	private BlockChecker blockManager;
	private TextView blockButton;
	/**
	 * The local view of the block state: read once in onCreate, then flipped on each click without
	 * asking BlockChecker again.
	 */
	private boolean isBlocked;
	/**
	 * Taken from the launch intent, or -1 when the extra is missing.
	 */
	private long callDate;
	private ActivityController controller;

	private CallEndedTracker lookupTracker;

	public static void launch(Context context, String contactString) {
		Intent intent = new Intent(context, CallEndedActivity.class);
		// Together these flags let it start from a non-activity context and open in a new task
		// each time.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("com.selvimex.common.android.contact.model.Contact", contactString);
		// The time recorded is when the popup is launched, not a value read from the call itself.
		intent.putExtra("com.selvimex.core.android.lookup.view.CALL_DATE_KEY", System.currentTimeMillis());
		context.startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that readContact and readCallDate see the new extras when the views are
		// rebuilt.
		setIntent(intent);
		setupCallerView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills settingsHolder, which setupController needs later in this method.
		CoreApplication.getComponent().inject(this);
		lookupTracker = new CallEndedTracker();
		LayoutInflater inflater = getLayoutInflater();
		contentView = inflater.inflate(R.layout.caller_id_activity_layout, null);
		setContentView(contentView);
		blockManager = new BlockChecker(getApplicationContext());
		startService(new Intent(this, BlockCallService.class));
		setupCallerView();
		// Must come after setupCallerView, which reads the contact and finds the blockButton that
		// updateBlockButton draws on.
		isBlocked = blockManager.isBlocked(contact.getDefaultPhoneNumber());
		updateBlockButton(isBlocked);
		setupController();
	}

	private void setupController() {
		if (settingsHolder.isControllerEnabled()) {
			controller = new ActivityController(this);
			addController(controller);
		}
	}

	private void setupCallerView() {
		readContact();
		readCallDate();
		callerIdView = new CallerIdPresenter(this, contact, contentView);
		setupEventType();
		setupContactLayoutClick();
		setupAddContactButton(this, contact);
		setupDismissButton();
		setupBlockButton();
	}

	private void setupEventType() {
		callerIdView.setEventType(StringIds.caller_id_event_type_call_ended);
	}

	final void setupMap() {
		configureMap((StatMapView) findViewById(R.id.caller_id_map));
	}

	private void setupContactLayoutClick() {
		findViewById(ResourceIds.caller_id_layout).setOnClickListener(contactClickListener);
	}

	private void setupBlockButton() {
		blockButton = (TextView) findViewById(ResourceIds.call_ended_block_caller);
		blockButton.setOnClickListener(this::onBlockClick);
	}

	final void onBlockClick(View view) {
		lookupTracker.trackBlockClick();
		boolean block = !isBlocked;
		// The caller goes out on the event bus with its new state; the button and the flag change
		// at once, without waiting for any result.
		BlockedCaller blockedCaller = BlockedCallerFactory.create(contact, callDate, false);
		CoreApplication.getEventBus().post(new BlockedCallEvent(block, blockedCaller));
		updateBlockButton(block);
		isBlocked = block;
	}

	private void openInfoPage() {
		if (!org.apache.commons.lang3.StringUtils.isEmpty(contact.getInfoPageLink())) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(contact.getInfoPageLink()));
			startActivity(intent);
			// The popup closes once the page is opened; with no link, the click does nothing.
			finish();
		}

	}

	private void configureMap(StatMapView mapView) {
		LookupLocation[] locations = contact.getLocations();
		if (locations != null && locations.length > 0) {
			// Only the first location is shown; with none, the map is hidden.
			mapView.setLocation(locations[0]);
			mapView.setOnClickListener(mapClickListener);
		} else {
			mapView.setVisibility(View.GONE);
		}
	}

	private void readContact() {
		contact = ContactBundle.fromString(getIntent().getStringExtra("com.selvimex.common.android.contact.model.Contact"));
	}

	private void readCallDate() {
		callDate = getIntent().getLongExtra("com.selvimex.core.android.lookup.view.CALL_DATE_KEY", -1L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A sticky registration delivers the last posted settings at once, so the map and the
		// banner load even if the event was posted before resume.
		CoreApplication.getEventBus().registerSticky(contactEventListener);
		callerIdView.refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CoreApplication.getEventBus().unregister(contactEventListener);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The popup is closed once it is no longer visible, unless the flag is set
		if (!isFinishing) {
			finish();
		}
		isFinishing = false;
	}

	private Node contactEventListener = new Node() {
		public void onEventMainThread(SettingsWrapper event) {
			settings = event.getSettings();
			setupMap();
			loadBanner();
		}
	};

	private View.OnClickListener mapClickListener = this::onMapClick;

	private View.OnClickListener contactClickListener = this::onContactClick;

	final void loadBanner() {
		AdView adView = (AdView) findViewById(R.id.banner);
		// Uses settings, which only the event listener above sets, so this runs only from that
		// listener.
		adView.loadAd(AdRequestFactory.create(settings.getAltetraBannerSettings()));
	}

	final void onCloseClick(View view) {
		finish();
	}

	private void setupDismissButton() {
		findViewById(ResourceIds.dismiss_callerid_popup).setOnClickListener(this::onCloseClick);
	}

	private void setupAddContactButton(final Activity activity, final Contact contact) {
		View addContact = activity.findViewById(ResourceIds.add_contact);
		addContact.setOnClickListener(view -> saveContactAndFinish(contact, activity, view));
		addContact.setVisibility(View.VISIBLE);
	}

	final void saveContactAndFinish(Contact contact, Activity activity, View view) {
		lookupTracker.trackAddContact();
		// The contact is inserted and the popup closes in the same click.
		new AddContactHelper().insertContact(contact);
		activity.finish();
	}

	private void updateBlockButton(boolean isBlocked) {
		int drawableId;
		int textId;
		if (isBlocked) {
			// When the number is blocked, the button offers the opposite action, unblocking it.
			drawableId = R.drawable.unblock;
			textId = StringIds.caller_id_unblock_caller;
		} else {
			drawableId = R.drawable.block;
			textId = StringIds.caller_id_block_caller;
		}

		blockButton.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		blockButton.setText(textId);
	}

	private void onMapClick(View view) {
		lookupTracker.trackMapClick();
		openInfoPage();
	}

	private void onContactClick(View view) {
		lookupTracker.trackContactClick();
		openInfoPage();
	}
}
