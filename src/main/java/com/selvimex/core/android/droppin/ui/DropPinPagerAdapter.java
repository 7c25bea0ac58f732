/*
 * Builds the pages of a pager for one dropped pin from a MapDataUI and a Location. There is a
 * header page with weather, distance and a map image, an optional plain map page, and an address
 * details page. Whether the data has a street view URL is decided once in the constructor, and
 * that flag sets both the page count and which layout each position inflates. Each page is a plain
 * View that also serves as its own key object, so instantiateItem and destroyItem add and remove
 * it directly. Tapping the distance label hands the stored location and header name to the
 * RouteListener.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.droppin.model.ui.MapDataUI;
import com.selvimex.core.android.gradient.GradientTransformation;
import com.selvimex.core.android.infopage.url.StreetViewUrls;
import com.selvimex.core.android.widget.StatMapView;
import com.squareup.picasso.Transformation;


import org.apache.commons.lang3.StringUtils;

public class DropPinPagerAdapter extends PagerAdapter{


    private final MapDataUI mapData;
    private final Location location;
    /**
     * This is computed once from mapData in the constructor. A street view URL set on mapData
     * later does not change the page count or layouts.
     */
    private boolean hasStreetView;
    private final RouteListener listener;

    /**
     * A page whose layout contains the route button view reports POSITION_NONE. On
     * notifyDataSetChanged the pager then destroys that page and builds it again. Other pages keep
     * the default answer.
     */
    @Override
    public int getItemPosition(Object object) {
        ViewGroup rootView = (ViewGroup) object;
        View button = rootView.findViewById(app.resources.ResourceIds.drop_pin_map_route_btn);

        if(button != null) {
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    public DropPinPagerAdapter(MapDataUI mapData,  Location location, RouteListener listener) {
        this.mapData = mapData;
        this.location = location;
        // A null or empty URL both count as having no street view.
        this.hasStreetView = StringUtils.isNotEmpty(this.mapData.getStreetViewUrl());
        this.listener = listener;
    }

    @Override
    public int getCount() {

        // With street view there are 3 pages: header, map and address. Without it there are 2:
        // header and address. In that case position 1 falls through to the address branch in
        // instantiateItem.
        int numItems = 2;

        if(hasStreetView) {
            numItems = 3;
        }

        return numItems;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity is the whole
        // test.
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context c = container.getContext();
        View v;
        if (position == 0) {
            // The view is inflated without a parent; its size comes from the MATCH_PARENT
            // arguments passed to addView at the end of this method.
            v = LayoutInflater.from(c).inflate(R.layout.drop_pin_temperature_view, null);

            // A weather icon id of -1 means no weather data. The temperature label is then left at
            // the visibility the layout gives it.
            if (mapData.getWeatherIconResId() != -1) {

                TextView temperature = (TextView) v.findViewById(app.resources.ResourceIds.drop_pin_map_temperature);
                temperature.setText(formatTemperature(mapData.getTemperature(), c));

                temperature.setCompoundDrawablesWithIntrinsicBounds(mapData.getWeatherIconResId(), 0, 0, 0);
                temperature.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isNotEmpty(mapData.getUserDistance())) {
                // The route button is a TextView that shows the distance text.
                TextView distance = (TextView)v.findViewById(app.resources.ResourceIds.drop_pin_map_route_btn);
                distance.setVisibility(View.VISIBLE);
                distance.setText(String.valueOf(mapData.getUserDistance()));
                distance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap does nothing.
                        if(listener != null) {
                            listener.onRouteRequested(location, mapData.getHeaderName());
                        }
                    }
                });
            }

            // The factor works out to (1/3) × 2 = 2/3. The plain map page uses the same factor and
            // the address page uses 0.
            final GradientTransformation gradient = new GradientTransformation((1.0f / 3.0f) * 2.0f);

            // With a street view URL the header shows the street view image. Otherwise it shows a
            // static map of the stored location.
            if (hasStreetView) {
                loadStreetView(v, gradient);
            } else {
                final StatMapView statMapView = (StatMapView) v.findViewById(app.resources.ResourceIds.drop_pin_header_map);
                applyMapSettings(statMapView, gradient);
            }
        } else if (hasStreetView && position == 1) {
            v = LayoutInflater.from(c).inflate(R.layout.drop_pin_map_view, null);
            final StatMapView statMapView = (StatMapView) v.findViewById(app.resources.ResourceIds.drop_pin_normal_map);
            applyMapSettings(statMapView, new GradientTransformation((1.0f / 3.0f) * 2.0f));

        } else {


            // This is the last page: position 2 with street view, position 1 without it.
            v = LayoutInflater.from(c).inflate(R.layout.drop_pin_header_address_details, null);
            TextView municipality = (TextView) v.findViewById(app.resources.ResourceIds.drop_pin_map_municipality);
            municipality.setText(formatLabel(app.resources.StringIds.drop_pin_header_city_template, mapData.getMunicipality(), c));

            TextView postCode = (TextView) v.findViewById(app.resources.ResourceIds.drop_pin_map_post_code);
            postCode.setText(formatLabel(app.resources.StringIds.drop_pin_header_post_code_template, mapData.getPostCode(), c));

            TextView district = (TextView) v.findViewById(app.resources.ResourceIds.drop_pin_map_district);
            district.setText(formatLabel(app.resources.StringIds.drop_pin_header_district_template, mapData.getDistrict(), c));

            TextView county = (TextView) v.findViewById(app.resources.ResourceIds.drop_pin_map_county);
            county.setText(formatLabel(app.resources.StringIds.drop_pin_header_county_template, mapData.getCountyName(), c));

            TextView province = (TextView) v.findViewById(app.resources.ResourceIds.drop_pin_map_province);
            province.setText(formatLabel(app.resources.StringIds.drop_pin_header_province_template, mapData.getProvinceName(), c));

            TextView geoCoords = (TextView) v.findViewById(app.resources.ResourceIds.drop_pin_map_geo_coords);
            geoCoords.setText(formatLabel(app.resources.StringIds.drop_pin_header_geo_coords_template, mapData.getGeoCoordinates(), c));


            final StatMapView statMapView = (StatMapView) v.findViewById(app.resources.ResourceIds.drop_pin_header_map);
            applyMapSettings(statMapView, new GradientTransformation(0f));
        }

        // addView gives the parentless view full-size layout params inside the pager.
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so removing it from the
        // container undoes the addView.
        container.removeView((View) object);
    }

    /**
     * Both map views of this adapter are pointed at the same stored location and differ only in
     * the image transformation.
     */
    private void applyMapSettings(StatMapView statMapView, Transformation transformation) {
        statMapView.setLocation(location);
        statMapView.setImageTransformation(transformation);
    }

    /**
     * Fills the template with the value, then bolds the text from the start up to, but not
     * including, the first colon. For example, "City: Lyon" shows "City" in bold.
     */
    private SpannableString formatLabel(int template, String value, Context c) {
        final String text = c.getString(template, value);
        final SpannableString ss = new SpannableString(text);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf(':'), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    private String formatTemperature(int value, Context c) {
        // The int value is passed as the template's format argument.
        return c.getString(app.resources.StringIds.drop_pin_header_temperature_template, value);
    }

    private void loadStreetView(View v, Transformation gradient) {
        final ImageView iv = (ImageView)v.findViewById(app.resources.ResourceIds.drop_pin_street_view);
        // Waits for layout so the image can be requested in the view's measured size.
        iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The URL is built from the measured width and height, so the requested image
                // matches the view's laid-out size.
                final String url = StreetViewUrls.buildImageUrl(mapData.getStreetViewUrl(), iv.getMeasuredWidth(), iv.getMeasuredHeight());
                CoreApplication.getPicasso()
                        .load(url)
                        .placeholder(R.color.drop_pin_map_header_background)
                        .transform(gradient).into(iv);
                // The listener removes itself after the first layout pass. Without this, every
                // later layout pass would start another image load.
                iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * This is the callback for the distance label. It receives the location given to the adapter
     * and the map data's header name.
     */
    public interface RouteListener {
        void onRouteRequested(Location location, String locationName);
    }
}
