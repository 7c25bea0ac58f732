/*
 * Subclass of DayEntity with no members of its own, so it behaves exactly like DayEntity.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex.week;

public class ThuEntity extends DayEntity {

}
