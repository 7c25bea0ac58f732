/*
 * Thrown when the ad response carries the no-matching-campaign marker.
 */
package com.altetra.android.display;

class NoMatchingCampaignException extends RuntimeException {

}
