/*
 * Mutable category model with five strings and an array of subcategories, filled by setters and
 * read by getters. equals walks the five strings null-safely in declaration order, then compares
 * the subcategory arrays element by element. hashCode folds the same six fields, so equal
 * categories hash alike.
 */
package com.selvimex.core.android.settings.model;

import java.util.Arrays;

/**
 * Category model object.
 */
public final class Category {

    private String code;
    private String iconname;
    private String keyword;
    private String labelreference;
    private String name;
    private Subcategory[] subcategories;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class is final, so this exact-class match behaves like instanceof; null was already
        // rejected just above.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Category other = (Category) obj;

        // A null own value matches only a null in the other category, and otherwise String.equals
        // decides. The same shape repeats for each string field.
        if (null == code) {
            if (other.code != null) {
                return false;
            }
        } else if (!code.equals(other.code)) {
            return false;
        }

        if (null == iconname) {
            if (other.iconname != null) {
                return false;
            }
        } else if (!iconname.equals(other.iconname)) {
            return false;
        }

        if (null == keyword) {
            if (other.keyword != null) {
                return false;
            }
        } else if (!keyword.equals(other.keyword)) {
            return false;
        }

        if (null == labelreference) {
            if (other.labelreference != null) {
                return false;
            }
        } else if (!labelreference.equals(other.labelreference)) {
            return false;
        }

        if (null == name) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }

        // Arrays.equals treats two null arrays as equal but a null and an empty array as
        // different, and compares elements in order with Subcategory.equals.
        if (!Arrays.equals(subcategories, other.subcategories)) {
            return false;
        }

        return true;
    }

    public String getCode() {
        return code;
    }

    public String getIconname() {
        return iconname;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLabelreference() {
        return labelreference;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself, so edits made through it change this category's equality
     * and hash.
     */
    public Subcategory[] getSubcategories() {
        return subcategories;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starting at 1 gives even an all-null category a nonzero hash. Five null strings give
        // 31^5 = 28629151, and a null subcategory array (Arrays.hashCode gives 0) makes 887503681.
        // An empty array adds 1 instead, giving 887503682.
        int result = 1;

        result = prime * result + ((code == null) ? 0 : code.hashCode());
        result = prime * result + ((iconname == null) ? 0 : iconname.hashCode());
        result = prime * result + ((keyword == null) ? 0 : keyword.hashCode());
        result = prime * result + ((labelreference == null) ? 0 : labelreference.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + Arrays.hashCode(subcategories);

        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLabelreference(String labelreference) {
        this.labelreference = labelreference;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubcategories(Subcategory[] subcategories) {
        this.subcategories = subcategories;
    }

}
