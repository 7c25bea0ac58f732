/*
 * Turns a condition code into a drawable id by dividing it by 100; a group with no icon of its own
 * returns -1.
 */
package com.selvimex.core.android.droppin.model.transformer.helper;

import com.selvimex.core.android.R;

/**
 * Picks the icon of an OpenWeather condition code by its group (2xx thunderstorm, 3xx drizzle,
 * 5xx rain, 6xx snow, 7xx atmosphere, 800 clear, 80x clouds).
 */
public class WeatherHelper {
    public int getWeatherIcon(int openWeatherId) {
        switch (openWeatherId / 100) {
            case 2: return R.drawable.weather_thunderstorm;
            // Drizzle codes (3xx) fall through to the rain icon, while 4xx codes and codes under
            // 200 reach the default.
            case 3:
            case 5: return R.drawable.weather_rain;
            case 6: return R.drawable.weather_snow;
            case 7: return R.drawable.weather_mist;
            // Only 800 exactly gives the clear icon; 801 to 899 give clouds.
            case 8: return openWeatherId == 800 ? R.drawable.weather_clear : R.drawable.weather_clouds;
            default: return -1;
        }
    }
}
