/*
 * Turns a parsed KLI response into database rows through the helper's category and entry DAOs.
 * persist wraps the whole job in one batch on the entry DAO. Inside it, each datum becomes a
 * category, and that datum's heading entries are written in their own batch as the loop reaches
 * them. All categories are written together in one batch after the loop. Errors in either inner
 * batch are logged and rethrown as SQLException, and persist prints and swallows whatever reaches
 * it.
 */
package com.selvimex.core.android.search.service.mobilebackend;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;

import com.selvimex.core.android.mobilebackend.kli.model.api.Datum;
import com.selvimex.core.android.mobilebackend.kli.model.api.Entry;
import com.selvimex.core.android.mobilebackend.kli.model.api.MobileBackendKliResponse;
import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.generic.model.kli.KliCategory;
import com.selvimex.core.android.searchapi.generic.model.kli.KliEntry;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseHelper;
import com.selvimex.core.android.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores a KLI response as KliCategory rows and their KliEntry rows, all keyed by the response's
 * selvimexId.
 */
public class KliResponsePersistor extends ObjectPersistor<MobileBackendKliResponse, InfopageSearchDatabaseHelper> {

	public KliResponsePersistor(Context context, InfopageSearchDatabaseHelper inDatabaseHelper) {
		super(inDatabaseHelper);
	}

	/**
	 * Writes each category with createOrUpdate inside one DAO batch, so a row whose id already
	 * exists is updated rather than added again.
	 */
	private void persistKliCategories(final List<KliCategory> kliCategories) throws SQLException {

		try {
			mDatabaseHelper.getKliCategoryDao().callBatchTasks(new Callable<Object>() {
				@Override public Object call() throws SQLException {
					for ( KliCategory kliCategory : kliCategories ) {
						mDatabaseHelper.getKliCategoryDao().createOrUpdate(kliCategory);
					}
					return null;
				}
			});
		} catch ( Exception e ) {
			CoreLog.info("CORE_OBJECT_PERSISTOR", "KLI Category persistor exception: %s", e.getMessage());
			// Any exception, including unchecked ones, becomes an SQLException that keeps only the
			// message.
			throw new SQLException(e.getMessage());
		}

	}

	/**
	 * Declared to return Void so it fits the Callable in persist; it always returns null.
	 */
	private Void persistKliCategoriesAndData(MobileBackendKliResponse kliResponse) throws SQLException {
		String selvimexId = kliResponse.getSelvimexId();
		final List<Datum> data = kliResponse.getData();
		final List<KliCategory> kliCategoryList = new ArrayList<KliCategory>();
		// Nothing is written when the selvimexId is empty or the data list is null or empty; the
		// method then returns quietly.
		if ( !StringUtil.isEmpty(selvimexId) && data != null && !data.isEmpty() ) {
			for ( Datum datum : data ) {
				KliCategory kliCategory = new KliCategory();
				kliCategory.setSelvimexID(selvimexId);
				// Integer.parseInt throws NumberFormatException unless otfId is a decimal integer
				// ("12" gives 12, "x" throws), and that aborts the whole batch in persist.
				kliCategory.setOtfID(Integer.parseInt(datum.getOtfId()));

				// getHeading() is used without a null check, so every datum needs a heading.
				kliCategory.setStyle(datum.getHeading().getStyle());
				kliCategory.setLabel(datum.getHeading().getText());

				kliCategoryList.add(kliCategory);

				List<Entry> entries = datum.getHeading().getEntries();
				if ( entries != null && !entries.isEmpty() ) {
					List<KliEntry> kliEntries = new ArrayList<KliEntry>();
					for ( Entry entry : entries ) {
						KliEntry kliEntry = new KliEntry();

						kliEntry.setSelvimexID(selvimexId);
						// Entries copy the otfId of their category, so entries and categories for
						// one datum share the same selvimexId and otfId pair.
						kliEntry.setOtfID(kliCategory.getOtfID());

						kliEntry.setTargetSelvimexId(entry.getSelvimexRecordId());
						kliEntry.setTargetLabel(entry.getText());
						kliEntry.setTargetHeadingId(entry.getHeadingId());

						kliEntries.add(kliEntry);
					}
					// Entries are stored per datum during the loop, before any category has been
					// written.
					persistKliEntries(kliEntries);
				}
			}
			// Runs only after every datum has been converted and its entries stored.
			persistKliCategories(kliCategoryList);
		}
		return null;
	}


	/**
	 * Same batch, log and rewrap pattern as persistKliCategories, applied to the entry DAO.
	 */
	private void persistKliEntries(final List<KliEntry> kliEntryEntries) throws SQLException {

		try {
			mDatabaseHelper.getKliEntryDao().callBatchTasks(new Callable<Object>() {
				@Override public Void call() throws SQLException {

					for ( KliEntry kliEntryEntry : kliEntryEntries ) {
						mDatabaseHelper.getKliEntryDao().createOrUpdate(kliEntryEntry);
					}
					return null;
				}
			});
		} catch ( Exception e ) {
			CoreLog.info("CORE_OBJECT_PERSISTOR", "KLI Data Persistor exception: %s", e.getMessage());
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	protected void persist(final MobileBackendKliResponse kliResponse) {
		try {
			mDatabaseHelper.getKliEntryDao().callBatchTasks(new Callable<Void>() {
				@Override public Void call() throws SQLException {
					persistKliCategoriesAndData(kliResponse);
					return null;
				}
			});
		} catch ( Exception e ) {
			e.printStackTrace();
		}

	}
}
