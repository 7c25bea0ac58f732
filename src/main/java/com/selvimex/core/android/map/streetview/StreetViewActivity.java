/*
 * Shows a Street View panorama for the StreetViewDetails passed in the launching intent, with a
 * mini map beside it, and keeps the two in step through native composite callbacks. onCreate loads
 * the eye icon, computes the bearing from the viewer position to the point of interest, and wires
 * three POI controllers and the MyvrMapStreetView. When the GL surface is ready, onSurfaceReady
 * sends the panorama, icons, mini map border and camera move. After that, composite 0 events move
 * the mini map camera and turn the eye icon to the panorama yaw, while composite 1 events call
 * closeTopScreen.
 */
package com.selvimex.core.android.map.streetview;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.myvr.MapCommandError;
import com.selvimex.core.android.map.myvr.MapIconCommands;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtils;
import com.selvimex.core.android.map.myvr.StreetViewJsonBuilder;
import com.selvimex.core.android.map.myvr.model.StreetViewCameraPositionChangeOptions;
import com.selvimex.core.android.map.streetview.poi.CompanyPoiController;
import com.selvimex.core.android.map.streetview.poi.LocationPoiController;
import com.selvimex.core.android.map.streetview.poi.PersonPoiController;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.settings.model.MyvrInitialConfigurationSettings;

