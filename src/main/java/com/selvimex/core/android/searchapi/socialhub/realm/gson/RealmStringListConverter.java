/*
 * Gson adapter between a JSON array of strings and a Realm list of RealmString wrappers.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.lang.reflect.Type;

/**
 * converts a json string array to a realm list of realmstrings.
 */
public class RealmStringListConverter implements JsonSerializer<RealmList<RealmString>>, JsonDeserializer<RealmList<RealmString>>
{
	@Override
	public RealmList<RealmString> deserialize(final JsonElement element, final Type typeOfT, final JsonDeserializationContext cnt) {
		RealmList<RealmString> list = new RealmList<RealmString>();
		// getAsJsonArray throws if the element is not an array; each entry is read as a String and
		// wrapped in order, so ["a","b"] gives two RealmStrings.
		for(JsonElement e : element.getAsJsonArray()){
			String s = cnt.deserialize(e, String.class);
			RealmString rs = new RealmString(s);
			list.add(rs);
		}
		return list;
	}

	@Override
	public JsonElement serialize(final RealmList<RealmString> src, final Type typeOfSrc, final JsonSerializationContext cnt) {
		JsonArray array = new JsonArray();
		for(RealmString s : src){
			// Each element goes through the context, so its JSON form is whatever Gson produces
			// for RealmString, not necessarily a bare string.
			array.add(cnt.serialize(s));
		}
		return array;
	}
}
