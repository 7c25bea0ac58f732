/*
 * Abstract base for the tip form: title, description, date, map location, address and photo, all
 * kept in a draft through DraftTipPresenter. Text watchers, click listeners and callbacks from the
 * date picker, photo cropper, address picker and location tracker push each change into
 * propositionPresenter. The presenter calls back through PropositionFormView to fill the form or
 * open other screens. Views are bound in onCreateView and released in onDestroyView. setPresenter
 * must run before onViewCreated, which initialises the presenters and starts location tracking
 * when the host is an AbstractMapActivity.
 */
package com.selvimex.core.android.proposition.edit.view;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.selvimex.core.android.fragment.BaseListFragment;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location.BroadcastLocationTracker;
import com.selvimex.core.android.location.LocationTracker;
import com.selvimex.core.android.map.AbstractMapActivity;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.proposition.draft.DraftTipPresenter;
import com.selvimex.core.android.proposition.support.PropositionImageCache;
import com.selvimex.core.android.feature.address.presenter.SelectAddressPresenter;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment;
import com.selvimex.core.android.proposition.selectaddress.model.ui.AddressUI;
import com.selvimex.core.android.proposition.selectaddress.view.AddressView;
import com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment;
import com.selvimex.core.android.tips.TipsImageCropper;
import com.selvimex.core.android.widget.AddPhotoButton;
import com.selvimex.core.android.widget.ClickableTextView;
import com.selvimex.core.android.widget.FormTextInput;
import com.selvimex.core.android.widget.StatMapView;
import com.selvimex.core.android.widget.header.HeaderView;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

import app.resources.ResourceIds;
import app.resources.StringIds;

