/*
 * Supplies a PhoneEnterViewModelFactory built by AccountPhoneEnterModule from an
 * AccountPhoneEnterInteractor and an AnalyticsLogger. The fields are set once at construction.
 * Each get() resolves the two providers and routes the values, with the module, into the static
 * provide method, which checks that the module did not return null.
 */
package ru.evtatia.sdk.auth.phone.enter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.phone.enter.impl.AccountPhoneEnterInteractor;
import ru.evtatia.sdk.auth.phone.enter.impl.PhoneEnterViewModelFactory;

public final class AccountPhoneEnterModule_ProvideAccountPhoneEnterViewModelFactoryFactory implements Factory<PhoneEnterViewModelFactory> {
  /**
   * The module that builds the result; every get() call reuses it.
   */
  private final AccountPhoneEnterModule module;

  private final Provider<AccountPhoneEnterInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AccountPhoneEnterModule_ProvideAccountPhoneEnterViewModelFactoryFactory(
      AccountPhoneEnterModule module,
      Provider<AccountPhoneEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AccountPhoneEnterModule_ProvideAccountPhoneEnterViewModelFactoryFactory create(
      AccountPhoneEnterModule module, Provider<AccountPhoneEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AccountPhoneEnterModule_ProvideAccountPhoneEnterViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static PhoneEnterViewModelFactory provideAccountPhoneEnterViewModelFactory(
      AccountPhoneEnterModule instance, AccountPhoneEnterInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // A null return from the module fails here with a NullPointerException, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountPhoneEnterViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public PhoneEnterViewModelFactory get() {
    // Each call resolves the interactor first and then the logger, and calls the module anew,
    // because the result is not cached.
    return provideAccountPhoneEnterViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
