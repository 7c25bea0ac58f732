/*
 * Takes the user through a queue of consent entries, one fragment at a time. A subclass fills the
 * registry in initConsentStore during onCreate, and showCurrentConsent then shows the first entry.
 * Each decision calls the entry's callback, removes the entry and shows the next one. When the
 * registry is empty, onAllConsentsGiven runs.
 */
package core.selvimex.com.view.gdpr.view;

import com.selvimex.core.android.R;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.resources.ViewIds;
import app.ui.search.model.RegistryEntry;
import app.ui.search.model.SearchItem;
import app.ui.search.registry.ItemRegistry;

public abstract class SDKConsentActivity extends FragmentActivity implements ConsentDecisionListener {

    private ItemRegistry consentStore;

    /**
     * Takes the first entry in the registry map's iteration order, so that order decides the
     * sequence in which entries are shown.
     */
    private void showCurrentConsent()
    {
        if (consentStore.getEntries().isEmpty()) {
            onAllConsentsGiven();
            return;
        }
        SearchItem consentConfig = consentStore.getEntries().entrySet().iterator().next().getValue().getItem();

        // Checked entries get accept and cancel controls; unchecked ones get only accept.
        ConsentFragment consentFrag = consentConfig.isChecked() ?
                ConsentAcceptFragment.newInstance(consentConfig) :
                ConsentInfoFragment.newInstance(consentConfig);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // replace removes the previous entry's fragment, so only one consent screen is in the
        // container at a time.
        transaction.replace(ViewIds.consent_fragment_containers, consentFrag);
        transaction.commit();
    }

    @Override
    public void onSdkDecisionMade(String name, boolean allowed)
    {
        RegistryEntry entry = consentStore.findByName(name);
        // Names not in the registry are ignored, so a second decision for an entry already removed
        // does nothing.
        if (entry == null) {
            return;
        }

        entry.getCallback().onSelectionChanged(allowed);

        // The entry must be removed before showCurrentConsent runs; otherwise the same entry would
        // be shown again.
        consentStore.remove(entry);

        showCurrentConsent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        consentStore = new ItemRegistry();
        // The store is filled before the layout is set; if it is empty, the first
        // showCurrentConsent goes straight to onAllConsentsGiven.
        initConsentStore(consentStore);

        setContentView(R.layout.consent_activity);
        showCurrentConsent();
    }

    protected abstract void initConsentStore(ItemRegistry store);
    protected abstract void onAllConsentsGiven();
}
