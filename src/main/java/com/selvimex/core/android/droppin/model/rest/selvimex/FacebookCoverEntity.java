/*
 * Facebook cover type with no members beyond AbstractCoverEntity.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

public class FacebookCoverEntity extends AbstractCoverEntity {

}
