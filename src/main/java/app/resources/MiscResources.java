/*
 * Holds five int identifiers, consecutive from 2131755008 to 2131755012, inlined at compile time
 * into any class that reads them.
 */
package app.resources;

public final class MiscResources {
    public static final int selvimex = 2131755008;

    public static final int selvimex_light = 2131755009;

    public static final int selvimex_netto_bold = 2131755010;

    public static final int ormlite_config = 2131755011;

    public static final int ormlite_mb_infopage_db_config = 2131755012;
}
