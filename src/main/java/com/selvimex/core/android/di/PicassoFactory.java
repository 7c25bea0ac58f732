/*
 * Dagger factory for the Picasso instance from CoreModule.providePicasso. Each get calls the
 * module method again through checkedProvidePicasso and keeps nothing between calls.
 */
package com.selvimex.core.android.di;

import com.squareup.picasso.Picasso;

/**
 * Supplies the Picasso instance returned by CoreModule.providePicasso on each get call.
 */
public final class PicassoFactory implements dagger.internal.Factory<Picasso> {
  private final CoreModule component;

  public PicassoFactory(CoreModule component) {
    this.component = component;
  }

  public static PicassoFactory create(CoreModule component) {
    return new PicassoFactory(component);
  }

  public static Picasso providePicasso(CoreModule instance) {
    return checkedProvidePicasso(instance);
  }

  /**
   * Proxies {@link CoreModule#providePicasso()}.
   */
  public static Picasso checkedProvidePicasso(CoreModule instance) {
    Picasso proxyProvidePicasso = instance.providePicasso();
    // A null Picasso from the module throws NullPointerException with this message, so get never
    // returns null.
    dagger.internal.Preconditions.checkNotNull(proxyProvidePicasso,
        "Cannot return null from a non-@Nullable @Provides method");
    return proxyProvidePicasso;
  }

  @Override
  public Picasso get() {
    return providePicasso(component);
  }
}
