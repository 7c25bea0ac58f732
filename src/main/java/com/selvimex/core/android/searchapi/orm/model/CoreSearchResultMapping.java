/*
 * Join row linking one CoreSearchResult to one CoreSearchResultEntity through two indexed foreign
 * columns, so a result can have many entities and an entity can appear on many results; nothing
 * here stops the same pair being stored twice.
 */
package com.selvimex.core.android.searchapi.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Mapping between core search and other orm.model of the object table type.
 */
@DatabaseTable(tableName = "core_search_result_mapping")
public class CoreSearchResultMapping {

    public static final String ID_FIELD_NAME = "id";

    public static final String CORE_SEARCH_RESULT_FIELD_NAME = "search_result_id";

    public static final String ENTITY_FIELD_NAME = "entity_id";

    @SuppressWarnings("unused")
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    /**
     * The enclosing core search result this entity is on
     */
    @DatabaseField(columnName = CORE_SEARCH_RESULT_FIELD_NAME, foreign = true, index = true)
    private CoreSearchResult searchResult;

    @DatabaseField(columnName = ENTITY_FIELD_NAME, foreign = true, index = true)
    private CoreSearchResultEntity entity;

    /**
     * Used by ORMLite to build rows when reading; a row made this way has both links null until
     * the setters run.
     */
    public CoreSearchResultMapping() {
    }

    public CoreSearchResultEntity getEntity() {
        return entity;
    }

    public long getId() {
        return id;
    }

    public CoreSearchResult getSearchResult() {
        return searchResult;
    }

    public void setEntity(CoreSearchResultEntity entity) {
        this.entity = entity;
    }

    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Only the referenced objects' ids are written to the columns, so each should already be
     * inserted, or its column holds 0.
     */
    public CoreSearchResultMapping(CoreSearchResult searchResult, CoreSearchResultEntity entity) {
        this.entity = entity;
        this.searchResult = searchResult;
    }
}
