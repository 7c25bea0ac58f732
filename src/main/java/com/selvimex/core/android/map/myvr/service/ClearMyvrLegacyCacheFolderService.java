/*
 * Runs on an IntentService worker thread and removes leftover cache files from two folders whose
 * paths arrive as intent extras: a map folder and a Street View folder, each filtered by its own
 * file-name prefix. If the caller asks for it and the map folder holds at most one entry after
 * that pass, both folders are then removed whole, the Street View folder first. Finally it stores
 * the app's current version code through VersionCodeStore, whether or not any deletion worked.
 */
package com.selvimex.core.android.map.myvr.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selvimex.core.android.VersionCodeStore;
import com.selvimex.core.android.util.PackageInfoProvider;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ClearMyvrLegacyCacheFolderService extends IntentService {

	/**
	 * Intent extra keys. The folder and delete-parent keys are built from the service name plus a
	 * suffix, while the Street View key is its own full string.
	 */
	public static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE = "com.selvimex.core.android.map.myvr.service.ClearMyvrLegacyCacheFolderService.CLEAR_MYVR_LEGACY_CACHE_SERVICE";
	public static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE_FOLDER_KEY = CLEAR_MYVR_LEGACY_CACHE_SERVICE + "_FOLDER_KEY";
	public static final String CLEAR_MYVR_STREETVIEW_LEGACY_CACHE_SERVICE_FOLDER_KEY = "com.selvimex.core.android.map.myvr.service.ClearMyvrLegacyCacheFolderService.CLEAR_MYVR_STREETVIEW_LEGACY_CACHE_SERVICE_FOLDER_KEY";
	public static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE_DELETE_PARENT_KEY = CLEAR_MYVR_LEGACY_CACHE_SERVICE + "_DELETE_PARENT_KEY";

	private static final String TAG = "CORE_CLEAR_MYVR_LEGACY_FOLDER_SERVICE";

	public ClearMyvrLegacyCacheFolderService() {
		// The name passed to IntentService is used as the name of its worker thread.
		super(CLEAR_MYVR_LEGACY_CACHE_SERVICE);
	}

	/**
	 * Deletes only regular files directly inside baseDir whose names start with prefix, ignoring
	 * case, so with prefix "abc" a file "ABC_tile" goes but "x_abc" stays. Subdirectories and
	 * their contents are left alone, and a missing, non-directory or empty baseDir does nothing.
	 */
	private static void deleteFilesWithPrefix(final File baseDir, final String prefix) {
		if (baseDir.exists() && baseDir.isDirectory() && ArrayUtils.isNotEmpty(baseDir.listFiles())) {

			for (final File file : baseDir.listFiles()) {
				if (!file.isDirectory() && StringUtils.startsWithIgnoreCase(file.getName(), prefix)) {
					CoreLog.debug(TAG, "Delete : " + file.getName());
					final boolean delete = file.delete();

					// A failed delete is only logged, and the loop goes on to the remaining files.
					if (!delete) {
						CoreLog.debug(TAG, file.getName() + " delete failed!");
					}
				}
			}
		}
	}

	@Override
	protected void onHandleIntent(final Intent intent) {

		// Both path extras must be set, because new File throws NullPointerException on a null
		// path and would stop the handler before anything is deleted or the version code is saved.
		final String directoryPath = intent.getStringExtra(CLEAR_MYVR_LEGACY_CACHE_SERVICE_FOLDER_KEY);
		final File directory = new File(directoryPath);

		final String streetviewDirectoryPath = intent.getStringExtra(CLEAR_MYVR_STREETVIEW_LEGACY_CACHE_SERVICE_FOLDER_KEY);
		final File streetviewDirectory = new File(streetviewDirectoryPath);

		// Defaults to false, so the folders themselves are removed only when the sender asks for
		// it.
		final boolean deleteParent = intent.getBooleanExtra(CLEAR_MYVR_LEGACY_CACHE_SERVICE_DELETE_PARENT_KEY, false);

		// The two folders take different prefixes: map files start with "selvimex_no", Street View
		// files with "selvimex_com_".
		deleteFilesWithPrefix(directory, "selvimex_no");
		deleteFilesWithPrefix(streetviewDirectory, "selvimex_com_");

		// The count is taken after the prefix pass, so a map folder left with zero or one entry
		// qualifies, while two remaining entries keep both folders. The Street View folder's own
		// contents play no part in this test.
		if (deleteParent && directory.exists() && directory.isDirectory() && directory.listFiles().length <= 1) {
			try {
				FileUtils.deleteDirectory(streetviewDirectory);
				CoreLog.debug(TAG, "Streetview cache folder was deleted");
			}
			catch (final IOException ioException) {
				CoreLog.debug(TAG, "Could not delete Streetview cache folder: " + ioException.getMessage());
			}

			// Each folder removal has its own try, so a failure on the Street View folder still
			// lets the map folder be attempted.
			try {
				FileUtils.deleteDirectory(directory);
				CoreLog.debug(TAG, "Map cache folder was deleted");
			}
			catch (final IOException ioException) {
				CoreLog.debug(TAG, "Could not delete map cache folder: " + ioException.getMessage());
			}
		}

		try {
			// Runs after every branch above; only a package lookup failure skips the save, and
			// that failure is just logged.
			final VersionCodeStore versionCodeStore = new VersionCodeStore(this);
			final int versionCode = PackageInfoProvider.getVersionCode(this);
			versionCodeStore.saveVersionCode(versionCode);
		}
		catch (final PackageManager.NameNotFoundException nameNotFoundException) {
			CoreLog.debug(TAG, "Updating version code in shared preferences failed: " + nameNotFoundException.getMessage());
		}
	}
}
