/*
 * Parsed current-weather response with a list of Weather conditions and a Main block holding the
 * temperature; errorResponse builds an instance that leaves both null.
 */
package com.selvimex.core.android.droppin.model.rest.weather;

import java.util.List;

/**
 * The current weather at a place (OpenWeather /weather); temperatures are in Celsius.
 */
public class CurrentWeatherResponse {
    private List<Weather> weather;
    private Main main;

    /** Stands for a failed lookup: no conditions and no temperature. */
    public static CurrentWeatherResponse errorResponse() {
        return new CurrentWeatherResponse();
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    /**
     * Nested block holding the temperature; temp is a primitive, so it reads 0, not null, when
     * never set.
     */
    public static class Main {
        private double temp;

        public double getTemp() {
            return temp;
        }

        public void setTemp(double temp) {
            this.temp = temp;
        }
    }
}
