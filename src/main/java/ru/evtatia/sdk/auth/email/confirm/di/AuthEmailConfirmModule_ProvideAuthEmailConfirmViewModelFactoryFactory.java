/*
 * Supplies an EmailConfirmViewModelFactory for authentication email confirmation by combining an
 * AuthEmailConfirmInteractor and an AnalyticsLogger through the module's
 * provideAuthEmailConfirmViewModelFactory method. It yields the same factory type as the account
 * variant and differs only in the interactor it passes, so the factory's behaviour follows that
 * interactor.
 */
package ru.evtatia.sdk.auth.email.confirm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.email.confirm.impl.AuthEmailConfirmInteractor;
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmViewModelFactory;

public final class AuthEmailConfirmModule_ProvideAuthEmailConfirmViewModelFactoryFactory implements Factory<EmailConfirmViewModelFactory> {
  private final AuthEmailConfirmModule module;

  private final Provider<AuthEmailConfirmInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Providers are only stored here; neither is asked for a value until get() runs.
   */
  public AuthEmailConfirmModule_ProvideAuthEmailConfirmViewModelFactoryFactory(
      AuthEmailConfirmModule module, Provider<AuthEmailConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AuthEmailConfirmModule_ProvideAuthEmailConfirmViewModelFactoryFactory create(
      AuthEmailConfirmModule module, Provider<AuthEmailConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthEmailConfirmModule_ProvideAuthEmailConfirmViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static EmailConfirmViewModelFactory provideAuthEmailConfirmViewModelFactory(
      AuthEmailConfirmModule instance, AuthEmailConfirmInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthEmailConfirmViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public EmailConfirmViewModelFactory get() {
    // Each call resolves both providers again and calls the module method anew; this class caches
    // nothing.
    return provideAuthEmailConfirmViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