import app.resources.ResourceIds;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StreetViewActivity extends BaseFragmentActivity implements MyvrMapStreetView.SurfaceCreatedListener, MyvrMapStreetView.StreetViewCallback {
    private static final String TAG = "CORE_MYVR_MAP_STREET_VIEW_ACTIVITY";

    /**
     * eyeSize is the longer side of the eye bitmap, so each rotated copy is drawn into a square
     * canvas of that side.
     */
    private Bitmap eyeBitmap;
    private int eyeSize;
    private MyvrMapStreetView streetView;
    private StreetViewDetails details;
    private CompanyPoiController mapOverlayController;
    private PersonPoiController locationOverlayController;
    private LocationPoiController poiOverlayController;
    /**
     * Heading in whole degrees from the viewer position in details to its POI. It is set once in
     * onCreate and used both as the panorama heading and as the bearing of the location icon.
     */
    private int bearing;

    private void sendEyeIcon() {
        // Sends the eye icon command, then sets the unrotated bitmap as the icon of POI group 1
        // named "streetViewEye". sendCameraBitmap later replaces it with rotated copies.
        streetView.execute(MapIconCommands.getStreetViewEyeCommand());
        sendEyeBitmap(eyeBitmap);
    }

    private void sendLocationAndBearing() {
        Location locationWithBearing = new Location("SELVIMEX_API_PROVIDER");
        locationWithBearing.setLatitude(details.getLatitude());
        locationWithBearing.setLongitude(details.getLongitude());
        locationWithBearing.setBearing(bearing);
        String json = StreetViewJsonBuilder.buildAddIconsJsonForLocation(locationWithBearing);
        streetView.execute(json);
    }

    private void sendDetailsCommand() {
        String jsonString = StreetViewJsonBuilder.buildAddIconsJsonForStreetView(details);
        streetView.execute(jsonString);
    }

    private void showStreetView() {
        // details is changed in place so that the heading is part of the set-image JSON.
        details.setHeading(bearing);
        String uri = StreetViewJsonBuilder.buildSetImageJson(details);
        CoreLog.debug(TAG, "Show streeview command: " + uri);
        streetView.execute(uri);
    }

    private void sendLocation(final double latitude, final double longitude) {
        Location userLocation = new Location("SELVIMEX_API_PROVIDER");
        userLocation.setLatitude(latitude);
        userLocation.setLongitude(longitude);
        String jsonString = StreetViewJsonBuilder.buildAddIconsJsonForLocation(userLocation);
        streetView.execute(jsonString);
    }

    private void sendCameraBitmap(StreetViewCameraPositionChangeOptions cameraOptions) {
        sendEyeBitmap(createRotatedEye(cameraOptions));
    }

    private void sendEyeBitmap(Bitmap eye) {
        streetView.setPoiGroupIcon(1, "streetViewEye", eye);
    }

    private void moveCamera(double latitude, double longitude) {
        // moveCameraToZoom takes longitude before latitude, the reverse of this method's
        // parameters.
        streetView.moveCameraToZoom(longitude, latitude, 1000, 18, false);
    }

    private void moveCameraToDetails() {
        streetView.moveCameraToZoom(details.getLongitude(), details.getLatitude(), 1000, 18, false);
    }

    /**
     * Draws eyeBitmap rotated by the camera yaw around the centre of a new eyeSize square. For
     * example, an icon of 40 by 30 gives a 40 px canvas turned about (20, 20), using integer
     * halves.
     */
    private Bitmap createRotatedEye(StreetViewCameraPositionChangeOptions cameraOptions) {
        Bitmap rotatedEyeBitmap = Bitmap.createBitmap(eyeSize, eyeSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rotatedEyeBitmap);

        Matrix matrix = new Matrix();
        int cameraBearing = cameraOptions.getYaw();

        CoreLog.debug(TAG, "Bearing returned: " + cameraOptions.getYaw()
                + "\nCorrected Bearing: " + cameraBearing);
        matrix.setRotate(cameraBearing, eyeSize / 2, eyeSize / 2);

        canvas.drawBitmap(eyeBitmap, matrix, new Paint());
        return rotatedEyeBitmap;
    }

    private Bitmap loadEyeBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.poi_eye);
    }

    private void onNoCollisionAction() {
    }

    private void setupMiniMapBoundary() {
        // Tapping the mini map container closes the activity.
        this.findViewById(ResourceIds.mini_map_boundary_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view ) {
                finish();
            }
        });

        // The boundary sizing is posted to the main looper, so it runs after the current
        // main-thread work. It draws a 5 px grey line along the leading side and the top of the
        // mini map, sized from the view's mini map values, which are 0 until the configuration has
        // loaded.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView boundaryLeading;

                boundaryLeading = (TextView) findViewById(ResourceIds.mini_map_leading_boundary);
                boundaryLeading.setWidth(5);
                boundaryLeading.setHeight(streetView.getMiniMapHeight());
                boundaryLeading.setBackgroundColor(0xFF444444);

                TextView boundaryTop;

                boundaryTop = (TextView) findViewById(ResourceIds.mini_map_top_boundary);
                boundaryTop.setWidth(streetView.getMiniMapWidth());
                boundaryTop.setHeight(5);
                boundaryTop.setBackgroundColor(0xFF444444);
            }
        });
    }

    private void setupMyvr() {
        // Initial settings, the static asset manager and the configuration are handed to the view
        // in that order, and the two listeners are registered last.
        MyvrInitialConfigurationSettings initialMyvrSettings = MyvrUtils.createInitialSettings(this, "/myvr/streetview");
        String initialSettingsJsonString = MyvrUtils.settingsToJson(initialMyvrSettings);
        streetView.setInitialSettingsJson(initialSettingsJsonString);

        // Set the static native asset manager
        MyvrMapView.setAssetNativeManager(this.getAssets());

        loadMyvrConfiguration();

        streetView.setMyvrStreetViewSurfaceCreatedListener(this);
        streetView.setMyvrStreetViewCallbackListener(this);
    }

    private void loadMyvrConfiguration() {
        try {
            // Reads the whole config asset as one string. A failure to open or read it is rethrown
            // as an unchecked RuntimeException.
            InputStream myvrConfigStream = this.getAssets().open("myvr_streetview_config.json");
            String config = IOUtils.toString(myvrConfigStream);
            streetView.setConfiguration(config);
            myvrConfigStream.close();
        } catch (IOException e) {
            throw new RuntimeException("Loading assets failed!" + "myvr_streetview_config.json");
        }
    }

    @Override
    protected boolean closeTopScreen() {
        return false;
    }

    @Override
    public void onCompositeMessage(int compositeId, JSONObject options) {
        // Only composite ids 0 (Street View) and 1 (mini map) are handled; any other id is
        // ignored.
        switch (compositeId) {
        case 0:
        	try {
        		String action = options.getString("action");
                CoreLog.debug(TAG, "Callback from composite " + compositeId + " with action " + action);

                // These are separate ifs rather than else-ifs, but action holds one value, so at
                // most one branch runs. On panoLoaded, the mini map camera moves to the new
                // panorama and the user location icon is placed there.
                if (action.equals("panoLoaded")) {
                	JSONObject optionsObject = options.getJSONObject("options");

                	moveCamera(optionsObject.getDouble("latitude"), optionsObject.getDouble("longitude"));
                	sendLocation(optionsObject.getDouble("latitude"), optionsObject.getDouble("longitude"));
                }

                // Every field is read even though only yaw feeds the eye rotation; if any field is
                // missing, a JSONException is thrown and only logged.
                if (action.equals("cameraPositionChange")) {
                	JSONObject optionsObject = options.getJSONObject("options");
                	StreetViewCameraPositionChangeOptions streetViewCameraPositionChange = new StreetViewCameraPositionChangeOptions();

                	streetViewCameraPositionChange.setZoom(optionsObject.getDouble("zoom"));
                	streetViewCameraPositionChange.setLatitude(optionsObject.getDouble("latitude"));
                	streetViewCameraPositionChange.setLongitude(optionsObject.getDouble("longitude"));
                	streetViewCameraPositionChange.setPitch(optionsObject.getInt("pitch"));
                	streetViewCameraPositionChange.setYaw(optionsObject.getInt("yaw"));
                	streetViewCameraPositionChange.setHorizontalZoom(optionsObject.getDouble("horizontal-zoom"));

                	sendCameraBitmap(streetViewCameraPositionChange);
                }

                if(action.equals("poiClicked")) {
                	try {
                		streetView.handlePoiClick(options.getJSONObject("options"));
                	} catch (JSONException e) {
                		// A missing options object here is rethrown as MapCommandError, instead of
                		// being logged like the other cases.
                		throw new MapCommandError("Fatal error: MyVR JSONObject does not include a valid action or options tag");
                	}
                }

                if (action.equals("noCollision")) {
                	onNoCollisionAction();
                	// On noCollision, the detail icons are sent again.
                	sendDetailsCommand();
                }
            } catch (JSONException e) {
                CoreLog.warn(TAG, "JSONException: " + e.getMessage());
            }
            break;
        case 1:
            try {
                String action = options.getString("action");
                CoreLog.debug(TAG, "Callback from composite " + compositeId + " with action " + action);

                if (action.equals("noCollision") || action.equals("poiClicked")) {
                    closeTopScreen();
                }
            } catch (JSONException e) {
                CoreLog.warn(TAG, "JSONException: " + e.getMessage());
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The controllers are added before super.onCreate, but they receive the view and details
    	// only at the end, after setupMyvr.
    	mapOverlayController = new CompanyPoiController(this);
        addController(mapOverlayController);
        locationOverlayController = new PersonPoiController(this);
        addController(locationOverlayController);
        poiOverlayController = new LocationPoiController(this);
        addController(poiOverlayController);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.street_view_activity_layout);

        TextView backToAppView = (TextView) this.findViewById(ResourceIds.back_to_app_button);
        backToAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });

        Bundle bundle = this.getIntent().getExtras();

        // Without extras, details stays null, and the bearing computation below dereferences it,
        // so the intent must carry this parcelable.
        if (bundle != null) {
            details = bundle.getParcelable("com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY");
        }

        eyeBitmap = loadEyeBitmap();
        eyeSize = Math.max(eyeBitmap.getWidth(), eyeBitmap.getHeight());
        // The bearing is rounded to the nearest whole degree, so 89.6 becomes 90.
        bearing = (int) Math.round(LocationUtils.bearing(details.getLatitude(), details.getLongitude(),
                details.getPoiLocation().getLatitude(), details.getPoiLocation().getLongitude()));
        streetView = (MyvrMapStreetView) this.findViewById(ResourceIds.myvrMapStreetView);

        setupMyvr();
        mapOverlayController.setMapView(streetView);
        mapOverlayController.setDetails(details);
        locationOverlayController.setMapView(streetView);
        locationOverlayController.setDetails(details);
        poiOverlayController.setMapView(streetView);
        poiOverlayController.setDetails(details);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view follows the activity's pause and resume.
        streetView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        streetView.onResume();
    }

    @Override
    public void onSurfaceReady() {
        CoreLog.debug(TAG, "Callback from Myvr onSurfaceCreated");
        // The panorama is requested first, then detail icons, the mini map border, the eye icon,
        // and location with bearing; last, the mini map camera moves to the details position.
        showStreetView();
        sendDetailsCommand();
        setupMiniMapBoundary();
        sendEyeIcon();
        sendLocationAndBearing();
        moveCameraToDetails();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
