/*
 * Realm-stored phone number behind the PhoneNumber2 interface: the same three strings as the
 * ORMLite PhoneNumber, with setters for each but no id or owner key.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;
import com.selvimex.core.android.detail.model.PhoneNumber2;

public class PhoneNumberRealm extends RealmObject implements PhoneNumber2 {

    private String number;
    private String type;
    private String label;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
