/*
 * Builds the PasswordCreateViewModelFactory for the account flow by handing an
 * AccountPasswordCreateInteractor, a ProcessMapper and an AnalyticsLogger to
 * AccountPasswordCreateModule. The constructor and create() only store the module and three
 * providers. Nothing is resolved until get(), which fetches all three dependencies afresh and
 * forwards them to the static provide method.
 */
package ru.evtatia.sdk.auth.password.create.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.password.create.impl.AccountPasswordCreateInteractor;
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateViewModelFactory;
import ru.evtatia.sdk.auth.router.ProcessMapper;

public final class AccountPasswordCreateModule_ProvideAccountPasswordCreateViewModelFactoryFactory implements Factory<PasswordCreateViewModelFactory> {
  private final AccountPasswordCreateModule module;

  private final Provider<AccountPasswordCreateInteractor> interactorProvider;

  private final Provider<ProcessMapper> processMapperProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AccountPasswordCreateModule_ProvideAccountPasswordCreateViewModelFactoryFactory(
      AccountPasswordCreateModule module,
      Provider<AccountPasswordCreateInteractor> interactorProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.processMapperProvider = processMapperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AccountPasswordCreateModule_ProvideAccountPasswordCreateViewModelFactoryFactory create(
      AccountPasswordCreateModule module,
      Provider<AccountPasswordCreateInteractor> interactorProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AccountPasswordCreateModule_ProvideAccountPasswordCreateViewModelFactoryFactory(module, interactorProvider, processMapperProvider, analyticsLoggerProvider);
  }

  /**
   * This method is static so that callers already holding the three dependencies can skip the
   * providers. The module instance must be non-null, or calling its method fails with a
   * NullPointerException.
   */
  public static PasswordCreateViewModelFactory provideAccountPasswordCreateViewModelFactory(
      AccountPasswordCreateModule instance, AccountPasswordCreateInteractor interactor,
      ProcessMapper processMapper, AnalyticsLogger analyticsLogger) {
    // A null result from the module raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountPasswordCreateViewModelFactory(interactor, processMapper, analyticsLogger));
  }

  @Override
  public PasswordCreateViewModelFactory get() {
    // Provider calls run in argument order: the interactor, then the process mapper, then the
    // analytics logger, and they run again on every get().
    return provideAccountPasswordCreateViewModelFactory(module, interactorProvider.get(), processMapperProvider.get(), analyticsLoggerProvider.get());
  }
}
