/*
 * Supplies an EmailEnterViewModelFactory by handing work to AccountEmailEnterModule's
 * provideAccountEmailEnterViewModelFactory method. The constructor or create stores the module and
 * two providers. Each get call then pulls an interactor and an analytics logger from those
 * providers and passes them through the static provide method, which returns the module's result
 * after a non-null check. Nothing is cached, so every get call runs the module method again.
 */
package ru.evtatia.sdk.auth.email.enter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.email.enter.impl.AccountEmailEnterInteractor;
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterViewModelFactory;

public final class AccountEmailEnterModule_ProvideAccountEmailEnterViewModelFactoryFactory implements Factory<EmailEnterViewModelFactory> {
  private final AccountEmailEnterModule module;

  private final Provider<AccountEmailEnterInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AccountEmailEnterModule_ProvideAccountEmailEnterViewModelFactoryFactory(
      AccountEmailEnterModule module, Provider<AccountEmailEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AccountEmailEnterModule_ProvideAccountEmailEnterViewModelFactoryFactory create(
      AccountEmailEnterModule module, Provider<AccountEmailEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    // Same as the constructor. No argument is checked for null here, so a null provider only fails
    // later, when get dereferences it.
    return new AccountEmailEnterModule_ProvideAccountEmailEnterViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static EmailEnterViewModelFactory provideAccountEmailEnterViewModelFactory(
      AccountEmailEnterModule instance, AccountEmailEnterInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null result never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountEmailEnterViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public EmailEnterViewModelFactory get() {
    return provideAccountEmailEnterViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
