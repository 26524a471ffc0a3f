/*
 * Supplies a PasswordEnterViewModelFactory for the account flow by giving
 * AccountPasswordEnterModule an AccountPasswordEnterInteractor and an AnalyticsLogger. The object
 * holds only the module and two providers. get() resolves both and delegates to the static provide
 * method, which also serves callers that already hold the dependencies.
 */
package ru.evtatia.sdk.auth.password.enter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.password.enter.impl.AccountPasswordEnterInteractor;
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterViewModelFactory;

public final class AccountPasswordEnterModule_ProvideAccountPasswordEnterViewModelFactoryFactory implements Factory<PasswordEnterViewModelFactory> {
  private final AccountPasswordEnterModule module;

  private final Provider<AccountPasswordEnterInteractor> interactorProvider;

  /**
   * This is the same logger provider type the create factories take; unlike them, no ProcessMapper
   * is taken here.
   */
  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AccountPasswordEnterModule_ProvideAccountPasswordEnterViewModelFactoryFactory(
      AccountPasswordEnterModule module,
      Provider<AccountPasswordEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AccountPasswordEnterModule_ProvideAccountPasswordEnterViewModelFactoryFactory create(
      AccountPasswordEnterModule module,
      Provider<AccountPasswordEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AccountPasswordEnterModule_ProvideAccountPasswordEnterViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static PasswordEnterViewModelFactory provideAccountPasswordEnterViewModelFactory(
      AccountPasswordEnterModule instance, AccountPasswordEnterInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // A null return from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountPasswordEnterViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public PasswordEnterViewModelFactory get() {
    // The interactor is fetched before the logger, and both are fetched anew on each get().
    return provideAccountPasswordEnterViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
