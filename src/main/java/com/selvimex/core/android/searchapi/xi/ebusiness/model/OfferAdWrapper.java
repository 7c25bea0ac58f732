/*
 * Converts an OfferAdResult into OfferAd objects, one per product, each carrying the result's
 * selvimexId. Every field is read by its own private helper that throws
 * MissingAPIPropertyException when the product or the value is absent; the public method catches
 * each of these separately, so a missing field is left unset while the other fields and the ad
 * itself are kept. Only a null result, a null selvimexId, or a null or empty product list aborts
 * the conversion.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class OfferAdWrapper {
  private static final String ORDINARY_PRICE_TAG = "ordinary";
  private static final String DISCOUNT_PRICE_TAG = "discounted";
  private static final String SMALL_IMAGE_TYPE_TAG = "small";

  /**
   * Takes the units of the first price whose type is exactly "discounted"; a null product, an
   * empty price list or no such entry throws. Units that are not a number make parseFloat throw
   * NumberFormatException, which the caller does not catch.
   */
  private static float getDiscountPriceFromProduct(Product product) throws MissingAPIPropertyException {
    if (product == null || product.getPrices().isEmpty()) {
      throw new MissingAPIPropertyException("OfferAd product is NULL");
    }

    String discountedPriceStr = null;
    for (Price price : product.getPrices()) {
      if (StringUtil.isEqual(DISCOUNT_PRICE_TAG, price.getType())) {
        discountedPriceStr = price.getUnits();
        break;
      }
    }
    if (StringUtil.isEmpty(discountedPriceStr)) {
      throw new MissingAPIPropertyException("OfferAd has no discounted price");
    }
    return Float.parseFloat(discountedPriceStr);
  }

  /**
   * Same lookup as the discounted price but for type "ordinary"; prices [ordinary 199, discounted
   * 149] give 199 here and 149 there.
   */
  private static float getOrdinaryPriceFromProduct(Product product) throws MissingAPIPropertyException {
    if (product == null || product.getPrices().isEmpty()) {
      throw new MissingAPIPropertyException("OfferAd product is NULL");
    }

    String ordinaryPriceStr = null;
    for (Price price : product.getPrices()) {
      if (StringUtil.isEqual(ORDINARY_PRICE_TAG, price.getType())) {
        ordinaryPriceStr = price.getUnits();
        break;
      }
    }
    if (StringUtil.isEmpty(ordinaryPriceStr)) {
      throw new MissingAPIPropertyException("OfferAd has no ordinary price");
    }
    return Float.parseFloat(ordinaryPriceStr);
  }

  /**
   * A null or empty otf id counts as missing, the same as a null product.
   */
  private static String getOtfIdFromProduct(Product product) throws MissingAPIPropertyException {
    if (product == null || StringUtil.isEmpty(product.getOtfId())) {
      throw new MissingAPIPropertyException("OfferAd product is NULL");
    }
    return product.getOtfId();
  }

  private static String getNameFromProduct(Product product) throws MissingAPIPropertyException {
    if (product == null || StringUtil.isEmpty(product.getName())) {
      throw new MissingAPIPropertyException("OfferAd product is NULL");
    }
    return product.getName();
  }

  private static String getImageUrlFromProduct(Product product) throws MissingAPIPropertyException {
    if (product == null) throw new MissingAPIPropertyException("OfferAd product is NULL");

    String imageUrl = null;
    // only the first image is considered
    Iterator<Image> iterator = product.getImages().iterator();
    if (iterator.hasNext()) {
      Image image = iterator.next();
      // The first image must have key "small" in any letter case; for images [large, small] no URL
      // is found and this throws.
      if (StringUtil.isEqualIgnoreCase(SMALL_IMAGE_TYPE_TAG, image.getKey())) {
        imageUrl = image.getUrl();
      }
    }
    if (StringUtil.isEmpty(imageUrl)) {
      throw new MissingAPIPropertyException("OfferAd has no link url");
    }
    return imageUrl;
  }

  private static String getLinkUrlFromProduct(Product product) throws MissingAPIPropertyException {
    if (product == null) throw new MissingAPIPropertyException("OfferAd product is NULL");

    String url = product.getUrl();
    if (StringUtil.isEmpty(url)) {
      throw new MissingAPIPropertyException("OfferAd has no link url");
    }
    return url;
  }


  /**
   * Throws XIInvalidSearchResultException on a null result or a null selvimexId, and
   * APINoHitsException on a null or empty product list.
   */
  public static Collection<OfferAd> getOfferAdsFromOfferAdResult(OfferAdResult offerAdResult) throws APINoHitsException, XIInvalidSearchResultException {
    if (offerAdResult == null) throw new XIInvalidSearchResultException("OfferAd result is NULL");

    String selvimexID = offerAdResult.getSelvimexId();

    if (selvimexID == null) {throw new XIInvalidSearchResultException("SelvimexID result is NULL");}

    List<OfferAd> offerAds = new ArrayList<OfferAd>();
    List<Product> products = offerAdResult.getProducts();

    // A null list and an empty list are treated alike and end in APINoHitsException.
    if (products != null && !products.isEmpty()) {

      for (Product product : products) {
        OfferAd offerAd = new OfferAd();
        offerAd.setSelvimexId(selvimexID);

        // Each helper has its own try so one missing value does not skip the rest; a failed field
        // keeps its default, null for strings and 0 for prices.
        try {
          offerAd.setName(getNameFromProduct(product));
        } catch (MissingAPIPropertyException e) {}

        try {
          offerAd.setOtfID(getOtfIdFromProduct(product));
        } catch (MissingAPIPropertyException e) {}

        try {
          offerAd.setLinkUrl(getLinkUrlFromProduct(product));
        } catch (MissingAPIPropertyException e) {}

        try {
          offerAd.setImageUrl(getImageUrlFromProduct(product));
        } catch (MissingAPIPropertyException e) {}

        try {
          offerAd.setOrdinaryPrice(getOrdinaryPriceFromProduct(product));
        } catch (MissingAPIPropertyException e) {}

        try {
          offerAd.setDiscountPrice(getDiscountPriceFromProduct(product));
        } catch (MissingAPIPropertyException e) {}

        // Added even when every helper failed, so the list can hold ads with only selvimexId set.
        offerAds.add(offerAd);

      }
    } else {
      throw new APINoHitsException("API returned empty offerADs list");
    }
    return offerAds;

  }
}
