/*
 * Normalizes raw search inputs into a CompanySearchMeta. Blank strings become null so they are
 * later dropped from the request, and the term list is reduced to exact-word and product flags. A
 * non-positive hit count becomes null, and unusable geo values are replaced by the fixed value M.
 */
package tracking.model;

import com.selvimex.mobile.logging.iglesias.internal.model.IglesiasEventFacotryUtil;

import java.util.List;

public class CompanySearchMetaFactory {

    private String exactWordFlag(List<SearchTerm> searchTerms) {
        boolean exactWord = false;
        // The flag is set if any term is an exact word; a null or empty list gives the false form.
        if (searchTerms != null && !searchTerms.isEmpty()) {
            for (SearchTerm st : searchTerms) {
                if (st.isExactWord()) {
                    exactWord = true;
                }
            }
        }
        return IglesiasEventFacotryUtil.getOneOrZero(exactWord);
    }

    private String productFlag(List<SearchTerm> searchTerms) {
        boolean product = false;
        if (searchTerms != null && !searchTerms.isEmpty()) {
            for (SearchTerm st : searchTerms) {
                if (st.isProduct()) {
                    product = true;
                }
            }
        }
        return IglesiasEventFacotryUtil.getOneOrZero(product);
    }

    private String sanitizeGeo(String geo) {
        // Blank or semicolon-containing geo values become "M": "Oslo;Bergen" yields "M", while
        // "Oslo" passes through unchanged.
        return (isBlank(geo) || geo.indexOf(';') != -1) ? "M" : geo;
    }

    private boolean isBlank(String value) {
        // Only null and the empty string count as blank; a value made of spaces is kept as it is.
        return value == null || "".equals(value);
    }

    private String nullIfBlank(String value) {
        return isBlank(value) ? null : value;
    }

    public CompanySearchMeta buildSearchMeta(String category, String relevance, String keyword,
                                                    String advert, String page, List<SearchTerm> searchTerms,
                                                    long hits, String geo) {
        String category2 = nullIfBlank(category);
        String relevance2 = nullIfBlank(relevance);
        String keyword2 = nullIfBlank(keyword);
        String advert2 = nullIfBlank(advert);
        String page2 = nullIfBlank(page);
        String exactword2 = exactWordFlag(searchTerms);
        String product2 = productFlag(searchTerms);
        // A count of 0 or less becomes null, so 0 leaves sd_hits out of the request, while 25 is
        // sent as "25".
        String hits2 = hits > 0 ? Long.toString(hits) : null;
        String geo2 = sanitizeGeo(geo);

        return new CompanySearchMeta(
            category2,
            relevance2,
            keyword2,
            advert2,
            page2,
            exactword2,
            null,
            null,
            product2,
            hits2,
            geo2
        );
    }
}
