package com.selvimex.core.android.di;

import com.squareup.picasso.Picasso;

/**
 * Supplies the Picasso instance returned by AppModule2.providePicasso on each get call.
 */
public final class PicassoFactory implements dagger.internal.Factory<Picasso> {
  private final AppModule2 component;

  public PicassoFactory(AppModule2 component) {
    this.component = component;
  }

  public static PicassoFactory create(AppModule2 component) {
    return new PicassoFactory(component);
  }

  public static Picasso providePicasso(AppModule2 instance) {
    return checkedProvidePicasso(instance);
  }

  /**
   * Proxies {@link AppModule2#providePicasso()}.
   */
  public static Picasso checkedProvidePicasso(AppModule2 instance) {
    Picasso proxyProvidePicasso = instance.providePicasso();
    // A null Picasso from the module is rejected at this point with the given message.
    dagger.internal.Preconditions.checkNotNull(proxyProvidePicasso,
        "Cannot return null from a non-@Nullable @Provides method");
    return proxyProvidePicasso;
  }

  @Override
  public Picasso get() {
    return providePicasso(component);
  }
}
