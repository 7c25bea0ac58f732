package com.selvimex.core.android.searchapi.generic.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.util.exceptions.InvalidInputValueException;
import com.selvimex.core.android.util.LocationUtil;

/**
 * Class that encapsulates details of a Street View object.
 * <p/>
 * This class is used for passing Street View details as parameter through Activities/Intents. Thus, it implements Parcelable interface.
 * 
 * @see Parcelable
 */

public class StreetViewDetails implements Parcelable {

	/**
	 * Key used for passing {@link StreetViewDetails} object using Intent.putExtra(key, value) and Intent.getParcelableExtra(key).
	 * 
	 * @see Intent.putExtra(key, value)
	 * @see Intent.getParcelableExtra(key)
	 */
	public static final String STREET_VIEW_DETAILS_INTENT_KEY = "com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY";

	/**
	 * Upper bound in meters for the distance between the Street View point and the POI; isValid
	 * rejects anything farther.
	 */
	private static final int STREET_VIEW_VALID_MAXIMUM_DISTANCE = 150; // meters

	/**
	 * Static initialization of the {@link #CREATOR} object. It is visible by the android system.
	 * <p>
	 * The class needs a static initialization of the {@link Parcelable.Creator} object in order to manage the object at system level and to be able to pass this object between
	 * Activities.
	 */
	public static final Parcelable.Creator<StreetViewDetails> CREATOR = new Parcelable.Creator<StreetViewDetails>() {

		@Override
		public StreetViewDetails createFromParcel(Parcel source) {
			return new StreetViewDetails(source);
		}

		@Override
		public StreetViewDetails[] newArray(int size) {
			return new StreetViewDetails[size];
		}
	};

	private int mHeading;

	private double mHeight;

	private int mId;

	private double mLatitude;

	private double mLongitude;

	private String mPoiGroup;

	private String mPoiLabel;

	private Location mPoiLocation;

	private String mUrlPath;

	public int getHeading() {
		return mHeading;
	}

	public double getHeight() {
		return mHeight;
	}

