/*
 * Holds the app's remote configuration as a mutable bean that both Jackson and Gson can fill from
 * the same JSON. Gson maps JSON keys to field names unless a field carries @SerializedName.
 * Jackson maps keys through the getter and setter names, and @JsonProperty forces the same key
 * where the default would differ. equals and hashCode compare every field by value, so two parsed
 * copies of one payload compare equal.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.settings.model.mobilebackend.MobileBackendSettings;
import com.selvimex.core.android.util.ObjectUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * Jackson skips JSON keys that have no matching property instead of failing, so a payload with
 * extra sections still parses into the fields it knows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Settings
{
    private String appPhoneNbrPrefix;
    private AppFeatures appFeatures;
    private TNSLogging tnsLogging;
    private XIMobileFull XIMobileFull;
    /**
     * The JSON key spells "APi" with a lower-case i, unlike the field name, so Gson needs this
     * annotation to find the value.
     */
    @SerializedName("partnerAPiCompanySearchMobileBasic")
    private PartnerApiSearchMobileBasicSettings partnerApiCompanySearchMobileBasic;
    @SerializedName("partnerAPiPersonSearchMobileBasic")
    private PartnerApiSearchMobileBasicSettings partnerApiPersonSearchMobileBasic;
    /**
     * The routing request settings come in parameter/value string pairs. Each field name is its
     * own JSON key: Gson reads the field name directly, and Jackson reaches the same key through
     * the getGet…/setGet… accessors below.
     */
    private String getApiContentTypeParameter;
    private String getApiContentTypeValue;
    private String getApiWaypointsParameter;
    private String getApiGeometryParameter;
    private String getApiGeometryValue;
    private String getApiGeometryResolutionParameter;
    private String getApiGeometryResolutionValue;
    private String getApiLanguageParameter;
    private String getApiLanguageValue;
    private String getApiInstructionsParameter;
    private String getApiInstructionsValue;
    private String getApiAvoidParameter;
    private String getApiAvoidHighwaysValue;
    private String getApiAvoidFerriesValue;
    private String getApiAvoidTollwaysValue;
    private String getApiShortestFastestParameter;
    private String getApiShortestValue;
    private String getApiFastestValue;
    private InfoPageSettings infoPage;
    private SuggestionSettings suggestionSettings;
    private HafasAPI hafasAPI;
    @SerializedName("CATEGORIES")
    private Category[] searchCategories;
    /**
     * As with CATEGORIES, the upper-case key is given to Gson here and to Jackson on the
     * accessors.
     */
    @SerializedName("SEARCH_OVERRIDE_SEARCHWORDS")
    private List<String> searchOverrideSearchWords;
    private AppSettings appSettings;
    private OjojSettings ojojSettings;
    private PartnerAdsSettings partnerAdsSettings;
    private KeyWordToUrlSettings keyWordToUrlSettings;
    private MobileBackendSettings mobileBackendSettings;
    private MobileAdSettings mobileAdSettings;
    private DetailPageLinkSettings detailPageLinkSettings;
    /**
     * This is the only field that equals and hashCode handle through ObjectUtil rather than the
     * inline null check.
     */
    private AltetraBannerSettings altetraBannerSettings;

    /**
     * Returns false at the first field that differs and true only when all fields match. A field
     * added to the class has to be added here and in hashCode, or equal objects may hash
     * differently.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        // Settings is final, so the instanceof test cannot make equals asymmetric with a subclass.
        if (!(o instanceof Settings)) return false;

        final Settings settings = (Settings) o;

        // Each check follows one pattern: if this side is non-null, compare with its equals; if it
        // is null, the other side must also be null. Two nulls count as equal, and null against a
        // value counts as different.
        if (XIMobileFull != null ? !XIMobileFull.equals(settings.XIMobileFull) : settings.XIMobileFull != null)
            return false;
        if (appFeatures != null ? !appFeatures.equals(settings.appFeatures) : settings.appFeatures != null)
            return false;
        if (appPhoneNbrPrefix != null ? !appPhoneNbrPrefix.equals(settings.appPhoneNbrPrefix) : settings.appPhoneNbrPrefix != null)
            return false;
        if (appSettings != null ? !appSettings.equals(settings.appSettings) : settings.appSettings != null)
            return false;
        if (detailPageLinkSettings != null ? !detailPageLinkSettings.equals(settings.detailPageLinkSettings) : settings.detailPageLinkSettings != null)
            return false;
        if (getApiAvoidFerriesValue != null ? !getApiAvoidFerriesValue.equals(settings.getApiAvoidFerriesValue) : settings.getApiAvoidFerriesValue != null)
            return false;
        if (getApiAvoidHighwaysValue != null ? !getApiAvoidHighwaysValue.equals(settings.getApiAvoidHighwaysValue) : settings.getApiAvoidHighwaysValue != null)
            return false;
        if (getApiAvoidParameter != null ? !getApiAvoidParameter.equals(settings.getApiAvoidParameter) : settings.getApiAvoidParameter != null)
            return false;
        if (getApiAvoidTollwaysValue != null ? !getApiAvoidTollwaysValue.equals(settings.getApiAvoidTollwaysValue) : settings.getApiAvoidTollwaysValue != null)
            return false;
        if (getApiContentTypeParameter != null ? !getApiContentTypeParameter.equals(settings.getApiContentTypeParameter) : settings.getApiContentTypeParameter != null)
            return false;
        if (getApiContentTypeValue != null ? !getApiContentTypeValue.equals(settings.getApiContentTypeValue) : settings.getApiContentTypeValue != null)
            return false;
        if (getApiFastestValue != null ? !getApiFastestValue.equals(settings.getApiFastestValue) : settings.getApiFastestValue != null)
            return false;
        if (getApiGeometryParameter != null ? !getApiGeometryParameter.equals(settings.getApiGeometryParameter) : settings.getApiGeometryParameter != null)
            return false;
        if (getApiGeometryResolutionParameter != null ? !getApiGeometryResolutionParameter.equals(settings.getApiGeometryResolutionParameter) : settings.getApiGeometryResolutionParameter != null)
            return false;
        if (getApiGeometryResolutionValue != null ? !getApiGeometryResolutionValue.equals(settings.getApiGeometryResolutionValue) : settings.getApiGeometryResolutionValue != null)
            return false;
        if (getApiGeometryValue != null ? !getApiGeometryValue.equals(settings.getApiGeometryValue) : settings.getApiGeometryValue != null)
            return false;
        if (getApiInstructionsParameter != null ? !getApiInstructionsParameter.equals(settings.getApiInstructionsParameter) : settings.getApiInstructionsParameter != null)
            return false;
        if (getApiInstructionsValue != null ? !getApiInstructionsValue.equals(settings.getApiInstructionsValue) : settings.getApiInstructionsValue != null)
            return false;
        if (getApiLanguageParameter != null ? !getApiLanguageParameter.equals(settings.getApiLanguageParameter) : settings.getApiLanguageParameter != null)
            return false;
        if (getApiLanguageValue != null ? !getApiLanguageValue.equals(settings.getApiLanguageValue) : settings.getApiLanguageValue != null)
            return false;
        if (getApiShortestFastestParameter != null ? !getApiShortestFastestParameter.equals(settings.getApiShortestFastestParameter) : settings.getApiShortestFastestParameter != null)
            return false;
        if (getApiShortestValue != null ? !getApiShortestValue.equals(settings.getApiShortestValue) : settings.getApiShortestValue != null)
            return false;
        if (getApiWaypointsParameter != null ? !getApiWaypointsParameter.equals(settings.getApiWaypointsParameter) : settings.getApiWaypointsParameter != null)
            return false;
        if (hafasAPI != null ? !hafasAPI.equals(settings.hafasAPI) : settings.hafasAPI != null)
            return false;
        if (infoPage != null ? !infoPage.equals(settings.infoPage) : settings.infoPage != null)
            return false;
        if (keyWordToUrlSettings != null ? !keyWordToUrlSettings.equals(settings.keyWordToUrlSettings) : settings.keyWordToUrlSettings != null)
            return false;
        if (mobileAdSettings != null ? !mobileAdSettings.equals(settings.mobileAdSettings) : settings.mobileAdSettings != null)
            return false;
        if (mobileBackendSettings != null ? !mobileBackendSettings.equals(settings.mobileBackendSettings) : settings.mobileBackendSettings != null)
            return false;
        if (ojojSettings != null ? !ojojSettings.equals(settings.ojojSettings) : settings.ojojSettings != null)
            return false;
        if (partnerAdsSettings != null ? !partnerAdsSettings.equals(settings.partnerAdsSettings) : settings.partnerAdsSettings != null)
            return false;
        if (partnerApiCompanySearchMobileBasic != null ? !partnerApiCompanySearchMobileBasic.equals(settings.partnerApiCompanySearchMobileBasic) : settings.partnerApiCompanySearchMobileBasic != null)
            return false;
        if (partnerApiPersonSearchMobileBasic != null ? !partnerApiPersonSearchMobileBasic.equals(settings.partnerApiPersonSearchMobileBasic) : settings.partnerApiPersonSearchMobileBasic != null)
            return false;
        // Arrays.equals compares length and then each Category in order with its equals. Two null
        // arrays are equal. A null array and an empty one are not.
        if (!Arrays.equals(searchCategories, settings.searchCategories)) return false;
        // List.equals is order-sensitive, so the same search words in a different order make the
        // objects unequal.
        if (searchOverrideSearchWords != null ? !searchOverrideSearchWords.equals(settings.searchOverrideSearchWords) : settings.searchOverrideSearchWords != null)
            return false;
        if (suggestionSettings != null ? !suggestionSettings.equals(settings.suggestionSettings) : settings.suggestionSettings != null)
            return false;
        if (tnsLogging != null ? !tnsLogging.equals(settings.tnsLogging) : settings.tnsLogging != null)
            return false;
        // Paired with ObjectUtil.hashCodeOf in hashCode; changing how one treats this field means
        // changing the other to match.
        if(!ObjectUtil.equal(altetraBannerSettings, settings.altetraBannerSettings))
            return false;

        return true;
    }

    /**
     * Accessors return the stored reference, so changes made to a returned nested object show up
     * in this Settings and in its equals and hashCode.
     */
    public AppFeatures getAppFeatures()
    {
        return appFeatures;
    }

    public String getAppPhoneNbrPrefix()
    {
        return appPhoneNbrPrefix;
    }

    public AppSettings getAppSettings()
    {
        return appSettings;
    }

    /**
     * Without this annotation Jackson would use "categories" from the method name and miss the
     * upper-case key that Gson reads.
     */
    @JsonProperty("CATEGORIES")
    public Category[] getCategories()
    {
        // Returns the internal array itself; writing to its elements changes this object's
        // equality and hash.
        return searchCategories;
    }

    public AltetraBannerSettings getAltetraBannerSettings()
    {
        return altetraBannerSettings;
    }

    public DetailPageLinkSettings getDetailPageLinkSettings()
    {
        return detailPageLinkSettings;
    }

    /**
     * The doubled "Get" is what makes Jackson's derived property name "getApiAvoidFerriesValue",
     * the same as the field name Gson uses. Dropping one "Get" would move Jackson to a different
     * JSON key.
     */
    public String getGetApiAvoidFerriesValue()
    {
        return getApiAvoidFerriesValue;
    }

    public String getGetApiAvoidHighwaysValue()
    {
        return getApiAvoidHighwaysValue;
    }

    public String getGetApiAvoidParameter()
    {
        return getApiAvoidParameter;
    }

    public String getGetApiAvoidTollwaysValue()
    {
        return getApiAvoidTollwaysValue;
    }

    public String getGetApiContentTypeParameter()
    {
        return getApiContentTypeParameter;
    }

    public String getGetApiContentTypeValue()
    {
        return getApiContentTypeValue;
    }

    public String getGetApiFastestValue()
    {
        return getApiFastestValue;
    }

    public String getGetApiGeometryParameter()
    {
        return getApiGeometryParameter;
    }

    public String getGetApiGeometryResolutionParameter()
    {
        return getApiGeometryResolutionParameter;
    }

    public String getGetApiGeometryResolutionValue()
    {
        return getApiGeometryResolutionValue;
    }

    public String getGetApiGeometryValue()
    {
        return getApiGeometryValue;
    }

    public String getGetApiInstructionsParameter()
    {
        return getApiInstructionsParameter;
    }

    public String getGetApiInstructionsValue()
    {
        return getApiInstructionsValue;
    }

    public String getGetApiLanguageParameter()
    {
        return getApiLanguageParameter;
    }

    public String getGetApiLanguageValue()
    {
        return getApiLanguageValue;
    }

    public String getGetApiShortestFastestParameter()
    {
        return getApiShortestFastestParameter;
    }

    public String getGetApiShortestValue()
    {
        return getApiShortestValue;
    }

    public String getGetApiWaypointsParameter()
    {
        return getApiWaypointsParameter;
    }

    /**
     * Jackson derives the property "hafasAPI" from this name, which matches the field name, so no
     * annotation is needed.
     */
    public HafasAPI getHafasAPI()
    {
        return hafasAPI;
    }

    public InfoPageSettings getInfoPage()
    {
        return infoPage;
    }

    public KeyWordToUrlSettings getKeyWordToUrlSettings()
    {
        return keyWordToUrlSettings;
    }

    public MobileAdSettings getMobileAdSettings()
    {
        return mobileAdSettings;
    }

    public MobileBackendSettings getMobileBackendSettings()
    {
        return mobileBackendSettings;
    }

    public OjojSettings getOjojSettings()
    {
        return ojojSettings;
    }

    public PartnerAdsSettings getPartnerAdsSettings()
    {
        return partnerAdsSettings;
    }

    /**
     * Jackson's property from this getter is "partnerApiCompanySearchMobileBasic", which differs
     * from the "partnerAPi…" key that Gson and the setter use.
     */
    public PartnerApiSearchMobileBasicSettings getPartnerApiCompanySearchMobileBasic()
    {
        return partnerApiCompanySearchMobileBasic;
    }

    /**
     * Same case as the company getter: this name gives "partnerApi…", not the "partnerAPi…" key
     * that Gson reads.
     */
    public PartnerApiSearchMobileBasicSettings getPartnerApiPersonSearchMobileBasic()
    {
        return partnerApiPersonSearchMobileBasic;
    }

    /**
     * Keeps Jackson's key identical to the Gson key on the field; the default would be
     * "searchOverrideSearchWords".
     */
    @JsonProperty("SEARCH_OVERRIDE_SEARCHWORDS")
    public List<String> getSearchOverrideSearchWords()
    {
        return searchOverrideSearchWords;
    }

    public SuggestionSettings getSuggestionSettings()
    {
        return suggestionSettings;
    }

    /**
     * Jackson derives "tnsLogging" here, matching the field name, even though the type name is all
     * capitals.
     */
    public TNSLogging getTnsLogging()
    {
        return tnsLogging;
    }

    /**
     * Without this annotation Jackson lower-cases the leading capitals of the accessor name and
     * would look for "ximobileFull", not "XIMobileFull".
     */
    @JsonProperty("XIMobileFull")
    public XIMobileFull getXIMobileFull()
    {
        return XIMobileFull;
    }

    /**
     * Combines the hash of each field in declaration order. It uses the same fields as equals, so
     * equal objects give equal hashes. Multiplying by 31 makes the result depend on which field
     * holds which value, and int overflow simply wraps.
     */
    @Override
    public int hashCode()
    {
        // A null prefix seeds the result with 0.
        int result = appPhoneNbrPrefix != null ? appPhoneNbrPrefix.hashCode() : 0;
        // Worked step: with a null prefix and an appFeatures hash of 5, result becomes 31*0+5 = 5.
        // A null tnsLogging on the next line then makes it 31*5+0 = 155.
        result = 31 * result + (appFeatures != null ? appFeatures.hashCode() : 0);
        result = 31 * result + (tnsLogging != null ? tnsLogging.hashCode() : 0);
        result = 31 * result + (XIMobileFull != null ? XIMobileFull.hashCode() : 0);
        result = 31 * result + (partnerApiCompanySearchMobileBasic != null ? partnerApiCompanySearchMobileBasic.hashCode() : 0);
        result = 31 * result + (partnerApiPersonSearchMobileBasic != null ? partnerApiPersonSearchMobileBasic.hashCode() : 0);
        result = 31 * result + (getApiContentTypeParameter != null ? getApiContentTypeParameter.hashCode() : 0);
        result = 31 * result + (getApiContentTypeValue != null ? getApiContentTypeValue.hashCode() : 0);
        result = 31 * result + (getApiWaypointsParameter != null ? getApiWaypointsParameter.hashCode() : 0);
        result = 31 * result + (getApiGeometryParameter != null ? getApiGeometryParameter.hashCode() : 0);
        result = 31 * result + (getApiGeometryValue != null ? getApiGeometryValue.hashCode() : 0);
        result = 31 * result + (getApiGeometryResolutionParameter != null ? getApiGeometryResolutionParameter.hashCode() : 0);
        result = 31 * result + (getApiGeometryResolutionValue != null ? getApiGeometryResolutionValue.hashCode() : 0);
        result = 31 * result + (getApiLanguageParameter != null ? getApiLanguageParameter.hashCode() : 0);
        result = 31 * result + (getApiLanguageValue != null ? getApiLanguageValue.hashCode() : 0);
        result = 31 * result + (getApiInstructionsParameter != null ? getApiInstructionsParameter.hashCode() : 0);
        result = 31 * result + (getApiInstructionsValue != null ? getApiInstructionsValue.hashCode() : 0);
        result = 31 * result + (getApiAvoidParameter != null ? getApiAvoidParameter.hashCode() : 0);
        result = 31 * result + (getApiAvoidHighwaysValue != null ? getApiAvoidHighwaysValue.hashCode() : 0);
        result = 31 * result + (getApiAvoidFerriesValue != null ? getApiAvoidFerriesValue.hashCode() : 0);
        result = 31 * result + (getApiAvoidTollwaysValue != null ? getApiAvoidTollwaysValue.hashCode() : 0);
        result = 31 * result + (getApiShortestFastestParameter != null ? getApiShortestFastestParameter.hashCode() : 0);
        result = 31 * result + (getApiShortestValue != null ? getApiShortestValue.hashCode() : 0);
        result = 31 * result + (getApiFastestValue != null ? getApiFastestValue.hashCode() : 0);
        result = 31 * result + (infoPage != null ? infoPage.hashCode() : 0);
        result = 31 * result + (suggestionSettings != null ? suggestionSettings.hashCode() : 0);
        result = 31 * result + (hafasAPI != null ? hafasAPI.hashCode() : 0);
        // Arrays.hashCode hashes the Category elements in order, which matches the element-wise
        // Arrays.equals above.
        result = 31 * result + (searchCategories != null ? Arrays.hashCode(searchCategories) : 0);
        result = 31 * result + (searchOverrideSearchWords != null ? searchOverrideSearchWords.hashCode() : 0);
        result = 31 * result + (appSettings != null ? appSettings.hashCode() : 0);
        result = 31 * result + (ojojSettings != null ? ojojSettings.hashCode() : 0);
        result = 31 * result + (partnerAdsSettings != null ? partnerAdsSettings.hashCode() : 0);
        result = 31 * result + (keyWordToUrlSettings != null ? keyWordToUrlSettings.hashCode() : 0);
        result = 31 * result + (mobileBackendSettings != null ? mobileBackendSettings.hashCode() : 0);
        result = 31 * result + (mobileAdSettings != null ? mobileAdSettings.hashCode() : 0);
        result = 31 * result + (detailPageLinkSettings != null ? detailPageLinkSettings.hashCode() : 0);
        // The result is added unguarded here, so hashCodeOf itself has to give a value for a null
        // field.
        result = 31 * result + ObjectUtil.hashCodeOf(altetraBannerSettings);
        return result;
    }

    /**
     * Setters check nothing; null is stored as given and is then treated by equals and hashCode as
     * an absent value.
     */
    public void setAppFeatures(final AppFeatures appFeatures)
    {
        this.appFeatures = appFeatures;
    }

    public void setAppPhoneNbrPrefix(final String appPhoneNbrPrefix)
    {
        this.appPhoneNbrPrefix = appPhoneNbrPrefix;
    }

    public void setAppSettings(final AppSettings appSettings)
    {
        this.appSettings = appSettings;
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes to that array by the caller
     * change this object.
     */
    @JsonProperty("CATEGORIES")
    public void setCategories(final Category[] searchCategories)
    {
        this.searchCategories = searchCategories;
    }

    public void setAltetraBannerSettings(final AltetraBannerSettings altetraBannerSettings)
    {
        this.altetraBannerSettings = altetraBannerSettings;
    }

    public void setDetailPageLinkSettings(final DetailPageLinkSettings detailPageLinkSettings)
    {
        this.detailPageLinkSettings = detailPageLinkSettings;
    }

    /**
     * The setter name gives Jackson the same "getApiAvoidFerriesValue" key as the getter, so
     * reading and writing use one property.
     */
    public void setGetApiAvoidFerriesValue(final String getApiAvoidFerriesValue)
    {
        this.getApiAvoidFerriesValue = getApiAvoidFerriesValue;
    }

    public void setGetApiAvoidHighwaysValue(final String getApiAvoidHighwaysValue)
    {
        this.getApiAvoidHighwaysValue = getApiAvoidHighwaysValue;
    }

    public void setGetApiAvoidParameter(final String getApiAvoidParameter)
    {
        this.getApiAvoidParameter = getApiAvoidParameter;
    }

    public void setGetApiAvoidTollwaysValue(final String getApiAvoidTollwaysValue)
    {
        this.getApiAvoidTollwaysValue = getApiAvoidTollwaysValue;
    }

    public void setGetApiContentTypeParameter(final String getApiContentTypeParameter)
    {
        this.getApiContentTypeParameter = getApiContentTypeParameter;
    }

    public void setGetApiContentTypeValue(final String getApiContentTypeValue)
    {
        this.getApiContentTypeValue = getApiContentTypeValue;
    }

    public void setGetApiFastestValue(final String getApiFastestValue)
    {
        this.getApiFastestValue = getApiFastestValue;
    }

    public void setGetApiGeometryParameter(final String getApiGeometryParameter)
    {
        this.getApiGeometryParameter = getApiGeometryParameter;
    }

    public void setGetApiGeometryResolutionParameter(final String getApiGeometryResolutionParameter)
    {
        this.getApiGeometryResolutionParameter = getApiGeometryResolutionParameter;
    }

    public void setGetApiGeometryResolutionValue(final String getApiGeometryResolutionValue)
    {
        this.getApiGeometryResolutionValue = getApiGeometryResolutionValue;
    }

    public void setGetApiGeometryValue(final String getApiGeometryValue)
    {
        this.getApiGeometryValue = getApiGeometryValue;
    }

    public void setGetApiInstructionsParameter(final String getApiInstructionsParameter)
    {
        this.getApiInstructionsParameter = getApiInstructionsParameter;
    }

    public void setGetApiInstructionsValue(final String getApiInstructionsValue)
    {
        this.getApiInstructionsValue = getApiInstructionsValue;
    }

    public void setGetApiLanguageParameter(final String getApiLanguageParameter)
    {
        this.getApiLanguageParameter = getApiLanguageParameter;
    }

    public void setGetApiLanguageValue(final String getApiLanguageValue)
    {
        this.getApiLanguageValue = getApiLanguageValue;
    }

    public void setGetApiShortestFastestParameter(final String getApiShortestFastestParameter)
    {
        this.getApiShortestFastestParameter = getApiShortestFastestParameter;
    }

    public void setGetApiShortestValue(final String getApiShortestValue)
    {
        this.getApiShortestValue = getApiShortestValue;
    }

    public void setGetApiWaypointsParameter(final String getApiWaypointsParameter)
    {
        this.getApiWaypointsParameter = getApiWaypointsParameter;
    }

    public void setHafasAPI(final HafasAPI hafasAPI)
    {
        this.hafasAPI = hafasAPI;
    }

    public void setInfoPage(final InfoPageSettings infoPage)
    {
        this.infoPage = infoPage;
    }

    public void setKeyWordToUrlSettings(final KeyWordToUrlSettings keyWordToUrlSettings)
    {
        this.keyWordToUrlSettings = keyWordToUrlSettings;
    }

    public void setMobileAdSettings(final MobileAdSettings mobileAdSettings)
    {
        this.mobileAdSettings = mobileAdSettings;
    }

    public void setMobileBackendSettings(final MobileBackendSettings mobileBackendSettings)
    {
        this.mobileBackendSettings = mobileBackendSettings;
    }

    public void setOjojSettings(final OjojSettings ojojSettings)
    {
        this.ojojSettings = ojojSettings;
    }

    /**
     * Jackson derives the key "partnerAPiCompanySearchMobileBasic" from this setter name, while
     * the getter yields "partnerApiCompanySearchMobileBasic". Gson uses the field's annotation. Renaming
     * either accessor changes which JSON key Jackson reads.
     */
    public void setPartnerAPiCompanySearchMobileBasic(final PartnerApiSearchMobileBasicSettings partnerApiCompanySearchMobileBasic)
    {
        this.partnerApiCompanySearchMobileBasic = partnerApiCompanySearchMobileBasic;
    }

    /**
     * Like the company setter, this one is named with "APi", so Jackson reads the key
     * "partnerAPiPersonSearchMobileBasic". That is the key Gson reads, while the getter writes
     * "partnerApi…".
     */
    public void setPartnerAPiPersonSearchMobileBasic(final PartnerApiSearchMobileBasicSettings partnerApiPersonSearchMobileBasic)
    {
        this.partnerApiPersonSearchMobileBasic = partnerApiPersonSearchMobileBasic;
    }

    public void setPartnerAdsSettings(final PartnerAdsSettings partnerAdsSettings)
    {
        this.partnerAdsSettings = partnerAdsSettings;
    }

    /**
     * Matches the annotated getter so that Jackson reads and writes the same upper-case key.
     */
    @JsonProperty("SEARCH_OVERRIDE_SEARCHWORDS")
    public void setSearchOverrideSearchWords(final List<String> searchOverrideSearchWords)
    {
        // The list is kept by reference, so the caller's later edits to it change equality and the
        // hash.
        this.searchOverrideSearchWords = searchOverrideSearchWords;
    }

    public void setSuggestionSettings(final SuggestionSettings suggestionSettings)
    {
        this.suggestionSettings = suggestionSettings;
    }

    public void setTnsLogging(final TNSLogging tnsLogging)
    {
        this.tnsLogging = tnsLogging;
    }

    /**
     * Needed on the setter as well; without it Jackson would read "ximobileFull" and leave this
     * field null.
     */
    @JsonProperty("XIMobileFull")
    public void setXIMobileFull(final XIMobileFull XIMobileFull)
    {
        // The parameter shadows the field because both have the same name, so "this." is required;
        // without it the line would assign the parameter to itself.
        this.XIMobileFull = XIMobileFull;
    }
}
