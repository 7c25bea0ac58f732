/*
 * Callback that the consent fragments use to hand a decision up to their host activity.
 */
package core.selvimex.com.view.gdpr.view;

public interface ConsentDecisionListener {
    public void onSdkDecisionMade(String name, boolean allowed);
}
