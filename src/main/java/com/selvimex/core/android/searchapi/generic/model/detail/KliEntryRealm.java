/*
 * Realm counterpart of KliEntry holding a heading id and text, with no link to a company detail.
 * fromRef creates a managed object in the given realm and fills it from a parsed Ref.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;

import io.realm.Realm;
import io.realm.RealmObject;

public class KliEntryRealm extends RealmObject {

    public final static String HEADING_ID = "headingID";
    public final static String ENTRY_LABEL = "text";

    private int headingID;

    private String text;

    /**
     * Must run inside a write transaction; if the heading id is null or not an integer, parseInt
     * throws after the object has already been created.
     */
    public static KliEntryRealm fromRef(Realm realm, Ref ref){
        KliEntryRealm newKliEntry = realm.createObject(KliEntryRealm.class);
        newKliEntry.setHeadingID(Integer.parseInt(ref.getHeadingId()));
        newKliEntry.setText(ref.getText());
        return newKliEntry;
    }

    public int getHeadingID() {
        return headingID;
    }

    public String getText() {
        return text;
    }

    public void setHeadingID(int headingID) {
        this.headingID = headingID;
    }

    public void setText(String text) {
        this.text = text;
    }
}
