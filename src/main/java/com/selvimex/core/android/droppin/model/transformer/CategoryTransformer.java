/*
 * Converts category entities from the REST model into CategoryUI objects, handing each category's
 * company list to CompanyTransformer together with one shared timestamp and the category code. A
 * later call, calculateUserDistance, walks the same CategoryUI list and asks CompanyTransformer to
 * fill in distance data once a user location is known.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.rest.selvimex.CategoriesEntity;
import com.selvimex.core.android.droppin.model.ui.CategoryUI;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CategoryTransformer {
    public final static String TAG = "com.selvimex.core.android.droppin.model.transformer.CategoryTransformer";

    /**
     * Package-private so CategoryTransformer_MembersInjector can assign it directly.
     */
    CompanyTransformer mCompanyTransformer;

    public CategoryTransformer(CompanyTransformer companyTransformer) {
        mCompanyTransformer = companyTransformer;
    }

    public List<CategoryUI> transform(List<CategoriesEntity> categoriesList) {
        // Null or empty input yields a new empty list rather than null.
        if (categoriesList == null || categoriesList.isEmpty())
            return new ArrayList<>();

        // Taken once, so every company in every category is judged open or closed against the same
        // instant.
        long currentTimeMs = Calendar.getInstance().getTimeInMillis();
        List<CategoryUI> categories = new ArrayList<>(categoriesList.size());
        for (CategoriesEntity categoryEntity: categoriesList) {
            CategoryUI category = new CategoryUI();
            category.setHits(categoryEntity.getHits());
            setupCategoryName(category, categoryEntity);
            category.setCode(categoryEntity.getCode());
            List<CompanyUI> companies = mCompanyTransformer.transform(categoryEntity.getCompanies(), currentTimeMs, categoryEntity.getCode());
            category.setCompanies(companies);
            categories.add(category);
        }
        return categories;
    }

    private void setupCategoryName(CategoryUI category, CategoriesEntity categoryEntity) {
        String categoryUIName = categoryEntity.getName();
        // A null or empty name is skipped, leaving whatever name CategoryUI holds by default.
        if(StringUtils.isEmpty(categoryUIName)) {
            return;
        }
        category.setName(categoryUIName);
    }

    /**
     * Must run after transform, since it reads the companies attached there; a null or empty
     * category list returns without work.
     */
    public void calculateUserDistance(List<CategoryUI> categories, GeoPoint location){
        if(CollectionUtil.isEmpty(categories)) {
            return;
        }

        for(CategoryUI category : categories) {
            List<CompanyUI> companyUIs = category.getCompanies();
            mCompanyTransformer.generateUserDistanceRelatedData(companyUIs, location);
        }
    }
}