	public int getId() {
		return mId;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getPoiGroup() {
		return mPoiGroup;
	}

	public String getPoiLabel() {
		return mPoiLabel;
	}

	public Location getPoiLocation() {
		return mPoiLocation;
	}

	public String getUrlPath() {
		return mUrlPath;
	}

	/**
	 * Checks if the {@link StreetViewDetails} object is valid and has valid Location and UrlPath.
	 * <p>
	 * A StreetViewDetails is valid if it has a valid Location and UrlPath String and it's found in a maximum radius of {@value #STREET_VIEW_VALID_MAXIMUM_DISTANCE} from the
	 * source location.
	 * 
	 * @return true if the StreetViewDetails is valid, false otherwise
	 */
	public boolean isValid() {
		if (!LocationUtil.isValidLocation(mPoiLocation)) {
			return false;
		}

		if (getUrlPath() == null) {
			return false;
		}

		// The provider name is only a label; distanceTo uses just the latitude and longitude set
		// below.
		Location streetViewLocation = new Location("SELVIMEX_API_PROVIDER");
		streetViewLocation.setLatitude(getLatitude());
		streetViewLocation.setLongitude(getLongitude());

		if (!LocationUtil.isValidLocation(streetViewLocation)) {
			return false;
		}

		// The comparison is negated rather than written as > so that a NaN distance also fails the
		// check.
		if (!(streetViewLocation.distanceTo(mPoiLocation) <= STREET_VIEW_VALID_MAXIMUM_DISTANCE)) {
			return false;
		}

		return true;
	}

	public void setHeading(int heading) {
		mHeading = heading;
	}

	public void setHeight(double height) {
		mHeight = height;
	}

	public void setId(int id) {
		mId = id;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public void setPoiGroup(String poiGroup) {
		mPoiGroup = poiGroup;
	}

	public void setPoiLabel(String label) {
		mPoiLabel = label;
	}

	public void setPoiLocation(Location poiLocation) {
		mPoiLocation = poiLocation;
	}

	public void setUrlPath(String urlPath) {
		mUrlPath = urlPath;
	}

	/*
	 * Methods required by Parcelable implementation.
	 */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the wire format; the Parcel constructor must read the same types in
		// the same order, or every later field is misread.
		dest.writeDouble(getLatitude());
		dest.writeDouble(getLongitude());
		dest.writeString(getUrlPath());
		dest.writeInt(getHeading());
		dest.writeDouble(getHeight());
		dest.writeInt(getId());
		dest.writeString(getPoiLabel());
		dest.writeString(getPoiGroup());
		// A null POI location is written as null and read back as null, so isValid then returns
		// false.
		dest.writeParcelable(getPoiLocation(), 0);
	}

	/*
	 * Public constructors.
	 */

	/**
	 * Constructor that receives the details as parameters.
	 * 
	 * @param latitude
	 *            - the latitude
	 * @param longitude
	 *            - the longitude
	 * @param urlPath
	 *            - the path to the Street View picture
	 * @param heading
	 *            - the heading
	 * @param height
	 *            - the height
	 * @param id
	 *            - the id
	 * @param poiLabel
	 *            - the POI label
	 * @param poiGroup
	 *            - the POI group
	 * @param poiLocation
	 *            - the POI location
	 */
	public StreetViewDetails(double latitude, double longitude, String urlPath, int heading, double height, int id, String poiLabel, String poiGroup,
			Location poiLocation) {
		setLatitude(latitude);
		setLongitude(longitude);
		setUrlPath(urlPath);
		setHeading(heading);
		setHeight(height);
		setId(id);
		setPoiLabel(poiLabel);
		setPoiGroup(poiGroup);
		setPoiLocation(poiLocation);
	}

	/**
	 * Constructor that receives a {@link StreetViewResponseResult} as parameter.
	 * 
	 * @param streetViewResponse
	 *            - the {@link StreetViewResponseResult} containing the Street View response details (latitude, longitude, path)
	 * @param id
	 *            - the Street View object's id
	 * @param poiLabel
	 *            - the POI's label
	 * @param poiGroup
	 *            - the POI's group
	 * @param poiLocation
	 *            - the POI's location
	 * @throws InvalidInputValueException
	 *             if the Street View response is null
	 */

	public StreetViewDetails(StreetViewResponseResult streetViewResponse, int id, String poiLabel, String poiGroup, Location poiLocation)
			throws InvalidInputValueException {

		if (streetViewResponse == null) {
			// Only the response is checked; a null poiLocation still fails below with a
			// NullPointerException.
			throw new InvalidInputValueException("Input StreetViewLocation is NULL.");
		}

		// The POI position is copied into a new Location so later changes to the caller's object
		// do not reach this one; only latitude, longitude, bearing, accuracy and time are carried
		// over.
		Location streetViewPoiLocation = new Location("SELVIMEX_API_PROVIDER");
		streetViewPoiLocation.setLatitude(poiLocation.getLatitude());
		streetViewPoiLocation.setLongitude(poiLocation.getLongitude());
		streetViewPoiLocation.setBearing(poiLocation.getBearing());
		streetViewPoiLocation.setAccuracy(poiLocation.getAccuracy());
		streetViewPoiLocation.setTime(poiLocation.getTime());

		// N maps to latitude and E to longitude; swapping them would still pass coordinate checks
		// near the equator but place the point wrongly.
		setLatitude(streetViewResponse.getN());
		setLongitude(streetViewResponse.getE());
		setUrlPath(streetViewResponse.getUrl());
		setHeading(streetViewResponse.getHeading());
		setHeight(streetViewResponse.getH());
		setId(id);
		setPoiLabel(poiLabel);
		setPoiGroup(poiGroup);
		setPoiLocation(streetViewPoiLocation);
	}

	/*
	 * Private constructors.
	 */
	private StreetViewDetails(Parcel source) {
		// The order should be the same as in the writeToParcel method
		setLatitude(source.readDouble());
		setLongitude(source.readDouble());
		setUrlPath(source.readString());
		setHeading(source.readInt());
		setHeight(source.readDouble());
		setId(source.readInt());
		setPoiLabel(source.readString());
		setPoiGroup(source.readString());
		// Location's own class loader is needed because the system class loader used by default
		// may not resolve the Parcelable type.
		setPoiLocation((Location) source.readParcelable(Location.class.getClassLoader()));
	}
}
