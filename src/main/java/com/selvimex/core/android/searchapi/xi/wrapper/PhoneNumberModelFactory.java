package com.selvimex.core.android.searchapi.xi.wrapper;

import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This factory is responsible for extracting all phone numbers from a Feature
 * @see com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature
 */
public class PhoneNumberModelFactory {

    /**
     * Returns ALL phone numbers from supplied feature
     * @param feature
     */
    public static Collection<PhoneNumber> getAllPhoneNumbersFromFeature(final Feature feature){
        final List<PhoneNumber> result = new ArrayList<>();

        // A null feature or a null number array returns an empty, modifiable list, never null.
        if (feature != null && feature.getPhoneNumbers() != null){
            for (com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber apiFeature:
                 feature.getPhoneNumbers()){
                // Numbers are converted in their original order, including entries whose number is
                // null.
                result.add(new PhoneNumber(
                    apiFeature.getPhoneNumber(),
                    apiFeature.getType()));
            }
        }

        return result;
    }

}
