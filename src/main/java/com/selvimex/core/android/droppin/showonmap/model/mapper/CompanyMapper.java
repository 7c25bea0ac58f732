/*
 * Converts one category from a drop-pin response into a CompanyResultCollection. findCategory
 * finds the category entity by code. Each of its companies then goes through CompanyTransformer,
 * giving one CompanyUI for the lookup map and one CompanyResult for the map list, both keyed by
 * advert code. The category name becomes the collection label.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.rest.selvimex.CategoriesEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.CompaniesEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.showonmap.model.CompanyResultCollection;
import com.selvimex.core.android.droppin.showonmap.result.company.CompanyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyMapper {

	CompanyTransformer transformer;

	public CompanyMapper(CompanyTransformer transformer) {
		this.transformer = transformer;
	}

	/**
	 * Returns null if the response, the drop pin or the category list is missing or empty, or if
	 * no code matches. The loop does not stop at a match, so with duplicate codes the last match
	 * wins. categoryCode must be non-null whenever categories exist.
	 */
	private CategoriesEntity findCategory(DropPinResponse dropPinResponse, String categoryCode) {
		CategoriesEntity nakedCategory = null;
		if (dropPinResponse != null) {
			DropPinEntity dropPinEntity = dropPinResponse.getDropPin();
			if (dropPinEntity != null) {
				List<CategoriesEntity> categories = dropPinEntity.getCategories();
				if (categories != null && !categories.isEmpty()) {
					for (CategoriesEntity category : categories) {
						if (categoryCode.equals(category.getCode())) {
							nakedCategory = category;
						}
					}
				}
			}
		}
		return nakedCategory;
	}

	public CompanyResultCollection toCompanyResultCollection(DropPinResponse dropPinResponse, String categoryCode) {
		CategoriesEntity nakedCategory = findCategory(dropPinResponse, categoryCode);
		// This step requires the category to exist; if findCategory returns null, getCompanies
		// throws NullPointerException.
		List<CompaniesEntity> companies = nakedCategory.getCompanies();
		List<CompanyResult> companyResults = new ArrayList<>();
		Map<String, CompanyUI> companiesById = new HashMap<>();
		// Reads the clock once, so every company in this call is transformed against the same
		// timestamp.
		long now = System.currentTimeMillis();
		for (CompaniesEntity companyEntity : companies) {
			CompanyUI company = transformer.transform(companyEntity, now, categoryCode);
			String advertCode = companyEntity.getAdvertCode();
			// With duplicate advert codes, the map keeps only the last CompanyUI, while the result
			// list still gets an entry for each company.
			companiesById.put(advertCode, company);
			// Ycoord is passed as the latitude and Xcoord as the longitude.
			companyResults.add(new CompanyResult(advertCode, company.getYcoord(), company.getXcoord()));
		}
		return new CompanyResultCollection(companyResults, companiesById, nakedCategory.getName());
	}
}
