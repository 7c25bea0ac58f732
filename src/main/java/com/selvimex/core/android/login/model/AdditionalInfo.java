/*
 * Stores the provider account details attached to an AccessToken as a RealmObject: an id plus the
 * provider's user id, name, alias, avatar and email, all as strings. As in AccessToken, the public
 * getters and setters route through realmGet$/realmSet$ accessors, which are the only methods that
 * read or write the fields.
 */
package com.selvimex.core.android.login.model;

import io.realm.RealmObject;

public class AdditionalInfo extends RealmObject {
    /**
     * Each *_COLUMN_NAME value equals the name of the field it describes, so code that refers to a
     * field by name can use these constants; renaming a field means changing its constant too.
     */
    public static final String ID_COLUMN_NAME = "id";
    public static final String PROVIDER_USER_ID_COLUMN_NAME = "providerUserId";
    public static final String PROVIDER_NAME_COLUMN_NAME = "providerName";
    public static final String PROVIDER_USER_ALIAS_COLUMN_NAME = "providerUserAlias";
    public static final String PROVIDER_USER_AVATAR_COLUMN_NAME = "providerUserAvatar";
    public static final String PROVIDER_USER_EMAIL_COLUMN_NAME = "providerUserEmail";

    private String id;
    private String providerUserId;
    private String providerName;
    private String providerUserAlias;
    private String providerUserAvatar;
    private String providerUserEmail;

    public AdditionalInfo() {
    }

    /**
     * Each getter and setter delegates to its realmGet$/realmSet$ counterpart, so a subclass
     * overriding those accessors controls what every public getter and setter returns or stores.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getProviderUserId() {
        return realmGet$providerUserId();
    }

    public void setProviderUserId(String providerUserId) {
        realmSet$providerUserId(providerUserId);
    }

    public String getProviderName() {
        return realmGet$providerName();
    }

    public void setProviderName(String providerName) {
        realmSet$providerName(providerName);
    }

    public String getProviderUserAlias() {
        return realmGet$providerUserAlias();
    }

    public void setProviderUserAlias(String providerUserAlias) {
        realmSet$providerUserAlias(providerUserAlias);
    }

    public String getProviderUserAvatar() {
        return realmGet$providerUserAvatar();
    }

    public void setProviderUserAvatar(String providerUserAvatar) {
        realmSet$providerUserAvatar(providerUserAvatar);
    }

    public String getProviderUserEmail() {
        return realmGet$providerUserEmail();
    }

    public void setProviderUserEmail(String providerUserEmail) {
        realmSet$providerUserEmail(providerUserEmail);
    }

    /**
     * Direct field access; an unset field comes back as null with no default substituted.
     */
    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$providerName() {
        return this.providerName;
    }

    public String realmGet$providerUserAlias() {
        return this.providerUserAlias;
    }

    public String realmGet$providerUserAvatar() {
        return this.providerUserAvatar;
    }

    public String realmGet$providerUserEmail() {
        return this.providerUserEmail;
    }

    public String realmGet$providerUserId() {
        return this.providerUserId;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$providerName(String providerName) {
        this.providerName = providerName;
    }

    public void realmSet$providerUserAlias(String providerUserAlias) {
        this.providerUserAlias = providerUserAlias;
    }

    public void realmSet$providerUserAvatar(String providerUserAvatar) {
        this.providerUserAvatar = providerUserAvatar;
    }

    public void realmSet$providerUserEmail(String providerUserEmail) {
        this.providerUserEmail = providerUserEmail;
    }

    public void realmSet$providerUserId(String providerUserId) {
        this.providerUserId = providerUserId;
    }
}
