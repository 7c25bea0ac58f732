/*
 * Operations a presenter can call on the tip form: fill it from a draft, show the date or date
 * picker, open the address picker or preview, reset the image and clear field errors.
 */
package com.selvimex.core.android.proposition.edit.view;

import com.selvimex.core.android.proposition.add.model.DraftTipDb;

public interface PropositionFormView {
  void clearDescriptionError();

  void clearTitleError();

  void openAddressPicker(DraftTipDb draft);

  void resetImage();

  void showDate(String desc);

  void showDatePicker(int startYear, int startMonth, int startMonthDay, int endYear, int endMonth, int endDay);

  void showDraft(DraftTipDb draft);

  void showPreview(String string);
}
