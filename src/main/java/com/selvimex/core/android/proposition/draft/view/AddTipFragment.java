/*
 * Form screen for writing a new tip or editing a stored draft, built on the shared proposition
 * form. Its arguments carry a tip id and an optional location, and the id "-1" is replaced by a
 * generated one. The presenter is injected from the host activity, given the view, then asked to
 * load the draft with that id. A draftSaved flag, cleared on each resume and set on back or
 * finished preview, decides whether showDraftSavedToast shows its message; the trash button
 * deletes the draft and the preview button triggers validation.
 */
package com.selvimex.core.android.proposition.draft.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.resources.StringIds;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.proposition.draft.DraftTipEditPresenter;
import com.selvimex.core.android.proposition.edit.view.PropositionFormFragment;
import com.selvimex.core.android.proposition.util.UuidGenerator;
import com.selvimex.core.android.widget.header.HeaderView;

public class AddTipFragment extends PropositionFormFragment implements AddTipView {

    /**
     * False after every onResume and true once the user leaves via back or preview; only then does
     * showDraftSavedToast show anything.
     */
    private boolean draftSaved;

    public static final String CLASS_NAME  = AddTipFragment.class.getName();
    public static final String TAG         = CLASS_NAME;
    public static final String TIP_ID_ARG = CLASS_NAME + ".TIP_ID_KEY";
    public static final String TIP_LOCATION_ARG = CLASS_NAME + ".TIP_LOCATION";

     public static AddTipFragment newInstance() {
        // "-1" marks a tip with no id yet; onCreate swaps it for a generated UUID.
        return newInstanceForTip("-1");
    }

    public static AddTipFragment newInstanceWithLocation(GeoPoint location) {
        return newInstanceForTipAndLocation("-1", location);
    }

    public static AddTipFragment newInstanceForTip(String tipId) {
        return newInstanceForTipAndLocation(tipId, null);
    }

    public static AddTipFragment newInstanceForTipAndLocation(String tipId, GeoPoint location) {
        AddTipFragment addTipFragment = new AddTipFragment();
        Bundle args = new Bundle();
        args.putString(TIP_ID_ARG, tipId);
        // A null location is stored as is and read back as null in onCreate.
        args.putParcelable(TIP_LOCATION_ARG, location);
        addTipFragment.setArguments(args);
        return addTipFragment;
    }

    @Override
    public void handleBack() {
        onBackBtnClick();
    }

    @Override
    public void resetImage() {
        addImageBtn.resetPhoto();
    }

    @Override
    public void onRightButtonClick() {
        presenter.deleteDraft();
    }

    /**
     * Package-private so AddTipFragmentInjector in this package can assign it; null until
     * onCreateView runs the injection.
     */
    DraftTipEditPresenter presenter;


    public void onPreviewDone(Callback callback) {
        draftSaved = true;
    }

    @Override
    public void onBackBtnClick() {
        super.onBackBtnClick();
        draftSaved = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipId = getArguments().getString(TIP_ID_ARG, "-1");
        selectedLocation = getArguments().getParcelable(TIP_LOCATION_ARG);
        // "-1" means a new tip, which gets a fresh id
        if ("-1".equals(tipId)) {
            tipId = new UuidGenerator().generate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PropositionComponent component = getHostActivityAs(PropositionComponent.class);
        // Injection must come before setPresenter and the base view creation, since presenter is
        // null until this call.
        component.injectTipView(this);
        setPresenter(presenter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapPresenter.resume();
        presenter.resume();
        draftSaved = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter.setView(this);
        // setView comes first so the presenter already holds this view when loadDraft is issued.
        presenter.loadDraft(tipId);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected HeaderView createWidget(View view) {
        HeaderView headerView = new HeaderView(view, this, true);
        headerView.setRightButtonIcon(StringIds.icon_trashcan);
        headerView.showRightButton();
        headerView.setHeaderTextResource(StringIds.add_user_tip);
        return headerView;
    }


    @Override
    public void showDraftSavedToast() {
        if(draftSaved) {
            Toast.makeText(getActivity(), StringIds.draft_tip_saved, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void bindDraft(DraftTipDb draft) {
        super.bindDraft(draft);
        // Replaces any click handler the base bindDraft set on the preview button, so a tap runs
        // the presenter's validation.
        previewBtn.setOnClickListener((_button)-> {
            presenter.validate();
        });
    }

}
