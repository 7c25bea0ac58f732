/*
 * Converts a ProdAd from the search response into an ORMLite row in table "product_ad" that is
 * tied to both a CoreSearchResult and a Company. The static wrap method performs the conversion:
 * it rejects ads without a name or url, copies the description and stock flag, picks prices by
 * their type and takes the first usable "small" image. wrap does not fill the two foreign links,
 * and both columns are declared canBeNull = false, so setSearchResult and setCompany have to be
 * called before the row is stored. Jackson skips both links because of @JsonIgnore.
 */
package com.selvimex.core.android.searchapi.generic.model.company;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.ProdAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.prodad.Price;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Image;
import com.selvimex.core.android.util.StringUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Models an e-business product add linked to a company record
 */
@DatabaseTable(tableName = "product_ad")
public class ProductAd implements EbusinessAd {

	public static final String SEARCH_RESULT_ID = "core_search_result_id";
	public static final String COMPANY_ID = "company_id";
	public static final String ID_FIELD_NAME = "product_ad_id";

	private static final String TAG = "CORE_PRODUCT_AD";
	/**
	 * Key of the image variant whose link wrap copies into imageUrl.
	 */
	private static final String PROD_AD_IMAGE_KEY = "small";

	/**
	 * Assigned by ORMLite on insert; it stays 0 on an object returned by wrap until it is saved.
	 */
	@DatabaseField(generatedId = true, columnName = ID_FIELD_NAME)
	private long id;

	@DatabaseField(canBeNull = false, foreign = true, columnName = SEARCH_RESULT_ID)
	@JsonIgnore
	private CoreSearchResult searchResult;

	@DatabaseField(canBeNull = false, foreign = true, columnName = COMPANY_ID)
	@JsonIgnore
	private Company company;

	@DatabaseField(canBeNull = false)
	private String name;

	@DatabaseField(canBeNull = false)
	private String url;

	@DatabaseField
	private String description;

	@DatabaseField
	private String imageUrl;

	@DatabaseField
	private boolean inStock;

	@DatabaseField
	private String ordinaryPrice;

	@DatabaseField
	private String discountedPrice;

	@DatabaseField
	private String withShippingPrice;

	/**
	 * The name is checked before the url, so an ad missing both fails with the name message; an ad
	 * that fails either check yields no ProductAd.
	 */
	public static ProductAd wrap(ProdAd prodAd) throws MissingAPIPropertyException {
		ProductAd result = new ProductAd();
		String name = prodAd.getName();
		if (StringUtil.isEmpty(name)) {
			throw new MissingAPIPropertyException("no name in product ad. Will ignore ad.");
		}
		result.setName(name);
		String url = prodAd.getUrl();
		if (StringUtil.isEmpty(url)) {
			throw new MissingAPIPropertyException("no url in product ad. Will ignore ad");
		}

		result.setUrl(url);

		result.setDescription(prodAd.getDescription());
		result.setInStock(prodAd.isProdAdReady());

		// Price types are matched without regard to case; unknown types are skipped, and a
		// repeated type overwrites the earlier value. For example, units 199 of type "ORDINARY"
		// gives ordinaryPrice "199".
		List<Price> prices = prodAd.getPrices();
		if (prices != null) {
			for (Price price : prices) {
				String priceType = price.getType();
				long units = price.getUnits();

				if (StringUtil.isEqualIgnoreCase("ordinary", priceType)) {

					result.setOrdinaryPrice(String.valueOf(units));
				} else if (StringUtil.isEqualIgnoreCase("discounted", priceType)) {
					result.setDiscountedPrice(String.valueOf(units));
				} else if (StringUtil.isEqualIgnoreCase("with_shipping", priceType)) {
					result.setWithShippingPrice(String.valueOf(units));
				}
			}
		}

		// The loop stops at the first "small" image with a non-empty link, and a "small" image
		// with an empty link lets the search continue. Each image with another key logs a warning,
		// so "small" in third place logs two warnings first.
		List<Image> images = prodAd.getImages();
		if (images != null) {
			for (Image image : images) {
				String fold = image.getKey();
				if (StringUtil.isEqualIgnoreCase(PROD_AD_IMAGE_KEY, fold)) {
					String imageLink = image.getImage();
					if (StringUtils.isNotEmpty(imageLink)) {
						result.setImageUrl(imageLink);
						break;
					}
				} else {
					CoreLog.warn(TAG, "Prod Ad has no image with key: %s", PROD_AD_IMAGE_KEY);
				}
			}
		}

		return result;
	}

	public String getDescription() {
		return description;
	}

	public String getDiscountedPrice() {
		return discountedPrice;
	}

	public long getId() {
		return id;
	}

	@Override
	public String getImageFullUrl() {
		return imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getOrdinaryPrice() {
		return ordinaryPrice;
	}

	public String getTitle() {
		return getName();
	}

	@Override
	public String getUrl() {
		return url;
	}

	public String getWithShippingPrice() {
		return withShippingPrice;
	}

	public boolean isInStock() {
		return inStock;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscountedPrice(String discountedPrice) {
		this.discountedPrice = discountedPrice;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInStock(boolean inStock) {
		this.inStock = inStock;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrdinaryPrice(String ordinaryPrice) {
		this.ordinaryPrice = ordinaryPrice;
	}

	public void setSearchResult(CoreSearchResult searchResult) {
		this.searchResult = searchResult;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWithShippingPrice(String withShippingPrice) {
		this.withShippingPrice = withShippingPrice;
	}

}
