/*
 * Dagger members-injector helpers for AbstractLoginActivity: each static setter assigns one
 * dependency straight into the matching field of the given instance. The class is abstract and
 * holds no state. The setters can reach the target fields only because those fields are protected
 * and the class shares the activity's package. Nothing is checked, so a null argument leaves the
 * field null.
 */
package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.api.LoginApiClient;
import com.selvimex.core.android.api.ReviewApiClient;
import com.selvimex.core.android.dialog.holder.FragmentHolder;
import com.selvimex.core.android.generic.KeyValueStore;
import com.selvimex.core.android.login.token.TokenManager;

public abstract class AbstractLoginActivityInjector implements dagger.MembersInjector<AbstractLoginActivity> {

  public static void setLoginController(AbstractLoginActivity instance, TokenManager loginController) {
    instance.loginController = loginController;
  }

  public static void setTestApiNotifier(AbstractLoginActivity instance, LoginApiClient testApiNotifier) {
    instance.testApiNotifier = testApiNotifier;
  }

  public static void setDialogController(AbstractLoginActivity instance, FragmentHolder dialogController) {
    instance.dialogController = dialogController;
  }

  public static void setSettingsNotifier(AbstractLoginActivity instance, ReviewApiClient settingsNotifier) {
    instance.settingsNotifier = settingsNotifier;
  }

  public static void setDataStore(AbstractLoginActivity instance, KeyValueStore dataStore) {
    instance.dataStore = dataStore;
  }

}
