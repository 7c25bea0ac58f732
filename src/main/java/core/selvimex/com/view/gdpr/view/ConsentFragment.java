/*
 * Base for the consent screens: it carries one config entry in the fragment arguments and forwards
 * the user's choice to the host. onAttach takes the host as the listener, and onCreate restores
 * the config. Subclasses then build their views from the config and call notifyDecision.
 */
package core.selvimex.com.view.gdpr.view;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.search.model.SearchItem;

public abstract class ConsentFragment extends Fragment {

    public static final String CLASS_NAME = ConsentFragment.class.getCanonicalName();
    /**
     * The key is prefixed with the canonical class name so it cannot clash with other argument
     * keys.
     */
    private static final String CONFIG_ARG_KEY = CLASS_NAME + ".SDK_CONFIG_KEY";

    protected SearchItem consentConfig;
    protected ConsentDecisionListener listener;

    /**
     * Replaces any arguments already on the fragment with a new bundle that holds only the config.
     */
    protected static void setConfigArgument(ConsentFragment frag, SearchItem config)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIG_ARG_KEY, config);
        frag.setArguments(bundle);
    }

    public ConsentFragment()
    {
        /*for android*/
    }

    protected void notifyDecision(boolean allowed)
    {
        // Copied to a local so the null check and the call use the same reference.
        ConsentDecisionListener thisListener = this.listener;
        if (thisListener != null) {
            thisListener.onSdkDecisionMade(consentConfig.getName(), allowed);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement the listener; any other host makes attach fail with a
        // RuntimeException.
        if (! (context instanceof ConsentDecisionListener)) {
            throw new RuntimeException("Consent fragment needs activity that implements OnSDKDecisionMade interface");
        }

        this.listener = (ConsentDecisionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Depends on the arguments being set through setConfigArgument; getArguments returns null
        // for a fragment created without them.
        consentConfig = getArguments().getParcelable(CONFIG_ARG_KEY);
    }
}
