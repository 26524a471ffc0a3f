/*
 * Supplies a PhoneConfirmViewModelFactory built by AccountPhoneConfirmModule from an
 * AccountPhoneConfirmInteractor and an AnalyticsLogger. The constructor or create() stores the
 * module and two providers. Each get() resolves both providers and forwards them to the static
 * provide method. That method invokes the module and fails fast on a null return. The static
 * method can also be called directly with ready instances, bypassing the providers.
 */
package ru.evtatia.sdk.auth.phone.confirm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.phone.confirm.impl.AccountPhoneConfirmInteractor;
import ru.evtatia.sdk.auth.phone.confirm.impl.PhoneConfirmViewModelFactory;

public final class AccountPhoneConfirmModule_ProvideAccountPhoneConfirmViewModelFactoryFactory implements Factory<PhoneConfirmViewModelFactory> {
  private final AccountPhoneConfirmModule module;

  private final Provider<AccountPhoneConfirmInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AccountPhoneConfirmModule_ProvideAccountPhoneConfirmViewModelFactoryFactory(
      AccountPhoneConfirmModule module,
      Provider<AccountPhoneConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AccountPhoneConfirmModule_ProvideAccountPhoneConfirmViewModelFactoryFactory create(
      AccountPhoneConfirmModule module,
      Provider<AccountPhoneConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    // Equivalent to calling the constructor; it stores the same three references.
    return new AccountPhoneConfirmModule_ProvideAccountPhoneConfirmViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static PhoneConfirmViewModelFactory provideAccountPhoneConfirmViewModelFactory(
      AccountPhoneConfirmModule instance, AccountPhoneConfirmInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // A null from the module method raises a NullPointerException here instead of being handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountPhoneConfirmViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public PhoneConfirmViewModelFactory get() {
    // No result is kept, so two get() calls invoke the module twice and may yield different
    // factory instances.
    return provideAccountPhoneConfirmViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
