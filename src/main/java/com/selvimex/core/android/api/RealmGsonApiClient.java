/*
 * Extends the base Gson setup so that RealmStringListConverter reads and writes JSON for
 * RealmList<RealmString> values, while keeping the base rule that skips RealmObject's own fields.
 */
package com.selvimex.core.android.api;

import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;
import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmStringListConverter;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;

import java.lang.reflect.Type;

public abstract class RealmGsonApiClient extends BaseApiClient {

	public RealmGsonApiClient() {
		super();
	}

	@Override
	protected com.google.gson.GsonBuilder getGsonBuilder() {
		// The anonymous TypeToken subclass keeps the full generic type, which erasure would
		// otherwise lose, so the adapter matches only RealmList<RealmString>.
		TypeToken<RealmList<RealmString>> typeToken = new TypeToken<RealmList<RealmString>>() {};
		final Type converterType = typeToken.getType();
		com.google.gson.GsonBuilder gsonBuilder = super.getGsonBuilder();
		gsonBuilder.registerTypeAdapter(converterType, new RealmStringListConverter());
		return gsonBuilder;
	}
}
