/*
 * Drives editing of an existing tip as a draft: loadTip takes a saved draft if one exists,
 * otherwise loads the tip, downloads its image to a local file and converts it to a DraftTipDb.
 * When a draft arrives, LoadTipSubscriber keeps a clone as originalTip, fills missing dates, saves
 * the draft and shows it. The overridden setters then compare draft with originalTip to switch the
 * view's preview on or off, and pause deletes an unchanged draft or saves an edited one.
 * setEditView must come before loadTip or resume, which use editView unchecked.
 */
package com.selvimex.core.android.proposition.edit.presenter;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Activity;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.edit.view.PropositionLoadingView;
import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;
import com.selvimex.core.android.proposition.list.service.DeleteTipService;
import com.selvimex.core.android.proposition.draft.DraftTipPresenter;
import com.selvimex.core.android.tip.presenter.TipDbPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TipEditPresenter extends DraftTipPresenter {
    public static final String TAG = "com.selvimex.core.android.f0.g.a.b";

    /**
     * Snapshot cloned from the loaded draft; the draft counts as edited while it is not equal to
     * this copy.
     */
    DraftTipDb originalTip;

    /**
     * Preview state last sent to the view, so setPreviewEnabled is called only on a change and can
     * be replayed by resume.
     */
    boolean editViewShown = false;

    @Inject
    TipDbPresenter tipLoader;

    private PropositionLoadingView editView;

    /**
     * Copies the bytes at the tip's image path, read as a URL, into file, overwriting it. A
     * malformed path makes the URL constructor throw MalformedURLException, which is an
     * IOException; both streams are closed by try-with-resources even if copying fails.
     */
    private void downloadImage(File file, TipDb tip)
        throws IOException {

        URL url = new URL(tip.getImageFilePath());
        try (InputStream input = url.openStream();
             OutputStream output = new FileOutputStream(file)) {

            // Copies in chunks of up to 10,000 bytes; read returns -1 at end of stream, and a
            // short read writes only its nRead bytes.
            byte[] buffer = new byte[10 * 1000];
            while (true) {
                int nRead = input.read(buffer, 0, buffer.length);
                if (nRead < 0) {
                    break;
                }
                output.write(buffer, 0, nRead);
            }
        }
    }

    private void startDeleteService(Activity activity) {
        activity.startService(DeleteTipService.createDeleteIntent(activity, draft.getId(), MyTipUI.Type.NORMAL));
    }

    private void startDeleteDraftService(Activity activity) {
        activity.startService(DeleteTipService.createDraftDeleteIntentFor(activity, draft.getId()));
    }

    /**
     * Shows loading, then on an io thread loads the tip and downloads its image, delivering the
     * converted draft on the main thread. A failed download is only logged and leaves the draft
     * with a null image path, so the tip still opens, without an image.
     */
    private void loadTipWithImage(String tipId, File filePath) {
        editView.showLoading();
        tipLoader.loadTipDb(tipId)
                 .map(tip -> {
                     boolean downloaded = false;
                     try {
                         downloadImage(filePath, tip);
                         downloaded = true;
                     }
                     catch (IOException e) {
                         CoreLog.info(TAG, "Exception in initTip : " + e.toString());
                     }
                     DraftTipDb draftTip = toDraftTip(tip);
                     // toDraftTip copied the remote image path; it is replaced here by the local
                     // file path, or by null if the download failed.
                     draftTip.setImageFilePath(downloaded ? filePath.getPath() : null);
                     return draftTip;
                 })
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new LoadTipSubscriber());
    }

    /**
     * Copies the tip's id, image path, dates, heading, text and coordinates into a new draft and
     * marks it as edited.
     */
    private DraftTipDb toDraftTip(TipDb tip) {
        DraftTipDb draftTip = new DraftTipDb();
        draftTip.setId(tip.getId());
        draftTip.setImageFilePath(tip.getImageFilePath());
        draftTip.setFromDate(tip.getFromDate());
        draftTip.setToDate(tip.getToDate());
        draftTip.setHeading(tip.getHeading());
        draftTip.setText(tip.getText());
        draftTip.setLongitude(tip.getLongitude());
        draftTip.setLatitude(tip.getLatitude());
        draftTip.setEdited(true);
        return draftTip;
    }

    // Toggles the preview only when the modified state of the draft changes.
    private void updateEditViewState() {
        // A null draft counts as unmodified, so the preview is switched off if it was on.
        boolean hasModifiedTip = draft != null && !draft.equals(originalTip);

        if (hasModifiedTip && !editViewShown) {
            editView.setPreviewEnabled(true);
            editViewShown = true;
        }
        else if (!hasModifiedTip && editViewShown) {
            editView.setPreviewEnabled(false);
            editViewShown = false;
        }
    }

    /**
     * A locally saved draft for this id takes precedence over the stored tip, so edits kept by
     * pause are reloaded; only without one is the image downloaded to filePath.
     */
    public void loadTip(String tipId, File filePath) {
        if (saver.hasDraft(tipId)) {
            saver.loadDraft(tipId, new LoadTipSubscriber());
        }
        else {
            loadTipWithImage(tipId, filePath);
        }
    }

    /**
     * Starts services to delete both the draft and the tip with the current draft's id; draft must
     * be non-null. The services start before draft is cleared because both read draft.getId(), and
     * clearing both fields makes pause return without saving.
     */
    public void clearDraft(Activity activity) {
        startDeleteDraftService(activity);
        startDeleteService(activity);
        originalTip = null;
        draft = null;
    }

    public void setEditView(PropositionLoadingView editView) {
        // Also registered with the base class through attachView.
        this.editView = editView;
        attachView(editView);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        updateEditViewState();
    }

    @Override
    public void setHeading(String heading) {
        super.setHeading(heading);
        updateEditViewState();
    }

    @Override
    public void resume() {
        // Restores the preview state the view last had when the presenter resumes.
        editView.setPreviewEnabled(editViewShown);
    }

    @Override
    public void setLocation(GeoPoint point) {
        super.setLocation(point);
        updateEditViewState();
    }

    @Override
    public void setImagePath(String imagePath) {
        super.setImagePath(imagePath);
        updateEditViewState();
    }

    @Override
    protected void applyDatesToDraft() {
        super.applyDatesToDraft();
        updateEditViewState();
    }

    // An unchanged copy is deleted, an edited one is kept as a draft.
    @Override
    public void pause() {
        // Nothing to keep when no draft was loaded or clearDraft dropped it.
        if (draft == null) {
            return;
        }
        // Equal to the snapshot means no edits, so the stored draft is deleted instead of saved.
        if (draft.equals(originalTip)) {
            deleter.deleteDraft(draft.getId());
        }
        else {
            saver.saveDraft(draft);
        }
    }

    private class LoadTipSubscriber extends Subscriber<DraftTipDb> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Load failures reaching here are only logged; no draft is set.
            CoreLog.logException(TAG, e);
        }

        @Override
        public void onNext(DraftTipDb draftTip) {
            draft = draftTip;
            // Cloned before the date defaults below are applied.
            originalTip = draft.clone();

            // A zero date means unset; fromDate then defaults to midnight at the start of today in
            // the default time zone.
            if (draft.getFromDate() == 0) {
                fromDate = DateTime.now()
                                   .withTimeAtStartOfDay();
                draft.setFromDate(fromDate.getMillis());
            }
            else {
                fromDate = new DateTime(draft.getFromDate());
            }

            // Without an end date the tip runs for 14 days from its start.
            if (draft.getToDate() == 0) {
                toDate = fromDate.plusDays(14);
                draft.setToDate(toDate.getMillis());
            }
            else {
                toDate = new DateTime(draft.getToDate());
            }

            // Saved at once, with any defaulted dates, so a later loadTip finds it through
            // saver.hasDraft.
            saver.saveDraft(draft);

            editView.showDraft(draft);
            // Called only after both fromDate and toDate have been set above.
            updateDateText();
        }
    }
}
