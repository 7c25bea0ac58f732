/*
 * Converts tracking events into the string maps sent as pixel form fields. Every map starts from
 * buildBaseParams, which adds the definition id, the prefix and, when known, the location. The
 * lead, search and session builders add their own keys. Each public method finishes with
 * removeNullValues, because Retrofit rejects null values in a field map. The strings held in the
 * key fields are the field names the server receives.
 */
package tracking.network;

import android.location.Location;

import com.selvimex.mobile.logging.iglesias.internal.model.CompanyLeadEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.CompanySearchEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.Customer;
import com.selvimex.mobile.logging.iglesias.internal.model.CustomerJsonFormatter;
import com.selvimex.mobile.logging.iglesias.internal.model.IglesiasEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.NewSessionEvent;

import tracking.model.CompanyProfileMeta;
import tracking.model.CompanySearchMeta;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PixelParamsBuilder {

    /**
     * The keys are package-private instance fields; changing one renames that form field in every
     * request that uses it.
     */
    String definitionId = "definitionid";
    String lat = "lat";
    String lon = "lon";
    String accuracy = "accuracy";
    String geoSource = "geoSource";
    String prefix = "prefix";

    // companysearch and companylead params
    String sdCategory = "sd_category";
    String sdRelevance = "sd_relevance";
    String sdExactWord = "sd_exactword";
    String sdWord = "sd_word";
    String sdGeo = "sd_geo";
    String sdGpsLocation = "sd_gps_location";
    String sdBoughtDistrictSearch = "sd_bought_district_search";
    String sdProduct = "sd_product";
    String sdPage = "sd_page";
    String sdAdvert = "sd_advert";
    String sdHits = "sd_hits";
    String sdCustomers = "sd_customers";
    String sdDistrictCode = "sd_district_code";

    String cdId = "cd_id";
    String cdAdvert = "cd_advert";
    String cdOrder = "cd_order";
    String cdRelevancePoints = "cd_relevance_points";
    String cdType = "cd_type";

    // company_lead
    String nameKey = "name";

    // session
    String referringDomain = "referringdomain";
    String deviceType = "devicetype";
    String channel = "channel";
    String campaign = "campaign";

    private CustomerJsonFormatter customerFormatter;

    public PixelParamsBuilder(CustomerJsonFormatter customerFormatter) {
        this.customerFormatter = customerFormatter;
    }

    /**
     * Lead fields are the base keys, then the company keys, then the search keys, with
     * sd_exactword left out and the full search set included.
     */
    private Map<String,String> buildLeadParams(IglesiasEvent event,
                                               CompanyProfileMeta companyProfileMeta,
                                               CompanySearchMeta companySearchMeta) {
        Map<String,String> params = buildBaseParams(event);
        Map<String,String> companyProfileMetaParams = buildCompanyMetaParams(companyProfileMeta);
        params.putAll(companyProfileMetaParams);

        boolean isExactWordIncluded = false;
        boolean isFullSearchMeta = true;
        Map<String,String> companySearchMetaParams =
                buildSearchMetaParams(companySearchMeta,
                        isExactWordIncluded,
                        isFullSearchMeta,
                        event.getLocation());
        // A lead without search meta gets no sd_ keys at all, because buildSearchMetaParams
        // returns null for it.
        if(companySearchMetaParams != null){
            params.putAll(companySearchMetaParams);
        }
        return params;
    }

    /**
     * companyProfileMeta must not be null, since its getters are called directly. Null getter
     * results stay in the map until removeNullValues drops them.
     */
    private Map<String,String> buildCompanyMetaParams(CompanyProfileMeta companyProfileMeta) {
        Map<String,String> params = new ArrayMap<>();

        params.put(cdId, companyProfileMeta.getId());
        params.put(cdAdvert, companyProfileMeta.getAdvert());

        Long order = companyProfileMeta.getOrder();
        // A missing order leaves cd_order out, while an order of 3 is sent as "3".
        if(order != null) {
            params.put(cdOrder, String.valueOf(order));
        }
        params.put(cdRelevancePoints, companyProfileMeta.getRelevancePoints());
        params.put(cdType, CompanyProfileMeta.getMetaType());
        return params;
    }

    /**
     * Returns null for null meta. Otherwise it always adds category, relevance, word and geo, adds
     * sd_exactword only when isExactWordIncluded, and adds the rest only when isFullSearchMeta.
     */
    private Map<String,String> buildSearchMetaParams(CompanySearchMeta companySearchMeta,
                                                            boolean isExactWordIncluded,
                                                            boolean isFullSearchMeta,
                                                            Location location) {
        if (companySearchMeta != null) {
            Map<String, String> params = new ArrayMap<>();
            params.put(sdCategory, companySearchMeta.getCategory());
            params.put(sdRelevance, companySearchMeta.getRelevance());

            if (isExactWordIncluded) {
                params.put(sdExactWord, companySearchMeta.getExactWord());
            }
            params.put(sdWord, companySearchMeta.getWord());
            params.put(sdGeo, companySearchMeta.getGeo());

            if(isFullSearchMeta) {
                // sd_gps_location depends on the event's location, not on the meta, so without a
                // location fix the field is left out even when the meta holds a value.
                if (location != null) {
                    params.put(sdGpsLocation, companySearchMeta.getGpsLocation());
                }
                params.put(sdBoughtDistrictSearch, companySearchMeta.getBoughtDistrictSearch());
                params.put(sdProduct, companySearchMeta.getProduct());
                params.put(sdPage, companySearchMeta.getPage());
                params.put(sdAdvert, companySearchMeta.getAdvert());

                params.put(sdHits, companySearchMeta.getHits());
                params.put(sdDistrictCode, companySearchMeta.getDistrictCode());
            }
            return params;
        }
        return null;
    }

    private Map<String,String> buildBaseParams(IglesiasEvent event) {
        Map<String,String> params = new ArrayMap<>();
        // definitionId and prefix are dereferenced unconditionally, so every event must supply
        // both.
        params.put(definitionId, event.getDefinitionId().toString());

        Location l = event.getLocation();
        // A location adds four keys together: lat, lon, accuracy and geoSource. With no location,
        // none of them are sent.
        if(l != null) {
            params.put(lat, String.valueOf(l.getLatitude()));
            params.put(lon, String.valueOf(l.getLongitude()));
            params.put(accuracy, String.valueOf(l.getAccuracy()));
            params.put(geoSource, IglesiasEvent.getGeoSource());
        }
        params.put(prefix, event.getPrefix().toString());

        return params;
    }

    private <K,V> void removeNullValues(Map<K,V> map){
        // Removal goes through the iterator, which avoids a ConcurrentModificationException while
        // walking the entry set.
        Iterator<Map.Entry<K, V>> i = map.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<K, V> e = i.next();
            if (e.getValue() == null) {
                i.remove();
            }
        }
    }

    public Map<String,String> toLeadParams(CompanyLeadEvent event) {
        CompanyProfileMeta cpm = event.getCompanyProfileMeta();
        CompanySearchMeta csm = event.getCompanySearchMeta();
        Map<String,String> params = buildLeadParams(event, cpm, csm);
        // The name is added before null removal, so a lead with no name simply omits the name
        // field.
        params.put(nameKey, event.getName());
        removeNullValues(params);
        return params;
    }

    public Map<String,String> toSearchParams(CompanySearchEvent event, boolean isFullSearchMeta) {
        Map<String,String> params = new ArrayMap<>();

        Map<String, String> baseParams = buildBaseParams(event);
        params.putAll(baseParams);

        // Unlike leads, searches include sd_exactword.
        boolean isExactWordIncluded = true;

        Map<String, String> companySearchParams = buildSearchMetaParams(
                event.getCompanySearchMeta(),
                isExactWordIncluded,
                isFullSearchMeta,
                event.getLocation());

        if (companySearchParams != null) {
            params.putAll(companySearchParams);

            // sd_customers is sent only with the full field set and only when search meta exists;
            // CustomerJsonFormatter formats the customer list.
            if (isFullSearchMeta) {
                List<Customer> customers = event.getSdCustomers();
                String customersJson = customerFormatter.getFormatted(customers);
                params.put(sdCustomers, customersJson);
            }
        }
        removeNullValues(params);
        return params;
    }

    public Map<String,String> toNewSessionParams(NewSessionEvent event) {
        Map<String,String> params = buildBaseParams(event);
        params.put(referringDomain, event.getReferringDomain());
        // deviceType and channel must be non-null here; referringDomain and campaign may be null
        // and are then dropped.
        params.put(deviceType, event.getDeviceType().toString());
        params.put(channel, event.getChannel().toString());
        params.put(campaign, event.getCampaign());
        removeNullValues(params);
        return params;
    }

    public Map<String, String> toSessionParamsWithoutDefinition(NewSessionEvent event) {
        Map<String,String> params = toNewSessionParams(event);
        // Holds the same fields as the new-session event minus definitionid; PixelClient posts
        // this map to the session endpoint.
        params.remove(definitionId);
        removeNullValues(params);
        return params;
    }
}
