/*
 * Shows a company point of interest picked from a map popup. openPoiDetails looks up the company
 * row by the id that getPoiData returns and stores its id, info text and coordinates through
 * storePoi. It then calls postPoiIfValid, posts a sticky ResultEvent tagged with the company
 * group, and logs the pin view. Logging reads three search records by searchResultId and passes
 * them, with the POI id, to a SearchPinLogger. A database failure is only logged, so the popup
 * still opens.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.IntentFilter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.logging.poi.DefaultSearchPinLogger;
import com.selvimex.core.android.logging.poi.SearchPinLogger;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;

public class CompanyPoiController extends PoiPopupController {

    /**
     * Created once in the constructor and used only by afterPoiShown.
     */
    private SearchPinLogger logger;

    public CompanyPoiController(Context context, int id, int destinationId) {
        super(context, id, destinationId);
        logger = new DefaultSearchPinLogger();
    }

    @Override
    protected void afterPoiShown() {
        try {
            // All three lookups run before the logger is called, so an SQLException in any of them
            // means nothing is logged for this view.
            CoreSearchLogData searchLogData = queryHelper.getCoreSearchLogDataFromSearchId(searchResultId);
            CoreSearchMetaData metaData = queryHelper.getMetaDataForSearchResult(searchResultId);
            final CompanyLogData log = queryHelper.getCompanyLogData(searchResultId, getPoiData());

            logger.logSearchPin(searchLogData, metaData, log, getPoiData());

        } catch (SQLException e) {
            CoreLog.info("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Could not log POI click. reading metadata from local database failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.YP;
    }

    @Override
    protected void openPoiDetails() {
        try {
            loadPoi();
            postPoiIfValid();
            // Posted after loadPoi and postPoiIfValid, so subscribers see the event only once the
            // POI data has been stored; the group string comes from getGroup.
            CoreApplication.getEventBus().postSticky(new ResultEvent(getPoiData(), getGroup()));
            afterPoiShown();

        } catch (MissingAPIPropertyException e) {
            // When loadPoi throws, the event post and the logging are both skipped and only this
            // error line is written.
            CoreLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "POI with no data has been clicked");
        }
    }

    @Override
    protected void addFilterActions(IntentFilter filter) {
        // The result fragment's resumed action is added on top of whatever actions the parent
        // registers, so the parent's actions must be kept by calling super first.
        super.addFilterActions(filter);
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
    }

    @Override
    protected void loadPoi() throws MissingAPIPropertyException {
        // A missing row or a failed query gives null here; in that case nothing is stored and no
        // exception is raised.
        Company company = getCompanyFromDb(getPoiData());
        if (company != null) {
            storePoi(company.getId(), company.getCompanyInfoAsString(), company.getLatitude(),
                    company.getLongitude(), 1);
        }
    }

    /**
     * Looks up a company by primary key; an SQLException is logged at info level and turned into a
     * null result.
     */
    private Company getCompanyFromDb(String companyId) {
        Company company = null;
        try {
            company = getHelper(mContext).getCompanyDao().queryForId(companyId);
        } catch (SQLException e) {
            CoreLog.info("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Failed to get company from db");
        }
        return company;
    }

    @Override
    protected void openDetailFragment() {
        // mContext is cast to BaseFragmentActivity, so this controller must be built with that
        // kind of activity as its context.
        CompanyPoiFragment.newInstance(
                (BaseFragmentActivity) mContext, requestCode, containerId,
                getPoiData(), searchResultId);
    }

    @Override
    protected String getGroup() {
        // The same name is sent with the ResultEvent in openPoiDetails.
        return "PoiGroupCompany";
    }
}
