/*
 * Produces an AuthFinishingSuccessViewModelFactory for Dagger by calling
 * AuthFinishingSuccessModule's providesAuthFinishingSuccessViewModelFactory. The instance keeps
 * the module plus providers for the interactor and the analytics logger. Every get call obtains
 * both dependencies anew from those providers and runs the static provide method. That method
 * rejects a null return from the module. No result is held between calls, so each request yields
 * whatever the module builds at that moment.
 */
package ru.evtatia.sdk.auth.finishing.success.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.finishing.success.impl.AuthFinishingSuccessInteractor;
import ru.evtatia.sdk.auth.finishing.success.impl.AuthFinishingSuccessViewModelFactory;

public final class AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessViewModelFactoryFactory implements Factory<AuthFinishingSuccessViewModelFactory> {
  private final AuthFinishingSuccessModule module;

  private final Provider<AuthFinishingSuccessInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessViewModelFactoryFactory(
      AuthFinishingSuccessModule module,
      Provider<AuthFinishingSuccessInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessViewModelFactoryFactory create(
      AuthFinishingSuccessModule module,
      Provider<AuthFinishingSuccessInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    // Static entry point equivalent to the constructor; it performs no validation of its
    // arguments.
    return new AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static AuthFinishingSuccessViewModelFactory providesAuthFinishingSuccessViewModelFactory(
      AuthFinishingSuccessModule instance, AuthFinishingSuccessInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // A null from the module method is turned into a NullPointerException here instead of being
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthFinishingSuccessViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public AuthFinishingSuccessViewModelFactory get() {
    // Each call asks both providers again. Whether the same interactor or logger comes back
    // depends on those providers, not on this class.
    return providesAuthFinishingSuccessViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