public abstract class PropositionFormFragment extends BaseListFragment
        implements HeaderView.TopPanelListener, AddressView,
        LocationTracker.LocationTrackerListener, PropositionFormView {
    protected TipsImageCropper photoPicker;
    protected PropositionImageCache datePresenter;
    protected SelectAddressPresenter mapPresenter;
    protected DraftTipPresenter propositionPresenter;
    /**
     * Point returned by the address picker. It is set in onActivityResult and applied by the next
     * showDraft or onViewCreated.
     */
    protected GeoPoint selectedLocation;
    /**
     * Last device location, taken from the tracker at view creation or from the first non-null
     * update.
     */
    protected GeoPoint currentLocation;
    protected String tipId;
    protected View enterAddressBtn;
    protected TextView displayedAddress;
    protected StatMapView mapView;
    protected TextView dateView;
    protected AddPhotoButton addImageBtn;
    protected ClickableTextView previewBtn;
    protected FormTextInput tipTitleFromTextInput;
    protected FormTextInput tipDescFormTextInput;
    private Unbinder unbinder;
    private TipsImageCropper.CropListener photoCallback = new TipsImageCropper.CropListener() {
        @Override
        public void onImageCropped(Uri uri) {
            String path = uri.getPath();
            showImage(path);
            propositionPresenter.setImagePath(path);
        }
    };
    private BroadcastLocationTracker locationHelper;
    /**
     * Each keystroke rewrites the draft heading with the whole current text.
     */
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            propositionPresenter.setHeading(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            propositionPresenter.setText(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.add_proposition;
    }

    private void showImage(String path) {
        addImageBtn.showPhoto(path);
    }

    /**
     * Falls back to the device location, which may still be null, when the draft has none.
     */
    private GeoPoint locationFrom(DraftTipDb draft) {
        GeoPoint result = currentLocation;
        if (draft.hasLocation()) {
            result = new LatLngPoint(draft.getLatitude(), draft.getLongitude());
        }
        return result;
    }

    public void setPresenter(DraftTipPresenter presenter) {
        this.propositionPresenter = presenter;
    }

    /**
     * Feeds the same point to the map and to the address presenter so they stay in step.
     */
    public void showLocation(GeoPoint location) {
        mapView.setLocation(location);
        mapPresenter.updateLocation(location);
    }

    @Override
    public void openAddressPicker(DraftTipDb draft) {
        // Request code 321 routes the picked point back to onActivityResult. Replacing the
        // container with a back-stack entry lets Back return to this form.
        Fragment fragment = ChooseAddressFragment.newInstance(locationFrom(draft));
        fragment.setTargetFragment(this, 321);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        int fragmentId = ResourceIds.proposition_fragment_container;
        fragmentTransaction.replace(fragmentId, fragment);
        fragmentTransaction.addToBackStack(ChooseAddressFragment.CLASS_TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void showDatePicker(final int startYear, final int startMonth, final int startMonthDay,
                               int endYear, int endMonth, int endDay) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int startYear, int startMonth, int startMonthDay,
                          int endYear, int endMonth, int endDay) {
                // The dialog's six values are passed on unchanged.
                propositionPresenter.setDateAndTime(startYear, startMonth, startMonthDay,
                        endYear, endMonth, endDay);
            }
        };
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(dateSetListener, startYear, startMonth, startMonthDay,
                endYear, endMonth, endDay, Calendar.getInstance());
        // This dialog uses the platform fragment manager rather than the support one used for the
        // other screens.
        datePickerDialog.show(getActivity().getFragmentManager(),
                EditPropositionFragment.DATE_PICKER_TAG);
    }

    @Override
    public void clearTitleError() {
        tipTitleFromTextInput.showError();
    }

    @Override
    public void showPreview(String tipId) {
        PreviewMyPropositionFragment myPropositionFragment = PreviewMyPropositionFragment.newInstance(tipId);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The four animations cover enter, exit and the reverse pair on Back.
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out);
        int fragmentId = ResourceIds.proposition_fragment_container;
        fragmentTransaction.replace(fragmentId, myPropositionFragment);
        fragmentTransaction.addToBackStack(PreviewMyPropositionFragment.CLASS_TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first non-null fix is used: the listener removes itself and fills the location
        // only if the draft still has none.
        if (location != null) {
            currentLocation = new LatLngPoint(location);
            locationHelper.removeListener(this);
            if (propositionPresenter.hasNoLocation()) {
                showLocation(currentLocation);
                propositionPresenter.setLocation(currentLocation);
            }
        }
    }

    @Override
    public void clearDescriptionError() {
        tipDescFormTextInput.showError();
    }

    // Location priority: picked address, then the draft's own coordinates, then the device location
    @Override
    public void showDraft(DraftTipDb draft) {
        tipTitleFromTextInput.getEditText().setText(draft.getHeading());
        tipDescFormTextInput.getEditText().setText(draft.getText());
        GeoPoint location = null;
        // A picked address is also written into the draft, replacing what the draft held.
        if (selectedLocation != null) {
            location = selectedLocation;
            propositionPresenter.setLocation(location);
        } else if (draft.getLatitude() != 0 && draft.getLongitude() != 0) {
            location = new LatLngPoint(draft.getLatitude(), draft.getLongitude());
        } else {
            // If no device fix has arrived yet, nothing is shown here and onLocationChanged fills
            // it in later.
            if (currentLocation != null) {
                location = currentLocation;
                propositionPresenter.setLocation(location);
            }
        }
        if (location != null) {
            showLocation(location);
        }
        // Listeners are attached after the text is set, so filling title and description here does
        // not echo back into the draft through the watchers.
        bindDraft(draft);
    }


    public void bindDraft(DraftTipDb draft) {
        tipTitleFromTextInput.getEditText().addTextChangedListener(titleWatcher);
        tipDescFormTextInput.getEditText().addTextChangedListener(descriptionWatcher);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                propositionPresenter.showDatePicker();
            }
        });
        enterAddressBtn.setOnClickListener(view -> propositionPresenter.previewDraft());

        String imagePath = draft.getImageFilePath();
        // A null or empty path means no photo, so the add-photo button is left as it is.
        if (StringUtils.isNotEmpty(imagePath)) {
            showImage(imagePath);
        }
    }

    @Override
    public void showAddress(AddressUI address) {
        if (address != null) {
            displayedAddress.setText(address.getStreetAddress());
        } else {
            displayedAddress.setText(StringIds.default_map_location);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address results need code 321 and a non-null intent. Every other result, including a
        // picker closed without data, goes to the photo cropper with the tip id.
        if (requestCode == 321 && data != null) {
            GeoPoint point = data.getParcelableExtra(ChooseAddressFragment.SELECTED_LOCATION_ARG);
            // Only stored here. It reaches the draft and map on the next showDraft or
            // onViewCreated.
            selectedLocation = point;
        } else {
            if (photoPicker != null) {
                photoPicker.onActivityResult(getActivity(), this, requestCode, resultCode, data, tipId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // locationHelper is set only when the host is an AbstractMapActivity.
        if (locationHelper != null) {
            locationHelper.removeListener(this);
        }
        mapPresenter.destroy();
        propositionPresenter.destroy();
        // Unbinding comes last, after the presenters are destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        locationHelper.removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapPresenter.pause();
        propositionPresenter.pause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map presenter gets this view before any location is pushed into it.
        mapPresenter.setView(this);
        if (selectedLocation != null) {
            mapPresenter.setLocation(selectedLocation);
        }

        propositionPresenter.init();
        addImageBtn.setOnClickListener(view1 -> {
            // The crop listener is set at click time, before picking starts, so the result reaches
            // photoCallback.
            photoPicker.setListener(photoCallback);
            photoPicker.pickImage(this);
        });

        // Location tracking runs only under an AbstractMapActivity. Elsewhere currentLocation
        // stays null and only a picked or draft location can be shown.
        if (getActivity() instanceof AbstractMapActivity) {
            AbstractMapActivity activity = (AbstractMapActivity) getActivity();
            locationHelper = activity.getLocationHelper();
            Location location = locationHelper.getLocation();
            // A known location is used at once. Otherwise this fragment listens until
            // onLocationChanged gets the first fix.
            if (location != null) {
                currentLocation = new LatLngPoint(location);
            } else {
                locationHelper.addListener(this);
            }
        }
    }

    @Override
    public void showDate(String displayDate) {
        dateView.setText(displayDate);
    }
}
