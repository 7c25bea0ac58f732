/*
 * Holds four consecutive int identifiers, 2131689472 to 2131689475, compiled into referencing
 * classes as constants.
 */
package app.resources;

public final class PluralsResources {
    public static final int details_reviews_number = 2131689472;

    public static final int hours_quantity = 2131689473;

    public static final int minutes_quantity = 2131689474;

    public static final int minutes_shortened_quantity = 2131689475;
}
