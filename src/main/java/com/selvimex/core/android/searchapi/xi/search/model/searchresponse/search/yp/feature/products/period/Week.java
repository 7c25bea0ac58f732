/*
 * Holds one period's hours as seven fields, Monday to Sunday, each of its own type. Nothing in the
 * class assigns them, so a day missing from the data stays null and every getter must be checked
 * before use.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Fri;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Mon;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Sat;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Sun;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Thu;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Tue;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Wed;

public class Week {

    /**
     * Each weekday has its own class, so code that walks a whole week calls the seven getters one
     * by one; there is no loop or list form here.
     */
    private Mon mon;
    private Tue tue;
    private Wed wed;
    private Thu thu;
    private Fri fri;
    private Sat sat;
    private Sun sun;

    public Mon getMon() {
        return mon;
    }

    public Tue getTue() {
        return tue;
    }

    public Wed getWed() {
        return wed;
    }

    public Thu getThu() {
        return thu;
    }

    public Fri getFri() {
        return fri;
    }

    public Sat getSat() {
        return sat;
    }

    public Sun getSun() {
        return sun;
    }
}
