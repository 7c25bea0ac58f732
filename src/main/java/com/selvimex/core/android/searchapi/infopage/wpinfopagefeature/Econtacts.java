/*
 * Collects electronic contacts: an array of Email entries, two WebpageUrl holders (facebook and
 * linkedin) and single Skype and Twitter holders. Nothing here assigns the fields, so each getter
 * returns null when that contact kind was not filled, and callers must check it before reading the
 * inner value.
 */
package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature;

import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Email;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Skype;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Twitter;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.WebpageUrl;

public class Econtacts {

    private Email[] email;
    private WebpageUrl facebook;
    private WebpageUrl linkedin;
    private Skype skype;
    private Twitter twitter;

    public Email[] getEmail() {
        return email;
    }

    public WebpageUrl getFacebook() {
        return facebook;
    }

    public WebpageUrl getLinkedin() {
        return linkedin;
    }

    public Skype getSkype() {
        return skype;
    }

    public Twitter getTwitter() {
        return twitter;
    }
}
