/*
 * Adds a loading state and a preview-button toggle to the form view.
 */
package com.selvimex.core.android.proposition.edit.view;

public interface PropositionLoadingView extends PropositionFormView {
  void setPreviewEnabled(boolean enable);

  void showLoading();
}
