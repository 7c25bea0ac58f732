/*
 * Holds a token response as one record: Gson fills the private fields from JSON under the keys in
 * the *_FNAME constants, and as a RealmObject the same record can be stored in a Realm. Every
 * public getter and setter goes through a matching realmGet$/realmSet$ accessor, and those
 * accessors alone touch the fields.
 */
package com.selvimex.core.android.login.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AccessToken extends RealmObject {
    /**
     * Each constant is the JSON key for the field annotated with it; most are snake_case and
     * differ from the field name, e.g. access_token for accessToken, while additionalInfo matches
     * its field.
     */
    public static final String EXPIRES_IN_FNAME = "expires_in";
    public static final String TOKEN_TYPE_FNAME = "token_type";
    public static final String SCOPE_FNAME = "scope";
    public static final String ACCESS_TOKEN_FNAME = "access_token";
    public static final String ADDITIONAL_INFO_FNAME = "additionalInfo";
    public static final String REFRESH_TOKEN_FNAME = "refresh_token";

    /**
     * Kept as the raw string from the response, not a number, so any expiry arithmetic must parse
     * it first.
     */
    @SerializedName(EXPIRES_IN_FNAME)
    private String expiresIn;
    @SerializedName(TOKEN_TYPE_FNAME)
    private String tokenType;
    @SerializedName(SCOPE_FNAME)
    private String scope;
    @SerializedName(ACCESS_TOKEN_FNAME)
    private String accessToken;
    @SerializedName(REFRESH_TOKEN_FNAME)
    private String refreshToken;
    /**
     * A nested JSON object under additionalInfo becomes an AdditionalInfo; a missing key leaves
     * this field null.
     */
    @SerializedName(ADDITIONAL_INFO_FNAME)
    private AdditionalInfo additionalInfo;

    public AccessToken() {
    }

    public String getExpiresIn() {
        return realmGet$expiresIn();
    }

    public void setExpiresIn(String expiresIn) {
        realmSet$expiresIn(expiresIn);
    }

    public String getTokenType() {
        return realmGet$tokenType();
    }

    public void setTokenType(String tokenType) {
        realmSet$tokenType(tokenType);
    }

    public String getScope() {
        return realmGet$scope();
    }

    public void setScope(String scope) {
        realmSet$scope(scope);
    }

    public String getAccessToken() {
        return realmGet$accessToken();
    }

    public void setAccessToken(String accessToken) {
        realmSet$accessToken(accessToken);
    }

    public AdditionalInfo getAdditionalInfo() {
        return realmGet$additionalInfo();
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        realmSet$additionalInfo(additionalInfo);
    }

    public String getRefreshToken() {
        return realmGet$refreshToken();
    }

    public void setRefreshToken(String refreshToken) {
        realmSet$refreshToken(refreshToken);
    }

    /**
     * Plain field reads and writes; because the public getters and setters call these instead of
     * the fields, overriding them changes what every public accessor sees.
     */
    public String realmGet$accessToken() {
        return accessToken;
    }

    public String realmGet$refreshToken() {
        return this.refreshToken;
    }

    public void realmSet$accessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public AdditionalInfo realmGet$additionalInfo() {
        return this.additionalInfo;
    }

    public void realmSet$additionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String realmGet$expiresIn() {
        return this.expiresIn;
    }

    public void realmSet$expiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void realmSet$refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String realmGet$scope() {
        return this.scope;
    }

    public void realmSet$scope(String scope) {
        this.scope = scope;
    }

    public String realmGet$tokenType() {
        return this.tokenType;
    }

    public void realmSet$tokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
