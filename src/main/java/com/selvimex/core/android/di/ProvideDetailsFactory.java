/*
 * Builds a GalleryInteractor from CoreModule out of four dependencies held as providers: a
 * TaskExecutor, a SchedulerProvider, a SocialHubImageSource and a CompanyMediaSource. Each get
 * call goes through provideInstance, which resolves all four providers, and then provideChecked,
 * which hands them to the module and null-checks the result. Nothing is cached here, so every
 * request resolves the providers and calls the module again.
 */
package com.selvimex.core.android.di;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.images.gallery.interactor.GalleryInteractor;
import com.selvimex.core.android.images.gallery.data.CompanyMediaSource;
import com.selvimex.core.android.images.gallery.data.SocialHubImageSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDetailsFactory implements Factory<GalleryInteractor> {
  private final CoreModule module;

  /**
   * The four provider fields stay unresolved until get is called, so building the factory does not
   * build its dependencies.
   */
  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SocialHubImageSource> socialHubImageSourceProvider;

  private final Provider<CompanyMediaSource> companyMediaSourceProvider;

  public ProvideDetailsFactory(CoreModule module, Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SocialHubImageSource> socialHubImageSourceProvider,
      Provider<CompanyMediaSource> companyMediaSourceProvider) {
    this.module = module;
    this.taskExecutorProvider = taskExecutorProvider;
    this.schedulerProvider = schedulerProvider;
    this.socialHubImageSourceProvider = socialHubImageSourceProvider;
    this.companyMediaSourceProvider = companyMediaSourceProvider;
  }

  @Override
  public GalleryInteractor get() {
    return provideInstance(module, taskExecutorProvider, schedulerProvider, socialHubImageSourceProvider, companyMediaSourceProvider);
  }

  public static ProvideDetailsFactory create(CoreModule module,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SocialHubImageSource> socialHubImageSourceProvider,
      Provider<CompanyMediaSource> companyMediaSourceProvider) {
    return new ProvideDetailsFactory(module, taskExecutorProvider, schedulerProvider, socialHubImageSourceProvider, companyMediaSourceProvider);
  }

  public static GalleryInteractor provideInstance(CoreModule module,
      Provider<TaskExecutor> taskExecutorProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<SocialHubImageSource> socialHubImageSourceProvider,
      Provider<CompanyMediaSource> companyMediaSourceProvider) {
    // Java evaluates these arguments left to right, so the providers are resolved in the order
    // task executor, scheduler, social hub source, company media source. If one throws, the later
    // ones and the module method are never reached.
    return provideChecked(module, taskExecutorProvider.get(), schedulerProvider.get(), socialHubImageSourceProvider.get(), companyMediaSourceProvider.get());
  }

  public static GalleryInteractor provideChecked(CoreModule module,
      TaskExecutor taskExecutor, SchedulerProvider schedulerProvider,
      SocialHubImageSource socialHubImageSource,
      CompanyMediaSource companyMediaSource) {
    // Throws NullPointerException with this message when provideGalleryInteractor returns null.
    return Preconditions.checkNotNull(module.provideGalleryInteractor(taskExecutor, schedulerProvider, socialHubImageSource, companyMediaSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
