/*
 * Supplies a PasswordEnterViewModelFactory for the auth flow: get() pulls an
 * AuthPasswordEnterInteractor and an AnalyticsLogger from their providers and passes them, with
 * the stored AuthPasswordEnterModule, to the static provide method. It yields the same type as the
 * account enter variant and differs only in the interactor and module types.
 */
package ru.evtatia.sdk.auth.password.enter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.password.enter.impl.AuthPasswordEnterInteractor;
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterViewModelFactory;

public final class AuthPasswordEnterModule_ProvideAuthPasswordEnterViewModelFactoryFactory implements Factory<PasswordEnterViewModelFactory> {
  private final AuthPasswordEnterModule module;

  private final Provider<AuthPasswordEnterInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthPasswordEnterModule_ProvideAuthPasswordEnterViewModelFactoryFactory(
      AuthPasswordEnterModule module,
      Provider<AuthPasswordEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * This does the same as the constructor: all three arguments are stored as given without checks,
   * so a null provider fails only when get() runs.
   */
  public static AuthPasswordEnterModule_ProvideAuthPasswordEnterViewModelFactoryFactory create(
      AuthPasswordEnterModule module,
      Provider<AuthPasswordEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthPasswordEnterModule_ProvideAuthPasswordEnterViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static PasswordEnterViewModelFactory provideAuthPasswordEnterViewModelFactory(
      AuthPasswordEnterModule instance, AuthPasswordEnterInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // Null results from the module are rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthPasswordEnterViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public PasswordEnterViewModelFactory get() {
    // No caching happens here: each call builds through the module again.
    return provideAuthPasswordEnterViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
