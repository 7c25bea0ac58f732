/*
 * Pairs one keyword with one URL string as a mutable bean, and compares instances by both values.
 */
package com.selvimex.core.android.settings.model;

public class KeyWordToUrlMap {

    private String keyWord;
    private String keywordUrl;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Matching KeyWordToUrlMap.class exactly means a subclass instance never equals a plain
        // one. This matters because KeyWordToUrlSettings compares arrays of these entries through
        // this method.
        if (KeyWordToUrlMap.class != obj.getClass()) {
            return false;
        }
        final KeyWordToUrlMap other = (KeyWordToUrlMap) obj;
        if (keyWord == null) {
            if (other.keyWord != null) {
                return false;
            }
        } else if (!keyWord.equals(other.keyWord)) {
            return false;
        }
        if (keywordUrl == null) {
            if (other.keywordUrl != null) {
                return false;
            }
        } else if (!keywordUrl.equals(other.keywordUrl)) {
            return false;
        }
        return true;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getKeywordUrl() {
        return keywordUrl;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Two null strings give 31 × 31 = 961. The keyword's hash is multiplied by 31 one more
        // time than the URL's, so the two fields do not play interchangeable roles in the result.
        result = prime * result + (keyWord == null ? 0 : keyWord.hashCode());
        result = prime * result + (keywordUrl == null ? 0 : keywordUrl.hashCode());
        return result;
    }

    public void setKeyWord(final String keyWord) {
        this.keyWord = keyWord;
    }

    public void setKeywordUrl(final String keywordUrl) {
        this.keywordUrl = keywordUrl;
    }

}
