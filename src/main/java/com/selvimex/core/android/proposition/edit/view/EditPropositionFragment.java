/*
 * Edit screen for an existing or new tip, built on the shared proposition form. onCreate fixes the
 * tip id from the arguments. onCreateView injects dependencies and hands the TipEditPresenter to
 * the form as its draft presenter. onViewCreated asks that presenter to load the tip, and
 * showLoading and showDraft switch between the progress bar and the scroll view. The header's
 * trash button opens a confirm dialog whose result clears the draft and pops the back stack.
 */
package com.selvimex.core.android.proposition.edit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.selvimex.core.android.calllog.dialog.ClearCallLogDialogFragment;
import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.proposition.edit.presenter.TipEditPresenter;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.util.UuidGenerator;
import com.selvimex.core.android.widget.header.HeaderView;

import app.resources.StringIds;

public class EditPropositionFragment extends PropositionFormFragment implements PropositionLoadingView {
  public static final String TAG = EditPropositionFragment.class.getName();
  public static final String FRAGMENT_TAG = TAG;
  public static final String DATE_PICKER_TAG = TAG + ".DATE_PICKER_DIALOG_TAG";
  public static final String TIP_ID_KEY = TAG + ".TIP_ID_KEY";

  ScrollView propositionScrollView;
  ProgressBar propositionProgressBar;
  TipEditPresenter presenter;

  public EditPropositionFragment() {
  }

  /**
   * The id travels in the arguments bundle, so it is still there when the fragment is re-created.
   */
  public static EditPropositionFragment newInstance(String tipId) {
    EditPropositionFragment fragment = new EditPropositionFragment();
    Bundle args = new Bundle();
    args.putString(TIP_ID_KEY, tipId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void setPreviewEnabled(boolean enabled) {
    previewBtn.setEnabled(enabled);
  }

  @Override
  public void onBackBtnClick() {
    getActivity().getSupportFragmentManager().popBackStack();
  }

  @Override public void showLoading() {
    propositionProgressBar.setVisibility(View.VISIBLE);
    propositionScrollView.setVisibility(View.GONE);
  }

  @Override public void resetImage() {
    addImageBtn.onPhotoAdded();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // -1 is the fallback when the key is absent.
    tipId = getArguments().getString(TIP_ID_KEY, "-1");
    // Without a tip id a fresh one is generated
    if ("-1".equals(tipId)) {
      tipId = new UuidGenerator().generate();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    // Injection runs first so presenter is set before setPresenter copies it into the form's
    // propositionPresenter, which onViewCreated and the lifecycle callbacks use.
    getHostActivityAs(PropositionComponent.class).injectEditFragment(this);
    setPresenter(presenter);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override protected HeaderView createWidget(View view) {
    HeaderView headerView = new HeaderView(view, this, true);
    headerView.setRightButtonIcon(StringIds.icon_trashcan);
    headerView.showRightButton();
    headerView.setHeaderTextResource(StringIds.propositions_edit_tip);
    return headerView;
  }

  @Override
  public void onRightButtonClick() {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    ClearCallLogDialogFragment dialog = ClearCallLogDialogFragment.newInstance(
      StringIds.propositions_delete_tip, StringIds.propositions_delete_tip_question);
    // Request code 465 lets onActivityResult recognise this dialog's answer.
    dialog.setTargetFragment(this, 465);
    dialog.show(fm, "com.selvimex.core.android.calllog.dialog.ClearCallLogDialog");
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 465 clears the draft and pops the screen. All other codes fall through to the form,
    // which handles address and photo results.
    if (requestCode == 465) {
      presenter.clearDraft(getActivity());
      onBackBtnClick();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // The map and draft presenters are resumed on every resume of this screen.
    mapPresenter.resume();
    propositionPresenter.resume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The view is attached before loading, and the image file for this tip id is created as part
    // of the load call. super.onViewCreated, which initialises the map and draft presenters and
    // reads the location, runs only after loading is requested.
    presenter.setEditView(this);
    presenter.loadTip(tipId, datePresenter.createImageFile(getContext(), tipId));
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void showDraft(DraftTipDb draftTip) {
    // Ends the loading state: the progress bar is hidden and the form shown before the draft fills
    // it.
    propositionProgressBar.setVisibility(View.GONE);
    propositionScrollView.setVisibility(View.VISIBLE);
    super.showDraft(draftTip);
  }

  @Override public void bindDraft(DraftTipDb draft) {
    super.bindDraft(draft);
    // On this screen, preview goes through validation on the edit presenter.
    previewBtn.setOnClickListener(view -> presenter.validate());
  }
}
