/*
 * Holds four consecutive int identifiers, 2132017152 to 2132017155, usable wherever a compile-time
 * int constant is required.
 */
package app.resources;

public final class XmlResources {
    public static final int developer_settings_preferences = 2132017152;

    public static final int filepaths = 2132017153;

    public static final int preferences = 2132017154;

    public static final int remote_config_defaults = 2132017155;
}
