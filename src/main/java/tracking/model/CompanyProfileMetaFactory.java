/*
 * Creates CompanyProfileMeta objects, turning the boolean advert flag into the string that
 * IglesiasEventFacotryUtil.getOneOrZero produces.
 */
package tracking.model;

import com.selvimex.mobile.logging.iglesias.internal.model.IglesiasEventFacotryUtil;

public class CompanyProfileMetaFactory {

    public CompanyProfileMeta create(String id, boolean advert, Long order, String relevancePoints) {
        return new CompanyProfileMeta(id, IglesiasEventFacotryUtil.getOneOrZero(advert), order, relevancePoints);
    }
}
