/*
 * Dagger factory for the FragmentHolder made by CoreModule.provideFragmentHolder. get delegates
 * through provideDialogManager to checkedProvideDialogManager, which calls the module method on
 * every call.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.dialog.holder.FragmentHolder;

/**
 * Supplies a FragmentHolder from CoreModule.createDialogStore on each get call, although its
 * methods are named after a dialog manager.
 */
public final class DialogFactory implements dagger.internal.Factory<FragmentHolder> {
  /**
   * The module instance whose provider method each get calls.
   */
  private final CoreModule component;

  public DialogFactory(CoreModule component) {
    this.component = component;
  }

  public static DialogFactory create(CoreModule component) {
    return new DialogFactory(component);
  }

  public static com.selvimex.core.android.dialog.holder.FragmentHolder provideDialogManager(CoreModule instance) {
    return checkedProvideDialogManager(instance);
  }

  /**
   * Proxies {@link CoreModule#provideFragmentHolder()  }.
   */
  public static com.selvimex.core.android.dialog.holder.FragmentHolder checkedProvideDialogManager(CoreModule instance) {
    com.selvimex.core.android.dialog.holder.FragmentHolder proxyProvideDialogManager = instance.provideFragmentHolder()  ;
    // A null from provideFragmentHolder throws NullPointerException here with this message, so
    // callers never see null.
    dagger.internal.Preconditions.checkNotNull(proxyProvideDialogManager,
        "Cannot return null from a non-@Nullable @Provides method");
    return proxyProvideDialogManager;
  }

  @Override
  public FragmentHolder get() {
    return provideDialogManager(component);
  }
}
