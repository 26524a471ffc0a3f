/*
 * Supplies a PhoneConfirmViewModelFactory through AuthPhoneConfirmModule, fed by an
 * AuthPhoneConfirmInteractor and an AnalyticsLogger. It yields the same result type as the account
 * variant, but its dependencies come from a different interactor. get() fetches both dependencies
 * from their providers, then lets the static provide method call the module and check the result
 * for null.
 */
package ru.evtatia.sdk.auth.phone.confirm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.phone.confirm.impl.AuthPhoneConfirmInteractor;
import ru.evtatia.sdk.auth.phone.confirm.impl.PhoneConfirmViewModelFactory;

public final class AuthPhoneConfirmModule_ProvideAuthPhoneConfirmViewModelFactoryFactory implements Factory<PhoneConfirmViewModelFactory> {
  /**
   * Every get() call reuses this module to build the factory.
   */
  private final AuthPhoneConfirmModule module;

  private final Provider<AuthPhoneConfirmInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthPhoneConfirmModule_ProvideAuthPhoneConfirmViewModelFactoryFactory(
      AuthPhoneConfirmModule module, Provider<AuthPhoneConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AuthPhoneConfirmModule_ProvideAuthPhoneConfirmViewModelFactoryFactory create(
      AuthPhoneConfirmModule module, Provider<AuthPhoneConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthPhoneConfirmModule_ProvideAuthPhoneConfirmViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static PhoneConfirmViewModelFactory provideAuthPhoneConfirmViewModelFactory(
      AuthPhoneConfirmModule instance, AuthPhoneConfirmInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides turns a null module result into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthPhoneConfirmViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public PhoneConfirmViewModelFactory get() {
    // The interactor provider is queried before the logger provider because arguments run left to
    // right, and nothing is stored between calls.
    return provideAuthPhoneConfirmViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
