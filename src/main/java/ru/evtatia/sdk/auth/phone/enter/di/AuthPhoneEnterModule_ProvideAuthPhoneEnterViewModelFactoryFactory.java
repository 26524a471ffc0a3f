/*
 * Supplies a PhoneEnterViewModelFactory through AuthPhoneEnterModule, using an
 * AuthPhoneEnterInteractor and an AnalyticsLogger. It has the same result type as the account
 * phone-enter variant but draws from a different interactor. get() resolves both providers, and
 * the static provide method invokes the module and rejects a null result.
 */
package ru.evtatia.sdk.auth.phone.enter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.phone.enter.impl.AuthPhoneEnterInteractor;
import ru.evtatia.sdk.auth.phone.enter.impl.PhoneEnterViewModelFactory;

public final class AuthPhoneEnterModule_ProvideAuthPhoneEnterViewModelFactoryFactory implements Factory<PhoneEnterViewModelFactory> {
  /**
   * Every get() call reuses this module to build the factory.
   */
  private final AuthPhoneEnterModule module;

  private final Provider<AuthPhoneEnterInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthPhoneEnterModule_ProvideAuthPhoneEnterViewModelFactoryFactory(
      AuthPhoneEnterModule module, Provider<AuthPhoneEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AuthPhoneEnterModule_ProvideAuthPhoneEnterViewModelFactoryFactory create(
      AuthPhoneEnterModule module, Provider<AuthPhoneEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthPhoneEnterModule_ProvideAuthPhoneEnterViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static PhoneEnterViewModelFactory provideAuthPhoneEnterViewModelFactory(
      AuthPhoneEnterModule instance, AuthPhoneEnterInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthPhoneEnterViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public PhoneEnterViewModelFactory get() {
    // The interactor is resolved before the logger, and the module is called on every get().
    return provideAuthPhoneEnterViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
