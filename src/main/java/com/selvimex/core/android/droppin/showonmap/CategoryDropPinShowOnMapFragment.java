/*
 * Shows a company preview for the pins of one category on the map. In onPreMapLoad the category
 * code from the arguments goes to the injected presenter. The presenter pushes each company back
 * through showData, which fills the bound views with name, rating, cover image or a colored
 * placeholder, sub-category and an open or closed icon. A tap on the preview calls the presenter's
 * fetch.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.resources.ResourceIds;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenter;
import com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenter;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.pin.DropPinColors;


import org.apache.commons.lang3.StringUtils;

public class CategoryDropPinShowOnMapFragment extends DropPinShowOnMapFragment<CompanyUI, DropPinResponse> {

    /**
     * Set by CategoryDropPinShowOnMapFragmentInjector.injectPresenter during the inject call in
     * onViewCreated, and null until then.
     */
    CompanyPresenter presenter;
    /**
     * These views are assigned by CategoryDropPinShowOnMapFragment_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(ResourceIds.drop_pin_show_on_map_company_preview) View mCompanyPreviewContainer;
    @BindView(ResourceIds.drop_pin_show_on_map_company_header) TextView mCompanyName;
    @BindView(ResourceIds.drop_pin_show_on_map_company_category) TextView mCompanyCategory;
    @BindView(ResourceIds.drop_pin_show_on_map_company_rating) RatingBar mCompanyRating;
    @BindView(ResourceIds.drop_pin_show_on_map_company_number_of_ratings) TextView mCompanyNumberOfRatings;

    @BindView(ResourceIds.drop_pin_show_on_map_company_image) ImageView mCompanyImage;
    @BindView(ResourceIds.drop_pin_show_on_map_company_placeholder) TextView mCompanyPlaceholder;

    @BindView(ResourceIds.drop_pin_show_on_map_company_opening_hours) ImageView mCompanyOpenStatus;

    @BindView(ResourceIds.drop_pin_show_on_map_category_label) TextView mCategoryLabel;

    /**
     * Created in onCreateView, so showData must not run before the view exists.
     */
    private DropPinColors colorGenerator;

    @Override
    protected int getLayoutResId() {
        return R.layout.drop_pin_show_on_map_fragment_layout;
    }

    @Override
    public void showData(CompanyUI companyUI) {
        mCompanyPreviewContainer.setVisibility(View.VISIBLE);
        mCompanyName.setText(companyUI.getCompanyName());

        // A rated company shows the stars and the count. Otherwise both become INVISIBLE rather
        // than GONE, so they keep their space in the layout.
        if (companyUI.hasRating()) {
            mCompanyRating.setVisibility(View.VISIBLE);
            mCompanyRating.setRating((float) companyUI.getRating().getAverageRating());

            mCompanyNumberOfRatings.setText(companyUI.getNumberOfRatingsFormatted());
            mCompanyNumberOfRatings.setVisibility(View.VISIBLE);
        } else {
            mCompanyRating.setVisibility(View.INVISIBLE);
            mCompanyNumberOfRatings.setVisibility(View.INVISIBLE);
        }

        String coverLink = companyUI.getCoverPhotoLink();
        // StringUtils.isNotEmpty treats null and "" alike, so either one sends the company to the
        // placeholder branch.
        if(StringUtils.isNotEmpty(coverLink)){
            mCompanyPlaceholder.setVisibility(View.GONE);

            getPicasso().load(coverLink).into(mCompanyImage);
            mCompanyImage.setVisibility(View.VISIBLE);


        }else{
            // placeholder color is derived from the company id
            colorGenerator.bindPlaceholder(mCompanyPlaceholder, mCompanyImage, companyUI.getAbbreviation(),
                    Math.abs(companyUI.getSelvimexId().hashCode()));
        }

        if(StringUtils.isNotEmpty(companyUI.getSubCategory())){
            mCompanyCategory.setVisibility(View.VISIBLE);
            mCompanyCategory.setText(companyUI.getSubCategory());
        } else {
            mCompanyCategory.setVisibility(View.GONE);
        }

        // The code treats -1 as unset, and closedAt is checked before closedUntil. With closedAt 5
        // the open icon shows whatever closedUntil holds. With closedAt -1 and closedUntil 5 the
        // closed icon shows. With -1 for both the icon is hidden.
        int openedImgResId = -1;
        if(companyUI.getClosedAt()!=-1){
            openedImgResId = R.drawable.drop_pin_open;
        }else if(companyUI.getClosedUntil()!=-1){
            openedImgResId = R.drawable.drop_pin_close;
        }

        if(openedImgResId!=-1){
            mCompanyOpenStatus.setVisibility(View.VISIBLE);
            mCompanyOpenStatus.setImageResource(openedImgResId);
        }else{
            mCompanyOpenStatus.setVisibility(View.GONE);

        }

    }
    @Override
    public void showError(String categoryName) {
        // An error only relabels the category, and the preview's content is left as it was.
        mCategoryLabel.setText(categoryName);
    }
    /**
     * The view binding wires this through a debouncing listener, so a tap arriving right after
     * another is ignored.
     */
    @OnClick(ResourceIds.drop_pin_show_on_map_company_preview) void onCompanyPreviewClick() {
        presenter.fetch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedState) {
        View mapView = super.onCreateView(inflater, container, savedState);

        colorGenerator = new DropPinColors();

        return mapView;
    }

    /**
     * The presenter is injected before super.onViewCreated, so it is already set when the base
     * setup runs, and onPreMapLoad and getPresenter both read it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((MapActivity) getActivity()).getComponent().inject(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onPreMapLoad() {
        // The key matches the one ShowOnMapFragmentFactory.attachCategoryArguments writes, with
        // the command's label as the value. A missing key gives null.
        Bundle args = getArguments();
        String groupName = args.getString("com.selvimex.core.android.droppin.showonmap.CategoryDropPinShowOnMapFragment.CATEGORY_CODE_KEY");
        presenter.setGroupName(groupName);
    }

    @Override
    protected DropPinPresenter getPresenter() {
        return presenter;
    }

}
