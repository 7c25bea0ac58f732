/*
 * Immutable description of one search term. CompanySearchMetaFactory reads only its exactWord and
 * product flags, combining them across all terms of a search.
 */
package tracking.model;

public class SearchTerm {

    private String word;
    private boolean exactWord;
    private boolean product;
    private long relevance;
    private String geo;

    public SearchTerm(String word, boolean exactWord, boolean product, long relevance, String geo) {
        this.word = word;
        this.exactWord = exactWord;
        this.product = product;
        this.relevance = relevance;
        this.geo = geo;
    }

    public String getWord() {
        return word;
    }

    public long getRelevance() {
        return relevance;
    }

    public String getGeo() {
        return geo;
    }

    public boolean isProduct() {
        return product;
    }

    public boolean isExactWord() {
        return exactWord;
    }
}
