/*
 * Holds one condition code; WeatherHelper maps it to an icon by its hundreds digit.
 */
package com.selvimex.core.android.droppin.model.rest.weather;

/**
 * One weather condition of an OpenWeather response; id is the OpenWeather condition code.
 */
public class Weather {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
