/*
 * Traffic sources a session can be attributed to. toString returns the lowercase label, so SEM
 * prints as "sem". IglesiasSessionTracker hands the chosen value to the new-session event.
 */
package tracking.model;

public enum TrafficSource {

    DIRECT("direct"),
    SEO("seo"),
    SOCIAL("social"),
    EMAIL("email"),
    SEM("sem"),
    PARTNER("partner"),
    AFFILIATE("affiliate"),
    DISPLAY("display"),
    OTHER("other");

    private String value;
    private TrafficSource(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
