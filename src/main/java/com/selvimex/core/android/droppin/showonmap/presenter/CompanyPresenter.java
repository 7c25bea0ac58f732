/*
 * Drives the company drop-pin layer on the shared DropPinPresenter flow. CompanySource loads a
 * DropPinResponse for the map location, and CompanyMapFunc turns it into a keyed collection
 * through CompanyMapper. fetch posts a location label for the company the delegate map presenter
 * has selected. The groupName field only reaches the mapper; the cache and query key comes from
 * getGroupName instead.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.map.command.LocationLabel;
import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper;
import com.selvimex.core.android.droppin.showonmap.source.CompanySource;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.functions.Func1;

public class CompanyPresenter extends DropPinPresenter<CompanyUI, DropPinResponse> {
    CompanySource dataSource;

    /**
     * Read each time a response is mapped, not when the load starts, so a setGroupName call made
     * before the result arrives still applies.
     */
    private String groupName;

    CompanyMapper mapper;

    @Override
    public void fetch() {
        CompanyUI company = mapPresenter.getSelected();
        // Requires a selection made by load(id). The point is built with ycoord first and xcoord
        // second.
        getEventBus().post(new LocationLabel(company.getSelvimexId(),
                new LatLngPoint(company.getYcoord(), company.getXcoord())));
    }

    @Override
    public Func1<DropPinResponse, KeyedResultCollection<CompanyUI>> getItemMapper() {
        return new CompanyMapFunc();
    }

    @Override
    protected RemoteDataSource<CompanyUI, DropPinResponse> getDataSource() {
        return dataSource;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private final class CompanyMapFunc
            implements Func1<DropPinResponse, KeyedResultCollection<CompanyUI>> {

        @Override
        public KeyedResultCollection<CompanyUI> call(DropPinResponse dropPinResponse) {
            return mapper.toCompanyResultCollection(dropPinResponse, groupName);
        }
    }

    @Override
    String getGroupName() {
        // Fixed key used for the delegate's query and camera-cache lookups, separate from the
        // groupName field.
        return "PoiGroupDropPinCompany";
    }
}
