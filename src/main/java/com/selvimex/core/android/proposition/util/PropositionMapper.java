/*
 * Turns REST proposition entities into app models: tip entities become TipDb and event entities
 * become TipRecord. An event's place location is turned into a TipText attached as details. All
 * methods are static and keep no state; each call creates a new object and copies values across
 * through setters.
 */
package com.selvimex.core.android.proposition.util;

import com.selvimex.core.android.proposition.event.TipRecord;
import com.selvimex.core.android.proposition.event.TipText;
import com.selvimex.core.android.proposition.list.model.rest.PlaceLocation;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseEventEntity;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;

/**
 * Class used to map the proposition entities returned by the
 * core API to specific mobile app entities
 */
public class PropositionMapper {

    /**
     * City goes to name, country to tag, street to label and zip to description; a null location
     * gives null details on the event.
     */
    private static TipText toAddress(PlaceLocation location) {
        if(location != null){
            TipText address = new TipText();

            address.setName(location.getCity());
            address.setTag(location.getCountry());
            address.setLabel(location.getStreet());
            address.setDescription(location.getZip());

            return address;
        }else{
            return null;
        }
    }

    public static TipRecord toEvent(PropositionResponseEventEntity result){
        // The entity is read right away, so a null argument throws NullPointerException.
        String id = result.getId();
        String heading = result.getHeading();
        String text = result.getText();
        String imageServerPath = result.getImageUrl();
        TipRecord tipDbView = new TipRecord();

        tipDbView.setId(id);
        tipDbView.setHeading(heading);
        tipDbView.setText(text);
        tipDbView.setFromDate(result.getFromDate());
        tipDbView.setToDate(result.getToDate());
        tipDbView.setLatitude(result.getLat());
        tipDbView.setLongitude(result.getLon());
        tipDbView.setImageFilePath(imageServerPath);
        // The event status is stored in the tag field, while for tips it goes into status.
        tipDbView.setTag(result.getStatus());
        tipDbView.setNumUpvotes(result.getVotes());
        tipDbView.setNumViews(result.getViews());
        tipDbView.setUpvotedByUser(result.isVoted());
        // Event start and end times go into the lastUpdate and syncTime fields.
        tipDbView.setLastUpdate(result.getEventStartTime());
        tipDbView.setSyncTime(result.getEventEndTime());
        // The eco id fills the thumbnail URL field and the country fills the user name field.
        tipDbView.setThumbnailUrl(result.getEcoId());
        tipDbView.setUserName(result.getCountry());
        // The Facebook going, interested and invited counts go into the comment, share and dislike
        // counts, in that order.
        tipDbView.setNumComments(result.getFacebookGoing());
        tipDbView.setNumShares(result.getFacebookInterested());
        tipDbView.setNumDislikes(result.getFacebookInvited());
        // The ticket URL is stored as status and the Facebook URL as url.
        tipDbView.setStatus(result.getTicketUrl());
        tipDbView.setUrl(result.getFacebookUrl());
        tipDbView.setDetails(toAddress(result.getPlaceLocation()));

        return tipDbView;
    }

    /**
     * Copies the same base fields as toEvent, plus the author avatar and nick, and keeps the
     * status in its own status field.
     */
    public static TipDb toTip(PropositionResponseTipEntity result){
        String id = result.getId();
        String heading = result.getHeading();
        String text = result.getText();
        String imageServerPath = result.getImageUrl();
        TipDb tipDbView = new TipDb();
        tipDbView.setId(id);
        tipDbView.setHeading(heading);
        tipDbView.setText(text);
        tipDbView.setFromDate(result.getFromDate());
        tipDbView.setToDate(result.getToDate());
        tipDbView.setLatitude(result.getLat());
        tipDbView.setLongitude(result.getLon());
        tipDbView.setImageFilePath(imageServerPath);
        tipDbView.setAuthorAvatarUrl(result.getAuthorAvatar());
        tipDbView.setAuthorNick(result.getAuthorNick());
        tipDbView.setStatus(result.getStatus());
        tipDbView.setNumUpvotes(result.getVotes());
        tipDbView.setNumViews(result.getViews());
        tipDbView.setUpvotedByUser(result.isVoted());

        return tipDbView;
    }
}
