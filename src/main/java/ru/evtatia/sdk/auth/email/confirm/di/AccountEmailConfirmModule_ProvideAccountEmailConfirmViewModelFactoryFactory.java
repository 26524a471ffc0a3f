/*
 * Supplies the EmailConfirmViewModelFactory for account email confirmation. get() pulls an
 * AccountEmailConfirmInteractor and an AnalyticsLogger from their providers and hands both to the
 * module's provideAccountEmailConfirmViewModelFactory method. The auth email confirmation binding
 * yields the same factory type, so the interactor passed here is what sets this binding apart.
 */
package ru.evtatia.sdk.auth.email.confirm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.email.confirm.impl.AccountEmailConfirmInteractor;
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmViewModelFactory;

public final class AccountEmailConfirmModule_ProvideAccountEmailConfirmViewModelFactoryFactory implements Factory<EmailConfirmViewModelFactory> {
  private final AccountEmailConfirmModule module;

  private final Provider<AccountEmailConfirmInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * The module and providers are only stored here; nothing is resolved until get() runs.
   */
  public AccountEmailConfirmModule_ProvideAccountEmailConfirmViewModelFactoryFactory(
      AccountEmailConfirmModule module, Provider<AccountEmailConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AccountEmailConfirmModule_ProvideAccountEmailConfirmViewModelFactoryFactory create(
      AccountEmailConfirmModule module, Provider<AccountEmailConfirmInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AccountEmailConfirmModule_ProvideAccountEmailConfirmViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static EmailConfirmViewModelFactory provideAccountEmailConfirmViewModelFactory(
      AccountEmailConfirmModule instance, AccountEmailConfirmInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountEmailConfirmViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public EmailConfirmViewModelFactory get() {
    // Providers are queried on every call, and the result is not cached here.
    return provideAccountEmailConfirmViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
