/*
 * A small untitled options dialog for one contact offers three choices: save the contact to the
 * device, share it by email with an HTML-formatted body, or cancel. newInstance packs the search
 * word, listing id and company flag into the fragment arguments, and onCreate reads the flag back.
 * onCreateView tags the save and email buttons so that the single onClick can tell them apart. The
 * contact is not in the arguments: a caller must hand it over through setContact before either
 * action runs, and it is held only in a field. Every click, whichever button, ends by dismissing
 * the dialog.
 */
package com.selvimex.core.android.detail;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import app.resources.ResourceIds;
import app.resources.StringIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contactsync.AddContactHelper;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.util.ShareUtil;
import com.selvimex.core.android.util.StringUtil;

import java.util.Collection;

public class DetailOptionsDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys for the bundle built in newInstance; of the three, only IS_COMPANY_KEY is read
     * back in this class.
     */
    private static final String IS_COMPANY_KEY = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.IS_COMPANY_KEY";
    private static final String LISTING_ID_BUNDLE_KEY = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.SELVIMEX_ID_BUNDLE_KEY";
    private static final String SEARCH_WORD_BUNDLE_KEY = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.SEARCH_WORD_BUNDLE_KEY";
    // Button tags identifying which action was chosen
    private static final String SAVE_CONTACT_ACTION = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.SAVE_CONTACT_ACTION";
    private static final String EMAIL_CONTACT_ACTION = "com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment.EMAIL_CONTACT_ACTION";

    private Contact contact;

    /**
     * Builds the dialog with no title bar and stores the three values as fragment arguments, so
     * they are present again whenever the framework recreates the fragment from its arguments.
     */
    public static DetailOptionsDialogFragment newInstance(String searchWord, String listingId, boolean isCompany) {
        DetailOptionsDialogFragment result = new DetailOptionsDialogFragment();
        result.setStyle(STYLE_NO_TITLE, 0);

        Bundle args = new Bundle();
        args.putBoolean(IS_COMPANY_KEY, isCompany);
        args.putString(LISTING_ID_BUNDLE_KEY, listingId);
        args.putString(SEARCH_WORD_BUNDLE_KEY, searchWord);
        result.setArguments(args);
        return result;
    }

    public void applyCompanyMode(boolean isCompany) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is filled only when the fragment was made through newInstance; a missing
        // flag reads as false.
        applyCompanyMode(getArguments().getBoolean(IS_COMPANY_KEY, false));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_detail_option_dialog_layout, container);

        Button saveContactsButton = view.findViewById(ResourceIds.save_contacts_button);
        // The tag string is what onClick compares against, so each tag must stay identical to its
        // constant.
        saveContactsButton.setTag(SAVE_CONTACT_ACTION);
        saveContactsButton.setOnClickListener(this);
        Button sendByEmailButton = view.findViewById(ResourceIds.send_by_email_button);
        sendByEmailButton.setTag(EMAIL_CONTACT_ACTION);
        sendByEmailButton.setOnClickListener(this);
        Button cancelButton = view.findViewById(ResourceIds.cancel_options_button);
        // The cancel button is left without a tag, so in onClick it matches neither action and
        // only reaches dismiss().
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        String action = (String) v.getTag();
        if (StringUtil.isEqual(action, SAVE_CONTACT_ACTION)) {
            saveContact();
        } else if (StringUtil.isEqual(action, EMAIL_CONTACT_ACTION)) {
            emailContact();
        }
        // Runs after the chosen action as well as after cancel, so the dialog closes on every
        // button press.
        dismiss();
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    private void saveContact() {
        // Inserts whatever contact was last passed to setContact.
        AddContactHelper helper = new AddContactHelper();
        helper.insertContact(contact);
    }

    private void emailContact() {
        String emailSubjectText =
                getActivity().getResources().getString(StringIds.share_by_email_subject_base);
        String emailBodyText =
                getActivity().getResources().getString(StringIds.share_by_email_body_contact_text_base);
        StringBuilder bodySb = new StringBuilder();
        // The body template receives name, first address line and second address line in that
        // order; a null address line becomes an empty string so String.format does not print
        // "null" in its place.
        bodySb.append(String.format(emailBodyText, contact.getName(), contact.getAddressFirstLine() == null ? "" : contact.getAddressFirstLine(), contact.getAddressSecondLine() != null ? contact.getAddressSecondLine() : ""));
        Collection<PhoneNumber> phones = contact.getPhone();
        // The phone section is added only when at least one phone exists, separated from the
        // address by two line breaks. Blank numbers are skipped, but the header still appears: for
        // phones "123" and "", the output is the header followed by a single row for 123.
        if (phones != null && !phones.isEmpty()) {
            String phoneHeaderText =
                    getActivity().getResources().getString(StringIds.share_by_email_body_phone_header_text);
            bodySb.append("<br>");
            bodySb.append("<br>");
            bodySb.append(phoneHeaderText);
            for (PhoneNumber phone : phones) {
                if (!StringUtil.isEmpty(phone.getNumber())) {
                    bodySb.append(getString(StringIds.share_by_email_phone_number_row, phone.getNumber()));
                    bodySb.append("<br>");
                }
            }
        }
        //Add open in browser link
        if (contact.getId() != null) {
            // The browser link is added only for a contact with an id; the template receives the
            // brand name first and the info page URL second.
            String openInBrowserTemplate = getActivity().getString(StringIds.share_by_email_body_open_in_browser);
            String weblinkUrl = contact.getInfoPageLink();
            String weblinkBrandName = CoreApplication.getInstance().getString(StringIds.app_settings_detail_weblink_name);
            bodySb.append("<br>");
            bodySb.append("<br>");
            bodySb.append(String.format(openInBrowserTemplate, weblinkBrandName, weblinkUrl));
        }
        // The subject template is formatted with the contact name; the body is passed on as the
        // builder itself.
        ShareUtil.shareByEmail(String.format(emailSubjectText, contact.getName()), bodySb, getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();

        // Closes the dialog whenever the host pauses while the dialog is showing.
        if (isVisible()) {
            dismiss();
        }
    }

}
